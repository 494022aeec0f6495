package app.chords.model2;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.Note;
import app.chords.model.PianoKey;
import app.util.ValueSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds key groups for the keyboard and marks the keys of a chord voicing on them.
 */
public class ChordBuilder {

	/**
	 * Calculate the chord size for a zoom level.
	 * @param zoom The current zoom level in the view
	 * @return The size of the chords to build for the specified zoom level
	 */
	public static int sizeForZoom(double zoom) {
		// Zoom 1 or less gives 25. Above that the size is 12 * zoom + 12, truncated, plus 3: zoom
		// 2 gives 39 and zoom 1.5 gives 33.
		if (zoom <= 1) {
			return 25;
		}
		return ((int) ((zoom * 12) + 12)) + 3;
	}

	/**
	 * Translate a specified index into a Note.
	 * @param index The index to build a Note from
	 * @param semitone the semitone to build the Note from
	 * @return The note representing the specified index
	 */
	private static Note noteAt(int index, int semitone) {
		// The note is chosen by semitone and then given the key index. Keys in different octaves
		// share a semitone but not an index.
		Note note = Note.fromIndex(semitone);
		note.setIndex(index);
		return note;
	}

	private static PianoKey buildKey(int index, Note note, int score) {
		PianoKey key = new PianoKey(note);
		key.setScore(score);
		key.setIndex(index);
		// Respelled notes become black keys; all others are white.
		PianoKey.Color keyColor = note.isRespelled() ? PianoKey.Color.black : PianoKey.Color.white;
		key.setColor(keyColor);
		return key;
	}

	public static KeyGroup buildDefaultStaff() {
		return buildStaff(0, 25);
	}

	public static KeyGroup buildStaff(int semitone, int targetIndex) {
		ArrayList<PianoKey> keys = new ArrayList<>();
		ArrayList<Integer> blackKeys = new ArrayList<>();
		ArrayList<Integer> whiteKeys = new ArrayList<>();
		Map<String, PianoKey> keyMap = new HashMap<>();
		int octaveCount = 1;
		// Scores start at 37 and rise by one per key, so key i gets score 37 + i.
		int score = 37;
		for (int index = 0; index <= targetIndex; index++) {
			// The semitone wraps to 0 after 11, and the octave number counts up from 1.
			if (semitone >= 12) {
				semitone = 0;
				octaveCount++;
			}
			Note note = noteAt(index, semitone);
			PianoKey key = buildKey(index, note, score);
			key.setSequence(index);
			key.setNumber(octaveCount);
			// Indices of black keys go to blackKeys and indices of white keys go to whiteKeys.
			if (key.getColor() == PianoKey.Color.black) {
				blackKeys.add(key.getIndex());
			} else {
				whiteKeys.add(key.getIndex());
			}
			keys.add(key);
			keyMap.put(key.getUniqueId(), key);
			semitone++;
			score++;
			// after a last key that is not respelled, append one more key unless the next semitone is 5 or 12
			if (index >= targetIndex && !key.getNote().isRespelled() && semitone != 5 && semitone != 12) {
				// The semitone here is never 12, so no wrap is needed. The extra key always goes
				// to blackKeys, whatever its color.
				int newIndex = index + 1;
				Note noteFlat = noteAt(newIndex, semitone);
				PianoKey keyFlat = buildKey(newIndex, noteFlat, score);
				keyFlat.setSequence(newIndex);
				keyFlat.setNumber(octaveCount);
				blackKeys.add(keyFlat.getIndex());
				keys.add(keyFlat);
				keyMap.put(keyFlat.getUniqueId(), keyFlat);
			}
		}
		return createKeyGroup(keys, blackKeys, whiteKeys);
	}

	private static KeyGroup createKeyGroup(ArrayList<PianoKey> keys, ArrayList<Integer> blackKeys, ArrayList<Integer> whiteKeys) {
		KeyGroup keyGroup = new KeyGroup(keys);
		keyGroup.setWhiteKeys(whiteKeys);
		keyGroup.setBlackKeys(blackKeys);
		return keyGroup;
	}

	private static class KeyOffset {
		int key = 0;
		int custom = 0;

		public KeyOffset(int key, int custom) {
			this.key = key;
			this.custom = custom;
		}

		public int getCustom() {
			return custom;
		}

		public int getKey() {
			return key;
		}

		@Override
		public String toString() {
			return "key=" + key + ", custom=" + custom;
		}
	}

	private static void clearState(PianoKey key) {
		key.setActive(false);
		key.setSelected(false);
		key.setMarked(false);
		key.setHighlighted(false);
	}

	public static void assignTriads(KeyGroup keyGroup, ChordVoicing voicing) {
		ValueSource noteSource = voicing.iterator(ChordVoicing.Direction.DESCENDING);
		// Scanning starts at size - 3, so the last two keys are never visited. With fewer than
		// three keys the loop does not run.
		int inputCount = keyGroup.getKeys().size() - 3;
		PianoKey key;
		// The first note must not be null, because matchesNote reads it before any check.
		Note inputNote = (Note) noteSource.next();
		for (int i = inputCount; i >= 0; i--) {
			key = keyGroup.getKey(i);
			// Keys match by degree only, and each matched key consumes one note. Keys below the
			// point where the notes run out keep their state.
			if (matchesNote(key, inputNote)) {
				markKey(key, inputNote);
				inputNote = (Note) noteSource.next();
				if (null == inputNote)
					break;
			} else {
				clearState(key);
			}
		}
	}

	private static boolean matchesNote(PianoKey key, Note input) {
		return key.getNote().getDegree() == input.getDegree();
	}

	private static void markKey(PianoKey key, Note note) {
		key.setMarked(true);
		key.setLabel(note.getInputName());
		if (note.isModified())
			key.setPinned(true);
	}

	/**
	 * Example: previous key 20 with offset 7 and this key 16 gives |7 - 4| = 3, so a note offset
	 * of 3 matches.
	 */
	private static boolean matchesOffset(KeyOffset keyOffset, PianoKey key, Note note) {
		int offset = Math.abs(keyOffset.getKey() - key.getIndex());
		int labelDiff = Math.abs(keyOffset.getCustom() - offset);
		return labelDiff == note.getOffset();
	}

	public static void assignIntervals(KeyGroup keyGroup, ChordVoicing voicing) {
		ValueSource noteSource = voicing.iterator(ChordVoicing.Direction.DESCENDING);
		int inputCount = keyGroup.getKeys().size() - 3;
		PianoKey key;
		Note inputNote = (Note) noteSource.next();
		KeyOffset keyOffset = null;
		// match stays true for the first matched key only because keyOffset is still null. After
		// that, every degree match is re-tested.
		boolean match = true;
		for (int i = inputCount; i >= 0; i--) {
			key = keyGroup.getKey(i);
			if (matchesNote(key, inputNote)) {
				if (null != keyOffset) {
					match = matchesOffset(keyOffset, key, inputNote);
				}
				// A key with the right degree but the wrong distance is skipped, and its state is
				// not cleared.
				if (match) {
					markKey(key, inputNote);
					keyOffset = new KeyOffset(key.getIndex(), inputNote.getOffset());
					inputNote = (Note) noteSource.next();
					if (null == inputNote)
						break;
				}
			} else {
				clearState(key);
			}
		}
	}
}
