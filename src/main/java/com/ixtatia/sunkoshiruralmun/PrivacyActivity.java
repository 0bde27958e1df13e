/*
 * Shows privacy_policy.html from the app's external files directory in a WebView. The page shows
 * only if that file was already placed there.
 */
package com.ixtatia.sunkoshiruralmun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import java.io.File;

public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        WebView webView = findViewById(R.id.privacy_webview);
        webView.loadUrl("file:///" + new File(getExternalFilesDir(null) + File.separator + "privacy_policy.html"));

    }
}
