// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask): the SDK is not served and Alipay is
// out of reach, so a payment never completes here: it answers 6002 (network error), never success.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6002};memo={网络连接出错};result={}";
    }
}
