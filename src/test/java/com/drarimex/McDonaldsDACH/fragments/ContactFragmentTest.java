package com.drarimex.McDonaldsDACH.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.HistoryActivity;
import com.drarimex.McDonaldsDACH.activity.HistoryDetailActivity;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.activity.PreChatActivity;
import com.drarimex.McDonaldsDACH.activity.RequestCallActivity;
import com.drarimex.McDonaldsDACH.activity.SendEmailActivity;
import com.drarimex.McDonaldsDACH.activity.TalkActivity;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.ui.customviews.ContactCardView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ContactFragmentTest extends PortalTestBase {
    /** The Iconify glyph of "{fa-bell}", the bell a card shows for a scheduled request. */
    private static final String BELL = "\uf0f3";
    /** Service types in the order ContactFragment adds their tabs, with their label keys. */
    private static final String[][] SERVICES = {{"VOICE", "Talkwithanagent"}, {"CHAT", "Chatwithanagent"},
            {"CALLBACK", "Requestacall"}, {"TECHBAR", "ScheduleWithTechBar"}, {"EMAIL", "Sendanemail"}};

    private static JsonObject data;

    @BeforeClass
    public static void readData() throws Exception {
        data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/portal-data.json"))).getAsJsonObject();
    }

    @Test
    public void gridShowsMenuTabsThenTheServicesOpenNowAndTheLastHistory() {
        logInAsAnna();
        MainActivity main = (MainActivity) driver.current();

        // Anna's menu (MENU_DEFAULT): its web/srv tabs in order, then one tab per service the data file
        // has open right now for DEMOCORP, English, Switzerland.
        List<String> expected = new ArrayList<>();
        for (JsonElement e : data.getAsJsonObject("menus").getAsJsonArray("MENU_DEFAULT")) {
            JsonObject tab = e.getAsJsonObject();
            if (!tab.get("type").getAsString().equals("sys")) expected.add(en(tab.get("label").getAsString()));
        }
        for (String[] service : SERVICES) {
            if (openNow(service[0], "DEMOCORP", "EN", "Switzerland")) expected.add(en(service[1]));
        }
        assertEquals(expected, gridLabels());

        // Its "sys" tabs (KB-SelfHelp, Info) turn on the Self-Help and Info tabs.
        assertTrue(main.bottomNavigationBar.getMenu().findItem(R.id.navigation_info).isVisible());
        assertTrue(main.bottomNavigationBar.getMenu().findItem(R.id.navigation_selfhelp).isVisible());

        // Her two history rows, newest first; a row opens its detail.
        List<String> rows = driver.texts(driver.find("rv_history_home"));
        assertTrue(rows.toString(), rows.indexOf("[history_message] IT support e-mail") < rows.indexOf("[history_message] IT Service Desk"));
        driver.tap("IT Service Desk");
        assertTrue(driver.current() instanceof HistoryDetailActivity);
        driver.back();

        // "View history" opens the history and closes the main screen.
        driver.tap("View history");
        assertTrue(driver.current() instanceof HistoryActivity);
        assertTrue(main.isFinishing() || main.isDestroyed());
    }

    @Test
    public void eachTabOpensItsScreenAndRescueChecksTheTokenFirst() {
        logInAsAnna();
        String[][] screens = {{"VOICE", "Talk with an agent"}, {"CHAT", "Chat with an agent"},
                {"CALLBACK", "Request a call"}, {"TECHBAR", "Schedule with the Tech Bar"}, {"EMAIL", "Send an e-mail"}};
        List<Class<?>> opens = Arrays.asList(TalkActivity.class, PreChatActivity.class, RequestCallActivity.class,
                RequestCallActivity.class, SendEmailActivity.class);
        for (int i = 0; i < screens.length; i++) {
            if (!openNow(screens[i][0], "DEMOCORP", "EN", "Switzerland")) continue;
            tapCard(screens[i][1]);
            assertTrue(screens[i][1], opens.get(i).isInstance(driver.current()));
            if (screens[i][0].equals("CALLBACK") || screens[i][0].equals("TECHBAR"))
                assertEquals(screens[i][0], driver.current().getIntent().getStringExtra("serviceType"));
            driver.back();
            assertTrue(driver.current() instanceof MainActivity);
        }

        // The Rescue tab asks the server whether the session is still valid, then opens the Rescue app,
        // or its store page when it is not installed.
        int checks = countRequests("CheckLogin");
        tapCard("Video chat support");
        driver.settle(1000);
        assertTrue(countRequests("CheckLogin") > checks);
        Intent store = driver.externalIntents().get(driver.externalIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mivilin.rescuemobile", store.getDataString());

        ComponentName rescue = new ComponentName("com.mivilin.rescuemobile", "com.mivilin.rescuemobile.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(rescue);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(rescue, launcher);
        tapCard("Video chat support");
        driver.settle(1000);
        Intent app = driver.externalIntents().get(driver.externalIntents().size() - 1);
        assertEquals(rescue, app.getComponent());
    }

    @Test
    public void rescueTabEndsASessionWhoseRowHasNoToken() throws IOException {
        logInAsAnna();
        pointAppAtRowWithoutToken();
        tapCard("Video chat support");
        driver.settle(1000);

        assertEquals("", App.instance.getPreferences().getString("token", ""));
        assertEquals("https://play.google.com/store/apps/details?id=com.mivilin.rescuemobile",
                driver.externalIntents().get(driver.externalIntents().size() - 1).getDataString());
    }

    @Test
    public void closedServiceTellsItsNextOpening() {
        // Otto's company has one VOICE service, SD130: never open, next opening Sundays 12:00 Swiss
        // time (+01:00). His menu has the VOICE tab, and no "sys" tabs.
        logIn("otto.late@example.com", "Switzerland", "790001122", "Otto#2024");
        MainActivity main = (MainActivity) driver.current();
        assertEquals(Arrays.asList("Talk with an agent"), gridLabels());
        assertFalse(main.bottomNavigationBar.getMenu().findItem(R.id.navigation_info).isVisible());
        assertFalse(main.bottomNavigationBar.getMenu().findItem(R.id.navigation_selfhelp).isVisible());

        tapCard("Talk with an agent");

        ZonedDateTime opening = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
                .atTime(LocalTime.NOON).atOffset(ZoneOffset.ofHours(1)).atZoneSameInstant(ZoneId.systemDefault());
        assertEquals("Sorry, there are currently no available time slots, the first available slot is "
                        + opening.format(DateTimeFormatter.ofPattern("HH:mm")) + " - "
                        + opening.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                driver.toasts().get(driver.toasts().size() - 1));
        assertTrue(driver.current() instanceof MainActivity);
    }

    @Test
    public void scheduledCallbackPutsTheBellOnItsTab() throws Exception {
        logInAsAnna();
        assertFalse(driver.texts(card("Request a call")).contains(BELL));

        // A callback is booked for a time to come (as from another device).
        SharedPreferences prefs = App.instance.getPreferences();
        new RestClient().apiInterface().addHistoryATDELU("AddHistoryOneContact", prefs.getString("token", ""),
                "cb-1", "1", "DEMOCORP", "EN", "41791234567", ANNA, "callback", "IT callback", "+41791234567",
                server.baseUrl() + "/gms/callback", "2099-01-04 10:00:00", "Switzerland", "2026-01-01 10:00:00").execute();

        driver.tap("navigation_settings");
        driver.tap("navigation_contact");
        driver.settle(1000);

        assertTrue(driver.texts(card("Request a call")).contains(BELL));
        assertFalse(driver.texts(card("Talk with an agent")).contains(BELL));
    }

    /** The English text of a translation key, as the data file has it. */
    private static String en(String key) {
        return data.getAsJsonObject("translations").getAsJsonObject("EN").get(key).getAsString();
    }

    /**
     * Whether the data file has a service of this type open now for company, language and location:
     * one of the location's opening days and strictly inside its hours, in the location's time.
     */
    private static boolean openNow(String type, String company, String lang, String location) {
        int offsetMinutes = 0;
        for (JsonElement e : data.getAsJsonArray("serviceTimes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("select_Company").getAsString().equals(company) && t.get("location").getAsString().equals(location))
                offsetMinutes = t.get("offsetHours").getAsInt() * 60 + t.get("offsetMinutes").getAsInt();
        }
        LocalDateTime local = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(offsetMinutes);
        for (JsonElement e : data.getAsJsonArray("serviceDefinitions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("ServiceType").getAsString().equals(type) && s.get("select_Company").getAsString().equals(company)
                    && s.get("R_Language").getAsString().equals(lang)
                    && Arrays.asList(s.get("select_Location").getAsString().split(",")).contains(location)
                    && Arrays.asList(s.get("Opening_days").getAsString().split(",")).contains(String.valueOf(local.getDayOfWeek().getValue()))
                    && local.toLocalTime().isAfter(LocalTime.parse(s.get("Opening_time").getAsString()))
                    && local.toLocalTime().isBefore(LocalTime.parse(s.get("Closing_time").getAsString())))
                return true;
        }
        return false;
    }

    /** The labels of the grid's cards, page by page, as the user swipes through them. */
    private List<String> gridLabels() {
        ViewPager2 pager = (ViewPager2) driver.find("grid_pager");
        pager.setCurrentItem(0, false);
        driver.settle(300);
        List<String> labels = new ArrayList<>();
        for (int page = 0; page < pager.getAdapter().getItemCount(); page++) {
            if (page > 0) driver.swipe("grid_pager", true);
            for (ContactCardView card : cards(pager)) {
                String label = label(card);
                if (!label.isEmpty() && !labels.contains(label)) labels.add(label);
            }
        }
        return labels;
    }

    /** The card with this label, swiping to its page. */
    private ContactCardView card(String label) {
        ViewPager2 pager = (ViewPager2) driver.find("grid_pager");
        pager.setCurrentItem(0, false);
        driver.settle(300);
        for (int page = 0; page < pager.getAdapter().getItemCount(); page++) {
            if (page > 0) driver.swipe("grid_pager", true);
            for (ContactCardView card : cards(pager)) if (label(card).equals(label)) return card;
        }
        throw new AssertionError("no card " + label);
    }

    private void tapCard(String label) {
        card(label).performClick();
        driver.settle(1000);
    }

    private String label(ContactCardView card) {
        List<String> texts = driver.texts(card);
        return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
    }

    private static List<ContactCardView> cards(View view) {
        List<ContactCardView> found = new ArrayList<>();
        if (view instanceof ContactCardView && view.isShown()) found.add((ContactCardView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(cards(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    private static int countRequests(String command) {
        return (int) server.requests().stream().filter(r -> command.equals(r.get("command"))).count();
    }
}
