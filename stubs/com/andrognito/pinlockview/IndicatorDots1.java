/*
 * Stand-in for the PinLockView library, which no registry here serves: a small working
 * replacement, written from the app's calls.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The indicator of the unlock dialogs: the same dots as IndicatorDots.
 */
public class IndicatorDots1 extends IndicatorDots {

    public IndicatorDots1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
