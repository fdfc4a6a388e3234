/*
 * Wraps WebView so that each constructor passes a context from createConfigurationContext with an
 * empty Configuration in place of the given context; attrs and defStyleAttr pass through
 * unchanged.
 */
package com.quadelia.xiaoxiao;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView，使用新的 Configuration 创建的上下文进行构造
 */
public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context.createConfigurationContext(new Configuration()));
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context.createConfigurationContext(new Configuration()), attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context.createConfigurationContext(new Configuration()), attrs, defStyleAttr);
    }
}
