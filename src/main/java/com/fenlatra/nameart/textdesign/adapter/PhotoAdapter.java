/*
 * Shows a list of image path strings as center-cropped pictures and reports taps with the tapped
 * path. createHolder inflates rows from image_display, and bindItem fills them with Glide. Each
 * PhotoHolder forwards clicks to the shared ItemClickListener field, which stays null until
 * setListener is called.
 */
package com.fenlatra.nameart.textdesign.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenlatra.nameart.textdesign.R;
import com.fenlatra.nameart.textdesign.listener.ItemClickListener;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    public ItemClickListener listener;
    Activity activity;
    /**
     * Held by reference; its size is the row count and its entries are what clicks report.
     */
    private ArrayList<String> paths;

    public PhotoAdapter(Activity activity, ArrayList<String> paths) {
        this.paths = paths;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(PhotoHolder holder, int position) {
        // The path string is passed unchanged to Glide.
        Glide.with(activity).load(paths.get(position)).centerCrop().into(holder.imageView);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public PhotoHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.image_display, parent, false);
        return new PhotoHolder(v);
    }


    public class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;

        public PhotoHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.art_photo);
            // The whole row is the click target, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap with no listener is ignored; the same adapter position picks the path and is
            // passed as the index.
            if (listener != null) {
                listener.onItemClick(v, paths.get(getAdapterPosition()), getAdapterPosition());
            }

        }
    }

}
