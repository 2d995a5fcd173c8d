package com.fenlatra.nameart.textdesign.drawing;

import android.content.Context;
import android.graphics.Color;

import com.fenlatra.nameart.textdesign.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's brushes, built once when the app starts. A brush's id is its index in getBrushes, and
 * the first brush of type 0 is the eraser.
 */
public class BrushRegistry {
    private static Brush[] brushes;

    public static void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        brushes = new Brush[]{
                new Brush(0, 0, R.drawable.brush_eraser, Color.WHITE, 24 * density, true),
                new Brush(1, 0, R.drawable.brush_pen, Color.BLACK, 4 * density, false),
                new Brush(2, 0, R.drawable.brush_marker, Color.parseColor("#1565C0"), 10 * density, false),
                new Brush(3, 0, R.drawable.brush_highlighter, Color.parseColor("#FFEB3B"), 18 * density, false)};
    }

    public static Brush[] getBrushes(Context context) {
        return brushes;
    }

    public static List<Brush> getBrushList(Context context, int type) {
        List<Brush> list = new ArrayList<>();
        for (Brush brush : brushes) {
            if (brush.type == type) {
                list.add(brush);
            }
        }
        return list;
    }
}
