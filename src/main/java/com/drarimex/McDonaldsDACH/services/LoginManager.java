/*
 * Runs the login flow of LoginActivity. Email and phone are checked first. The flow then splits
 * into password login, stored-token login or single sign-on in a web activity. A successful login
 * starts a chain of Retrofit callbacks, each starting the next: company configuration, an optional
 * location/language picker, languages, translations, service definition, service times and the
 * dynamic menu, which finally opens the main activity. The steps share the app-wide
 * SharedPreferences, fields on App.instance, and the token and selectMenu fields set by
 * saveLoginData. Every step casts the context to LoginActivity, so the manager only works when
 * built with that activity.
 */
package com.drarimex.McDonaldsDACH.services;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.activity.SsoWebActivity;
import com.drarimex.McDonaldsDACH.models.CallbackLanguages;
import com.drarimex.McDonaldsDACH.models.CallbackServiceTimes;
import com.drarimex.McDonaldsDACH.models.CallbackTranslations;
import com.drarimex.McDonaldsDACH.models.CompanyConfig;
import com.drarimex.McDonaldsDACH.models.CompanyConfigTable;
import com.drarimex.McDonaldsDACH.models.LangMap;
import com.drarimex.McDonaldsDACH.models.Language;
import com.drarimex.McDonaldsDACH.models.Login;
import com.drarimex.McDonaldsDACH.models.LoginTable;
import com.drarimex.McDonaldsDACH.models.MenuTable;
import com.drarimex.McDonaldsDACH.models.SSO;
import com.drarimex.McDonaldsDACH.models.SSOTable;
import com.drarimex.McDonaldsDACH.models.ServiceDefinition;
import com.drarimex.McDonaldsDACH.models.ServiceTime;
import com.drarimex.McDonaldsDACH.models.ServicesTable;
import com.drarimex.McDonaldsDACH.models.Text;
import com.drarimex.McDonaldsDACH.models.ValidatePhoneEmail;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.rest.RestInterface;
import com.drarimex.McDonaldsDACH.ui.widget.ToastCV;
import com.drarimex.McDonaldsDACH.utils.Log;
import com.drarimex.McDonaldsDACH.utils.StringUtils;
import com.drarimex.McDonaldsDACH.utils.Utils;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import collections.ItemMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no login result of its own beyond token and selectMenu. Everything else a step needs is
 * read back from prefs or App.instance, so the order in which callbacks write them matters.
 */
public class LoginManager {
    final Context context;
    final SharedPreferences prefs;
    /**
     * Set by showSsoPicker and read by the spinner listeners and saveSsoSelection. It is null
     * until the picker has been shown.
     */
    private Spinner locationSpinner;
    private Spinner langSpinner;
    /**
     * Null until saveLoginData runs. After that it is read by the company-configuration call,
     * passed into loadLanguages and sent by loadDynaMenu.
     */
    String token;
    /**
     * Menu selector from the login response; only loadDynaMenu uses it.
     */
    private String selectMenu;

    public LoginManager(Context context) {
        this.context = context;

        // The same preferences object the rest of the app uses, so every key written here is
        // visible app-wide.
        prefs = App.instance.getPreferences();
    }

    /**
     * Shared failure handler for the whole chain. The message depends on whether the network is
     * available at the moment of failure, not on the kind of throwable. The loading dialog is
     * dismissed in every case. Callers in the login chain pass true, which also clears the
     * password and returns to screen 0. The email/phone validation passes false, so the user stays
     * on the current screen with input intact.
     */
    final void handleError(Throwable t, boolean hideLoading) {
        Log.logWarning("failure", "retrofit error " + t);

        if (!Utils.isNetworkAvailable()) {
            Utils.showConnectivityError(context);
        } else {
            Utils.showGenericError(context);
        }
        ((LoginActivity) context).loadingDialog.dismiss();
        if (hideLoading) {
            clearPassword();
        }
    }

    /**
     * Builds a non-cancelable dialog with a location spinner and a language spinner. Countries
     * arrive sorted from fetchServiceTimes; langCodes hold display strings like "Name (CODE)". The
     * only way out is the OK button, which runs saveSsoSelection and then pickerDone, so the login
     * chain resumes only after a choice is saved.
     */
    final void showSsoPicker(ArrayList<String> langCodes, ArrayList<String> countries, LoginActivity.SSODialogPickerDone pickerDone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((LoginActivity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_sso_picker, null);

        builder.setTitle("");

        langSpinner = dialogView.findViewById(R.id.langSpinner);
        locationSpinner = dialogView.findViewById(R.id.locationSpinner);
        //set location
        ArrayAdapter<String> locAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countries);
        locAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(locAdapter);
        //set langs
        ArrayAdapter<String> langAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, langCodes);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        langSpinner.setAdapter(langAdapter);
        // The location listener calls contentEquals on currentLang, so it must not be null before
        // the listeners below are registered.
        if (App.instance.currentLang == null) {
            App.instance.currentLang = "EN";
        }
        langSpinner.setSelection(0);
        Log.logInfo("CURINFOS", "loc is " + prefs.getString("location", ""));

        // Listeners are attached after both adapters are set. Choosing a location re-fetches
        // languages and refills this same langAdapter, which is why it is passed in.
        setLangSpinnerListener(langCodes);
        setLocationSpinnerListener(langAdapter, countries);

        // The button label is read from stored translations through Utils.getLocalizedString and
        // then capitalized.
        builder.setPositiveButton(StringUtils.capitalize(Utils.getLocalizedString("Ok", prefs)), (dialog, id) -> saveSsoSelection(pickerDone, dialog, id));
        builder.setView(dialogView);

