package com.drarimex.McDonaldsDACH.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;

/**
 * The app's colour theme. LoginManager.applyThemeColors sets the colours of the login-driven
 * parts; applyTheme sets the remaining App colours that the screens read, each from a fixed
 * colour resource. The activity's resources are used, so night-mode colour resources apply in
 * dark mode.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    public static void applyTheme(Activity activity) {
        Resources res = activity.getResources();
        App app = App.instance;

        app.primaryColor = res.getColor(R.color.colorPrimary);
        app.themeColor = res.getColor(R.color.colorPrimary);
        app.iconColor = res.getColor(R.color.colorPrimary);
        app.headerIconColor = res.getColor(R.color.colorPrimary);
        app.statusColor = res.getColor(R.color.colorPrimary);
        app.contactColor = res.getColor(R.color.colorPrimary);
        app.mainColorText = res.getColor(R.color.colorPrimary);
        app.actionButtonColor = res.getColor(R.color.colorPrimary);
        app.actionIconColor = res.getColor(R.color.white);

        app.textColor = res.getColor(R.color.textColor);
        app.requestACallTextColor = res.getColor(R.color.textColor);
        app.computeHistoryTextColorNormal = res.getColor(R.color.textColor);
        app.emptyViewTextColor = res.getColor(R.color.textColor);

        app.backgroundColor = res.getColor(R.color.mainNavigationBar);
        app.inactiveColor = res.getColor(R.color.bottomInactiveColor);
        app.emptyViewBackgroundColor = res.getColor(R.color.mainActivityBackground);
        app.requestCardColor = res.getColor(R.color.altWhite);
    }

    /** Same as {@link #applyTheme(Activity)}. */
    public static void applyColors(Activity activity) {
        applyTheme(activity);
    }

    /** The theme's main colour, used for buttons. Set by applyTheme. */
    public static int getMainColor() {
        return App.instance.primaryColor;
    }

    /** A colour resource (a plain colour or a colour selector) as a ColorStateList. */
    public static ColorStateList getColorStateList(int colorRes) {
        return ContextCompat.getColorStateList(App.instance, colorRes);
    }

    /** One colour for every state. */
    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
