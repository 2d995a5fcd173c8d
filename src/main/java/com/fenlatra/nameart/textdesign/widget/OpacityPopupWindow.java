/*
 * Popup that shows its value as a whole number in the opacity_popup layout.
 */
package com.fenlatra.nameart.textdesign.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlatra.nameart.textdesign.R;

public class OpacityPopupWindow extends ValuePopupWindow {

    private TextView valueText;

    public OpacityPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.opacity_popup, null);
        valueText = (TextView) view.findViewById(R.id.opacityPopupText);
        setContentView(view);
    }

    @Override
    protected void updateValue(float value) {
        // The cast truncates toward zero, so 42.9 shows as "42".
        valueText.setText(Integer.toString((int) value));
    }
}
