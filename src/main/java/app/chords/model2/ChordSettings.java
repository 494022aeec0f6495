/*
 * Holds the options for a chord exercise: chord type, order, mode, note naming, the timer settings
 * and the chosen detail item. It carries them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must agree on field order, since nothing in the stream
 * names the fields. Enum fields travel as their ordinal, with -1 for null, and booleans travel as
 * 1 or 0. The nested builder makes instances in which only the chord type can differ from fixed
 * defaults.
 */
package app.chords.model2;

import android.os.Parcel;
import android.os.Parcelable;

import app.chords.model.ChordVoicing;
import app.chords.model.Note;
import app.practice.session.Lesson;
import app.quiz.session.ModeHolder;

import com.calrovik.pianochords.screens.main_detail.DetailItem;

public class ChordSettings implements Parcelable {

	private ChordVoicing.ChordType chordType;
	private Lesson.Order order;
	private DetailItem detail;
	private Note.NoteNaming noteNaming;
	private ModeHolder.Mode mode;
	private boolean flashCards;
	private boolean randomStart;
	private int timeLimit;
	private boolean adjustTimer;

	public ChordSettings() {
		order = Lesson.Order.RANDOM;
		noteNaming = Note.NoteNaming.Standard;
		flashCards = false;
		randomStart = true;
		// A new instance starts at a random root, with time limit 10 and RANDOM order. chordType,
		// mode and detail start null.
		timeLimit = 10;
		adjustTimer = true;
	}
	/**
	 * Rebuilds an instance in exactly the order writeToParcel wrote it, and the reads below
	 * replace every default set first. Adding or moving a field in one method but not the other
	 * shifts each later read onto the wrong value.
	 */
	protected ChordSettings(Parcel in) {
		order = Lesson.Order.RANDOM;
		noteNaming = Note.NoteNaming.Standard;
		flashCards = false;
		randomStart = true;
		timeLimit = 10;
		adjustTimer = true;
		int tmpChordType = in.readInt();
		// A stored -1 restores null, and any other value indexes values(). Reordering the enum
		// constants therefore changes what a stored ordinal means: ordinal 2 maps to whichever
		// constant is third.
		chordType = tmpChordType == -1 ? null : ChordVoicing.ChordType.values()[tmpChordType];
		int tmpOrder = in.readInt();
		order = tmpOrder == -1 ? null : Lesson.Order.values()[tmpOrder];
		int tmpMode = in.readInt();
		mode = tmpMode == -1 ? null : ModeHolder.Mode.values()[tmpMode];
		// Only a stored 1 reads as true, and any other int gives false.
		flashCards = in.readInt() == 1;
		// DetailItem's class loader is passed so the nested parcelable can be recreated.
		detail = in.readParcelable(DetailItem.class.getClassLoader());
		int tmpNoteNaming = in.readInt();
		noteNaming = tmpNoteNaming == -1 ? null : Note.NoteNaming.values()[tmpNoteNaming];
		randomStart = in.readInt() == 1;
		timeLimit = in.readInt();
		adjustTimer = in.readInt() == 1;
	}

	/**
	 * Android calls this factory to rebuild instances, and arrays of them, from a Parcel.
	 */
	public static final Creator<ChordSettings> CREATOR = new Creator<ChordSettings>() {
		@Override
		public ChordSettings createFromParcel(Parcel in) {
			return new ChordSettings(in);
		}

		@Override
		public ChordSettings[] newArray(int size) {
			return new ChordSettings[size];
		}
	};

	/**
	 * Setters store values as given, without checks. A zero or negative time limit or a null enum
	 * is kept, and a null enum goes through a parcel as -1.
	 */
	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public void setNoteNaming(Note.NoteNaming noteNaming) {
		this.noteNaming = noteNaming;
	}

	public void setChordType(ChordVoicing.ChordType chordType) {
		this.chordType = chordType;
	}

	public void setMode(ModeHolder.Mode mode) {
		this.mode = mode;
	}

	public void setOrder(Lesson.Order order) {
		this.order = order;
	}

	public void setDetail(DetailItem detail) {
		this.detail = detail;
	}

	public void setAdjustTimer(boolean adjustTimer) {
		this.adjustTimer = adjustTimer;
	}

	public void setRandomStart(boolean randomStart) {
		this.randomStart = randomStart;
	}

	public void setFlashCards(boolean flashCards) {
		this.flashCards = flashCards;
	}

	public ChordVoicing.ChordType getChordType() {
		return chordType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Lesson.Order getOrder() {
		return order;
	}

	public Note.NoteNaming getNoteNaming() {
		return noteNaming;
	}

	public DetailItem getDetail() {
		return detail;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public ModeHolder.Mode getMode() {
		return mode;
	}

	public boolean isAdjustTimer() {
		return adjustTimer;
	}

	public boolean isRandomStart() {
		return randomStart;
	}

	public boolean isFlashCards() {
		return flashCards;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in this order: chordType, order, mode, flashCards, detail, noteNaming,
		// randomStart, timeLimit, adjustTimer.
		dest.writeInt(null == chordType ? -1 : chordType.ordinal());
		dest.writeInt(null == order ? -1 : order.ordinal());
		dest.writeInt(null == mode ? -1 : mode.ordinal());
		dest.writeInt(flashCards ? 1 : 0);
		dest.writeParcelable(detail, flags);
		dest.writeInt(null == noteNaming ? -1 : noteNaming.ordinal());
		dest.writeInt(randomStart ? 1 : 0);
		dest.writeInt(timeLimit);
		dest.writeInt(adjustTimer ? 1 : 0);
	}

	/**
	 * withChordType is the only way to change a builder field. Every built instance therefore has
	 * RANDOM order, null detail, Standard naming, randomStart false, time limit 10 and adjustTimer
	 * true, plus the chosen chord type.
	 */
	public static class ChordSettingsBuilder {

		private ChordVoicing.ChordType chordType;
		private Lesson.Order order;
		private DetailItem detail;
		private Note.NoteNaming noteNaming;
		private boolean randomStart;
		private int timeLimit;
		private boolean adjustTimer;

		/**
		 * These defaults differ from the plain constructor: chord type is TRIAD_MAJOR and randomStart
		 * is false.
		 */
		public ChordSettingsBuilder() {
			chordType = ChordVoicing.ChordType.TRIAD_MAJOR;
			order = Lesson.Order.RANDOM;
			detail = null;
			noteNaming = Note.NoteNaming.Standard;
			randomStart = false;
			timeLimit = 10;
			adjustTimer = true;
		}

		public ChordSettingsBuilder withChordType(ChordVoicing.ChordType chordType) {
			this.chordType = chordType;
			return this;
		}

		/**
		 * mode and flashCards are never set here, so they keep the constructor defaults of null and
		 * false.
		 */
		public ChordSettings build() {
			// Starting from the plain constructor and then overwriting its fields means
			// randomStart false replaces that constructor's true.
			ChordSettings settings = new ChordSettings();
			settings.setChordType(chordType);
			settings.setDetail(detail);
			settings.setOrder(order);
			settings.setNoteNaming(noteNaming);
			settings.setRandomStart(randomStart);
			settings.setTimeLimit(timeLimit);
			settings.setAdjustTimer(adjustTimer);
			return settings;
		}
	}
}
