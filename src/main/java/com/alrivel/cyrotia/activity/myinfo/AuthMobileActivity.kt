/*
 * Runs a phone-binding flow on one screen by showing one of four layout sections at a time, chosen
 * by the page state held in pageType. When userInfo.userIsAudit() is false, the user types a
 * number and confirms an SMS code (ACCOUNT → ACCOUNTCODE). Otherwise the stored number is
 * confirmed first (PHONE → CODE), the server's answer is kept in verifyCode, and then a new number
 * is entered and confirmed (NEWPHONE → NEWCODE). Each send button goes through toCodePage, which
 * requests the SMS, switches the state and starts a resend countdown. A full code entry then
 * triggers mobileCheck or bindSms, depending on the state at that moment.
 */
package com.alrivel.cyrotia.activity.myinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.rxjava.rxlife.RxLife
import com.rxjava.rxlife.lifeOnMain
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBarActivity
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.LoginManager
import com.alrivel.cyrotia.view.VerifyEditText

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit

class AuthMobileActivity : CommonBarActivity() {
    private lateinit var et_phone: EditText
    private lateinit var tv_phone: TextView
    private lateinit var tv_message_phone: TextView
    lateinit var tv_countdown: TextView
    private lateinit var et_newphone: EditText
    private lateinit var ve: VerifyEditText
    private lateinit var ll_account: LinearLayout
    private lateinit var ll_phone: LinearLayout
    private lateinit var ll_code: LinearLayout
    private lateinit var bt_get: Button
    private lateinit var ll_newphone: LinearLayout
    /**
     * The single record of which step is shown: the observer in startObserve redraws on every
     * assignment, and the code-input listener reads its current value to decide which request to
     * send.
     */
    internal val pageType = MutableLiveData<AuthMobileType>()
    /**
     * Countdown length in seconds, 2 * 60 = 120, which is also the number of ticks the resend
     * timer emits.
     */
    internal val COUNT_DOWN = 2 * 60L
    /**
     * Only assigned in the CODE step, from the mobileCheck response; on the ACCOUNT path it stays
     * null, and bindSms forwards it to authMobile either way.
     */
    var verifyCode: String? = null
    /**
     * Read once when the activity is built; if LoginManager has no user, an empty NewLoginInfo
     * stands in so later reads of mobile need no null checks.
     */
    private val userInfo = LoginManager.userInfo ?: NewLoginInfo()
    enum class AuthMobileType {
        ACCOUNT, //自己输入手机号
        ACCOUNTCODE, //自己输入手机号验证码
        PHONE, //普通弹出手机号
        CODE, //普通输入手机验证码
        NEWPHONE, //获取到旧手机号验证码后输入新手机号
        NEWCODE //获取新手机号验证码的界面
    }
    /**
     * Holds the running resend timer so a new send can cancel it before starting another.
     */
    private var mDisposable: Disposable? = null

    override fun getToolBarTitle(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_mobile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置系统状态栏的背景颜色
        window.statusBarColor = ContextCompat.getColor(this, R.color.bg_color)
        //状态栏字体颜色适配
        BarUtils.setStatusBarLightMode(window, true)
        // The views must be bound before initViews and bindListener touch the lateinit fields, and
        // startObserve comes last because its first state change writes to those views.
        findViews();
        initViews();
        bindListener();
        startObserve()
    }

