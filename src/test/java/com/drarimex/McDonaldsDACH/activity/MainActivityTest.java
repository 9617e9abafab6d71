package com.drarimex.McDonaldsDACH.activity;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.tasks.Task;

import org.junit.Test;

public class MainActivityTest extends PortalTestBase {

    @Test
    public void explore() {
        logInAsAnna();
        driver.settle(2000);
        MainActivity main = (MainActivity) driver.current();
        System.out.println("BADGE " + (main.bottomNavigationBar.getBadge(R.id.navigation_info) == null ? null : main.bottomNavigationBar.getBadge(R.id.navigation_info).getNumber()));
        Task<String> t = FirebaseMessaging.getInstance().getToken();
        driver.settle(3000);
        System.out.println("FCM complete=" + t.isComplete() + (t.isComplete() ? " ok=" + t.isSuccessful() + " ex=" + t.getException() : ""));
        driver.tap("IT portal");
        driver.settle(2000);
        driver.show();
        System.out.println("REQUESTS " + server.requests());
        System.out.println("STATE " + server.userState(ANNA));
    }
}
