/*
 * Shows a list of BackgroundItem images as RecyclerView rows and reports taps to a
 * BackgroundClickListener. onCreateViewHolder inflates text_raw_bg through createHolder, and
 * onBindViewHolder loads the item's image through bindItem. Each holder sends row clicks back to
 * the adapter's listener with the item and its position. Every holder shares the list and the
 * listener, because BackgroundHolder is an inner class that reads the adapter's fields.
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
import com.fenlatra.nameart.textdesign.listener.BackgroundClickListener;
import com.fenlatra.nameart.textdesign.model.BackgroundItem;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> {
    /**
     * Null until setListener is called; it is read at tap time, so setting it later still affects
     * rows that already exist.
     */
    public BackgroundClickListener listener;
    Activity activity;
    /**
     * Kept by reference, so the row count follows this list's current size.
     */
    private ArrayList<BackgroundItem> items;

    public BackgroundAdapter(Activity activity,ArrayList<BackgroundItem> items) {
        this.items = items;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BackgroundHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(BackgroundHolder holder, int position) {
        // Loads the item's image resource into the row through Glide.
        Glide.with(activity).load(items.get(position).getImageRes()).centerCrop().into(holder.imageView);
    }

    public void setListener(BackgroundClickListener listener) {

        this.listener = listener;
    }

    public BackgroundHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.text_raw_bg, parent, false);


        return new BackgroundHolder(v);
    }


    /**
     * A non-static inner class, so its clicks can reach the adapter's listener and items.
     */
    public class BackgroundHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;

        public BackgroundHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The same getAdapterPosition() value picks the item and is reported as the index.
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

}
