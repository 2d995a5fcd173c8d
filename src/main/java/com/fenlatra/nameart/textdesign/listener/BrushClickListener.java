package com.fenlatra.nameart.textdesign.listener;

import android.view.View;

import com.fenlatra.nameart.textdesign.drawing.Brush;

/**
 * Tap on a brush of a brush list.
 */
public interface BrushClickListener {
    void onItemClick(View view, Brush brush, int position);
}
