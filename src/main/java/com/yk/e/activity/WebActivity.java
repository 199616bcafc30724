package com.yk.e.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import model.AdActionInfo;
import model.AdRecord;
import util.AdCache;

/**
 * Shows the page at "url" for the ad under "adID".
 */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is on, and the plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Stores the ad's record under its adId, so the page can be tied to it, and opens url.
     */
    public static void open(Context context, AdActionInfo adInfo, String posId, String url) {
        AdCache.adRecords.put(adInfo.adId, new AdRecord(adInfo, posId));
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("adID", adInfo.adId);
        intent.putExtra("url", url);
        // NEW_TASK lets open start the activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
