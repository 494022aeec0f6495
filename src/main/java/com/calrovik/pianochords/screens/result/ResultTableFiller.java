/*
 * Fills a TableLayout with rows for built-in exercise results. refresh lets the base class run
 * first and then appends one row per entry, capped at ten.
 */
package com.calrovik.pianochords.screens.result;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.calrovik.pianochords.screens.database.ExerciseResult;

import java.util.List;

public class ResultTableFiller extends ScoreTableBase {
    private final List<ExerciseResult> entries;

    public ResultTableFiller(Context context, TableLayout table, List<ExerciseResult> scores){
        this.context = context;
        this.table = table;
        this.entries = scores;
    }

    @Override
    public void refresh() {
        // The base refresh runs first, so the result rows land after whatever it puts in the
        // table.
        super.refresh();
        addRows();
    }

    // Adds one row per result, at most ten
    private void addRows() {
        // counter is both the row number passed to buildRow and the cap. After the tenth row it
        // becomes 11 and the loop stops, so rows are numbered 1 to 10.
        int counter = 1;

        for(ExerciseResult entry : entries){
            TableRow row = buildRow(counter, entry.getScorePercent(), entry.getAccuracyPercent(), entry.getTimeTaken(), entry.getAvgReaction());
            table.addView(row);

            counter++;
            if(counter > 10){
                break;
            }
        }
    }
}
