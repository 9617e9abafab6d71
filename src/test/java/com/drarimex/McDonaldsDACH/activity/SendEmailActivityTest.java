package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.ListView;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

public class SendEmailActivityTest extends PortalTestBase {

    private static final String NINA = "nina.nice@example.com";

    /** The user picks a picture in the gallery: permissions first, then the picker hands back its Uri. */
    private void attachPicture() throws IOException {
        File png = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        driver.tap("gallery_button");
        driver.answerPermissions(true);
        driver.returnFromOutside(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private void openEmail() {
        driver.swipe("grid_pager", true);
        driver.tap("Send an e-mail");
    }

    @Test
    public void emailWithTwoAttachmentsReachesServerAndShowsInHistory() throws IOException {
        logInAsAnna();
        openEmail();
        driver.type("body", "The printer on floor 3 jams.");
        attachPicture();
        attachPicture();
        attachPicture();
        // The user removes the second attachment again.
        ListView files = (ListView) driver.find("listFiles");
        String kept1 = driver.texts(files.getChildAt(0)).get(0), kept2 = driver.texts(files.getChildAt(2)).get(0);
        files.getChildAt(1).findViewById(R.id.buttonRemove).performClick();
        driver.tap("buttonOk");
        driver.settle(2000);

        assertEquals("E-mail sent successfully", driver.toasts().get(driver.toasts().size() - 1));
        JsonArray emails = server.userState(ANNA).getAsJsonArray("emails");
        JsonObject mail = emails.get(emails.size() - 1).getAsJsonObject();
        assertEquals("The printer on floor 3 jams.", mail.get("text").getAsString());
        assertEquals("IT support e-mail", mail.get("subject").getAsString());
        JsonArray sent = mail.getAsJsonArray("files");
        assertEquals(2, sent.size());
        assertEquals(kept1, "[title] " + sent.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(kept2, "[title] " + sent.get(1).getAsJsonObject().get("name").getAsString());
        assertTrue(sent.get(1).getAsJsonObject().get("size").getAsInt() > 0);

        driver.back();
        driver.tap("View history");
        driver.settle(1500);
        List<String> history = driver.texts(driver.current().getWindow().getDecorView());
        int first = history.indexOf("[history_message] IT support e-mail");
        assertEquals("[history_cal] " + LocalDate.now(), history.get(first + 2));
        JsonArray rows = server.userState(ANNA).getAsJsonArray("history");
        assertEquals(mail.get("interactionId").getAsString(),
                rows.get(rows.size() - 1).getAsJsonObject().get("genesysRequestID").getAsString());
    }

    @Test
    public void emptyBodyGetsTheMessageAndNothingIsSent() {
        logInAsAnna();
        openEmail();
        int sentBefore = server.userState(ANNA).getAsJsonArray("emails").size();
        driver.tap("buttonOk");

        assertEquals("Please enter your e-mail content", driver.toasts().get(driver.toasts().size() - 1));
        assertEquals(sentBefore, server.userState(ANNA).getAsJsonArray("emails").size());
    }

    @Test
    public void niceEmailPutsEachValueInItsField() {
        logIn(NINA, "Switzerland", "781112233", "Nina#2024");
        openEmail();
        driver.type("body", "My badge does not open the door.");
        driver.tap("buttonOk");
        driver.settle(1500);

        JsonObject mail = server.userState(NINA).getAsJsonArray("emails").get(0).getAsJsonObject();
        assertEquals("My badge does not open the door.", mail.get("text").getAsString());
        assertEquals("E-mail", mail.get("message").getAsString());
        assertEquals("2005", mail.get("code").getAsString());
        assertEquals("SKILL_MAIL_EN", mail.get("family").getAsString());
        assertEquals("service@nicecorp.example", mail.get("routing").getAsString());
        assertEquals("ANDROID", mail.get("os").getAsString());
        assertEquals(Build.VERSION.RELEASE, mail.get("osversion").getAsString());
        assertEquals("1.1.4", mail.get("appversion").getAsString());
    }
}
