/*
 * Loads a payment order and its QR code from the network, then shows the amount, order number and
 * code on one card. The user can save that card to storage or share it as an image. initViews
 * chains the two requests so mOrderInfo is filled before the code arrives, and onNext fills every
 * view on the main thread. Saving and sharing both render the card view to a bitmap, write it
 * through ImageUtil and then recycle the bitmap. When the launch flag is set, resuming opens the
 * order detail and finishes the recharge, payment and result screens.
 */
package com.alrivel.cyrotia.activity.payment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.activity.account.AccountRechargeActivity
import com.alrivel.cyrotia.activity.account.BusRechargeActivity
import com.alrivel.cyrotia.activity.account.PayCarActivity
import com.alrivel.cyrotia.activity.order.OrderDetailActivity
import com.alrivel.cyrotia.app.CommonBarActivity
import com.alrivel.cyrotia.entity.newbean.BaseGetParam
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo
import com.alrivel.cyrotia.entity.newbean.QueryFeeOrderParam
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.BitmapUtil
import com.alrivel.cyrotia.util.DialogHelper
import com.alrivel.cyrotia.util.ImageUtil
import com.alrivel.cyrotia.util.SystemPermissionManager

class CreatePayQRCodeActivity : CommonBarActivity() {
    /**
     * Stays null if the order query returns an empty list, and the screen then shows an amount of
     * 0.
     */
    var mOrderInfo: FeeOrderInfo? = null
        private set
    /**
     * Set only after the external app has been started; onResume reads it and clears it.
     */
    private var mIsStartWeChatOrAliPaySuccess: Boolean = false
    lateinit var tv_amount: TextView
    lateinit var iv_qr_code: ImageView
    lateinit var tv_order_number: TextView
    private lateinit var card_view: CardView
    private lateinit var btn_save_picture: Button
    private lateinit var btn_share: Button
    override fun getToolBarTitle() = "付款码"

