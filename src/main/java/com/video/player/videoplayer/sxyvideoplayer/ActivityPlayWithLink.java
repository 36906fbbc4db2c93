/*
 * Lets the user save named links and lists them in a vertical RecyclerView, keeping the whole list
 * as one JSON string under the "LinkArray" key of the "Linkdata" preferences. onCreate parses that
 * JSON with Gson and passes the resulting list object to LinkAdapter. The Save button appends to
 * that same list, writes the full list back as JSON and tells the adapter to refresh. The paste
 * icon inserts clipboard text into the link field, and a banner ad is requested into its container
 * when the screen opens.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.player.videoplayer.sxyvideoplayer.adapter.LinkAdapter;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.BannerView;
import com.video.player.videoplayer.sxyvideoplayer.model.LinkModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityPlayWithLink extends AppCompatActivity {

    EditText edtLinkName, edtLink;
    Button BtnSave;
    /**
     * This initial empty list is replaced in onCreate by the parsed one, and that replacement is
     * the object both the adapter and the Save handler use.
     */
    ArrayList<LinkModel> arrayLink = new ArrayList<>();
    RecyclerView rvplayLink;
    LinkAdapter linkAdapter;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_with_link);
        rvplayLink = findViewById(R.id.rvPlayLink);
        edtLinkName = findViewById(R.id.edtLinkName);
        edtLink = findViewById(R.id.edtLink);
        BtnSave = findViewById(R.id.BtnSave);
        activity = this;

        bannerads();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvplayLink.setLayoutManager(mLayoutManager);

        findViewById(R.id.ivPaste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paste();
            }
        });


        SharedPreferences sharedPrefs = getSharedPreferences(
                "Linkdata", Context.MODE_PRIVATE);
        // One editor is created here and reused by every later save, each of which rewrites the
        // same key.
        final SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        // With nothing stored yet the default empty string is what gets handed to Gson.
        String firstTime = sharedPrefs.getString("LinkArray", "");
        final Gson gson = new Gson();
        arrayLink = gson.fromJson(firstTime, new TypeToken<List<LinkModel>>() {
        }.getType());

        // A missing or empty stored value does not parse to a list, so an empty list is used
        // instead and the first save starts from nothing.
        if (arrayLink == null) {
            arrayLink = new ArrayList<>();

        }

        linkAdapter = new LinkAdapter(activity, arrayLink);
        rvplayLink.setAdapter(linkAdapter);

        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is rejected, and the name is checked before the
                // link; a value of only spaces passes both checks.
                if (edtLinkName.getText().toString().equals("")) {
                    Toast.makeText(ActivityPlayWithLink.this, "Enter Link Name", Toast.LENGTH_SHORT).show();
                } else if (edtLink.getText().toString().equals("")) {
                    Toast.makeText(ActivityPlayWithLink.this, "Enter Link", Toast.LENGTH_SHORT).show();
                } else {


                    // New links go to the end of the list with no duplicate check, so saving the
                    // same name and link twice stores two entries.
                    arrayLink.add(new LinkModel(
                            edtLinkName.getText().toString(),
                            edtLink.getText().toString()));

                    // The whole list is serialized again and replaces the previous JSON, and
                    // commit writes it synchronously before the list is redrawn.
                    String json = gson.toJson(arrayLink);
                    prefsEditor.putString("LinkArray", json);
                    prefsEditor.commit();

                    // The adapter was already set in onCreate, so normally only a refresh is
                    // needed; the other branch rebuilds it around the current list.
                    if (linkAdapter != null) {
                        linkAdapter.notifyDataSetChanged();
                    } else {
                        linkAdapter = new LinkAdapter(activity, arrayLink);
                        rvplayLink.setAdapter(linkAdapter);
                    }
                }
            }
        });

    }


    /**
     * Inserts clipboard text at the start of the link field's selection, leaving any selected text
     * in place after it.
     */
    public void paste() {

        // Below API 11 the older text-only clipboard service is used; newer versions read the
        // first item of the primary clip.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.getText() != null)
                edtLink.getText().insert(edtLink.getSelectionStart(), clipboard.getText());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            // Nothing to paste when the clipboard is empty
            if (clip == null || clip.getItemCount() == 0)
                return;
            // Only the first clip item is pasted, and an item with no text inserts nothing.
            ClipData.Item item = clip.getItemAt(0);
            if (item.getText() != null)
                edtLink.getText().insert(edtLink.getSelectionStart(), item.getText());
        }
    }

    /**
     * On success the ad view replaces whatever is in the banner container; a failure is only
     * logged, and closing does nothing.
     */
    private void bannerads() {
        final LinearLayout adContainer = findViewById(R.id.llbanner);

        BannerView.getInstance().BannerAds(activity, 1, 1, getString(R.string.fb_banner), new BannerView.MyCallback() {
            @Override
            public void callbackCallSuccess(View view) {
                adContainer.removeAllViews();
                adContainer.addView(view);
            }

            @Override
            public void callbackCallFail(String msg) {
                Log.d("error", msg);
            }

            @Override
            public void callbackCallClose() {

            }
        });
    }

}
