package com.fenlatra.nameart.textdesign.listener;

import android.view.View;

/**
 * Tap on a row that stands for a string: a font asset path or a saved image path.
 */
public interface ItemClickListener {
    void onItemClick(View view, String item, int position);
}
