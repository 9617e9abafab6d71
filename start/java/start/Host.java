package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarimex.McDonaldsDACH.rest.KeyPinStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * What the device does for the app outside its own code, which Robolectric leaves undone: Google Play
 * services delivering push messages and new push tokens to the app's messaging service, the system
 * download manager fetching enqueued downloads, and the web view engine loading pages (cookies, redirects,
 * forms) and asking the app's WebViewClient as Android's WebView does. HTTPS goes to the stand-in servers
 * on this machine with the certificates the app ships (res/raw), as on a device that has them installed.
 */
public class Host {
    private static final Pattern FORM = Pattern.compile("<form\\b([^>]*)>(.*?)</form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    private static final Pattern INPUT = Pattern.compile("<input\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    private final Driver driver;
    private final PrintStream out;
    private final NotificationManager notificationManager;
    private final DownloadManager downloadManager;
    private final List<File> downloads = new ArrayList<>();
    private long downloadsDone;
    private int notificationsSeen;
    private int messageNo;
    /** The last of the app's loads (loadUrl, loadData, loadDataWithBaseURL) seen in each web view. */
    private final Map<WebView, Object[]> loadsSeen = new WeakHashMap<>();
    /** What each web view shows: the address and HTML of the page it loaded last, or the app's data (no address). */
    private final Map<WebView, String[]> pages = new WeakHashMap<>();

    Host(Driver driver, PrintStream out) {
        this.driver = driver;
        this.out = out;
        // Looked up (and their shadows loaded) here, not in the first settle() they would slow down.
        notificationManager = app().getSystemService(NotificationManager.class);
        downloadManager = app().getSystemService(DownloadManager.class);
        shadowOf(notificationManager).getAllNotifications();
        shadowOf(downloadManager).getRequestCount();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- push messages ------------------------------------------------------------------------

    /**
     * A push data message arrives: Google Play services hands the message intent to the app's messaging
     * service (the one answering com.google.firebase.MESSAGING_EVENT), whose library makes the RemoteMessage
     * for onMessageReceived.
     */
    public void push(Map<String, String> data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", FirebaseApp.getInstance().getOptions().getGcmSenderId());
        intent.putExtra("google.message_id", "0:" + System.currentTimeMillis() + "%" + (++messageNo));
        for (Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        out.println("-> push message " + data);
        toMessagingService(intent);
    }

    /** Push message with the four data keys the app's messages carry; null values are left out. */
    public void push(String msgType, String url, String title, String message) {
        Map<String, String> data = new LinkedHashMap<>();
        if (msgType != null) data.put("msgType", msgType);
        if (url != null) data.put("url", url);
        if (title != null) data.put("title", title);
        if (message != null) data.put("message", message);
        push(data);
    }

    /** Firebase hands a refreshed registration token to the messaging service. */
    public void newToken(String token) {
        out.println("-> new push token " + token);
        toMessagingService(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    @SuppressWarnings("unchecked")
    private void toMessagingService(Intent intent) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveService(event, 0);
        if (info == null) throw new IllegalStateException("no service for " + event.getAction());
        Class<? extends Service> cls;
        try {
            cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ServiceController<? extends Service> service = Robolectric.buildService(cls, intent).create();
        // What the service's worker thread does with each intent it is started with.
        ((FirebaseMessagingService) service.get()).handleIntent(intent);
        service.destroy();
        driver.settle(300);
    }

    /** The user taps the newest notification in the notification shade. */
    public void tapNotification() {
        NotificationManager nm = notificationManager;
        StatusBarNotification newest = null;
        for (StatusBarNotification n : shadowOf(nm).getActiveNotifications())
            if (newest == null || n.getPostTime() >= newest.getPostTime()) newest = n;
        if (newest == null) throw new IllegalStateException("no notification");
        out.println("-> tap notification " + newest.getNotification().extras.getCharSequence("android.title"));
        try {
            newest.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0)
            nm.cancel(newest.getTag(), newest.getId());
        driver.settle(300);
    }

    // ---- download manager ---------------------------------------------------------------------

    /** Files the download manager has written, oldest first. */
    public List<File> downloads() {
        return downloads;
    }

    /** Called by the driver as time passes: fetches enqueued downloads, prints new notifications. */
    void follow() {
        List<android.app.Notification> all = shadowOf(notificationManager).getAllNotifications();
        for (int i = notificationsSeen; i < all.size(); i++)
            out.println("-- notification: " + all.get(i).extras.getCharSequence("android.title"));
        notificationsSeen = all.size();

        while (downloadsDone < shadowOf(downloadManager).getRequestCount()) download(downloadManager, downloadsDone++);
        if (driver.current() != null) loadAppPages(driver.current().getWindow().getDecorView());
    }

    private void download(DownloadManager dm, long id) {
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        String url = shadow.getUri().toString();
        Map<String, String> headers = new HashMap<>();
        for (Pair<String, String> h : shadow.getRequestHeaders()) headers.put(h.first, h.second);
        try {
            Response r = fetch(url, null, headers);
            if (r.status / 100 != 2) throw new IOException("HTTP " + r.status);
            File file = new File(shadow.getDestination().getPath());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), r.body);
            shadow.setTotalSize(r.body.length);
            shadow.setBytesSoFar(r.body.length);
            shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            downloads.add(file);
            out.println("-- download: " + url + " -> " + file + " (" + r.body.length + " bytes)");
        } catch (IOException e) {
            shadow.setStatus(DownloadManager.STATUS_FAILED);
            out.println("-- download failed: " + url + ": " + e);
        }
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(app().getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    // ---- web view -----------------------------------------------------------------------------

    /** The user follows a link to url in the web view of the current screen. */
    public void webOpen(String url) {
        navigate(webView(), url, null, true);
    }

    /**
     * The user fills in fields (name, value, name, value ...) of the form on the page the current web
     * view shows and submits it.
     */
    public void webSubmit(String... nameValues) {
        WebView view = webView();
        // The form of the page the web view shows, as a browser has it (a fresh GET may give another one).
        String page = pages.containsKey(view) ? pages.get(view)[1] : "";
        Matcher form = FORM.matcher(page);
        if (!form.find()) throw new IllegalStateException("no form on " + view.getUrl());
        Map<String, String> formAttrs = attrs(form.group(1));
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(form.group(2));
        while (input.find()) {
            Map<String, String> a = attrs(input.group(1));
            if (a.containsKey("name")) fields.put(a.get("name"), a.getOrDefault("value", ""));
        }
        for (int i = 0; i + 1 < nameValues.length; i += 2) fields.put(nameValues[i], nameValues[i + 1]);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(enc(f.getKey())).append('=').append(enc(f.getValue()));
        }
        String action = URI.create(view.getUrl()).resolve(formAttrs.getOrDefault("action", "")).toString();
        out.println("-> web form " + action + " " + fields.keySet());
        if (formAttrs.getOrDefault("method", "get").equalsIgnoreCase("post")) {
            navigate(view, action, body.toString(), true);
        } else {
            navigate(view, action.replaceAll("\\?.*", "") + "?" + body, null, true);
        }
    }

    private WebView webView() {
        List<WebView> views = driver.current() == null ? new ArrayList<>()
                : Driver.shown(driver.current().getWindow().getDecorView(), WebView.class, new ArrayList<>());
        if (views.isEmpty()) throw new IllegalStateException("no web view on this screen");
        return views.get(0);
    }

    /**
     * The web view engine takes each new load the app asked the shown web views for: a URL is fetched (the
     * WebViewClient is asked about its redirects only), data is shown as it is; "javascript:" URLs run no script here.
     */
    private void loadAppPages(View root) {
        for (WebView view : Driver.shown(root, WebView.class, new ArrayList<>())) {
            ShadowWebView shadow = shadowOf(view);
            Object[] load = {shadow.getLastLoadedUrl(), shadow.getLastLoadData(), shadow.getLastLoadDataWithBaseURL()};
            Object[] seen = loadsSeen.put(view, load);
            if (seen == null) seen = new Object[3];
            if (load[1] != seen[1] || load[2] != seen[2]) {
                String data = load[2] != seen[2] ? ((ShadowWebView.LoadDataWithBaseURL) load[2]).data
                        : ((ShadowWebView.LoadData) load[1]).data;
                if (load[2] == seen[2] && "base64".equals(((ShadowWebView.LoadData) load[1]).encoding)) {
                    data = new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
                }
                pages.put(view, new String[]{null, data});
                out.println("-- web view: data from the app");
                loaded(view, "about:blank");
            } else if (load[0] != seen[0] && !((String) load[0]).startsWith("javascript:")) {
                navigate(view, (String) load[0], null, false);
            }
        }
    }

    /**
     * A navigation of the web view: the WebViewClient may take a GET navigation the user started, or a redirect,
     * over (it is not asked for a POST, nor for the app's own loadUrl); the response's cookies go to CookieManager;
     * a redirect is a new navigation.
     */
    private void navigate(WebView view, String url, String postBody, boolean byUser) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        boolean redirect = false;
        for (int hop = 0; hop < 10; hop++) {
            if (postBody == null && (byUser || redirect) && client != null
                    && client.shouldOverrideUrlLoading(view, request(url, redirect))) {
                out.println("-- web view: " + url + " (handled by the app)");
                driver.settle(300);
                return;
            }
            Response r;
            try {
                r = fetch(url, postBody, new HashMap<>());
            } catch (IOException e) {
                out.println("-- web view: " + url + " failed: " + e);
                return;
            }
            if (r.status / 100 == 3 && r.location != null) {
                url = URI.create(url).resolve(r.location).toString();
                postBody = null;
                redirect = true;
                continue;
            }
            shadowOf(view).pushEntryToHistory(url);
            pages.put(view, new String[]{url, new String(r.body, StandardCharsets.UTF_8)});
            out.println("-- web view: " + url + " (" + r.status + ")");
            loaded(view, url);
            return;
        }
        out.println("-- web view: too many redirects at " + url);
    }

    /** The page is shown: printed, and the app's clients told it started and finished loading. */
    private void loaded(WebView view, String url) {
        for (String line : page(view)) out.println("   " + line);
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
            client.onPageFinished(view, url);
        }
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        if (chrome != null) chrome.onProgressChanged(view, 100);
        driver.settle(300);
    }

    /**
     * What the web view shows, for the screen print: its address (or "data from the app") and the page's title,
     * then its visible text a block a line, with its fields as [name].
     */
    public List<String> page(WebView view) {
        List<String> lines = new ArrayList<>();
        String[] page = pages.get(view);
        if (page == null) return lines;
        Matcher title = TITLE.matcher(page[1]);
        lines.add("(web view) " + (page[0] == null ? "data from the app" : page[0])
                + (title.find() ? " \"" + unescape(title.group(1).trim()) + "\"" : ""));
        String text = page[1].replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", "")
                .replaceAll("(?i)<input\\b[^>]*type=\"hidden\"[^>]*>", "")
                .replaceAll("(?i)<input\\b[^>]*name=\"([^\"]*)\"[^>]*>", " [$1] ")
                .replaceAll("(?i)</?(p|div|br|h[1-6]|li|tr|table|ul|ol|form|button|section|header|footer)\\b[^>]*>", "\n")
                .replaceAll("<[^>]*>", "");
        for (String line : unescape(text).replace("&nbsp;", " ").split("\n")) {
            line = line.replaceAll("\\s+", " ").trim();
            if (!line.isEmpty()) lines.add("  " + line);
        }
        return lines;
    }

    private static WebResourceRequest request(String url, boolean redirect) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return redirect; }
            @Override public boolean hasGesture() { return !redirect; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    // ---- network --------------------------------------------------------------------------------

    private static final class Response {
        int status;
        String location;
        byte[] body;
    }

    /** One request with the cookies CookieManager holds for url; cookies the server sets are kept there. */
    private Response fetch(String url, String postBody, Map<String, String> headers) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c instanceof HttpsURLConnection)
            ((HttpsURLConnection) c).setSSLSocketFactory(KeyPinStore.getInstance(app()).getContext().getSocketFactory());
        c.setInstanceFollowRedirects(false);
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null && !headers.containsKey("Cookie")) c.setRequestProperty("Cookie", cookies);
        headers.forEach(c::setRequestProperty);
        if (postBody != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(postBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        Response r = new Response();
        r.status = c.getResponseCode();
        r.location = c.getHeaderField("Location");
        for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet())
            if ("Set-Cookie".equalsIgnoreCase(h.getKey()))
                for (String cookie : h.getValue()) CookieManager.getInstance().setCookie(url, cookie);
        InputStream in = r.status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                i.transferTo(buf);
            }
        }
        r.body = buf.toByteArray();
        c.disconnect();
        return r;
    }

    private static Map<String, String> attrs(String text) {
        Map<String, String> a = new HashMap<>();
        Matcher m = ATTR.matcher(text);
        while (m.find()) a.put(m.group(1).toLowerCase(), unescape(m.group(2)));
        return a;
    }

    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
