/*
 * Lists Brush objects from the drawing package as image rows and passes taps to a
 * BrushClickListener. createHolder inflates brush_gridview_item for each new row. bindItem loads
 * each brush's iconRes into the row with Glide, center-cropped. Each BrushHolder catches clicks on
 * its row and forwards them with the tapped Brush and its adapter position.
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
import com.fenlatra.nameart.textdesign.listener.BrushClickListener;

import java.util.List;

public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushHolder> {
    public BrushClickListener listener;
    Activity activity;
    /**
     * Public and held by reference, and both getItemCount and clicks read it directly, so edits
     * made through this field change what later counts and clicks see.
     */
    public List<com.fenlatra.nameart.textdesign.drawing.Brush> items;

    public BrushAdapter(Activity activity, List<com.fenlatra.nameart.textdesign.drawing.Brush> items) {
        this.items = items;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BrushHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BrushHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(BrushHolder holder, int position) {
        com.fenlatra.nameart.textdesign.drawing.Brush brush = items.get(position);
        Glide.with(activity).load(brush.iconRes).centerCrop().into(holder.imageView);
    }

    public void setListener(BrushClickListener listener) {

        this.listener = listener;
    }

    public BrushHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.brush_gridview_item, parent, false);


        return new BrushHolder(v);
    }


    public class BrushHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;

        public BrushHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set the tap is dropped; the position from getAdapterPosition
            // selects the Brush and is also passed on.
            if (listener != null) {
                listener.onItemClick(v, items.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

}
