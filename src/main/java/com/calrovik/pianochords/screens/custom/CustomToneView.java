/*
 * Row of twelve tone slots that shows the root names of up to twelve prompts and highlights each
 * slot whose name matches the correct answer. The attribute constructor inflates the slot layout.
 * The Context-only constructor does not, and setTones needs that layout present because it looks
 * up every slot by id.
 */
package com.calrovik.pianochords.screens.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.practice.session.Prompt;

import com.calrovik.pianochords.R;

import java.util.ArrayList;

public class CustomToneView extends LinearLayout {
    /**
     * The array order decides which slot shows which prompt: slot n shows the prompt at index n-1,
     * and prompts beyond the twelfth are not shown.
     */
    private final int[] toneIds = {R.id.tvTone1, R.id.tvTone2, R.id.tvTone3, R.id.tvTone4, R.id.tvTone5, R.id.tvTone6,
            R.id.tvTone7, R.id.tvTone8, R.id.tvTone9, R.id.tvTone10, R.id.tvTone11, R.id.tvTone12};

    public CustomToneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public CustomToneView(Context context) {
        super(context);
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.custom_tone_layout, this);
    }

    public void setTones(ArrayList<Prompt> prompts, String correctAnswer) {
        int counter = 0;
        for (int toneId : toneIds) {
            TextView tv = findViewById(toneId);
            // Example: with 5 prompts, slots 1 to 5 get text and colours and slots 6 to 12 only
            // get the progress-bar colour. Their text and visibility are left as they were.
            if (counter < prompts.size()) {
                tv.setText(prompts.get(counter).getChord().getRoot().getDisplayName());
                tv.setGravity(Gravity.CENTER);
                tv.setVisibility(VISIBLE);
                // The match is decided per slot by the displayed root name, so more than one slot
                // can be highlighted if prompts share a root.
                if (tv.getText().equals(correctAnswer)) {
                    tv.setTextColor(getResources().getColor(R.color.colorBlack));
                    tv.setBackgroundColor(getResources().getColor(R.color.colorCurrent));
                } else {
                    tv.setBackgroundColor(getResources().getColor(R.color.colorDefault));
                    tv.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            } else {
                tv.setBackgroundColor(getResources().getColor(R.color.colorProgressBarGame));
            }
            // The counter advances for every slot, filled or not, so it stays equal to the index
            // into prompts.
            counter++;
        }
    }
}
