package com.services.fd_delivery.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.config.PreferenceHelper;

/**
 * The launcher. It sets the typefaces every screen uses, stores the default settings on the first
 * run and opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    /** The regular face, and the bold one of the headers. */
    public static Typeface typeface, boldTypeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.DEFAULT;
        boldTypeface = Typeface.DEFAULT_BOLD;

        new PreferenceHelper(this);
        if (PreferenceHelper.getString("ORDERBYONHOME") == null) {
            PreferenceHelper.setString("ORDERBYONHOME", "Priority");
            PreferenceHelper.setString("ORDERBYINDROPDOWN", "Priority");
            PreferenceHelper.putBoolean("RECENTUSED", true);
            PreferenceHelper.putBoolean("MOSTUSED", true);
            PreferenceHelper.putBoolean("NIGHTMODE", false);
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