    private fun startObserve() {
        // Each branch shows exactly one section and hides the other three; the three code states
        // share the ll_code section and differ only in what the input listener does with the code.
        pageType.observe(this, Observer {
            it?.run {
                when(it) {
                    AuthMobileType.ACCOUNT -> {
                        setToolBarTitle("绑定手机")
                        ll_account.visibility = View.VISIBLE
                        ll_phone.visibility = View.GONE
                        ll_code.visibility = View.GONE
                        ll_newphone.visibility = View.GONE
                        KeyboardUtils.hideSoftInput(ve)
                    }
                    AuthMobileType.ACCOUNTCODE,
                    AuthMobileType.NEWCODE,
                    AuthMobileType.CODE -> {
                        // Clears a code left in the box from an earlier step, e.g. the CODE entry
                        // still showing when NEWCODE opens.
                        ve.clearContent()
                        setToolBarTitle("短信验证码")
                        ll_account.visibility = View.GONE
                        ll_phone.visibility = View.GONE
                        ll_code.visibility = View.VISIBLE
                        ll_newphone.visibility = View.GONE
                        KeyboardUtils.showSoftInput()
                    }
                    AuthMobileType.PHONE -> {
                        setToolBarTitle("安全验证")
                        ll_account.visibility = View.GONE
                        ll_phone.visibility = View.VISIBLE
                        ll_code.visibility = View.GONE
                        ll_newphone.visibility = View.GONE
                        KeyboardUtils.hideSoftInput(ve)
                    }
                    AuthMobileType.NEWPHONE -> {
                        setToolBarTitle("换绑手机")
                        ll_account.visibility = View.GONE
                        ll_phone.visibility = View.GONE
                        ll_code.visibility = View.GONE
                        ll_newphone.visibility = View.VISIBLE
                        KeyboardUtils.hideSoftInput(ve)
                    }
                    else -> {}
                }
            }
        })
        // Sets the first state after the observer is registered, so the observer renders it.
        resetType()
    }

    private fun resetType() {
        //未提交资料的纯账号登录，需要提交手机号验证
        pageType.value = if (userInfo.userIsAudit()) AuthMobileType.PHONE else AuthMobileType.ACCOUNT
    }

