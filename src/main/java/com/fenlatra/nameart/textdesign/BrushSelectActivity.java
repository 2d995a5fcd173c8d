/*
 * Hosts a BrushFragment in this activity's container, built from the int extras "brushId" and
 * "brushType" of the launching intent.
 */
package com.fenlatra.nameart.textdesign;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenlatra.nameart.textdesign.brush.BrushFragment;

public class BrushSelectActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_select);
        // If either extra is missing from the intent, it falls back to 0.
        BrushFragment fragment = BrushFragment.newInstance(
                getIntent().getIntExtra("brushId", 0),
                getIntent().getIntExtra("brushType", 0));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        // The fragment is only added, never replaced, and it appears once the committed
        // transaction runs.
        transaction.commit();
    }
}
