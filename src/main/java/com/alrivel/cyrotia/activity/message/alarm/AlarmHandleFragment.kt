/*
 * Lets the user resolve one alarm by marking it genuine or false, picking one notification method
 * from a chip group, optionally holding a voice intercom with the vehicle, and entering notice
 * text and a handling opinion before sending the result to the server. `initFragment` builds the
 * two history lists, attaches the listeners and then adds the chips. `checkInfo` carries the
 * selected chip's key from the chip listener to `handlerAlarm`, and `AudioTalkUtil` state both
 * drives the intercom button and gates a voice submission. On success the handling time goes back
 * to the hosting activity, which is then finished.
 */
package com.alrivel.cyrotia.activity.message.alarm

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.chip.Chip
import com.rxjava.rxlife.RxLife
import com.alrivel.cyrotia.R
import com.alrivel.cyrotia.app.CommonBindingFragment
import com.alrivel.cyrotia.databinding.FragmentAlarmHandleBinding
import com.alrivel.cyrotia.entity.newbean.AlarmHandleParam
import com.alrivel.cyrotia.entity.newbean.AlarmHandleType
import com.alrivel.cyrotia.net.NewHttpUtils
import com.alrivel.cyrotia.net.observer.LoadingObserver
import com.alrivel.cyrotia.util.AudioTalkType
import com.alrivel.cyrotia.util.AudioTalkUtil
import com.alrivel.cyrotia.util.DataRegisterUtils
import com.alrivel.cyrotia.util.SystemPermissionManager
import com.alrivel.cyrotia.util.TTSVoiceRecordUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlarmHandleFragment:CommonBindingFragment<FragmentAlarmHandleBinding>(R.layout.fragment_alarm_handle) {
    /**
     * Read once when the fragment is constructed; both the person-type label in `initViews` and
     * `handlePersonType` in `handlerAlarm` are derived from it.
     */
    private val menuPermit: MutableList<String> = DataRegisterUtils.getMenuPermit()
    /**
     * Key of the checked chip: null until the chip group first changes, then `""` whenever no chip
     * is checked.
     */
    private var checkInfo: String? = null
    private var mAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    private var mContentAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    /**
     * Lazy, so the intercom helper is only created when the talk button or a VOICE check first
     * touches it.
     */
    private val mAudioTalkUtil by lazy { AudioTalkUtil(this) }

    companion object {
        @JvmStatic
        fun getInstance(alarmTime: String?, alarmGUID: String?, soid: Int) : AlarmHandleFragment {
            // The argument keys `"tag"`, `"String"` and `"Int"` must match the keys read back in
            // `startAudioTalk` and `handlerAlarm`.
            val fragment = AlarmHandleFragment()
            fragment.arguments = Bundle().apply {
                putString("tag", alarmTime)
                putString("String", alarmGUID)
                putInt("Int", soid)
            }
            return fragment
        }
    }

    /**
     * Adds a chip for each listed type in enum declaration order; any other `AlarmHandleType`
     * value gets no chip and so can never be submitted.
     */
    private fun lazyLoad() {
        AlarmHandleType.values().forEach {
            when(it) {
                AlarmHandleType.TTS,
                AlarmHandleType.VOICE,
                AlarmHandleType.SMS,
                AlarmHandleType.PHONE,
                AlarmHandleType.WECHAT,
                AlarmHandleType.MAIL,
                AlarmHandleType.SOUND->addHandleType(it)
                else->{}
            }
        }
    }

    private fun getPermission() {
    }

    private fun addHandleType(item:AlarmHandleType){
        // `isCheckable` is set so the chip group can report it as checked.
        val chip = Chip(context)
        chip.isCheckable = true
        chip.text = item.value
        // The tag holds the type's key, which the chip-group listener copies into `checkInfo` and
        // `handlerAlarm` compares against `VOICE.key`.
        chip.tag = item.key
        binding.cgHandleType.addView(chip)
    }

    private fun bindListener() {
        binding.cgHandleType.setOnCheckedChangeListener { group, _ ->
            val firstOrNull = group.children.firstOrNull { it is Chip && it.isChecked }
            // Only the first checked child is read, so the result is one key even if several chips
            // are checked.
            checkInfo = if (firstOrNull==null){
                ""
            } else (firstOrNull as Chip).tag.toString()
            // The intercom panel is shown only while VOICE is the selected method.
            binding.viewAudioTalk.visibility =
                if (checkInfo == AlarmHandleType.VOICE.key) View.VISIBLE else View.GONE
        }
        binding.btAudioTalk.setOnClickListener {
            if (arguments == null) {
                ToastUtils.showShort("未获取到报警相关信息")
                return@setOnClickListener
            }
            // The same button toggles the call: it stops a running intercom, and otherwise starts
            // one only after the microphone permission check passes.
            if (mAudioTalkUtil.mIsCalling) {
                mAudioTalkUtil.stopIntercom()
            } else {
                SystemPermissionManager.checkMicroPhonePermission(requireActivity(), true){
                    startAudioTalk()
                }
            }
        }
        binding.rgAlarmCheck.setOnCheckedChangeListener { _, checkedId ->
            binding.viewTts.visibility = if (checkedId==R.id.rb_alarm_true) View.VISIBLE else View.GONE
            binding.viewHandleType.visibility = if (checkedId==R.id.rb_alarm_true) View.VISIBLE else View.GONE
        }

        // The `?.` calls only attach a listener if `initViews` has already built the adapters,
        // which is why `initFragment` calls it before `bindListener`. Tapping a history entry
        // copies it into the matching input.
        mAdapter?.setOnItemClickListener { adapter, _, position -> binding.etTts.setText(adapter.getItem(position) as String) }
        mContentAdapter?.setOnItemClickListener { adapter, _, position -> binding.etOpinion.setText(adapter.getItem(position) as String) }
        binding.btnCommit.setOnClickListener {
            // Both texts are added to the history before validation runs, so they are saved even
            // when `handlerAlarm` rejects the submission.
            TTSVoiceRecordUtils.addRecord(binding.etTts.text.toString())
            TTSVoiceRecordUtils.addHandleContent(binding.etOpinion.text.toString())
            handlerAlarm()
        }
    }

     fun startAudioTalk(){
        // A missing argument bundle and a missing `"Int"` both end up as 0, which is treated as
        // invalid vehicle data.
        val soid = arguments?.getInt("Int", 0) ?: 0
        if (soid == 0){
            ToastUtils.showShort("车辆信息有误，开启对讲失败")
            return
        }
        // Each status the helper reports is applied on the main dispatcher inside
        // `lifecycleScope`, so updates stop once the fragment's lifecycle is destroyed.
        mAudioTalkUtil.startIntercom(this, soid) { type ->
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    when(type) {
                        // The button is disabled only while device info is being queried. Each
                        // error or final state re-enables it so the user can retry or hang up.
                        AudioTalkType.GET_DEVICE_INFO_START -> {
                            binding.btAudioTalk.text = "查询设备信息..."
                            binding.btAudioTalk.isEnabled = false
                        }
                        AudioTalkType.GET_DEVICE_INFO_OFFLINE -> {
                            binding.btAudioTalk.text = "设备离线！"
                            binding.btAudioTalk.isEnabled = true
                            binding.btAudioTalk.icon = AppCompatResources.getDrawable(requireActivity(), android.R.drawable.ic_dialog_alert)
                            binding.btAudioTalk.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),android.R.color.darker_gray))
                        }
                        AudioTalkType.GET_TALK_URL_START -> binding.btAudioTalk.text = "获取对讲链接..."
                        AudioTalkType.GET_TALK_URL_FAILED -> {
                            binding.btAudioTalk.text = "获取对讲链接失败！"
                            binding.btAudioTalk.isEnabled = true
                            binding.btAudioTalk.icon = AppCompatResources.getDrawable(requireActivity(), android.R.drawable.ic_dialog_alert)
                            binding.btAudioTalk.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),android.R.color.darker_gray))
                        }
                        AudioTalkType.READY_CONNECTION_TALK_URL -> binding.btAudioTalk.text = "准备链接..."
                        AudioTalkType.CONNECTED -> {
                            binding.btAudioTalk.text = "语音对讲已连接"
                            binding.btAudioTalk.isEnabled = true
                        }
                        AudioTalkType.CLOSING -> binding.btAudioTalk.text = "正在关闭连接..."
                        // Both CLOSED and FAILURE reset the button to its idle label, call icon
                        // and green tint.
                        AudioTalkType.CLOSED, AudioTalkType.FAILURE -> {
                            binding.btAudioTalk.text = "语音对讲"
                            binding.btAudioTalk.isEnabled = true
                            binding.btAudioTalk.icon = AppCompatResources.getDrawable(requireActivity(), android.R.drawable.ic_menu_call)
                            binding.btAudioTalk.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),android.R.color.holo_green_light))
                        }
                        AudioTalkType.TALKING -> {
                            binding.btAudioTalk.text = "通话中..."
                            binding.btAudioTalk.isEnabled = true
                            binding.btAudioTalk.icon = AppCompatResources.getDrawable(requireActivity(), android.R.drawable.ic_menu_close_clear_cancel)
                            binding.btAudioTalk.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(),android.R.color.holo_red_light))
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun handlerAlarm() {
        // Checks run in order: a genuine alarm needs a method, then a VOICE method needs a
        // finished intercom, then the alarm arguments must exist. Because `isEmpty` also covers
        // null, a genuine alarm with no chip ever touched is rejected too.
        if (TextUtils.isEmpty(checkInfo) && binding.rgAlarmCheck.checkedRadioButtonId == R.id.rb_alarm_true) {
            ToastUtils.showShort("请选择处理方式")
            return
        }
        if (checkInfo == AlarmHandleType.VOICE.key && !mAudioTalkUtil.isTalk) {
            ToastUtils.showShort("请先进行语音对讲")
            return
        }
        if (arguments == null){
            ToastUtils.showShort("未获取到报警相关信息")
            return
        }
        val alarmTime = arguments?.getString("tag")
        val alarmGUID = arguments?.getString("String")
        val param = AlarmHandleParam().apply {
            // Missing time or GUID arguments are sent as empty strings rather than null.
            this.alarmGuid = alarmGUID ?: ""
            this.alarmTime = alarmTime ?: ""
            result = if (binding.rgAlarmCheck.checkedRadioButtonId == R.id.rb_alarm_true) "NORMAL" else "FALSE_ALARM"
            // For a false alarm the method is sent as null and `noticeContent` is left unset, so
            // the chip selection and TTS text are ignored.
            noticeType = if (binding.rgAlarmCheck.checkedRadioButtonId == R.id.rb_alarm_true) checkInfo else null
            if (binding.rgAlarmCheck.checkedRadioButtonId == R.id.rb_alarm_true) noticeContent =  binding.etTts.text.toString()
            // The recording GUID is attached only for VOICE, which the check above has already
            // tied to a finished intercom.
            if (checkInfo == AlarmHandleType.VOICE.key) recordGUID = mAudioTalkUtil.mAlarmHandleGUID
            content = binding.etOpinion.text.toString()
            // RYLX1 gives 1. Otherwise RYLX2, or the absence of RYLX3, gives 2. Only RYLX3 without
            // RYLX1 or RYLX2 gives 3. For example, permits {RYLX3} give 3 and an empty list gives
            // 2.
            handlePersonType = if (menuPermit.contains("RYLX1"))1 else {
                if (menuPermit.contains("RYLX2")  || !menuPermit.contains("RYLX3")) {
                    2
                } else {
                    3
                }
            }
        }
        NewHttpUtils
            .alarmHandle(param)
            .to(RxLife.toMain(this))
            .subscribe(object : LoadingObserver<String>(this){
                override fun onNext(t: String) {
                    ToastUtils.showShort("处理完成")
                    val intent = Intent()
                    // The result extra is the device's current time at completion, formatted to
                    // the second, and the same `"String"` key is reused for it.
                    intent.putExtra("String", DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString())
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            })
    }

    private fun initViews() {
        // One decoration instance, with its spacer drawable when that resolves, is shared by both
        // horizontal lists.
        val decoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        ContextCompat.getDrawable(requireActivity(), R.drawable.spacer_medium)?.let { decoration.setDrawable(it) }
        binding.rvTts.addItemDecoration(decoration)
        // Seeded from the saved notice-text history. Each entry is drawn small and underlined so
        // it reads as a tappable suggestion.
        mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_gallery_item, TTSVoiceRecordUtils.getRecords()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                with(holder.getView<TextView>(android.R.id.text1)) {
                    text = item
                    textSize = 12f
                    paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
                }
            }
        }
        binding.rvTts.adapter = mAdapter
        binding.rvContent.addItemDecoration(decoration)
        // Same rendering as the list above, but seeded from the saved handling-opinion history and
        // feeding `etOpinion`.
        mContentAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_gallery_item, TTSVoiceRecordUtils.getHandleContent()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                with(holder.getView<TextView>(android.R.id.text1)) {
                    text = item
                    textSize = 12f
                    paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
                }
            }
        }
        binding.rvContent.adapter = mContentAdapter
        // The label checks RYLX1, then RYLX2, and falls back to the fleet label for every other
        // permit set.
        binding.tvPersonType.text = if (menuPermit.contains("RYLX1")) "安全专家" else if (menuPermit.contains("RYLX2")) "安全管理员" else "车队安全员"
    }

    /**
     * The order is required: views and adapters first so `bindListener` can attach to them, then
     * the chips are added after the chip-group listener is in place.
     */
    override fun initFragment() {
        initViews()
        bindListener()
        lazyLoad()
    }

}
