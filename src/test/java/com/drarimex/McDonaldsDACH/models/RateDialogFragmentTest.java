package com.drarimex.McDonaldsDACH.models;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.widget.RatingBar;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class RateDialogFragmentTest extends PortalTestBase {

    @Test
    public void ratingAfterChatIsStoredOnServer() {
        logInAsAnna();
        driver.tap("Chat with an agent");
        driver.tap("buttonOk");
        // Leaving the chat page asks for a rating (the user's survey flag is on).
        driver.tap("toolbar_back");
        ((RatingBar) driver.find("rate_rb")).setRating(4);
        driver.type("details_et", "Quick and friendly");
        driver.tap("send_btn");
        driver.settle(1500);

        JsonArray surveys = server.userState(ANNA).getAsJsonArray("surveys");
        assertEquals(1, surveys.size());
        JsonObject s = surveys.get(0).getAsJsonObject();
        assertEquals(4, s.get("rate").getAsInt());
        assertEquals("Quick and friendly", s.get("comments").getAsString());
        assertEquals("chat", s.get("actionType").getAsString());
        assertEquals("IT Chat", s.get("subject").getAsString());
        assertEquals("DEMOCORP", s.get("company").getAsString());
        assertEquals(Build.VERSION.RELEASE, s.get("versionMobile").getAsString());
        assertEquals("ANDROID", s.get("platform").getAsString());
        assertEquals("1.1.4", s.get("appVersion").getAsString());
    }
}
