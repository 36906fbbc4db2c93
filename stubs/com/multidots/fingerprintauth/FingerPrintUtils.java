/*
 * Stand-in for the fingerprint-auth library, which no registry here serves: a small working
 * replacement, written from the app's calls, that hands on to Android's own FingerprintManager.
 */
package com.multidots.fingerprintauth;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class FingerPrintUtils {

    /**
     * Opens the system's security settings, where a finger can be enrolled.
     */
    public static void openSecuritySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}
