package com.fenlatra.nameart.textdesign.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The brush layer of the editor. Finger strokes go through SmoothPathResampler and are kept in a
 * bitmap of their own, so they stay until erased.
 */
public class PaintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    private Brush brush;
    private int alpha = 255;

    private final SmoothPathResampler resampler = new SmoothPathResampler() {
        @Override
        protected void onPoint(float x, float y) {
            stroke.reset();
            stroke.moveTo(x, y);
        }

        @Override
        protected void onTimedPoint(float x, float y, float time) {
            stroke.lineTo(x, y);
            // Clearing is the same however often it runs, so the eraser works as it moves.
            if (brush.eraser) {
                layerCanvas.drawPath(stroke, paint);
            }
            invalidate();
        }

        @Override
        protected void onFinish() {
            // A painted stroke enters the layer whole, so its opacity stays even where it crosses
            // itself.
            layerCanvas.drawPath(stroke, paint);
            stroke.reset();
            invalidate();
        }
    };

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBrush(Brush brush) {
        this.brush = brush;
        paint.setXfermode(brush.eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        setDrawingScaledSize(1.0f);
    }

    public void setDrawingColor(int color) {
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    /** 1.0 draws at the brush's own size. */
    public void setDrawingScaledSize(float scale) {
        paint.setStrokeWidth(brush.size * scale);
    }

    /** 0 is clear, 1 opaque. */
    public void setDrawingAlpha(float a) {
        alpha = (int) (a * 255);
        paint.setAlpha(alpha);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = layer;
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        if (old != null) {
            layerCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(layer, 0, 0, null);
        if (!brush.eraser) {
            canvas.drawPath(stroke, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        resampler.handleEvent(event);
        return true;
    }
}
