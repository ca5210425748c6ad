/*
 * Keeps two short most-recent lists in SPUtils, one for spoken TTS texts and one for alarm
 * handling contents, each as a single comma-joined string. New items go to the front, duplicates
 * are ignored and at most five are kept.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TTSVoiceRecordUtils {

    // TTS录音
    private static final String TTS_VOICE = "tts_voice";

    public static List<String> getRecords() {
        return getData(TTS_VOICE);
    }

    public static void addRecord(String voice) {
        addData(voice, TTS_VOICE);
    }

    // 报警处理内容
    private static final String ALARM_HANDLE_CONTENT = "alarm_handle_content";

    public static List<String> getHandleContent() {
        return getData(ALARM_HANDLE_CONTENT);
    }

    public static void addHandleContent(String content) {
        addData(content, ALARM_HANDLE_CONTENT);
    }

    private static List<String> getData(String key) {
        String string = SPUtils.getInstance().getString(key);
        if (!TextUtils.isEmpty(string)) {
            // Items are split on commas, so an item that contains a comma comes back as several
            // items.
            String[] split = string.split(",");
            return new ArrayList<>(Arrays.asList(split));
        } else {
            return new ArrayList<>();
        }
    }

    private static void addData(String data, String key) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        List<String> list = getData(key);
        // An item already in the list stays where it is and is not moved to the front.
        if (list.contains(data)) return;

        int maxCount = 5;
        // Trims to four before inserting, so the list never exceeds five: [a,b,c,d,e] plus f
        // becomes [f,a,b,c,d].
        while (list.size() >= maxCount) {
            list.remove(list.size() - 1);
        }

        list.add(0, data);
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            builder.append(s).append(",");
        }
        // 去掉末尾的逗号
        builder.deleteCharAt(builder.length() - 1);
        SPUtils.getInstance().put(key, builder.toString());
    }
}
