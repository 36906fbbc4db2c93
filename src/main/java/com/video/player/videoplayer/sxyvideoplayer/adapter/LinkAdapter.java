/*
 * Lists saved links as striped rows showing name and URL. Tapping a row runs fullads' showad, and
 * its callback opens OnlineVideoPlayer with the link's "url" and "title". The delete icon asks for
 * confirmation; a confirmed delete drops the link and rewrites the full list as JSON in
 * preferences. filter() points AdapterList either at the full list or at a fresh filtered list, so
 * which object it refers to depends on the last filter call.
 */
package com.video.player.videoplayer.sxyvideoplayer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.video.player.videoplayer.sxyvideoplayer.OnlineVideoPlayer;
import com.video.player.videoplayer.sxyvideoplayer.R;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;
import com.video.player.videoplayer.sxyvideoplayer.model.LinkModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for saved links. AdapterList is what is shown; arraylist is the caller's full list,
 * which filter() rebuilds from and a delete saves.
 */
public class LinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    final int ITEM_VIEW = 0;
    List<LinkModel> AdapterList;
    Activity activity;

    private List<LinkModel> arraylist;

    public LinkAdapter(Activity activity, List<LinkModel> albviewlist) {
        this.AdapterList = albviewlist;
        this.activity = activity;
        // Both fields start as the same list object, so until filter() gives AdapterList a list of
        // its own, a change through either field is a change to both.
        this.arraylist = albviewlist;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {
            case ITEM_VIEW:
                view = LayoutInflater.from(activity).inflate(R.layout.row_link, parent, false);
                RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;

            default:
                return null;
        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == ITEM_VIEW) {

            final ViewHolder viewHolder = (ViewHolder) holder;

            LinkModel model = AdapterList.get(position);

            // Stripes by shown position: even rows are white and odd rows use folder_row_color.
            if (position % 2 == 0) {
                viewHolder.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                viewHolder.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.folder_row_color));
            }

            viewHolder.tvName.setText(model.getName());
            viewHolder.tvLink.setText(model.getLink());

            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the confirmation dialog; nothing is removed or saved unless "Yes" is
                    // pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Delete Link ?");
                    builder.setMessage("Are you sure you want to delete");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Removes the item at the position this row was bound with, from the
                            // shown and the full list.
                            arraylist.remove(AdapterList.remove(position));
                            try {
                                // Position 0 falls back to a full refresh. Any other position
                                // animates the removal and rebinds the rows after it. For example,
                                // deleting position 3 of 6 rows leaves a size of 5, so rows 3 and
                                // 4 (count 5 − 3 = 2) are rebound.
                                if (position > 0) {
                                    notifyItemRemoved(position);
                                    // rebind the following rows so their stored positions stay current
                                    notifyItemRangeChanged(position, AdapterList.size() - position);
                                } else
                                    notifyDataSetChanged();
                            } catch (Exception e) {
                                // If the targeted notifications throw, a full refresh still brings
                                // the view in line with the list.
                                notifyDataSetChanged();
                                e.printStackTrace();
                            }

                            // Stores the full list as JSON under "LinkArray" in "Linkdata". commit()
                            // writes before returning.
                            SharedPreferences linkdata = activity.getSharedPreferences("Linkdata", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = linkdata.edit();
                            // Serialises arraylist, so links hidden by the current search are
                            // saved too.
                            String array = new Gson().toJson(arraylist);
                            editor.putString("LinkArray", array);
                            editor.commit();

                        }
                    });
                    // "No" only closes the dialog and changes nothing.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();

                }
            });

            viewHolder.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The player is started inside the fullads callback, so it opens only when
                    // showad invokes callbackCallfinal.
                    fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                        @Override
                        public void callbackCallfinal() {

                            // Reads the link at click time by the position captured at bind,
                            // passing its URL as "url" and its name as "title".
                            activity.startActivity(new Intent(activity, OnlineVideoPlayer.class)
                                    .putExtra("url", AdapterList.get(position).getLink())
                                    .putExtra("title", AdapterList.get(position).getName()));

                        }
                    });

                }
            });


        }

    }


    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        return AdapterList.size();
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {

        public LinearLayout linearNative;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the row_link views found once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llMainView;
        TextView tvName, tvLink;
        ImageView ivDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            llMainView = itemView.findViewById(R.id.llMainView);
            tvName = itemView.findViewById(R.id.tvName);
            tvLink = itemView.findViewById(R.id.tvLink);
            ivDelete = itemView.findViewById(R.id.ivDelete);

        }

    }

    /**
     * Fetches the MediaStore mini thumbnail for a video id with inSampleSize 1 (no sampling
     * reduction) and sets it on the view; the fetch runs on the calling thread.
     */
    private void setThumbs(long videoId, ImageView ivThumb) {

        ContentResolver cr = activity.getContentResolver();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Images.Thumbnails.MINI_KIND, options);

        ivThumb.setImageBitmap(thumbnail);

    }

    // Filter Class
    public void filter(String charText) {
        // Matches by name only, not by link text. The query and name share the default locale, so
        // case is ignored, and an empty query restores the full list.
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            // Points back at the original list object, so later deletes reach the caller's list
            // again.
            AdapterList = arraylist;
        } else {
            // The shown rows get a list of their own, so the caller's full list is left whole.
            AdapterList = new ArrayList<>();
            for (LinkModel wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    AdapterList.add(wp);
                }
            }
        }

        // A full refresh is used because the set of rows may change entirely.
        notifyDataSetChanged();
    }
}
