/*
 * TextView that loads gurajada.ttf from assets in every constructor, the same font
 * MyTextView_Bold_TAB uses.
 */
package com.fenlatra.nameart.textdesign.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView_Medium extends TextView
{
    public MyTextView_Medium(Context context) 	{	super(context); 		applyFont();	}
    public MyTextView_Medium(Context context, AttributeSet attrs) 	{	super(context, attrs); 	applyFont();	}
    public MyTextView_Medium(Context context, AttributeSet attrs, int defStyle)  	{	super(context, attrs, defStyle);	applyFont();	}

    private void applyFont()
    {
        // The asset font is read and set only outside the layout editor; previews show the default
        // typeface.
        if(isInEditMode()){
        } else{
            Typeface customFont=Typeface.createFromAsset(getContext().getAssets(), "gurajada.ttf");
            setTypeface(customFont);
        }
    }
}
