package com.calrovik.pianochords.screens.main_detail;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.CaseUtils;

import com.calrovik.pianochords.R;

/**
 * Shared logic for the list views. Each list item has a reminder icon that
 * tells the user to practice it.
 */
public abstract class BaseListFragment extends Fragment
        implements ItemCardAdapter.ItemActionListener {

    /** Adapter wired to each concrete RecyclerView. */
    ItemCardAdapter adapter;

    /** Category string forwarded from {@code SubMainActivity}. */
    String category;

    /** Whether the selected category is a premium-only feature. */
    boolean locked;

    /** Interface implemented by the hosting {@link SubMainActivity}. */
    private QuizSelectionListener listener;

    /**
     * Interface implemented by the hosting {@link SubMainActivity}.
     * Callbacks are forwarded between the sub-menu fragments and the activity.
     */
    public interface QuizSelectionListener {
        /**
         * Fired when an unlocked row is clicked.
         */
        void onQuizSelected(DetailItem quiz);
        /**
         * Fired on delete, before a subclass does its own removal.
         */
        void onQuizDismissed(DetailItem quiz);
    }

    // =====================================================================
    //  Fragment arguments — set via the newInstance() pattern in subclasses
    // =====================================================================

    /** Build a Bundle with both fragment arguments. */
    static Bundle newArguments(String category, boolean locked) {
        // These two keys are also read by onCreate() and written by onSaveInstanceState(); all three
        // must stay in step.
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_FLAG", category);
        bundle.putBoolean("INTENT_FLAG_LOCKED", locked);
        return bundle;
    }

    // =====================================================================
    //  Lifecycle
    // =====================================================================

    /**
     * Retrieve fragment arguments (from {@link #newArguments}) on first
     * creation, or from the saved Bundle on config change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Without arguments, category stays null and locked stays false.
            if (getArguments() == null) return;
            category = getArguments().getString("INTENT_FLAG");
            // Reassigned so locked is read from the same Bundle as category on both paths.
            savedInstanceState = getArguments();
        } else {
            category = savedInstanceState.getString("INTENT_FLAG");
        }
        locked = savedInstanceState.getBoolean("INTENT_FLAG_LOCKED");
    }

    // =====================================================================
    //  ItemActionListener — local event handlers, forwarded up to the host
    // =====================================================================

    @Override
    public void onAttach(Context context) {
        // The host activity implements QuizSelectionListener.
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement QuizSelectionListener.
        listener = (QuizSelectionListener) context;
    }

    /**
     * Forward a row click to the host activity. Premium-locked items
     * show a toast; everything else fires {@link QuizSelectionListener#onQuizSelected}.
     */
    @Override
    public void onItemClick(DetailItem quiz) {
        // isEnabled() true is treated as locked here and in ItemCardAdapter.
        if (quiz.isEnabled()) {
            // Premium-only feature — locked items display a toast instead
            // of firing a navigation callback.
            String msg = getString(R.string.purchase_premium_message);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener may be null, so the click is dropped rather than crashing.
        if (listener != null) {
            listener.onQuizSelected(quiz);
        }
    }

    /**
     * Forward a delete event to the host activity.
     * {@link DatabaseListFragment} overrides this to also delete the group.
     */
    @Override
    public void onItemDelete(DetailItem quiz) {
        if (listener != null) {
            listener.onQuizDismissed(quiz);
        }
    }

    /**
     * Build a practice reminder from the item's title, subtitle and
     * days since it was drilled, then show it as a toast.
     */
    @Override
    public void onItemReminder(DetailItem item) {
        // The days also gate the reminder icon in ItemCardAdapter, which only shows it when they
        // are above 1.
        int days = item.getDaysSinceDrilled();

        // Chord categories append the title-cased subtitle.
        String title = item.isChordCategory()
                ? (item.getTitle() + " " + CaseUtils.toTitleCase(item.getSubtitle()))
                : (item.getTitle() + " ");

        String message;
        if (title.isEmpty()) {
            message = getString(R.string.practice_overdue, days);
        } else if (days > 1) {
            // Example: 3 days formats practice_message1 with the title and 3. 1 day or fewer
            // uses practice_message0 with the title only.
            message = getString(R.string.practice_message1, title, days);
        } else {
            message = getString(R.string.practice_message0, title);
        }
        if (!message.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    // =====================================================================
    //  State
    // =====================================================================

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Uses the same keys as newArguments, so onCreate() restores the same way from arguments or from
        // saved state.
        state.putCharSequence("INTENT_FLAG", category);
        state.putBoolean("INTENT_FLAG_LOCKED", locked);
    }
}
