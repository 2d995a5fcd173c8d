/*
 * Starts BrushSelectActivity for type 0 with brush 2 current, then checks its grid and that
 * tapping a brush finishes the activity with that brush's id as an OK result.
 */
package com.fenlatra.nameart.textdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The brush picker: the brushes of one type, returned on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BrushSelectTest {

    @Test
    public void showsBrushesOfTypeAndReturnsTheTappedOne() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BrushSelectActivity.class)
                .putExtra("brushType", 0).putExtra("brushId", 2);
        BrushSelectActivity select = Robolectric.buildActivity(BrushSelectActivity.class, start).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) select.findViewById(R.id.container)).getChildAt(0);
        // Four rows, because all four brushes in BrushRegistry are of type 0.
        assertEquals(4, grid.getAdapter().getItemCount());
        // A RecyclerView creates holders only for laid-out rows, so the test waits until position
        // 3 has one before tapping it.
        Ui.idleUntil(() -> grid.findViewHolderForAdapterPosition(3) != null);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Position 3 of the type-0 list holds the brush with id 3.
        assertEquals(3, shadowOf(select).getResultIntent().getIntExtra("brushId", -1));
        assertTrue(select.isFinishing());
    }
}
