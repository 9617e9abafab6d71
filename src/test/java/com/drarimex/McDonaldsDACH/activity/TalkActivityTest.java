package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

public class TalkActivityTest extends PortalTestBase {

    private Intent lastOutside() {
        return driver.externalIntents().get(driver.externalIntents().size() - 1);
    }

    @Test
    public void callOpensDialerWithAssignedNumberThenRatingAndHistory() {
        logInAsAnna();
        driver.tap("Talk with an agent");
        driver.tap("buttonOk");
        driver.settle(1500);

        // The server assigned an access number to the immediate call; the dialer gets it with "+".
        JsonArray calls = server.userState(ANNA).getAsJsonArray("calls");
        JsonObject call = calls.get(calls.size() - 1).getAsJsonObject();
        assertEquals(Intent.ACTION_DIAL, lastOutside().getAction());
        assertEquals("tel:+" + call.get("_access_number").getAsString(), lastOutside().getDataString());
        assertEquals("IT_SERVICEDESK", call.get("R_SERVICE").getAsString());
        assertEquals("ANDROID", call.get("R_MOBILE_OS").getAsString());
        assertEquals(Build.VERSION.RELEASE, call.get("R_MOBILE_OS_V").getAsString());

        // The call ends while the user is in the dialer; back in the app, the rating dialog opens.
        driver.phoneState(TelephonyManager.CALL_STATE_OFFHOOK);
        driver.phoneState(TelephonyManager.CALL_STATE_IDLE);
        driver.returnFromOutside(Activity.RESULT_CANCELED, null);
        assertTrue(driver.texts(driver.find("rate_rb").getRootView()).contains("[title_tv] Rate the call service"));
        driver.tap("close_btn");

        driver.back();
        driver.tap("View history");
        driver.settle(1500);
        List<String> history = driver.texts(driver.current().getWindow().getDecorView());
        int first = history.indexOf("[history_message] IT Service Desk");
        assertEquals("[history_cal] " + LocalDate.now(), history.get(first + 2));
        JsonArray rows = server.userState(ANNA).getAsJsonArray("history");
        JsonObject row = rows.get(rows.size() - 1).getAsJsonObject();
        assertEquals(call.get("_id").getAsString(), row.get("genesysRequestID").getAsString());
        assertEquals("talk", row.get("actionType").getAsString());
    }

    @Test
    public void accessNumberWithLeadingZerosIsDialledWithoutThem() {
        logInAsAnna();
        driver.tap("Talk with an agent");
        driver.pick("spinner", 1);
        driver.tap("buttonOk");
        driver.settle(1500);

        // The HR hotline's server hands out "00041445550201".
        assertEquals("tel:41445550201", lastOutside().getDataString());
    }

    @Test
    public void revokedTokenSendsUserToLoginWithoutCalling() {
        logInAsAnna();
        driver.tap("Talk with an agent");
        int callsBefore = server.userState(ANNA).getAsJsonArray("calls").size();
        server.signInElsewhere(ANNA);
        driver.tap("buttonOk");
        driver.settle(1500);

        assertTrue(driver.current() instanceof LoginActivity);
        assertEquals(callsBefore, server.userState(ANNA).getAsJsonArray("calls").size());
    }

    @Test
    public void sessionRowWithoutTokenSendsUserToLoginWithoutCalling() throws IOException {
        logInAsAnna();
        driver.tap("Talk with an agent");
        pointAppAtRowWithoutToken();
        driver.tap("buttonOk");
        driver.settle(1500);

        assertTrue(driver.current() instanceof LoginActivity);
        assertTrue(driver.externalIntents().isEmpty());
    }

    @Test
    public void niceCallRegistersTalkThenDialsTheRoutingPrefix() {
        logIn("nina.nice@example.com", "Switzerland", "781112233", "Nina#2024");
        driver.tap("Talk with an agent");
        driver.tap("buttonOk");
        driver.settle(1500);

        JsonObject call = server.userState("nina.nice@example.com").getAsJsonArray("calls").get(0).getAsJsonObject();
        assertEquals("SKILL_VOICE_EN", call.get("skill").getAsString());
        assertEquals("tel:+41445550199", lastOutside().getDataString());
    }
}
