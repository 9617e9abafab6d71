package com.drarimex.McDonaldsDACH.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.models.Feed;
import com.drarimex.McDonaldsDACH.models.FeedTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.drarimex.McDonaldsDACH.utils.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Info tab: the feeds of the user's organization and location (GetFeeds, the same request
 * MainActivity counts new feeds with), one row per feed with its title and date. A tap opens the
 * feed's page through MainActivity.openWebView with the feed id; Back there returns to this tab.
 * Listing the feeds counts them as seen: their ids go to "currentFeedsIDs" and the tab's badge
 * goes away.
 */
public class InfoFragment extends Fragment {

    private ListView feedList;
    private ProgressBar progressBar;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences prefs = App.instance.getPreferences();

        feedList = view.findViewById(R.id.info_feeds);
        progressBar = view.findViewById(R.id.info_progress);
        progressBar.setVisibility(View.VISIBLE);

        loadFeeds(prefs);
    }

    private void loadFeeds(final SharedPreferences prefs) {
        Callback<FeedTable> callback = new Callback<FeedTable>() {
            @Override
            public void onResponse(@NonNull Call<FeedTable> call, @NonNull Response<FeedTable> response) {
                // The tab may have been left while the request was pending.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                FeedTable feeds = response.body();
                if (feeds != null && feeds.getTable() != null) {
                    showFeeds(feeds.getTable());
                    markFeedsSeen(feeds.getTable(), prefs);
                }
            }

            @Override
            public void onFailure(@NonNull Call<FeedTable> call, @NonNull Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Log.logWarning("failure", "retrofit error " + t.getMessage());
            }
        };

        new RestClient().apiInterface().getFeeds("GetFeeds"
                , "", prefs.getString("organization", ""), prefs.getString("lang", "")
                , StringUtils.urlEncode(prefs.getString("location", ""))
                , prefs.getString("token", "")).enqueue(callback);
    }

    private void showFeeds(final List<Feed> feeds) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Feed feed : feeds) {
            Map<String, String> row = new HashMap<>();
            row.put("title", feed.getTitle());
            row.put("date", feed.getDisplayedDate() == null ? "" : DateFormat.getDateInstance().format(feed.getDisplayedDate()));
            rows.add(row);
        }
        feedList.setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "date"}, new int[]{android.R.id.text1, android.R.id.text2}));
        feedList.setOnItemClickListener((parent, view, position, id) -> {
            Feed feed = feeds.get(position);
            ((MainActivity) requireActivity()).openWebView(feed.getTitle(), null, feed.getId());
        });
    }

    /**
     * MainActivity counts feed ids missing from "currentFeedsIDs" as new; storing the listed ids
     * here resets that count.
     */
    private void markFeedsSeen(List<Feed> feeds, SharedPreferences prefs) {
        Set<String> ids = new HashSet<>();
        for (Feed feed : feeds) {
            ids.add(feed.getId());
        }
        prefs.edit().putStringSet("currentFeedsIDs", ids).apply();
        MainActivity mainActivity = (MainActivity) requireActivity();
        mainActivity.hasNewFeeds = false;
        mainActivity.bottomNavigationBar.removeBadge(R.id.navigation_info);
    }
}
