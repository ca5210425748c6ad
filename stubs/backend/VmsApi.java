// Stand-in for the Hikvision video platform (VMS/MSP) that the VMSNetSDK stand-in calls (backend stand-in, see Backend):
// login (a session id), camera and device info, real-play URL, play token and record queries, from the store: the
// cameras (<videoId>_<channel>) and devices (videoId) of the cars whose video device type is HK..., and their
// recordings per camera, clipped to the day asked. Answers {code: 200, ...}; 162 for a wrong session, 404 for an
// unknown id. Stream URLs point back at this host (its media gateway); nothing is streamed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.*;
import static backend.Store.*;

final class VmsApi {
    private VmsApi() {
    }

    static void register(Map<String, Handler> m) {
        m.put("vmsLogin", c -> {
            String sid = UUID.randomUUID().toString().replace("-", "");
            c.st.add("vmsSessions", obj("sessionID", sid, "userName", s(c.b(), "userName"), "token", ""));
            return obj("sessionID", sid, "magHost", "127.0.0.1", "magPort", c.be.port(), "magHttpHead", c.be.baseUrl(), "magVersion", 1,
                    "newPlatform", true, "tokenVerify", true, "internet", false);
        });
        m.put("vmsCameraInfo", c -> {
            JsonObject car = camera(c), v = o(car, "video");
            String id = s(c.b(), "cameraID"), no = id.substring(id.lastIndexOf('_') + 1);
            return obj("id", id, "name", s(v, "videoName") + "-通道" + no, "deviceId", s(car, "videoId"), "channelNo", Integer.parseInt(no),
                    "online", n(v, "online") == 1, "deviceNetId", 0, "cascadeFlag", 0, "recordPos", a(v, "recordPos"));
        });
        m.put("vmsDeviceInfo", c -> {
            session(c);
            for (JsonObject car : hkCars(c)) {
                JsonObject v = o(car, "video");
                if (s(car, "videoId").equals(s(c.b(), "deviceID")))
                    return obj("deviceName", s(v, "videoName"), "loginName", s(v, "loginName"), "loginPsw", s(v, "loginPsw"));
            }
            throw new Fail(404, "设备不存在");
        });
        m.put("vmsRealPlayUrl", c -> {
            camera(c);
            String url = "rtsp://127.0.0.1:" + c.be.port() + "/realplay/" + s(c.b(), "cameraID") + "?streamtype=" + n(c.b(), "streamType");
            return obj("url1", url, "url2", "");
        });
        m.put("vmsPlayToken", c -> {
            JsonObject sess = session(c);
            sess.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return obj("token", s(sess, "token"));
        });
        m.put("vmsCameraRecord", c -> { // the camera's recordings at the record position overlapping [from, to] (millis), clipped to it
            JsonObject car = camera(c);
            String id = s(c.b(), "cameraID");
            long no = Long.parseLong(id.substring(id.lastIndexOf('_') + 1)), pos = n(c.b(), "recordPos"), from = n(c.b(), "from"), to = n(c.b(), "to");
            JsonArray segments = new JsonArray();
            for (JsonObject r : c.st.where("recordings", r -> s(r, "videoId").equals(s(car, "videoId")) && n(r, "channel") == no && n(r, "memType") == pos)) {
                long a = Math.max(from, millis(s(r, "start"))), e = Math.min(to, millis(s(r, "end")));
                if (a < e) segments.add(obj("start", a, "end", e, "playUrl", "rtsp://127.0.0.1:" + c.be.port() + "/playback/" + id + "?begin=" + a + "&end=" + e));
            }
            return obj("segments", segments, "segmentListPlayUrl", "rtsp://127.0.0.1:" + c.be.port() + "/playback/" + id + "?begin=" + from + "&end=" + to);
        });
    }

    private static JsonObject session(Ctx c) {
        JsonObject sess = c.st.find("vmsSessions", "sessionID", s(c.b(), "sessionID"));
        if (sess == null) throw new Fail(162, "会话无效");
        return sess;
    }

    private static List<JsonObject> hkCars(Ctx c) {
        return c.st.where("cars", car -> s(o(o(car, "video"), "deviceType"), "value").startsWith("HK"));
    }

    /** The Hikvision car of the camera the request names (cameraID = <videoId>_<channel>). */
    private static JsonObject camera(Ctx c) {
        session(c);
        String id = s(c.b(), "cameraID");
        for (JsonObject car : hkCars(c))
            for (String no : strs(a(o(car, "video"), "channels"))) if (id.equals(s(car, "videoId") + "_" + no)) return car;
        throw new Fail(404, "监控点不存在");
    }
}
