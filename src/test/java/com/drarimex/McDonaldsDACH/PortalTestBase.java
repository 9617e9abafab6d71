package com.drarimex.McDonaldsDACH;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bus.MessageBus;
import com.drarimex.McDonaldsDACH.activity.LoginActivity;
import com.drarimex.McDonaldsDACH.activity.MainActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import start.Driver;
import start.Shell;
import stubs.server.PortalServer;

/**
 * Tests that run the app against the support-portal stand-in: it starts the server once per class and
 * points the app's remoteURL setting at it, then logs in through the login screen as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
    public static final String ANNA = "anna.muster@example.com";
    protected static PortalServer server;
    protected Driver driver;
    private HttpServer tokenless;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PortalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        Shell.pointAppAt(server);
        driver = new Driver(System.out);
    }

    /**
     * Robolectric makes a new App for each test but keeps the process-wide bus: the managers this
     * test's App registered on it (App.initApp at login) leave it with the App.
     */
    @After
    public void leaveBus() {
        if (tokenless != null) tokenless.stop(0);
        if (App.instance.chatServiceManager != null) MessageBus.getInstance().unregister(App.instance.chatServiceManager);
        if (App.instance.callbackServiceManager != null) MessageBus.getInstance().unregister(App.instance.callbackServiceManager);
    }

    /** From the launcher to the password screen: e-mail, country (picked in the picker's dialog), phone. */
    protected void enterCredentials(String email, String country, String phone) {
        driver.launch();
        // The first start in a fresh JVM can take longer than the splash delay.
        driver.settleUntil(() -> driver.current() instanceof LoginActivity, 15000);
        driver.type("login_email", email);
        driver.tap("textView_selectedCountry");
        driver.type("editText_search", country);
        driver.settle(300);
        driver.tap("textView_countryName");
        driver.type("login_phone", phone);
        int toasts = driver.toasts().size();
        driver.tap("login_continue");
        driver.settleUntil(() -> driver.shows("login_password") || driver.toasts().size() > toasts
                || !(driver.current() instanceof LoginActivity), 15000);
    }

    protected void logIn(String email, String country, String phone, String password) {
        enterCredentials(email, country, phone);
        driver.type("login_password", password);
        int toasts = driver.toasts().size();
        driver.tap("login_submit");
        driver.settleUntil(() -> driver.current() instanceof MainActivity || driver.toasts().size() > toasts, 20000);
        driver.settle(1500);
    }

    /** The time picker dialog of a time field: hour and minute wheels, then OK. */
    protected void pickTime(String field, int hour) {
        driver.tap(field);
        driver.pick("wheel1", hour);
        driver.pick("wheel2", 0);
        driver.tap("OK");
    }

    protected void logInAsAnna() {
        logIn(ANNA, "Switzerland", "791234567", "Anna#2024");
    }

    /** Points the app at a server that answers every request with one row of the user that has no token. */
    protected void pointAppAtRowWithoutToken() throws IOException {
        tokenless = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        tokenless.createContext("/", exchange -> {
            byte[] body = ("{\"Table\":[{\"email\":\"" + ANNA + "\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        tokenless.start();
        App.instance.getPreferences().edit()
                .putString("remoteURL", "http://localhost:" + tokenless.getAddress().getPort() + "/").commit();
    }
}
