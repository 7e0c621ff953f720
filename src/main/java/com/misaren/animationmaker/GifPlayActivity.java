package com.misaren.animationmaker;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the GIF that VideoViewActivity made, whose path comes as KEY_LINK_VIDEO.
 */
public class GifPlayActivity extends Activity {
    WebView gifWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_play);
        gifWeb = (WebView) findViewById(R.id.gifWeb);
        gifWeb.loadUrl("file://" + getIntent().getStringExtra("KEY_LINK_VIDEO"));
    }
}
