// Stand-in for the sticker library's text sticker: a background drawable with
// text laid out inside it. The background's intrinsic size is the sticker's size.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    // Smallest size resizeText() shrinks to when the text does not fit at all.
    private static final float MIN_TEXT_SIZE_SP = 6f;

    private final Context context;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable background;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSizeSp = 20f;
    // Built lazily; cleared whenever the text, font, size or background changes.
    private StaticLayout layout;

    public TextSticker(Context context) {
        this.context = context;
        paint.setTextSize(spToPx(maxTextSizeSp));
    }

    // Background drawable; also sets the sticker's size.
    public void setDrawable(Drawable background) {
        this.background = background;
        layout = null;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    // Text colour; the layout draws with this paint, so no rebuild is needed.
    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    // Largest text size in sp; the text is drawn at this size until resizeText() is called.
    public void setMaxTextSize(float maxTextSizeSp) {
        this.maxTextSizeSp = maxTextSizeSp;
        paint.setTextSize(spToPx(maxTextSizeSp));
        layout = null;
    }

    // Shrinks the text size from the largest, a pixel at a time, until the text fits.
    public void resizeText() {
        float max = spToPx(maxTextSizeSp);
        float min = Math.min(max, spToPx(MIN_TEXT_SIZE_SP));
        float size = max;
        while (size > min && !fits(size)) {
            size -= 1f;
        }
        paint.setTextSize(Math.max(size, min));
        layout = null;
    }

    // Fits when no word is wider than the sticker and all lines fit its height.
    private boolean fits(float sizePx) {
        paint.setTextSize(sizePx);
        for (String word : text.split("\\s+")) {
            if (paint.measureText(word) > getWidth()) {
                return false;
            }
        }
        return makeLayout().getHeight() <= getHeight();
    }

    private StaticLayout makeLayout() {
        return new StaticLayout(text, paint, Math.max(1, getWidth()), alignment, 1f, 0f, false);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        if (layout == null) {
            layout = makeLayout();
        }
        // Text is centred vertically and kept inside the background's bounds.
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return background == null ? 0 : Math.max(0, background.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return background == null ? 0 : Math.max(0, background.getIntrinsicHeight());
    }
}
