package com.drarimex.McDonaldsDACH.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
