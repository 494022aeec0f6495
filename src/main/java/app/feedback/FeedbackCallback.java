/*
 * Actions FeedbackManager triggers in response to feedback dialog answers.
 */
package app.feedback;

public interface FeedbackCallback {
    void showDialog(FeedbackManager.DialogType type);

    void sendFeedback(String emailAddress, String subject, String missingEmailMessage);

    void promptRating();
}
