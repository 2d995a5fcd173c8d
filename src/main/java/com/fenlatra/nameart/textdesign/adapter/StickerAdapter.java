/*
 * Shows sticker images from BackgroundItem entries, using the same item model and
 * BackgroundClickListener as the background list. createHolder inflates text_raw_sticker, and
 * bindItem loads getImageRes() into the row with Glide, center-cropped. StickerHolder forwards row
 * clicks to the adapter's listener. Every holder reads the item list and the listener from adapter
 * fields, so a listener set after rows exist still takes effect.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {

    /**
     * Public, so it can be set directly or through setListener; while it is null, taps are
     * dropped.
     */
    public BackgroundClickListener listener;
    Activity activity;
    /**
     * Stored by reference; getItemCount reports its current size.
     */
    private ArrayList<BackgroundItem> items;

    public StickerAdapter(Activity activity, ArrayList<BackgroundItem> items) {

        this.items=items;
        this.activity=activity;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StickerAdapter.StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(StickerHolder holder, int position) {
        Glide.with(activity).load(items.get(position).getImageRes()).centerCrop().into(holder.imageView);
    }

    public void setListener(BackgroundClickListener listener) {
        this.listener=listener;
    }

    public StickerHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_raw_sticker, parent, false);
        return new StickerHolder(v);
    }

    public class StickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView imageView;

        public StickerHolder(View itemView) {
            super(itemView);
            // This layout's image view id is iv_image_sticker, and the row layout has to contain
            // it for binding to work.
            imageView=(ImageView)itemView.findViewById(R.id.iv_image_sticker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Taps are ignored until a listener is set. getAdapterPosition() supplies both the item and the
            // reported index.
            if (listener != null) {
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

}
