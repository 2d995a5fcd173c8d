/*
 * Shows one sample row per font asset path and reports which path was tapped. Each bound row gets
 * the label "Name" plus its position, drawn in the typeface that Typeface.createFromAsset builds
 * from that path. The number of paths sets the item count. FontHolder sends row taps to the
 * ItemClickListener with the path string and its position.
 */
package com.fenlatra.nameart.textdesign.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatra.nameart.textdesign.R;
import com.fenlatra.nameart.textdesign.listener.ItemClickListener;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    public ItemClickListener listener;
    Activity activity;
    /**
     * Asset font paths, one per row; each is also the value the click listener receives.
     */
    private ArrayList<String> names;

    public FontAdapter(Activity activity,ArrayList<String> names) {
        this.names = names;
        this.activity=activity;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(FontHolder holder, int position) {
        // Label example: position 3 shows the text Name3.
        holder.textView.setText("Name"+position);
        // The Typeface is rebuilt from assets on every bind, so each names entry has to be a
        // readable asset font path.
        holder.textView.setTypeface(Typeface.createFromAsset(activity.getAssets(),names.get(position)));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public FontHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.text_view_raw_text, parent, false);


        return new FontHolder(v);
    }

    public class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        public FontHolder(View itemView) {
            super(itemView);
            textView=(TextView)itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before setListener do nothing.
            if (listener != null) {
                listener.onItemClick(v, names.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

}
