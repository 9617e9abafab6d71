package com.drarimex.McDonaldsDACH.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.services.LoginManager;
import com.drarimex.McDonaldsDACH.ui.widget.LoadingDialog;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.hbb20.CountryCodePicker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen. LoginManager drives the flow and switches between the screens shown here:
 * 0 e-mail and phone number, 1 password, 2 too many failed password attempts, 3 loading after a
 * successful login. It is a plain AppCompatActivity, so no session token is checked here.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Run once the SSO language and location picker was confirmed.
     */
    public interface SSODialogPickerDone {
        void onPickerDone();
    }

    /**
     * Request code of SsoWebActivity; it answers with result code 1 and the extras "email" and
     * "token2".
     */
    private static final int SSO_REQUEST = 1;
    private static final int SSO_RESULT_OK = 1;

    public EditText loginField;
    public EditText passwordField;
    public CountryCodePicker countryCodePicker;
    public LoadingDialog loadingDialog;
    /**
     * Failed password logins; LoginManager shows screen 2 once it exceeds 2.
     */
    public int clickCount;

    private EditText phoneField;
    private ProgressBar progressBar;
    private View[] screens;
    private int currentScreen;
    private LoginManager loginManager;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        prefs = App.instance.getPreferences();
        loadingDialog = new LoadingDialog(this);
        loginManager = new LoginManager(this);

        loginField = findViewById(R.id.login_email);
        passwordField = findViewById(R.id.login_password);
        phoneField = findViewById(R.id.login_phone);
        countryCodePicker = findViewById(R.id.login_ccp);
        progressBar = findViewById(R.id.login_progress);
        screens = new View[]{
                findViewById(R.id.login_screen_credentials),
                findViewById(R.id.login_screen_password),
                findViewById(R.id.login_screen_locked),
                findViewById(R.id.login_screen_progress)
        };

        countryCodePicker.registerCarrierNumberEditText(phoneField);
        findViewById(R.id.login_continue).setOnClickListener(this::onContinueClicked);
        findViewById(R.id.login_submit).setOnClickListener(this::onLoginClicked);
        findViewById(R.id.login_password_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.login_locked_back).setOnClickListener(this::onBackClicked);

        fillStoredCredentials();
        showScreen(0);

        // With a stored session token this logs in again without asking (after a restart, or
        // when the settings changed organization or language); otherwise it does nothing.
        loginManager.login(false);
    }

    /**
     * E-mail, country and phone number are kept in the preferences across logouts.
     */
    private void fillStoredCredentials() {
        loginField.setText(prefs.getString("email", ""));
        String countryCode = prefs.getString("countryCode", "");
        if (!countryCode.isEmpty()) {
            countryCodePicker.setCountryForNameCode(countryCode);
        }
        // Stored without the leading plus, e.g. "41791234567".
        String phoneNumber = prefs.getString("phoneNumber", "");
        if (!phoneNumber.isEmpty()) {
            countryCodePicker.setFullNumber(phoneNumber);
        }
    }

    public void showScreen(int screen) {
        for (int i = 0; i < screens.length; i++) {
            screens[i].setVisibility(i == screen ? View.VISIBLE : View.GONE);
        }
        currentScreen = screen;
    }

    /**
     * Moves the progress bar of screen 3 from one percentage to the next.
     */
    public void setProgress(int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", from, to);
        animator.setDuration(500);
        animator.start();
    }

    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Sends the language and location chosen in the SSO picker to the server. The answer is only
     * logged.
     */
    public void sendUserSettingsUpdate() {
        new RestClient().apiInterface().updateUserSettings(
                "UpdateUserSettings",
                prefs.getString("token", ""),
                prefs.getString("lang", ""),
                prefs.getString("location", ""),
                prefs.getBoolean("pushNotifications", true) ? "1" : "0",
                prefs.getString("organization", ""))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        Log.logWarning("updateUserSettings", "OK");
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Log.logWarning("updateUserSettings", "KO : " + t);
                    }
                });
    }

    /**
     * SsoWebActivity returns the e-mail and the SSO token; the login then goes on like a password
     * login, flagged as SSO.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SSO_REQUEST || resultCode != SSO_RESULT_OK || data == null) {
            return;
        }
        String email = data.getStringExtra("email");
        String ssoToken = data.getStringExtra("token2");

        loadingDialog.show();
        App app = App.instance;
        new RestClient().apiInterface()
                .checkLoginSSO("CheckLogin", email, "", ssoToken, app.appVersion, app.platform, app.osVersion)
                .enqueue(loginManager.createLoginCallback(true, false));
    }

    @Override
    public void onBackPressed() {
        // The password and "too many attempts" screens lead back to the first screen.
        if (currentScreen == 1 || currentScreen == 2) {
            showScreen(0);
        } else {
            super.onBackPressed();
        }
    }

    private void onContinueClicked(View v) {
        loginManager.validateEmailAndPhone();
    }

    private void onLoginClicked(View v) {
        loginManager.login(true);
    }

    private void onBackClicked(View v) {
        showScreen(0);
    }
}
