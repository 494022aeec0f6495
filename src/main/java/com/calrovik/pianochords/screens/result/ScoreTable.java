/*
 * Fills a TableLayout with a header row and then up to ten CustomResult rows in list order, ranked
 * from 1.
 */
package com.calrovik.pianochords.screens.result;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.calrovik.pianochords.screens.database.CustomResult;

import java.util.List;

public class ScoreTable extends ScoreTableBase {
    private final List<CustomResult> entries;

    public ScoreTable(Context context, TableLayout table, List<CustomResult> entries) {
        this.context = context;
        this.table = table;
        this.entries = entries;
    }

    // Adds at most ten ranked rows
    private void addRows() {
        // rank is raised after each row is added; the tenth row pushes it to 11 and stops the
        // loop, while a three-entry list ends at rank 3 with no break.
        int rank = 1;
        for (CustomResult entry : entries) {
            TableRow row = buildRow(
                    rank,
                    entry.getScorePercent(),
                    entry.getAccuracyPercent(),
                    entry.getTimeTaken(),
                    entry.getAvgReaction()
            );
            this.table.addView(row);

            if (++rank > 10) {
                break;
            }
        }
    }

    @Override
    public void refresh() {
        // The base clears the table and adds the header first, so data rows land below it.
        super.refresh();
        addRows();
    }
}
