/*
 * Builds a practice lesson from chord settings and then hands out its prompts one at a time.
 * fromSettings picks a sequence of root names and computes one delay for the whole lesson. It then
 * creates one prompt per entry through addPrompt, which also counts the prompts. nextPrompt either
 * draws and removes a random prompt or reads the prompt at the cursor. Progress and finish checks
 * read the cursor and the list size differently depending on the order.
 */
package app.practice.session;

import app.chords.model.ChordVoicing;
import app.chords.model.VoicingOption;
import app.chords.model.Note;
import app.chords.model2.ChordSettings;
import app.quiz.session.ModeHolder;
import app.util.NumberUtils;

import java.util.ArrayList;

public class Lesson {

    /**
     * In RANDOM order nextPrompt removes each drawn prompt, so this list shrinks; in the other
     * orders it keeps every prompt and only the cursor moves.
     */
    private final ArrayList<Prompt> prompts = new ArrayList<>();
    /**
     * Counts every prompt ever added, so it does not drop as random draws shrink the list;
     * progress is measured against it.
     */
    private int promptCount = 0;
    /**
     * Counts the prompts handed out; in non-random orders it is also the index of the next prompt.
     */
    private int cursor = 0;
    private Order order = Order.RANDOM;

    /**
     * Returns baseDelay unchanged unless adjustTimer is set and both the rating and baseDelay
     * exceed 5. A rating between 5 and 15 cuts 5 (fast order) or 2; a rating of 15 or more cuts 6
     * or 3. Rating 10 with base 8 in fast order gives 3. Because base is at least 6 here, the
     * result is never negative.
     */
    public static long computeDelay(double averageSpeedToBaseline, boolean fastOrder, int baseDelay, boolean adjustTimer) {
        long delay = baseDelay;
        if (!adjustTimer) return delay;

        // slow ratings and short delays keep the base delay
        if (averageSpeedToBaseline <= 5 || baseDelay <= 5) return delay;

        if (averageSpeedToBaseline > 5 && averageSpeedToBaseline < 15) {
            delay = fastOrder ? baseDelay - 5 : baseDelay - 2;
        } else if (averageSpeedToBaseline >= 15) {
            delay = fastOrder ? baseDelay - 6 : baseDelay - 3;
        }
        return delay;
    }

    public enum Order {
        RANDOM, FOURTHS, FIFTHS;
    }

    static public Lesson fromSettings(ChordSettings settings) {
        Lesson lesson = new Lesson();

        lesson.setOrder(settings.getOrder());
        // RANDOM also uses the fourths sequence; randomness only shows up later, when nextPrompt
        // draws.
        String[] sequence = settings.getOrder() == Order.FIFTHS ? Note.circleFifthsFlats : Note.circleFourthsFlats;

        VoicingOption voicingOption = settings.getDetail().getVoicingOption();
        String sourceName;
        // One delay is shared by every prompt, with isChordCategory passed as fastOrder.
        long delay = computeDelay(settings.getDetail().getValue(), settings.getDetail().isChordCategory(), settings.getTimeLimit(), settings.isAdjustTimer());

        // DRILL walks the sequence from its first entry; other modes may start at a random index
        // and wrap around.
        if (settings.getMode() == ModeHolder.Mode.DRILL) {
            for (String degreeName : sequence) {
                sourceName = degreeName;
                ChordVoicing voicing = settings.getDetail().isCustom()
                        ? ChordVoicing.fromCustomNotes(sourceName, settings.getDetail().getItems(), settings.getNoteNaming())
                        : ChordVoicing.create(sourceName, settings.getChordType(), voicingOption, settings.getNoteNaming());

                Prompt prompt = new Prompt(voicing);
                prompt.setLabel(settings.getDetail().isCustom() ? settings.getDetail().getSubtitle() : "");
                prompt.setDelay(delay);
                prompt.setAnswer(voicing.getRoot().getDisplayName());
                prompt.setHint(settings.getDetail().getSubtitle());
                prompt.setMode(settings.getMode());
                lesson.addPrompt(prompt);
            }
        } else {
            // This local cursor shadows the field and indexes the sequence, not the prompt list.
            int cursor = 0;
            if (settings.isRandomStart()) {
                // Picks a start index over the range 0 to sequence.length - 1 through
                // NumberUtils.randomInRange.
                cursor = NumberUtils.randomInRange(0, sequence.length - 1);
            }
            for (int i = 0; i < sequence.length; i++) {
                sourceName = sequence[cursor];
                ChordVoicing voicing = settings.getDetail().isCustom()
                        ? ChordVoicing.fromCustomNotes(sourceName, settings.getDetail().getItems(), settings.getNoteNaming())
                        : ChordVoicing.create(sourceName, settings.getChordType(), voicingOption, settings.getNoteNaming());
                Prompt prompt = new Prompt(voicing);
                prompt.setLabel(settings.getDetail().isCustom() ? settings.getDetail().getSubtitle() : "");
                prompt.setDelay(delay);
                prompt.setAnswer(voicing.getRoot().getDisplayName());
                prompt.setHint(settings.getDetail().getSubtitle());
                prompt.setMode(settings.getMode());
                lesson.addPrompt(prompt);
                cursor++;
                // Wraps to the front: with 12 entries and start 9 the order is 9, 10, 11, 0 … 8,
                // so each entry is used once.
                if (cursor >= sequence.length) cursor -= sequence.length;
            }
        }
        return lesson;
    }

    private void addPrompt(Prompt prompt) {
        prompts.add(prompt);
        promptCount++;
    }

    private void setOrder(Order order) {
        this.order = order;
    }

    private int size() {
        return prompts.size();
    }

    public String describeProgress() {
        return cursor + "/" + promptCount;
    }

    public Prompt nextPrompt() {
        Prompt next;
        if (order == Order.RANDOM) {
            // Draws only from the prompts still left, and the removal below means each prompt is
            // drawn at most once; call only while isFinished is false.
            int roll = NumberUtils.randomInRange(0, prompts.size() - 1);
            next = prompts.get(roll);
            prompts.remove(roll);   // remove from future selection
        } else next = prompts.get(cursor);
        cursor++;
        return next;
    }

    public int getPercentComplete() {
        if (promptCount == 0) return 0;
        else {
            // Random draws shrink the list, so completion is measured from what remains instead of
            // from the cursor.
            if (order == Order.RANDOM) return 100 - NumberUtils.percentOf(size(), promptCount);
            else return NumberUtils.percentOf(cursor, promptCount);
        }
    }

    public int getPromptCount() {
        return promptCount;
    }

    public boolean isFinished() {
        // The list never shrinks in non-random orders, so the lesson is done when the cursor
        // reaches its size.
        if (order == Order.RANDOM) return size() == 0;
        else return cursor == size();
    }
}
