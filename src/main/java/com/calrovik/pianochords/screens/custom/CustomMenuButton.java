/*
 * Concrete menu button that overrides initView to inflate custom_button_view through
 * inflateLayout, so attribute reading and view binding run as in the base class.
 */
package com.calrovik.pianochords.screens.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.calrovik.pianochords.R;

public class CustomMenuButton extends BaseCustomMenuButton {
    public CustomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context, AttributeSet attrs) {
        super.inflateLayout(context, attrs, R.layout.custom_button_view);
    }
}
