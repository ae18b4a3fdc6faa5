/*
 * Shows a web page with JavaScript enabled, loading StaticValues.getMoreAppAddress or, when that
 * is null or empty, a fixed catalog address with this app's package name appended as the app_id
 * value, and sends one analytics event naming this screen each time it is created.
 */
package com.fenneza.appcore;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.fenneza.core.StaticValues;

public class ActivityWebPage extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webpage);
        WebView myWebView = findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);

        String address = StaticValues.getMoreAppAddress();
        // TextUtils.isEmpty treats both null and an empty string as missing.
        if (TextUtils.isEmpty(address))
            address = "http://cdn.catalog.example/polecane.php?app_id=" + getApplicationInfo().packageName;

        myWebView.loadUrl(address);

        // The event category is the localized app_name string and the action is this screen's
        // name.
        ApplicationBase.tracker().send(new HitBuilders.EventBuilder()
                                               .setCategory(getResources().getString(R.string.app_name))
                                               .setAction("ActivityWebPage")
                                               .setLabel("test")
                                               .build());
    }
}
