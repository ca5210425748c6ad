// Stand-in for the fleet service's new "umcp" API handlers (backend stand-in, see Backend): one handler per path
// under /api/umcp/app/xrcl/, answering BaseNetBean envelopes (Suc/ErrCode/Info/Data/Total) from the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.imageio.ImageIO;

import static backend.Backend.*;
import static backend.Store.*;

final class NewApi {
    private NewApi() {
    }

    static void register(Map<String, Handler> m) {
        // login / register / session
        m.put("getRsaPublicKey", c -> new JsonPrimitive(c.be.publicKey()));
        m.put("login", NewApi::login);
        m.put("register", NewApi::register);
        m.put("resetPassword", c -> {
            String mobile = s(c.b(), "mobile", "phone");
            if (c.st.find("users", "mobile", mobile) == null) throw new Fail(5014, "该手机号未注册");
            // Only the mobile and its SMS code are checked here; no new password is read from the
            // body, and the user's stored password stays as it was.
            c.be.checkSms(mobile, s(c.b(), "smsCode"));
            return ok(null, 0, "密码重置成功");
        });
        m.put("logout", c -> {
            c.be.newKeys.remove(c.key);
            return ok(null, 0, "退出成功");
        });
        m.put("getSmsCode", c -> {
            String mobile = s(c.b(), "mobile", "phone"), type = s(c.b(), "type");
            boolean known = c.st.find("users", "mobile", mobile) != null;
            if (!known && (type.equals("LOGIN") || type.equals("RESET_PASSWORD"))) throw new Fail(5014, "该手机号未注册");
            if (known && type.equals("REGISTER")) throw new Fail(5016, "该手机号已注册");
            c.be.sendSms(mobile);
            return ok(null, 0, "验证码已发送");
        });
        m.put("smsLogin", c -> {
            String mobile = s(c.b(), "mobile", "phone");
            JsonObject u = c.st.find("users", "mobile", mobile);
            if (u == null) throw new Fail(5014, "该手机号未注册");
            c.be.checkSms(mobile, s(c.b(), "smsCode"));
            return session(c, u, true);
        });
        m.put("authLogin", c -> {
            String id = s(c.b(), "uniqueId", "key", "openId");
            JsonObject u = id.isEmpty() ? null : c.st.find("users", "openId", id);
            if (u == null) throw new Fail(5014, "该微信未绑定账号");
            return session(c, u, true);
        });
        // user
        m.put("user/getInfo", c -> loginInfo(c, c.user, null, false));
        m.put("user/authMobile", c -> {
            String mobile = s(c.b(), "sourceMobile", "mobile");
            c.be.checkSms(mobile, s(c.b(), "sourceSmsCode", "smsCode"));
            c.user.addProperty("mobile", mobile);
            return ok(null, 0, "手机号认证成功");
        });
        m.put("user/mobileCheck", c -> {
            c.be.checkSms(s(c.b(), "mobile"), s(c.b(), "smsCode"));
            return ok(null, 0, "验证成功");
        });
        Handler setPassword = c -> {
            String pwd = c.be.decrypt(s(c.b(), "password"));
            if (pwd == null || pwd.isEmpty()) throw new Fail(5004, "密码格式错误");
            c.be.checkSms(s(c.user, "mobile"), s(c.b(), "smsCode"));
            c.user.addProperty("password", pwd);
            c.user.addProperty("weakPassword", false);
            return ok(null, 0, "密码修改成功");
        };
        m.put("user/setPassword", setPassword);
        m.put("user/modifyPassword", setPassword);
        m.put("user/bindLoginType", c -> {
            c.user.addProperty("openId", s(c.b(), "uniqueId", "openId"));
            return ok(null, 0, "绑定成功");
        });

        // cars / GPS / track
        m.put("car/getList", c -> {
            JsonObject b = c.b();
            List<String> soid = strs(a(b, "soid")), sguid = strs(a(b, "sguid")), vehicle = strs(a(b, "vehicle"));
            String company = s(o(b, "company"), "key");
            return arr(c.cars().stream().filter(car -> (soid.isEmpty() || soid.contains(s(car, "soid")))
                    && (sguid.isEmpty() || sguid.contains(s(car, "guid"))) && (vehicle.isEmpty() || vehicle.contains(s(car, "carBrand")))
                    && (company.isEmpty() || company.equals(s(o(car, "enterprise"), "key")) || company.equals(s(c.st.get("company"), "guid")))).toList());
        });
        m.put("car/getLastData", c -> {
            List<String> signs = strs(a(c.b(), "terminalSign")), vehicle = strs(a(c.b(), "vehicle"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject car : c.cars()) {
                if (!signs.contains(s(car, "terminalSign")) && !vehicle.contains(s(car, "carBrand"))) continue;
                JsonObject g = c.st.find("gps", "soid", s(car, "soid"));
                if (g != null) out.add(pack(g, car));
            }
            return arr(out);
        });
        m.put("car/getAddress", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : c.items()) {
                JsonObject near = nearest(c.st, n(q, "lat", "latitude"), n(q, "lon", "lng", "longitude"));
                out.add(obj("id", n(q, "id"), "address", near != null ? s(near, "address") : coords(n(q, "lat"), n(q, "lon")),
                        "administrative", near != null ? s(near, "administrative") : ""));
            }
            return arr(out);
        });
        m.put("car/getTrajectoryKey", c -> {
            JsonObject b = c.b();
            JsonObject car = has(b, "soid") ? c.car("soid", s(b, "soid")) : has(b, "terminalSign") ? c.car("terminalSign", s(b, "terminalSign")) : c.car("carBrand", s(b, "vehicle"));
            if (car == null) throw new Fail(404, "车辆不存在");
            List<JsonObject> pts = track(c.st, s(car, "soid"), s(b, "from", "startTime"), s(b, "to", "endTime"));
            long rows = n(b, "returnRow");
            if (rows > 0 && pts.size() > rows) pts = pts.subList(0, (int) rows);
            String stop = s(b, "isCarStop");
            boolean withStops = stop.equals("YES") || stop.equals("1") || stop.equalsIgnoreCase("true");
            List<JsonObject> stops = objs(stops(pts)), out = new ArrayList<>();
            for (JsonObject p : pts) { // a point where the car stops carries that stop
                JsonObject x = pack(p, car);
                if (withStops) x.add("carStop", arr(stops.stream().filter(st -> s(st, "startTime").equals(s(p, "gpstime"))).toList()));
                out.add(x);
            }
            String key = UUID.randomUUID().toString(); // the points are read with this key through car/recData
            c.st.add("trajectories", obj("key", key, "points", arr(out)));
            return new JsonPrimitive(key);
        });
        m.put("car/recData", c -> { // the next page of a trajectory key's points; an empty page once all are read
            JsonObject t = c.st.find("trajectories", "key", s(c.b(), "key"));
            JsonArray points = t == null ? new JsonArray() : a(t, "points"), page = new JsonArray();
            while (points.size() > 0 && page.size() < 500) page.add(points.remove(0));
            return page;
        });
        m.put("car/getTripData", c -> {
            JsonObject b = c.b();
            String soid = s(o(b, "data"), "soid");
            if (c.car("soid", soid) == null) throw new Fail(404, "车辆不存在");
            return trip(track(c.st, soid, s(b, "startTime"), s(b, "endTime")), soid, false);
        });
        m.put("car/getEquipTerminal", c -> a(carByGuid(c), "terminals"));
        m.put("car/getVideoInfo", c -> {
            JsonObject car = carByGuid(c), v = o(car, "video");
            if (v.size() == 0) throw new Fail(404, "车辆未安装视频设备");
            JsonArray ch = new JsonArray();
            for (String no : strs(a(v, "channels"))) // Channel: cn = camera id and its server address (empty: serverIp:serverPort)
                ch.add(obj("channelType", obj("key", "VIDEO", "value", "视频通道"), "cn", obj("key", s(car, "videoId") + "_" + no, "value", s(v, "platform")),
                        "name", "通道" + no, "number", Integer.parseInt(no)));
            // The video server handed out is always this process itself (loopback host and its own
            // port), whatever the car's video record names, so the app's later video calls land on
            // the VIDEO routes of the same Backend.
            return obj("videoId", s(car, "videoId"), "videoCode", s(v, "videoCode"), "videoName", s(v, "videoName"), "serverIp", "http://127.0.0.1",
                    "serverPort", c.be.port(), "channel", ch, "counts", ch.size(), "deviceType", o(v, "deviceType"), "attribute", "", "remark", "");
        });
        m.put("car/getAuthInfo", c -> {
            JsonObject car = carByGuid(c), d = a(car, "drivers").size() > 0 ? a(car, "drivers").get(0).getAsJsonObject() : new JsonObject();
            JsonArray au = a(car, "authentic");
            // AuthInfo and License read from one text: the car's data, then its latest certification request's data and licence
            JsonObject x = obj("guid", s(car, "guid"), "carId", n(car, "carId"), "carBrand", s(car, "carBrand"), "authentic", au, "enterprise", o(car, "enterprise"),
                    "brandColor", dictItem(c.st, "CPYS1", s(car, "carColor")), "contract", s(d, "personName"), "contractPhone", s(d, "personPhone"),
                    "carOwner", s(o(car, "enterprise"), "value"), "carVin", s(car, "vin"), "engineNum", s(car, "engineNum"), "model", s(car, "model"),
                    "carType", dictItem(c.st, "XSZLX", s(car, "model")), "remark", "");
            List<JsonObject> reqs = c.st.where("authRequests", r -> s(r, "type").equals("authCar") && r.toString().contains(s(car, "guid")));
            if (!reqs.isEmpty()) {
                JsonObject data = o(reqs.get(reqs.size() - 1), "data");
                for (JsonObject part : List.of(data, o(data, "license")))
                    for (var e : part.entrySet()) if (!e.getValue().isJsonNull()) x.add(e.getKey(), e.getValue());
            }
            return ok(new JsonPrimitive(x.toString()), 0, au.size() == 0 ? "未认证" : s(au.get(0).getAsJsonObject(), "value"));
        });

