// Stand-in for the NetworkBench APM agent (com.networkbench.agent.impl.NBSAppAgent): records nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    public static NBSAppAgent setLicenseKey(String key) {
        return new NBSAppAgent();
    }

    public void start(Context context) {
    }
}
