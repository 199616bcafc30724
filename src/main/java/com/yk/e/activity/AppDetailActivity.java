/*
 * Builds its screen in code as a vertical layout with the name, the summary and the download
 * button, filled from the AdRecord in AdCache when one exists. A tap disables the button and
 * starts a MediaCache for the apk url. Its callback re-enables the button and, if a file exists at
 * the returned path, passes it to AppUtils.installApk.
 */
package com.yk.e.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import model.AdRecord;
import util.AdCache;
import util.AppUtils;
import util.MediaCache;

/**
 * The app of the ad under "adID": its name, its summary and a button that downloads the apk at
 * "apkUrl" into the cache folder and hands it to the installer.
 */
public class AppDetailActivity extends Activity {
    Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdRecord record = AdCache.adRecords.get(getIntent().getStringExtra("adID"));
        String apkUrl = getIntent().getStringExtra("apkUrl");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setTextSize(20);
        TextView summary = new TextView(this);
        // With no record the name and summary stay blank, but the button still downloads apkUrl.
        if (record != null) {
            name.setText(record.adInfo.name);
            summary.setText(record.adInfo.summary);
        }
        downloadButton = new Button(this);
        downloadButton.setText("下载");
        downloadButton.setOnClickListener(v -> download(apkUrl));
        layout.addView(name);
        layout.addView(summary);
        layout.addView(downloadButton);
        setContentView(layout);
    }

    void download(String apkUrl) {
        downloadButton.setEnabled(false);
        MediaCache cache = AdCache.getMediaCache(apkUrl);
        // The button stays disabled until this callback runs, which blocks a second start of the
        // same download in the meantime; only an existing file is installed.
        cache.setCallback(path -> {
            downloadButton.setEnabled(true);
            if (new File(path).exists()) {
                AppUtils.installApk(this, path);
            }
        });
        cache.start(this);
    }
}
