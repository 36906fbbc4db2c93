/*
 * Shows the device's video folders, or a flat list of videos, in one RecyclerView, with search
 * filtering, a saved sort choice, and a way to hide selected folders by renaming them with a
 * leading dot. Loading runs in the getAllFolders and getAllVideos AsyncTasks. Each task reads the
 * sort type from default preferences in the background, then builds a fresh adapter on the UI
 * thread. Hidden folders are kept as a Gson-serialized Folder list under "hildeFolder" in the
 * "folder" preferences, and every hide, reveal and load path reads that list again. Revealing them
 * needs whichever saved pattern, PIN or fingerprint lock exists. After that, isShowHideFolder
 * keeps the hidden folders in the list until they are hidden again.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.video.player.videoplayer.sxyvideoplayer.adapter.FolderAdapter;
import com.video.player.videoplayer.sxyvideoplayer.adapter.VideoListAdapter;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.BannerView;
import com.video.player.videoplayer.sxyvideoplayer.model.Folder;
import com.video.player.videoplayer.sxyvideoplayer.model.Video;
import com.video.player.videoplayer.sxyvideoplayer.utils.VideoandFoldersUtility;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is also the fingerprint helper's callback. Scan results reach the onAuth* methods
 * whenever scanning runs between onResume and onPause, whether or not the fingerprint dialog is
 * open.
 */
public class FolderListActivity extends AppCompatActivity implements FingerPrintAuthCallback {

    /**
     * Key in the default shared preferences. Both loading tasks read it again in the background,
     * so the stored value, not mSortingType, decides each load's order.
     */
    private static final String SORT_TYPE_PREFERENCE_KEY = "sort_type";
    /**
     * These codes are stored as plain ints and passed unchanged to fetchAllVideos, so renumbering
     * them would change what already-saved choices mean. DATE_DESC is the default wherever the key
     * is missing.
     */
    public static final int NAME_ASC = 0;
    public static final int NAME_DESC = 1;
    public static final int DATE_ASC = 2;
    public static final int DATE_DESC = 3;
    public static final int SIZE_ASC = 4;
    public static final int SIZE_DESC = 5;
    ImageView ivSearch, ivSort;
    EditText edtSearch;
    RecyclerView rvFolder;
    ImageView ivMenu, ivMenuHide;
    Activity activity;
    TextView tvTotalFolder;
    ImageView ivDismiss;
    RelativeLayout rlHeader1;
    FolderAdapter folderAdapter;
    VideoListAdapter videoListAdapter;
    /**
     * True after "videos" is chosen from the main menu. It decides which adapter the search box
     * filters and which task a sort change reruns.
     */
    boolean isVideoShow = false;
    /**
     * Written again by each loading task from preferences, so it only mirrors the stored value.
     */
    private int mSortingType;
    /**
     * Replaced by each folder load. The adapter, the selection counter, onBackPressed and the hide
     * action all read this same list.
     */
    private List<Folder> folders = new ArrayList<>();
    private List<Video> videos = new ArrayList<>();
    ImageView ivDelete;
    /**
     * Holds only the fingerprint dialog, so onAuthSuccess can tell whether it is showing. The
     * pattern and PIN dialogs use local variables.
     */
    Dialog dialog;
    /**
     * True while hidden folders are revealed. It picks the menu resource (menu_main_with_hide or
     * menu_main), and while true, onPostExecute does not filter out saved hidden folders.
     */
    boolean isShowHideFolder = false;
    /**
     * Scratch copy of the saved hidden-folder list. Every path loads it from preferences before
     * use, so values left from earlier use are never relied on.
     */
    ArrayList<Folder> hildeFolderList = new ArrayList<>();
    /**
     * Stored pattern string, refreshed from "Pattern_folder" before each lock decision and each
     * pattern check.
     */
    String Pattern;
    Menu menuOpts;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    String Goto = "";

