package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

public class HistoryActivityTest extends PortalTestBase {
    private static final String MAX = "max.beispiel@example.com";

    @After
    public void backToUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    @Test
    public void listShowsTheUsersRowsInLocalTimeAndOpensTheTappedOne() {
        // The device is in Zurich (UTC+1 in November); the server keeps UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"));
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Zurich"));
        logInAsAnna();
        driver.tap("View history");
        driver.settle(1500);

        assertTrue(driver.current() instanceof HistoryActivity);
        // Her rows of the data file, newest first: action icon, subject, local date and time, status icon.
        assertEquals(List.of("[history_icon] " + FontAwesomeIcons.fa_envelope.character(), "[history_message] IT support e-mail",
                "[history_cal] 2026-11-15", "[history_time] 15:40", "[status] " + FontAwesomeIcons.fa_check_circle.character()),
                row("IT support e-mail"));
        assertEquals(List.of("[history_icon] " + FontAwesomeIcons.fa_phone.character(), "[history_message] IT Service Desk",
                "[history_cal] 2026-11-02", "[history_time] 10:15", "[status] " + FontAwesomeIcons.fa_check_circle.character()),
                row("IT Service Desk"));

        driver.tap("IT Service Desk");
        assertTrue(driver.current() instanceof HistoryDetailActivity);
        assertTrue(driver.texts(driver.find("historyDetailTextTop")).contains("[historyDetailTextTop] IT Service Desk"));
    }

    @Test
    public void noRowsShowTheEmptyTextAndARevokedSessionGoesToLogin() {
        logIn(MAX, "Germany", "1701234567", "Max#2024");
        // Max has no history (so Contact offers no "View history"): the screen as that link starts it.
        driver.start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        driver.settle(1500);

        List<String> texts = driver.texts(driver.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("[noHistory] Es sind keine Daten erfasst"));
        assertTrue(texts.stream().noneMatch(t -> t.startsWith("[history_message]")));

        // Max logs in on another device: back on this screen the token check sends him to the login.
        server.signInElsewhere(MAX);
        driver.leaveAndReturn();
        driver.settle(2000);
        assertTrue(driver.current() instanceof LoginActivity);
    }

    @Test
    public void aSessionRowWithoutTokenGoesToLogin() throws IOException {
        logInAsAnna();
        pointAppAtRowWithoutToken();
        driver.start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        driver.settle(1500);
        assertTrue(driver.current() instanceof LoginActivity);
    }

    /** The texts of the list row with this subject, without its fixed icons: icon, subject, date, time, status. */
    private List<String> row(String subject) {
        List<String> texts = driver.texts(driver.find("listView"));
        int i = texts.indexOf("[history_message] " + subject);
        assertTrue(texts.toString(), i > 0);
        return List.of(texts.get(i - 1), texts.get(i), texts.get(i + 2), texts.get(i + 4), texts.get(i + 5));
    }
}
