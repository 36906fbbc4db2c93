/*
 * Stand-in for the PinLockView library, which no registry here serves: a small working
 * replacement, written from the app's calls.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one filled for each digit entered.
 */
public class IndicatorDots extends LinearLayout {

    public interface IndicatorType {
        /** Shows a dot for every digit of the pin, filled as digits are entered. */
        int FIXED = 0;
        /** Shows only the dots of the digits entered. */
        int FILL = 1;
        /** As FILL; dots appear without animation here. */
        int FILL_WITH_ANIMATION = 2;
    }

    private int indicatorType = IndicatorType.FIXED;
    private int pinLength = 4;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        updateDot(0);
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        updateDot(0);
    }

    void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        updateDot(0);
    }

    void updateDot(int length) {
        removeAllViews();
        int dots = indicatorType == IndicatorType.FIXED ? pinLength : length;
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < dots; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(2, Color.GRAY);
            dot.setColor(i < length ? Color.GRAY : Color.TRANSPARENT);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(view, params);
        }
    }
}
