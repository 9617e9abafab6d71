package com.drarimex.McDonaldsDACH.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app's toast messages. They may be shown from any thread; off the main thread the toast
 * is posted to it.
 */
public final class ToastCV {

    private ToastCV() {
    }

    public static void show(Context context, String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(context, text, Toast.LENGTH_LONG).show());
        }
    }

    /** Same as {@link #show(Context, String)}. */
    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    /** Same as {@link #show(Context, String)}. */
    public static void showText(Context context, String text) {
        show(context, text);
    }

    /** Shows a string resource. */
    public static void showRes(Context context, int stringRes) {
        show(context, context.getString(stringRes));
    }

    /** Same as {@link #showRes(Context, int)}. */
    public static void showResource(Context context, int stringRes) {
        showRes(context, stringRes);
    }

    /** Same as {@link #showRes(Context, int)}. */
    public static void showMessageResource(Context context, int stringRes) {
        showRes(context, stringRes);
    }
}