        Dialog alertDialog = builder.create();
        // Together with the next line, this blocks back-press and outside taps, so the picker
        // cannot be left without saving a selection.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Copies the login response into prefs through one editor, applied at the end. It also sets
     * the token and selectMenu fields that later steps in the chain read.
     */
    final void saveLoginData(Login model) {
        SharedPreferences.Editor editor = prefs.edit();
        // The phone number comes from the picker on screen, not from the response. The "+" is
        // stripped before saving, e.g. "+4912345" is stored as "4912345".
        String phoneNumber = ((LoginActivity)context).countryCodePicker.getFullNumber();
        int rand = new SecureRandom().nextInt(100);

        editor.putString("email", model.getEmail());
        editor.putString("email_copy", model.getEmail());
        editor.putString("gms_user", model.getEmail() + "-" + rand);

        // Save firstName and lastName in SharedPreferences
        editor.putString("firstName", model.getFirstName());
        editor.putString("lastName", model.getLastName());

        editor.putString("quickswitch", model.getBool_quickSwitch());
        editor.putString("phoneNumber", phoneNumber.replace("+", ""));
        editor.putString("url_genesys", model.getUrlGenesys());
        editor.putString("token", model.getToken());
        editor.putString("token_copy", model.getToken());
        editor.putString("select_menu", model.getSelect_Menu());
        editor.putString("survey", model.getSurvey());
        editor.putString("report", model.getReport());

        // Organization and location are written only when no organization is stored yet. A choice
        // saved earlier therefore survives later logins, and clearing "organization" (as
        // loadServiceDefinition does) lets the server value be stored again.
        if (prefs.getString("organization", "").contentEquals("")) {
            editor.putString("organization", model.getOrganization());
            editor.putString("organization_copy", model.getOrganization());
            // The location arrives URL-encoded and is stored decoded. loadLanguages encodes it
            // again before sending.
            editor.putString("location", StringUtils.urlDecode(model.getLocation()));
        }

        applyThemeColors(model);

        // These fields must be set before createLoginCallback sends the company-configuration
        // request, which reads token.
        token = model.getToken();
        selectMenu = model.getSelect_Menu();

        // apply() writes asynchronously, but the in-memory prefs already hold the new values, so
        // the getString calls that follow see them.
        editor.apply();
    }

    /**
     * Only the two image URLs come from the login response. Every color is taken from the app's
     * own resources or a fixed ARGB literal and stored on App.instance for other screens to read.
     */
    private void applyThemeColors(Login model) {
        App.instance.topBarLogoUrl = model.getTopBarLogoUrl();
        App.instance.homeBackgroundImageUrl = model.getHomeBackgroundImageUrl();

        try {

            App.instance.topBarBackgroundColor = App.instance.getResources().getColor(R.color.white);      //top bar background
            App.instance.addFilterBackgroundColor = App.instance.getResources().getColor(R.color.colorPrimary); //add filter background
            App.instance.userChatBackgroundColor = App.instance.getResources().getColor(R.color.colorPrimary); //User chat background
            App.instance.userChatTextColor = App.instance.getResources().getColor(R.color.textColor);    //User chat text
            App.instance.agentChatBackgroundColor = App.instance.getResources().getColor(R.color.colorPrimary); //Agent chat background
            App.instance.agentChatTextColor = App.instance.getResources().getColor(R.color.colorPrimary); //Agent chat text
            App.instance.confirmationBackgroundColor = App.instance.getResources().getColor(R.color.altWhite);     //Confirmation background
            App.instance.confirmationSplitLineColor = App.instance.getResources().getColor(R.color.colorPrimary); //Confirmation split line
            App.instance.confirmationButtonColor = App.instance.getResources().getColor(R.color.colorPrimary); //confirmation btn
            App.instance.confirmationButtonTextColor = App.instance.getResources().getColor(R.color.altWhite);     //confirm btn text
            App.instance.dropdownFillColor = App.instance.getResources().getColor(R.color.colorPrimary); // solid fill dropdown
            App.instance.dropdownBorderColor = App.instance.getResources().getColor(R.color.macRed);       // border dropdown
            App.instance.dropdownTextColor = App.instance.getResources().getColor(R.color.colorPrimary); // dropdown text
            App.instance.dropdownSelectedColor = App.instance.getResources().getColor(R.color.colorPrimary); // dropdown select
            App.instance.dropdownUnselectedColor = App.instance.getResources().getColor(R.color.black);        // dropdown unselect
            App.instance.dropdownBackgroundColor = App.instance.getResources().getColor(R.color.altWhite);     // dropdown background
            App.instance.dropdownIconColor = App.instance.getResources().getColor(R.color.altWhite);     // dropdown icon
            App.instance.timeRemainingBorderColor = App.instance.getResources().getColor(R.color.colorPrimary); // time remaning border
            App.instance.confirmationSplitLineColor = App.instance.getResources().getColor(R.color.colorAccent);
            App.instance.bottomMenuSelectedColor = App.instance.getResources().getColor(R.color.colorPrimary); // bottom menu selected
            App.instance.bottomMenuUnselectedColor = App.instance.getResources().getColor(R.color.altWhite);    // bottom menu unselected
            App.instance.bottomMenuColor = App.instance.getResources().getColor(R.color.bottomInactiveColor);  // bottom menu
            App.instance.bottomMenuTextColor = Color.WHITE;                      // bottom menu text
            App.instance.topBarTextColor = App.instance.getResources().getColor(R.color.altWhite);   // top bar text color
            App.instance.loginBackgroundColor = App.instance.getResources().getColor(R.color.altWhite);   // login background color
            App.instance.neutralColor = 0xFF666666;
        } catch (Exception ex){

        }
    }

