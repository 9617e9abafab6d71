package com.drarimex.McDonaldsDACH.adapters;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.drarimex.McDonaldsDACH.fragments.GridPageFragment;
import com.drarimex.McDonaldsDACH.models.HomeTab;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per sub-list of tabs; each page gets its own GridAdapter.
 */
public class GridPagerAdapter extends FragmentStateAdapter {
    List<List<HomeTab>> grids;
    Activity activity;
    GridAdapter gridAdapter;
    /** The adapters of all pages made so far. */
    final List<GridAdapter> gridAdapters = new ArrayList<>();

    public GridPagerAdapter(@NonNull FragmentActivity activity, List<List<HomeTab>> grids) {
        super(activity);

        this.grids = grids;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The field only holds the adapter of the most recently created page, which need not be
        // the page on screen.
        gridAdapter = new GridAdapter(activity, activity, grids.get(position));
        gridAdapters.add(gridAdapter);
        return GridPageFragment.newInstance(gridAdapter);
    }

    /**
     * Has the pages made so far build their cards again, e.g. once ContactFragment's bell flags are
     * known; pages made later read the flags when they are made.
     */
    public void refreshPages() {
        for (GridAdapter adapter : gridAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return grids.size();
    }
}
