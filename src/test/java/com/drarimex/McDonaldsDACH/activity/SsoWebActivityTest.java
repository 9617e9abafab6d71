package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.Adapter;
import android.widget.Spinner;
import android.webkit.WebView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SsoWebActivityTest extends PortalTestBase {
    private static final String SAM = "sam.sso@example.com";

    @Test
    public void ssoUserSignsInOnTheWebPageAndLandsOnMainAfterPickingLocationAndLanguage() {
        enterCredentials(SAM, "Switzerland", "795556677");

        assertTrue(driver.current() instanceof SsoWebActivity);
        WebView web = driver.current().findViewById(R.id.genwebview);
        assertTrue(web.getUrl(), web.getUrl().startsWith(server.baseUrl() + "/sso/SAMLAuthRequestInit.aspx?ssoCode=MCD&"));

        // The sign-in page ends on .../Auth.aspx with the cookies email and token2.
        driver.host.webSubmit("email", SAM, "password", "Sam#2024");
        driver.settle(3000);

        // First SSO login: the picker asks for location and language.
        assertTrue(driver.current() instanceof LoginActivity);
        pickItem("locationSpinner", "Germany");
        driver.settle(1000);
        pickItem("langSpinner", "German (DE)");
        driver.tap("button1");
        driver.settle(4000);

        assertTrue(driver.current() instanceof MainActivity);
        SharedPreferences prefs = App.instance.getPreferences();
        JsonObject sam = server.userState(SAM);
        assertEquals(sam.get("token").getAsString(), prefs.getString("token", ""));
        assertEquals("DE", prefs.getString("lang", ""));
        assertEquals("Germany", prefs.getString("location", ""));
        assertEquals("1", prefs.getString("ssolang", ""));
        assertEquals("DE", sam.get("lang").getAsString());
        assertEquals("Germany", sam.get("Location").getAsString());
    }

    private void pickItem(String spinnerId, String text) {
        Adapter items = ((Spinner) driver.find(spinnerId)).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(text)) {
                driver.pick(spinnerId, i);
                return;
            }
        }
        throw new AssertionError(text + " not offered in " + spinnerId);
    }
}
