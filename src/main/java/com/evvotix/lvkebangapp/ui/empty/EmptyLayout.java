/*
 * Placeholder view over list or detail content with four states: loading shows the spinner,
 * network error and no data show a message, and hide removes the whole view. setErrorType switches
 * states, and clicks reach the listener from setOnLayoutClickListener only in the network-error
 * state, which is how retry works.
 */
package com.evvotix.lvkebangapp.ui.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;

/**
 * 列表和详情的占位层：加载中、网络错误（点击重试）、无数据，或隐藏
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar mProgress;
    private TextView mText;
    private int mErrorState;
    private OnClickListener mListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.view_error_layout, this, true);
        mProgress = (ProgressBar) findViewById(R.id.empty_progress);
        mText = (TextView) findViewById(R.id.empty_text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有网络错误时点击才重试
                if (mErrorState == NETWORK_ERROR && mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
        // A new layout starts in the loading state, with the spinner shown.
        setErrorType(NETWORK_LOADING);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // Any other type value keeps the layout visible with both spinner and text hidden.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mProgress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        mText.setVisibility(type == NETWORK_ERROR || type == NODATA ? VISIBLE : GONE);
        // Loading and hide leave the text unchanged; it is hidden, and NODATA or NETWORK_ERROR
        // rewrite it before it is shown again.
        if (type == NETWORK_ERROR) {
            mText.setText(R.string.empty_network_error);
        } else if (type == NODATA) {
            mText.setText(R.string.empty_no_data);
        }
    }
}
