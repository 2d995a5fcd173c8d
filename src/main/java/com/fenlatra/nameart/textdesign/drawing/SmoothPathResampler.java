/*
 * Builds a smoothed path from touch samples and lets callers look up a position and a rate at any
 * distance along it. Each sample adds a quadratic segment that ends halfway between the previous
 * point and the new one. Path length and time are tracked as three control values each, so they
 * change along the current segment the way the geometry does. onDown clears this state, and
 * addSample must then run before samplePosition returns anything.
 */
package com.fenlatra.nameart.textdesign.drawing;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

/**
 * Touch resampler which builds a smoothed quadratic path.
 */
public abstract class SmoothPathResampler extends TouchResampler {

    private final Path path = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();

    /**
     * Previous raw sample; it is the control point of the next segment.
     */
    private PointF lastPoint = new PointF();
    /**
     * Two-element buffer for PathMeasure.getPosTan, kept so no array is allocated per lookup.
     */
    private float[] position = new float[2];

    /**
     * Path length and averaged time up to the previous raw sample; they become the middle control
     * values of the next segment.
     */
    private float lastLength;
    private float startLength;
    private float midLength;
    private float endLength;
    private float lastTime;
    private float smoothedTime;
    private float startTime;
    private float midTime;
    private float endTime;

    /**
     * Solves the quadratic curve with control values y0, y1, y2 for the parameter t at which it
     * reaches y, taking the root with the positive square root; with no quadratic term the curve is
     * y0 - 2bt, so t = c / 2b.
     */
    private static float solveParameter(float y0, float y1, float y2, float y) {
        // Example: controls 0, 1, 4 and y = 1 give a = 2, b = -1, c = -1, so t = (-1 + sqrt(3)) /
        // 2 ≈ 0.366, and 2t + 2t² is 1 there.
        float a = y0 - 2 * y1 + y2;
        float b = y0 - y1;
        float c = y0 - y;
        return a == 0 ? c / (2 * b) : (b + (float) Math.sqrt(b * b - a * c)) / a;
    }

    // ratio of the curve derivatives of (y0, y1, y2) and (x0, x1, x2) at parameter t
    private static float parameterAt(float y0, float y1, float y2,
                                     float x0, float x1, float x2, float t) {
        // Each side is half the derivative of a quadratic curve, so the factor of two cancels.
        return ((y0 - y1 * 2 + y2) * t - (y0 - y1)) / ((x0 - 2 * x1 + x2) * t - (x0 - x1));
    }

    @Override
    protected void onDown(float x, float y, long time) {
        path.reset();
        path.moveTo(x, y);
        lastPoint.set(x, y);

        // Zeroing endLength makes the next smooth sample take the first-segment branch.
        lastTime = smoothedTime = startTime = midTime = endTime = 0;
        lastLength = startLength = midLength = endLength = 0;
        super.onDown(x, y, time);
    }

    @Override
    protected void addSample(float x, float y, long eventTime, boolean smooth) {
        // The segment ends at the midpoint of the previous point and the new one, so the path
        // always stops half a sample short of the latest touch.
        path.quadTo(lastPoint.x, lastPoint.y,
                (x + lastPoint.x) / 2, (y + lastPoint.y) / 2);
        lastPoint.set(x, y);

        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // Midpoint time, matching the midpoint end of the segment; event times count from the down
        // event, so the first value is half the first event time.
        float time = (lastTime + eventTime) / 2;

        if (smooth) {
            // First segment: the length and time controls are spread evenly from zero, e.g. length
            // 40 gives 0, 10, 20.
            if (endLength == 0) {
                startLength = 0;
                midLength = length / 4;
                endLength = length / 2;

                startTime = 0;
                midTime = time / 4;
                endTime = time / 2;
            } else {
                // The segment runs from the previous end to the midpoint of the last and current
                // lengths, with the previous raw length as control.
                startLength = endLength;
                midLength = lastLength;
                endLength = (lastLength + length) / 2;

                startTime = endTime;
                midTime = smoothedTime;
                endTime = (smoothedTime + time) / 2;
            }

            lastLength = length;
            smoothedTime = time;

            super.addSample(x, y, eventTime, smooth);
        } else {
            // On lift the segment runs to the full path length and to the previous event's time.
            startLength = endLength;
            midLength = lastLength;
            endLength = length;

            startTime = endTime;
            midTime = smoothedTime;
            endTime = lastTime;

            super.addSample(x, y, (long) lastTime, smooth);
        }

        // Updated only here, so both branches above still see the previous event's time.
        lastTime = eventTime;
    }

    @Override
    public boolean samplePosition(float key, float[] position) {
        // No lookups are possible before the first sample sets endLength, or past the end of the
        // current segment.
        if (endLength == 0 || key > endLength) return false;

        // Key is a distance along the whole path, not only along the current segment.
        pathMeasure.getPosTan(key, this.position, null);
        position[0] = this.position[0];
        position[1] = this.position[1];

        // Finds where on the current segment's length curve the key falls, so the time curve can
        // be evaluated at the same point.
        float t = solveParameter(startLength, midLength, endLength, key);
        float time = parameterAt(startLength, midLength, endLength,
                startTime, midTime, endTime, t);

        // The caller's array needs at least three elements; this slot gets change in length per
        // unit of time at the key.
        position[2] = time;
        return true;
    }
}
