/*
 * Shows either a web page loaded from a URL or a feed article fetched by id, inside a WebView with
 * a loading dialog. onViewCreated wires the toolbar, configures the WebView, then loads `url`
 * directly when `feedId` is null, or else calls loadFeedDetails, which fetches the feed and hands
 * its content to loadFeedContent. File uploads run onShowFileChooser, then permission request
 * 2888, then the picker activity, then handleImagePickerResult, which answers
 * `fileChooserCallback`. Downloads run onDownload, then openPdf, then either a viewer intent or
 * permission request 102, then FileDownloader. Back presses walk the WebView history before
 * switching tabs.
 */
package com.drarimex.McDonaldsDACH.fragments;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.models.Feed;
import com.drarimex.McDonaldsDACH.models.FeedTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.ui.ColorHelper;
import com.drarimex.McDonaldsDACH.ui.customviews.CustomWebView;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.utils.FileDownloader;
import com.drarimex.McDonaldsDACH.utils.ImagePicker;
import com.drarimex.McDonaldsDACH.utils.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends Fragment implements OnBackPressed {

    /**
     * Installs both clients and routes every download to openPdf; it must run after `webView` is
     * looked up and before the first load, so the first page already gets them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new MyWebClient());
        webView.setWebChromeClient(new MyChromeClient());
        webView.setDownloadListener(this::onDownload);
    }

    private void openPdf(String url) {
        downloadUrl = url;
        try {
            if (url.toLowerCase().contains(".pdf")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setDataAndType(Uri.parse(downloadUrl), "application/pdf");
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
            } else {
                throw new ActivityNotFoundException();
            }
        } catch (ActivityNotFoundException e) {
            // Not a PDF or no viewer available: download the file instead
            requestStoragePermission();
        }
    }

    private CustomWebView webView;
    private LoadingDialog loadingDialog;
    /**
     * title, feedId and url are set only by newInstance; a null feedId means URL mode.
     */
    private String title;
    private String feedId;
    private String url;
    /**
     * Holds the last URL given to openPdf until the storage permission answer arrives.
     */
    private String downloadUrl;
    private MainActivity mainActivity;
    /**
     * Read for the API token and the darkMode flag.
     */
    private SharedPreferences preferences;

    /**
     * Pass a non-null articleID to show a feed article, in which case url may be null; otherwise
     * url is loaded directly.
     */
    public static WebViewFragment newInstance(@Nullable String url, String title, @Nullable String articleID) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.url = url;
        fragment.title = title;
        fragment.feedId = articleID;
        return fragment;
    }

    private void handleImagePickerResult(Intent data, int resultCode) {
        Bitmap bitmapImage;
        if (data == null || data.getData() == null) {
            // Photo taken
            if (ImagePicker.photoFile.length() > 0) {
                Bitmap bitmap = ImagePicker.getCapturedImage(mainActivity, true);
                File file = ImagePicker.saveBitmap(bitmap, mainActivity);
                deliverFileChooserResult(Uri.fromFile(file));
            } else {
                deliverFileChooserResult(null);
            }
        } else {
            // Picked one photo
            bitmapImage = ImagePicker.getPickedImage(mainActivity, resultCode, data);
            File file = ImagePicker.saveBitmap(bitmapImage, mainActivity);
            deliverFileChooserResult(Uri.fromFile(file));
        }
    }

    /**
     * Request code 102 sends the result to the download branch of onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        String[] permissions = new String[]{WRITE_EXTERNAL_STORAGE};
        requestPermissions(permissions, 102);
    }

    /**
     * Pending answer for the page's file chooser, held from onShowFileChooser until
     * deliverFileChooserResult sends a result and clears it.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * A non-null URI becomes a one-element array, and null is passed on as a cancel. A callback
     * must be pending when this is called.
     */
    private void deliverFileChooserResult (Uri imageUri) {
        Uri[] results = null;
        if (imageUri != null) {
            results = new Uri[]{imageUri};
        }
        fileChooserCallback.onReceiveValue(results);
        fileChooserCallback = null;
    }

    private class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false keeps every link inside this WebView instead of handing it to other
            // apps.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once a page whose URL contains "redirect_uri" finishes, history is cleared so goBack
            // cannot return to the pages before it.
            if (url.contains("redirect_uri")) {
                WebViewFragment.this.webView.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start shows the dialog; MyChromeClient dismisses it when progress reaches
            // 100.
            loadingDialog.show();
        }
    }

    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // isAdded prevents touching the dialog after the fragment has been detached.
            if (newProgress == 100 && loadingDialog != null && view != null) {
                if (isAdded() && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> fileCallback, FileChooserParams fileChooserParams) {
            // Returning true promises the WebView an answer through the stored callback, which
            // onRequestPermissionsResult or handleImagePickerResult later delivers.
            fileChooserCallback = fileCallback;
            String[] permissions = {CAMERA, WRITE_EXTERNAL_STORAGE};
            WebViewFragment.this.requestPermissions(permissions, 2888);
            return true;
        }
    }

    /**
     * Calls GetFeedDetails with `feedId` and the stored token, using an empty string when none is
     * stored. Only the first feed is shown. A null body or an empty table returns silently, and a
     * failure is only logged, so the page stays blank in both cases.
     */
    private void loadFeedDetails(){
        Callback<FeedTable> callback = new Callback<FeedTable>() {
                @Override
                public void onResponse(@NonNull Call<FeedTable> call, @NonNull Response<FeedTable> response) {
                    FeedTable body = response.body();
                    if (body == null) return;
                    List<Feed> feedList = body.getTable();
                    if  (feedList == null || feedList.isEmpty()) return;

                    Feed feed = feedList.get(0);
                    loadFeedContent(feed);
                }
                @Override
                public void onFailure(@NonNull Call<FeedTable> call, @NonNull Throwable t) {
                    Log.logWarning("failure","retrofit error " + t);
                }
        };

        new RestClient().apiInterface()
                .getFeedsDetails("GetFeedDetails", feedId, preferences.getString("token","")).enqueue(callback);

    }

    private void loadFeedContent(Feed currentFeed){
        String html = "<html><style type=\"text/css\">@font-face {font-family:verdana;src: url(\"fonts/verdana.ttf\")}@font-face {font-family:stag-medium;src: url(\"fonts/stag-medium-webfont.ttf\")}</style><body>"+
                currentFeed.getContent() +
                "</body></html>";
        try {
            // The whole page is URL-decoded first, so "%20" and "+" in the content both become
            // spaces. UTF-8 is always supported, so the catch is not expected to run.
            webView.loadDataWithBaseURL("file:///android_asset/", URLDecoder.decode(html,"UTF-8"), "text/html", "UTF-8", null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, so the activity never handles back itself. When no history is left, URL
     * mode reselects the current tab and feed mode switches to the info tab.
     */
    @Override
    public boolean handleBackPress() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (feedId == null) {
                mainActivity.reselectCurrentTab();
                // Done here: MainActivity.onBackPressed would reselect the tab a second time.
                return true;
            } else {
                mainActivity.selectInfoTab();
            }
        } return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2888 is used both for the permission request and for the picker activity; this callback
        // receives only the activity result.
        if (requestCode == 2888) {
            handleImagePickerResult(data, resultCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 2888) {
            // The camera result at index 0 must be granted. Below Android Q the storage result at
            // index 1 must also be granted. For example, on API 28 with the camera granted and
            // storage denied, the user sees a toast and the chooser is cancelled with null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (grantResults.length == 2 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                startActivityForResult(ImagePicker.createPickerIntent(mainActivity, true), 2888);
            } else {
                Toast.makeText(mainActivity, "Permissions are needed to upload files", Toast.LENGTH_LONG).show();
                deliverFileChooserResult(null);
            }
        }
        else if (requestCode == 102) {
            // Below Q the storage permission is required; from Q on the download runs whatever the
            // result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(mainActivity, "Permissions are needed to download files", Toast.LENGTH_LONG).show();
            } else {
                FileDownloader fileDownloader = new FileDownloader();
                fileDownloader.download(mainActivity, downloadUrl, false);
            }
        }
        else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned first because the steps below use mainActivity.
        mainActivity = (MainActivity) getActivity();

        mainActivity.checkToken();

        preferences = App.helper.getPreferences();

        loadingDialog = new LoadingDialog(getContext());

        ((TextView)view.findViewById(R.id.toolbar_title)).setText(title);

        // In dark mode the title and back button keep the layout colours; otherwise they use
        // App.helper.mainColorText.
        if (! preferences.getBoolean("darkMode", false)) {
            ((TextView)view.findViewById(R.id.toolbar_title)).setTextColor(App.helper.mainColorText);
        }

        ColorHelper.applyColors(getActivity());

        webView = view.findViewById(R.id.wb_fragment);
        TextView backButton = view.findViewById(R.id.toolbar_back);
        if (! preferences.getBoolean("darkMode", false)) backButton.setTextColor(App.helper.mainColorText);
        backButton.setOnClickListener(this::onToolbarBackClicked);
        setupWebView();

        if (feedId == null) {
            webView.loadUrl(url);
        } else {
            loadFeedDetails();
        }

        mainActivity.getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent));

    }

    private void onBackClicked() {
        handleBackPress();
    }

    /**
     * Only the URL is used; the MIME type is ignored, so PDF detection depends on the URL text
     * alone.
     */
    private void onDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        openPdf(url);
    }

    private void onToolbarBackClicked(View v) {
        onBackClicked();
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public WebViewFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the fragment.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
