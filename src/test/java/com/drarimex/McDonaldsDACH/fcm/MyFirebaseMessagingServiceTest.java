package com.drarimex.McDonaldsDACH.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.util.Base64;
import android.webkit.WebView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;
import com.drarimex.McDonaldsDACH.activity.MainActivity;
import com.drarimex.McDonaldsDACH.activity.NotificationFlashActivity;
import com.drarimex.McDonaldsDACH.activity.WebViewActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class MyFirebaseMessagingServiceTest extends PortalTestBase {

    /** A push arrives while the user is logged in; she taps its notification and the app opens it. */
    private void pushAndOpen(String msgType, String url, String title, String message) {
        driver.host.push(msgType, url, title, message);
        driver.host.tapNotification();
        driver.settle(4000);
    }

    private List<Notification> notifications() {
        return shadowOf(App.instance.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void flashMessageShowsItsTextAfterTheNotificationIsTapped() {
        logInAsAnna();

        driver.host.push("flash", null, "Hotline closed", "The hotline is closed today.");
        Notification n = notifications().get(0);
        assertEquals("channel_01", n.getChannelId());
        assertEquals("Hotline closed", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The hotline is closed today.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        driver.host.tapNotification();
        driver.settle(4000);

        assertTrue(driver.current() instanceof NotificationFlashActivity);
        assertEquals("[scrollview_content] The hotline is closed today.",
                driver.texts(driver.current().findViewById(R.id.scrollview_content)).get(0));
        assertNull(App.instance.getPushNotification());
    }

    @Test
    public void htmlAndUrlMessagesOpenTheWebView() {
        logInAsAnna();

        pushAndOpen("HTML", null, "News", "<h1>New hotline number</h1>");
        assertTrue(driver.current() instanceof WebViewActivity);
        assertEquals("<h1>New hotline number</h1>",
                new String(Base64.decode(shadowOf(webView()).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8));

        driver.back();
        String url = server.baseUrl() + "/web/news";
        pushAndOpen("URL", url, "News", "Read the news");
        assertTrue(driver.current() instanceof WebViewActivity);
        assertEquals(url, shadowOf(webView()).getLastLoadedUrl());
    }

    private WebView webView() {
        return driver.current().findViewById(R.id.genwebview);
    }

    @Test
    public void fileMessageDownloadsTheFileFromTheServer() throws Exception {
        logInAsAnna();

        pushAndOpen("FILE", server.baseUrl() + "/files/hotline-hours.txt", "Opening hours", "New opening hours");

        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.toasts().toString(), driver.toasts().contains("Document is loading"));
        File file = driver.host.downloads().get(0);
        assertEquals("hotline-hours.txt", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("IT hotline opening hours"));
    }

    @Test
    public void refreshedTokenReachesTheServerForTheLoggedInUser() {
        logInAsAnna();

        driver.host.newToken("fcm-token-0001");
        driver.settle(1500);

        assertEquals("fcm-token-0001", server.userState(ANNA).get("pushToken").getAsString());
        assertEquals("android", server.userState(ANNA).get("platform").getAsString());
    }

    @Test
    public void messageWithoutTitleAndTextIsDropped() {
        driver.launch();
        driver.host.push("FLASH", null, "", "");

        assertTrue(notifications().isEmpty());
        assertNull(App.instance.getPushNotification());
    }
}
