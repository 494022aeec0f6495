/*
 * Builds a styled score table in code. refresh empties the TableLayout and adds a header of five
 * localized column titles, and subclasses then append data rows made by buildRow. The table and
 * context fields are package fields that subclasses must set before calling refresh. Data cells
 * use the text colours while header cells use white on the guide-heading colour.
 */
package com.calrovik.pianochords.screens.result;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.util.TimeUtils;

import com.calrovik.pianochords.R;

abstract class ScoreTableBase {
    TableLayout table;
    Context context;

    /**
     * Returns the same view it was given; callers here ignore the return value.
     */
    private TextView styleCell(TextView row) {
        int rowTextColor = context.getResources().getColor(R.color.colorText);
        row.setBackgroundColor(context.getResources().getColor(R.color.colorTextBg));
        row.setTextColor(rowTextColor);
        return row;
    }

    private TextView createCell(String text) {
        TextView cell = new TextView(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        cell.setLayoutParams(params);
        cell.setGravity(Gravity.CENTER);
        // getDimension already converts the resource to pixels, so the size is applied in PX units
        // to avoid scaling it a second time.
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.results_text_size));

        cell.setText(text);
        // Padding is in raw pixels, not density-independent units.
        cell.setPadding(10, 10, 10, 10);

        return cell;
    }

    private void addHeader() {
        if (this.table != null) {
            TableRow row = buildHeaderRow();
            this.table.addView(row);
        }
    }

    private TableRow buildHeaderRow() {
        TableRow headerRow = new TableRow(context);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(params);

        String[] header = new String[]{
                context.getString(R.string.header_rank),
                context.getString(R.string.header_score),
                context.getString(R.string.header_accuracy),
                context.getString(R.string.header_time_taken),
                context.getString(R.string.header_reaction)
        };

        // Colours are read once, before the loop, and then applied to every header cell.
        int columnTextColor = context.getResources().getColor(R.color.colorWhite);
        int headerBgColor = context.getResources().getColor(R.color.colorGuideHeading);

        for (String item : header) {
            TextView cell = createCell(item);
            cell.setTextColor(columnTextColor);
            cell.setBackgroundColor(headerBgColor);
            headerRow.addView(cell);
            headerRow.setGravity(Gravity.CENTER);
        }

        return headerRow;
    }

    /**
     * Cells follow the header order: rank, scorePercent, accuracyPercent, timeTaken, avgReaction.
     * Both percents are shown with a percent sign.
     */
    TableRow buildRow(int rank, int scorePercent, int accuracyPercent, int timeTaken, double avgReaction) {
        TableRow row = new TableRow(context);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        row.setGravity(Gravity.CENTER);

        TextView cell = createCell(String.valueOf(rank));
        styleCell(cell);
        row.addView(cell);

        cell = createCell(scorePercent + "%");
        styleCell(cell);
        row.addView(cell);

        cell = createCell(accuracyPercent + "%");
        styleCell(cell);
        row.addView(cell);

        // A zero time shows as "-" rather than a formatted zero duration.
        cell = createCell(timeTaken == 0 ? "-" : TimeUtils.formatDuration(timeTaken));
        styleCell(cell);
        row.addView(cell);

        // The double is printed with its default string form, e.g. 1.5 gives "1.5s" and 2.0 gives
        // "2.0s".
        TextView reactionView = createCell(avgReaction + "s");
        styleCell(reactionView);
        row.addView(reactionView);

        return row;
    }

    /**
     * Clearing first keeps repeated refresh calls from stacking duplicate headers and rows.
     */
    void refresh() {
        clearTable();
        addHeader();
    }

    /**
     * A null table makes this a no-op, so it can be called before the table is set.
     */
    public void clearTable() {
        if (this.table != null)
            this.table.removeAllViews();
    }
}