    override fun getLayoutId() = R.layout.activity_create_pay_qr_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViews()
        initViews()
        bindListener()
    }

    private fun bindListener() {
        // Saving waits for the write-permission check, and savePayCode runs from its callback.
        btn_save_picture.setOnClickListener { SystemPermissionManager.checkWritePermission(this, true) { savePayCode() } }
        btn_share.setOnClickListener { sharePayCode() }
    }

    /**
     * Snapshots the whole card rather than only the QR image, so the saved picture includes the
     * amount and order number. Returns whether the write succeeded, and the bitmap is recycled on
     * both paths after the save call returns.
     */
    fun savePayCode(): Boolean {
        val bitmap = ImageUtils.view2Bitmap(card_view)
        val path = ImageUtil.save(mActivity, bitmap, getPayCodeFileName())
        if (null == path) {
            ToastUtils.showShort("保存图片失败")
            bitmap.recycle()
            return false
        }
        Snackbar.make(btn_save_picture, "保存图片成功", Snackbar.LENGTH_SHORT).show()
        bitmap.recycle()
        return true
    }

    private fun sharePayCode() {
        val bitmap = ImageUtils.view2Bitmap(card_view)
        // Sharing first writes the rendered card through the same save call and passes its result
        // to the share intent, so a failed write stops before any intent is built.
        val uri = ImageUtil.save(mActivity, bitmap, getPayCodeFileName())
        if (null == uri) {
            ToastUtils.showShort("保存图片失败")
            bitmap.recycle()
            return
        }
        bitmap.recycle()
        val intent = IntentUtils.getShareTextImageIntent(getPayCodeFileName(), uri)
        // A null from IntentUtils means no share intent could be built, and the user gets a toast
        // instead.
        if (null == intent) {
            ToastUtils.showShort("调用系统分享失败")
            return
        }
        ActivityUtils.startActivity(intent)
    }

    private fun getPayCodeFileName(): String {
        // Save and share use the same name, the fixed prefix followed by the order's outSkdNo; for
        // example, outSkdNo A1 gives the prefix plus A1.
        return "付款码" + mOrderInfo?.outSkdNo
    }

    private fun initViews() {
        // The order number arrives under the extra key "String". A missing extra falls back to an
        // empty string, which is still sent to both queries.
        val orderNo = intent.getStringExtra("String") ?: ""
        NewHttpUtils.getPayOrder(QueryFeeOrderParam(null, orderNo))
            .flatMap { x: BaseNetBean<List<FeeOrderInfo>> ->
                val list = x.data
                // Only the first order is kept. The QR request runs whether or not the list was
                // empty, so the code can still appear with an amount of 0.
                if (list.isNotEmpty()) {
                    mOrderInfo = list[0]
                }
                NewHttpUtils.getPayQrCode(BaseGetParam(orderNo))
            }
            .lifeOnMain(this)
            .subscribe(object : LoadingObserver<String>(this) {
                override fun onNext(t: String) {
                    // The explicit null check shows 0 rather than a missing amount when no order
                    // was found.
                    tv_amount.text = TextUtils.concat("￥", if (mOrderInfo == null) "0" else mOrderInfo?.getAllAmount())
                    tv_order_number.text = TextUtils.concat("收款单号：", mOrderInfo?.outSkdNo)
                    // The response string is base64 image data, which is decoded into the bitmap
                    // that Glide shows; the placeholder remains until the load completes.
                    val bitmap = BitmapUtil.base64ToBitmap(t)
                    Glide.with(mActivity).load(bitmap).placeholder(R.drawable.ps_image_placeholder).into(iv_qr_code)
                }
            })
    }

    private fun findViews() {
        card_view = findViewById(R.id.card_view)
        tv_amount = findViewById(R.id.tv_amount)
        iv_qr_code = findViewById(R.id.iv_qr_code)
        tv_order_number = findViewById(R.id.tv_order_number)
        btn_save_picture = findViewById(R.id.btn_save_picture)
        btn_share = findViewById(R.id.btn_share)
    }


    private fun toWechat() {
        if (savePayCode()) {
            DialogHelper.showMessageDialog("点击【扫一扫】页面右下角【相册】，选择支付二维码进行识别") { _, _ ->
                try {
                    val intent = Intent()
                    val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                    intent.component = cmp
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = "android.intent.action.VIEW"
                    ActivityUtils.startActivity(intent)
                    mIsStartWeChatOrAliPaySuccess = true
                } catch (e: Exception) {
                    ToastUtils.showShort("微信启动失败")
                }
            }
        } else {
            ToastUtils.showShort("保存二维码失败")
        }
    }


    override fun onResume() {
        super.onResume()
        // Returning from the payment app: show the order detail
        if (mIsStartWeChatOrAliPaySuccess) {
            toOrderDetail()
            // Cleared after navigating so that a later resume does not open the order detail a
            // second time.
            mIsStartWeChatOrAliPaySuccess = false
        }
    }


    private fun toOrderDetail() {
        val bundle = Bundle()
        // The detail screen receives outSkdNo under the same "String" key that this screen uses to
        // read its own order number.
        bundle.putString("String", mOrderInfo?.outSkdNo)
        ActivityUtils.startActivity(bundle, OrderDetailActivity::class.java)
        // Closes the recharge, car payment, order payment and result screens if they are open,
        // leaving the order detail above the rest of the stack.
        ActivityUtils.finishActivity(AccountRechargeActivity::class.java)
        ActivityUtils.finishActivity(BusRechargeActivity::class.java)
        ActivityUtils.finishActivity(PayCarActivity::class.java)
        ActivityUtils.finishActivity(OrderPayActivity::class.java)
        ActivityUtils.finishActivity(PayResultFailActivity::class.java)
        ActivityUtils.finishActivity(PayResultSuccessActivity::class.java)
    }
}
