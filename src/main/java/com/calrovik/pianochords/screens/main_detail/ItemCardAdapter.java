package com.calrovik.pianochords.screens.main_detail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chords.model.ChordVoicing;
import app.chords.model.VoicingOption;
import app.util.ConfirmDialog;

import com.calrovik.pianochords.R;
import com.calrovik.pianochords.screens.database.ChordInfo;
import com.calrovik.pianochords.screens.database.UserProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds list items to their card layout rows.
 * <p>
 * Displays each list item with title, subtitle, rating bar, premium label
 * and a reminder icon.
 */
public class ItemCardAdapter extends RecyclerView.Adapter<ItemCardAdapter.CardViewHolder> {

    /** Currently shown list items. */
    private List<DetailItem> items;

    /** Android context needed for resource access. */
    private final Context context;

    /** Callback for click, delete and reminder events forwarded to the hosting fragment. */
    private final ItemActionListener listener;

    /**
     * Events forwarded to the host fragment.
     */
    public interface ItemActionListener {
        void onItemClick(DetailItem item);
        void onItemDelete(DetailItem item);
        void onItemReminder(DetailItem item);
    }

    /**
     * Tints the rating bar's star layers.
     */
    private void applyRatingColors(RatingBar ratingBar) {
        // RatingBar layers: 0 background (empty stars), 1 secondary progress, 2 progress. Filled
        // and partly filled stars get colorStars; empty stars get the default color. The cast
        // fails if the drawable is not a LayerDrawable.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(
                context.getResources().getColor(R.color.colorStars), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(
                context.getResources().getColor(R.color.colorRatingBarDefault), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(
                context.getResources().getColor(R.color.colorStars), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Index proficiency records by {name + description}.
     */
    private Map<String, ChordInfo> indexProgressByKey(List<ChordInfo> scores) {
        // Key is name plus description with no separator. It must equal item.getKey() plus
        // voicingOption.getText() in updateProgress. A duplicate key keeps the last record.
        Map<String, ChordInfo> lookup = new HashMap<>();
        for (ChordInfo score : scores) {
            lookup.put(score.getName() + score.getDescription(), score);
        }
        return lookup;
    }

    /**
     * Index practice-history records by {chordType + voicing text}.
     */
    private Map<String, UserProgress> indexHistoryByKey(List<UserProgress> history) {
        Map<String, UserProgress> lookup = new HashMap<>();
        for (UserProgress item : history) {
            // valueOf throws IllegalArgumentException for a voicing name not in the enum, which
            // aborts the whole update.
            VoicingOption chord = new VoicingOption(
                    ChordVoicing.Voicing.valueOf(item.getVoicingType()), item.getChangeValue());
            // Key is chordType plus voicing text, matched against item.getKey() plus
            // voicingOption.getText() in updateHistory.
            lookup.put(item.getChordType() + chord.getText(), item);
        }
        return lookup;
    }

    public ItemCardAdapter(Context context, List<DetailItem> list, ItemActionListener listener) {
        this.context = context;
        // The list is stored by reference; setValue and setDaysSinceDrilled in the update methods
        // change the caller's items.
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    /**
     * Bind a list item to its row:
     * - title + subtitle
     * - click listener which forwards to {@code listener.onItemClick}
     * - rating bar (0 stars when premium-locked)
     * - premium label visibility
     * - reminder icon (visible above 1 day since drilled on non-locked items)
     */
    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        final DetailItem item = items.get(position);

        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());

        // === QUIZ LAUNCH ===
        // Clicking a row fires the listener; the fragment decides whether
        // to navigate (quiz) or show a premium toast.
        holder.cardView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });

        // === RATING BAR ===
        // Capped at 5 stars; premium-locked rows show no stars.
        float rating = (float) Math.min(5.0, item.isEnabled() ? 0.0 : item.getValue());
        holder.ratingBar.setRating(rating);
        holder.ratingBar.setVisibility(View.VISIBLE);
        holder.ratingBar.setIsIndicator(true);
        applyRatingColors(holder.ratingBar);

        // === PREMIUM LABEL ===
        // Locked items show the premium label; other items show nothing.
        holder.premiumLabel.setVisibility(
                item.isEnabled() ? View.VISIBLE : View.INVISIBLE);

        // === REMINDER ICON ===
        // Shown only after more than one day since the last drill and
        // only on non-locked items. Fires onItemReminder.
        if (item.getDaysSinceDrilled() > 1 && !item.isEnabled()) {
            holder.alertIcon.setVisibility(View.VISIBLE);
            holder.alertIcon.setOnClickListener(v -> listener.onItemReminder(item));
        } else {
            // The icon is hidden explicitly because recycled rows may still show it from an
            // earlier item.
            holder.alertIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Updates ratings from the given proficiency records and redraws
     * only if any item matched.
     */
    void updateProgress(List<ChordInfo> scores) {
        Map<String, ChordInfo> scoreMap = indexProgressByKey(scores);

        // Track whether any item was updated.
        boolean changed = false;
        if (scoreMap != null && items != null) {
            for (DetailItem item : items) {
                VoicingOption voicingOption = item.getVoicingOption();
                // getVoicingOption() must not return null here.
                ChordInfo data = scoreMap.get(item.getKey() + voicingOption.getText());
                if (data != null) {
                    // The level is stored as the star value the next bind reads.
                    item.setValue((float) data.getLevel());
                    if (!changed) {
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            notifyDataSetChanged(); // Redraw only if something matched.
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the single card_item.xml template for all row types.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);
        return new CardViewHolder(view);
    }

    /**
     * Replace the list entirely and re-bind all rows.
     */
    void setItems(List<DetailItem> items) {
        // The new list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Updates items from the given practice records and redraws
     * only if any item matched.
     */
    void updateHistory(List<UserProgress> history) {
        Map<String, UserProgress> historyMap = indexHistoryByKey(history);

        // Same guard as updateProgress.
        boolean changed = false;
        if (historyMap != null && items != null) {
            for (DetailItem quiz : items) {
                VoicingOption voicingOption = quiz.getVoicingOption();
                UserProgress data = historyMap.get(quiz.getKey() + voicingOption.getText());
                if (data != null) {
                    // Days since the last drill are stored on the item.
                    quiz.setDaysSinceDrilled(data.getDaysSinceDrill());
                    if (!changed) {
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
            notifyDataSetChanged(); // Redraw only if something matched.
        }
    }

    /** Show a yes/no dialog and delete the item at the given position when confirmed. */
    void confirmDelete(final int position) {
        // Either answer redraws the list, so a cancelled swipe restores its row.
        ConfirmDialog.create(getContext(), new ConfirmDialog.Callback() {
            @Override
            public void onNegative() {
                // Redrawing puts the swiped row back, since nothing was removed.
                notifyDataSetChanged();
            }

            @Override
            public void onPositive() {
                // Uses the position captured when the dialog opened. The row stays listed until
                // the data source delivers a new list.
                DetailItem item = items.get(position);
                listener.onItemDelete(item);
                notifyDataSetChanged();
            }
        }, context.getString(R.string.yesnodialog_title),
                context.getString(R.string.yesnodialog_message)).show();
    }

    public Context getContext() {
        return context;
    }

    /** ViewHolder — caches the sub-views referenced in onBindViewHolder. */
    class CardViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView subtitleView;
        final RatingBar ratingBar;
        final View cardView;
        final TextView premiumLabel;
        final ImageView alertIcon;

        CardViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvSubTitle);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            // The whole row is the click target.
            cardView = itemView;
            premiumLabel = itemView.findViewById(R.id.tvPremium);
            alertIcon = itemView.findViewById(R.id.alertIcon);
        }
    }
}
