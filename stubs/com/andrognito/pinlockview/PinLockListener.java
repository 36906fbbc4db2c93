/*
 * Stand-in for the PinLockView library, which no registry here serves: a small working
 * replacement, written from the app's calls.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
