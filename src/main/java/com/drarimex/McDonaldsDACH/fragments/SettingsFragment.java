/*
 * Settings screen that shows the signed-in user's profile, read from shared preferences, and lets
 * the user change language, location, organization, dark mode and push notifications. onCreateView
 * binds the views, sets up dark mode, registers listeners and then fills the views. Filling ends
 * with a network request whose reply fills the language spinner later. Each spinner keeps its last
 * applied position in its view tag, so selection callbacks from code are told apart from real user
 * changes. A location change sets a flag so the next language load also saves the language and
 * sends it to the server.
 */
package com.drarimex.McDonaldsDACH.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.activity.WebViewActivity;
import com.drarimex.McDonaldsDACH.models.CallbackLanguages;
import com.drarimex.McDonaldsDACH.models.LangMap;
import com.drarimex.McDonaldsDACH.models.Language;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.ui.ColorHelper;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import collection.ObjectMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that owns all settings widgets; its spinner listeners and REST callbacks share the
 * preferences object and the view tags set during population.
 */
public class SettingsFragment extends Fragment {

    /**
     * Host activity, set in onCreateView; logout casts it back to MainActivity to finish it.
     */
    private Context context;
    private SharedPreferences preferences;

    /**
     * Set to true by the location spinner before it reloads languages, so setupLanguageSpinner
     * also saves and sends the language; set to false only when the user picks a different
     * language.
     */
    private boolean locationChanged;

    //region HEADER SETTINGS
    private TextView versionText;
    private TextView nameText;
    private TextView emailText;
    private TextView phoneText;
    private Spinner companySpinner;

    private IconTextView versionIcon;
    private IconTextView nameIcon;
    private IconTextView emailIcon;
    private IconTextView phoneIcon;
    private IconTextView langIcon;
    private IconTextView companyIcon;
    private IconTextView darkModeIcon;
    private IconTextView pushNotificationIcon;
    private IconTextView localizationIcon;

    private View locationLayout;

    private TextView privacyText;
    private TextView reportProblemText;
    private Spinner langSpinner;
    private Spinner localizationSpinner;

    private RelativeLayout darkModeLayout;

    private SwitchCompat darkModeSwitch;
    private SwitchCompat pushNotificationsSwitch;

    private TextView languagesTitle;
    private TextView notificationsTitle;
    private TextView profileTitle;
    private TextView appearanceTitle;
    private TextView pushNotificationsText;
    private TextView darkAppearanceText;

    /**
     * Organization stored when the views were filled; the company listener compares the new pick
     * with it to decide whether a new login is needed.
     */
    private String organization;

    private RelativeLayout darkAppearanceLayout;
    //endregion

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private TextView logoutButton;

    private TextView privacyStaticText;
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The cast requires the host to be a MainActivity; any other host fails here with a
        // ClassCastException.
        context = (MainActivity) getActivity();

        preferences = App.instance.getPreferences();

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // bindViews must run first, because every later step dereferences the fields it assigns.
        bindViews(view);

        // Runs before setListeners, so setting the dark mode switch from preferences does not
        // trigger applyDarkMode and restart the activity.
        setupDarkMode();
        setListeners();
        // populateViews runs after the listeners are set, so its setSelection and setChecked calls
        // reach the listeners; the view tags it sets are what keep the spinner callbacks from
        // acting on them.
        populateViews();

