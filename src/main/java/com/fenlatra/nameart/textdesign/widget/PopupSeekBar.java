/*
 * Seek bar that keeps its own listener registered at all times, forwards every callback to the
 * listener the caller set, and shows an optional value popup while the thumb is being dragged.
 */
package com.fenlatra.nameart.textdesign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class PopupSeekBar extends AppCompatSeekBar {

    public PopupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have already run, so this registers internalListener with no user
        // listener.
        setOnSeekBarChangeListener(null);
    }

    private ValuePopupWindow valuePopup;
    private SeekBar.OnSeekBarChangeListener userListener;
    private SeekBar.OnSeekBarChangeListener internalListener =
            new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (userListener != null) {
                        userListener.onProgressChanged(seekBar, progress, fromUser);
                    }

                    // Only user-driven changes update the popup; setProgress from code does not.
                    if (fromUser && valuePopup != null) {
                        valuePopup.setValue(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (userListener != null) {
                        userListener.onStartTrackingTouch(seekBar);
                    }

                    // The popup is given the current progress before it is shown, so it is correct
                    // before the first move.
                    if (valuePopup != null) {
                        valuePopup.setValue(seekBar.getProgress());
                        // CENTER with zero offsets places the popup in the middle of the window
                        // holding this bar.
                        valuePopup.showAtLocation(PopupSeekBar.this, Gravity.CENTER, 0, 0);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (userListener != null) {
                        userListener.onStopTrackingTouch(seekBar);
                    }

                    if (valuePopup != null) {
                        valuePopup.dismiss();
                    }
                }
            };

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        // Every call, including with null, keeps internalListener registered; only the forwarding
        // target changes.
        super.setOnSeekBarChangeListener(internalListener);
        userListener = l;
    }

    public void setValuePopupWindow(ValuePopupWindow window) {
        valuePopup = window;
    }

}
