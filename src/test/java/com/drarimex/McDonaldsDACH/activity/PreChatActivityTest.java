package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class PreChatActivityTest extends PortalTestBase {

    private String loadedUrl() {
        assertTrue(driver.current() instanceof WebViewActivity);
        WebView page = driver.current().findViewById(R.id.genwebview);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    @Config(qualifiers = "night")
    public void chatPageUrlIsBuiltFromSubjectAndServiceInDarkMode() {
        logInAsAnna();
        driver.tap("Chat with an agent");
        driver.tap("buttonOk");

        String token = server.userState(ANNA).get("token").getAsString();
        assertEquals(server.baseUrl() + "/web/views/out/chat/chat.html?userMail=" + ANNA + "&token=" + token
                + "&organization=DEMOCORP&idService=103&lang=EN&location=Switzerland&urlRemote=" + server.remoteUrl()
                + "&dark_mode=true", loadedUrl());
    }

    @Test
    public void niceChatPageCarriesTheDeviceValues() {
        logIn("nina.nice@example.com", "Switzerland", "781112233", "Nina#2024");
        driver.tap("Chat with an agent");
        driver.tap("buttonOk");

        String token = server.userState("nina.nice@example.com").get("token").getAsString();
        String url = loadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/nice/chat/chat.html?email=nina.nice@example.com&token="
                + token + "&idService=114&organization=NICECORP&location=Switzerland&lang=EN&os=ANDROID&osversion="
                + android.os.Build.VERSION.RELEASE + "&appversion=1.1.4&deviceDatetime="));
        assertTrue(url, url.endsWith("&dark_mode=false"));
    }
}
