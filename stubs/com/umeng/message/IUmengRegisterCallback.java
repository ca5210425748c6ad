// Stand-in for Umeng push (com.umeng.message.IUmengRegisterCallback): the older name of UPushRegisterCallback.
package com.umeng.message;

import com.umeng.message.api.UPushRegisterCallback;

public interface IUmengRegisterCallback extends UPushRegisterCallback {
}
