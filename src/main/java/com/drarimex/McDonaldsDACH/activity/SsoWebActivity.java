/*
 * Hosts a WebView for a single sign-on flow. The intent's "link" extra is loaded as a URL, or as
 * inline HTML when a "raw" extra is present. The navigation client intercepts every link and reads
 * the cookies for the target URL. Once non-empty "email" and "token2" cookies appear on an
 * Auth.aspx page that is not the SAML request page, they are returned to the caller as extras with
 * result code 1 and the activity finishes. onCreate sets the layout before the views are looked
 * up, then configures the WebView.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.ui.customviews.CustomWebView;
import com.drarimex.McDonaldsDACH.utils.Utils;

public class SsoWebActivity extends AppCompatActivity {

    private CustomWebView webView;
    private ProgressBar progressBar;
    private String linkUrl;
    /**
     * Holds this activity so the nested navigation client can pass it as the context for the
     * no-internet message.
     */
    private Context activity;

    /**
     * Installs the navigation and chrome clients and turns on JavaScript, DOM storage, databases,
     * file access and script-opened windows. onCreate runs it after initComponents has already
     * requested the first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){

        webView.setWebViewClient(new MyBrowser());
        webView.setWebChromeClient(new MyChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    private void initComponents(){

        activity = this;

        Intent intent = getIntent();
        linkUrl = intent.getStringExtra("link");
        // Any non-null "raw" extra, even an empty string, switches to inline HTML mode; the
        // extra's own value is never read.
        boolean raw = null != intent.getStringExtra("raw");

        webView = findViewById(R.id.genwebview);
        progressBar = findViewById(R.id.webViewProgress);

        if (raw) {
            // In raw mode linkUrl holds HTML markup rather than an address, and it is loaded with
            // no base URL and no history URL.
            webView.loadDataWithBaseURL(null, linkUrl, "text/html; charset=utf-8", "UTF-8", null);
        } else {
            webView.loadUrl(linkUrl);
        }

    }

    /**
     * Wide viewport is turned on only when the "notification" extra is false or absent.
     */
    private void configureViewport(){
        Intent intent = getIntent();
        boolean notification = intent.getBooleanExtra("notification",false);
        if(!notification){
            webView.getSettings().setUseWideViewPort(true);
        }
    }

    private class MyBrowser extends WebViewClient {

        /**
         * Returns true for every URL, so the WebView never follows a link by itself; each
         * navigation is reissued through loadUrl by one of the three branches below.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String email = getCookieValue(url,"email");
            String token2 = getCookieValue(url,"token2");

            // The tokens are handed back only when both cookies are present and non-empty and the
            // URL contains the Auth.aspx path without being the SAML request page.
            if (null != email && null != token2 && !email.isEmpty() && !token2.isEmpty() && url.contains("/Auth.aspx") && !url.contains("/sso/SAMLAuthRequest.aspx")){

                Intent data = new Intent();
                Bundle extras = new Bundle();
                extras.putString("email",email);
                extras.putString("token2",token2);
                data.putExtras(extras);

                // The caller receives result code 1 with the email and token2 extras; execution
                // then still continues into the routing below.
                setResult(1, data);
                finish();

            }

            // When the current page is on the tenant host and the target is the external
            // identity-provider login, navigation goes to the tenant's own login page instead. A
            // return to the tenant's sp_lmi page reloads the original link.
            if(webView.getUrl().contains("sampletenant") && url.contains("login.microsoftonline.com"))
                webView.loadUrl("https://sampletenant.example/login.do");
            else if (url.contains("https://sampletenant.example/sp_lmi"))
                webView.loadUrl(linkUrl);
            else
                // Force HTTPS for every other navigation
                webView.loadUrl(url.replace("http://","https://"));
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default WebViewClient handling, which cancels the load rather than
            // proceeding past the certificate error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The bar is hidden here and shown in onPageStarted, so it is visible only while a
            // page is loading.
            progressBar.setVisibility(View.INVISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A load error is surfaced only when the device is offline; any other error leaves the
            // page as the WebView rendered it.
            if (!Utils.isNetworkAvailable()){
                Utils.showNoInternetMessage(activity);
            }
        }
    }

    /**
     * Returns the value of the named cookie for url, or null when there is no cookie string or the
     * name is absent. Each pair is trimmed and split on its first '=' only. For "email=a;
     * token2=x=y", asking for token2 gives "x=y", and a bare name with no '=' gives an empty
     * string.
     */
    public String getCookieValue(String url,String cookieName)
    {
        String cookies = CookieManager.getInstance().getCookie(url);
        String value = null;

        if(cookies!=null) {
            String[] temp= cookies.split(";");
            // The last matching cookie wins
            for (String ar1 : temp) {
                String[] temp1=ar1.trim().split("=", 2);
                if(temp1[0].equals(cookieName)){
                    value = temp1.length > 1 ? temp1[1] : "";
                }
            }
        }

        return  value;
    }

    private class MyChromeClient extends WebChromeClient {

        private void grantPermission(PermissionRequest request) {
            Utils.askToGrant(SsoWebActivity.this, request);
        }
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // The grant decision for the page's permission request is delegated to
            // Utils.askToGrant and run on the UI thread.
            runOnUiThread(() ->
                    grantPermission(request)
            );
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the activity only when there is no
        // earlier page.
        if(webView.canGoBack()){
            webView.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_web);

        // initComponents must run first because it looks up the WebView that initWebView and
        // configureViewport then configure.
        initComponents();
        initWebView();
        configureViewport();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the options menu is empty.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
