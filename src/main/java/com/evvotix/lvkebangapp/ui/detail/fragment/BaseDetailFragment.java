/*
 * Base for detail screens that fetch one item over HTTP: subclasses supply the request, parser,
 * renderer and cache key, and this class moves the empty layout between loading, hidden and error.
 * A successful response is parsed and rendered first and only then written to a per-item file, so
 * a response that fails to parse never replaces the cache. Any failure, network or parse, falls
 * back to parsing that file; only when that also fails is the network-error view shown, and
 * clicking it starts the request again.
 */
package com.evvotix.lvkebangapp.ui.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.evvotix.lvkebangapp.base.BaseFragment;
import com.evvotix.lvkebangapp.framework.AppContext;
import com.evvotix.lvkebangapp.model.Entity;
import com.evvotix.lvkebangapp.ui.empty.EmptyLayout;
import com.evvotix.lvkebangapp.utils.OnWebViewImageListener;
import com.evvotix.lvkebangapp.utils.UIHelper;
import com.evvotix.lvkebangapp.widget.MyURLSpan;
import com.evvotix.lvkebangapp.widget.WebView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 详情碎片基类：视图建好后用 sendRequestData 加载详情（回调 mHandler），
 * parseData 解析后交给 executeOnLoadDataSuccess；成功的应答缓存在 getCacheKey() 文件里，请求失败时读回。
 */
public abstract class BaseDetailFragment extends BaseFragment {

    /**
     * Must be assigned by the subclass in onCreateView, since onViewCreated and both handlers use
     * it without a null check.
     */
    protected EmptyLayout mEmptyLayout;

    protected WebView mWebView;

    /**
     * Guards the menu-triggered request so that rebuilding the options menu does not fetch again.
     */
    private boolean mRequested;

    protected AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // Any exception from parsing or rendering, including a subclass casting a null
                // entity, is handled like a network failure.
                executeOnLoadDataSuccess(parseData(new ByteArrayInputStream(responseBody)));
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            } catch (Exception e) {
                executeOnLoadDataError();
                return;
            }
            try {
                FileOutputStream out = new FileOutputStream(getCacheFile());
                out.write(responseBody);
                out.close();
            } catch (Exception e) {
                // 缓存写不进去只是下次没有离线数据
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            executeOnLoadDataError();
        }
    };

    /** 正文里的链接：本站地址在应用内打开，其余交给浏览器 */
    protected WebViewClient mWebClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // Returning true stops the WebView from navigating away from the detail page itself.
            new MyURLSpan(url).onClick(view);
            return true;
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner again before re-sending; EmptyLayout only forwards the
                // click while in the network-error state.
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                sendRequestData();
            }
        });
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // 有菜单的详情（简介）加载后要改菜单，等菜单建好再加载
        if (!hasOptionsMenu()) {
            sendRequestData();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!mRequested) {
            mRequested = true;
            sendRequestData();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        final Context context = webView.getContext();
        // 正文图片的点击（见 UIHelper.setHtmlContentSupportImagePreview）用浏览器打开大图
        webView.addJavascriptInterface(new OnWebViewImageListener() {
            @JavascriptInterface
            @Override
            public void onImageClick(String bigImageUrl) {
                // The URL comes from page script through the interface name
                // UIHelper.JS_IMAGE_LISTENER and is opened with an ACTION_VIEW intent from the
                // WebView's context.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bigImageUrl)));
            }
        }, UIHelper.JS_IMAGE_LISTENER);
    }

    protected boolean hasReportMenu() {
        return false;
    }

    protected abstract String getCacheKey();

    protected abstract void sendRequestData();

    protected abstract Entity parseData(InputStream is) throws Exception;

    protected abstract void executeOnLoadDataSuccess(Entity entity);

    protected String getShareContent() {
        return null;
    }

    protected String getShareUrl() {
        return null;
    }

    protected void onReportMenuClick() {
    }

    private File getCacheFile() {
        // Cache files live in the app's private files directory under the subclass key, e.g.
        // "huati_42" for topic 42.
        return new File(AppContext.instance().getFilesDir(), getCacheKey());
    }

    private void executeOnLoadDataError() {
        try {
            // Reading back reuses parseData and executeOnLoadDataSuccess, so cached data renders
            // exactly like a fresh response; a missing file throws and ends in NETWORK_ERROR.
            InputStream in = new FileInputStream(getCacheFile());
            Entity entity = parseData(in);
            in.close();
            executeOnLoadDataSuccess(entity);
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
