/*
 * Shows the user agreement page in a WebView, loading the URL from a string resource with
 * JavaScript and zoom turned on. The hardware back key first steps back through the WebView's page
 * history. Only when there is no earlier page does it fall through to the activity's default key
 * handling.
 */
package com.evvotix.lvkebangapp.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    WebView webView;

    @Override
    protected int getActionBarTitle() {
        return R.string.user_agreement_text;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        webView = (WebView) findViewById(R.id.agreement_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Gives the WebView focus so that touch and key input reach the loaded page.
        webView.requestFocusFromTouch();
        webView.loadUrl(getString(R.string.user_agreement_url));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // The null check covers key events arriving before init has assigned the WebView.
        if (webView != null && keyCoder == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }
}