    /**
     * Formats epoch milliseconds with the default time zone through Calendar. Locale.US keeps the
     * digits and separators the same on every device.
     */
    public static String humanReadableDate(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Example with si false: 1536 bytes uses unit 1024, exp is 1, prefix 'K', giving "1.5 KB".
     * With si true, 1536 gives "1.5 kB". Any value below the unit, such as 999, returns "999 B".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the largest power of unit not above bytes. For 1536 and 1024 the log ratio is
        // about 1.06, which truncates to 1.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // exp - 1 indexes the prefix string, so exp 1 picks kilo and exp 6 picks exa. The SI set
        // starts with a lowercase k.
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Example: "3725000" is 3725 s, giving "01:02:05". "90000" is 90 s, giving "01:30". "45000"
     * gives "45s". A null argument returns an empty string.
     */
    public static String parseTimeFromMilliseconds(String mili) {
        if (mili == null) {
            return "";
        } else {
            // Long.parseLong throws NumberFormatException for non-numeric text after trimming. The
            // division is integer division, so sub-second remainders are dropped before floor.
            long time = (long) Math.floor(Long.parseLong(mili.trim()) / 1000);

            // Under one minute, only seconds are shown, with an "s" suffix and no colon.
            if (time <= 59) {
                return prependZero((int) time) + "s";
            } else {
                long min = (long) Math.floor(time / 60);
                String h;

                // The hours part appears only from 60 minutes up. min is then reduced to the
                // minutes within the hour.
                if (min <= 59) {
                    h = "";
                } else {
                    h = prependZero((int) Math.floor(min / 60)) + ":";
                    min = min % 60;
                }

                long sec = time % 60;

                return h + prependZero((int) min) + ":" + prependZero((int) sec);

            }
        }
    }

    /**
     * Pads single digits only: 7 becomes "07" and 12 stays "12". Hours of 100 or more print in
     * full.
     */
    private static String prependZero(int value) {
        return String.valueOf(value < 10 ? ("0" + value) : value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        activity = this;

        // Must follow setContentView, because bannerads looks up the llbanner container in this
        // layout.
        bannerads();
        ivSearch = findViewById(R.id.ivSearch);
        ivSort = findViewById(R.id.ivSort);
        edtSearch = findViewById(R.id.edtSearch);
        rvFolder = findViewById(R.id.rvFolder);
        ivMenu = findViewById(R.id.ivMenu);
        tvTotalFolder = findViewById(R.id.tvTotalFolder);
        ivDismiss = findViewById(R.id.ivDismiss);
        rlHeader1 = findViewById(R.id.rlHeader1);
        ivDelete = findViewById(R.id.ivDelete);
        ivMenuHide = findViewById(R.id.ivMenuHide);

        // Created once here. Scanning itself starts in onResume and stops in onPause.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);

        // Only makes the search field visible. Filtering happens in the TextWatcher added below.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setVisibility(View.VISIBLE);
            }
        });

