// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat app exists
// here, so the API reports it is not installed and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return false;
            }

            public boolean sendReq(SendAuth.Req req) {
                return false;
            }
        };
    }
}
