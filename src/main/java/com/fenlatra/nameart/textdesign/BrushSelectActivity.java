package com.fenlatra.nameart.textdesign;

import android.os.Bundle;

import androidx.e.a.e;
import androidx.e.a.n;

import com.fenlatra.nameart.textdesign.brush.BrushFragment;

public class BrushSelectActivity extends e {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_select);
        // Missing extras default to 0, so the fragment gets brush id 0 and brush type 0 when the
        // caller passes neither.
        BrushFragment fragment = BrushFragment.newInstance(
                getIntent().getIntExtra("brushId", 0),
                getIntent().getIntExtra("brushType", 0));
        n manager = j().a();
        manager.a(R.id.container, fragment);
        manager.b();
    }
}