    private fun bindListener() {
        findViewById<Button>(R.id.bt_send).setOnClickListener {
            // The PHONE step uses the stored number, not any text field, so an empty stored mobile
            // blocks this path.
            if (userInfo.mobile.isEmpty()) {
                ToastUtils.showShort("未获取到手机号")
                return@setOnClickListener
            }
            toCodePage(userInfo.mobile, AuthMobileType.CODE)
        }
        findViewById<Button>(R.id.bt_send_account).setOnClickListener {
            if (et_phone.text.toString().isEmpty()) {
                ToastUtils.showShort("未获取到手机号")
                return@setOnClickListener
            }
            // Rejects text that RegexUtils.isMobileExact does not accept, before any request is
            // made.
            if (!RegexUtils.isMobileExact(et_phone.text.toString())) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }
            toCodePage(et_phone.text.toString(), AuthMobileType.ACCOUNTCODE)
        }
        bt_get.setOnClickListener {
            val newPhone = et_newphone.text.toString()
            if (newPhone.isEmpty()) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileExact(newPhone)) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }
            toCodePage(newPhone, AuthMobileType.NEWCODE)
        }
        // Fires when the code box is full; the page state at that moment selects the request, and
        // in the ACCOUNT, PHONE and NEWPHONE states nothing is sent.
        ve.addInputCompleteListener { verifyCode ->
            if (verifyCode.isNullOrEmpty()) {
                ToastUtils.showShort("未获取到验证码")
                return@addInputCompleteListener
            }
            when (pageType.value) {
                AuthMobileType.CODE -> {
                    // Checks the code against the stored number; only on success does the flow
                    // move to NEWPHONE, keeping the returned string for the later bindSms call.
                    NewHttpUtils.mobileCheck(userInfo.mobile, verifyCode).lifeOnMain(mActivity)
                        .subscribe(object : LoadingObserver<String>(mActivity) {
                            override fun onNext(t: String) {
                                pageType.value = AuthMobileType.NEWPHONE
                                this@AuthMobileActivity.verifyCode = t
                            }
                        })
                }
                AuthMobileType.ACCOUNTCODE -> {
                    // Binds whatever number is in et_phone now, the same field toCodePage read
                    // when the SMS was requested.
                    bindSms(et_phone.text.toString(), verifyCode)
                }
                AuthMobileType.NEWCODE -> {
                    bindSms(et_newphone.text.toString(), verifyCode)
                }
                else -> {
                    LogUtils.i("不处理")
                }
            }
        }
        // Keeps bt_get enabled only while the text passes the same mobile check that the click
        // handler repeats.
        et_newphone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.also {
                    bt_get.isEnabled = s.isNotEmpty() && RegexUtils.isMobileExact(s)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * 获取短信验证码并切换到验证码界面
     */
    fun toCodePage(phone: String, status: AuthMobileType) {
        // The purpose string sent with the request is "CHANGE_INFO" for CODE and "AUTH_NEW_MOBILE"
        // for ACCOUNTCODE and NEWCODE; the state changes only in onNext, so a failed request
        // leaves the user on the input page.
        NewHttpUtils.getSmsCode(phone, when(status) {
            AuthMobileType.CODE -> "CHANGE_INFO"
            else -> "AUTH_NEW_MOBILE"
        }).lifeOnMain(mActivity)
            .subscribe(object : LoadingObserver<String>(mActivity) {
                override fun onNext(t: String) {
                    pageType.value = status
                    tv_message_phone.text = String.format(Locale.CHINA, "短信已发送至 %s", phone)
                    // Stops any earlier countdown so two timers never write to tv_countdown at
                    // once, e.g. after a resend.
                    if (mDisposable != null) {
                        mDisposable?.dispose()
                        mDisposable = null
                    }
                    // intervalRange(0, 120, 0, 1, SECONDS) emits 0 to 119, one per second starting
                    // at once; the label shows COUNT_DOWN - l - 1, so it counts 119 down to 0, and
                    // then onComplete runs.
                    mDisposable = Observable.intervalRange(0, COUNT_DOWN, 0, 1, TimeUnit.SECONDS)
                        .to(RxLife.toMain(mActivity)).subscribe({ l ->
                            tv_countdown.text = java.lang.String.format(
                                Locale.CHINA,
                                "%d秒后可重新发送验证码",
                                COUNT_DOWN - l - 1
                            )
                            tv_countdown.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.gray_light
                                )
                            )
                        }, {
                            tv_countdown.text = "未知错误，点我重新获取"
                            tv_countdown.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.red_normal
                                )
                            )
                            // The text check makes taps do nothing unless the error text is shown;
                            // the listener stays attached after a resend, but the running
                            // countdown text blocks it.
                            tv_countdown.setOnClickListener {
                                if (tv_countdown.text.toString() == "未知错误，点我重新获取") {
                                    toCodePage(phone, status)
                                }
                            }
                        }, {
                            tv_countdown.text = "重新获取"
                            tv_countdown.setTextColor(
                                ContextCompat.getColor(
                                    mActivity,
                                    R.color.blue_norma3
                                )
                            )
                            // Same guard for the normal end of the countdown: a resend reruns
                            // toCodePage with the same number and state, and that run disposes
                            // this finished timer.
                            tv_countdown.setOnClickListener {
                                if (tv_countdown.text.toString() == "重新获取") {
                                    toCodePage(phone, status)
                                }
                            }
                        })
                }
            })
    }

    private fun bindSms(phone: String, code: String) {
        // Sends the phone and code together with verifyCode, which holds the mobileCheck answer
        // after the CODE step and is null on the ACCOUNT path.
        NewHttpUtils.authMobile(phone, code, verifyCode).lifeOnMain(mActivity)
            .subscribe(object : LoadingObserver<String>(mActivity) {
                override fun onNext(t: String) {
                    ToastUtils.showShort("绑定手机号码成功！")
                    val intent = Intent()
                        .apply {
                            // The newly bound number goes back to the caller under the extra key
                            // "String" with RESULT_OK.
                            putExtra("String", phone)
                        }
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                }
            })
    }

    private fun initViews() {
        val login = userInfo
        // Both the read-only label and the editable field start with the stored mobile; on the
        // ACCOUNT path the user may overwrite et_phone.
        tv_phone.setText(login.mobile);
        et_phone.setText(login.mobile)
    }

    /**
     * Must run before any other setup step, since every view field is lateinit and would throw if
     * read unbound.
     */
    private fun findViews() {
        et_phone = findViewById(R.id.et_phone)
        tv_phone = findViewById(R.id.tv_phone)
        tv_phone = findViewById(R.id.tv_phone)
        tv_message_phone = findViewById(R.id.tv_message_phone)
        tv_countdown = findViewById(R.id.tv_countdown)
        et_newphone = findViewById(R.id.et_newphone)
        ve = findViewById(R.id.ve)
        ll_account = findViewById(R.id.ll_account)
        bt_get = findViewById(R.id.bt_get)
        ll_phone = findViewById(R.id.ll_phone)
        ll_code = findViewById(R.id.ll_code)
        ll_newphone = findViewById(R.id.ll_newphone)
    }
}
