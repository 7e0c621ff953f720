/*
 * Shows the privacy policy page bundled in the app's assets in a WebView under a banner ad. The
 * back image calls onBackPressed, so it behaves like the system back key.
 */
package com.misaren.animationmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PrivacyPolicyActivity extends AppCompatActivity {
    WebView wbPrivacyPolicy;
    ImageView imageViewBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // The banner starts loading as soon as the screen is created.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        wbPrivacyPolicy=(WebView)findViewById(R.id.privacypolicyweb);
        imageViewBack=(ImageView)findViewById(R.id.imageViewBack);
        // JavaScript is turned on for the page before it is loaded.
        wbPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        wbPrivacyPolicy.loadUrl("file:///android_asset/html/privacypolicy.html");
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
