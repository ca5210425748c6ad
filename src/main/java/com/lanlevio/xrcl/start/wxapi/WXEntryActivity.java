/*
 * Adds nothing to WXCallbackActivity; all callback handling is inherited unchanged.
 */
package com.lanlevio.xrcl.start.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
