/*
 * Stand-in for the FancyAlertDialog library, which no registry here serves: a small working
 * replacement, written from the app's calls, that shows the support AlertDialog.
 */
package com.shashank.sony.fancydialoglib;

public enum Icon {
    Visible
}
