/*
 * Builds a bottom-sheet dialog that shares a vehicle's monitoring view or track through WeChat
 * chat, WeChat Moments, SMS or a QR code screen. The Builder owns the CarShare being edited.
 * Picking a duration rewrites its expiry, and tapping a channel records the channel name on it
 * before it is sent to the server. The chosen channel opens only after the server returns a share
 * URL, carrying that URL, and the dialog then closes. build() must run first, because it creates
 * the dialog that the click handler later dismisses.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.QrCodeShareActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.CarShare;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DealCarShareResult;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.Collections;

public class ShareCarDialog extends BottomSheetDialog {
    /**
     * Private, so instances come only from Builder.build().
     */
    private ShareCarDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private CommonActivity mActivity;
        private ShareCarDialog mDialog;
        private CarShare carShare;
        private String shareTitle = "示例应用";
        private String shareContent;

        /**
         * The share text is fixed here from the title, the plate number and the type. Type 1 gives
         * the monitoring wording and any other value gives the track wording. The text is reused
         * as the SMS body and the WeChat description.
         */
        public Builder(CommonActivity mActivity, CarShare carShare) {
            this.mActivity = mActivity;
            this.carShare = carShare;
            shareContent = "【" + shareTitle + "】" + carShare.getCarNumber() + "的" + (carShare.getiType() == 1 ? "监控" : "轨迹") + "分享";
        }

        public ShareCarDialog build() {
            mDialog = new ShareCarDialog(mActivity);
            View contentView = buildViews();
            mDialog.setContentView(contentView);
            return mDialog;
        }

        private View buildViews() {
            // Expiry starts at one day from now, so a share sent before any duration button is
            // checked still carries an expiry.
            carShare.setExpire(setExpire(Calendar.DATE, 1));
            View view = View.inflate(mActivity, R.layout.dialog_share_car, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(carShare.getiType() == 1 ? "车辆分享" : "轨迹分享");
            ((MaterialButtonToggleGroup) view.findViewById(R.id.tg_time_length)).addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                // The group also reports the previous button being unchecked when the selection
                // moves. Ignoring that event keeps it from overwriting the newly checked button's
                // duration.
                if (!isChecked) {
                    return;
                }
                switch (checkedId) {
                    case R.id.btn_1day:
                        carShare.setExpire(setExpire(Calendar.DATE, 1));
                        break;
                    case R.id.btn_3day:
                        carShare.setExpire(setExpire(Calendar.DATE, 3));
                        break;
                    case R.id.btn_7day:
                        carShare.setExpire(setExpire(Calendar.DATE, 7));
                        break;
                    case R.id.btn_30day:
                        carShare.setExpire(setExpire(Calendar.DATE, 30));
                        break;
                    default:
                        break;
                }
            });
            // All four channel buttons share one listener, which tells them apart by view id.
            view.findViewById(R.id.btn_wechat).setOnClickListener(dealShare);
            view.findViewById(R.id.btn_moments).setOnClickListener(dealShare);
            view.findViewById(R.id.btn_sms).setOnClickListener(dealShare);
            view.findViewById(R.id.btn_qr_code).setOnClickListener(dealShare);
            return view;
        }

        /**
         * Adds amount units of the given Calendar field to the current time and formats the result
         * to the minute. For example, called at 09:15 with DATE and 3, it yields the date three
         * days ahead at 09:15. It only returns the string, and the caller stores it.
         */
        private String setExpire(int field, int amount) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(field, amount);
            return DateFormat.format("yyyy-MM-dd HH:mm", calendar.getTime()).toString();
        }

        private View.OnClickListener dealShare = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryInfo queryInfo = new QueryInfo();
                // Every channel sends operation type 1; only the method label set below tells them
                // apart.
                queryInfo.OperType = 1;
                switch (v.getId()) {
                    case R.id.btn_wechat:
                        carShare.setMethod("微信好友");
                        break;
                    case R.id.btn_moments:
                        carShare.setMethod("微信朋友圈");
                        break;
                    case R.id.btn_sms:
                        carShare.setMethod("短信");
                        break;
                    case R.id.btn_qr_code:
                        carShare.setMethod("二维码");
                        break;
                }
                // The loading indicator shown here is hidden again in onFinish.
                mActivity.showLoading();
                HttpUtils.dealCarShare(mActivity, queryInfo, Collections.singletonList(carShare), new HttpResultCallback<DealCarShareResult>() {
                    @Override
                    public void onSuccess(DealCarShareResult result) {
                        // Without a URL there is nothing to share, so the dialog stays open and
                        // the user may tap again.
                        if (TextUtils.isEmpty(result.shareUrl)) {
                            ToastUtils.showLong("未获取到分享地址");
                            return;
                        }
                        // Keeps the server's share ID on the object, so the QR code screen
                        // receives it along with the rest of the share.
                        carShare.setID(result.shareID);
                        // The captured view is the one tapped, so this id picks the same channel
                        // whose method label was set above.
                        switch (v.getId()) {
                            case R.id.btn_wechat:
                                wxShare(result.shareUrl, SendMessageToWX.Req.WXSceneSession);
                                break;
                            case R.id.btn_moments:
                                wxShare(result.shareUrl, SendMessageToWX.Req.WXSceneTimeline);
                                break;
                            case R.id.btn_sms:
                                // An smsto URI with no number opens a compose screen with no
                                // recipient. The URL is appended directly after the share text
                                // with no separator.
                                Uri uri = Uri.parse("smsto:");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                it.putExtra("sms_body", shareContent + result.shareUrl);
                                mActivity.startActivity(it);
                                break;
                            case R.id.btn_qr_code:
                                Intent intent = new Intent(mActivity, QrCodeShareActivity.class);
                                // The receiving activity must read the URL and the share under
                                // these exact extra keys.
                                intent.putExtra("String", result.shareUrl);
                                intent.putExtra("Object", carShare);
                                mActivity.startActivity(intent);
                                break;
                        }
                        // Reached only on a successful share; the early return above leaves the
                        // dialog open.
                        mDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        mActivity.hideLoading();
                    }
                });
            }
        };

        /**
         * Registers with the WeChat SDK on every call, then sends a web page message. The message
         * carries the share URL, the fixed title, the share text and the launcher icon as
         * thumbnail, and scene selects a one-to-one chat or Moments. If WeChat is not installed it
         * only shows a toast, and the caller still dismisses the dialog afterwards.
         */
        private void wxShare(String shareURL, int wxScene) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
            wxApi.registerApp("YOUR_WX_APP_ID");
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showShort("您还未安装微信客户端");
                return;
            }
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareURL;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = shareTitle;
            msg.description = shareContent;
            msg.thumbData = ImageUtils.drawable2Bytes(ResourceUtils.getDrawable(R.drawable.ic_launcher));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = wxScene;
            wxApi.sendReq(req);
        }

        /**
         * Builds a request tag from the type and the millisecond clock, such as "webpage" followed
         * by the digits of currentTimeMillis. A null type gives the digits alone.
         */
        private String buildTransaction(final String type) {
            return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
        }
    }
}
