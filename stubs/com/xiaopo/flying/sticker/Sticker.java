// Stand-in for the sticker library's abstract sticker: something drawable that
// StickerView places on screen with a Matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {

    // Maps the sticker's own space (0..width, 0..height) into the view.
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    // Draws the sticker in its own space, with its top-left corner at (0, 0).
    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    // The sticker's centre in view coordinates.
    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    // Whether the view point (x, y) falls on the sticker.
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth()
                && point[1] >= 0 && point[1] <= getHeight();
    }
}
