package com.fenlatra.nameart.textdesign.drawing;

/**
 * A brush of the brush bar: its look in the bar and how PaintView draws with it.
 */
public class Brush {
    /** Equals the brush's index in BrushRegistry.getBrushes. */
    public final int id;
    public final int type;
    public final int iconRes;
    public final int color;
    /** Stroke width in pixels at scale 1.0. */
    public final float size;
    /** An eraser clears what it passes over instead of painting. */
    public final boolean eraser;

    public Brush(int id, int type, int iconRes, int color, float size, boolean eraser) {
        this.id = id;
        this.type = type;
        this.iconRes = iconRes;
        this.color = color;
        this.size = size;
        this.eraser = eraser;
    }
}
