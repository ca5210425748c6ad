// Stand-in for Umeng push (com.umeng.message.inapp.IUmengInAppMsgCloseCallback): called when a card message closes.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
