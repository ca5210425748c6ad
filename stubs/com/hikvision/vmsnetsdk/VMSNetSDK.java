// Stand-in for the Hikvision VMS SDK (com.hikvision.vmsnetsdk.VMSNetSDK): each platform call is an HTTP post to the
// platform address it is given (host:port, with or without /msp; http://... for record queries), sent where the
// backend.base setting points (the backend stand-in's video-platform part, stubs/backend/VmsApi). A call fails with the
// platform's error code (a wrong session, an unknown id), or NET_ERROR when the platform takes no connection.
package com.hikvision.vmsnetsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.BackendBase;

public class VMSNetSDK {
    /** The stand-in's error code: the platform could not be reached. */
    public static final int NET_ERROR = -1;

    private static final VMSNetSDK INSTANCE = new VMSNetSDK();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final String NCG_TIME = "yyyyMMdd'T'HHmmss'Z'";
    private final OkHttpClient http = new OkHttpClient.Builder().addInterceptor(BackendBase.INSTANCE)
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    /** The platform address of each session, for the calls that name none. */
    private final Map<String, String> platforms = new ConcurrentHashMap<>();
    private volatile int lastErrorCode, magVersion;

    public static VMSNetSDK getInstance() { return INSTANCE; }

    /** Posts the fields to route at the platform address; the answer, or null (lastErrorCode set). */
    private JsonObject call(String servAddr, String route, Object... kv) {
        HttpUrl url = servAddr == null ? null : HttpUrl.parse((servAddr.startsWith("http") ? servAddr : "http://" + servAddr).replaceAll("/+$", "") + "/" + route);
        if (url == null) {
            lastErrorCode = NET_ERROR;
            return null;
        }
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) body.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        try (Response response = http.newCall(new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build()).execute()) {
            JsonObject out = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int code = out.has("code") ? out.get("code").getAsInt() : NET_ERROR;
            if (code == 200) return out;
            lastErrorCode = code;
        } catch (Exception e) {
            lastErrorCode = NET_ERROR;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public boolean login(String servAddr, String userName, String password, int lineType, String macAddress, int clientType, ServInfo servInfo) {
        JsonObject out = call(servAddr, "vmsLogin", "userName", userName, "password", password, "lineType", lineType, "macAddress", macAddress, "clientType", clientType);
        if (out == null) return false;
        servInfo.sessionID = str(out, "sessionID");
        servInfo.magServer = new MAGServer(str(out, "magHost"), out.get("magPort").getAsInt(), str(out, "magHttpHead"));
        servInfo.newPlatform = out.get("newPlatform").getAsBoolean();
        servInfo.tokenVerify = out.get("tokenVerify").getAsBoolean();
        servInfo.internet = out.get("internet").getAsBoolean();
        magVersion = out.get("magVersion").getAsInt();
        platforms.put(servInfo.sessionID, servAddr);
        return true;
    }

    public boolean getCameraInfoEx(String servAddr, String sessionID, String cameraID, CameraInfoEx cameraInfoEx) {
        JsonObject out = call(servAddr, "vmsCameraInfo", "sessionID", sessionID, "cameraID", cameraID);
        if (out == null) return false;
        cameraInfoEx.setId(str(out, "id"));
        cameraInfoEx.name = str(out, "name");
        cameraInfoEx.deviceId = str(out, "deviceId");
        cameraInfoEx.channelNo = out.get("channelNo").getAsInt();
        cameraInfoEx.online = out.get("online").getAsBoolean();
        cameraInfoEx.setDeviceNetId(out.get("deviceNetId").getAsInt());
        cameraInfoEx.setCascadeFlag(out.get("cascadeFlag").getAsInt());
        cameraInfoEx.getRecordPos().clear();
        for (JsonElement pos : out.getAsJsonArray("recordPos")) cameraInfoEx.getRecordPos().add(pos.getAsInt());
        return true;
    }

    public boolean getDeviceInfo(String servAddr, String sessionID, String deviceID, DeviceInfo deviceInfo) {
        JsonObject out = call(servAddr, "vmsDeviceInfo", "sessionID", sessionID, "deviceID", deviceID);
        if (out == null) return false;
        deviceInfo.setDeviceName(str(out, "deviceName"));
        deviceInfo.setLoginName(str(out, "loginName"));
        deviceInfo.setLoginPsw(str(out, "loginPsw"));
        return true;
    }

    public boolean getRealPlayURL(String servAddr, String sessionID, String cameraID, int streamType, RealPlayURL realPlayURL) {
        JsonObject out = call(servAddr, "vmsRealPlayUrl", "sessionID", sessionID, "cameraID", cameraID, "streamType", streamType);
        if (out == null) return false;
        realPlayURL.setUrl1(str(out, "url1"));
        realPlayURL.setUrl2(str(out, "url2"));
        return true;
    }

    /** A play token, or null when none could be had. */
    public String getPlayToken(String sessionID) {
        String servAddr = sessionID == null ? null : platforms.get(sessionID);
        JsonObject out = call(servAddr, "vmsPlayToken", "sessionID", sessionID);
        return out == null ? null : str(out, "token");
    }

    public boolean queryCameraRecord(String servHeadAddr, String sessionID, String cameraID, String recordType, String recordPos,
                                     ABS_TIME startTime, ABS_TIME endTime, RecordInfo recordInfo) {
        return queryRecord(servHeadAddr, sessionID, cameraID, recordType, recordPos, millis(startTime), millis(endTime), recordInfo);
    }

    public boolean queryNcgCameraRecord(String servHeadAddr, String sessionID, String cameraID, int recordType, int recordPos,
                                        String startTime, String endTime, RecordInfo recordInfo) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(NCG_TIME);
            return queryRecord(servHeadAddr, sessionID, cameraID, String.valueOf(recordType), String.valueOf(recordPos),
                    f.parse(startTime).getTime(), f.parse(endTime).getTime(), recordInfo);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean queryRecord(String servHeadAddr, String sessionID, String cameraID, String recordType, String recordPos, long from, long to,
                                RecordInfo recordInfo) {
        JsonObject out = call(servHeadAddr, "vmsCameraRecord", "sessionID", sessionID, "cameraID", cameraID, "recordType", recordType,
                "recordPos", recordPos, "from", from, "to", to);
        if (out == null) return false;
        SimpleDateFormat ncg = new SimpleDateFormat(NCG_TIME);
        for (JsonElement e : out.getAsJsonArray("segments")) {
            JsonObject s = e.getAsJsonObject();
            RecordSegment segment = new RecordSegment();
            segment.startTime = absTime(s.get("start").getAsLong());
            segment.endTime = absTime(s.get("end").getAsLong());
            segment.playUrl = str(s, "playUrl");
            segment.ncg_startTime = ncg.format(new Date(s.get("start").getAsLong()));
            segment.ncg_endTime = ncg.format(new Date(s.get("end").getAsLong()));
            recordInfo.recSegmentList.add(segment);
        }
        recordInfo.segmentCount = recordInfo.recSegmentList.size();
        recordInfo.segmentListPlayUrl = str(out, "segmentListPlayUrl");
        recordInfo.isRecvAll = true;
        return true;
    }

    private static long millis(ABS_TIME t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.dwYear, t.dwMonth, t.dwDay, t.dwHour, t.dwMinute, t.dwSecond);
        return c.getTimeInMillis();
    }

    private static ABS_TIME absTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new ABS_TIME(c);
    }

    /** The MAG version of the last platform reached; 0 when none was. */
    public int isNewMagVersion() { return magVersion; }

    public int getLastErrorCode() { return lastErrorCode; }

    /**
     * Empty body that ignores its flag, so this stub never writes an SDK log, whereas the SDK's
     * openLog switches its own logging.
     */
    public void openLog(boolean open) {
    }
}
