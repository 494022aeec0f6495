/*
 * Shows a lesson's prompts one at a time as flash cards, with no answering. startSession shows the
 * first prompt, and each NEXT button action takes the next prompt from the lesson until the lesson
 * is finished, then reports the deck to the listener. Each card shown is added to a local
 * Sequence, which is handed to the session state as the card progress.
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
import app.practice.session.Sequence;
import app.practice.session.Statistics;

public class FlashCardSession extends BaseSession implements SessionActions {
    /**
     * Every card shown is appended here, and the state holds a reference to it through
     * setCardProgress.
     */
    private final Sequence queue = new Sequence();
    private boolean reviewing = false;

    FlashCardSession(ChordsView view,
                     Statistics deck,
                     DeckFinishedListener listener,
                     Lesson lesson,
                     KeyChangeListener preferences,
                     String hint,
                     int staffSize,
                     boolean intervals) {
     super(view,
           deck,
           listener,
           lesson,
           preferences,
           hint,
           staffSize,
           intervals);
    }

    private void showCard(Prompt card) {
        KeyGroup bar = ChordBuilder.buildStaff(0, staffSize);
        bar.setMode(ModeHolder.HintMode.FLASH_CARDS);
        presentCard(bar, card.getChord());
        card.setKeyGroup(bar);
        card.setMode(ModeHolder.Mode.LEARN);
        state.setTitle(lesson.describeProgress());
        // The view is given currentItem rather than card, so callers must set currentItem to the
        // card before calling this.
        view.showPrompt(currentItem, state);
    }

    private void enqueueCard(Prompt card,
                             SessionState state) {
        queue.addPrompt(card);
        // Flash cards only ever offer NEXT.
        state.setNextAction(nextAction());
        showCard(card);
    }

    private ModeHolder.NextAction nextAction() {
        return ModeHolder.NextAction.NEXT;
    }

    private void finishDeck() {
        listener.onDeckFinished(deck);
    }

    @Override
    public void beginAnswering() {

    }

    @Override
    public void onAction(ModeHolder.ButtonAction action) {
        if(action == ModeHolder.ButtonAction.NEXT) {
            Prompt card;
            if(reviewing) {
                if(!queue.isFinished()) {
                    card = queue.next();
                } else {
                    reviewing = false;
                    if(lesson.isFinished()) {
                        finishDeck();
                        return;
                    } else {
                        card = lesson.nextPrompt();
                    }
                }
            } else  {
                // A finished lesson ends the deck and leaves currentItem on the last card shown.
                if(lesson.isFinished()) {
                    finishDeck();
                    return;
                } else {
                    card = lesson.nextPrompt();
                }
            }
            currentItem = card;
            enqueueCard(currentItem, state);
        }
    }

    @Override
    public void startSession() {
        this.currentItem = lesson.nextPrompt();
        enqueueCard(currentItem, state);
        // Set after the first card is queued; later cards reach the same Sequence through
        // enqueueCard.
        state.setCardProgress(queue);
    }
}
