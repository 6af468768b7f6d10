package com.services.fd_delivery.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The ad screen between a tap and the screen it opens. It hands "where" back to the caller,
 * whose onActivityResult opens the next screen.
 */
public class TestAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("where", getIntent().getStringExtra("where"));
        setResult(RESULT_OK, result);
        finish();
    }
}