        return view;
    }

    /**
     * Delegates to MainActivity's web view helper; the view argument is unused and exists only to
     * fit the click listener method reference.
     */
    private void openPrivacyPolicy(View v) {
        ((MainActivity) getActivity()).openWebView("Privacy Policy", "https://www.support-portal.example/privacy-policy.html", null);
    }

    /**
     * Clic en Logout
     *
     * @param v vista
     */
    private void onLogoutClick(View v) {
        ((MainActivity) getActivity()).showLogoutDialog();
    }

    private void openReportProblem(View v){

        String token = preferences.getString("token", "");
        String user = preferences.getString("email", "");

        String url = "https://www.support-portal.example/webviews/contact.html?token=" + Uri.encode(token) + "&user=" + Uri.encode(user, "@");
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("screenname", Utils.getLocalizedString("Reportaproblem", preferences));
        intent.putExtra("link", url);
        intent.putExtra("notification", false);

        startActivity(intent);
    }

    /**
     * Saves the choice, sets the process-wide night mode, then starts a new MainActivity and
     * finishes the current one so the whole screen is rebuilt with the new theme.
     */
    private void applyDarkMode(CompoundButton v, boolean isChecked) {

        preferences.edit().putBoolean("darkMode", isChecked).apply();
        if (isChecked) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        Intent startMain = new Intent(getActivity(), MainActivity.class);
        startActivity(startMain);
        getActivity().finish();
    }

    /**
     * Stores the flag first, because updateNotificationSettings reads it back from preferences
     * instead of taking it as an argument.
     */
    private void onPushNotificationsChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            preferences.edit().putBoolean("pushNotifications", true).apply();
        } else {
            preferences.edit().putBoolean("pushNotifications", false).apply();
        }
        updateNotificationSettings();
    }

    /**
     * Opens the login screen and finishes the host activity, so the user lands on login with the
     * settings screen gone.
     */
    private void logout() {
        startActivity(new Intent(context, LoginActivity.class));
        ((MainActivity) context).finish();
    }

    /**
     * Sends the current push flag to the server as "1" or "0", where a missing preference counts
     * as enabled. Nothing is read from the reply: success and failure are only logged.
     */
    private void updateNotificationSettings() {
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.logWarning("updateNotifications", "OK");
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.logWarning("updateNotifications", "KO : " + t);
            }
        };

        new RestClient().apiInterface().updateSubscribeNotifications("UpdateSubscribeNotifications",
                preferences.getString("token",""),
                preferences.getBoolean("pushNotifications", true) ? "1" : "0"
        ).enqueue(callback);
    }

    /**
     * Sends the chosen language code together with the stored location, push flag and
     * organization. On success the user is sent back to the login screen.
     */
    private void updateUserSettings2(String gmsCode) {
        new RestClient().apiInterface().updateUserSettings(
                "UpdateUserSettings",
                preferences.getString("token", ""),
                gmsCode,
                preferences.getString("location", ""),
                preferences.getBoolean("pushNotifications", true) ? "1" : "0",
                preferences.getString("organization", ""))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        // The reply can arrive after the fragment has been detached; the check
                        // keeps logout from starting activities without an attached fragment.
                        if (isAdded()) {
                            logout();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Toast.makeText(context, "asdf", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*
     * LANGUAGE SPINNER
     */
    private void setupLanguageSpinner(List<LangMap> data, Spinner spinner) {
        // Picks the spinner position by index: the last entry whose code equals
        // App.instance.currentLang, otherwise the last entry with iso code "EN", otherwise 0.
        // Example: for [DE, EN, FR] with no match on the current code, position 1 is used.
        int currentLocation = -1;
        int defaulLocation = 0;
        for (int i = 0, n = data.size(); i < n; i++) {
            LangMap langMap = data.get(i);
            if (App.instance.currentLang.contentEquals(langMap.getGmsCode())) {
                currentLocation = i;
            }

            if (langMap.getIsoone().contentEquals("EN")) {
                defaulLocation = i;
            }
        }

        if (currentLocation == -1) {
            currentLocation = defaulLocation;
        }

        ArrayAdapter<LangMap> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, data);

        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(dataAdapter);

        // With a single language there is nothing to choose, so the spinner is disabled and drawn
        // in the plain background color.
        if (data.size() == 1) {
            spinner.setEnabled(false);
            spinner.setBackgroundColor(getResources().getColor(R.color.altWhite));
            spinner.setBackgroundTintList(ColorHelper.getColorStateList(R.color.altWhite));
        } else {
            spinner.setEnabled(true);
        }

        // The tag is set before the selection, so the language listener's callback for this
        // selection sees an equal tag and skips its server update; it still writes the language
        // preferences.
        spinner.setTag(currentLocation);
        spinner.setSelection(currentLocation);

        // Only after a location change: the list for the new location may differ, so the picked
        // entry is saved and sent right away, and on success the user is logged out. The flag
        // stays true here, so later reloads keep saving and sending.
        if (locationChanged) {
            String localizationCurrent = data.get(currentLocation).getIsoone();
            String langCodeCurrent = data.get(currentLocation).getGmsCode();

            preferences.edit().putString("lang", langCodeCurrent).apply();

            // "langCz" holds the language code only when the iso code is "cs" in any case;
            // otherwise it is cleared to an empty string.
            if (localizationCurrent.equalsIgnoreCase("cs")) {
                preferences.edit().putString("langCz", langCodeCurrent).apply();
            } else {
                preferences.edit().putString("langCz", "").apply();
            }

            App.instance.currentLang = langCodeCurrent;

            updateUserSettings2(langCodeCurrent);

        }
    }

    /**
     * Requests the languages for the stored token, organization and location. Each Language in the
     * reply becomes a LangMap for the spinner. Without a network, only the connectivity error is
     * shown and no request is sent.
     */
    private void loadLanguages() {
        if (Utils.isNetworkAvailable()) {
            new RestClient().apiInterface().getLanguages(
                    "GetLanguages",
                    preferences.getString("token", ""),
                    preferences.getString("organization", ""),
                    preferences.getString("location", ""))
                    .enqueue(new Callback<CallbackLanguages>() {
                        @Override
                        public void onResponse(@NonNull Call<CallbackLanguages> call, @NonNull Response<CallbackLanguages> response) {
                            if (isAdded()) {
                                CallbackLanguages json = response.body();
                                // A missing body or table leaves the spinner with the empty
                                // adapter set in bindViews.
                                if (json != null && json.getTable() != null) {
                                    List<LangMap> list = new ArrayList<>();
                                    for (Language l : json.getTable()) {
                                        list.add(new LangMap(l.getIsoone(), l.getName_International(), l.getGMS_Code()));
                                    }
                                    setupLanguageSpinner(list, langSpinner);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CallbackLanguages> call, @NonNull Throwable t) {
                            // Only refreshes the throwable's stack trace; the error is not logged.
                            t.fillInStackTrace();
                            if (isAdded()) {
                                Utils.showConnectivityError(context);
                            }
                        }
                    });
        } else {
            Utils.showConnectivityError(context);
        }
    }

    private void setupDarkMode() {

        // On API 29 and later both dark mode rows are hidden; below it, the switch shows the
        // stored flag, which defaults to off.
        if (Build.VERSION.SDK_INT >= 29) {
            darkModeLayout.setVisibility(View.GONE);
            darkAppearanceLayout.setVisibility(View.GONE);
        } else {
            darkModeSwitch.setChecked(preferences.getBoolean("darkMode", false));
        }
    }

    /**
     * Looks up every widget by id from the inflated layout; the layout must contain all of these
     * ids for later steps to work.
     */
    private void bindViews(View v) {

        logoutButton = v.findViewById(R.id.button);

        nameText = v.findViewById(R.id.name);
        emailText = v.findViewById(R.id.email);
        phoneText = v.findViewById(R.id.phone);

        versionText = v.findViewById(R.id.version);

        privacyText = v.findViewById(R.id.privacyTV);
        reportProblemText = v.findViewById(R.id.report_problem_tv);

        versionIcon = v.findViewById(R.id.iconVersion);
        nameIcon = v.findViewById(R.id.iconName);
        emailIcon = v.findViewById(R.id.iconEmail);
        phoneIcon = v.findViewById(R.id.iconPhone);
        langIcon = v.findViewById(R.id.iconLang);
        companyIcon = v.findViewById(R.id.iconCompany);
        darkModeIcon = v.findViewById(R.id.iconDarkMode);
        pushNotificationIcon = v.findViewById(R.id.iconPushNotification);
        localizationIcon = v.findViewById(R.id.iconLocalization);

        locationLayout = v.findViewById(R.id.layoutLocationSettings);

        langSpinner = v.findViewById(R.id.lang);
        localizationSpinner = v.findViewById(R.id.localization);

        pushNotificationsSwitch = v.findViewById(R.id.pushNotifications);
        pushNotificationsText = v.findViewById(R.id.tv_pushNotifications_text);

        companySpinner = v.findViewById(R.id.company);

        languagesTitle = v.findViewById(R.id.tv_languages_location_title);
        notificationsTitle = v.findViewById(R.id.tv_notification_settings_title);
        appearanceTitle = v.findViewById(R.id.tv_appearance_title);

        darkModeLayout = v.findViewById(R.id.rl_darkMode);
        darkAppearanceLayout = v.findViewById(R.id.ll_darkAppearance);
        darkAppearanceText = v.findViewById(R.id.tv_darkAppearance_text);
        darkModeSwitch = v.findViewById(R.id.sw_darkModeToggle);

        profileTitle = v.findViewById(R.id.tv_your_profile_title);

        privacyStaticText = v.findViewById(R.id.privacyStaticTV);

        // An empty placeholder adapter on the language spinner until loadLanguages replaces it
        // with the server list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>((MainActivity) getActivity(), R.layout.spinner_item);
        langSpinner.setAdapter(dataAdapter);

    }

    private void populateViews() {

            logoutButton.setText(Utils.getLocalizedString("Logout", preferences));

        boolean darkMode = preferences.getBoolean("darkMode", false);

        // An unset first or last name leaves an empty part, so the text can start or end with a
        // space.
        nameText.setText(String.format("%s %s", preferences.getString("firstName", ""), preferences.getString("lastName", "")));

        profileTitle.setText(Utils.getLocalizedString("Yourprofile",preferences));
        darkAppearanceText.setText(Utils.getLocalizedString("DarkAppearance",preferences));
        pushNotificationsText.setText(Utils.getLocalizedString("Receivepushnotifications",preferences));
        appearanceTitle.setText(Utils.getLocalizedString("Appearance",preferences));
        languagesTitle.setText(Utils.getLocalizedString("Languages&country",preferences));
        notificationsTitle.setText(Utils.getLocalizedString("Notifications",preferences));

        emailText.setText(preferences.getString("email", ""));
        // The stored number is shown with a leading '+', so a missing number shows just "+".
        phoneText.setText(String.format("+%s", preferences.getString("phoneNumber", "")));
        privacyStaticText.setText(getString(R.string.atosFooterCopyright, Calendar.getInstance().get(Calendar.YEAR)));
        versionText.setText(String.format("%s %s", Utils.getLocalizedString("Appversion", preferences), "1.1.4"));

        // The report link is hidden only when "report" is "false" in any case; a missing key keeps
        // it visible.
        if (preferences.getString("report","").equalsIgnoreCase("false")){
            reportProblemText.setVisibility(View.GONE);
        }
        String text = Utils.getLocalizedString("Reportaproblem",preferences);

        // API 24 and later need the flag argument of Html.fromHtml; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            reportProblemText.setText(Html.fromHtml("<a href=https://www.support-portal.example/privacy-policy.html>" + text + "</a>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            reportProblemText.setText(Html.fromHtml("<a href=https://www.support-portal.example/privacy-policy.html>" + text + "</a>"));
        }

        // Every settings icon is tinted with the app-wide theme color held by App.instance.
        versionIcon.setTextColor(App.instance.themeColor);
        nameIcon.setTextColor(App.instance.themeColor);
        emailIcon.setTextColor(App.instance.themeColor);
        phoneIcon.setTextColor(App.instance.themeColor);
        langIcon.setTextColor(App.instance.themeColor);
        darkModeIcon.setTextColor(App.instance.themeColor);
        companyIcon.setTextColor(App.instance.themeColor);
        pushNotificationIcon.setTextColor(App.instance.themeColor);
        localizationIcon.setTextColor(App.instance.themeColor);

        // Location names are the keys of App.instance.serviceTimes, sorted alphabetically; the
        // whole location row is hidden when the map is null or empty.
        ObjectMap locations = App.instance.serviceTimes;

        if (locations != null && locations.size() > 0) {
            locationLayout.setVisibility(View.VISIBLE);
            ArrayList<String> locationsAsList = new ArrayList<>(App.instance.serviceTimes.keySet());

            Collections.sort(locationsAsList);

            ArrayAdapter<String> locAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, locationsAsList);

            localizationSpinner.setAdapter(locAdapter);

            String actualLocation = preferences.getString("location", "");
            int locTag = 0;

            // Keeps the index of the stored location, or 0 when it is not in the list. Example:
            // ["Bern","Graz","Wien"] with "Graz" stored gives 1.
            for (String loc : locationsAsList){
                if (actualLocation.contentEquals(loc)){
                    locTag = locationsAsList.indexOf(loc);
                }
            }

            localizationSpinner.setSelection(locTag, false);

            // A single location is forced to position 0 and the spinner is locked.
            if (locationsAsList.size() == 1) {
                localizationSpinner.setSelection(0);
                localizationSpinner.setEnabled(false);
                localizationSpinner.setBackgroundColor(getResources().getColor(R.color.white));
            }

            // The tag records the applied position, so the callback from this selection in code
            // does not count as a location change.
            localizationSpinner.setTag(locTag);

        } else {
            locationLayout.setVisibility(View.GONE);
        }

        pushNotificationsSwitch.setChecked(preferences.getBoolean("pushNotifications", true));

        //region COMPANY SPINNER
        companySpinner.setEnabled(preferences.getString("quickswitch", "").contentEquals("True"));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, App.instance.organizations);

        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        companySpinner.setAdapter(dataAdapter);

        organization = preferences.getString("organization", "");
        // With exactly one organization the spinner is locked at position 0. Otherwise the
        // position is the stored organization's index, which List.indexOf gives as -1 when it is
        // not in the list.
        boolean isOrganizationsLocked = App.instance.organizations.size() == 1;

        int selectedOrg = isOrganizationsLocked ? 0 : App.instance.organizations.indexOf(organization);

        companySpinner.setSelection(selectedOrg);
        companySpinner.setTag(selectedOrg);

        if (isOrganizationsLocked) {
            companySpinner.setEnabled(false);
            companySpinner.setBackgroundColor(getResources().getColor(R.color.altWhite));
        }
        //endregion

        loadLanguages();

    }

    /**
     * Wires the click and change handlers. The three spinner listeners ignore callbacks whose
     * position equals the spinner's tag.
     */
    private void setListeners() {

        privacyText.setOnClickListener(this::openPrivacyPolicy);
        logoutButton.setOnClickListener(this::onLogoutClick);
        reportProblemText.setOnClickListener(this::openReportProblem);
        darkModeSwitch.setOnCheckedChangeListener(this::applyDarkMode);

        companySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // On a real change it stores the new organization and clears the location and
                // "langCz", since both belong to the old organization. Picking the organization
                // loaded at start again stops there; any other pick opens the login screen and
                // finishes the activity.
                if ((int) companySpinner.getTag() != i) {
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("organization", companySpinner.getSelectedItem().toString());
                    edit.putString("location", "");
                    edit.putString("langCz", "");
                    edit.apply();

                    if (organization.contentEquals(companySpinner.getSelectedItem().toString())) {
                        return;
                    }
                    Intent startLogin = new Intent(getActivity(), LoginActivity.class);
                    startActivity(startLogin);
                    getActivity().finish();

                    companySpinner.setTag(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        localizationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the new position and location, clears "langCz" and sets locationChanged
                // before reloading, so the language reply both refreshes the spinner and sends the
                // language to the server.
                if ((int) localizationSpinner.getTag() != i) {
                    localizationSpinner.setTag(i);
                    preferences.edit().putString("location", localizationSpinner.getSelectedItem().toString()).apply();
                    preferences.edit().putString("langCz", "").apply();

                    locationChanged = true;

                    loadLanguages();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The language preferences and App.instance.currentLang are written on every
                // callback, including ones triggered from code. The server update, which logs out
                // on success, and the reset of locationChanged happen only when the position
                // differs from the tag.
                LangMap langMap = (LangMap) langSpinner.getSelectedItem();
                String localizationCurrent = langMap.getIsoone();
                String langCodeCurrent = langMap.getGmsCode();

                preferences.edit().putString("lang", langCodeCurrent).apply();
                if (localizationCurrent.equalsIgnoreCase("cs")) {
                    preferences.edit().putString("langCz", langCodeCurrent).apply();
                } else {
                    preferences.edit().putString("langCz", "").apply();
                }

                App.instance.currentLang = langCodeCurrent;

                if ((int) langSpinner.getTag() != i) {
                    langSpinner.setTag(i);
                    locationChanged = false;
                    updateUserSettings2(langCodeCurrent);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Set last, after the dark mode and spinner listeners; the switch's state is applied later
        // in populateViews.
        pushNotificationsSwitch.setOnCheckedChangeListener(this::onPushNotificationsChanged);
    }

}
