// Stand-in for the sticker library's sticker view: holds stickers, draws them
// and lets the user tap and drag them. No delete, zoom or flip gestures.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    // Sticker callbacks. Only clicked, drag finished and double tapped are ever called here.
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);
        void onStickerDeleted(Sticker sticker);
        void onStickerDragFinished(Sticker sticker);
        void onStickerZoomFinished(Sticker sticker);
        void onStickerFlipped(Sticker sticker);
        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    // Stickers added before the view had a size; centred in onSizeChanged.
    private final List<Sticker> toCentre = new ArrayList<>();
    private final int touchSlop;
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener listener;

    // The current gesture: touched sticker, its matrix at DOWN, finger and start point.
    private Sticker touched;
    private final Matrix startMatrix = new Matrix();
    private int pointerId;
    private float downX, downY;
    private boolean dragging;
    // The last plain tap, for double taps.
    private Sticker lastTapped;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // While locked, touches are ignored and left to the views below.
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // When true, a dragged sticker's centre stays inside the view.
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    // Adds a sticker centred in the view and shows it.
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            centre(sticker);
        } else {
            toCentre.add(sticker);
        }
        invalidate();
    }

    // Shows a sticker again after it changed.
    public void replace(Sticker sticker) {
        invalidate();
    }

    private void centre(Sticker sticker) {
        float[] c = sticker.getMappedCenter();
        sticker.getMatrix().postTranslate(getWidth() / 2f - c[0], getHeight() / 2f - c[1]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Sticker sticker : toCentre) {
                centre(sticker);
            }
            toCentre.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pointerId = event.getPointerId(0);
                dragging = false;
                touched = null;
                // Topmost (last added) sticker under the finger.
                for (int i = stickers.size() - 1; i >= 0 && touched == null; i--) {
                    if (stickers.get(i).contains(downX, downY)) {
                        touched = stickers.get(i);
                    }
                }
                if (touched != null) {
                    startMatrix.set(touched.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(pointerId);
                if (touched != null && index >= 0) {
                    float dx = event.getX(index) - downX;
                    float dy = event.getY(index) - downY;
                    if (!dragging && dx * dx + dy * dy > touchSlop * touchSlop) {
                        dragging = true;
                        lastTapped = null;
                    }
                    if (dragging) {
                        moveBy(dx, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touched != null) {
                    finishTouch(touched, event.getEventTime());
                } else {
                    lastTapped = null;
                }
                touched = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                touched = null;
                lastTapped = null;
                break;
        }
        return true;
    }

    // Moves the touched sticker by (dx, dy) from where it stood at DOWN.
    private void moveBy(float dx, float dy) {
        Matrix matrix = touched.getMatrix();
        matrix.set(startMatrix);
        float[] c = touched.getMappedCenter();
        float x = c[0] + dx;
        float y = c[1] + dy;
        if (constrained) {
            x = Math.max(0, Math.min(getWidth(), x));
            y = Math.max(0, Math.min(getHeight(), y));
        }
        matrix.postTranslate(x - c[0], y - c[1]);
        invalidate();
    }

    private void finishTouch(Sticker sticker, long upTime) {
        if (dragging) {
            if (listener != null) {
                listener.onStickerDragFinished(sticker);
            }
            return;
        }
        // A double tap: a second tap on the same sticker within the timeout of the first.
        boolean doubleTap = sticker == lastTapped
                && upTime - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapped = doubleTap ? null : sticker;
        lastTapTime = upTime;
        if (listener != null) {
            listener.onStickerClicked(sticker);
            if (doubleTap) {
                listener.onStickerDoubleTapped(sticker);
            }
        }
    }
}
