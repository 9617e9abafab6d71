package com.drarimex.McDonaldsDACH.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.services.NetworkState;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Utils {

    /** Text size, in sp, of dialog messages and buttons (see setDialogTextSize). */
    private static final float DIALOG_TEXT_SIZE_SP = 16;

    private Utils() {
    }

    /**
     * The text for a translation key. LoginManager stores the user's language under the key itself
     * and English under "EN:" + key. A missing or empty value falls back to English, and then to
     * the key, so an untranslated key still shows readable text.
     */
    public static String getLocalizedString(String key, SharedPreferences prefs) {
        String value = prefs.getString(key, "");
        if (value == null || value.isEmpty()) {
            value = prefs.getString("EN:" + key, "");
        }
        if (value == null || value.isEmpty()) {
            value = key;
        }
        return value;
    }

    /** Same as {@link #getLocalizedString(String, SharedPreferences)}. */
    public static String getTranslation(String key, SharedPreferences prefs) {
        return getLocalizedString(key, prefs);
    }

    /** Whether a network is connected, as tracked by the callback App registers. */
    public static boolean isNetworkAvailable() {
        return NetworkState.isConnected();
    }

    /** Like isNetworkAvailable(), and shows the connectivity error when offline. */
    public static boolean isNetworkAvailableOrNotify(Context context) {
        boolean available = isNetworkAvailable();
        if (!available) {
            showConnectivityError(context);
        }
        return available;
    }

    public static void showConnectivityError(Context context) {
        ToastCV.showRes(context, R.string.error_poor_connectivity);
    }

    /** Same as {@link #showConnectivityError(Context)}. */
    public static void showNoInternetMessage(Context context) {
        showConnectivityError(context);
    }

    /** Same as {@link #showConnectivityError(Context)}. */
    public static void showNoConnectionDialog(Context context) {
        showConnectivityError(context);
    }

    public static void showGenericError(Context context) {
        ToastCV.show(context, getLocalizedString("Anerroroccurredpleasetryagainlater", App.instance.getPreferences()));
    }

    /** Same as {@link #showGenericError(Context)}. */
    public static void showErrorMessage(Context context) {
        showGenericError(context);
    }

    /**
     * Asks the user whether a web page may use what it requests (camera, microphone ...): OK grants
     * it, Cancel or dismissing the dialog denies it.
     */
    public static void askToGrant(Context context, PermissionRequest request) {
        new AlertDialog.Builder(context)
                .setMessage(request.getOrigin() + "\n" + TextUtils.join(", ", request.getResources()))
                .setPositiveButton(android.R.string.ok, (d, w) -> request.grant(request.getResources()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> request.deny())
                .setOnCancelListener(d -> request.deny())
                .show();
    }

    /**
     * For screens opened without the data login loads (the services table): opens the login
     * screen and closes this one. The stored session is kept, so login can run again with the
     * stored token.
     */
    public static void redirectToLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Same as {@link #redirectToLogin(Activity)}. */
    public static void handleMissingServices(Activity activity) {
        redirectToLogin(activity);
    }

    /**
     * Sets one text size on the message and the buttons of a dialog. Call it after show(),
     * since the views exist only then.
     */
    public static void setDialogTextSize(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, DIALOG_TEXT_SIZE_SP);
        }
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            Button button = dialog.getButton(which);
            if (button != null) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, DIALOG_TEXT_SIZE_SP);
            }
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readStream(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Gives a list that sits inside a scrolling layout the height of all its rows, so it shows
     * every row instead of scrolling on its own. Rows are measured at the screen width.
     */
    public static void setListViewHeightToContent(ListView listView, Activity activity) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = listView.getWidth() > 0 ? listView.getWidth()
                : activity.getResources().getDisplayMetrics().widthPixels;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.measure(widthSpec, heightSpec);
            totalHeight += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /** Removes every WebView cookie, such as a signed-in web session. */
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
