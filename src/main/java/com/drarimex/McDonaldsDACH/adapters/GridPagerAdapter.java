package com.drarimex.McDonaldsDACH.adapters;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.drarimex.McDonaldsDACH.fragments.GridPageFragment;
import com.drarimex.McDonaldsDACH.models.HomeTab;

import java.util.List;

/**
 * One page per sub-list of tabs; each page gets its own GridAdapter.
 */
public class GridPagerAdapter extends FragmentStateAdapter {
    List<List<HomeTab>> grids;
    Activity activity;
    GridAdapter gridAdapter;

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
        return GridPageFragment.newInstance(gridAdapter);
    }

    @Override
    public int getItemCount() {
        return grids.size();
    }
}
