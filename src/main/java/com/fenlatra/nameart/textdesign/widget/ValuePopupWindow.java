/*
 * Base popup for showing a single value. The constructor sizes it from dimension resources and
 * gives it the accent colour as background. setValue passes each value through transformValue and
 * then to the subclass's updateValue.
 */
package com.fenlatra.nameart.textdesign.widget;

import android.content.Context;
import android.widget.PopupWindow;

import com.fenlatra.nameart.textdesign.R;

/**
 * Popup window which represents a data value.
 */
public abstract class ValuePopupWindow extends PopupWindow {

    public ValuePopupWindow(Context context) {
        super(context);
        // Runs inside the superclass constructor, so an override must not use subclass fields,
        // which are not yet set.
        configure(context);
    }

    /**
     * Configure width, height and background
     * @param context
     */
    protected void configure(Context context) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.popup_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.popup_height);

        setWidth(width);
        setHeight(height);

        // A colour resource yields a plain colour drawable as the background.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.colorAccent));
    }

    /**
     * Identity by default; a subclass can override it to rescale values before they are displayed.
     */
    protected float transformValue(float value) {
        return value;
    }

    protected abstract void updateValue(float value);

    /**
     * Final, so every value shown goes through transformValue first.
     */
    public final void setValue(float value) {
        updateValue(transformValue(value));
    }
}
