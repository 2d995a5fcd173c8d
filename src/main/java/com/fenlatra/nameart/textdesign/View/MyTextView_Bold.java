/*
 * TextView that swaps in the font11.ttf asset font from every constructor, so views built in code
 * or inflated from XML get it.
 */
package com.fenlatra.nameart.textdesign.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView_Bold extends TextView {

    public MyTextView_Bold(Context context) {
        super(context);
        applyFont();
    }
    public MyTextView_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }
    public MyTextView_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }
    private void applyFont() {
        // Layout editor previews skip the asset load and keep the default typeface.
        if (isInEditMode()) {
        } else {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "font11.ttf");
            setTypeface(customFont);
        }
    }
}
