// Stand-in for the sticker library's drawable sticker: shows a Drawable at its
// intrinsic size.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    @Override
    public int getWidth() {
        return Math.max(0, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(0, drawable.getIntrinsicHeight());
    }
}
