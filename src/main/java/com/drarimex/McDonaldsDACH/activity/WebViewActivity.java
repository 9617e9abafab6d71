/*
 * Hosts one in-app web page, given in the launching intent either as a URL or as inline HTML, and
 * connects what the page needs to Android. onCreate sets the window flags, reads the extras, sets
 * up the toolbar, configures the WebView and its two callback clients, and watches layout changes
 * so it can pad the chat area above the keyboard. When the page starts a download or opens a file
 * chooser, the activity asks for runtime permissions. onRequestPermissionsResult then either
 * starts a file download or opens the image picker. The picker's result comes back through
 * onActivityResult and goes to the page's pending file callback. The downloadUrl and
 * filePathCallback fields carry state between these asynchronous steps.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.baseactivities.ActionBarActivity;
import com.drarimex.McDonaldsDACH.ui.customviews.CustomWebView;
import com.drarimex.McDonaldsDACH.utils.FileDownloader;
import com.drarimex.McDonaldsDACH.utils.ImagePicker;
import com.drarimex.McDonaldsDACH.utils.Utils;

import java.nio.charset.StandardCharsets;

public class WebViewActivity extends ActionBarActivity {

    /**
     * Request codes tell onRequestPermissionsResult and onActivityResult which prompt or picker is
     * answering. They only need to differ from each other within this activity.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;
    private static final int PERMISSIONS_REQUEST_CAMERA = 103;
    private static final int REQUEST_PICK_IMAGE = 2889;

    private CustomWebView webView;
    /**
     * The callback the page waits on after it opens a file chooser. onShowFileChooser sets it, and
     * deliverFileChooserResult clears it after sending the answer, or null for no selection, so
     * each request gets one answer.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private String screenName;
    private String link;
    private Context context;
    /**
     * The last URL the page asked to download, kept so the storage-permission result can start
     * that download after the prompt returns.
     */
    private String downloadUrl;
    private LinearLayout chatLayout;
    /**
     * True when the page is a chat session. It sets the "rate" result at start and makes onDestroy
     * call the page's leaveChat() script.
     */
    private boolean chatNice;


    /**
     * Must run after setContentView because it looks up views. The "raw" extra acts only as a
     * flag: when it is present, link itself is treated as HTML markup instead of a URL.
     */
    private void initComponents() {
        context = this;

        Intent intent = getIntent();
        link = intent.getStringExtra("link");
        screenName = intent.getStringExtra("screenname");
        String rawDataStr = intent.getStringExtra("raw");
        boolean rawData = rawDataStr != null;
        this.chatNice = intent.getBooleanExtra("chatNice", false);
        // Leaving a chat screen hands PreChatActivity "rate", so it can ask for a rating.
        if (chatNice) setResult(RESULT_OK, new Intent().putExtra("rate", true));
        webView = findViewById(R.id.genwebview);

        this.chatLayout = findViewById(R.id.chatLinearLayout);

        if (rawData){
            // Unencoded markup passed to loadData must have characters such as '%' and '#'
            // percent-escaped, so "<p>50%</p>" would break. Sending it as Base64 avoids that, and
            // NO_PADDING drops the trailing '=' characters.
            webView.loadData(Base64.encodeToString(link.getBytes(StandardCharsets.UTF_8),
                    Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        } else {
            webView.loadUrl(link);
        }
    }

    /**
     * Turns on JavaScript, DOM storage, databases and file access for the page. Navigation and
     * errors go to MyBrowser, and file choosers and permission prompts go to MyChromeClient. Every
     * download the page starts goes to handleDownloadUrl. This runs after initComponents has
     * already issued the first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.setWebViewClient(new MyBrowser());
        webView.setWebChromeClient(new MyChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
        );
    }

    /**
     * Runs on every global layout pass. The visible frame's bottom edge moves up when the keyboard
     * or other system UI covers the window, so screen height minus r.bottom is the covered height.
     * For example, a 2400 px screen with r.bottom at 1500 gives 900 px of bottom padding for the
     * chat layout. The padding checks skip setPadding when the value is already correct.
     */
    private void adjustPaddingForKeyboard() {
        Rect r = new Rect();
        View viewRoot = getWindow().getDecorView();
        viewRoot.getWindowVisibleDisplayFrame(r);
        int heightDiff = chatLayout.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;

        if (heightDiff != 0) {
            if (chatLayout.getPaddingBottom() != heightDiff) {
                chatLayout.setPadding(0, 0, 0, heightDiff);
            }
        } else {
            if (chatLayout.getPaddingBottom() != 0) {
                chatLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Any URL containing ".pdf", in any case and anywhere in the string (so "FILE.PDF?x=1"
     * matches), is first offered to an installed PDF viewer. If no activity can show it, or for
     * any other URL, the code falls back to the storage prompt, whose result starts the download.
     * downloadUrl is saved first because that result arrives later in onRequestPermissionsResult.
     */
    private void handleDownloadUrl(String url) {
        downloadUrl = url;
        if (url.toLowerCase().contains(".pdf")){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(downloadUrl), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                requestStoragePermission();
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * A gallery pick arrives as an intent carrying a URI. When there is no data or no URI, a
     * non-empty ImagePicker.tempFile is read back through getCapturedImage instead. Either bitmap
     * is saved to a file and passed on as a file URI. If neither source produced anything, the
     * page's chooser receives null.
     */
    private void handleImagePickerResult(Intent data, int resultCode) {
        if (data != null && data.getData() != null) {
            Bitmap file = ImagePicker.getImageFromResult(context, resultCode, data);

            deliverFileChooserResult(Uri.fromFile(ImagePicker.saveImageToFile(file, context)));
        } else {
            if (ImagePicker.tempFile.length() > 0) {
                Bitmap file = ImagePicker.getCapturedImage(context, true);

                deliverFileChooserResult(Uri.fromFile(ImagePicker.saveImageToFile(file, context)));
            } else {
                deliverFileChooserResult(null);
            }
        }
    }

    private void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions,
                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The layout's own toolbar views show the title and the back button while the support action
     * bar stays hidden. This back button leaves through the superclass path, so it skips the page
     * history that the hardware back key walks through.
     */
    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(screenName);
            getSupportActionBar().hide();
            findViewById(R.id.toolbar_back)
                    .setOnClickListener(v -> onBackClicked(v));
        }
    }

    /**
     * Wraps one URI in the array the WebView callback takes, or passes null when nothing was
     * chosen. Requires filePathCallback to be non-null.
     */
    private void deliverFileChooserResult(Uri uri) {
        Uri[] results = null;
        if (uri != null) {
            results = new Uri[]{uri};
        }

        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Pages opened from a notification keep the default viewport. Every other page uses the wide
     * viewport, so the page's own viewport width applies.
     */
    private void configureWideViewPort() {
        if (!getIntent().getBooleanExtra("notification", false)) {
            webView.getSettings().setUseWideViewPort(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                handleImagePickerResult(data, resultCode);

                break;

            default: break;
        }
    }

    /**
     * The hardware back key walks back through the page history first and leaves the activity only
     * when there is no earlier page.
     */
    @Override
    public void onBackPressed(){
        if(webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        // The layout is drawn behind a transparent status bar. The keyboard starts hidden and pans
        // the window instead of resizing it, so adjustPaddingForKeyboard supplies the bottom inset
        // for the chat area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Order matters here. initComponents assigns webView, chatLayout and screenName, which the
        // following steps and the layout listener read.
        initComponents();
        setupActionBar();
        setupWebView();
        configureWideViewPort();
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> adjustPaddingForKeyboard());
    }

    @Override
    protected void onDestroy() {
        // Runs the page's leaveChat() function so a chat session is ended when the screen closes.
        if (this.chatNice) {
            webView.loadUrl("javascript:leaveChat()");
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On API 29 and above, only the camera grant at index 0 is checked. Below 29, both the
            // camera and storage grants from onShowFileChooser's two-permission array are needed.
            // Any other outcome shows a message and answers the pending chooser with null so the
            // page is not left waiting.
            case PERMISSIONS_REQUEST_CAMERA:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        (Build.VERSION.SDK_INT >= 29 || (grantResults.length == 2
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    startActivityForResult(
                            ImagePicker.getPickImageIntent(context, true), REQUEST_PICK_IMAGE
                    );
                } else {
                    Toast.makeText(this, "Permissions are needed to upload files",
                            Toast.LENGTH_LONG).show();
                    if (filePathCallback != null) {
                        deliverFileChooserResult(null);
                    }
                }
                break;
            case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // On API 29 and above, the download goes ahead whatever the storage grant. Below
                // that, it needs index 0 to be granted. downloadUrl comes from the earlier
                // handleDownloadUrl call.
                if (Build.VERSION.SDK_INT >= 29 || (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    FileDownloader filedl = new FileDownloader();
                    filedl.downloadFile(context, downloadUrl, false);
                } else {
                    Toast.makeText(this, "Permissions are needed to download files",
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void callSuperOnBackPressed(){
        super.onBackPressed();
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength){
        handleDownloadUrl(url);
    }

    private void onBackClicked(View v) {
        callSuperOnBackPressed();
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onReceivedError (WebView webView, WebResourceRequest request,
                WebResourceError error){
            // A load error raises the no-connection dialog only when the device is offline. Other
            // errors get no handling here.
            if (!Utils.isNetworkAvailable()) {
                Utils.showNoConnectionDialog(context);
            }
        }
        // Keeps login redirects inside the service portal and upgrades plain HTTP links to HTTPS
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded by this method and true is returned, so the WebView never
            // follows a link by itself. While the page is on the service portal, a jump to the
            // external sign-in host is swapped for the portal's login page. The portal's sp_lmi
            // path reloads the activity's starting link instead. The http replacement applies
            // wherever the text occurs in the URL.
            if (webView.getUrl().contains("servicedemo") && url.contains(
                    "login.microsoftonline.com")) {
                webView.loadUrl("https://servicedemo.portal.example/login.do");
            } else {
                if (url.contains("https://servicedemo.portal.example/sp_lmi"))
                    webView.loadUrl(link);
                else
                    webView.loadUrl(url.replace("http://","https://"));
            }
            return true;
        }
    }

    private class MyChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams){
            // The page's callback is stored before the prompt because the answer only comes after
            // the permission result and the picker activity return. Returning true tells the
            // WebView the request will be answered later.
            WebViewActivity.this.filePathCallback = filePathCallback;

            final String[] PERMISSIONS = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            ActivityCompat.requestPermissions(WebViewActivity.this,
                    PERMISSIONS, PERMISSIONS_REQUEST_CAMERA);

            return true;
        }

        private void grantPermission(PermissionRequest request) {
            Utils.askToGrant(WebViewActivity.this, request);
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request){
            // Posting to the UI thread lets Utils.askToGrant show its prompt from the activity
            // whatever thread the request arrives on.
            runOnUiThread(() -> grantPermission(request));
        }
    }
}
