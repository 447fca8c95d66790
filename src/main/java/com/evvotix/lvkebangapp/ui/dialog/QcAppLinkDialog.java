/*
 * A dialog built on CommonDialog whose body is the dialog_applink_qc layout, styled with
 * dialog_common. The public constructor builds the content immediately, so a caller only sets
 * title and cancel behaviour and then calls show().
 */
package com.evvotix.lvkebangapp.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.evvotix.lvkebangapp.R;

public class QcAppLinkDialog extends CommonDialog implements View.OnClickListener {

    public QcAppLinkDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    private QcAppLinkDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    /**
     * This constructor does not call initViews, so a dialog made through it gets no inflated
     * layout.
     */
    private QcAppLinkDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        // The null parent is why the InflateParams lint check is suppressed; the view is attached
        // by setContent instead.
        View view = getLayoutInflater().inflate(R.layout.dialog_applink_qc, null);
        setContent(view, 0);
    }

    @Override
    public void onClick(View v) {
    }

    private void selectReason() {

    }

    @Override
    protected boolean changeContentContainer() {
        // This flag is only read by CommonDialog, which decides what false means for the content
        // container.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
