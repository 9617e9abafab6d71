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
import com.drarimex.McDonaldsDACH.adapters.GridAdapter;

/**
 * Self-Help tab: shows the knowledge-base page whose address ContactFragment stored in "kb_url"
 * (link of the menu's "KB-" system tab).
 */
public class SelfHelpFragment extends Fragment implements OnBackPressed {

    private WebView webView;
    private ProgressBar progressBar;

    public static SelfHelpFragment newInstance() {
        return new SelfHelpFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_help, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences prefs = App.instance.getPreferences();

        webView = view.findViewById(R.id.self_help_web);
        progressBar = view.findViewById(R.id.self_help_progress);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new PageClient());

        // The link is a menu link like those of the web tabs, with the same placeholders.
        webView.loadUrl(GridAdapter.fillMenuLink(prefs.getString("kb_url", ""), prefs));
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
