/*
 * Carries the screen state that a session shares with the view: title and subtitle, a progress
 * percentage, the Statistics deck, the next action offered, whether the answer is shown, the
 * queued cards and a hint. Implementing Parcelable lets it be written to an Android Parcel and
 * rebuilt through CREATOR. The private Parcel constructor reads the fields back in exactly the
 * order writeToParcel writes them.
 */
package app.quiz.session;

import android.os.Parcel;
import android.os.Parcelable;
import app.practice.session.Sequence;
import app.practice.session.Statistics;
import app.quiz.session.ModeHolder.NextAction;

public class SessionState implements Parcelable {
    private String title = "";
    private String subtitle = "";
    /**
     * A percentage; QuestionSession sets it from the lesson and sets it to 100 at the end.
     */
    private int progress = 0;
    private Statistics deck;
    /**
     * null means no action has been chosen yet, and it stays null across parceling.
     */
    private NextAction nextAction;
    private String label;
    private boolean showAnswer;
    private Sequence cardProgress;
    private String hint;

    public void setProgress(int progress) {
        this.progress = progress;
    }
    public void setNextAction(NextAction action) {
        this.nextAction = action;
    }
    public void setCardProgress(Sequence cardProgress) {
        this.cardProgress = cardProgress;
    }
    public void setDeck(Statistics deck) {
        this.deck = deck;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getTitle() {
        return title;
    }
    public NextAction getNextAction() {
        return nextAction;
    }
    public int getProgress(){
        return progress;
    }
    public Sequence getCardProgress() {
        return cardProgress;
    }
    public Statistics getDeck() {
        return deck;
    }
    public boolean isShowAnswer() {
        return showAnswer;
    }

    public SessionState(Statistics deck) {
        this.deck = deck;

    }
    /**
     * Must read the same types in the same order as writeToParcel; any mismatch shifts every later
     * field.
     */
    private SessionState(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        deck = in.readParcelable(Statistics.class.getClassLoader());
        int value = in.readInt();
        // The enum is stored by ordinal, so reordering the NextAction constants would change what
        // a saved value means: -1 becomes null, and 0 becomes the first constant.
        nextAction = value == -1? null : NextAction.values()[value];
        label = in.readString();
        // One byte: 1 for true, 0 for false.
        showAnswer = in.readByte() != 0;
        cardProgress = in.readParcelable(Sequence.class.getClassLoader());
        hint = in.readString();
        progress = in.readInt();
    }

    public static final Creator<SessionState> CREATOR = new Creator<SessionState>() {
        @Override
        public SessionState createFromParcel(Parcel in) {
            return new SessionState(in);
        }

        @Override
        public SessionState[] newArray(int size) {
            return new SessionState[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are contained.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeParcelable(this.deck, flags);
        // -1 stands for a null action, since ordinals start at 0.
        dest.writeInt((nextAction == null)? -1 :  nextAction.ordinal());
        dest.writeString(this.label);
        dest.writeByte((byte) (this.showAnswer ? 1 : 0));
        dest.writeParcelable(this.cardProgress, flags);
        dest.writeString(this.hint);
        dest.writeInt(this.progress);
    }
}
