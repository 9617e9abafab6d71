package com.drarimex.McDonaldsDACH.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.MainActivity;

import java.util.HashSet;

/**
 * Info tab: shows the info page whose address ContactFragment stored in "info_url" (link of the
 * menu's Info system tab, or the service portal's info page). Opening it counts the feeds
 * MainActivity found as seen: their ids go to "currentFeedsIDs" and the tab's badge goes away.
 */
public class InfoFragment extends Fragment implements OnBackPressed {

    private WebView webView;
    private ProgressBar progressBar;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences prefs = App.instance.getPreferences();

        markFeedsSeen(prefs);

        webView = view.findViewById(R.id.info_web);
        progressBar = view.findViewById(R.id.info_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageClient());

        webView.loadUrl(prefs.getString("info_url", ""));
    }

    /**
     * MainActivity counts feed ids missing from "currentFeedsIDs" as new; storing the current ids
     * here resets that count.
     */
    private void markFeedsSeen(SharedPreferences prefs) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null || mainActivity.feedIds == null) {
            return;
        }
        prefs.edit().putStringSet("currentFeedsIDs", new HashSet<>(mainActivity.feedIds)).apply();
        mainActivity.hasNewFeeds = false;
        mainActivity.bottomNavigationBar.removeBadge(R.id.navigation_info);
    }

    /**
     * Back goes through the page history first; at its start MainActivity takes over.
     */
    @Override
    public boolean handleBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }
}
