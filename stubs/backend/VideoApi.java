// Stand-in for the fleet service's video server (backend stand-in, see Backend): the paths NetHelper posts to
// (/playViewUrl, /playBackUrl, ...), answering {code: 200, message, url, sessionKey, ...} from the cars' video
// devices in the Store. Stream URLs point back at this host; nothing is streamed but audio (AudioSocket).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.*;
import static backend.Store.*;

final class VideoApi {
    private VideoApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("playViewUrl", c -> play(c, "live"));
        m.put("playBackUrl", c -> play(c, "playback"));
        m.put("playBackControl", c -> {
            JsonObject sess = o(c.st.get("videoSessions"), s(c.b(), "sessionKey"));
            if (sess.size() == 0) throw new Fail(404, "会话不存在");
            for (String f : new String[]{"playTime", "playSpeed", "playControl"}) if (c.b().has(f)) sess.add(f, c.b().get(f));
            return obj("url", s(sess, "url"), "sessionKey", s(c.b(), "sessionKey"));
        });
        m.put("audioTalkUrl", c -> talk(c, "talk"));
        m.put("getAudioUrl", c -> obj("url", c.be.audio.url("listen", null))); // the app adds the video's videoSessionKey
        m.put("fileUploadCmd", c -> {
            device(c);
            String guid = UUID.randomUUID().toString();
            long from = n(c.b(), "startTime"), to = n(c.b(), "endTime");
            // The reported file length is made up at 131072 bytes per second of the asked span,
            // not taken from any recording: a 60-second span gives 7864320 bytes. The upload
            // starts as uploading (2) with no checks yet.
            c.st.add("uploads", obj("fileGUID", guid, "videoID", s(c.b(), "videoID"), "channelID", n(c.b(), "channelID"), "startTime", from,
                    "endTime", to, "fileLength", Math.max(0, to - from) * 131_072, "uploadState", 2, "checks", 0, "filePath", "", "uploadTime", ""));
            return obj("fileGUID", guid);
        });
        m.put("fileUploadControl", c -> {
            JsonObject up = upload(c);
            if (n(c.b(), "controlType") == 2) up.addProperty("uploadState", 1); // cancelled: no file
            up.addProperty("controlType", n(c.b(), "controlType"));
            return obj();
        });
        m.put("fileUploadState", c -> {
            JsonObject up = upload(c);
            // uploading (2) on the first check, done (0) with its file on the next one, unless cancelled (1)
            if (n(up, "uploadState") == 2 && n(up, "checks") > 0) {
                up.addProperty("uploadState", 0);
                up.addProperty("filePath", c.be.baseUrl() + "/files/" + s(up, "fileGUID") + ".mp4");
                up.addProperty("uploadTime", now());
            }
            up.addProperty("checks", n(up, "checks") + 1);
            return obj("uploadState", n(up, "uploadState"), "filePath", s(up, "filePath"), "fileGUID", s(up, "fileGUID"));
        });
        m.put("recordInfo", c -> { // the device's recordings of the channel overlapping [startTime, endTime] (seconds), as VideoFile
            JsonObject car = device(c);
            long ch = n(c.b(), "channelID"), from = n(c.b(), "startTime") * 1000, to = n(c.b(), "endTime") * 1000;
            List<JsonObject> files = new ArrayList<>();
            for (JsonObject r : c.st.where("recordings", r -> s(r, "videoId").equals(s(car, "videoId")) && n(r, "channel") == ch)) {
                long a = millis(s(r, "start")), e = millis(s(r, "end"));
                if (e < from || (to > 0 && a > to)) continue;
                // Every listed file gets the channel as its fileIndex and a fixed time difference
                // of 8 hours 0 minutes, with subType 0 and mainType 2, none of them read from the
                // recording.
                files.add(obj("fileIndex", ch, "fileName", s(car, "videoId") + "_" + ch + "_" + time(a).replaceAll("\\D", "") + ".mp4", "startTime", a, "endtime", e,
                        "fileSize", n(r, "fileSize"), "alarmFlag1", n(r, "alarmFlag1"), "alarmFlag2", n(r, "alarmFlag2"), "videoType", n(r, "videoType"),
                        "streamType", n(r, "streamType"), "subType", 0, "mainType", 2, "memType", n(r, "memType"), "timeDiffH", 8, "timeDiffM", 0));
            }
            files.sort(Comparator.comparing((JsonObject f) -> n(f, "startTime")));
            return obj("channelID", ch, "fileList", files);
        });
    }

    /** The car whose video device the request names; offline devices are refused. */
    private static JsonObject device(Ctx c) {
        JsonObject car = c.st.find("cars", "videoId", s(c.b(), "videoID"));
        if (car == null || o(car, "video").size() == 0) throw new Fail(404, "视频设备不存在");
        if (n(o(car, "video"), "online") != 1) throw new Fail(503, "设备不在线");
        long ch = n(c.b(), "channelID");
        if (ch > 0 && !strs(a(o(car, "video"), "channels")).contains(String.valueOf(ch))) throw new Fail(404, "通道不存在");
        return car;
    }

    private static JsonObject play(Ctx c, String kind) {
        JsonObject car = device(c);
        String key = UUID.randomUUID().toString();
        String host = "127.0.0.1:" + c.be.port(), name = s(car, "videoId") + "_" + n(c.b(), "channelID");
        String url = switch ((int) n(c.b(), "urlType")) {
            case 1 -> "rtmp://" + host + "/" + kind + "/" + name;
            case 2 -> "http://" + host + "/" + kind + "/" + name + ".m3u8";
            case 3 -> "ws://" + host + "/" + kind + "/" + name + ".flv";
            case 4 -> "rtsp://" + host + "/" + kind + "/" + name;
            default -> "http://" + host + "/" + kind + "/" + name + ".flv";
        };
        c.st.get("videoSessions").add(key, obj("url", url, "videoID", s(car, "videoId"), "channelID", n(c.b(), "channelID"), "kind", kind,
                "startTime", n(c.b(), "startTime"), "endTime", n(c.b(), "endTime")));
        return obj("url", url, "sessionKey", key);
    }

    private static JsonObject talk(Ctx c, String kind) {
        JsonObject car = device(c);
        String key = UUID.randomUUID().toString();
        String url = c.be.audio.url(kind + "/" + s(car, "videoId"), key);
        c.st.get("videoSessions").add(key, obj("url", url, "videoID", s(car, "videoId"), "kind", kind, "alarmHandleGUID", s(c.b(), "alarmHandleGUID")));
        return obj("url", url, "sessionKey", key);
    }

    private static JsonObject upload(Ctx c) {
        JsonObject up = c.st.find("uploads", "fileGUID", s(c.b(), "fileGUID"));
        if (up == null) throw new Fail(404, "文件不存在");
        return up;
    }
}
