// Stand-in for the NetworkBench APM agent (com.networkbench.agent.impl.instrumentation.NBSEventTrace):
// event tracing records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;
import android.view.View;

public class NBSEventTrace {
    public static void onClickEvent(View v) {
    }

    public static void onTouchEvent(View v, MotionEvent e) {
    }
}
