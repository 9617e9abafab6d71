package com.drarimex.McDonaldsDACH.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.adapters.GridAdapter;

/**
 * One page of the Contact grid (ViewPager2 in ContactFragment): a grid of up to six tab cards
 * built by the given GridAdapter.
 */
public class GridPageFragment extends Fragment {

    private GridAdapter gridAdapter;

    public static GridPageFragment newInstance(GridAdapter gridAdapter) {
        GridPageFragment fragment = new GridPageFragment();
        fragment.gridAdapter = gridAdapter;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView grid = view.findViewById(R.id.grid_page);
        // The adapter is handed over in memory; a page restored by the system without it stays
        // empty until ContactFragment sets up the pager again.
        if (gridAdapter != null) {
            grid.setAdapter(gridAdapter);
        }
    }
}
