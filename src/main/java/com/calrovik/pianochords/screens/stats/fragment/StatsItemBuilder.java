/*
 * Turns a quiz's stored results into StatsItems, one per result row. For a custom quiz it reads
 * the group's octave range to size the keyboard. It then builds a custom voicing for each
 * DatedStats row and marks it with assignIntervals. For a standard quiz it queries ChordStats by
 * key, voicing type name and number, builds a 30-key staff and marks it with assignTriads. Null
 * inputs or a null result list give an empty list.
 */
package com.calrovik.pianochords.screens.stats.fragment;

import app.chords.model.ChordVoicing;
import app.chords.model.KeyGroup;
import app.chords.model.Note;
import app.chords.model2.ChordBuilder;
import app.chords.model2.ChordSettings;

import com.calrovik.pianochords.screens.database.ChordStats;
import com.calrovik.pianochords.screens.database.CustomGroup;
import com.calrovik.pianochords.screens.database.DatedStats;
import com.calrovik.pianochords.screens.database.ResultViewModel;
import com.calrovik.pianochords.screens.main_detail.DetailItem;

import java.util.ArrayList;
import java.util.List;

class StatsItemBuilder {

  static ArrayList<StatsItem> buildStatItems(DetailItem quizData, ResultViewModel resultViewModel, ChordSettings settings) {
    ArrayList<StatsItem> items = new ArrayList<>();
    // The empty list doubles as the no-data signal for StatDetailFragment.
    if (quizData == null || resultViewModel == null || settings == null)
      return items;

    if (quizData.isCustom()) {
      // The group is used only for its octave range, which sizeForZoom turns into a key count.
      CustomGroup group = resultViewModel.getResult(quizData.getGroupId());

      List<DatedStats> resultList = resultViewModel.getCustomChordResults(quizData.getGroupId());
      int size = ChordBuilder.sizeForZoom(group.getOctaveRange().doubleValue());
      if (resultList != null) {
        for (DatedStats r : resultList) {
          // Each row gets its own staff, so the marks and bounds set on its keys do not carry into
          // another item.
          KeyGroup staff = ChordBuilder.buildStaff(0, size);
          // The root name is the flat spelling of the row's root index, and the chord contents
          // come from quizData.getItems().
          ChordVoicing cq = ChordVoicing.fromCustomNotes(Note.flatNameOf(r.getRootPitchNumber()),
              quizData.getItems(),
              settings.getNoteNaming());

          ChordBuilder.assignIntervals(staff, cq);
          StatsItem item = new StatsItem(staff, r, cq);
          items.add(item);
        }
      }
    } else {
      // The voicing option's type name is the voicing type in this query.
      List<ChordStats> resultList = resultViewModel.getChordResults(quizData.getKey(), quizData.getVoicingOption().getType().toString(), quizData.getVoicingOption().getNumber());
      if (resultList != null) {
        for (ChordStats r : resultList) {
          // Standard items always use a fixed 30-key staff, unlike the range-based size of custom
          // items.
          KeyGroup staff = ChordBuilder.buildStaff(0, 30);
          // Standard items take the chord type from settings and the voicing from quizData.
          ChordVoicing cq = ChordVoicing.create(Note.flatNameOf(r.getRootPitchNumber()),
              settings.getChordType(),
              quizData.getVoicingOption(),
              settings.getNoteNaming());

          ChordBuilder.assignTriads(staff, cq);
          StatsItem item = new StatsItem(staff, r, cq);
          items.add(item);
        }
      }
    }
    return items;
  }
}
