package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import start.Driver;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherShowsSplashThenLoginScreen() {
        Driver driver = new Driver(System.out);
        Activity splash = driver.launch();
        assertTrue(splash instanceof SplashScreenActivity);

        driver.settle(1700);

        assertTrue(driver.current() instanceof LoginActivity);
        assertTrue(splash.isFinishing() || splash.isDestroyed());
    }

    @Test
    public void leavingTheSplashAndReturningOpensTheLoginScreenOnce() {
        List<Activity> logins = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof LoginActivity) logins.add(activity);
            }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        Driver driver = new Driver(System.out);
        driver.launch();
        driver.leaveAndReturn();
        driver.settle(2000);

        assertEquals(1, logins.size());
    }

    @Test
    public void rootedDeviceGetsDialogAndNeverReachesLogin() {
        ShadowBuild.setTags("test-keys");
        Driver driver = new Driver(System.out);
        Activity splash = driver.launch();
        driver.settle(2000);

        assertTrue(driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .stream().anyMatch(t -> t.contains("Root permissions")));
        driver.tap("Ok");
        driver.settle(1700);

        assertTrue(splash.isFinishing() || splash.isDestroyed());
        assertNull(driver.current());
    }
}
