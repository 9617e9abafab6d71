/*
 * Base for the app's screens. On create, resume and destroy, it checks the stored login token with
 * the server. If the server disagrees, it clears the saved session and opens LoginActivity. It
 * also applies the theme on create and tints standard buttons and icons by id after each resume.
 * It records the installed version name in App.instance, which later token checks send to the
 * server. The token, email and organization that drive the check come from the preferences held by
 * App.instance.
 */
package com.drarimex.McDonaldsDACH.activity.baseactivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.models.LoginTable;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.rest.RestInterface;
import com.drarimex.McDonaldsDACH.ui.ColorHelper;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.joanzapata.iconify.widget.IconTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionBarActivity extends AppCompatActivity {

    /**
     * Set the first time the session-expired toast is shown, so repeated redirects from this
     * instance do not stack toasts.
     */
    protected Boolean logOut;
    private SharedPreferences prefs;
    private ActionBarActivity instance;

    public ActionBarActivity(){
        logOut = false;
    }


    /**
     * Only records the installed versionName in App.instance.appVersion, falling back to "" when
     * the package lookup fails. checkToken sends this value with each request.
     */
    private void checkForUpdate(){
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
            App.instance.appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            App.instance.appVersion = "";
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, with one neutral button that opens the app's store
     * listing. It tries the market scheme first and falls back to the web listing when no app
     * handles that. The button's layout params are changed after show() because the button only
     * exists once the dialog is shown. The button is then stretched to full width and centred.
     */
    private void showPopupToUpdate() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        };

        SharedPreferences preferences = App.instance.getPreferences();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        TextView message = new TextView(this);

        message.setText(Utils.getLocalizedString("A new version is available",
            preferences));
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        message.setPadding(0, 40,0,0);
        message.setTextSize(16);
        message.setTypeface(null, Typeface.BOLD);
        message.setTextColor(Color.BLACK);
        builder.setView(message);
        builder.setCancelable(false).setNeutralButton(Utils.getLocalizedString("Update",
                preferences),
            dialogClickListener);
        AlertDialog update = builder.show();
        View buttonbackground = update.getButton(DialogInterface.BUTTON_NEUTRAL);
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) buttonbackground.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        buttonbackground.setLayoutParams(layoutParams);

    }


    /**
     * Sends a request only when both email and token are stored. The response is accepted only if
     * it has a first table row whose token matches the stored one, ignoring case. An empty body,
     * no rows or a different token logs the user out. A network failure logs out only while the
     * device still reports connectivity, so failing while offline does not end the session.
     */
    public void checkToken(){
        SharedPreferences prefs = App.instance.getPreferences();
        String token = prefs.getString("token", "");
        String email = prefs.getString("email", "");
        String organization = prefs.getString("organization","");
        if (!email.isEmpty() && !token.isEmpty()) {
            RestInterface api = new RestClient().apiInterface();
            Call<LoginTable> call = api
                    .checkLoginWithToken("CheckLogin", token,organization,
                            email, "", App.instance.appVersion, App.instance.platform,
                            App.instance.osVersion);

            call.enqueue(new Callback<LoginTable>() {
                @Override
                public void onResponse(@NonNull Call<LoginTable> call,
                    @NonNull Response<LoginTable> response) {
                    LoginTable body = response.body();
                    if (body != null && body.getTable() != null && !body.getTable().isEmpty() && body.getTable().get(0) != null) {
                            String serverToken = body.getTable().get(0).getToken();
                            String phoneToken = App.instance.getPreferences().getString("token", "");
                            if (!phoneToken.equalsIgnoreCase(serverToken)) {
                                Log.e("tokens diferentes", "false");
                                redirectToLogin();
                            }
                    }else {
                        redirectToLogin();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginTable> call, @NonNull Throwable t) {
                    if (Utils.isNetworkAvailable()) {
                        redirectToLogin();
                    }
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        checkToken();
        // prefs is first assigned here, and onPostResume reads it later.
        prefs = App.instance.getPreferences();
        ColorHelper.applyTheme(this);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        checkToken();
    }

    /**
     * Looks up optional views by id in whatever layout the subclass set, and tints each one only
     * when it exists. buttonOk gets the main colour as its background tint. buttonCancel gets that
     * colour for both its background tint and its text. actIcon takes App.instance.iconColor.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        TextView button = null, button2 = null, button3 = null;
        IconTextView back = null;

        button =
            findViewById(R.id.buttonOk);
        if (button != null) {
            Drawable buttonBackground = button.getBackground();
            buttonBackground.setTint(ColorHelper.getMainColor());
            button.setBackground(buttonBackground);
        }

        button2 =
            findViewById(R.id.buttonCancel);
        if (button2 != null) {
            Drawable buttonBackground = button2.getBackground();
            buttonBackground.setTint(ColorHelper.getMainColor());
            button2.setTextColor(ColorHelper.getMainColor());
            button2.setBackground(buttonBackground);
        }

        button3 =
            findViewById(R.id.toolbar_back);
        button2 =
            findViewById(R.id.toolbar_title);
        if (button3 != null && button2 != null) {
            prefs.getBoolean("darkMode", false);
        }

        back = findViewById(R.id.actIcon);
        if (back != null) {
            back.setTextColor(App.instance.iconColor);
        }

    }


    /**
     * Each resume checks the session again and refreshes the recorded version name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkToken();
        checkForUpdate();
    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
    }

    /**
     * Wipes every stored preference except email, phone number and the push-notification choice
     * (default true). These three are read before the wipe and written back afterwards, so they
     * survive a logout while the token and organization are gone. It then opens LoginActivity with
     * CLEAR_TOP and finishes this screen.
     */
    protected void redirectToLogin() {
        SharedPreferences prefs = App.instance.getPreferences();
        String email = prefs.getString("email", "");
        String phoneNumber = prefs.getString("phoneNumber", "");
        boolean pushNotifications = prefs.getBoolean("pushNotifications", true);


        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
        editor.apply();

        editor.putString("email", email);
        editor.putString("phoneNumber", phoneNumber);
        editor.putBoolean("pushNotifications", pushNotifications);
        editor.commit();
        editor.apply();

        if (!logOut) {
            Toast.makeText(
                this, "Your session has expired. Please login again.", Toast.LENGTH_SHORT
            ).show();
            logOut = true;
        }
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(i);
        finish();
    }

    /**
     * Sends the same guarded request as checkToken(), but the caller's callback handles the
     * result, so no automatic redirect happens here. When email or token is empty, nothing is sent
     * and the listener is never called.
     */
    public void checkToken(Callback<LoginTable> listener){
        SharedPreferences prefs = App.instance.getPreferences();
        String token = prefs.getString("token", "");
        String email = prefs.getString("email", "");
        String organization = prefs.getString("organization","");
        if (!email.isEmpty() && !token.isEmpty()) {
            RestInterface api = new RestClient().apiInterface();
            Call<LoginTable> call = api
                    .checkLoginWithToken("CheckLogin", token,organization,
                            email, "", App.instance.appVersion, App.instance.platform,
                            App.instance.osVersion);

            call.enqueue(listener);
        }
    }

}
