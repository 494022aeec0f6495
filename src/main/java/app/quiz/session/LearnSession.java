/*
 * Teaches each prompt in steps: a card is first shown with an explanation hint, NEXT then asks it
 * as a question, and an untimed AttemptTracker checks the answer. After a solved attempt, the
 * action offered depends on whether any key was pressed wrongly: a retry of the same card, or a
 * choice between moving on and reviewing every card queued so far. Each new prompt from the lesson
 * is appended to a local Sequence. REPEAT_ALL rewinds that Sequence and asks its cards again in
 * order, with reviewing set until it is exhausted. The deck is reported to the listener once the
 * lesson has no more prompts.
 */
package app.quiz.session;

import app.chords.model.KeyGroup;
import app.chords.model2.ChordBuilder;
import app.chords.model2.DeckFinishedListener;
import app.chords.model2.ChordsView;
import app.chords.model2.KeyChangeListener;
import app.chords.model2.SessionActions;
import app.practice.session.Lesson;
import app.practice.session.Prompt;
import app.practice.session.Question;
import app.practice.session.Sequence;
import app.practice.session.Statistics;
import app.quiz.session.ModeHolder.HintMode;
import app.quiz.session.ModeHolder.Mode;
import app.quiz.session.ModeHolder.NextAction;

public class LearnSession extends BaseSession implements SessionActions, AttemptTracker.Listener{
    private final Sequence queue = new Sequence();
    private boolean reviewing = false;
    /**
     * Counts consecutive solved attempts that had wrong presses and is shown to the user; a clean
     * attempt resets it to 0.
     */
    private int wrongCount = 0;

    LearnSession(ChordsView view,
                 Statistics deck,
                 DeckFinishedListener listener,
                 Lesson lesson,
                 KeyChangeListener preferences,
                 String hint,
                 int staffSize,
                 boolean intervals) {
        super(view, deck, listener, lesson, preferences, hint, staffSize, intervals);
    }
    private void showCard(Prompt card, HintMode mode) {
        KeyGroup bar = ChordBuilder.buildStaff(0, staffSize);
        bar.setMode(mode);
        presentCard(bar, card.getChord());
        card.setKeyGroup(bar);
        card.setMode(ModeHolder.Mode.LEARN);
        state.setTitle(lesson.describeProgress());
        view.showPrompt(currentItem, state);
    }

    private void queueAndExplain(Prompt card,
                                SessionState state) {
        queue.addPrompt(card);
        state.setNextAction(NextAction.NEXT);
        showCard(card, HintMode.EXPLANATION);
    }

    private void showRetry(Prompt card,
                           SessionState state) {
        // Set while asking, and cleared again by onAttemptFinished once the card is solved.
        state.setShowAnswer(true);

        // NONE leaves no button action until an attempt is solved and onAttemptFinished picks one.
        state.setNextAction(NextAction.NONE);
        showCard(card, HintMode.ASK_QUESTION);
    }

    private ModeHolder.NextAction nextAction() {
       // True when the current card is the first one in the queue.
       boolean singleQuestion = queue.isSameChordAt(currentItem, 0);
        // Example: with three cards queued and the third being asked, a review of all cards is
        // offered; with one card, or while the first is asked, only repeat or next is offered.
        if(queue.getSize() > 1 && !singleQuestion) {
            return NextAction.REPEAT_ALL_AND_REPEAT_AND_NEXT;
        }
        return NextAction.REPEAT_AND_NEXT;
    }

    private boolean isExplanation() {
        return currentItem.getKeyGroup().getMode() == HintMode.EXPLANATION;
    }

    private void finishDeck() {
        listener.onDeckFinished(deck);
    }

    @Override
    public void onScore(int earned, int possible) {

    }

    @Override
    public void onAction(ModeHolder.ButtonAction action) {
        switch(action) {
            case NEXT:
                // From the explanation, NEXT asks the same card as a question instead of moving
                // on.
                if(isExplanation()) {
                    showRetry(currentItem, state);
                    break;
                }
                if(reviewing) {
                    if(!queue.isFinished()) {
                        // No break follows, so control falls into REPEAT, which asks this next
                        // queued card straight away.
                        currentItem = queue.next();
                    } else {
                        reviewing = false;
                        if(lesson.isFinished()) {
                            finishDeck();
                            return;
                        } else {
                            currentItem = lesson.nextPrompt();
                            queueAndExplain(currentItem, state);
                            break;
                        }
                    }
                } else  {
                    if(lesson.isFinished()) {
                        finishDeck();
                        return;
                    } else {
                        currentItem = lesson.nextPrompt();
                        queueAndExplain(currentItem, state);
                        return;
                    }
                }
            case REPEAT:
                // Repeat the exercise
                showRetry(currentItem, state);
                break;

            case REPEAT_ALL:
                // Repeat the exercise
                queue.rewind();
                reviewing = true;
                currentItem = queue.next();
                showRetry(currentItem, state);
                break;

            case DISPLAY:
                // After the answer is shown, the only next action offered is to repeat the card.
                state.setNextAction(NextAction.REPEAT);
              showCard(currentItem, HintMode.CORRECT_ANSWER);
                break;
        }

    }
    @Override
    public void onAttemptFinished(Question attempt) {
        // Attempts here are untimed, so only solved ones arrive, and nothing else is handled.
        if( attempt.isSolved()) {
            state.setShowAnswer(false);
            if(attempt.hasWrongPresses()) {
                wrongCount++;
                state.setNextAction(NextAction.REPEAT);
                view.showWrongCount(ModeHolder.Mode.LEARN, this.wrongCount);

            } else  {
                wrongCount = 0;
                state.setNextAction(nextAction());
                view.showCorrect(ModeHolder.Mode.LEARN);

            }
            // The buttons are refreshed to match the action just chosen.
            view.updateButtons(state);
            view.setPianoEnabled(true, Mode.LEARN);
        }
    }

    @Override
    public void beginAnswering() {
        // Clearing the visible flag before the tracker is built makes the tracker read the prompt
        // as untimed, so no countdown runs.
        currentItem.setVisible(false);
        tracker = new AttemptTracker(this, currentItem, view);
        tracker.startAnswering();
    }

    @Override
    public void startSession() {
        this.currentItem = lesson.nextPrompt();
        // The first card is queued here; later ones are queued through queueAndExplain.
        queue.addPrompt(currentItem);
        state.setCardProgress(queue);
        state.setNextAction(NextAction.NEXT);
        showCard(currentItem, HintMode.EXPLANATION);
    }
}
