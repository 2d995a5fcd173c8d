package com.fenlatra.nameart.textdesign.drawing;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Base class for touch resampling.
 */
public abstract class TouchResampler {

    /**
     * Callback when a point has been added.
     */
    protected abstract void onPoint(float x, float y);

    /**
     * Callback when a timed point has been added.
     */
    protected abstract void onTimedPoint(float x, float y, float time);

    /**
     * Called when the stroke has been finished.
     */
    protected abstract void onFinish();

    protected void onDown(float x, float y, long eventTime) {
        onPoint(x, y);
    }

    /**
     * Calls onTimedPoint() with the supplied data
     * @param x
     * @param y
     * @param eventTime the time of the event since ACTION_DOWN
     *                  i.e. eventTime - downTime
     * @param ignoreHead this is true if the event is part of
     *                   ACTION_MOVE, false for ACTION_UP
     */
    protected void addSample(float x, float y, long eventTime, boolean ignoreHead) {
        onTimedPoint(x, y, eventTime);
    }

    /**
     * Routes one MotionEvent into the stroke callbacks: DOWN starts a stroke, MOVE feeds every
     * batched sample, UP adds the last sample and then finishes. Other actions, such as CANCEL,
     * are ignored.
     */
    public void handleEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        // Times are relative to ACTION_DOWN, so the down event itself is at 0.
        long sampleTime = ev.getEventTime() - ev.getDownTime();

        // getActionMasked() exists only from FROYO on; older releases mask the action bits by
        // hand.
        final int action =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO
                        ? ev.getAction() & MotionEvent.ACTION_MASK
                        : ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("TouchResampler", "ACTION_DOWN");
                onDown(x, y, sampleTime);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("TouchResampler", "ACTION_MOVE");
                final int historySize = ev.getHistorySize();
                // Historical samples are older than the current one and come oldest first, so they
                // are fed before x, y to keep the stroke in time order.
                for (int i = 0; i < historySize; i++) {
                    long time = ev.getHistoricalEventTime(i) - ev.getDownTime();
                    addSample(ev.getHistoricalX(i), ev.getHistoricalY(i), time, true);
                }
                addSample(x, y, sampleTime, true);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("TouchResampler", "ACTION_UP");
                addSample(x, y, sampleTime, false);
                // Runs after the last sample so subclasses see the full stroke before onFinish.
                finish();
                break;
        }
    }

    /**
     * Can optionally be overridden by subclasses.
     *
     * @param key the distance along the stroke path to return
     * @param position
     * @return true if the input value is within the stroke path
     */
    public boolean samplePosition(float key, float[] position) {
        return false;
    }

    /**
     * Called when the stroke ends.
     */
    protected void finish() {
        onFinish();
    }
}