        // The back arrow first closes an open search field. Only a second press leaves through
        // onBackPressed, which may itself first end selection mode.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtSearch.getVisibility() == View.VISIBLE) {
                    edtSearch.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
            }
        });

        // Hides the selection header but leaves folder selection flags set. Only onBackPressed
        // clears them.
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlHeader1.setVisibility(View.GONE);
            }
        });

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Loaded here for the first menu use. Later loads reread the same key themselves.
        mSortingType = sharedPref.getInt(SORT_TYPE_PREFERENCE_KEY, DATE_DESC);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFolder.setLayoutManager(linearLayoutManager);
        // A new PopupMenu is built on every click. Its resource depends on isShowHideFolder at
        // that moment.
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(activity, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Switches back to the folder view and reloads folders with the saved
                            // sort.
                            case R.id.meAll:
                                isVideoShow = false;
                                new getAllFolders(activity).execute();
                                item.setChecked(true);
                                return false;
                            // Switches to the video list. From now on the search box and sort
                            // changes act on videos.
                            case R.id.meVideo:
                                isVideoShow = true;
                                new getAllVideos(activity).execute();
                                item.setChecked(true);

                                return false;

                            // The title text decides the direction. "Show Hide Folder" reveals the
                            // saved hidden folders, and any other title hides them again.
                            case R.id.mehide:
                                if (item.getTitle().equals("Show Hide Folder")) {
                                    SharedPreferences sharedPreferences1;
                                    // Three separate preference files hold the pattern, PIN and
                                    // fingerprint settings. An empty string in each means that
                                    // lock is not set.
                                    sharedPreferences1 = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                                    Pattern = sharedPreferences1.getString("Pattern", "");
                                    SharedPreferences sharedPreferences2;
                                    sharedPreferences2 = getSharedPreferences("Pin_folder", MODE_PRIVATE);
                                    String Pin = sharedPreferences2.getString("Pin", "");

                                    SharedPreferences sharedPreferences3;
                                    sharedPreferences3 = getSharedPreferences("finger_folder", MODE_PRIVATE);
                                    String Finger = sharedPreferences3.getString("finger", "");
                                    // With no lock saved, the folders are revealed at once,
                                    // without a prompt.
                                    if (Pattern.equals("") && Pin.equals("") && Finger.equals("")) {
                                        SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
                                        Gson gson = new Gson();
                                        String json = sp.getString("hildeFolder", "");
                                        java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
                                        }.getType();
                                        hildeFolderList = gson.fromJson(json, type);

                                        if (hildeFolderList == null) {
                                            hildeFolderList = new ArrayList<>();
                                        }
                                        for (int i = 0; i < hildeFolderList.size(); i++) {
                                            String Path = hildeFolderList.get(i).getPath();
                                            String Parentpath = new File(Path).getParent();


                                            // Reveal renames ".name" back to "name" inside the
                                            // parent of the stored path. renameTo returns false
                                            // when the dotted folder is missing, and that result
                                            // is only logged.
                                            File filed1 = new File(Parentpath, "." + hildeFolderList.get(i).getName());
                                            File filed2 = new File(Parentpath, hildeFolderList.get(i).getName());

                                            boolean rennamefile = filed1.renameTo(filed2);
                                            Log.e("ss", "show" + rennamefile);
                                        }
                                        // Set before the reload so that onPostExecute keeps the
                                        // hidden folders in the shown list.
                                        isShowHideFolder = true;
                                        new getAllFolders(activity).execute();
                                    } else if (!Pattern.equals("") && Pin.equals("") && Finger.equals("")) {
                                        Goto = "pattern";
                                        ShowPattern();
                                    } else if (Pattern.equals("") && !Pin.equals("") && Finger.equals("")) {
                                        Goto = "pattern";
                                        ShowPin();
                                    } else if (Pattern.equals("") && Pin.equals("") && !Finger.equals("")) {
                                        Goto = "pattern";
                                        ShowFinger();
                                    } else {
                                        Goto = "pattern";
                                        if (!Pattern.equals("")) {
                                            ShowPattern();
                                        } else if (!Pin.equals("")) {
                                            ShowPin();
                                        } else {
                                            ShowFinger();
                                        }
                                    }

                                } else {
                                    // Hiding again reverses the reveal: "name" becomes ".name".
                                    // The saved list stays as it is, so those names are filtered
                                    // out again once isShowHideFolder is false.
                                    SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
                                    Gson gson = new Gson();
                                    String json = sp.getString("hildeFolder", "");
                                    java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
                                    }.getType();
                                    hildeFolderList = gson.fromJson(json, type);

                                    if (hildeFolderList == null) {
                                        hildeFolderList = new ArrayList<>();
                                    }
                                    for (int i = 0; i < hildeFolderList.size(); i++) {
                                        String Path = hildeFolderList.get(i).getPath();
                                        String Parentpath = new File(Path).getParent();


                                        File filed1 = new File(Parentpath, hildeFolderList.get(i).getName());
                                        File filed2 = new File(Parentpath, "." + hildeFolderList.get(i).getName());

                                        boolean rennamefile = filed1.renameTo(filed2);
                                        Log.e("ss", "show" + rennamefile);
                                    }
                                    isShowHideFolder = false;
                                    new getAllFolders(activity).execute();
                                }
                                return false;
                        }
                        return false;
                    }
                });
                // The hide-aware menu is used only while hidden folders are revealed.
                if (isShowHideFolder) {
                    popup.inflate(R.menu.menu_main_with_hide);
                } else {
                    popup.inflate(R.menu.menu_main);
                }
                popup.show();
                // Kept only after show(). The popup is rebuilt on the next click anyway.
                menuOpts = popup.getMenu();
            }
        });
        // Each sort item saves its code and reloads the current view. An unknown item id falls
        // back to DATE_DESC.
        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(activity, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.sort_name_asc:
                                updateSharedPreferenceAndGetNewList(NAME_ASC);
                                item.setChecked(true);
                                return false;
                            case R.id.sort_name_dsc:
                                updateSharedPreferenceAndGetNewList(NAME_DESC);
                                item.setChecked(true);

                                return false;
                            case R.id.sort_date_asc:
                                updateSharedPreferenceAndGetNewList(DATE_ASC);
                                item.setChecked(true);

                                return false;
                            case R.id.sort_date_dsc:
                                updateSharedPreferenceAndGetNewList(DATE_DESC);
                                item.setChecked(true);

                                return false;
                            case R.id.sort_size_asc:
                                updateSharedPreferenceAndGetNewList(SIZE_ASC);
                                item.setChecked(true);

                                return false;
                            case R.id.sort_size_dsc:
                                updateSharedPreferenceAndGetNewList(SIZE_DESC);
                                item.setChecked(true);

                                return false;
                            default:
                                updateSharedPreferenceAndGetNewList(DATE_DESC);
                                item.setChecked(true);

                                return false;

                        }
                    }
                });
                popup.inflate(R.menu.menu_sort);
                popup.show();
            }
        });

        // Hides every folder marked selected in the shown list. Each is renamed with a leading dot
        // and recorded in the saved hidden list.
        ivMenuHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(activity, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.mehide:
                                for (int i = 0; i < folders.size(); i++) {
                                    if (folders.get(i).isSelected()) {
                                        String Path = folders.get(i).getPath();
                                        String Parentpath = new File(Path).getParent();


                                        // The rename happens inside the parent of the folder's
                                        // stored path. The new name is the old one with "."
                                        // prepended.
                                        File filed1 = new File(Parentpath, folders.get(i).getName());
                                        File filed2 = new File(Parentpath, "." + folders.get(i).getName());

                                        boolean rennamefile = filed1.renameTo(filed2);
                                        Log.e("filehide", String.valueOf(rennamefile));
                                        // The saved list is read again for each selected folder,
                                        // so several folders hidden in one action all add to the
                                        // same stored list.
                                        SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
                                        Gson gson = new Gson();
                                        String json = sp.getString("hildeFolder", "");
                                        java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
                                        }.getType();
                                        hildeFolderList = gson.fromJson(json, type);

                                        if (hildeFolderList == null) {
                                            hildeFolderList = new ArrayList<>();
                                        }
                                        boolean isSaved = false;
                                        for (int j = 0; j < hildeFolderList.size(); j++) {
                                            // Entries are matched by name, ignoring case, with no
                                            // break. Every matching entry is replaced, and two
                                            // folders with the same name in different parents
                                            // share one entry.
                                            if (hildeFolderList.get(j).getName().equalsIgnoreCase(folders.get(i).getName())) {
                                                hildeFolderList.set(j, folders.get(i));
                                                isSaved = true;
                                            }
                                        }
                                        if (!isSaved) {
                                            hildeFolderList.add(folders.get(i));
                                        }
                                        // commit writes synchronously. Preferences also update in
                                        // memory at once, so the reload below sees the new entry.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("hildeFolder", gson.toJson(hildeFolderList));
                                        editor.commit();
                                    }
                                    // The toast and reload run once, at the last index. With an
                                    // empty folder list nothing happens, not even a toast.
                                    if (i == folders.size() - 1) {
                                        Toast.makeText(activity, "Hide Folder", Toast.LENGTH_SHORT).show();
                                        new getAllFolders(activity).execute();
                                    }
                                }
                                return false;
                        }
                        return false;
                    }
                });
                popup.inflate(R.menu.menu_hide);
                popup.show();
            }
        });
        // First load. The saved sort applies and the hidden folders are filtered out.
        new getAllFolders(this).execute();

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapters exist only after a load finishes, so typing before then does
                // nothing. Text is lowercased with the device locale before filtering.
                if (isVideoShow) {
                    if (videoListAdapter != null) {
                        String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                        videoListAdapter.filter(text);
                    }
                } else {
                    if (folderAdapter != null) {
                        String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                        folderAdapter.filter(text);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When selection mode is open, back ends it. It clears both the check-box and selected
        // flags on every folder and does not leave the screen.
        if (rlHeader1.getVisibility() == View.VISIBLE) {
            rlHeader1.setVisibility(View.GONE);
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).setShowallChck(false);
                folders.get(i).setSelected(false);
            }
            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saves the new sort code and reruns whichever view is active. That task reads the code back
     * from preferences.
     */
    private void updateSharedPreferenceAndGetNewList(int sortingType) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(SORT_TYPE_PREFERENCE_KEY, sortingType);
        // apply updates the in-memory preferences right away, so the background read in the new
        // task already sees the new sort type.
        editor.apply();
        if (isVideoShow) {
            new getAllVideos(activity).execute();
        } else {
            new getAllFolders(this).execute();
        }
    }

    /**
     * Auto-reveals saved hidden folders when the "hidden" flag in "Hidden" preferences is true. It
     * then sets isShowHideFolder and starts another folder load.
     */
    public void showHideFile() {
        SharedPreferences sharedPreferences = getSharedPreferences("Hidden", MODE_PRIVATE);
        boolean hidden = sharedPreferences.getBoolean("hidden", false);
        // The isShowHideFolder check also stops a loop. The reload started here calls this method
        // again from onPostExecute, but by then the flag is already true.
        if (hidden && !isShowHideFolder) {
            SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString("hildeFolder", "");
            java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
            }.getType();
            hildeFolderList = gson.fromJson(json, type);

            if (hildeFolderList == null) {
                hildeFolderList = new ArrayList<>();
            }
            for (int i = 0; i < hildeFolderList.size(); i++) {
                String Path = hildeFolderList.get(i).getPath();
                String Parentpath = new File(Path).getParent();


                File filed1 = new File(Parentpath, "." + hildeFolderList.get(i).getName());
                File filed2 = new File(Parentpath, hildeFolderList.get(i).getName());

                boolean rennamefile = filed1.renameTo(filed2);
                Log.e("ss", "show" + rennamefile);
            }
            isShowHideFolder = true;
            new getAllFolders(activity).execute();
        }
    }

    /**
     * Loads folders off the UI thread, then on the UI thread filters out saved hidden names,
     * installs a new FolderAdapter and wires the selection callbacks.
     */
    private class getAllFolders extends AsyncTask<Void, Void, Void> {
        // Handed to the shown list only on the UI thread, in onPostExecute.
        private List<Folder> fetchedFolders;

        /**
         * The argument is not stored. The task uses the outer activity field.
         */
        getAllFolders(Activity activity) {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            mSortingType = sharedPref.getInt(SORT_TYPE_PREFERENCE_KEY, DATE_DESC);
            final VideoandFoldersUtility videoanFoldersUtility = new VideoandFoldersUtility(FolderListActivity.this);
            // fetchAllFolders takes no sort argument. The sort type goes only to this earlier
            // fetchAllVideos call on the same utility instance.
            videoanFoldersUtility.fetchAllVideos(mSortingType);
            fetchedFolders = videoanFoldersUtility.fetchAllFolders();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // fetchedFolders becomes the shared list itself, so the clear and addAll below change
            // this same object.
            folders = fetchedFolders;
            SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString("hildeFolder", "");
            java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
            }.getType();
            hildeFolderList = gson.fromJson(json, type);

            if (hildeFolderList == null) {
                hildeFolderList = new ArrayList<>();
            }
            // May set isShowHideFolder to true and start a second load. The flag is read after
            // this call, so this run then also keeps hidden folders.
            showHideFile();
            // A folder is kept unless its name matches a saved hidden name, ignoring case.
            // Example: saved ["Movies"] and loaded ["movies", "Camera"] leave ["Camera"]. With an
            // empty saved list, ismatch stays false and every folder is kept.
            boolean ismatch = false;
            ArrayList<Folder> visibleFolders = new ArrayList<>();
            for (int i = 0; i < folders.size(); i++) {
                for (int j = 0; j < hildeFolderList.size(); j++) {
                    if (hildeFolderList.get(j).getName().equalsIgnoreCase(folders.get(i).getName())) {
                        ismatch = true;
                        break;

                    } else {
                        ismatch = false;
                    }
                }

                if (!ismatch) {
                    visibleFolders.add(folders.get(i));
                }
            }

            // While revealed, the full list stays, including hidden names. Otherwise only the
            // visible folders remain.
            if (!isShowHideFolder) {
                folders.clear();
                folders.addAll(visibleFolders);
            }

            // A new adapter is built on every load. Search and selection callbacks act on the
            // current one.
            folderAdapter = new FolderAdapter(activity, folders, false);
            rvFolder.setAdapter(folderAdapter);

            // A fresh adapter starts with nothing counted as selected, so the counter reads 0 out
            // of the folder count.
            tvTotalFolder.setText("0" + "/" + folders.size());
            folderAdapter.RegisterClick(new FolderAdapter.ClickItemFolder() {
                @Override
                public void ClickLongPress() {
                    rlHeader1.setVisibility(View.VISIBLE);

                }

                @Override
                public void ClickSelectitem() {
                    int total = 0;
                    for (int i = 0; i < folders.size(); i++) {
                        if (folders.get(i).isSelected()) {
                            total++;
                        }
                    }
                    tvTotalFolder.setText(total + "/" + folders.size());
                }
            });
            super.onPostExecute(aVoid);
        }

    }


    /**
     * Loads the flat video list in the saved sort order. The result goes into the shared videos
     * field, which the UI thread reads in onPostExecute.
     */
    private class getAllVideos extends AsyncTask<Void, Void, Void> {

        getAllVideos(Activity activity) {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SharedPreferences sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(activity);
            mSortingType = sharedPref.getInt(SORT_TYPE_PREFERENCE_KEY, DATE_DESC);
            videos = new VideoandFoldersUtility(activity).fetchAllVideos(mSortingType);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A new VideoListAdapter replaces whatever adapter the RecyclerView held, including
            // the folder adapter.
            videoListAdapter = new VideoListAdapter(activity, videos);
            rvFolder.setAdapter(videoListAdapter);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Full-screen pattern prompt. A match reveals every saved hidden folder and reloads. A
     * mismatch clears the drawing for another try.
     */
    private void ShowPattern() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pattern);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PatternLockView mPatternLockView = dialog.findViewById(R.id.patter_lock_view);
        SharedPreferences sharedPreferences = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
        // Read again here so the comparison uses the currently saved pattern.
        Pattern = sharedPreferences.getString("Pattern", "");
        mPatternLockView.setCorrectStateColor(ContextCompat.getColor(activity, R.color.green));

        mPatternLockView.setNormalStateColor(ContextCompat.getColor(activity, R.color.white));

        mPatternLockView.setWrongStateColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The drawn pattern is turned into the library's string form and compared with the
                // saved one for an exact match.
                if (Pattern.equals(PatternLockUtils.patternToString(mPatternLockView, pattern))) {
                    mPatternLockView.clearPattern();
                    dialog.dismiss();
                    SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = sp.getString("hildeFolder", "");
                    java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
                    }.getType();
                    hildeFolderList = gson.fromJson(json, type);

                    if (hildeFolderList == null) {
                        hildeFolderList = new ArrayList<>();
                    }
                    for (int i = 0; i < hildeFolderList.size(); i++) {
                        String Path = hildeFolderList.get(i).getPath();
                        String Parentpath = new File(Path).getParent();


                        File filed1 = new File(Parentpath, "." + hildeFolderList.get(i).getName());
                        File filed2 = new File(Parentpath, hildeFolderList.get(i).getName());

                        boolean rennamefile = filed1.renameTo(filed2);
                        Log.e("ss", "show" + rennamefile);
                    }
                    isShowHideFolder = true;
                    new getAllFolders(activity).execute();
                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    mPatternLockView.clearPattern();
                }
            }

            @Override
            public void onCleared() {

            }
        });
        dialog.show();
    }

    /**
     * Full-screen PIN prompt. It follows the same reveal-and-reload path as the pattern prompt
     * when the entered PIN equals the saved one.
     */
    private void ShowPin() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PinLockView mPinLockView = dialog.findViewById(R.id.pin_lock_view);
        IndicatorDots mIndicatorDots = dialog.findViewById(R.id.indicator_dots);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        SharedPreferences sharedPreferences = getSharedPreferences("Pin_folder", MODE_PRIVATE);
        final String Pin = sharedPreferences.getString("Pin", "");
        // With the length set to 4, onComplete fires once four digits are entered, and that PIN is
        // compared with the saved one.
        mPinLockView.setPinLength(4);
        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

        mPinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // The saved value is captured once when the dialog opens. The comparison is exact
                // string equality.
                if (Pin.equals(pin)) {
                    mPinLockView.resetPinLockView();
                    dialog.dismiss();
                    SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = sp.getString("hildeFolder", "");
                    java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
                    }.getType();
                    hildeFolderList = gson.fromJson(json, type);

                    if (hildeFolderList == null) {
                        hildeFolderList = new ArrayList<>();
                    }
                    for (int i = 0; i < hildeFolderList.size(); i++) {
                        String Path = hildeFolderList.get(i).getPath();
                        String Parentpath = new File(Path).getParent();


                        File filed1 = new File(Parentpath, "." + hildeFolderList.get(i).getName());
                        File filed2 = new File(Parentpath, hildeFolderList.get(i).getName());

                        boolean rennamefile = filed1.renameTo(filed2);
                        Log.e("ss", "show" + rennamefile);
                    }
                    isShowHideFolder = true;
                    new getAllFolders(activity).execute();
                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    mPinLockView.resetPinLockView();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });
        dialog.show();
    }

    /**
     * Stored in the field, not a local, because the fingerprint result arrives in onAuthSuccess.
     * That method acts only while this dialog is showing.
     */
    private void ShowFinger() {
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_finger);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvCancel = dialog.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog. Scanning keeps running until onPause.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning runs as long as the activity is in the foreground, not only while the
        // fingerprint dialog is open.
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFingerPrintAuthHelper.stopAuth();
    }

    /**
     * No message is shown for missing hardware, no enrolled fingerprints or an old platform. The
     * fingerprint prompt then simply never succeeds.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Ignores fingerprint matches made while the dialog is closed, so touching the sensor
        // elsewhere on this screen reveals nothing.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        SharedPreferences sharedPreferences = getSharedPreferences("finger_folder", MODE_PRIVATE);
        String Finger = sharedPreferences.getString("finger", "");
        // The fingerprint setting is checked again after dismissing. If it is empty, the dialog
        // closes without revealing anything.
        if (!Finger.equalsIgnoreCase("")) {
            SharedPreferences sp = getSharedPreferences("folder", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString("hildeFolder", "");
            java.lang.reflect.Type type = new TypeToken<List<Folder>>() {
            }.getType();
            hildeFolderList = gson.fromJson(json, type);

            if (hildeFolderList == null) {
                hildeFolderList = new ArrayList<>();
            }
            for (int i = 0; i < hildeFolderList.size(); i++) {
                String Path = hildeFolderList.get(i).getPath();
                String Parentpath = new File(Path).getParent();


                File filed1 = new File(Parentpath, "." + hildeFolderList.get(i).getName());
                File filed2 = new File(Parentpath, hildeFolderList.get(i).getName());

                boolean rennamefile = filed1.renameTo(filed2);
                Log.e("ss", "show" + rennamefile);
            }
            isShowHideFolder = true;
            new getAllFolders(activity).execute();
        }
    }

    /**
     * Codes other than the three listed are ignored. Code 566 closes nothing and shows nothing.
     */
    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // 456: finger not recognized, 566: non-recoverable, 843: recoverable
        switch (errorCode) {
            case 456:
                Toast.makeText(activity, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();
                break;
            case 566:

                break;
            case 843:
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Requests a banner from the BannerView singleton. Each success replaces the container's
     * contents, so only the latest banner view is shown. Failures are only logged.
     */
    private void bannerads() {
        final LinearLayout adContainer = findViewById(R.id.llbanner);
        BannerView.getInstance().BannerAds(activity, 2, 1, getString(R.string.banner_ad_unit_id), new BannerView.MyCallback() {
            @Override
            public void callbackCallSuccess(View view) {
                adContainer.removeAllViews();
                adContainer.addView(view);
            }

            @Override
            public void callbackCallFail(String error) {
                Log.d("error", error);
            }

            @Override
            public void callbackCallClose() {

            }
        });

    }
}
