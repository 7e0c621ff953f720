/*
 * Launcher screen whose two buttons each start another screen: one opens PaperActivity to choose
 * the background of a new animation, the other opens PrivacyPolicyActivity. Neither listener
 * finishes this activity, so both new screens open on top of it and the back key comes back here.
 */
package com.misaren.animationmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: a new animation starts by choosing its background; the privacy policy is one tap
 * away.
 */
public class MainActivity extends Activity {
    Button btnCreate;
    Button btnPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The views exist only once setContentView has inflated the layout, so both lookups must
        // come after it.
        btnCreate = (Button) findViewById(R.id.btnCreate);
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PaperActivity.class));
            }
        });
        btnPrivacyPolicy = (Button) findViewById(R.id.btnPrivacyPolicy);
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }
}
