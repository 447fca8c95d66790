package com.evvotix.lvkebangapp.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.evvotix.lvkebangapp.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Dialog whose content area holds the dialog_applink_qc layout; it has no click handling of its
 * own beyond the tracking call in onClick.
 */
public class QcAppLinkDialog extends CommonDialog implements View.OnClickListener {

    public QcAppLinkDialog(Context context) {
        // The public constructor always uses the dialog_common style and goes through the themed
        // constructor, the only one that inflates the layout.
        this(context, R.style.dialog_common);
    }

    private QcAppLinkDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    /**
     * This constructor does not call initViews, so a dialog built through it gets no content view.
     */
    private QcAppLinkDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        // Inflated with no parent view and handed to setContent; the lint suppression above covers
        // the null root.
        View view = getLayoutInflater().inflate(R.layout.dialog_applink_qc, null);
        setContent(view, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }

    private void selectReason() {

    }

    @Override
    protected boolean changeContentContainer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
