/*
 * Shows the brushes of one type as a four-column grid and hands the tapped one back to the hosting
 * activity. newInstance stores the current brush id and the type in the fragment's arguments, and
 * onCreateView reads both: the type picks the brushes through BrushRegistry.getBrushList, and the
 * id picks where the grid starts scrolled. BrushRegistry.init must have filled the registry before
 * the view is built, because getBrushList walks its static array.
 */
package com.fenlatra.nameart.textdesign.brush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatra.nameart.textdesign.adapter.BrushAdapter;
import com.fenlatra.nameart.textdesign.drawing.Brush;
import com.fenlatra.nameart.textdesign.drawing.BrushRegistry;
import com.fenlatra.nameart.textdesign.listener.BrushClickListener;

import java.util.List;

/**
 * Grid of the brushes of one type, scrolled to the current brush. A tap returns the chosen brush
 * as the activity's result ("brushId") and closes the activity.
 */
public class BrushFragment extends Fragment {

    /**
     * Both values go into the arguments bundle, so the fragment system restores them when it
     * recreates the fragment.
     */
    public static BrushFragment newInstance(int brushId, int brushType) {
        Bundle args = new Bundle();
        args.putInt("brushId", brushId);
        args.putInt("brushType", brushType);
        BrushFragment fragment = new BrushFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        List<Brush> brushes = BrushRegistry.getBrushList(activity, getArguments().getInt("brushType"));
        BrushAdapter adapter = new BrushAdapter(activity, brushes);
        adapter.setListener(new BrushClickListener() {
            @Override
            public void onItemClick(View view, Brush brush, int position) {
                // The result carries the brush's own id, not its position in the filtered grid.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("brushId", brush.id));
                activity.finish();
            }
        });
        grid.setAdapter(adapter);
        // Every match scrolls, so with duplicate ids the last one wins, and with no match the grid
        // stays at the top; for brushId 2 among ids 0 to 3 it scrolls to position 2.
        for (int i = 0; i < brushes.size(); i++) {
            if (brushes.get(i).id == getArguments().getInt("brushId")) {
                grid.scrollToPosition(i);
            }
        }
        return grid;
    }
}
