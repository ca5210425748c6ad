/*
 * Loads a fee order by the number passed in the launching Intent, shows its fields, and lets the
 * user pick Alipay or WeChat before asking the server for payment data for that order. An Alipay
 * reply is written to a cached HTML page and opened in WebViewActivity. A WeChat reply opens a
 * WeChatPayDialog with the returned link. Once a payment app has been started,
 * mIsStartWeChatOrAliPaySuccess is set, either directly or through
 * OrderPayStartWeChatOrAliPayEvent, and the next onResume goes to the order detail screen. Paying
 * only proceeds after the query has filled mOrderInfo and a pay type is chosen.
 */
package com.alrivel.cyrotia.activity.payment

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.activity.account.AccountRechargeActivity
import com.alrivel.cyrotia.activity.account.BusRechargeActivity
import com.alrivel.cyrotia.activity.account.PayCarActivity
import com.alrivel.cyrotia.activity.order.OrderDetailActivity
import com.alrivel.cyrotia.activity.start.WebViewActivity
import com.alrivel.cyrotia.app.CommonBarBindingActivity
import com.alrivel.cyrotia.databinding.ActivityOrderPayBinding
import com.alrivel.cyrotia.entity.PayValueBean
import com.alrivel.cyrotia.entity.WebPayParam
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo
import com.alrivel.cyrotia.entity.newbean.QueryFeeOrderParam
import com.alrivel.cyrotia.event.OrderCanceledEvent
import com.alrivel.cyrotia.event.OrderPayStartWeChatOrAliPayEvent
import com.alrivel.cyrotia.net.HttpUtils
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.callback.HttpResultCallback
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.DialogHelper
import com.alrivel.cyrotia.util.FileUtil
import com.alrivel.cyrotia.view.WeChatPayDialog
import java.io.File
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderPayActivity :CommonBarBindingActivity<ActivityOrderPayBinding>(){

    //订单信息
    private var mOrderInfo : FeeOrderInfo? = null
    /**
     * Bitmap that savePayCode passes to ImageUtils.save as the pay code picture.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * Target file of the saved pay code. It is assigned before the save is tried, so once set, any
     * later savePayCode call returns at once.
     */
    private var mPayCodeFile : File? = null

    /**
     * Null until one of the two pay rows is tapped. Both the pay button and the server reply
     * branch on it.
     */
    private var payType: PayType? = null
    enum class PayType { PAY_TYPE_ALI, PAY_TYPE_WE_CHAT }
    /**
     * Read in onResume. When true, returning to this screen leads straight to the order detail
     * screen.
     */
    private var mIsStartWeChatOrAliPaySuccess = false


    override fun getLayoutId() = R.layout.activity_order_pay

    override fun isRegisterEventBus() = true

    /**
     * Listeners are bound while the order query is still running. A tap on pay before it answers
     * stops at the null order number check in thirdPartPay.
     */
    override fun initActivity() {

        initView()
        bindListener()

    }

    private fun bindListener() {
        // The two radio buttons are kept exclusive by hand here and in the WeChat row, and the
        // choice is stored in payType.
        binding.viewPayAli.setOnClickListener {
            payType = PayType.PAY_TYPE_ALI
            binding.rbPayAli.isChecked = true
            binding.rbPayWeChat.isChecked = false
        }

        binding.viewPayWeChat.setOnClickListener {
            payType = PayType.PAY_TYPE_WE_CHAT
            binding.rbPayAli.isChecked = false
            binding.rbPayWeChat.isChecked = true
        }

        //确定支付
        binding.btnPay.setOnClickListener {
            // mOrderInfo?.outSkdNo stays null until initView's query has returned an order.
            when (payType) {
                null ->  DialogHelper.showMessageDialog("请选择支付方式!")
                PayType.PAY_TYPE_ALI, PayType.PAY_TYPE_WE_CHAT -> thirdPartPay(mOrderInfo?.outSkdNo)
            }
        }
    }

    /**
     * out_trade_no is the order's outSkdNo, or a suffixed copy on the WeChat retry. The body and
     * amount always come from mOrderInfo.
     */
    private fun thirdPartPay(out_trade_no: String?) {
        if (out_trade_no == null) {
            DialogHelper.showMessageDialog("未获取到订单号!")
            return
        }

        if (mOrderInfo == null ) {
            DialogHelper.showMessageDialog("未获取到订单信息!")
            return
        }

        if (payType == null) {
            DialogHelper.showMessageDialog("请选择支付方式!")
            return
        }

        //支付方式: 1.支付宝 2.微信
        val payTypeCode = if (payType == PayType.PAY_TYPE_ALI) 1 else 2
        val param = WebPayParam(payTypeCode, getOrderBody(mOrderInfo!!), out_trade_no, mOrderInfo!!.getAllAmount().toDouble())

        // Matched by hideLoading in both onSuccess and onError, so the loading view closes either
        // way.
        showLoading()
        HttpUtils.webPayOrder(this, param, object : HttpResultCallback<PayValueBean>() {
            override fun onSuccess(data: PayValueBean?) {
                hideLoading()
                if (data == null) {
                    DialogHelper.showMessageDialog("获取支付信息失败!")
                    return
                }

                // payType is read again when the reply arrives. Alipay needs Prepay_Str and WeChat
                // needs mweb_url, and either one being empty ends in a message.
                when (payType) {
                    null -> DialogHelper.showMessageDialog("请选择支付方式!")
                    PayType.PAY_TYPE_ALI -> {
                        if (TextUtils.isEmpty(data.Prepay_Str)) {
                            DialogHelper.showMessageDialog("服务器返回支付宝XML代码为空")
                        } else {
                            openToAlipay(data.Prepay_Str)
                        }
                    }
                    PayType.PAY_TYPE_WE_CHAT -> {
                        if (TextUtils.isEmpty(data.mweb_url)) {
                            // No WeChat H5 link came back, so the request is sent again once with
                            // "_" and a random 0–998 appended to the order number, e.g. "A100"
                            // becomes "A100_457". A second empty link shows a message instead.
                            if (out_trade_no != mOrderInfo?.outSkdNo) {
                                DialogHelper.showMessageDialog("服务器返回微信支付链接为空")
                            } else {
                                thirdPartPay(out_trade_no + "_" + Random().nextInt(999))
                            }
                        } else {
                            // The dialog gets the unsuffixed outSkdNo, even when the link came
                            // from the retried, suffixed number.
                            WeChatPayDialog(mActivity)
                                .setUrl(data.mweb_url, data.Notify_Url)
                                .setOrderNo(mOrderInfo?.outSkdNo)
                                .show()
                        }
                    }
                }
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                hideLoading()
            }
        })
    }

    //存储权限被拒绝时引导去设置
    private fun showPermissionsDialog() {
        // The confirm action opens this app's details page in system settings, where storage
        // permission can be granted.
        DialogHelper.getConfirmDialog("存储权限被拒绝", "去设置") { _, _ -> PermissionUtils.launchAppDetailsSettings() }
            .show()
    }

    private fun savePayCode() {
        if (mPayCodeFile == null) {
            // For order A100 the file is 付款码A100.jpg under FileUtil.getPath().
            val file = File(FileUtil.getPath(), "付款码" + mOrderInfo?.outSkdNo + ".jpg")
            mPayCodeFile = file
            if (!ImageUtils.save(qrBitmap, file, Bitmap.CompressFormat.JPEG)) {
                ToastUtils.showShort("保存图片失败")
                return
            }
            // The media scanner broadcast lets gallery pickers see the new picture, which the hint
            // below relies on when the user picks it from WeChat's album.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mPayCodeFile)))
            DialogHelper.showMessageDialog("点击【扫一扫】页面右下角【相册】，选择支付二维码进行识别"){ _, _ ->
                try {
                    // Opens WeChat's launcher with the scanner shortcut extra. If WeChat is
                    // missing, startActivity throws, the toast shows, and the flag is not set.
                    Intent().apply {
                        component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                        putExtra("LauncherUI.From.Scaner.Shortcut", true)
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        action = "android.intent.action.VIEW"
                        ActivityUtils.startActivity(this)
                    }
                    // Only reached when the launch did not throw, so the return to this screen
                    // moves on to order detail.
                    mIsStartWeChatOrAliPaySuccess = true
                } catch (e: Exception) {
                    ToastUtils.showShort("微信启动失败")
                }
            }
        }
    }

    //打开支付宝
    private fun openToAlipay(xmlCode: String) {
        // The old alipay.html is deleted and recreated each time, so the page holds only the
        // latest server reply.
        if (FileUtils.createFileByDeleteOldFile(getAlipayFile())) {
            val result = FileIOUtils.writeFileFromString(getAlipayFile(), xmlCode)
            LogUtils.w(result)
            if (result) {
                val fileUrl = Uri.fromFile(getAlipayFile()).toString()
                WebViewActivity.start(fileUrl)

                // The flag is set through this event instead of directly.
                // onOrderPayStartWeChatOrAliPayEvent below receives it on the main thread.
                EventBus.getDefault().post(OrderPayStartWeChatOrAliPayEvent())
            } else {
                DialogHelper.showMessageDialog("本地写入支付JS文件失败")
            }
        } else {
            DialogHelper.showMessageDialog("创建本地支付文件失败")
        }
    }

    private fun getAlipayFile(): File {
        // Fixed name in the app cache directory, reused by every Alipay payment.
        return File(cacheDir.path, "alipay.html")
    }

    /**
     * The order number is read from the Intent extra keyed "String", the same key toOrderDetail
     * writes.
     */
    private fun initView() {


        //查询订单
        NewHttpUtils.getPayOrder(
            QueryFeeOrderParam(
                orderNo = intent.getStringExtra("String")
            )
        )
            .lifeOnMain(this)
            .subscribe(object :
                LoadingObserver<BaseNetBean<List<FeeOrderInfo>>>(this) {
                override fun onNext(t: BaseNetBean<List<FeeOrderInfo>>) {
                    // Only the first list entry is used. An empty list leaves mOrderInfo null and
                    // the views unchanged.
                    if(t.data.isNotEmpty()){
                        mOrderInfo = t.data[0]
                        mOrderInfo?.apply {
                            binding.tvOrderNumber.text = outSkdNo
                            binding.tvOrderType.text = getTypeName()
                            binding.tvOrderAmount.text = getAllOrderAmount()
                            binding.tvDiscountAmount.text = getAllDerate()
                            binding.tvPayAmount.text = getAllAmount()
                            binding.tvCompany.text = enterprise.value
                        }
                    }
                }
            })
    }

    private fun getOrderBody(orderInfo: FeeOrderInfo): String {
        // For type T, enterprise E and order A100 this gives "T(E) - 订单:A100".
        return "${orderInfo.getTypeName()}(${orderInfo.enterprise.value}) - 订单:${orderInfo.outSkdNo}"
    }
    /**
     * super is not called, so back only leaves through the dialog's confirm action, which goes to
     * order detail.
     */
    override fun onBackPressed() {
        DialogHelper.showMessageDialog("是否放弃支付订单？") { _, _ ->
            toOrderDetail()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is not reset here, because toOrderDetail finishes this activity.
        if (mIsStartWeChatOrAliPaySuccess) {
            //已跳转微信或支付宝支付，返回后跳转订单详情
            toOrderDetail()
            EventBus.getDefault().post(OrderCanceledEvent())
        }
    }

    /**
     * Opens order detail for outSkdNo under key "String", then finishes the recharge, pay and
     * result screens that may sit in the back stack, so back from detail does not return into the
     * payment flow.
     */
    private fun toOrderDetail(){
        val bundle = Bundle()
        bundle.putString("String", mOrderInfo?.outSkdNo)
        ActivityUtils.startActivity(bundle,OrderDetailActivity::class.java)
        ActivityUtils.finishActivity(AccountRechargeActivity::class.java)
        ActivityUtils.finishActivity(BusRechargeActivity::class.java)
        ActivityUtils.finishActivity(PayCarActivity::class.java)
        ActivityUtils.finishActivity(OrderPayActivity::class.java)
        ActivityUtils.finishActivity(PayResultFailActivity::class.java)
        ActivityUtils.finishActivity(PayResultSuccessActivity::class.java)
        finish()
    }

    override fun getToolBarTitle() = "支付方式"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderPayStartWeChatOrAliPayEvent(event: OrderPayStartWeChatOrAliPayEvent) {
        // Runs on the main thread. The next onResume acts on it after the user comes back from the
        // payment app.
        mIsStartWeChatOrAliPaySuccess = true
    }

}
