package com.quadelia.xiaoxiao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quadelia.xiaoxiao.demo.R;

/**
 * Shows the "title" extra above the page of the "url" extra; the back image closes it.
 */
public class BrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        ((TextView) findViewById(R.id.browser_title)).setText(getIntent().getStringExtra("title"));
        ((MyWebView) findViewById(R.id.browser_web)).loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.browser_back).setOnClickListener(v -> finish());
    }
}
