package com.drarimex.McDonaldsDACH.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.activity.MainActivity;

import org.junit.Test;

public class LoginManagerTest extends PortalTestBase {

    @Test
    public void knownUserReachesMainWithHerDataLoaded() {
        logInAsAnna();

        assertTrue(driver.current() instanceof MainActivity);
        SharedPreferences prefs = App.instance.getPreferences();
        assertEquals(server.userState(ANNA).get("token").getAsString(), prefs.getString("token", ""));
        assertEquals("DEMOCORP", prefs.getString("organization", ""));
        assertEquals("Settings", prefs.getString("Settings", ""));
        assertNotNull(App.instance.servicesTable);
        assertTrue(App.instance.homeTabs != null && !App.instance.homeTabs.isEmpty());
    }

    @Test
    public void wrongPasswordShowsErrorAndStaysOnLogin() {
        logIn(ANNA, "Switzerland", "791234567", "wrong");

        assertTrue(driver.current() instanceof LoginActivity);
        assertTrue(driver.toasts().toString(), driver.toasts().stream().anyMatch(t -> t.startsWith("Password invalid")));
    }

    @Test
    public void fourthWrongPasswordReachesLockedScreen() {
        enterCredentials(ANNA, "Switzerland", "791234567");
        driver.tap("login_submit");
        assertEquals("Please enter your password", driver.toasts().get(driver.toasts().size() - 1));

        for (int i = 1; i <= 4; i++) {
            driver.type("login_password", "wrong" + i);
            driver.tap("login_submit");
            int tries = i;
            driver.settleUntil(() -> driver.shows("login_locked_back")
                    || driver.toasts().stream().filter(t -> t.startsWith("Password invalid")).count() == tries, 15000);
        }

        // Three failures are told and stay on the password screen; the fourth shows the locked screen.
        assertEquals(3, driver.toasts().stream().filter(t -> t.startsWith("Password invalid")).count());
        assertTrue(driver.shows("login_locked_back"));
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void companyWithoutServiceDefinitionStopsWithItsToast() {
        logIn("nora.nodef@example.com", "Switzerland", "793334455", "Nora#2024");

        assertTrue(driver.current() instanceof LoginActivity);
        assertTrue(driver.toasts().toString(), driver.toasts().contains("SERVICE DEFINITION is not yet configured for"
                + " the company NODEFCORP, please contact your administrator"));
        assertEquals("", App.instance.getPreferences().getString("organization", ""));
    }

    @Test
    public void unknownEmailIsRefusedAtFirstStep() {
        enterCredentials("nobody@example.com", "Switzerland", "791234567");

        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(1, driver.toasts().size());
    }

    @Test
    public void revokedTokenSendsUserBackToLogin() {
        logInAsAnna();
        assertTrue(driver.current() instanceof MainActivity);

        // The same user logs in on another device: the server replaces the token.
        server.signInElsewhere(ANNA);
        driver.leaveAndReturn();
        driver.settle(2000);

        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals("", App.instance.getPreferences().getString("token", ""));
        assertEquals(ANNA, App.instance.getPreferences().getString("email", ""));
    }
}
