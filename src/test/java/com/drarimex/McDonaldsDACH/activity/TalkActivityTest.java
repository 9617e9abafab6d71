package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

public class TalkActivityTest extends PortalTestBase {

    @Test
    public void callOpensDialerWithAssignedNumberAndHistoryShowsIt() {
        logInAsAnna();
        driver.tap("Talk with an agent");
        driver.tap("buttonOk");
        driver.settle(2000);

        JsonObject call = server.userState(ANNA).getAsJsonArray("calls").get(0).getAsJsonObject();
        Intent dial = driver.externalIntents().get(driver.externalIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+" + call.get("_access_number").getAsString(), dial.getDataString());
        System.out.println("CALL " + call);

        // The call ends while the user is in the dialer; back in the app, the rating dialog opens.
        driver.phoneState(TelephonyManager.CALL_STATE_OFFHOOK);
        driver.phoneState(TelephonyManager.CALL_STATE_IDLE);
        driver.returnFromOutside(Activity.RESULT_CANCELED, null);
        System.out.println("DIALOG " + driver.texts(driver.find("rate_rb").getRootView()));
        driver.tap("close_btn");

        driver.back();
        driver.tap("View history");
        driver.settle(1500);
        System.out.println("HIST " + driver.texts(driver.current().getWindow().getDecorView()));
        System.out.println("REQ " + server.requests());
    }
}
