/*
 * A title-less dialog built from dialog_wait that a touch outside cannot dismiss; setMessage
 * writes to the waiting_tv view looked up once in the constructor, so the layout must contain that
 * id.
 */
package com.evvotix.lvkebangapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;

/**
 * 等待对话框：转圈加一行提示文字。
 */
public class WaitDialog extends Dialog {

    private TextView mMessage;

    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
        mMessage = (TextView) findViewById(R.id.waiting_tv);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
