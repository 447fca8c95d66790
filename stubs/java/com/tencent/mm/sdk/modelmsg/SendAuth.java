// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg.SendAuth): the login request.
package com.tencent.mm.sdk.modelmsg;

public final class SendAuth {
    public static class Req {
        public String scope;
        public String state;
    }
}
