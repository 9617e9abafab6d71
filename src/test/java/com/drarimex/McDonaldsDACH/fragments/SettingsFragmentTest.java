package com.drarimex.McDonaldsDACH.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import start.Shell;
import stubs.server.PortalServer;

public class SettingsFragmentTest extends PortalTestBase {
    private static final String MAX = "max.beispiel@example.com";

    /** The tests change what the server keeps for a user (language, location, push, token): each gets a fresh one. */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = PortalServer.start(0);
        Shell.pointAppAt(server);
    }

    private void logInAsMax() {
        logIn(MAX, "Germany", "1701234567", "Max#2024");
    }

    private void openSettings() {
        driver.tap("navigation_settings");
        driver.settle(1500);
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    private List<String> items(String spinnerId) {
        Spinner spinner = (Spinner) driver.find(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) items.add(String.valueOf(spinner.getItemAtPosition(i)));
        return items;
    }

    private String selected(String spinnerId) {
        return String.valueOf(((Spinner) driver.find(spinnerId)).getSelectedItem());
    }

    private List<Map<String, String>> sent(String command) {
        return server.requests().stream().filter(r -> command.equals(r.get("command"))).collect(Collectors.toList());
    }

    @Test
    public void opensWithTheUsersProfileAndChoices() {
        logInAsAnna();
        openSettings();

        assertEquals("Anna Muster", text("name"));
        assertEquals(ANNA, text("email"));
        assertEquals("+41791234567", text("phone"));
        assertEquals("App version 1.1.4", text("version"));
        assertEquals(Arrays.asList("Germany", "Switzerland"), items("localization"));
        assertEquals("Switzerland", selected("localization"));
        assertEquals(Arrays.asList("English (EN)", "German (DE)"), items("lang"));
        assertEquals("English (EN)", selected("lang"));
        // Anna has one company and no quickswitch: it is shown but cannot be changed.
        assertEquals(Arrays.asList("DEMOCORP"), items("company"));
        assertFalse(driver.find("company").isEnabled());
        // From API 29 on the system's dark mode applies and the app's switch is hidden.
        assertFalse(driver.current().findViewById(R.id.rl_darkMode).isShown());
        // Opening Settings does not change anything on the server.
        assertTrue(sent("UpdateUserSettings").isEmpty());
    }

    @Test
    public void quickswitchUserPicksAnotherCompanyAndIsLoggedInToIt() {
        logInAsMax();
        openSettings();
        assertTrue(driver.find("company").isEnabled());
        assertEquals(Arrays.asList("DEMOCORP", "NICECORP"), items("company"));
        assertEquals("DEMOCORP", selected("company"));

        driver.pick("company", 1);
        driver.settle(4000);

        assertTrue(driver.current() instanceof MainActivity);
        assertEquals("NICECORP", App.instance.getPreferences().getString("organization", ""));
        openSettings();
        assertEquals("NICECORP", selected("company"));
        // The locations are now NICECORP's.
        assertEquals(Arrays.asList("Switzerland"), items("localization"));
    }

    @Test
    public void changingTheLanguageLogsInAgainInThatLanguage() {
        logInAsAnna();
        openSettings();

        driver.pick("lang", 1);
        driver.settle(4000);

        Map<String, String> update = sent("UpdateUserSettings").get(0);
        assertEquals("DE", update.get("lang"));
        assertEquals("DE", server.userState(ANNA).get("lang").getAsString());
        assertTrue(driver.current() instanceof MainActivity);
        openSettings();
        assertEquals("Einstellungen", text("tv_home_title"));
        assertEquals("Abmelden", text("button"));
        assertEquals("German (DE)", selected("lang"));
    }

    @Test
    public void changingTheLocationLoadsItsLanguagesAndLogsInAgainThere() {
        logInAsMax();
        openSettings();
        assertEquals("Germany", selected("localization"));

        driver.pick("localization", 1);
        driver.settle(4000);

        assertEquals("Switzerland", sent("GetLanguages").get(sent("GetLanguages").size() - 1).get("location"));
        Map<String, String> update = sent("UpdateUserSettings").get(0);
        assertEquals("Switzerland", update.get("location"));
        assertEquals("DE", update.get("lang"));
        assertEquals("Switzerland", server.userState(MAX).get("Location").getAsString());
        assertTrue(driver.current() instanceof MainActivity);
        openSettings();
        assertEquals("Switzerland", selected("localization"));
    }

    @Test
    public void switchingPushOffIsStoredOnTheServer() {
        logInAsAnna();
        openSettings();

        driver.tap("pushNotifications");
        driver.settle(1000);

        assertEquals("0", server.userState(ANNA).get("subscribedToPushNotifications").getAsString());
        assertFalse(App.instance.getPreferences().getBoolean("pushNotifications", true));
        // Opened again, Settings shows the stored choice and leaves the server as it is.
        openSettings();
        assertFalse(((CompoundButton) driver.find("pushNotifications")).isChecked());
        assertEquals("0", server.userState(ANNA).get("subscribedToPushNotifications").getAsString());
    }

    @Test
    public void privacyAndReportAProblemOpenTheirPages() {
        logInAsAnna();
        openSettings();
        String token = App.instance.getPreferences().getString("token", "");

        driver.tap("privacyTV");
        assertEquals("Privacy Policy", text("toolbar_title"));
        assertEquals("https://www.support-portal.example/privacy-policy.html",
                shadowOf((WebView) driver.find("wb_fragment")).getLastLoadedUrl());

        driver.back();
        driver.tap("report_problem_tv");
        driver.settle(500);
        assertTrue(driver.current() instanceof WebViewActivity);
        assertEquals("Report a problem", text("toolbar_title"));
        assertEquals("https://www.support-portal.example/webviews/contact.html?token=" + token + "&user=" + ANNA,
                shadowOf((WebView) driver.find("genwebview")).getLastLoadedUrl());
    }

    @Test
    public void logoutAsksFirstThenEndsTheSession() {
        logInAsAnna();
        openSettings();
        SharedPreferences prefs = App.instance.getPreferences();
        String token = prefs.getString("token", "");
        CookieManager.getInstance().setCookie("https://localhost", "session=1");

        driver.tap("button");
        driver.tap("No");
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(sent("logOut").isEmpty());

        driver.tap("button");
        driver.tap("Yes");
        driver.settle(1000);

        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(token, sent("logOut").get(0).get("token"));
        assertEquals("", server.userState(ANNA).get("token").getAsString());
        for (String key : new String[]{"lang", "langCz", "organization", "token", "ssolang", "location", "remoteURL",
                "phoneNumber"})
            assertEquals(key, "", prefs.getString(key, null));
        assertEquals(ANNA, prefs.getString("email", ""));
        assertEquals(ANNA, text("login_email"));
        assertNull(CookieManager.getInstance().getCookie("https://localhost"));
    }
}
