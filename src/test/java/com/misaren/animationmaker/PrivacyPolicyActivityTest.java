/*
 * Checks that the policy screen loads the HTML bundled under assets/html, that this asset exists
 * and has content, and that its back image finishes the activity.
 */
package com.misaren.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void showsBundledPolicyAndGoesBack() throws Exception {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.privacypolicyweb);
        assertEquals("file:///android_asset/html/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        // read() gives -1 on an empty stream and the first byte otherwise, so a positive value
        // shows the asset is not empty.
        assertTrue(activity.getAssets().open("html/privacypolicy.html").read() > 0);

        activity.findViewById(R.id.imageViewBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
