/*
 * Robolectric tests for the saved-link screen and the online player it opens: links typed into two
 * fields are saved, listed in a RecyclerView and read back by a new activity, pasted from the
 * clipboard, deleted behind a confirmation dialog, and opened in the player with url and title
 * extras. Each helper lays the window out again after an action so the list binds its rows before
 * they are read. The player tests read the player's screen and state fields under the autoPlay and
 * control booleans stored through TestSupport.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.video.player.videoplayer.sxyvideoplayer.adapter.LinkAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import static com.video.player.videoplayer.sxyvideoplayer.FolderListTest.names;
import static com.video.player.videoplayer.sxyvideoplayer.FolderListTest.row;
import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkPlayTest {

    /**
     * Builds the activity through create, start and resume, then lays it out so the link list has
     * bound rows; each call gives a new instance, which the tests use to check that saved links
     * outlive the first one.
     */
    private static ActivityPlayWithLink open() {
        ActivityPlayWithLink activity = Robolectric.buildActivity(ActivityPlayWithLink.class).setup().get();
        layout(activity);
        return activity;
    }

    /**
     * Sets both fields, even to empty text, and taps save, so the refusal tests go through the
     * same path; the layout afterwards lets the list show the change.
     */
    private static void save(ActivityPlayWithLink activity, String name, String link) {
        ((EditText) activity.findViewById(R.id.edtLinkName)).setText(name);
        ((EditText) activity.findViewById(R.id.edtLink)).setText(link);
        activity.findViewById(R.id.BtnSave).performClick();
        layout(activity);
    }

    private static RecyclerView links(ActivityPlayWithLink activity) {
        return activity.findViewById(R.id.rvPlayLink);
    }

    @Test
    public void savedLinksAreListedAndKeptAcrossRestarts() {
        ActivityPlayWithLink activity = open();
        save(activity, "Trailer", "http://localhost/trailer.mp4");
        save(activity, "Clip", "http://localhost/clip.mp4");
        // Two saves appear in insertion order, and a second, newly built activity lists the same
        // two, so the links are read back from storage and not only from the first instance's
        // adapter.
        assertEquals(Arrays.asList("Trailer", "Clip"), names(links(activity)));
        assertEquals(Arrays.asList("Trailer", "Clip"), names(links(open())));
    }

    @Test
    public void emptyNameOrLinkIsRefused() {
        ActivityPlayWithLink activity = open();
        save(activity, "", "http://localhost/a.mp4");
        // Each half-filled entry gets its own toast, and a new activity lists nothing, so neither
        // was stored.
        assertEquals("Enter Link Name", ShadowToast.getTextOfLatestToast());
        save(activity, "A", "");
        assertEquals("Enter Link", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), names(links(open())));
    }

    @Test
    public void pasteInsertsTheClipboardTextIntoTheLinkField() {
        ActivityPlayWithLink activity = open();
        // With an empty clipboard the first paste leaves the field empty; only after a plain-text
        // clip is set does a paste copy its text into the link field.
        activity.findViewById(R.id.ivPaste).performClick();
        EditText link = activity.findViewById(R.id.edtLink);
        assertEquals("", link.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "http://localhost/v.mp4"));
        activity.findViewById(R.id.ivPaste).performClick();
        assertEquals("http://localhost/v.mp4", link.getText().toString());
    }

    @Test
    public void deleteAsksFirstAndYesRemovesForGood() {
        ActivityPlayWithLink activity = open();
        save(activity, "One", "http://localhost/1.mp4");
        save(activity, "Two", "http://localhost/2.mp4");

        row(links(activity), 0).findViewById(R.id.ivDelete).performClick();
        // The negative button closes the dialog with both links still listed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        layout(activity);
        assertEquals(Arrays.asList("One", "Two"), names(links(activity)));

        row(links(activity), 0).findViewById(R.id.ivDelete).performClick();
        // The positive button removes row 0, and a new activity confirms the removal reached
        // storage.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(activity);
        assertEquals(Arrays.asList("Two"), names(links(activity)));
        assertEquals(Arrays.asList("Two"), names(links(open())));
    }

    @Test
    public void deleteInAFilteredListKeepsTheOtherLinks() {
        ActivityPlayWithLink activity = open();
        save(activity, "One", "http://localhost/1.mp4");
        save(activity, "Two", "http://localhost/2.mp4");
        save(activity, "Three", "http://localhost/3.mp4");
        // Reopens so the filter runs over the three links as loaded by a new activity.
        activity = open();
        LinkAdapter adapter = (LinkAdapter) links(activity).getAdapter();
        // Lower-case "t" keeps "Two" and "Three" and drops "One", so the filter ignores case.
        adapter.filter("t");
        layout(activity);
        assertEquals(Arrays.asList("Two", "Three"), names(links(activity)));

        // Row 0 of the filtered list is Two; deleting it must remove Two from the full list, so
        // after clearing the filter One and Three remain, here and in a new activity.
        row(links(activity), 0).findViewById(R.id.ivDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout(activity);
        adapter.filter("");
        layout(activity);
        assertEquals(Arrays.asList("One", "Three"), names(links(activity)));
        assertEquals(Arrays.asList("One", "Three"), names(links(open())));
    }

    @Test
    public void rowTapOpensTheOnlinePlayer() {
        ActivityPlayWithLink activity = open();
        save(activity, "Trailer", "http://localhost/trailer.mp4");
        row(links(activity), 0).performClick();
        // Runs pending main-looper tasks before the started intent is read.
        TestSupport.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineVideoPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/trailer.mp4", intent.getStringExtra("url"));
        assertEquals("Trailer", intent.getStringExtra("title"));
    }

    @Test
    public void onlinePlayerShowsTheTitleAndFollowsControlAndAutoPlaySettings() {
        Intent intent = new Intent().putExtra("url", "http://localhost/v.mp4").putExtra("title", "Sunday service");
        JZVideoPlayerStandard player = Robolectric.buildActivity(OnlineVideoPlayer.class, intent).setup()
                .get().findViewById(R.id.videoplayer);
        // With default settings the player stays in the normal window and begins preparing the url
        // at once, showing the title from the extras.
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_NORMAL, player.currentScreen);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals("http://localhost/v.mp4", player.getCurrentUrl());
        assertEquals("Sunday service", player.titleTextView.getText().toString());

        // Turning off autoPlay and control makes the next player open full screen and stay in the
        // normal, not-started state.
        TestSupport.storeBoolean("autoPlay", "autoPlay", false);
        TestSupport.storeBoolean("control", "control", false);
        player = Robolectric.buildActivity(OnlineVideoPlayer.class, intent).setup().get().findViewById(R.id.videoplayer);
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void onlinePlayerIsReleasedOnDestroyInEitherWindow() {
        Intent intent = new Intent().putExtra("url", "http://localhost/v.mp4").putExtra("title", "V");
        // Both values of control are tried, so release is checked in the normal window and in full
        // screen; after destroy the manager must hold no current player.
        for (boolean control : new boolean[]{true, false}) {
            TestSupport.storeBoolean("control", "control", control);
            ActivityController<OnlineVideoPlayer> controller = Robolectric.buildActivity(OnlineVideoPlayer.class, intent).setup();
            JZVideoPlayerStandard player = controller.get().findViewById(R.id.videoplayer);
            assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
            controller.pause().stop().destroy();
            assertEquals(null, JZVideoPlayerManager.getCurrentJzvd());
        }
    }
}
