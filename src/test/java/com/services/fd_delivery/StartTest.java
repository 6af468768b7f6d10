/*
 * Launching the app through the splash screen must load both splash typefaces and store the
 * default settings: "Priority" for both sort orders, recent and most used visible, and night mode
 * off. Home must list six categories with Food Delivery first.
 */
package com.services.fd_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.config.PreferenceHelper;

import com.services.fd_delivery.Activities.MainActivity;
import com.services.fd_delivery.Activities.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithDefaultsAndTypefaces() {
        MainActivity main = startApp();
        assertNotNull(SplashActivity.typeface);
        assertNotNull(SplashActivity.boldTypeface);
        assertEquals("Priority", PreferenceHelper.getString("ORDERBYONHOME"));
        assertEquals("Priority", PreferenceHelper.getString("ORDERBYINDROPDOWN"));
        assertTrue(PreferenceHelper.isVisible("RECENTUSED"));
        assertTrue(PreferenceHelper.isVisible("MOSTUSED"));
        assertEquals(false, main.nightMode);
        assertEquals(6, main.items.size());
        assertEquals("Food Delivery", main.items.get(0).categoryName);
    }
}
