package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.fragments.InfoFragment;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** On a phone-sized screen: Robolectric's default one leaves the tab content no room under the header. */
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest extends PortalTestBase {

    @Test
    public void mainScreenShowsSliderAndNewFeedsBadgeAndLogsEveryTabSwitch() {
        int logged = loggedActions().size();
        logInAsAnna();
        MainActivity main = (MainActivity) driver.current();

        // DEMOCORP's three slides, asked for in Anna's language.
        SliderLayout slider = main.findViewById(R.id.slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertTrue(slider.getCurrentSlider().getUrl().startsWith(server.baseUrl() + "/img/slide-democorp-"));
        assertEquals("EN", lastRequest("GetSlider").get("lang"));

        // Feeds 501 and 502 are new to her (503 is for Germany and has no category).
        assertEquals(2, main.bottomNavigationBar.getBadge(R.id.navigation_info).getNumber());
        assertEquals("EN", lastRequest("GetFeeds").get("lang"));

        driver.tap("navigation_info");
        driver.tap("navigation_selfhelp");
        driver.tap("navigation_settings");
        // Back on a tab other than Contact opens that tab again.
        driver.back();
        assertTrue(driver.current() == main);
        driver.tap("navigation_contact");
        assertEquals(Arrays.asList("Contact", "Info", "Self-Help", "Settings", "Settings", "Contact"),
                loggedActions().subList(logged, loggedActions().size()));

        // Back on Contact closes the app.
        driver.back();
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    @Test
    public void infoListsTheFeedsAndOpensAFeedPage() {
        logInAsAnna();
        MainActivity main = (MainActivity) driver.current();

        driver.tap("navigation_info");
        driver.settle(500);

        List<String> texts = driver.texts(driver.find("info_feeds"));
        assertTrue(texts.toString(), texts.indexOf("[text1] Planned e-mail maintenance") >= 0
                && texts.indexOf("[text1] Planned e-mail maintenance") < texts.indexOf("[text1] New laptops for all offices"));
        assertNull(main.bottomNavigationBar.getBadge(R.id.navigation_info));
        assertEquals(new HashSet<>(Arrays.asList("501", "502")),
                App.instance.getPreferences().getStringSet("currentFeedsIDs", null));

        driver.tap("Planned e-mail maintenance");
        driver.settle(1000);
        assertEquals("Planned e-mail maintenance", ((TextView) driver.find("toolbar_title")).getText().toString());
        assertEquals("502", lastRequest("GetFeedDetails").get("param1"));
        String page = shadowOf((WebView) driver.find("wb_fragment")).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h2>E-mail maintenance</h2>"));

        // Back from the feed page returns to the Info tab.
        driver.back();
        assertEquals(View.GONE, main.findViewById(R.id.web_container).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_content) instanceof InfoFragment);
    }

    @Test
    public void webTabAndSelfHelpLoadTheirLinksWithUserDataFilledIn() {
        int logged = loggedActions().size();
        logInAsAnna();
        MainActivity main = (MainActivity) driver.current();
        String user = "email=" + ANNA + "&token=" + server.userState(ANNA).get("token").getAsString();

        driver.tap("IT portal");
        assertEquals(View.VISIBLE, main.findViewById(R.id.web_container).getVisibility());
        assertEquals("IT portal", ((TextView) driver.find("toolbar_title")).getText().toString());
        assertEquals(server.baseUrl() + "/web/portal?" + user + "&dark=false",
                shadowOf((WebView) driver.find("wb_fragment")).getLastLoadedUrl());

        // A file the page hands over for download (not a PDF) goes through the storage permission
        // request to the download manager.
        shadowOf((WebView) driver.find("wb_fragment")).getDownloadListener()
                .onDownloadStart(server.baseUrl() + "/files/hotline-hours.txt", "", "", "text/plain", 0);
        driver.settle(300);
        driver.answerPermissions(true);
        assertEquals("hotline-hours.txt", driver.host.downloads().get(driver.host.downloads().size() - 1).getName());

        // Back leaves the page for the Contact tab, selected (and logged) once.
        driver.back();
        assertEquals(View.GONE, main.findViewById(R.id.web_container).getVisibility());
        assertTrue(driver.current() == main);
        assertEquals(Arrays.asList("Contact", "Contact"), loggedActions().subList(logged, loggedActions().size()));

        driver.tap("navigation_selfhelp");
        assertEquals(server.baseUrl() + "/web/selfhelp?" + user + "&dark=false",
                shadowOf((WebView) driver.find("self_help_web")).getLastLoadedUrl());
    }

    private static Map<String, String> lastRequest(String command) {
        Map<String, String> last = null;
        for (Map<String, String> r : server.requests()) if (command.equals(r.get("command"))) last = r;
        return last;
    }

    private static List<String> loggedActions() {
        List<String> actions = new ArrayList<>();
        for (JsonElement a : server.userState(ANNA).getAsJsonArray("logActions"))
            actions.add(a.getAsJsonObject().get("action").getAsString());
        return actions;
    }
}
