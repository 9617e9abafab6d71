/*
 * Launch screen. On creation it draws under the status bar and syncs the dark mode preference. On
 * each resume it either blocks a rooted device with a dialog that can only close the screen, or
 * after 1.5 s records the installed version name in App.instance.appVersion and moves to
 * LoginActivity. Pausing removes the pending step, so leaving early skips the hand-off until the
 * next resume schedules it again.
 */
package com.drarimex.McDonaldsDACH.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class SplashScreenActivity extends AppCompatActivity {

    private Handler handler;

    /**
     * Stores the installed version name in App.instance.appVersion, or "" if the package lookup
     * fails. It then starts LoginActivity and finishes this screen, so back does not return here.
     */
    private void checkForUpdate() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(),0);
            App.instance.appVersion = info.versionName;
        }
        catch(PackageManager.NameNotFoundException n) {
            //Should never get here
            App.instance.appVersion = "";
        }

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private boolean blockIfRooted() {
        // Root detection comes from Firebase Crashlytics' CommonUtils. Returning true tells
        // onResume not to schedule the hand-off. The dialog cannot be cancelled, and its Ok button
        // finishes the screen.
        if(CommonUtils.isRooted()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Root permissions")
                    .setMessage("You are not allowed to use this application in a rooted device")
                    .setCancelable(false).setPositiveButton("Ok", this::onRootDialogOk);

            AlertDialog dialog = builder.create();
            dialog.show();
            Utils.setDialogTextSize(dialog);

            return true;
        }

        return false;
    }

    private void applyDarkMode(){
        SharedPreferences prefs = App.instance.getPreferences();
        // On API 29 and up, the system night setting is copied into the darkMode preference; an
        // undefined night mode leaves the preference unchanged. Below 29, a stored true turns on
        // app-wide night mode, and false changes nothing.
        if(Build.VERSION.SDK_INT >= 29){
            switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    // Night mode is not active, we're using the light theme
                    prefs.edit().putBoolean("darkMode", false).apply();
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    // Night mode is active, we're using dark theme
                    prefs.edit().putBoolean("darkMode", true).apply();
                    break;
            }
        }
        else{
            if(prefs.getBoolean("darkMode", false))
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // Runs after onCreate made the status bar transparent, so this colour replaces that
        // transparency.
        getWindow().setStatusBarColor(getResources().getColor(R.color.mainNavigationBar));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        applyDarkMode();
        setContentView(R.layout.activity_splash_screen);
    }

    @Override
    protected void onResume(){
        super.onResume();

        if(!blockIfRooted()) {
            // The handler is kept in a field so onPause can cancel the delayed hand-off.
            handler = new Handler(getMainLooper());

            handler.postDelayed(this::checkForUpdate, 1500);
        }
    }

    @Override
    protected void onPause(){
        // The handler is null if every resume so far hit the rooted branch, so it is checked
        // first.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Closes the screen, which is the only way out of the rooted-device dialog.
     */
    private void onRootDialogOk(DialogInterface dialog, int which) {
        finish();
    }

}
