/*
 * Shows folders as striped RecyclerView rows, each with a name, an optional video count and a
 * checkbox for a selection mode. Tapping a row opens VideoActivity for that folder while
 * checkboxes are hidden. While they are shown, a tap toggles the folder's selected flag, just as
 * the checkbox does, and a long press shows every checkbox. Selection and checkbox visibility are
 * stored on the Folder objects, and the registered ClickItemFolder hears of each change. filter()
 * narrows the shown rows by name, working from a copy taken at construction.
 */
package com.video.player.videoplayer.sxyvideoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.player.videoplayer.sxyvideoplayer.R;
import com.video.player.videoplayer.sxyvideoplayer.VideoActivity;
import com.video.player.videoplayer.sxyvideoplayer.model.Folder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType returns it for every position, so onCreateViewHolder
     * always receives it.
     */
    final int ITEM_VIEW = 0;

    /**
     * This is the caller's list object itself, so when filter() clears and refills it, the
     * caller's list changes too.
     */
    List<Folder> AdapterList;
    Activity activity;
    /**
     * May stay null; each call site checks before calling it.
     */
    ClickItemFolder clickItemFolder;
    boolean folderhide = false;

    /**
     * Copy of the folders at construction. filter() rebuilds AdapterList only from this copy, so
     * folders added to the caller's list later disappear at the next filter call.
     */
    private List<Folder> arraylist;

    public FolderAdapter(Activity activity, List<Folder> albviewlist, boolean folderhide) {
        this.AdapterList = albviewlist;
        this.activity = activity;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(AdapterList);
        this.folderhide = folderhide;
    }


    /**
     * Holds one listener; a later call replaces an earlier one.
     */
    public void RegisterClick(ClickItemFolder itemFolder) {
        this.clickItemFolder = itemFolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {
            case ITEM_VIEW:
                view = LayoutInflater.from(activity).inflate(R.layout.row_folder, parent, false);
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

            Folder folder = AdapterList.get(position);

            // Stripes follow the shown position: even rows are white and odd rows use
            // folder_row_color, so filtering can change a folder's colour.
            if (position % 2 == 0) {
                viewHolder.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            } else {
                viewHolder.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.folder_row_color));
            }

            viewHolder.tvName.setText(folder.getName());

            // Reads the "total" flag from the "total" preferences on each bind, defaulting to
            // true, so counts show until false is saved there.
            boolean show = activity.getSharedPreferences("total", Context.MODE_PRIVATE).getBoolean("total", true);

            if (show) {
                viewHolder.tvTotalVideo.setVisibility(View.VISIBLE);
                viewHolder.tvTotalVideo.setText(folder.getTotalVideos() + " Videos");
            } else {
                viewHolder.tvTotalVideo.setVisibility(View.GONE);
            }


            viewHolder.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checkbox visibility selects the mode: GONE means normal browsing, and
                    // anything else means the tap toggles selection.
                    if (viewHolder.chk.getVisibility()==View.GONE) {

                        Intent intent = new Intent(activity, VideoActivity.class);
                        // The folder is looked up at click time by the position captured at bind,
                        // and its path and name go out as the "path" and "name" extras.
                        intent.putExtra("path", AdapterList.get(position).getPath());
                        intent.putExtra("name", AdapterList.get(position).getName());
                        activity.startActivity(intent);

                    } else {

                        if (AdapterList.get(position).isSelected()){
                            AdapterList.get(position).setSelected(false);
                        } else {
                            AdapterList.get(position).setSelected(true);
                        }

                        // Rebinds every row so the checkbox states match the models before the
                        // listener is told.
                        notifyDataSetChanged();

                        if (clickItemFolder != null) {
                            clickItemFolder.ClickSelectitem();
                        }
                    }

                }
            });

            // Performs the same toggle as a row tap in selection mode, so a tap on the checkbox
            // and a tap on the row act alike.
            viewHolder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (AdapterList.get(position).isSelected()){
                        AdapterList.get(position).setSelected(false);
                    } else {
                        AdapterList.get(position).setSelected(true);
                    }

                    notifyDataSetChanged();

                    if (clickItemFolder != null) {
                        clickItemFolder.ClickSelectitem();
                    }

                }
            });

            viewHolder.llMainView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Marks only the folders in the shown list; folders hidden by a filter keep
                    // whatever flag they had.
                    for (int i=0; i<AdapterList.size(); i++) {
                        AdapterList.get(i).setShowallChck(true);
                    }

                    notifyDataSetChanged();

                    if (clickItemFolder != null) {
                        clickItemFolder.ClickLongPress();
                    }

                    // Returning true consumes the long press.
                    return true;
                }
            });


            // Checked state and visibility are set from the model on each bind, because a recycled
            // holder still shows the previous folder's state.
            if (folder.isSelected()){
                viewHolder.chk.setChecked(true);
            }else {
                viewHolder.chk.setChecked(false);
            }

            if (folder.isShowallChck()) {
                viewHolder.chk.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chk.setVisibility(View.GONE);
            }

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
     * Holds the row_folder views found once per holder, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llMainView;
        TextView tvName, tvTotalVideo;
        CheckBox chk;

        public ViewHolder(View itemView) {
            super(itemView);
            llMainView = itemView.findViewById(R.id.llMainView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTotalVideo = itemView.findViewById(R.id.tvTotalVideo);
            chk = itemView.findViewById(R.id.chk);
        }
    }

    // Filter Class
    public void filter(String charText) {
        // Both the query and each name are lowercased with the default locale, which makes this a
        // case-insensitive substring match. For example, "cam" matches "Camera" and "WebCam". An
        // empty query restores every folder from the copy.
        charText = charText.toLowerCase(Locale.getDefault());
        // The shown list is emptied first, so each call rebuilds it from scratch in the copy's
        // order.
        AdapterList.clear();
        if (charText.length() == 0) {
            AdapterList.addAll(arraylist);
        } else {
            for (Folder wp : arraylist) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    AdapterList.add(wp);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The owner implements these: ClickSelectitem runs after each selection toggle, and
     * ClickLongPress runs after a long press has shown every checkbox.
     */
    public interface ClickItemFolder {
        void ClickSelectitem();

        void ClickLongPress();
    }

}
