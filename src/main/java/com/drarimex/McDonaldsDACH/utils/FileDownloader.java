package com.drarimex.McDonaldsDACH.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;

/**
 * Downloads a file into the public Downloads folder with the system DownloadManager, which shows
 * the progress and, when done, a notification that opens the file. Below Android 10 this needs
 * the WRITE_EXTERNAL_STORAGE permission, which the callers request first.
 */
public class FileDownloader {

    /**
     * @param showToast also show the "Documentisloading" message; callers that show their own
     *                  message pass false
     */
    public void download(Context context, String url, boolean showToast) {
        try {
            String fileName = URLUtil.guessFileName(url, null, null);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Files behind a web sign-in need the web view's cookies.
            String cookies = CookieManager.getInstance().getCookie(url);
            if (cookies != null) {
                request.addRequestHeader("Cookie", cookies);
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            if (showToast) {
                ToastCV.show(context, Utils.getLocalizedString("Documentisloading", App.instance.getPreferences()));
            }
        } catch (RuntimeException e) {
            // For example a URL that is not http(s), or no writable Downloads folder.
            Log.logWarning("FileDownloader", "download failed for " + url + ": " + e.getMessage());
            Utils.showGenericError(context);
        }
    }

    /** Same as {@link #download(Context, String, boolean)}. */
    public void downloadFile(Context context, String url, boolean showToast) {
        download(context, url, showToast);
    }
}
