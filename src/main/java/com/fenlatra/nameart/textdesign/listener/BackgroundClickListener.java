package com.fenlatra.nameart.textdesign.listener;

import android.view.View;

import com.fenlatra.nameart.textdesign.model.BackgroundItem;

/**
 * Tap on an item of the background or sticker bar.
 */
public interface BackgroundClickListener {
    void onItemClick(View view, BackgroundItem item, int position);
}
