/*
 * Lists alarm notification or handling methods, each pairing a key that matches the constant name
 * with a Chinese display label.
 */
package com.alrivel.cyrotia.entity.newbean

/**
 * key equals name for every entry here, so valueOf(key) finds the constant; value is only a
 * display label.
 */
enum class AlarmHandleType(val key: String, val value: String) {
    TTS("TTS", "TTS语音"),        // TTS语音
    VOICE("VOICE", "语音对讲"),      // 语音对讲
    SMS("SMS", "短信通知"),         // 短信通知
    PHONE("PHONE", "电话通知"),       // 电话通知
    WECHAT("WECHAT", "微信通知"),        // 微信通知
    MAIL("MAIL", "邮件提醒"),           // 邮件提醒
    SOUND("SOUND", "声音提醒"),         // 声音提醒
    SOUND_RECORD("SOUND_RECORD", "录音提醒"), // 录音提醒
    NO_NOTIFICATION("NO_NOTIFICATION", "不通知"), // 不通知
    MANUAL_PROCESSING("MANUAL_PROCESSING", "人工处理"), // 人工处理
    PERSONALIZED_VOICE("PERSONALIZED_VOICE", "个性化语音"),//个性化语音
    NOTICE_OF_VIOLATION("NOTICE_OF_VIOLATION", "违规通知"),//违规通知
    DISPLAY_NOTIFICATION("DISPLAY_NOTIFICATION", "显示屏通知")//显示屏通知
}