        // drivers
        m.put("driver/getList", c -> {
            List<String> guids = strs(a(c.b(), "personGuids"));
            return arr(c.st.where("drivers", d -> guids.contains(s(d, "guid"))));
        });
        m.put("driver/getDrivers", c -> arr(c.st.where("drivers", d -> n(d, "companyId") == n(c.user, "companyId"))));
        m.put("driver/getDriverDetail", c -> {
            JsonObject d = c.st.find("drivers", "guid", s(c.b(), "guid"));
            if (d == null) throw new Fail(404, "驾驶员不存在");
            return obj("code", s(d, "guid"), "name", s(d, "name"), "mobile", s(d, "mobile"), "status", s(d, "isCertification"),
                    "authentic", a(d, "authentic"), "companyId", n(d, "companyId"),
                    "driver", obj("name", s(d, "name"), "mobile", s(d, "mobile"), "sex", dictItem(c.st, "SEX", s(d, "sex")), "drivingLicenseNO", s(d, "drivingLicenseNO"),
                            "permittedVehicleType", s(d, "permittedVehicleType"), "issueDate", s(d, "issueDate"), "effectiveDate", s(d, "effectiveDate"),
                            "approvedModel", dictItem(c.st, "JZLX", s(d, "permittedVehicleType")), "no", s(d, "drivingLicenseNO"),
                            "birthday", s(d, "birthday"), "firstTime", s(d, "firstTime"), "validTerm", s(d, "effectiveDate"), "rowGuid", s(d, "guid"),
                            "certificateCompany", s(d, "certificateCompany"), "nationality", s(d, "nationality"), "address", s(d, "address")));
        });

