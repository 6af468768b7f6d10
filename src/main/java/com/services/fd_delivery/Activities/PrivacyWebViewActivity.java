/*
 * Reads a title and a URL from its Intent extras. It shows the title in the web view layout with
 * the dropdown button hidden, then loads the URL in the WebView.
 */
package com.services.fd_delivery.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.services.fd_delivery.R;

/**
 * Opens "loadurl" under the title "toolbartitle": the drawer's privacy policy and contact us.
 */
public class PrivacyWebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText(getIntent().getStringExtra("toolbartitle"));
        toolbarTitle.setTypeface(SplashActivity.typeface);
        findViewById(R.id.dropdownbutton).setVisibility(View.GONE);

        WebView webView = findViewById(R.id.webview);
        // Without a WebViewClient, links tapped in the page would be handed to another app; the
        // plain client keeps navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // The URL is loaded as given, with no connectivity check first.
        webView.loadUrl(getIntent().getStringExtra("loadurl"));
    }
}
