/*
 * Compound menu button that inflates a title, subtitle and premium-label layout into itself, fills
 * them from three custom XML attributes, and reports a stored value string to a listener when
 * tapped. Construction calls initView, which subclasses may override to choose the layout.
 * initView passes control to inflateLayout, which inflates and then runs readAttributes.
 * readAttributes binds the child views, applies the texts and registers the view as its own click
 * listener. The text setters and the premium-label setter need the views bound first, so they work
 * only after that chain has run.
 */
package com.calrovik.pianochords.screens.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovik.pianochords.R;

import java.util.Arrays;

public abstract class BaseCustomMenuButton extends LinearLayout
        implements View.OnClickListener {

    private TextView titleView;
    /**
     * Starts as an empty string and setValue maps null to an empty string, so the listener never
     * receives null.
     */
    private String value = "";
    private TextView subTitleView;
    private TextView premiumLabel;
    private OnCustomMenuButtonClickListener clickListener;

    public BaseCustomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs an overridable method from the constructor, so a subclass override executes before
        // the subclass's own fields are initialised.
        initView(context, attrs);
    }

    private void bindViews() {
        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);
        premiumLabel = findViewById(R.id.tvPremium);
        // Every bind makes the premium label visible; callers hide it afterwards through
        // setPremiumLabelVisibility.
        premiumLabel.setVisibility(VISIBLE);
    }

    public void initView(Context context, AttributeSet attrs) {
        inflateLayout(context, attrs, R.layout.custom_button_view);
    }

    public void inflateLayout(Context context, AttributeSet attrs, int resource) {
        inflate(context, resource, this);
        readAttributes(context, attrs);
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        final int[] attributeIds = {
                R.attr.titleText,
                R.attr.subTitleText,
                R.attr.chordTypeText,
        };

        //Must be sorted
        Arrays.sort(attributeIds);
        // The indices passed to getText refer to positions in the sorted array, not declaration
        // order, so which attribute lands at 0, 1 or 2 depends on the numeric order of the
        // generated attribute ids.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, attributeIds);
        CharSequence titleText = typedArray.getText(2);
        CharSequence subTitleText = typedArray.getText(1);
        CharSequence valueText = typedArray.getText(0);
        // All reads happen before recycle, because the TypedArray must not be used after it is
        // returned to the pool.
        typedArray.recycle();

        // Must follow inflation, because findViewById only finds the children once the layout is
        // attached, and must precede the setters below, which dereference those views.
        bindViews();

        setValue(valueText);
        setTitleText(titleText);
        setSubTitleText(subTitleText);

        // The whole button is its own click target; onClick then forwards the stored value rather
        // than the view.
        setOnClickListener(this);
    }

    public CharSequence getSubTitleText() {
        return subTitleView.getText();
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    public String getValue() {
        return value;
    }
    public void setValue(CharSequence value) {
        this.value = value == null ? "" : value.toString();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Nothing happens until a listener is set, and the listener receives the value read
            // from the attribute at sorted index 0.
            clickListener.onButtonClick(value);
        }
    }

    public void setOnCustomMenuButtonClickListener(OnCustomMenuButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPremiumLabelVisibility(int visibility) {
        premiumLabel.setVisibility(visibility);
    }

    public void setSubTitleText(CharSequence subTitleText) {
        subTitleView.setText(subTitleText);
    }

    public void setTitleText(CharSequence titleText) {
        titleView.setText(titleText);
    }

    public interface OnCustomMenuButtonClickListener {
        void onButtonClick(String category);
    }

}
