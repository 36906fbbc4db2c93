/*
 * Robolectric tests for the folder video list and the offline player. Before each test a new media
 * store gets three files: a.mp4 and b.mp4 in Movies and c.mp4 in its Sub folder, with distinct
 * sizes, add dates and durations. The folder screen, opened with Movies as its path, lists only
 * the two direct files, while the screen built without extras lists all three in the stored sort.
 * A row tap starts the offline player, whose VideoView is found as the last child of the content
 * frame.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static com.video.player.videoplayer.sxyvideoplayer.FolderListTest.names;
import static com.video.player.videoplayer.sxyvideoplayer.FolderListTest.row;
import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File movies, a;

    @Before
    public void makeVideos() throws Exception {
        // Runs AsyncTask work on the calling thread, so lists load during setup without extra
        // idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestSupport.installMediaStore();
        movies = new File(temp.getRoot(), "Movies");
        // a is 100 bytes, added 20, 65000 ms; b is 300, 10, 3725000 ms; c is 200, 30, 5000 ms.
        a = TestSupport.addVideo(movies, "a.mp4", 100, 20, 65000);
        TestSupport.addVideo(movies, "b.mp4", 300, 10, 3725000);
        TestSupport.addVideo(new File(movies, "Sub"), "c.mp4", 200, 30, 5000);
    }

    private VideoActivity openFolder() {
        Intent intent = new Intent().putExtra("path", movies.getPath()).putExtra("name", "Movies");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        layout(activity);
        return activity;
    }

    private static VideoView videoView(OffLineVideoPlayer player) {
        ViewGroup content = player.findViewById(android.R.id.content);
        // The cast fails if any other view follows the VideoView in the content frame.
        return (VideoView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void folderVideosAreListedWithResolutionAndDurationAndFiltered() {
        VideoActivity activity = openFolder();
        RecyclerView list = activity.findViewById(R.id.rvFolder);
        assertEquals("Movies", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // c.mp4 sits in Sub and is left out, so the folder view lists only direct children.
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), names(list));
        assertEquals("1280x720", ((TextView) row(list, 0).findViewById(R.id.tvSize)).getText().toString());
        // 65000 ms is 1 minute 5 seconds, shown as 01:05; 3725000 ms is 1 hour 2 minutes 5
        // seconds, so the hours field appears: 01:02:05.
        assertEquals("01:05", ((TextView) row(list, 0).findViewById(R.id.tvDuration)).getText().toString());
        assertEquals("01:02:05", ((TextView) row(list, 1).findViewById(R.id.tvDuration)).getText().toString());

        activity.findViewById(R.id.ivSearch).performClick();
        ((TextView) activity.findViewById(R.id.edtSearch)).setText("B.");
        layout(activity);
        assertEquals(Arrays.asList("b.mp4"), names(list));

        // With duration off, a newly opened folder hides the duration field.
        TestSupport.storeBoolean("duration", "duration", false);
        list = openFolder().findViewById(R.id.rvFolder);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvDuration).getVisibility());
    }

    @Test
    public void allVideosFollowTheStoredSort() {
        // NAME_DESC in the default preferences orders all three by name descending: c, b, a.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("sort_type", FolderListActivity.NAME_DESC).commit();
        // No path extra: the screen lists all three videos, c.mp4 from Sub included.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        layout(activity);
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), names((RecyclerView) activity.findViewById(R.id.rvFolder)));
    }

    @Test
    public void menuSwitchesBetweenListAndTwoColumnGrid() {
        VideoActivity activity = openFolder();
        RecyclerView list = activity.findViewById(R.id.rvFolder);
        activity.findViewById(R.id.ivMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem grid = popup.getMenu().findItem(R.id.meGrid);
        // Calls the menu's listener directly instead of tapping through the popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(grid);
        layout(activity);
        // Grid mode has two columns and a row layout without the size field; the order is
        // unchanged.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertNull(row(list, 0).findViewById(R.id.tvSize));
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), names(list));

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.meList));
        layout(activity);
        assertNotNull(row(list, 0).findViewById(R.id.tvSize));
    }

    @Test
    public void rowTapPlaysTheFileInTheOfflinePlayer() {
        VideoActivity activity = openFolder();
        row((RecyclerView) activity.findViewById(R.id.rvFolder), 0).performClick();
        TestSupport.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffLineVideoPlayer.class.getName(), intent.getComponent().getClassName());
        // The tapped row's file path goes in the url extra.
        assertEquals(a.getPath(), intent.getStringExtra("url"));

        ActivityController<OffLineVideoPlayer> controller = Robolectric.buildActivity(OffLineVideoPlayer.class, intent).setup();
        VideoView video = videoView(controller.get());
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(a.getPath(), shadow.getVideoURIString());
        // With default settings playback starts at once and a media controller is attached.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));

        // Pause and resume follow the activity lifecycle; back finishes the activity and destroy
        // stops the video.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
    }

    @Test
    public void offlinePlayerObeysAutoPlayAndControlSettings() {
        // With autoPlay and control off the URI is still set, but playback does not start and no
        // media controller is attached.
        TestSupport.storeBoolean("autoPlay", "autoPlay", false);
        TestSupport.storeBoolean("control", "control", false);
        OffLineVideoPlayer player = Robolectric.buildActivity(OffLineVideoPlayer.class,
                new Intent().putExtra("url", a.getPath())).setup().get();
        VideoView video = videoView(player);
        assertEquals(a.getPath(), shadowOf(video).getVideoURIString());
        assertTrue(shadowOf(video).getCurrentVideoState() != ShadowVideoView.START);
        assertNull(ReflectionHelpers.getField(video, "mMediaController"));
    }
}
