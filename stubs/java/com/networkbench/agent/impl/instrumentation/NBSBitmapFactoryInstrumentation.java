// Stand-in for the NetworkBench APM agent (com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation):
// passes the call through unmeasured.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
