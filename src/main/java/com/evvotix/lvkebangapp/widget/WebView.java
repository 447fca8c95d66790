/*
 * Forwards the three standard View constructors to android.webkit.WebView and adds no behaviour.
 * The class can therefore be inflated from XML with or without a default style, or created in
 * code.
 */
package com.evvotix.lvkebangapp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情页正文用的 WebView（布局里按类名引用）
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
