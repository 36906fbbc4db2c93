/*
 * Shows a list of videos on one screen: either every video, or only those in one folder. It
 * chooses based on whether "path" and "name" extras arrived. A background AsyncTask fetches the
 * list, then builds a list adapter and a grid adapter over the same data, with the list shown
 * first. The overflow menu swaps the layout manager and adapter pair. The search box filters both
 * adapters so the two views stay in step. A banner ad is requested as soon as the layout is set.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.video.player.videoplayer.sxyvideoplayer.adapter.VideoGridAdapter;
import com.video.player.videoplayer.sxyvideoplayer.adapter.VideoListAdapter;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.BannerView;
import com.video.player.videoplayer.sxyvideoplayer.model.Video;
import com.video.player.videoplayer.sxyvideoplayer.utils.VideoandFoldersUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoActivity extends AppCompatActivity {

    Activity activity;
    RecyclerView rvFolder;
    ImageView ivMenu, ivSearch;
    EditText edtSearch;
    /**
     * Replaced on the background thread in doInBackground, then read on the UI thread in
     * onPostExecute.
     */
    private List<Video> videos = new ArrayList<>();
    private String path, name;
    private VideoListAdapter videoAdapter;
    private VideoGridAdapter videoAdapterGrid;
    private static final String SORT_TYPE_PREFERENCE_KEY = "sort_type";

    /**
     * NewApi is suppressed because Settings.System.canWrite exists only from API 23. Whatever
     * request returned, the user sees a toast if the write-settings permission is still missing.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Settings.System.canWrite(this)) {
            Toast.makeText(this, "This permission is required.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        activity = this;
        bannerads();

        edtSearch = findViewById(R.id.edtSearch);
        ivSearch = findViewById(R.id.ivSearch);
        rvFolder = findViewById(R.id.rvFolder);
        ivMenu = findViewById(R.id.ivMenu);


        // With no extras, path and name both stay null, which later selects the all-videos fetch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("path");
            name = extras.getString("name");

        }

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes an open search box first, and only leaves the screen on a second
                // press.
                if (edtSearch.getVisibility() == View.VISIBLE) {
                    edtSearch.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
            }
        });

        TextView tvTitle = findViewById(R.id.tvTitle);
        if (name != null) {
            tvTitle.setText(name);
        }
        // The task starts before the layout manager is set. This is fine because the adapter is
        // attached only in onPostExecute, on the UI thread.
        new getAllVideos().execute();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFolder.setLayoutManager(linearLayoutManager);

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.meList:
                                // Each switch pairs a fresh layout manager with the matching
                                // adapter: one column for the list adapter, two columns for the
                                // grid adapter.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                rvFolder.setLayoutManager(linearLayoutManager);
                                rvFolder.setAdapter(videoAdapter);

                                break;
                            case R.id.meGrid:
                                rvFolder.setLayoutManager(new GridLayoutManager(activity, 2));
                                rvFolder.setAdapter(videoAdapterGrid);
                                break;

                        }
                        // Returning false reports that the click was not consumed, after the
                        // layout has already been switched.
                        return false;
                        
                    }
                });
                popupMenu.inflate(R.menu.menu_type);
                popupMenu.show();
            }
        });


        edtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Typing before the fetch finishes is ignored, because both adapters are null
                // until onPostExecute. The query is lowercased with the device locale and sent to
                // both adapters, so switching views keeps the same filter.
                if (videoAdapterGrid != null && videoAdapter != null) {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    videoAdapterGrid.filter(text);
                    videoAdapter.filter(text);
                }
            }
        });
    }

    private class getAllVideos extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Falls back to DATE_DESC when no sort type was ever saved. Only the all-videos fetch
            // uses it; the folder fetch ignores it.
            int sortType = PreferenceManager.getDefaultSharedPreferences(activity).getInt(SORT_TYPE_PREFERENCE_KEY, FolderListActivity.DATE_DESC);
            // Both extras missing means the all-videos mode, which uses the saved sort order.
            // Otherwise the folder path alone selects the videos.
            if (path == null && name == null)
                videos = new VideoandFoldersUtility(VideoActivity.this).fetchAllVideos(sortType);
            else
                videos = new VideoandFoldersUtility(VideoActivity.this).fetchVideosByFolder(path);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Both adapters wrap the same fetched list object.
            videoAdapter = new VideoListAdapter(VideoActivity.this, videos);
            videoAdapterGrid = new VideoGridAdapter(VideoActivity.this, videos);
            rvFolder.setAdapter(videoAdapter);
            super.onPostExecute(aVoid);
        }


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void bannerads() {

        final LinearLayout adContainer = findViewById(R.id.llbanner);
        // The loaded banner view comes back through callbackCallSuccess. A failure is only logged,
        // leaving the container as it was.
        BannerView.getInstance()
                .BannerAds(activity, 1, 1, getString(R.string.fb_banner),
                        new BannerView.MyCallback() {
                            @Override
                            public void callbackCallSuccess(View view) {
                                // Clearing the container first keeps at most one banner shown when
                                // the callback delivers a view.
                                adContainer.removeAllViews();
                                adContainer.addView(view);
                            }

                            @Override
                            public void callbackCallFail(String result) {
                                Log.d("error", result);
                            }

                            @Override
                            public void callbackCallClose() {

                            }
                        });
    }

}
