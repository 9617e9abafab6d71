package com.drarimex.McDonaldsDACH.fragments;

import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.rest.RestClient;
import com.drarimex.McDonaldsDACH.ui.customviews.ContactCardView;

import org.junit.Test;

public class ContactFragmentTest extends PortalTestBase {

    @Test
    public void explore() throws Exception {
        logInAsAnna();
        SharedPreferences p = App.instance.getPreferences();
        okhttp3.ResponseBody b = new RestClient().apiInterface().addHistoryATDELU("AddHistoryOneContact", p.getString("token", ""), "g-1", "1",
                "DEMOCORP", "EN", "41791234567", ANNA, "callback", "IT callback", "+41791234567", "https://x", "2099-01-01 10:00:00", "Switzerland", "2026-01-01 10:00:00").execute().body();
        System.out.println("ADDED " + b.string());
        driver.tap("navigation_settings");
        driver.settle(1000);
        driver.tap("navigation_contact");
        driver.settle(3000);
        driver.show();
        ViewPager2 pager = (ViewPager2) driver.find("grid_pager");
        pager.setCurrentItem(1);
        driver.settle(1000);
        driver.show();
        System.out.println("PAGES " + pager.getAdapter().getItemCount());
        dump(driver.current().getWindow().getDecorView());
    }

    private void dump(View v) {
        if (v instanceof ContactCardView) {
            System.out.println("CARD " + driver.texts(v) + " shown=" + v.isShown());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
