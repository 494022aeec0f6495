/*
 * Three calls a presenter makes on a session; implementations decide what each ModeHolder button
 * action does.
 */
package app.chords.model2;

import app.quiz.session.ModeHolder;

/**
 * What the presenter asks of a running session: start it, let the user answer the current card,
 * and act on a button.
 */
public interface SessionActions {

    void startSession();

    void beginAnswering();

    void onAction(ModeHolder.ButtonAction action);
}