        // alarms
        m.put("alarm/getList", c -> {
            JsonObject b = c.b(), q = o(b, "data");
            List<String> guids = new ArrayList<>();
            for (JsonObject g : objs(a(q, "list", "alarmGuidParam"))) guids.add(s(g, "alarmGUID"));
            List<String> soids = strs(a(q, "soids", "soid")), items = strs(a(q, "alarmItemIds")), ranks = strs(a(q, "alarmRanks"));
            String status = s(q, "status"), end = s(q, "endStatus"), from = s(b, "startTime"), to = s(b, "endTime");
            List<String> mine = c.cars().stream().map(x -> s(x, "soid")).toList();
            List<JsonObject> l = new ArrayList<>(c.st.where("alarms", al -> mine.contains(s(al, "soid")) && (guids.isEmpty() ? (soids.isEmpty() || soids.contains(s(al, "soid")))
                    && (items.isEmpty() || items.contains(s(al, "alarmItemID"))) && (ranks.isEmpty() || ranks.contains(s(al, "alarmRank")))
                    && (status.isEmpty() || status.equals(s(al, "personHandleStatus").equals("YES") ? "PROCESSED" : "UNTREATED")) && within(s(al, "alarmTime"), from, to)
                    && (end.isEmpty() || end.equals(has(al, "endTime") ? "RELEASED" : "UNRELEASED")) // an alarm without end time still runs
                    : guids.contains(s(al, "alarmGUID")))));
            l.sort(Comparator.comparing((JsonObject al) -> s(al, "alarmTime")).reversed());
            Set<String> cars = new HashSet<>();
            if (s(q, "etype").equals("GROUP")) l.removeIf(al -> !cars.add(s(al, "soid"))); // the latest alarm of each car
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject al : page(l, n(b, "pageIndex"), n(b, "pageSize"))) {
                JsonObject x = copy(al);
                JsonObject car = c.car("soid", s(al, "soid"));
                x.add("carDrivers", car == null ? new JsonArray() : a(car, "drivers"));
                out.add(x);
            }
            return ok(arr(out), l.size(), null);
        });
        m.put("alarm/getHandleList", c -> {
            List<String> guids = new ArrayList<>();
            for (JsonObject g : objs(a(c.b(), "guidParamList"))) guids.add(s(g, "alarmGUID"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : c.st.where("alarmHandles", h -> guids.contains(s(h, "alarmGUID")))) {
                JsonObject x = copy(h);
                JsonObject ref = obj("handleGuid", s(h, "recordGUID"), "vehicleID", s(o(c.car("soid", s(h, "soid"))), "videoId"));
                x.add("handle", ref);
                x.add("alarmVoiceFile", arr(c.st.where("voiceFiles", v -> s(v, "alarmHandleGUID").equals(s(h, "recordGUID")))));
                out.add(x);
            }
            return arr(out);
        });
        m.put("alarm/getVoiceFile", c -> {
            List<String> ids = new ArrayList<>();
            for (JsonObject q : c.items()) ids.add(s(q, "guid", "handleID"));
            return arr(c.st.where("voiceFiles", v -> ids.contains(s(v, "alarmHandleGUID"))));
        });
        m.put("alarm/handle", c -> {
            JsonObject b = c.b();
            JsonObject al = c.st.find("alarms", "alarmGUID", s(b, "alarmGuid", "alarmGUID"));
            if (al == null) throw new Fail(404, "报警不存在");
            String rec = has(b, "recordGUID") ? s(b, "recordGUID") : "hr-" + UUID.randomUUID();
            JsonObject h = c.st.add("alarmHandles", obj("recordGUID", rec, "alarmGUID", s(al, "alarmGUID"), "alarmID", n(al, "alarmID"), "alarmItemID", n(al, "alarmItemID"),
                    "alarmRank", s(al, "alarmRank"), "alarmTime", s(al, "alarmTime"), "soid", n(al, "soid"), "carID", n(al, "carID"), "companyID", n(al, "companyID"),
                    "departID", n(al, "departID"), "handlePerson", s(c.user, "name"), "personID", n(c.user, "logId"), "handlePersonType", n(b, "handlePersonType"),
                    "handleTime", now(), "content", s(b, "content"), "result", s(b, "result"), "status", "PROCESSED", "noticeType", s(b, "noticeType"),
                    "noticeContent", s(b, "noticeContent"), "listNotice", new JsonArray(), "remarkPath", "", "eventPath", "", "handlePath", ""));
            for (String t : s(b, "noticeType").split(",")) { // one Notice per notice type sent
                if (t.isBlank()) continue;
                JsonObject nt = obj("id", h.getAsJsonArray("listNotice").size() + 1, "noticeRecordGUID", "nr-" + UUID.randomUUID(), "noticeType", t.trim(),
                        "noticeContent", s(b, "noticeContent"), "content", s(b, "noticeContent"));
                for (String k : new String[]{"recordGUID", "alarmGUID", "alarmID", "alarmItemID", "alarmRank", "alarmTime", "soid", "carID", "companyID", "departID",
                        "handlePerson", "personID", "handleTime"}) nt.add(k, h.get(k));
                h.getAsJsonArray("listNotice").add(nt);
            }
            al.addProperty("personHandleStatus", "YES");
            return ok(null, 0, "处理成功");
        });

        // certification / images / OCR
        for (String t : new String[]{"authCar", "authCompany", "authDriver"}) {
            m.put("auth/" + t, c -> {
                JsonObject req = copy(c.b());
                req.addProperty("guid", "ar-" + UUID.randomUUID());
                req.addProperty("type", t);
                req.addProperty("status", "AUDITING");
                req.addProperty("addTime", now());
                req.addProperty("userGuid", s(c.user, "guid"));
                c.st.add("authRequests", req);
                for (JsonObject img : objs(a(req, "imageList"))) // images uploaded before (upload/image) stay as stored
                    if (!has(img, "imgUrl") || c.st.find("images", "imgUrl", s(img, "imgUrl")) == null) saveImage(c.st, img);
                return ok(null, 0, "提交成功，等待审核");
            });
        }
        m.put("auth/getDict", c -> {
            List<String> codes = c.body != null && c.body.isJsonArray() ? strs(c.body.getAsJsonArray()) : List.of();
            return arr(c.st.where("dicts", d -> codes.contains(s(d, "code"))));
        });
        m.put("auth/getImage", c -> {
            JsonObject img = c.st.find("images", "imgUrl", s(c.b(), "imgUrl"));
            if (img == null) throw new Fail(404, "图片不存在");
            return new JsonPrimitive(s(img, "imgContent"));
        });
        m.put("auth/getImageList", c -> {
            String key = s(c.b(), "objectGuid"); // an object's own images, and those of the certification requests naming it (company key, driver or car guid)
            Set<String> urls = new HashSet<>();
            for (JsonObject r : c.st.where("authRequests", r -> !key.isEmpty() && o(r, "data").toString().contains("\"" + key + "\"")))
                for (JsonObject img : objs(a(r, "imageList"))) urls.add(s(img, "imgUrl"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject img : c.st.where("images", i -> s(i, "objectGuid").equals(key) || urls.contains(s(i, "imgUrl")))) {
                JsonObject x = copy(img);
                x.addProperty("imageData", s(img, "imgContent"));
                out.add(x);
            }
            return arr(out);
        });
        m.put("auth/getOCR", c -> {
            String type = s(c.b(), "imageType"); // the seed's recognised text of this kind of image (and side: face 0 front, 1 back)
            JsonObject ocr = c.st.get("ocr"), r = o(ocr, type + "/" + s(c.b(), "face"), type), out = new JsonObject();
            if (r.size() == 0) throw new Fail(404, "无法识别该图片");
            for (var e : r.entrySet()) out.add(e.getKey(), e.getValue().isJsonPrimitive() ? obj("words", e.getValue()) : e.getValue());
            return new JsonPrimitive(out.toString());
        });
        m.put("auth/listWorkOrder", c -> {
            List<JsonObject> l = c.st.where("authRequests", r -> s(r, "userGuid").equals(s(c.user, "guid")));
            return ok(arr(page(l, n(c.b(), "pageIndex"), n(c.b(), "pageSize"))), l.size(), null);
        });
        m.put("auth/uploadImages", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject img : c.items()) out.add(saveImage(c.st, copy(img)));
            return arr(out);
        });
        m.put("upload/image", c -> new JsonPrimitive(s(saveImage(c.st, copy(c.b())), "imgUrl")));

        // acceptance / after-sales / enterprise / report
        m.put("acceptance/checkAudit", c -> {
            JsonObject car = c.car("guid", s(c.b(), "sguid"));
            if (car == null) throw new Fail(404, "车辆不存在");
            return ok(new JsonPrimitive(s(car, "serviceStatus")), 0, s(car, "serviceNode"));
        });
        m.put("acceptance/dealTempOpen", c -> {
            JsonObject car = c.car("guid", s(c.b(), "sguid"));
            if (car == null) throw new Fail(404, "车辆不存在");
            long days = Math.max(1, n(c.b(), "tempDay"));
            String end = time(System.currentTimeMillis() + days * 86_400_000L).substring(0, 10);
            car.addProperty("serviceStatus", "TEMPORARILY");
            car.addProperty("tempDays", days);
            car.addProperty("tempEnd", end);
            car.addProperty("serviceDate", end);
            return ok(null, 0, "临时开通成功");
        });
        m.put("aftersale/getCarFromInfo", c -> {
            JsonObject b = c.b(), q = o(b, "data");
            List<JsonObject> l = c.st.where("carForms", f -> (!has(q, "carBrand") || s(f, "carBrand").contains(s(q, "carBrand")))
                    && (!has(q, "guid") || s(f, "guid").equals(s(q, "guid"))));
            return ok(arr(page(l, n(b, "pageIndex"), n(b, "pageSize"))), l.size(), null);
        });
        m.put("enterprise/getCompany", c -> {
            String guid = s(c.b(), "guid");
            JsonObject e = c.st.find("enterprises", "guid", guid), co = c.st.get("company");
            if (e == null && guid.equals(s(co, "guid"))) { // the login company: its filed enterprise record under its own key
                JsonObject f = c.st.find("enterprises", "companyId", s(co, "id"));
                if (f != null) {
                    e = copy(f);
                    e.addProperty("guid", guid);
                    e.addProperty("code", guid);
                }
            }
            if (e == null) throw new Fail(404, "企业不存在");
            return e;
        });
        m.put("enterprise/getCompanyList", c -> { // the login company (its authentication, its platform code as source), then the filed enterprises
            JsonObject co = c.st.get("company");
            List<JsonObject> l = new ArrayList<>(List.of(obj("guid", s(co, "guid"), "code", s(co, "guid"), "name", s(co, "name"), "companyId", n(co, "id"),
                    "authentic", a(co, "authentic"), "source", s(co, "platCode"), "address", s(co, "address"), "tel", s(co, "telephone"))));
            l.addAll(c.st.all("enterprises"));
            return arr(l);
        });
        m.put("report/getReportForm", c -> {
            JsonObject b = c.b(), q = o(b, "data");
            return report(reportRows(c, s(q, "type"), strs(a(q, "soid")), s(b, "startTime"), s(b, "endTime")), n(b, "pageIndex"), n(b, "pageSize"));
        });

        // pay
        m.put("pay/getFeeCarList", c -> {
            JsonObject b = c.b();
            List<String> st = strs(a(b, "serviceStatusList")), soid = strs(a(b, "soid")), vehicle = strs(a(b, "vehicle"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject car : c.cars())
                if ((st.isEmpty() || st.contains(s(car, "serviceStatus"))) && (soid.isEmpty() || soid.contains(s(car, "soid")))
                        && (vehicle.isEmpty() || vehicle.contains(s(car, "carBrand")))) out.add(feeCar(car));
            return arr(out);
        });
        m.put("pay/getCount", c -> {
            String month = now().substring(0, 7);
            List<JsonObject> cars = c.cars();
            return obj("allCarCount", cars.size(), "currentMonthCount", cars.stream().filter(x -> s(x, "serviceDate").startsWith(month)).count(),
                    "obligationCount", c.st.where("orders", x -> s(x, "status").equals("OBLIGATION")).size());
        });
        m.put("pay/getPayQrCode", c -> { // the QR code (base64 PNG) that pays the order
            String no = s(c.b(), "guid");
            JsonObject x = c.st.find("orders", "outSkdNo", no);
            if (x == null) throw new Fail(404, "订单不存在");
            if (!s(x, "status").equals("OBLIGATION")) throw new Fail(400, "订单已支付或已关闭");
            // Only a payment record marked UNPAID is stored; the order itself stays OBLIGATION
            // after this call, and nothing here pays it when the QR code is scanned.
            c.st.add("payments", obj("orderNo", no, "payType", "QR_CODE", "amount", paidAmount(x), "status", "UNPAID", "time", now()));
            return new JsonPrimitive(qrPng(c.be.baseUrl() + "/pay/qr?order=" + no));
        });
        m.put("pay/saveOrder", c -> {
            JsonObject b = c.b();
            JsonArray fee = a(b, "feeCarOrders");
            if (fee.size() == 0) throw new Fail(400, "请选择缴费车辆");
            String no = "FO" + System.currentTimeMillis();
            JsonObject company = c.st.get("company");
            JsonObject kv = obj("key", s(company, "guid"), "value", s(company, "name"));
            for (JsonObject f : objs(fee)) f.addProperty("outTradeNo", no);
            String type = s(b, "orderType");
            c.st.add("orders", obj("outSkdNo", no, "status", "OBLIGATION", "addTime", now(), "completeTime", "", "companyGuid", s(b, "companyGuid"),
                    "invoiced", false, "enterprise", kv, "enterpriseNode", kv, "node", obj("key", "", "value", ""), "custom", kv,
                    "addUser", obj("key", s(c.user, "guid"), "value", s(c.user, "name")),
                    "source", type.equals("NEW") ? obj("key", "1", "value", "销售入网") : obj("key", "2", "value", "车辆续费"),
                    "notModify", false, "availableAmount", 0.0, "feeCarInfos", fee, "platCode", s(b, "platCode")));
            return ok(new JsonPrimitive(no), 0, "订单已生成");
        });
        m.put("pay/getOrder", c -> {
            JsonObject b = c.b();
            String status = s(b, "status"), no = s(b, "orderNo"), company = s(b, "companyGuid");
            List<JsonObject> l = new ArrayList<>(c.st.where("orders", x -> (no.isEmpty() || s(x, "outSkdNo").equals(no))
                    && (company.isEmpty() || s(x, "companyGuid").equals(company)) && orderStatusMatches(x, status)));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "addTime")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : page(l, n(b, "pageIndex"), n(b, "pageSize"))) { // a paid order not yet invoiced can be invoiced for what was paid
                JsonObject y = copy(x);
                y.addProperty("availableAmount", orderStatusMatches(x, "NOT_INVOICED") ? paidAmount(x) : 0.0);
                out.add(y);
            }
            return ok(arr(out), l.size(), null);
        });
        m.put("pay/closeOrder", c -> {
            JsonObject x = c.st.find("orders", "outSkdNo", s(c.b(), "guid"));
            if (x == null) throw new Fail(404, "订单不存在");
            if (!s(x, "status").equals("OBLIGATION")) throw new Fail(400, "订单不可关闭");
            x.addProperty("status", "CANCEL");
            return ok(null, 0, "订单已关闭");
        });

        // bills (issued invoices) and invoice titles
        m.put("bill/getList", c -> {
            JsonObject b = c.b();
            List<JsonObject> l = new ArrayList<>(c.st.where("bills", x -> !has(b, "guid") || s(x, "guid").equals(s(b, "guid"))));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "time")).reversed());
            return ok(arr(page(l, n(b, "index"), n(b, "size"))), l.size(), null);
        });
        m.put("bill/getDetail", c -> {
            JsonObject x = c.st.find("bills", "guid", s(c.b(), "guid"));
            if (x == null) throw new Fail(404, "发票不存在");
            return billDetail(c.st, x);
        });
        m.put("bill/saveBill", c -> {
            saveBill(c.st, c.b(), s(c.user, "name"));
            return ok(null, 0, "提交成功");
        });
        m.put("bill/getInvoiceList", c -> {
            JsonObject b = c.b();
            List<JsonObject> l = c.st.where("invoiceTitles", x -> !has(b, "guid") || s(x, "guid").equals(s(b, "guid")));
            return ok(arr(page(l, n(b, "index"), n(b, "size"))), l.size(), null);
        });
        m.put("bill/deleteBill", c -> {
            String guid = s(c.b(), "guid", "rowGuid");
            if (!c.st.remove("invoiceTitles", "guid", guid) && !c.st.remove("bills", "guid", guid)) throw new Fail(404, "记录不存在");
            return ok(null, 0, "删除成功");
        });
    }

    /** Report rows of the user's cars of a type (all types if empty), for the given cars (all if empty), starting in [from, to]. */
    static List<JsonObject> reportRows(Ctx c, String type, List<String> soids, String from, String to) {
        List<String> mine = c.cars().stream().map(x -> s(x, "soid")).toList();
        return c.st.where("reportRows", r -> mine.contains(s(r, "soid")) && (type.isEmpty() || type.equals(s(r, "type")))
                && (soids.isEmpty() || soids.contains(s(r, "soid"))) && within(s(r, "being"), from, to));
    }

    /** A report answer: the page, Total, and code 1 (rows) or 0 (none). */
    static JsonObject report(List<JsonObject> rows, long pageIndex, long pageSize) {
        JsonObject out = ok(arr(page(rows, pageIndex, pageSize)), rows.size(), rows.isEmpty() ? "暂无数据" : null);
        out.addProperty("code", rows.isEmpty() ? 0 : 1);
        return out;
    }

    // ---- login ----

    private static JsonElement login(Ctx c) {
        JsonObject b = c.b();
        String name = s(b, "loginName", "userName", "phone", "mobile");
        String pwd = c.be.decrypt(s(b, "loginKey", "pwd", "password", "ticket"));
        JsonObject u = c.st.find("users", "loginName", name);
        if (u == null) u = c.st.find("users", "mobile", name);
        if (u == null) throw new Fail(5005, "用户不存在");
        if (pwd == null || !pwd.equals(s(u, "password"))) throw new Fail(5006, "用户名或密码错误");
        return session(c, u, false);
    }

    private static JsonElement register(Ctx c) {
        JsonObject b = c.b();
        String mobile = s(b, "mobile", "phone");
        if (c.st.find("users", "mobile", mobile) != null) throw new Fail(5016, "该手机号已注册");
        c.be.checkSms(mobile, s(b, "smsCode"));
        JsonObject u = newUser(c.st, mobile, s(b, "name"));
        return session(c, u, true);
    }

    /** A user the server names: login name "u" + mobile, a random password. */
    static JsonObject newUser(Store st, String mobile, String name) {
        long id = 1000 + st.list("users").size() + 1;
        JsonObject company = st.get("company");
        return st.add("users", obj("loginName", "u" + mobile, "password", UUID.randomUUID().toString().substring(0, 8), "guid", "u-" + UUID.randomUUID(),
                "logId", id, "personId", "p-" + id, "name", name.isEmpty() ? mobile : name, "mobile", mobile, "email", "", "sex", "", "userType", 0,
                "userState", 1, "isAudit", "0", "weakPassword", false, "openId", "", "companyId", n(company, "id"),
                "dept", obj("key", "", "value", ""), "deptId", 0));
    }

    private static JsonObject session(Ctx c, JsonObject u, boolean withPassword) {
        if (n(u, "userState") == 0) throw new Fail(5007, "账号已停用");
        String key = c.be.newSession(c.be.newKeys, u);
        JsonObject out = ok(loginInfo(c, u, key, withPassword), 0, "登录成功");
        if (u.has("weakPassword") && u.get("weakPassword").getAsBoolean()) out.addProperty("ErrCode", 1);
        return out;
    }

    /** NewLoginInfo of a user (plus userName, and the plain password where the client logs into the old API with it). */
    static JsonObject loginInfo(Ctx c, JsonObject u, String key, boolean withPassword) {
        JsonObject company = c.st.get("company");
        JsonObject kv = obj("key", s(company, "guid"), "value", s(company, "name"));
        JsonArray menus = new JsonArray();
        List<String> codes = u.has("menus") ? strs(a(u, "menus")) : strs(a(c.st.root(), "menuCodes"));
        for (int i = 0; i < codes.size(); i++)
            menus.add(obj("rightCode", codes.get(i), "rightId", i + 1, "rightName", codes.get(i),
                    "actionList", actions(c, codes.get(i)), "parent", obj("rightCode", "", "rightId", 0, "rightName", "")));
        return obj("company", kv, "dept", o(u, "dept"), "email", s(u, "email"), "guid", s(u, "guid"), "imageUrl", s(u, "imageUrl"),
                "isAudit", s(u, "isAudit"), "loginKey", key == null ? "" : key, "loginName", s(u, "loginName"), "userName", s(u, "loginName"),
                "mobile", s(u, "mobile"), "name", s(u, "name"), "openId", s(u, "openId"), "organizeName", kv,
                "password", withPassword ? s(u, "password") : "", "personId", s(u, "personId"), "sex", s(u, "sex"),
                "userState", n(u, "userState"), "menuList", menus);
    }

    /** A right's actions: its own code and the child codes the seed's menuActions lists for it. */
    private static List<JsonObject> actions(Ctx c, String code) {
        List<JsonObject> out = new ArrayList<>(List.of(obj("optCode", code, "optName", code)));
        for (String child : strs(a(o(c.st.root(), "menuActions"), code))) out.add(obj("optCode", child, "optName", child));
        return out;
    }

    // ---- shared helpers (also used by OldApi) ----

    /** {key, value} of a dictionary entry (auth/getDict) by its name. */
    static JsonObject dictItem(Store st, String code, String name) {
        for (JsonObject d : st.where("dicts", x -> s(x, "code").equals(code)))
            for (JsonObject ch : objs(a(d, "childList"))) if (s(ch, "name").equals(name)) return obj("key", s(ch, "value"), "value", name);
        return obj("key", name, "value", name);
    }

    private static JsonObject carByGuid(Ctx c) {
        JsonObject car = c.car("guid", s(c.b(), "guid"));
        if (car == null) throw new Fail(404, "车辆不存在");
        return car;
    }

    /** A GPS record or track point in PackInfo shape (times as 6-number arrays). */
    static JsonObject pack(JsonObject p, JsonObject car) {
        JsonObject x = copy(p);
        for (String t : new String[]{"gpstime", "accTime", "lastFTime", "lastStopTime"}) x.add(t, t6(s(p, t)));
        x.addProperty("soid", n(car, "soid"));
        x.addProperty("terminalSign", s(car, "terminalSign"));
        x.addProperty("vehicle", s(car, "carBrand"));
        x.addProperty("sguid", s(car, "guid"));
        if (!x.has("address")) x.addProperty("address", "");
        return x;
    }

    /** Track points of a car within [from, to], oldest first. */
    static List<JsonObject> track(Store st, String soid, String from, String to) {
        List<JsonObject> l = new ArrayList<>(st.where("track", p -> s(p, "soid").equals(soid) && within(s(p, "gpstime"), from, to)));
        l.sort(Comparator.comparing((JsonObject p) -> s(p, "gpstime")));
        return l;
    }

    static boolean within(String time, String from, String to) {
        long t = millis(time), f = millis(from), e = millis(to);
        if (e > 0 && to.length() == 10) e += 86_399_000L;
        return (f == 0 || t >= f) && (e == 0 || t <= e);
    }

    /** Stops (runs of speed 0) as StopData. */
    static JsonArray stops(List<JsonObject> pts) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < pts.size(); i++) {
            if (n(pts.get(i), "speed") != 0) continue;
            int j = i;
            while (j + 1 < pts.size() && n(pts.get(j + 1), "speed") == 0) j++;
            String a = s(pts.get(i), "gpstime"), e = j + 1 < pts.size() ? s(pts.get(j + 1), "gpstime") : s(pts.get(j), "gpstime");
            out.add(obj("startTime", a, "endTime", e, "duration", (millis(e) - millis(a)) / 1000,
                    "stopLongitude", n(pts.get(i), "longitude"), "stopLatitude", n(pts.get(i), "latitude")));
            i = j;
        }
        return out;
    }

    /** Trip statistics over track points (TripDataInfo, or the old TripData shape when old is set). */
    static JsonObject trip(List<JsonObject> pts, String soid, boolean old) {
        long run = 0, stop = 0;
        JsonArray trails = new JsonArray();
        int start = -1;
        for (int i = 0; i < pts.size(); i++) {
            boolean moving = n(pts.get(i), "speed") > 0;
            if (i > 0) {
                long dt = (millis(s(pts.get(i), "gpstime")) - millis(s(pts.get(i - 1), "gpstime"))) / 1000;
                if (n(pts.get(i - 1), "speed") > 0) run += dt;
                else stop += dt;
            }
            if (moving && start < 0) start = i;
            if (start >= 0 && (!moving || i == pts.size() - 1)) {
                JsonObject a = pts.get(start), e = pts.get(i);
                trails.add(obj(old ? "StartTime" : "startTime", s(a, "gpstime"), old ? "EndTime" : "endTime", s(e, "gpstime"),
                        old ? "TimeLength" : "timeLength", String.valueOf((millis(s(e, "gpstime")) - millis(s(a, "gpstime"))) / 1000),
                        old ? "Mileage" : "mileage", String.format("%.1f", (n(e, "alldis") - n(a, "alldis")) / 1000.0), old ? "Address" : "address", "",
                        "begLongitude", n(a, "longitude"), "begLatitude", n(a, "latitude"), "endLongitude", n(e, "longitude"), "endLatitude", n(e, "latitude"),
                        "begJpLongitude", n(a, "longitude"), "begJpLatitude", n(a, "latitude"), "endJpLongitude", n(e, "longitude"), "endJpLatitude", n(e, "latitude")));
                start = -1;
            }
        }
        double km = pts.size() < 2 ? 0 : (n(pts.get(pts.size() - 1), "alldis") - n(pts.get(0), "alldis")) / 1000.0;
        double oil = pts.size() < 2 ? 0 : Math.abs(d(pts.get(0), "oil") - d(pts.get(pts.size() - 1), "oil"));
        String from = pts.isEmpty() ? "" : s(pts.get(0), "gpstime"), to = pts.isEmpty() ? "" : s(pts.get(pts.size() - 1), "gpstime");
        String[] k = old ? new String[]{"SOID", "From", "To", "TotalMileage", "TotalOil", "TotalRunTime", "TotalStopTime", "AverageRunSpeed", "TrailDatas"}
                : new String[]{"soid", "from", "to", "totalMileage", "totalOil", "totalRunTime", "totalStopTime", "averageRunSpeed", "trailDatas"};
        return obj(k[0], Long.parseLong(soid), k[1], from, k[2], to, k[3], String.format("%.1f", km), k[4], String.format("%.1f", oil),
                k[5], String.valueOf(run), k[6], String.valueOf(stop), k[7], String.format("%.1f", run == 0 ? 0 : km / (run / 3600.0)), k[8], trails);
    }

    /** The stored GPS record nearest to a point (within about 0.05 degrees), for address lookups. */
    static JsonObject nearest(Store st, long lat, long lng) {
        JsonObject best = null;
        long bestD = 180_000L * 180_000L;
        for (JsonObject g : st.all("gps")) {
            long dl = n(g, "latitude") - lat, dg = n(g, "longitude") - lng, dd = dl * dl + dg * dg;
            if (dd < bestD) {
                best = g;
                bestD = dd;
            }
        }
        return best;
    }

    static String coords(long lat, long lng) {
        return String.format("北纬%.5f 东经%.5f", lat / 3600000.0, lng / 3600000.0);
    }

    /** FeeCarInfo of a car: its fee items priced for the next service period (dates as "yyyy-MM-dd HH:mm:ss", the packages named in productInfo). */
    static JsonObject feeCar(JsonObject car) {
        JsonObject fee = o(car, "fee");
        double amount = 0;
        List<String> names = new ArrayList<>();
        for (JsonObject p : objs(a(fee, "productPriceList"))) {
            amount += d(p, "orderPrice");
            names.add(s(p, "productName"));
        }
        String date = s(car, "serviceDate").length() == 10 ? s(car, "serviceDate") + " 00:00:00" : s(car, "serviceDate");
        return obj("sguid", s(car, "guid"), "soid", n(car, "soid"), "carBrand", s(car, "carBrand"), "serviceDate", date, "productInfo", String.join(",", names),
                "serviceStatus", s(car, "serviceStatus"), "inNetStatus", s(fee, "inNetStatus"), "tempDays", n(car, "tempDays"),
                "productPriceList", a(fee, "productPriceList"), "serviceMonth", n(fee, "serviceMonth"), "orderAmount", amount, "derate", 0.0,
                "amount", amount, "accountAmount", 0.0, "payAmount", amount, "outTradeNo", "", "payServiceDate", date);
    }

    /** What a fee order costs: the sum of its cars' amounts. */
    static double paidAmount(JsonObject order) {
        double sum = 0;
        for (JsonObject f : objs(a(order, "feeCarInfos"))) sum += d(f, "amount");
        return sum;
    }

    /** A QR code of the text as a base64 PNG (zxing draws the modules). */
    static String qrPng(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    static boolean orderStatusMatches(JsonObject x, String status) {
        boolean paid = s(x, "status").equals("PAID") || s(x, "status").equals("SCAN_PAY");
        return switch (status) {
            case "PAID" -> paid;
            case "UNPAID" -> s(x, "status").equals("OBLIGATION");
            case "NOT_INVOICED" -> paid && !x.get("invoiced").getAsBoolean();
            default -> true;
        };
    }

    static JsonObject saveImage(Store st, JsonObject img) {
        String guid = has(img, "guid") ? s(img, "guid") : "img-" + UUID.randomUUID();
        st.remove("images", "guid", guid);
        img.addProperty("guid", guid);
        img.addProperty("imgUrl", "/upload/" + guid + (has(img, "name") ? "-" + s(img, "name") : "") + ".jpg"); // the name (正/反/副 page) in the URL
        return st.add("images", img);
    }

    /** A bill with its invoice title, address and orders resolved. */
    static JsonObject billDetail(Store st, JsonObject bill) {
        JsonObject x = copy(bill);
        JsonObject title = st.find("invoiceTitles", "guid", s(bill, "invoiceGuid"));
        x.add("invoiceInfo", title == null ? new JsonObject() : title);
        JsonObject addr = st.find("addresses", "GUID", s(bill, "addressGuid"));
        x.add("address", addr == null ? new JsonObject() : addr);
        List<JsonObject> orders = new ArrayList<>();
        for (String no : strs(a(bill, "orderNos"))) {
            JsonObject ord = st.find("orders", "outSkdNo", no);
            if (ord != null) orders.add(ord);
        }
        x.add("billOrders", arr(orders));
        return x;
    }

    /** Saves a bill (new or old field names); its orders become invoiced. */
    static JsonObject saveBill(Store st, JsonObject in, String user) {
        String guid = s(in, "guid", "GUID");
        JsonObject bill = guid.isEmpty() ? null : st.find("bills", "guid", guid);
        if (bill == null) {
            guid = "b-" + UUID.randomUUID();
            bill = st.add("bills", obj("guid", guid, "rowGuid", guid, "time", now(), "addTime", now(), "addUser", user, "status", 0, "billStatus", "APPLYING"));
        }
        List<String> orders = new ArrayList<>();
        for (JsonElement e : a(in, "billOrders", "orderNos", "feeOrders"))
            orders.add(e.isJsonObject() ? s(e.getAsJsonObject(), "outSkdNo", "orderNO", "OrderNO", "orderNo") : e.getAsString());
        double amount = 0;
        for (String no : orders) {
            JsonObject ord = st.find("orders", "outSkdNo", no);
            if (ord == null) continue;
            ord.addProperty("invoiced", true);
            for (JsonObject f : objs(a(ord, "feeCarInfos"))) amount += d(f, "orderAmount") - d(f, "derate");
        }
        JsonObject title = o(in, "invoiceInfo");
        JsonObject addr = o(in, "address");
        bill.addProperty("name", s(in, "name", "Name", "Head").isEmpty() ? s(title, "name", "Name") : s(in, "name", "Name"));
        bill.addProperty("amount", has(in, "amount", "Amount") ? d(in, "amount", "Amount") : amount);
        bill.addProperty("type", n(in, "type", "Type"));
        bill.addProperty("head", n(in, "head", "Head"));
        bill.addProperty("content", n(in, "content", "Content"));
        bill.addProperty("remark", s(in, "remark", "Remark"));
        bill.addProperty("invoiceGuid", s(in, "invoiceGuid").isEmpty() ? s(title, "guid", "GUID") : s(in, "invoiceGuid"));
        bill.addProperty("addressGuid", s(in, "addressGuid").isEmpty() ? s(addr, "GUID", "guid") : s(in, "addressGuid"));
        bill.add("orderNos", arr(orders));
        return bill;
    }
}
