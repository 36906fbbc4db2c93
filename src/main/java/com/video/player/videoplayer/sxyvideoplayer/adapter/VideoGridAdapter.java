/*
 * Shows videos as grid cells with name, duration and a MediaStore thumbnail. Tapping a cell runs
 * fullads' showad, and its callback opens OffLineVideoPlayer with the video's path as "url". The
 * shown list is the caller's own list, which filter() clears and refills by name from a copy taken
 * at construction.
 */
package com.video.player.videoplayer.sxyvideoplayer.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.player.videoplayer.sxyvideoplayer.OffLineVideoPlayer;
import com.video.player.videoplayer.sxyvideoplayer.R;
import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;
import com.video.player.videoplayer.sxyvideoplayer.model.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    final int ITEM_VIEW = 0;
    List<Video> AdapterList;
    Activity activity;
    /**
     * Copy made at construction; filter() rebuilds the shown list only from it, so videos added to
     * the caller's list later disappear at the next filter call.
     */
    private List<Video> arraylist;


    public VideoGridAdapter(Activity activity, List<Video> albviewlist) {
        this.AdapterList = albviewlist;
        this.activity = activity;
        // A separate list is needed because filter() clears AdapterList, which is the caller's
        // list object.
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(AdapterList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {
            case ITEM_VIEW:
                view = LayoutInflater.from(activity).inflate(R.layout.row_video_grid, parent, false);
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

            Video video = AdapterList.get(position);

            viewHolder.tvName.setText(video.getName());
            // The duration is shown exactly as the model's string.
            viewHolder.tvDuration.setText(video.getDuration());

            // The thumbnail is fetched synchronously for each cell as it is bound, keyed by the
            // video's MediaStore id.
            setThumbs(video.get_ID(), viewHolder.ivImage);


            viewHolder.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // OffLineVideoPlayer starts only when showad invokes callbackCallfinal.
                    fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                        @Override
                        public void callbackCallfinal() {

                            Intent intent = new Intent(activity, OffLineVideoPlayer.class);
                            // The path is read at click time by the position captured at bind.
                            intent.putExtra("url", AdapterList.get(position).getPath());
                            activity.startActivity(intent);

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
     * Holds the row_video_grid views found once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvName, tvDuration;
        LinearLayout llMainView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            llMainView = itemView.findViewById(R.id.llMainView);
        }

    }

    /**
     * Requests the MINI_KIND thumbnail with inSampleSize 1, so there is no reduction by sampling.
     * A null result clears the image.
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
        // The query and each name are lowercased with the default locale, which makes this a
        // case-insensitive substring match. For example, "trip" matches "Beach Trip.mp4". An empty
        // query restores every video.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing the caller's list first means every call rebuilds it in the copy's order.
        AdapterList.clear();
        if (charText.length() == 0) {
            AdapterList.addAll(arraylist);
        } else {
            for (Video wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    AdapterList.add(wp);
                }
            }
        }

        notifyDataSetChanged();
    }
}
