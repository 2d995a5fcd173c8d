/*
 * Popup that previews a size as a circle whose diameter equals the value, and shows the number
 * beside it when there is room.
 */
package com.fenlatra.nameart.textdesign.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlatra.nameart.textdesign.R;

public class SizePopupWindow extends ValuePopupWindow {

    @Override
    protected void updateValue(float value) {
        // Example: text size 24 with value 40 hides the number, since 24 > 20; value 60 shows
        // "60".
        if (valueText.getTextSize() > 0.5f * value) {
            // text is too large, hide it
            valueText.setVisibility(View.GONE);
        } else {
            valueText.setVisibility(View.VISIBLE);
            valueText.setText(Integer.toString((int) value));
        }

        // Half the value as radius makes the circle's diameter equal to the value in pixels.
        circleView.setCircleRadius(value / 2f);
    }

    private TextView valueText;
    private CircleView circleView;

    public SizePopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.size_popup, null);
        valueText = (TextView) view.findViewById(R.id.sizePopupText);
        circleView = (CircleView) view.findViewById(R.id.sizePopupCircle);
        setContentView(view);
    }

    public static class CircleView extends View {

        /**
         * Keeps Paint's default colour unless setCircleColor is called.
         */
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float radius;

        public CircleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private void setCircleColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        private void setCircleRadius(float radius) {
            this.radius = radius;
            // invalidate schedules onDraw, so the new radius is drawn on the next frame.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Centred in the view, with integer halves of its width and height.
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, paint);
        }

    }
}