    /**
     * The order of checks sets the outcome. An SSO failure always returns to screen 0. Otherwise,
     * once clickCount is above 2, screen 2 is shown whatever isToken says. Below that, a password
     * failure increments clickCount and reopens the password screen 1. For example, a failure with
     * clickCount at 2 raises it to 3, and the next failure goes to screen 2. A token failure
     * returns to screen 0 without counting.
     */
    final void handleLoginFailure(Boolean isSso, boolean isToken) {
        ((LoginActivity)context).loadingDialog.dismiss();

        if (isSso) {
            ((LoginActivity)context).showScreen(0);
            ToastCV.show(context,"SSO invalid. Please try again");
        } else if (((LoginActivity)context).clickCount > 2) {
            ((LoginActivity)context).showScreen(2);
        } else {
            if (!isToken) {
                ((LoginActivity)context).clickCount ++;
                ((LoginActivity)context).showScreen(1);
                ToastCV.show(context,"Password invalid. Please try again");
            } else {
                ((LoginActivity)context).showScreen(0);
                ToastCV.show(context,"Your session has expired. Please login again.");
            }
        }
    }

    /**
     * Builds the callback for both password and token login. isSsoLogin only decides whether the
     * location/language picker runs before languages load. isTokenLogin only picks the failure
     * message.
     */
    public Callback<LoginTable> createLoginCallback(boolean isSsoLogin, boolean isTokenLogin) {
        return new Callback<LoginTable>() {
            @Override
            public void onResponse(@NonNull Call<LoginTable> call, @NonNull Response<LoginTable> response) {
                LoginTable loginTable = response.body();
                // A response counts as a success only when the table has a non-null first row; any
                // other body is treated as rejected credentials.
                if (loginTable != null && loginTable.getTable() != null && !loginTable.getTable().isEmpty() && loginTable.getTable().get(0) != null) {
                    ((LoginActivity)context).showScreen(3);
                    ((LoginActivity)context).loadingDialog.dismiss();
                    ((LoginActivity)context).setProgress(25, 50);
                    Login login = loginTable.getTable().get(0);
                    // This editor is handed on through loadLanguages to loadTranslations, which
                    // commits it after adding the translation strings.
                    SharedPreferences.Editor editor = prefs.edit();
                    saveLoginData(login);
                    App app = App.instance;
                    // A language already stored by the user wins. The server's language is stored
                    // only when none exists yet.
                    if (prefs.getString("lang", "").contentEquals("")) {
                        editor.putString("lang", login.getLang()).apply();
                        App.instance.currentLang = login.getLang();
                    } else {
                        App.instance.currentLang = prefs.getString("lang", "");
                    }

                    // The comma-separated access list becomes App.instance.organizations, e.g.
                    // "A,B" gives [A, B]. An empty list falls back to the single login
                    // organization.
                    String dataAccessList = login.getDataAccessList();
                    if ("".equals(dataAccessList)) {
                        dataAccessList = login.getOrganization();
                    }
                    String[] interests = dataAccessList.split(",");
                    ArrayList<String> interestsList = new ArrayList<>(Arrays.asList(interests));
                    App.instance.organizations = interestsList;

                    // These device fields are sent again later as parameters of the login and
                    // validation requests.
                    app.loggedIn = "1";
                    app.platform = "ANDROID";
                    app.osVersion = Build.VERSION.RELEASE;
                    app.appVersion = "1.1.4";

                    // An empty stored "lang" would leave currentLang empty, so "EN" is forced here
                    // before languages load.
                    if (App.instance.currentLang == null || App.instance.currentLang.length() <= 0) {
                        App.instance.currentLang = "EN";
                    }

                    RestInterface apiInterface = new RestClient().apiInterface();
                    // Uses the organization just stored (or kept) by saveLoginData and the token
                    // field it set.
                    Call<CompanyConfigTable> call2 = apiInterface.getCompanyConfiguration("GetCompanyConfiguration", prefs.getString("organization", ""), token);
                    Callback<CompanyConfigTable> cb = new Callback<CompanyConfigTable>() {

                        @Override
                        public void onResponse(@NonNull Call<CompanyConfigTable> call, @NonNull Response<CompanyConfigTable> response) {
                            CompanyConfigTable model = response.body();
                            // Without a configuration row, the chain stops here through
                            // handleError, which also clears the password.
                            if (model == null || model.getTable() == null || model.getTable().isEmpty()) {
                                handleError(new IllegalStateException("company configuration missing"), true);
                                return;
                            }
                            CompanyConfig comCon = model.getTable().get(0);
                            // On SSO login, the picker is shown until "ssolang" has been set to
                            // "1" by saveSsoSelection. The lambda reads currentLang only when the
                            // picker is done, so the language chosen there is the one loaded.
                            if (isSsoLogin && !prefs.getString("ssolang", "").contentEquals("1")) {
                                fetchServiceTimes(comCon.getSelect_Company(), () -> loadLanguages(editor, App.instance.currentLang, token));
                            } else {
                                loadLanguages(editor, app.currentLang, token);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<CompanyConfigTable> call, @NonNull Throwable t) {
                            handleError(t,true);
                        }
                    };

                    call2.enqueue(cb);

                } else {
                    // Putting null removes the key, so getString then returns the "" default.
                    // login(false) will then not retry with a rejected token.
                    prefs.edit().putString("token", null).apply();
                    handleLoginFailure(false, isTokenLogin);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginTable> call, @NonNull Throwable t) {
                handleError(t, true);
            }
        };
    }

    /**
     * The last step of the chain. The main activity is opened whether the menu request succeeds or
     * fails. homeTabs is replaced only when a body arrives, so a failed or empty response keeps
     * any earlier tabs.
     */
    final void loadDynaMenu() {
        Callback<MenuTable> callback = new Callback<MenuTable>() {
            @Override
            public void onFailure(Call<MenuTable> call, Throwable t) {
                ((LoginActivity)context).openMainActivity();
                ((LoginActivity)context).loadingDialog.dismiss();
            }

            @Override
            public void onResponse(@NonNull Call<MenuTable> call, @NonNull Response<MenuTable> response) {
                MenuTable menuTable = response.body();
                if (menuTable != null) {
                    App.instance.homeTabs = menuTable.getTable();
                }

                ((LoginActivity)context).openMainActivity();
                ((LoginActivity)context).loadingDialog.dismiss();
            }
        };
        String organizationName = prefs.getString("organization", "");
        String location = prefs.getString("location", "");
        // A non-empty "langCz" override takes precedence over "lang", matching the choice made in
        // loadLanguages.
        String lang = !prefs.getString("langCz", "").isEmpty() ? prefs.getString("langCz", "") : prefs.getString("lang", "");
        // Both selectMenu and token come from the fields set by saveLoginData, so this only works
        // after a login response in the same manager.
        new RestClient()
                .apiInterface()
                .getDynaMenuDefinition("GetDynaMenuDefinition", selectMenu, token, organizationName, location, lang).
                enqueue(callback);
    }

    /**
     * Used on SSO login to fill the picker. It rebuilds the location map from service times,
     * fetches languages for the alphabetically first location, then shows showSsoPicker with
     * pickerDone. langCodes is declared out here so the inner languages callback can fill it
     * before the picker reads it.
     */
    final void fetchServiceTimes(String organization, LoginActivity.SSODialogPickerDone pickerDone) {
        ArrayList<String> langCodes = new ArrayList<>();

        Callback<CallbackServiceTimes> cb = new Callback<CallbackServiceTimes>() {

            @Override
            public void onResponse(@NonNull Call<CallbackServiceTimes> call, @NonNull Response<CallbackServiceTimes> response) {
                // The map is replaced on every response, so locations from an earlier load do not
                // linger.
                App.instance.serviceTimes = new ItemMap<>();
                int foundLoc = 0;
                ArrayList<ServiceTime> serviceTimesList = response.body() != null ? response.body().getTable() : null;

                if (serviceTimesList != null) {
                    for (ServiceTime st : serviceTimesList) {
                        String location = StringUtils.urlDecode(st.getLocation());
                        // Only the first row is stored as the location, and only when none is
                        // stored yet. Later rows just go into the map.
                        if (foundLoc == 0 && prefs.getString("location", "").contentEquals("")) {
                            prefs.edit().putString("location", location).apply();
                        }
                        foundLoc++;
                        App.instance.serviceTimes.put(location, st);
                    }
                }
                // With no rows, a "default" placeholder location is stored and mapped, so the
                // country list below has an entry even when the server returned none.
                if (foundLoc == 0) {
                    prefs.edit().putString("location", "default").apply();
                    App.instance.serviceTimes.put("default", new ServiceTime(1, 0, "default"));
                }

                // Sorting makes the first entry alphabetical, e.g. ["Zurich", "Bern"] becomes
                // ["Bern", "Zurich"]. That first entry is also the location the initial language
                // list is fetched for.
                ArrayList<String> countriesList = new ArrayList<>(App.instance.serviceTimes.keySet());
                Collections.sort(countriesList);

                RestInterface apiInterface = new RestClient().apiInterface();
                Call<CallbackLanguages> call1;

                if (!countriesList.isEmpty()) {
                    call1 = apiInterface.getLanguages("GetLanguages", prefs.getString("token", ""), prefs.getString("organization", ""), countriesList.get(0));
                    call1.enqueue(new Callback<CallbackLanguages>() {
                        @Override
                        public void onResponse(@NonNull Call<CallbackLanguages> call, @NonNull Response<CallbackLanguages> response) {
                            List<LangMap> languages = new ArrayList<>();
                            CallbackLanguages multiLangs = response.body();
                            if (multiLangs != null && multiLangs.getTable() != null) {
                                for (Language language : multiLangs.getTable()) {
                                    // Each language is kept in two forms. LangMap objects are
                                    // saved as JSON under "languages", and "Name (CODE)" strings
                                    // fill the spinner; saveSsoSelection later cuts CODE out of
                                    // the parentheses.
                                    languages.add(new LangMap(language.getIsoone(), language.getName_International(), language.getGMS_Code()));
                                    langCodes.add(language.getName_International() + " (" + language.getGMS_Code() + ")");
                                }

                                Gson gson = new Gson();
                                String json = gson.toJson(languages);

                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("languages", json);
                                editor.apply();
                            }
                            // The picker is shown even when the body is null, with an empty
                            // language list.
                            showSsoPicker(langCodes, countriesList, pickerDone);
                        }

                        @Override
                        public void onFailure(@NonNull Call<CallbackLanguages> call, @NonNull Throwable t) {
                            handleError(t, true);
                        }
                    });
                }
            }


            @Override
            public void onFailure(@NonNull Call<CallbackServiceTimes> call, @NonNull Throwable t) {
                // When service times cannot be loaded, the picker is skipped and pickerDone never
                // runs. The chain jumps straight to loading the menu instead.
                loadDynaMenu();
            }
        };

        RestInterface apiInterface = new RestClient().apiInterface();
        Call<CallbackServiceTimes> call0 = apiInterface.getServiceTimesEncoded("GetServiceTimesEncoded", prefs.getString("token", ""), organization);
        call0.enqueue(cb);
    }

    /**
     * Fetches the service definition for the organization and stored location, and stores the
     * result on App.instance even when it is null. An empty result stops the chain with a message
     * and clears the organization. Otherwise it records the customer flag and chat endpoint and
     * continues with loadServiceTimes.
     */
    private void loadServiceDefinition(String org) {
        Callback<ServicesTable> cb = new Callback<ServicesTable>() {
            @Override
            public void onResponse(@NonNull Call<ServicesTable> call, @NonNull Response<ServicesTable> response) {
                ((LoginActivity)context).setProgress(75, 100);
                ServicesTable model = response.body();
                App.instance.servicesTable = model;
                if (model == null || model.getTable() == null || model.getTable().size() <= 0) {
                    ((LoginActivity)context).loadingDialog.dismiss();
                    ToastCV.show(context,"SERVICE DEFINITION is not yet configured for the company " + org + ", please contact your administrator");
                    // Clearing the organization makes the next saveLoginData store the server's
                    // organization again (see the empty check there).
                    prefs.edit().putString("organization", "").apply();
                } else {
                    // Only the first row decides the "nice" flag, compared case-insensitively.
                    boolean isNice = model.getTable().get(0).getR_Customer().equalsIgnoreCase("nice");
                    prefs.edit().putBoolean("nice", isNice).apply();
                    ServiceDefinition serv = App.instance.servicesTable.getChatServ();
                    if (serv != null) {
                        App.instance.chatRoot = serv.getRoot();
                        App.instance.chatPath = serv.getPath();
                        App.instance.chatPort = serv.getPort();
                        // The app is initialised only when a chat service is defined. Otherwise
                        // chatRoot is set to null.
                        App.instance.initApp();
                    } else {
                        App.instance.chatRoot = null;
                    }
                    loadServiceTimes(org);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServicesTable> call, @NonNull Throwable t) {
                handleError(t, true);
            }
        };

        RestInterface apiInterface = new RestClient().apiInterface();
        Call<ServicesTable> call0 = apiInterface.getServiceDefinitionFallback("GetServiceDefinitionFallback", org, prefs.getString("location", ""), prefs.getString("token", ""));
        call0.enqueue(cb);
    }

    /**
     * Rebuilds the location-to-service-time map the same way fetchServiceTimes does, with the same
     * "default" placeholder for an empty result. It then always moves on to loadDynaMenu, on
     * success and on failure alike.
     */
    private void loadServiceTimes(String org) {
        Callback<CallbackServiceTimes> cb = new Callback<CallbackServiceTimes>() {

            @Override
            public void onResponse(@NonNull Call<CallbackServiceTimes> call, @NonNull Response<CallbackServiceTimes> response) {
                ((LoginActivity)context).setProgress(95, 100);
                App.instance.serviceTimes = new ItemMap<>();
                int foundLoc = 0;
                ArrayList<ServiceTime> serviceTimesList = response.body() != null ? response.body().getTable() : null;

                if (serviceTimesList != null) {
                    for (ServiceTime st : serviceTimesList) {
                        String location = StringUtils.urlDecode(st.getLocation());
                        if (foundLoc == 0 && prefs.getString("location", "").contentEquals("")) {
                            prefs.edit().putString("location", location).apply();
                        }
                        foundLoc++;
                        App.instance.serviceTimes.put(location, st);
                    }
                }
                if (foundLoc == 0) {
                    prefs.edit().putString("location", "default").apply();
                    App.instance.serviceTimes.put("default", new ServiceTime(1, 0, "default"));
                }
                loadDynaMenu();
            }

            @Override
            public void onFailure(@NonNull Call<CallbackServiceTimes> call, @NonNull Throwable t) {
                loadDynaMenu();
            }
        };

        RestInterface apiInterface = new RestClient().apiInterface();
        Call<CallbackServiceTimes> call0 = apiInterface.getServiceTimesEncoded("GetServiceTimesEncoded", prefs.getString("token", ""), org);
        call0.enqueue(cb);
    }

    /**
     * Fetches the languages for the stored location and picks which one to use. The list is saved
     * as JSON, the chosen code is stored under "lang", and loadTranslations is called with the
     * matching language. A null or empty prefLangCode is treated as "EN". The token parameter is
     * only passed on, while the request itself uses the stored token.
     */
    final void loadLanguages(SharedPreferences.Editor editor, String prefLangCode, String token) {
        RestInterface api = new RestClient().apiInterface();
        String langCode = (prefLangCode == null || prefLangCode.isEmpty()) ? "EN" : prefLangCode;
        Call<CallbackLanguages> call = api.getLanguages("GetLanguages", prefs.getString("token", ""), prefs.getString("organization", ""), StringUtils.urlEncode(prefs.getString("location", "")));

        Callback<CallbackLanguages> cb = new Callback<CallbackLanguages>() {
            @Override
            public void onResponse(@NonNull Call<CallbackLanguages> call, @NonNull Response<CallbackLanguages> response) {
                CallbackLanguages multiLangs = response.body();

                if (multiLangs != null && multiLangs.getTable() != null) {
                    List<LangMap> languages = new ArrayList<>();
                    for (Language language : multiLangs.getTable()) {
                        languages.add(new LangMap(language.getIsoone(), language.getName_International(), language.getGMS_Code()));
                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(languages);

                    // A separate editor, applied at once. The editor parameter is not used here
                    // and is passed on unchanged to loadTranslations.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("languages", json);
                    editor.apply();

                    boolean containsEn = false;
                    boolean found = false;
                    Language selectedLang = new Language("EN", "en");
                    // Starts from the first row, so a server list without the wanted language or
                    // English still yields its first language.
                    selectedLang = multiLangs.getTable().size() > 0 ? multiLangs.getTable().get(0) : selectedLang;
                    // The match is by containment, not equality, so a stored "DE" matches a code
                    // "DE" or any longer code containing it. For example, with rows FR, EN, DE and
                    // langCode "IT": nothing matches, containsEn is true, so English is chosen.
                    // With langCode "DE", DE is found and chosen. The loop breaks at the first
                    // match, so containsEn only reflects rows before it.
                    for (Language language : multiLangs.getTable()) {
                        if (language.getGMS_Code().equals("EN")) {
                            containsEn = true;
                        }
                        if (language.getGMS_Code().contains(langCode.toUpperCase())) {
                            selectedLang = language;
                            found = true;
                            break;
                        }
                    }
                    // English is only the fallback when no language matched
                    if (containsEn && !found) {
                        selectedLang = new Language("EN", "en");
                    }

                    // A "langCz" override replaces the chosen code in "lang", and translations are
                    // always requested as "cs" in that case.
                    if (prefs.getString("langCz", "").isEmpty()) {
                        prefs.edit().putString("lang", selectedLang.getGMS_Code()).apply();
                        loadTranslations(editor, token, api, selectedLang.getIsoone(), prefs);
                    } else {
                        prefs.edit().putString("lang", prefs.getString("langCz", "")).apply();
                        loadTranslations(editor, token, api, "cs", prefs);
                    }

                } else {
                    // No language table: the chain continues with English rather than stopping.
                    prefs.edit().putString("lang", "EN").apply();
                    loadTranslations(editor, token, api, "EN", prefs);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CallbackLanguages> call, @NonNull Throwable t) {
                handleError(t, true);
            }
        };

        call.enqueue(cb);
    }

    /**
     * Stores each requested-language text under its refName and each English text under "EN:" plus
     * refName, URL-decoded as UTF-8. For example, refName "Ok" with value "Ok%20now" is stored as
     * "Ok now". An entry that fails to decode is logged and skipped, and the rest are still
     * stored. Success and failure both continue to loadServiceDefinition, using a fixed
     * organization name when none is stored.
     */
    private void loadTranslations(SharedPreferences.Editor editor, String token, RestInterface apiInterface, String language, SharedPreferences prefs) {
        Call<CallbackTranslations> call = apiInterface.getTranslations("GetTranslations", token, language);
        Callback<CallbackTranslations> cb = new Callback<CallbackTranslations>() {

            @Override
            public void onResponse(@NonNull Call<CallbackTranslations> call, @NonNull Response<CallbackTranslations> response) {
                ((LoginActivity)context).setProgress(50, 75);
                CallbackTranslations trans = response.body();
                if (trans != null && trans.getRequestedLang().getTable() != null) {
                    for (Text text : trans.getRequestedLang().getTable()) {

                        try {
                            editor.putString(text.getRefName(), URLDecoder.decode(text.getRefValue(), "UTF-8"));
                        } catch (Exception ex) {
                            Log.logWarning("DECODELANG", ex.getMessage());
                        }
                    }
                }

                if (trans != null) {
                    for (Text en : trans.getEN().getTable()) {

                        try {
                            editor.putString("EN:" + en.getRefName(), URLDecoder.decode(en.getRefValue(), "UTF-8"));
                        } catch (Exception ex) {
                            Log.logWarning("DECODELANG", ex.getMessage());
                        }
                    }
                }

                // commit() writes synchronously, so all translation strings are saved before the
                // next request starts.
                editor.commit();

                loadServiceDefinition(prefs.getString("organization", "ATOS"));
            }

            @Override
            public void onFailure(@NonNull Call<CallbackTranslations> call, @NonNull Throwable t) {
                loadServiceDefinition(prefs.getString("organization", "ATOS"));
                Log.logWarning("failure", "retrofit error " + t);
            }
        };

        call.enqueue(cb);
    }

    /**
     * Returns to screen 0 and empties the password, so a failed attempt never leaves the old
     * password in the field.
     */
    private void clearPassword() {
        ((LoginActivity)context).showScreen(0);
        ((LoginActivity)context).passwordField.setText("");
    }

    /**
     * Saves the picker choice. The language code is the text inside the last pair of parentheses,
     * e.g. "Deutsch (DE)" gives "DE"; text without parentheses is kept whole. Setting "ssolang" to
     * "1" stops createLoginCallback from showing the picker again. The user settings are sent
     * before pickerDone resumes the chain.
     */
    private void saveSsoSelection(LoginActivity.SSODialogPickerDone pickerDone, DialogInterface dialog, int id) {
        SharedPreferences.Editor editor = prefs.edit();

        String text = langSpinner.getSelectedItem().toString();
        String language = text;
        Matcher matcher = Pattern.compile("\\(([^)]+)\\)").matcher(text);

        while (matcher.find()) {
            language = matcher.group(1);
        }

        editor.putString("lang", language);
        dialog.dismiss();

        // This overwrites the full display string that the language spinner listener put in
        // currentLang with just the extracted code.
        App.instance.currentLang = language;
        editor.putString("location", locationSpinner.getSelectedItem().toString());
        // The earlier putString calls share this editor, so this single apply() saves lang,
        // location and ssolang together.
        editor.putString("ssolang", "1").apply();
        ((LoginActivity)context).sendUserSettingsUpdate();

        pickerDone.onPickerDone();
    }

    /**
     * Starts a password login (isPassword true) or a silent token login (false). In silent mode,
     * validation failures return without toasts and the password is not required. Checks run in
     * order: email, non-empty phone, phone format, then password. If no token is stored in silent
     * mode, the loading dialog is dismissed and nothing is sent.
     */
    public void login(boolean isPassword) {
        RestClient restClient = new RestClient();

        // get the text from the login field, the password field and the country code picker
        String login = ((LoginActivity)context).loginField.getText().toString();
        String password = ((LoginActivity)context).passwordField.getText().toString();
        String phoneNumber = ((LoginActivity)context).countryCodePicker.getFullNumber();

        if (login.contentEquals("")) {
            if (isPassword) {
                ToastCV.show(context, "Please enter your email address");
            }
            return;
        }

        if (phoneNumber.length() <= 0) {
            if (isPassword) {
                ToastCV.show(context, "Please enter your phone number");
            }
            return;
        }

        // Rejects numbers that PhoneNumberUtils does not accept as global numbers, such as ones
        // with letters.
        if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            if (isPassword) {
                ToastCV.show(context, "Please enter a valid phone number");
            }
            return;
        }

        if (password.contentEquals("") && isPassword) {
            ToastCV.show(context, "Please enter your password");
            return;
        }

        ((LoginActivity)context).loadingDialog.show();

        String organization = prefs.getString("organization", "");
        String location = prefs.getString("location", "");

        RestInterface apiInterface;
        Call<LoginTable> loginCall;
        Callback<LoginTable> loginCallback;
        if (isPassword) {
            Log.logWarning("SPXLOGIN", "Checklogin... Company: " + organization + " and location: " + location);
            apiInterface = restClient.apiInterface();
            // Sends the stored organization, possibly empty on a first login. saveLoginData then
            // fills it from the response.
            loginCall = apiInterface.checkLogin("CheckLogin", login, password, phoneNumber, App.instance.appVersion, App.instance.platform, App.instance.osVersion, organization);
            loginCallback = createLoginCallback(false, false);
            loginCall.enqueue(loginCallback);
        } else if (!prefs.getString("token", "").equals("")) {
            Log.logWarning("SPXLOGIN", "CheckloginWithToken... Company:" + organization + " and location: " + location);

            apiInterface = restClient.apiInterface();
            // Sends the stored token in place of the password. A rejection takes the token failure
            // path, which clears the token and asks the user to log in again.
            loginCall = apiInterface.checkLoginWithToken("CheckLogin", prefs.getString("token", ""), organization, login, "", App.instance.appVersion, App.instance.platform, App.instance.osVersion);
            loginCallback = createLoginCallback(false, true);
            loginCall.enqueue(loginCallback);
        } else {
            ((LoginActivity)context).loadingDialog.dismiss();
        }
    }

    /**
     * First step of an interactive login. The selected country code is saved before any check. The
     * email and a phone number of at least 6 characters are required, and the network is checked
     * before sending. An "OK" status without SSO code leads to the password screen. An "SSO"
     * status with a code starts the SSO lookup and web sign-on. Anything else shows the
     * wrong-credentials message.
     */
    public void validateEmailAndPhone() {
        String email = ((LoginActivity)context).loginField.getText().toString();
        String phoneNumber = ((LoginActivity)context).countryCodePicker.getFullNumber();

        prefs.edit().putString("countryCode", ((LoginActivity)context).countryCodePicker.getSelectedCountryNameCode()).apply();

        if (email.contentEquals("")) {
            ToastCV.show(context, "Please enter your email address");
        } else if (phoneNumber.length() < 6) {
            ToastCV.show(context, "Please enter your phone number");
        } else {
            ((LoginActivity)context).loadingDialog.show();
            if (!Utils.isNetworkAvailable()) {
                Utils.showConnectivityError(context);
                ((LoginActivity)context).loadingDialog.dismiss();
            } else {
                RestInterface apiInterface = new RestClient().apiInterface();

                Call<ValidatePhoneEmail> v = apiInterface.validatePhoneEmail("ValidatePhoneEmail", email, phoneNumber, App.instance.appVersion, App.instance.platform, App.instance.osVersion);

                Callback<ValidatePhoneEmail> cb2 = new Callback<ValidatePhoneEmail>() {

                    @Override
                    public void onResponse(@NonNull Call<ValidatePhoneEmail> call, @NonNull Response<ValidatePhoneEmail> response) {
                        ValidatePhoneEmail model = response.body();

                        // Both status and SSO code must agree. An "OK" status that carries an SSO
                        // code, or an "SSO" status without one, falls through to the
                        // wrong-credentials branch.
                        if (model != null && model.getStatus() != null && model.getStatus().contentEquals("OK") && model.getSsoCode() == null) {
                            ((LoginActivity)context).showScreen(1);
                            ((LoginActivity)context).loadingDialog.dismiss();
                        } else if (model != null && model.getStatus() != null && model.getStatus().contentEquals("SSO") && model.getSsoCode() != null) {
                            Callback<SSOTable> cb3 = new Callback<SSOTable>() {
                                @Override
                                public void onResponse(@NonNull Call<SSOTable> call, @NonNull Response<SSOTable> response) {
                                    SSOTable sso = response.body();
                                    // Only the first SSO row is used. Its remote endpoint and
                                    // local callback URLs are appended to the sign-on request
                                    // below.
                                    if (sso != null && sso.getTable() != null && sso.getTable().get(0) != null) {
                                        ((LoginActivity)context).loadingDialog.dismiss();
                                        SSO ssoObject = sso.getTable().get(0);

                                        // A stored "ssoURL" preference replaces the sign-on host (default https://sso.example).
                                        String url = prefs.getString("ssoURL", "https://sso.example") + "/sso/SAMLAuthRequestInit.aspx?ssoCode=MCD" + "&remoteEndPointUrl=" + ssoObject.getRemoteEndPointUrl() + "&localCallBackUrl=" + ssoObject.getLocalCallBackUrl();
                                        // handle the valid SSO token
                                        Intent intent = new Intent(context, SsoWebActivity.class);
                                        // SsoWebActivity receives the URL and title as extras and
                                        // is started for a result with request code 1.
                                        intent.putExtra("link", url);
                                        intent.putExtra("title", "Single Sign On authentication");
                                        ((LoginActivity)context).startActivityForResult(intent, 1);
                                    } else {
                                        // handle the invalid SSO token
                                        handleLoginFailure(true, false);
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<SSOTable> call, @NonNull Throwable t) {
                                    // false keeps the entered email and phone when the SSO lookup
                                    // fails.
                                    handleError(t, false);
                                }
                            };

                            ((LoginActivity)context).loadingDialog.show();
                            RestClient restClient = new RestClient();

                            RestInterface apiInterface1 = restClient.apiInterface();

                            // The SSO code sent here is fixed, the same one embedded in the
                            // sign-on URL.
                            Call<SSOTable> call2 = apiInterface1.checkSSO("CheckSSOCode", "MCD");
                            call2.enqueue(cb3);
                        } else {
                            ToastCV.showRes(context, R.string.login_wrong_credentials);
                            ((LoginActivity)context).loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ValidatePhoneEmail> call, @NonNull Throwable t) {
                        // A failed validation request keeps the user's input (hideLoading false).
                        handleError(t, false);
                    }
                };

                v.enqueue(cb2);
            }
        }
    }

    /**
     * Stores the full display string of the chosen row, e.g. "Deutsch (DE)", in currentLang. The
     * location listener compares against that string to keep the same language selected after
     * reloading.
     */
    private void setLangSpinnerListener(ArrayList<String> langs) {
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                App.instance.currentLang = langs.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * On each location choice, the languages for that location are re-fetched, saved as JSON and
     * put into the shared language adapter. The spinner then reselects the current language if it
     * is still offered, else the row whose Isoone is "EN", else row 0. For example, with rows FR,
     * DE, EN and currentLang "Deutsch (DE)", row 1 is selected. If currentLang is only "EN", no
     * display string matches and the English row 2 is chosen. A failed request leaves the previous
     * list in place.
     */
    private void setLocationSpinnerListener(ArrayAdapter<String> langsAdapter, ArrayList<String> countries) {
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                List<String> langs = new ArrayList<>();
                RestInterface apiInterface = new RestClient().apiInterface();
                // Sends the location as shown in the spinner, decoded, unlike loadLanguages, which
                // URL-encodes it.
                Call<CallbackLanguages> call1 = apiInterface.getLanguages("GetLanguages", prefs.getString("token", ""), prefs.getString("organization", ""), countries.get(position));
                call1.enqueue(new Callback<CallbackLanguages>() {
                    @Override
                    public void onResponse(@NonNull Call<CallbackLanguages> call, @NonNull Response<CallbackLanguages> response) {
                        List<LangMap> languages = new ArrayList<>();
                        CallbackLanguages multiLangs = response.body();

                        if (multiLangs != null && multiLangs.getTable() != null) {
                            for (Language language : multiLangs.getTable()) {
                                languages.add(new LangMap(language.getIsoone(), language.getName_International(), language.getGMS_Code()));
                                langs.add(language.getName_International() + " (" + language.getGMS_Code() + ")");
                            }

                            Gson gson = new Gson();
                            String json = gson.toJson(languages);

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("languages", json);
                            editor.apply();
                        }

                        int indexEN = 0;
                        int indexCur = -1;

                        int i = 0;
                        for (LangMap langmap : languages) {
                            // currentLang is non-null here because showSsoPicker sets a default
                            // before this listener is registered.
                            if (App.instance.currentLang.contentEquals(langmap.getName() + " (" + langmap.getGmsCode() + ")")) {
                                indexCur = i;
                            }
                            if (langmap.getIsoone().contentEquals("EN")) {
                                indexEN = i;
                            }
                            i ++;
                        }

                        // -1 means no display string matched; indexEN stays 0 when no English row
                        // exists, so the first row is selected.
                        int nextLang = indexCur != -1 ? indexCur : indexEN;

                        // The same adapter object is cleared and refilled, so the language spinner
                        // keeps using the list saveSsoSelection reads from.
                        langsAdapter.clear();
                        langsAdapter.addAll(langs);
                        langSpinner.setAdapter(langsAdapter);
                        langSpinner.setSelection(nextLang);
                    }
                    @Override
                    public void onFailure(@NonNull Call<CallbackLanguages> call, @NonNull Throwable t) {
                        // Do nothing
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
