/*
 * Binds StatsItems to card_item_stats rows. Each row's PianoViewLite receives the item's keyboard,
 * and the labels show the root's display name, the streak, two percentages and an average time.
 * Every figure comes from the custom record or the history record, chosen by StatsItem.isCustom.
 * The streak text turns red at 0, yellow at 1 and green above 1.
 */
package com.calrovik.pianochords.screens.stats.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovik.pianochords.R;

import java.util.List;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {
  private final List<StatsItem> items;
  private final Context context;

  StatsAdapter(Context context, List<StatsItem> items) {
    super();
    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    // A null list yields zero rows rather than an exception.
    if (items == null)
      return 0;

    return items.size();
  }

  @Override
  public void onBindViewHolder(StatsViewHolder holder, int position) {
    StatsItem item = items.get(position);
    // setKeyBoard lays out the new keys, and refresh redraws them, so a recycled holder stops
    // showing the previous item's keyboard.
    holder.pianoView.setKeyBoard(item.getKeyboard());
    holder.pianoView.refresh();
    holder.rootNoteText.setText(item.getChord().getDisplayName());

    int streak;
    if (item.isCustom()) {
      streak = item.getCustomRecord().getStreakCount();
    } else {
      streak = item.getHistoryRecord().getStreakCount();
    }

    holder.streakText.setText(String.valueOf(streak));
    // A negative streak matches no branch and keeps the text colour the view already had.
    if (streak == 0)
      holder.streakText.setTextColor(context.getResources().getColor(R.color.colorLightRed));
    else if (streak == 1)
      holder.streakText.setTextColor(context.getResources().getColor(R.color.colorLightYellow));
    else if (streak > 1)
      holder.streakText.setTextColor(context.getResources().getColor(R.color.colorLightGreen));

    // correctText shows the record's accuracyPercent() and accuracyText shows its
    // getAccuracyPercent(); these are separate methods, each suffixed with "%".
    holder.correctText.setText((item.isCustom() ? item.getCustomRecord().accuracyPercent() : item.getHistoryRecord().accuracyPercent()) + "%");
    holder.accuracyText.setText((item.isCustom() ? item.getCustomRecord().getAccuracyPercent() : item.getHistoryRecord().getAccuracyPercent()) + "%");
    // The average time is suffixed with "s".
    holder.reactionText.setText((item.isCustom() ? item.getCustomRecord().averageTime() : item.getHistoryRecord().averageTime()) + "s");
  }

  @Override
  public StatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_stats, parent, false);
    return new StatsViewHolder(v);
  }

  /**
   * Looks up the row's views once per inflated card so binding doesn't search the hierarchy again.
   */
  class StatsViewHolder extends RecyclerView.ViewHolder {
    final TextView rootNoteText;
    final TextView correctText;
    final TextView accuracyText;
    final TextView reactionText;
    final TextView streakText;
    final PianoViewLite pianoView;

    StatsViewHolder(View itemView) {
      super(itemView);

      rootNoteText = itemView.findViewById(R.id.tvStatsRootNote);
      pianoView = itemView.findViewById(R.id.pianoViewLiteStats);
      correctText = itemView.findViewById(R.id.tvStatsCorrectValue);
      accuracyText = itemView.findViewById(R.id.tvStatsAccuracyValue);
      reactionText = itemView.findViewById(R.id.tvStatsReactionValue);
      streakText = itemView.findViewById(R.id.tvStatsStreakValue);
    }
  }
}
