/*
 * Dialog with a title bar and a content area from dialog_common; both constructors run initViews,
 * so the views exist before any setter is called. Callers put one view into the content area with
 * setContent, and setTitle fills and reveals the title.
 */
package com.evvotix.lvkebangapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;

/**
 * 通用对话框：标题栏加内容区，内容由子类通过 setContent 放入。
 */
public class CommonDialog extends Dialog {

    private TextView mTitle;
    private FrameLayout mContent;

    public CommonDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        mTitle = (TextView) findViewById(R.id.dialog_common_title);
        mContent = (FrameLayout) findViewById(R.id.dialog_common_content);
    }

    /**
     * 放入内容；changeContentContainer() 为 true 时内容区四周留 padding 像素。
     */
    public void setContent(View view, int padding) {
        // Any earlier content is removed first, so calling again swaps the view instead of
        // stacking.
        mContent.removeAllViews();
        if (changeContentContainer()) {
            mContent.setPadding(padding, padding, padding, padding);
        }
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Subclasses return false to keep the container's layout padding and ignore the padding
     * argument.
     */
    protected boolean changeContentContainer() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        // Visibility changes only here; without a title the layout's own visibility stays.
        mTitle.setVisibility(View.VISIBLE);
    }
}
