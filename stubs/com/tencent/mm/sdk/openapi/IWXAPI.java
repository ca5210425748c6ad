// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI): the members the payment code asks.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
