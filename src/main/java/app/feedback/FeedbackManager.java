/*
 * Holds the email settings and decides the next step after each feedback dialog answer.
 * FeedbackBuilder collects values with defaults, and build copies them into a new manager tied to
 * the callback. handleDialogResult maps the dialog type and choice onto callback calls. Enjoy-yes
 * leads to the rating question and enjoy-no leads to the feedback question. Yes on the feedback
 * question sends the email, yes on the rating question prompts for a rating, and every other
 * combination calls nothing.
 */
package app.feedback;

public class FeedbackManager {

    // ----------------------------------------------------------------------------
    // Members
    // ----------------------------------------------------------------------------
    private String emailAddress = "";
    private String subject = "";
    private String missingEmailMessage = "";
    /**
     * Fixed at construction, and receives every action handleDialogResult chooses.
     */
    private final FeedbackCallback listener;

    // ----------------------------------------------------------------------------
    // Enums
    // ----------------------------------------------------------------------------
    public enum ButtonStyle {
        POSITIVE,
        NEGATIVE
    }

    /**
     * These ordinals travel through FeedbackDialogFragment's arguments, which resolves them with
     * values() of this enum.
     */
    public enum DialogType {
        ENJOY_THE_APP_DIALOG,
        SEND_FEEDBACK_DIALOG,
        HOW_ABOUT_RATING
    }

    /**
     * The dialog buttons only produce NO and YES, and handleDialogResult acts on no other value.
     */
    public enum Choice {
        NO,
        YES,
        UNKNOWN,
        NO_AUTO_PROMPT
    }

    // ----------------------------------------------------------------------------
    // Setters
    // ----------------------------------------------------------------------------

    // The threshold is accepted but not used.
    private void setThreshold(int launchCount) {
    }

    private void setSubject(String subject) {
        this.subject = subject;
    }

    // Has no effect.
    public void setEnabled(boolean isActive) {
    }

    private void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    private void setMissingEmailMessage(String missingEmailMessage) {
        this.missingEmailMessage = missingEmailMessage;
    }

    // ----------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------

    private FeedbackManager(FeedbackCallback listener) {
        this.listener = listener;
    }

    public static class FeedbackBuilder {
        /**
         * The default of 5 is handed to the manager's setThreshold during build.
         */
        private int threshold = 5;
        private String emailAddress = "";
        private String subject = "";
        /**
         * This text is shown by FeedbackHelper when no email app is found, unless the caller
         * replaces it.
         */
        private String missingEmailMessage = "Missing email client";
        private final FeedbackCallback listener;

        public FeedbackBuilder(FeedbackCallback listener) {
            this.listener = listener;
        }

        public FeedbackBuilder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public FeedbackBuilder setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        /**
         * Each call creates a separate manager that copies the builder's current values, so later
         * builder changes do not reach managers already built.
         */
        public FeedbackManager build() {

            FeedbackManager feedbackManager = new FeedbackManager(listener);

            feedbackManager.setEmailAddress(emailAddress);
            feedbackManager.setThreshold(threshold);
            feedbackManager.setSubject(subject);
            feedbackManager.setMissingEmailMessage(missingEmailMessage);

            return feedbackManager;
        }

        public FeedbackBuilder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public FeedbackBuilder setMissingEmailMessage(String missingEmailMessage) {
            this.missingEmailMessage = missingEmailMessage;
            return this;
        }
    }

    /**
     * Both arguments are compared by value, so each dialog type has its own fixed next step.
     */
    public void handleDialogResult(DialogType feedbackType, Choice choice) {

        switch (feedbackType) {
            case ENJOY_THE_APP_DIALOG:
                if (choice == Choice.YES) {
                    // A yes to "enjoy the app" leads on to the rating question.
                    listener.showDialog(DialogType.HOW_ABOUT_RATING);
                } else if (choice == Choice.NO) {
                    // A no leads to the question about sending feedback instead.
                    listener.showDialog(DialogType.SEND_FEEDBACK_DIALOG);
                }
                break;
            case SEND_FEEDBACK_DIALOG:
                if (choice == Choice.YES) {
                    // Passes the stored settings, for example an empty address when the builder's
                    // address was never set.
                    listener.sendFeedback(emailAddress, subject, missingEmailMessage);
                }
                break;
            case HOW_ABOUT_RATING:
                if (choice == Choice.YES) {
                    listener.promptRating();
                }
                break;
            // Not reachable with the three declared types.
            default:
                break;
        }
    }
}
