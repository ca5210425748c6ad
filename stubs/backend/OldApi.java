// Stand-in for the fleet service's old WCF-style API handlers (backend stand-in, see Backend): one handler per
// method of /json/GZIP/<Method>, /Service/Services.svc/json/<Method>, /basic/Json/<Method> and /POI/Json/<Method>;
// Backend adds the <Method>Result or intReturn status (1 = ok, -1 = session refused). Answers use the old entities'
// PascalCase field names.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.*;
import static backend.NewApi.*;
import static backend.Store.*;

final class OldApi {
    private OldApi() {
    }

    static void register(Map<String, Handler> m) {
        // login / register / account
        m.put("GetLoginInfo", c -> {
            JsonObject info = o(c.b(), "info");
            boolean byCar = s(info, "LoginType").equals("0"); // LoginType 0: a car's plate and that car's password
            JsonObject u = byCar ? c.st.find("cars", "carBrand", s(info, "LogName")) : userByName(c.st, s(info, "LogName"));
            if (u == null) return obj("GetLoginInfoResult", -4, "info", obj("Msg", "用户不存在"));
            if (!s(info, "Password").equals(s(u, "password"))) return obj("GetLoginInfoResult", -5, "info", obj("Msg", "密码错误"));
            if (byCar) return obj("GetLoginInfoResult", 1, "info", obj("LogName", s(u, "carBrand"), "LoginKey", c.be.newSession(c.be.oldKeys, u),
                    "LoginType", 0, "Password", s(u, "password"), "Msg", "1", "CarInfo", carInfo(c.st, u)));
            return oldLogin(c, u, "GetLoginInfoResult", "info");
        });
        m.put("LoginByCode", c -> {
            JsonObject info = o(c.b(), "info");
            JsonObject u = c.st.find("users", "mobile", s(info, "LogName"));
            if (u == null) throw new Fail(-4, "用户不存在");
            c.be.checkSms(s(u, "mobile"), s(info, "Password"));
            return oldLogin(c, u, "LoginByCodeResult", "info");
        });
        m.put("LoginOut", c -> {
            c.be.oldKeys.remove(s(o(c.b(), "info"), "LoginKey"));
            return obj();
        });
        m.put("LogOut", c -> {
            c.be.oldKeys.remove(s(c.b(), "LoginKey"));
            return obj();
        });
        m.put("RestPassword", c -> {
            JsonObject u = userByName(c.st, s(c.b(), "logName"));
            if (u == null) throw new Fail(-4, "用户不存在");
            c.be.checkSms(s(u, "mobile"), s(c.b(), "IdentifyingCode"));
            u.addProperty("password", s(c.b(), "Password"));
            return obj();
        });
        m.put("GetUserNameByMobile", c -> {
            List<String> names = c.st.where("users", u -> s(u, "mobile").equals(s(c.b(), "mobile"))).stream().map(u -> s(u, "loginName")).toList();
            if (names.isEmpty()) throw new Fail(-4, "该手机号未注册");
            return obj("userNames", names);
        });
        m.put("BindWX", c -> {
            c.user.addProperty("openId", s(c.b(), "WXOpenID"));
            return obj("BindWXResult", 1, "info", o(c.b(), "info"));
        });
        m.put("SaveRegister", c -> {
            JsonObject r = o(c.b(), "register");
            JsonObject u = c.be.userOf(c.be.oldKeys, s(r, "LoginKey"));
            if (u == null) {
                if (c.st.find("users", "mobile", s(r, "Mobile")) != null) throw new Fail(102, "该手机号已注册");
                c.be.checkSms(s(r, "Mobile"), s(r, "IdentifyingCode"));
                u = newUser(c.st, s(r, "Mobile"), s(r, "Name"));
                u.addProperty("loginName", s(r, "Mobile"));
            }
            for (String[] f : new String[][]{{"Name", "name"}, {"Email", "email"}, {"TrueName", "name"}, {"NewPassword", "password"}})
                if (has(r, f[0])) u.addProperty(f[1], s(r, f[0]));
            if (!has(r, "NewPassword") && has(r, "Password")) u.addProperty("password", s(r, "Password"));
            return obj();
        });
        m.put("Login", c -> { // GetDataRegister
            JsonObject r = o(c.b(), "register");
            JsonObject u = has(r, "LoginKey") ? c.be.userOf(c.be.oldKeys, s(r, "LoginKey")) : userByName(c.st, s(r, "Mobile"));
            if (u == null) throw new Fail(has(r, "LoginKey") ? -1 : -4, "用户不存在");
            if (!has(r, "LoginKey") && !s(r, "Password").equals(s(u, "password"))) throw new Fail(-5, "密码错误");
            JsonObject company = c.st.get("company");
            return obj("register", obj("UserType", n(u, "userType"), "TelIsAuth", has(u, "mobile") ? 1 : 0, "Mobile", s(u, "mobile"), "Name", s(u, "loginName"),
                    "Email", s(u, "email"), "TrueName", s(u, "name"), "PhotoUrl", s(u, "imageUrl"), "LoginKey", s(r, "LoginKey"), "IsPermit", 1,
                    "MenuPermit", obj("My", permits(c.st, u)).toString(),
                    "IsWxBind", has(u, "openId") ? 1 : 0, "IsValidPwd", u.get("weakPassword").getAsBoolean() ? 0 : 1, "DriverLicenseIsAuth", 0,
                    "Company", obj("CompanyID", n(company, "id"), "Name", s(company, "name"), "CompanyName", s(company, "name")), "ArrAddress", c.st.all("addresses")));
        });
        m.put("UserRegisterAuth", c -> {
            String mobile = s(c.b(), "mobile");
            if (c.st.find("users", "mobile", mobile) != null) throw new Fail(102, "该手机号已注册");
            c.be.checkSms(mobile, s(c.b(), "code"));
            JsonObject u = newUser(c.st, mobile, "");
            return oldLogin(c, u, "UserRegisterAuthResult", "dataLogin"); // the new user, logged in
        });
        m.put("GetCodeByLogName", c -> {
            JsonObject u = userByName(c.st, s(c.b(), "logName"));
            if (u == null) throw new Fail(-4, "用户不存在");
            return obj("IdentifyingCode", c.be.sendSms(s(u, "mobile")));
        });
        m.put("GetIdentifyingCode", c -> obj("IdentifyingCode", c.be.sendSms(s(c.b(), "Mobile"))));
        m.put("GetSMSCode", c -> {
            String mobile = s(c.b(), "mobile");
            if (n(c.b(), "type") == 3 && c.st.find("users", "mobile", mobile) != null) throw new Fail(102, "该手机号已注册");
            c.be.sendSms(mobile);
            return obj("errorMsg", "");
        });
        m.put("GetParamConfig", c -> obj("config", c.st.get("paramConfig")));
        m.put("AddSuggestion", c -> {
            JsonObject sg = copy(o(c.b(), "suggestion"));
            sg.addProperty("User", s(c.user, "loginName"));
            sg.addProperty("AddTime", now());
            c.st.add("suggestions", sg);
            return obj("AddSuggestionResult", true);
        });

        // cars / GPS / track / terminal
        m.put("GetCars", c -> obj("GetCarsResult", c.cars().stream().map(car -> carInfo(c.st, car)).toList()));
        m.put("GetLastGPS", c -> {
            List<String> soids = strs(a(c.b(), "SOIDs", "SOIDS"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject car : c.cars()) {
                JsonObject g = c.st.find("gps", "soid", s(car, "soid"));
                if (g != null && (soids.isEmpty() || soids.contains(s(car, "soid")))) out.add(gpsInfo(g));
            }
            return obj("GetLastGPSResult", out);
        });
        m.put("GetLocation", c -> {
            long lat = n(c.b(), "Latitude"), lng = n(c.b(), "Longitude");
            JsonObject g = nearest(c.st, lat, lng);
            return obj("GetLocationResult", g != null ? s(g, "address") : coords(lat, lng));
        });
        m.put("getHistoryData", c -> {
            JsonObject q = o(c.b(), "gps");
            List<JsonObject> pts = new ArrayList<>();
            for (String soid : strs(a(q, "SOIDS"))) if (c.car("soid", soid) != null) pts.addAll(track(c.st, soid, s(q, "From"), s(q, "To")));
            long rows = n(q, "ReturnRow");
            if (rows > 0 && pts.size() > rows) pts = pts.subList(0, (int) rows);
            String key = "rec-" + UUID.randomUUID();
            c.st.get("recKeys").add(key, obj("points", pts.stream().map(OldApi::gpsInfo).toList(), "pos", 0));
            return obj("getHistoryDataResult", key);
        });
        m.put("RecData", c -> {
            JsonObject rec = o(c.st.get("recKeys"), s(c.b(), "Key"));
            JsonArray pts = a(rec, "points");
            // the older clients send First true with every batch: each request reads on from where the last stopped
            int pos = (int) n(rec, "pos");
            JsonArray out = new JsonArray();
            for (int i = pos; i < Math.min(pts.size(), pos + 200); i++) out.add(pts.get(i));
            if (rec.size() > 0) rec.addProperty("pos", pos + out.size());
            return obj("RecDataResult", out.size() > 0 ? out : null); // null marks the end (the older client reads until it)
        });
        // POI (/POI/Json/<Method>): the company's map layers (myMaps) and their points (pois); "type" 0 adds, 1 updates, 2 deletes
        m.put("GetMyMaps", c -> obj("GetMyMapsResult", poiItems(c, "myMaps")));
        m.put("SaveMyMap", c -> obj("SaveMyMapResult", savePoiItem(c, "myMaps", "MyMapID")));
        m.put("GetInterestPoints", c -> obj("GetInterestPointsResult", poiItems(c, "pois").stream().map(p -> {
            JsonObject out = copy(p);
            out.add("Map", c.st.find("myMaps", "MyMapID", n(p, "MyMapID")));
            return out;
        }).toList()));
        m.put("SaveInterestPoint", c -> obj("SaveInterestPointResult", savePoiItem(c, "pois", "POIID")));
        m.put("GetCarStopData", c -> {
            JsonObject q = o(c.b(), "query");
            return obj("stopDatas", stops(track(c.st, soidOf(c, q), s(q, "From"), s(q, "To"))));
        });
        m.put("GetTripData", c -> {
            JsonObject q = o(c.b(), "query");
            String soid = soidOf(c, q);
            return obj("tripData", trip(track(c.st, soid, s(q, "From"), s(q, "To")), soid, true));
        });
        m.put("GetCarList", c -> {
            // The older car lists' {CarType:n} picks a selection: 0 all, 1 temporarily on, 2 due this month, 3 halted.
            String pick = s(JsonParser.parseString(s(o(c.b(), "query"), "Filter")).getAsJsonObject(), "CarType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject car : c.cars()) {
                String st = s(car, "serviceStatus");
                if (pick.equals("0") || pick.equals("1") && st.equals("TEMPORARILY") || pick.equals("2") && s(car, "serviceDate").startsWith(YearMonth.now().toString())
                        || pick.equals("3") && (st.equals("ARREARSSHUTDOWN") || st.equals("NUMBERPROTECTION")))
                    out.add(obj("CarID", n(car, "carId"), "SOID", n(car, "soid"), "CarBrand", s(car, "carBrand"), "NetworkTime", s(car, "inTime"),
                            "ServiceDate", s(car, "serviceDate"), "CarType", n(car, "carType"), "Authentic", a(car, "authentic").size() > 0 ? 2 : 0,
                            "ArrearMoney", s(car, "serviceStatus").startsWith("ARREARS") ? d(feeCar(car), "amount") : 0.0,
                            "Day", (millis(s(car, "serviceDate")) - System.currentTimeMillis()) / 86_400_000L, "MTName", "平台服务费", "MTFee", d(feeCar(car), "amount")));
            }
            return obj("car", out);
        });
        Handler terminals = c -> {
            String id = s(c.b(), "SOID", "carID"); // TermianlCheck sends the SOID under carID (the older version a car id)
            JsonObject car = c.car("soid", id) != null ? c.car("soid", id) : c.car("carId", id);
            if (car == null) throw new Fail(0, "车辆不存在");
            JsonObject g = c.st.find("gps", "soid", s(car, "soid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : objs(a(car, "terminals")))
                out.add(obj("ID", s(t, "rowGUID"), "ModelCode", s(t, "code"), "ModelName", s(t, "displayName"), "Number", s(t, "number"),
                        "IsWork", n(t, "isWork"), "LastWorkTime", s(g, "gpstime")));
            return obj(c.route.equals("GetFunList") ? "infos" : "checkInfos", out);
        };
        m.put("GetFunList", terminals);
        m.put("TermianlCheck", terminals);
        m.put("DealTerminalCommand", c -> {
            JsonObject cmd = copy(o(c.b(), "command"));
            if (c.car("soid", s(cmd, "SOID")) == null) throw new Fail(0, "车辆不存在");
            cmd.addProperty("ID", c.st.list("commands").size() + 1);
            cmd.addProperty("iStatus", 1);
            cmd.addProperty("Status", "已发送");
            cmd.addProperty("SendTime", now());
            c.st.add("commands", cmd);
            return obj("command", cmd, "errorMsg", "");
        });
        m.put("GetTerminalCommandList", c -> list(c, "commands", "commands", x -> s(x, "SOID").equals(s(o(c.b(), "query"), "SOID"))));
        m.put("DealMyCars", c -> {
            long type = n(c.b(), "type"); // 0 lists the user's cars, 1 adds, 2 removes, 3 confirms (Status 1)
            for (JsonObject car : objs(a(c.b(), "cars"))) {
                if (type == 3) {
                    for (JsonObject x : c.st.where("myCars", x -> s(x, "SOID").equals(s(car, "SOID")) && s(x, "UserGUID").equals(s(c.user, "guid"))))
                        x.addProperty("Status", 1);
                    continue;
                }
                c.st.remove("myCars", "SOID", s(car, "SOID"));
                if (type == 1) {
                    JsonObject x = copy(car);
                    x.addProperty("UserGUID", s(c.user, "guid"));
                    if (!x.has("Status")) x.addProperty("Status", 1); // added by the user: nothing to confirm
                    c.st.add("myCars", x);
                }
            }
            return obj("cars", c.st.where("myCars", x -> s(x, "UserGUID").equals(s(c.user, "guid"))), "errorMsg", "");
        });
        m.put("GetAreaArray", c -> obj("areas", c.st.all("areas")));
        m.put("GetSIMNumberRank", c -> {
            List<String> soids = strs(a(c.b(), "soids"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject car : c.cars()) {
                if (!soids.isEmpty() && !soids.contains(s(car, "soid"))) continue;
                JsonObject g = c.st.find("gps", "soid", s(car, "soid"));
                JsonObject v = o(car, "video"); // the seconds of live view and playback the SIM's video flow still allows (10 or less: paused)
                out.add(obj("SimNumber", s(car, "simId"), "UsedFlow", String.format("%.1fMB", n(g, "dayDis") / 100.0), "Rank", out.size() + 1,
                        "VideoVehicleMon", n(v, "liveSeconds"), "Videoplayback", n(v, "playbackSeconds"), "VideoLoad", v.size() > 0));
            }
            return obj("lists", out);
        });

        // sharing / certification / temporary opening
        m.put("DealMyCarShare", c -> {
            long type = n(c.b(), "type");
            for (JsonObject sh : objs(a(c.b(), "shares"))) {
                if (type == 2) c.st.remove("carShares", "GUID", s(sh, "GUID"));
                else if (type == 1) c.st.add("carShares", share(c, sh));
            }
            String soid = s(o(c.b(), "query"), "SOID");
            return obj("shares", c.st.where("carShares", x -> soid.isEmpty() || s(x, "SOID").equals(soid)), "errorMsg", "");
        });
        m.put("GetCarShareList", c -> { // Filter {"Expire":"1"}: still valid, "0": expired
            JsonObject q = copy(o(c.b(), "query"));
            String exp = "";
            try {
                JsonObject f = JsonParser.parseString(s(q, "Filter")).getAsJsonObject();
                exp = s(f, "Expire");
                f.remove("Expire");
                q.addProperty("Filter", f.toString());
            } catch (Exception ignored) {
            }
            String e = exp;
            List<JsonObject> l = query(q, c.st.where("carShares", x -> s(x, "AddUserID").equals(s(c.user, "logId"))
                    && (e.isEmpty() || (millis(s(x, "Expire")) > System.currentTimeMillis()) == e.equals("1"))));
            return obj("carShares", page(l, n(q, "PageIndex"), n(q, "PageSize")), "total", l.size());
        });
        m.put("DealCarShare", c -> { // query.OperType 1 creates, 2 ends (Expire = now), 3 deletes, by "ID"
            long op = n(o(c.b(), "query"), "OperType");
            JsonObject last = null;
            for (JsonObject sh : objs(a(c.b(), "carShares"))) {
                if (op == 2 || op == 3) {
                    JsonObject x = c.st.find("carShares", "ID", s(sh, "ID"));
                    if (x == null) throw new Fail(0, "分享不存在");
                    if (op == 3) c.st.list("carShares").remove(x);
                    else x.addProperty("Expire", now());
                    last = x;
                    continue;
                }
                last = c.st.add("carShares", share(c, sh));
                last.addProperty("ID", s(last, "GUID"));
            }
            if (last == null) throw new Fail(0, "请选择分享车辆");
            return obj("shareID", s(last, "GUID"), "shareUrl", c.be.baseUrl() + "/share/" + s(last, "GUID"), "errorMsg", "");
        });
        for (String[] t : new String[][]{{"DealCarAuth", "carAuth", "outCarAuth"}, {"DealCompanyAuth", "companyAuth", "outCompanyAuth"},
                {"DealDrivingAuth", "drivingAuth", "drivingAuth"}}) {
            m.put(t[0], c -> {
                JsonObject req = copy(o(c.b(), t[1]));
                req.addProperty("Status", 0);
                c.st.add("authRequests", obj("guid", "ar-" + UUID.randomUUID(), "type", t[1], "status", "AUDITING", "addTime", now(),
                        "userGuid", s(c.user, "guid"), "data", req));
                return obj(t[2], req, "errorMsg", "");
            });
        }
        m.put("GetOCR", c -> {
            JsonObject r = copy(o(c.b(), "recognition"));
            r.addProperty("OCRInfo", o(c.st.get("ocr"), s(r, "ImageType")).toString());
            r.remove("ImageData");
            return obj("recognition", r, "errorMsg", "");
        });
        m.put("GetTempOpen", c -> {
            JsonObject t = c.st.find("tempOpens", "SOID", s(o(c.b(), "query"), "SOID"));
            if (t == null) throw new Fail(0, "暂无数据");
            return obj("tempOpen", t);
        });
        m.put("DealTempOpen", c -> {
            String soid = s(o(c.b(), "query"), "SOID");
            JsonObject car = c.car("soid", soid);
            if (car == null) throw new Fail(0, "车辆不存在");
            JsonObject t = copy(o(c.b(), "tempOpen"));
            t.addProperty("SOID", n(car, "soid"));
            t.addProperty("Key", "to-" + UUID.randomUUID());
            t.addProperty("iStatus", 0);
            t.addProperty("Status", "待审核");
            t.addProperty("AddUser", s(c.user, "name"));
            t.addProperty("AddTime", now());
            c.st.remove("tempOpens", "SOID", soid);
            c.st.add("tempOpens", t);
            return obj("errorMsg", "");
        });

        // drivers / persons
        m.put("DealDriver", c -> {
            JsonObject di = o(c.b(), "driverInfo");
            long op = n(o(c.b(), "query"), "OperType");
            JsonObject d = c.st.find("drivers", "id", s(di, "ID"));
            if (op == 3) {
                if (d == null) throw new Fail(0, "驾驶员不存在");
                c.st.list("drivers").remove(d);
                return obj("errorMsg", "");
            }
            if (d == null) d = newDriver(c);
            d.addProperty("name", s(di, "Name"));
            d.addProperty("mobile", s(di, "Phone"));
            return obj("errorMsg", "");
        });
        m.put("GetDriverList", c -> obj("driverInfos", n(o(c.b(), "driverOperate"), "OperateType") == 2 ? c.st.all("carModels") // 2: the car models
                : c.st.where("drivers", d -> n(d, "companyId") == n(c.user, "companyId")).stream()
                .map(d -> obj("ID", n(d, "id"), "Name", s(d, "name"), "Phone", s(d, "mobile"), "IsAuth", s(d, "isCertification").equals("YES") ? 1 : 0)).toList()));
        m.put("SaveCarDriver", c -> { // OperateType 0 main driver, 1 second driver, 2 car model, 3 car photo
            JsonObject op = o(c.b(), "driverOperate"), di = o(c.b(), "driverInfo");
            JsonObject car = c.car("carId", s(op, "CarID"));
            if (car == null) throw new Fail(0, "车辆不存在");
            long type = n(op, "OperateType");
            if (type == 2) {
                if (c.st.find("carModels", "Name", s(di, "Name")) == null) c.st.add("carModels", obj("ID", c.st.list("carModels").size() + 1, "Name", s(di, "Name")));
                car.addProperty("model", s(di, "Name"));
                return obj("photoUrl", "");
            }
            if (type == 3) {
                byte[] jpeg = new byte[a(di, "Photo").size()];
                for (int i = 0; i < jpeg.length; i++) jpeg[i] = (byte) a(di, "Photo").get(i).getAsInt();
                car.addProperty("picUrl", photo(c, s(car, "guid"), Base64.getEncoder().encodeToString(jpeg)));
                return obj("photoUrl", s(car, "picUrl"));
            }
            JsonObject d = n(di, "ID") == 0 ? null : c.st.find("drivers", "id", s(di, "ID"));
            if (d == null) d = newDriver(c);
            if (has(di, "Name")) d.addProperty("name", s(di, "Name"));
            if (has(di, "Phone")) d.addProperty("mobile", s(di, "Phone"));
            String main = type == 0 ? "YES" : "NO";
            JsonArray drivers = new JsonArray();
            for (JsonObject x : objs(a(car, "drivers"))) if (!s(x, "isMain").equals(main) && !s(x, "personGuid").equals(s(d, "guid"))) drivers.add(x);
            drivers.add(obj("isMain", main, "isOwner", "NO", "personGuid", s(d, "guid"), "personName", s(d, "name"), "personPhone", s(d, "mobile"),
                    "isCertification", s(d, "isCertification"), "isAudit", s(d, "isAudit")));
            car.add("drivers", drivers);
            return obj("photoUrl", s(d, "imageUrl"));
        });
        m.put("DealViceDriver", c -> obj("outDrivers", o(c.b(), "drivers"), "errorMsg", ""));
        m.put("GetPersonList", c -> list(c, c.st.where("users", u -> n(u, "companyId") == n(c.user, "companyId")).stream().map(OldApi::person).toList(), "persons"));
        m.put("DealPerson", c -> {
            JsonObject p = o(c.b(), "person");
            JsonObject u = c.st.find("users", "logId", s(p, "PersonID"));
            if (n(o(c.b(), "query"), "OperType") == 3) {
                if (u == null) throw new Fail(0, "用户不存在");
                c.st.list("users").remove(u);
                return obj("errorMsg", "");
            }
            if (u == null) {
                if (c.st.find("users", "loginName", s(p, "LogName")) != null) throw new Fail(0, "用户名已存在");
                u = newUser(c.st, s(p, "Telephone"), s(p, "Name"));
                u.addProperty("companyId", n(c.user, "companyId"));
            }
            if (has(p, "LogName")) u.addProperty("loginName", s(p, "LogName"));
            u.addProperty("name", s(p, "Name"));
            u.addProperty("mobile", s(p, "Telephone"));
            if (has(p, "iStatus")) u.addProperty("userState", n(p, "iStatus"));
            if (has(p, "OperPermit")) u.add("menus", arr(List.of(s(p, "OperPermit").split(","))));
            return obj("errorMsg", "");
        });
        m.put("GetPersonPermit", c -> {
            JsonObject u = c.st.find("users", "logId", s(o(c.b(), "query"), "Key"));
            if (u == null) throw new Fail(0, "用户不存在");
            return obj("person", person(u));
        });

        // alarms / messages / settings
        m.put("GetMessageList", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : c.st.all("messages")) { // an alarm message (type 7) without body carries its alarm as MessageBody
                JsonObject al = n(x, "MessageType") == 7 && !has(x, "MessageBody") ? c.st.find("alarms", "alarmGUID", s(x, "PrimaryID")) : null;
                if (al != null) {
                    x = copy(x);
                    x.addProperty("MessageBody", alarmBody(c.st, al).toString());
                }
                l.add(x);
            }
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "SendTime")).reversed());
            return list(c, l, "messages");
        });
        m.put("GetAlarm", c -> {
            JsonObject al = c.st.find("alarms", "alarmGUID", s(c.b(), "GUID"));
            if (al == null) throw new Fail(0, "报警不存在");
            return obj("alarm", alarmBody(c.st, al)); // its reader (the older alarm detail) takes Status as a number
        });
        m.put("GetAlarmItem", c -> obj("outAlarmItems", c.st.all("alarmItems")));
        m.put("DealAlarm", c -> {
            JsonObject h = o(c.b(), "alarmHandle");
            JsonObject al = c.st.find("alarms", "alarmGUID", s(h, "GUID"));
            if (al == null) throw new Fail(0, "报警不存在");
            c.st.add("alarmHandles", obj("recordGUID", "hr-" + UUID.randomUUID(), "alarmGUID", s(al, "alarmGUID"), "soid", n(al, "soid"),
                    "handlePerson", s(c.user, "name"), "personID", n(c.user, "logId"), "handleTime", now(), "content", s(h, "Content"),
                    "result", s(h, "Result"), "status", "PROCESSED", "listNotice", new JsonArray(), "remarkPath", "", "eventPath", "", "handlePath", ""));
            al.addProperty("personHandleStatus", "YES");
            return obj("msg", "处理成功");
        });
        m.put("GetAlarmNotice", c -> obj("alarmRecord", c.st.where("alarmHandles", h -> s(h, "alarmGUID").equals(s(c.b(), "GUID"))).stream()
                .map(h -> obj("HandleRecordGUID", s(h, "recordGUID"), "HandlePerson", s(h, "handlePerson"), "PersonID", n(h, "personID"),
                        "Result", s(h, "result").equals("CONFIRM") ? 1 : 0, "HandleTime", s(h, "handleTime"), "Content", s(h, "content"),
                        "NoticeType", new JsonArray(), "NoticeTypeName", new JsonArray())).toList()));
        m.put("GetCarAlarmList", c -> {
            List<String> mine = c.cars().stream().map(x -> s(x, "soid")).toList();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject al : c.st.where("alarms", al -> mine.contains(s(al, "soid")))) l.add(alarm(c.st, al));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "AlarmTime")).reversed());
            return list(c, l, "alarmlist");
        });
        m.put("DealCarAlarmMsgSetting", c -> {
            if (n(c.b(), "operType") == 1) { // query: the settings of the given cars, all when none are given
                List<String> soids = objs(a(c.b(), "carAlarmSettings")).stream().map(x -> s(x, "SOID")).toList();
                return obj("outCarAlarmSettings", c.st.where("carAlarmSettings", x -> soids.isEmpty() || soids.contains(s(x, "SOID"))), "errorMsg", "");
            }
            for (JsonObject set : objs(a(c.b(), "carAlarmSettings"))) {
                c.st.remove("carAlarmSettings", "SOID", s(set, "SOID"));
                c.st.add("carAlarmSettings", copy(set));
            }
            return obj("outCarAlarmSettings", c.st.all("carAlarmSettings"), "errorMsg", "");
        });
        m.put("DealMessageSetting", c -> {
            JsonObject ms = c.st.get("messageSetting");
            for (var e : o(c.b(), "messageSetting").entrySet()) ms.add(e.getKey(), e.getValue());
            return obj("outMessageSetting", ms);
        });

        // Bluetooth lock / e-lock
        m.put("GetBluetooth", c -> {
            JsonObject q = o(c.b(), "query");
            JsonObject lock = null;
            for (JsonObject l : c.st.all("bluetoothLocks"))
                if ((has(q, "MacAdress") && s(q, "MacAdress").equalsIgnoreCase(s(l, "mac"))) || (has(q, "Imei") && s(q, "Imei").equals(s(l, "imei")))
                        || (has(q, "DeviceID") && s(q, "DeviceID").equals(s(l, "device_code")))) lock = l;
            if (lock == null) throw new Fail(0, "未找到该蓝牙锁");
            // Type: 0/1 close/open key, 3/4 closed/opened report, 6 apply for a code, 8 enter the code, 9 make a temporary code
            long op = n(q, "OperType"), type = n(q, "Type");
            JsonObject info = copy(lock);
            info.addProperty("OpType", type == 0 || type == 1 || type == 8 ? op : 0); // 1/2: msg is the key to write
            String msg = "";
            if (type == 9) {
                String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
                lock.addProperty("authCode", code);
                c.st.add("elockApplies", obj("GUID", "ea-" + UUID.randomUUID(), "SOID", n(lock, "soid"), "LockID", s(lock, "device_code"),
                        "ELockName", s(lock, "device_name"), "OperType", "临时授权", "iOperType", 3, "iStatus", 1, "Status", "已生成", "AddUser", s(c.user, "name"),
                        "AddTime", now(), "Mobile", s(c.user, "mobile"), "Address", "", "CarBrand", s(lock, "carBrand"), "LockType", 2,
                        "Remark", "临时开锁授权码：" + code, "Longitude", 0, "Latitude", 0, "Longitude2", 0, "Latitude2", 0, "Records", new JsonArray()));
                return obj("info", info, "msg", "蓝牙锁【" + s(lock, "device_code") + "】临时开锁授权码：" + code);
            }
            if (type == 6) {
                c.st.add("bluetoothApplies", obj("GUID", "ba-" + UUID.randomUUID(), "DeviceID", s(lock, "device_code"), "Telephone", s(q, "Telephone"),
                        "CarBrand", s(q, "CarBrand"), "Remark", s(q, "Remark"), "AddUser", s(c.user, "name"), "AddTime", now()));
                msg = "授权码申请已提交";
            } else if (type == 8) {
                if (!has(lock, "authCode") || !s(q, "AuthorizationCode").equals(s(lock, "authCode"))) throw new Fail(0, "授权码错误");
                lock.addProperty("authorized", true);
                msg = op == 1 ? s(lock, "openKey") : s(lock, "closeKey");
            } else if ((type == 0 || type == 1) && op > 0) {
                if (lock.has("needAuth") && lock.get("needAuth").getAsBoolean() && !(lock.has("authorized") && lock.get("authorized").getAsBoolean()))
                    return obj("GetBluetoothResult", has(lock, "authCode") ? -3 : -2, "info", info, "msg", "");
                msg = type == 1 ? s(lock, "openKey") : s(lock, "closeKey");
            }
            if (op > 0) {
                if (type == 1 || type == 3) lock.addProperty("status", "UNLOCK");
                else if (type == 0 || type == 4) lock.addProperty("status", "LOCK");
                if (has(q, "Battery")) lock.addProperty("battery", s(q, "Battery"));
                c.st.add("bluetoothRecords", obj("Operator", s(c.user, "name"), "Time", now(), "Address", s(q, "Address"), "Remark", s(q, "Remark"),
                        "MacAdress", s(lock, "mac"), "Imei", s(lock, "imei"), "Type", type, "DeviceID", s(lock, "device_code"),
                        "Latitude", n(q, "Latitude"), "Longitude", n(q, "Longitude"), "Battery", n(q, "Battery")));
            }
            return obj("info", info, "msg", msg);
        });
        m.put("SetElock", c -> {
            JsonObject e = o(c.b(), "elock");
            JsonObject lock = c.st.find("elocks", "SOID", s(e, "SOID"));
            if (lock == null || c.car("soid", s(e, "SOID")) == null) throw new Fail(0, "车辆未绑定电子锁");
            lock.addProperty("SetType", n(e, "SetType"));
            JsonObject g = c.st.find("gps", "soid", s(e, "SOID"));
            c.st.add("elockRecords", obj("LockID", s(lock, "LockID"), "SOID", n(lock, "SOID"), "OpType", n(e, "SetType"), "Longitude", n(g, "longitude"),
                    "Latitude", n(g, "latitude"), "Longitude2", 0, "Latitude2", 0, "AddTime", now(), "UserName", s(c.user, "name"),
                    "Result", n(e, "SetType") == 1 ? "解封指令已下发" : "施封指令已下发", "PostUser", s(c.user, "name"), "PostTime", now(), "address", s(g, "address")));
            if (has(e, "ReportGUID")) {
                JsonObject apply = c.st.find("elockApplies", "GUID", s(e, "ReportGUID"));
                if (apply != null) {
                    apply.addProperty("iStatus", 1);
                    apply.addProperty("Status", "已处理");
                }
            }
            return obj("errorMsg", "");
        });
        m.put("GetELockRecord", c -> {
            JsonObject q = o(c.b(), "query");
            List<JsonObject> l = new ArrayList<>(c.st.where("elockRecords", r -> (!has(q, "SOID") || n(q, "SOID") == 0 || s(r, "SOID").equals(s(q, "SOID")))
                    && (!has(q, "LockID") || s(r, "LockID").equals(s(q, "LockID")))));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "AddTime")).reversed());
            return obj("records", l);
        });
        m.put("GetELockApplyRecords", c -> {
            List<JsonObject> l = new ArrayList<>(c.st.all("elockApplies"));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "AddTime")).reversed());
            return list(c, l, "records");
        });
        m.put("ExistElock", c -> {
            JsonObject q = o(c.b(), "elock"); // a lock by its ID, else the car's
            JsonObject lock = has(q, "LockID") ? c.st.find("elocks", "LockID", s(q, "LockID")) : c.st.find("elocks", "SOID", s(q, "SOID"));
            if (lock == null) throw new Fail(0, "车辆未绑定电子锁");
            JsonObject e = copy(lock);
            e.add("gpsLockInfo", obj("LockID", s(lock, "LockID"), "IsLock", n(lock, "SetType") == 2 ? 1 : 0, "BatteryVol", n(lock, "BatteryVol")));
            return obj("elock", e, "errorMsg", n(lock, "SetType") == 2 ? "已施封" : "已解封");
        });
        m.put("GetELockApplyRecordDetail", c -> {
            JsonObject r = c.st.find("elockApplies", "GUID", s(o(c.b(), "query"), "Key"));
            if (r == null) throw new Fail(0, "记录不存在");
            return obj("record", r);
        });
        m.put("GetBluetoothRecordes", c -> {
            String key = s(o(c.b(), "query"), "Key");
            List<JsonObject> l = new ArrayList<>(c.st.where("bluetoothRecords", r -> key.isEmpty() || key.equalsIgnoreCase(s(r, "MacAdress"))
                    || key.equals(s(r, "Imei")) || key.equals(s(r, "DeviceID"))));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "Time")).reversed());
            JsonObject q = o(c.b(), "query");
            return obj("records", page(l, n(q, "PageIndex"), n(q, "PageSize")), "total", l.size());
        });

        // reports / inspection / car affairs
        m.put("GetReportInfoList", c -> {
            List<String> mine = c.cars().stream().map(x -> s(x, "soid")).toList();
            List<JsonObject> l = new ArrayList<>(c.st.where("reportInfos", x -> mine.contains(s(o(x, "carInfo"), "SOID"))));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "ReportTime")).reversed());
            return list(c, l, "reportInfos");
        });
        m.put("DealReport", c -> { // OperType 1 reports a car's state; 2 confirms (Status 1), 3 returns (Status 2) a report
            JsonObject in = o(c.b(), "reportInfo");
            long op = n(o(c.b(), "query"), "OperType");
            JsonObject r;
            if (op == 2 || op == 3) {
                r = c.st.find("reportInfos", "GUID", s(in, "GUID"));
                if (r == null) throw new Fail(0, "上报信息不存在");
                r.addProperty("Status", op == 2 ? 1 : 2);
                r.addProperty("IsAudit", 0);
                r.addProperty("IsBack", 0);
            } else {
                JsonObject car = c.car("soid", s(o(in, "carInfo"), "SOID"));
                if (car == null) throw new Fail(0, "车辆不存在");
                String guid = "ri-" + UUID.randomUUID();
                JsonObject d = objs(a(car, "drivers")).stream().filter(x -> s(x, "isMain").equals("YES")).findFirst().orElse(new JsonObject());
                JsonArray photos = new JsonArray();
                for (String p : strs(a(in, "Photos"))) photos.add(photo(c, guid, p));
                r = c.st.add("reportInfos", obj("GUID", guid, "ReportTime", now(), "Status", 0, "Description", s(in, "Description"), "ReportType", s(in, "ReportType"),
                        "Photos", photos, "IsAudit", 1, "IsBack", 1, "carInfo", obj("SOID", n(car, "soid"), "CarNumber", s(car, "carBrand"), "SelfNum", s(car, "selfNum"),
                                "Driver", s(d, "personName"), "CarModel", s(car, "model")), "gpsInfo", o(in, "gpsInfo")));
            }
            String[] item = op == 2 ? new String[]{"确认上报", "已确认"} : op == 3 ? new String[]{"退回上报", "已退回"} : new String[]{"提交上报", "待确认"};
            c.st.add("reportRecords", obj("GUID", "rr-" + UUID.randomUUID(), "ReportGUID", s(r, "GUID"), "OperateItem", item[0], "OperateTime", now(),
                    "Status", item[1], "iStatus", n(r, "Status")));
            return obj("errorMsg", "");
        });
        m.put("GetReportRecords", c -> list(c, "reportRecords", "reportRecords", x -> s(x, "ReportGUID").equals(s(o(c.b(), "query"), "Key"))));
        m.put("GetReportFormUrl", c -> obj("url", c.be.baseUrl() + "/h5/report?key=" + s(o(c.b(), "query"), "Key") + "&user=" + s(c.user, "loginName")));
        m.put("GetReportFormData", c -> {
            JsonObject q = o(c.b(), "query");
            return obj("data", obj("JsonData", arr(reportRows(c, reportType(q), strs(a(q, "SOIDS")), s(q, "From"), s(q, "To"))).toString()));
        });
        m.put("GetCarInspectionList", c -> obj("carInspeInfo", c.st.all("inspections").stream()
                .map(i -> obj("ExceptionName", s(i, "ExceptionName"), "CarNum", s(i, "CarNum"), "CarExceptionList", a(i, "ExceptionList"))).toList(), "errorMsg", ""));
        m.put("GetCarInspection", c -> {
            JsonObject i = c.st.find("inspections", "SOID", s(o(c.b(), "query"), "SOID"));
            if (i == null) throw new Fail(0, "暂无数据");
            return obj("carException", obj("SOID", n(i, "SOID"), "ExceptionTime", s(i, "ExceptionTime"), "ExceptionList", a(i, "ExceptionList")));
        });
        m.put("DealCarInspection", c -> {
            c.st.add("inspectionDeals", obj("user", s(c.user, "loginName"), "time", now(), "data", o(c.b(), "carPreparation")));
            return obj("errorMsg", "");
        });
        m.put("VehicleServiceDeal", c -> {
            JsonObject v = o(c.b(), "vehicle");
            long op = n(v, "OperType");
            JsonObject cur = c.st.find("carAffairs", "Key", s(v, "Key"));
            if (op != 1 && cur == null) throw new Fail(0, "申请不存在");
            switch ((int) op) {
                case 1 -> {
                    cur = copy(v);
                    cur.addProperty("Key", "va-" + UUID.randomUUID());
                    cur.addProperty("Status", 1); // 待审批
                    cur.remove("Photos");
                    cur.add("FilePaths", new JsonArray());
                    cur.addProperty("ApplyTime", now());
                    cur.addProperty("ApplyPerson", s(c.user, "name"));
                    cur.addProperty("ApplyPersonID", n(c.user, "logId"));
                    JsonArray brands = new JsonArray();
                    for (String b : strs(a(v, "CarBrands"))) brands.add(obj("CarBrand", b, "LastRepairTime", "", "RepairPerson", ""));
                    cur.add("CarBrandTime", brands);
                    c.st.add("carAffairs", cur);
                }
                case 3 -> c.st.list("carAffairs").remove(cur);
                case 4 -> {
                    cur.addProperty("Status", n(v, "Status"));
                    cur.addProperty("ApprovalNote", s(v, "ApprovalNote"));
                    cur.addProperty("Approver", s(c.user, "name"));
                    cur.addProperty("ApproverID", n(c.user, "logId"));
                    cur.addProperty("ApprovalTime", now());
                    for (JsonObject b : objs(a(cur, "CarBrandTime"))) {
                        b.addProperty("LastRepairTime", now());
                        b.addProperty("RepairPerson", s(c.user, "name"));
                    }
                }
                default -> {
                    for (String f : new String[]{"ApplyExplain", "RepairItemsID", "RepairItems", "OtherItem", "CarIDs", "CarBrands"})
                        if (v.has(f)) cur.add(f, v.get(f));
                    List<String> gone = strs(a(v, "FileGUIDs")); // photos removed on the edit screen
                    JsonArray kept = new JsonArray();
                    for (JsonObject f : objs(a(cur, "FilePaths"))) if (!gone.contains(s(f, "FileGUID"))) kept.add(f);
                    cur.add("FilePaths", kept);
                }
            }
            if (op == 1 || op == 2) // the sent Base64 photos become served files
                for (JsonObject p : objs(a(v, "Photos"))) {
                    JsonObject img = saveImage(c.st, obj("objectGuid", s(cur, "Key"), "imgContent", s(p, "Data")));
                    if (!cur.has("FilePaths")) cur.add("FilePaths", new JsonArray());
                    cur.getAsJsonArray("FilePaths").add(obj("FilePath", c.be.baseUrl() + "/photo/PreviewImage.ashx?imgUrl=" + s(img, "imgUrl"),
                            "FileGUID", s(img, "guid")));
                }
            return obj("msg", "操作成功");
        });
        m.put("GetVehicleServiceInfo", c -> {
            JsonObject q = o(c.b(), "query");
            long op = n(q, "OperType");
            List<String> ids = strs(a(q, "CarIDs"));
            List<JsonObject> l = new ArrayList<>(c.st.where("carAffairs", v -> switch ((int) op) {
                case 2 -> s(v, "Key").equals(s(q, "Key"));
                case 3 -> strs(a(v, "CarIDs")).stream().anyMatch(ids::contains);
                default -> (n(q, "Status") <= 0 || n(v, "Status") == n(q, "Status")) // 0: any status
                        && (!has(q, "CarBrand") || strs(a(v, "CarBrands")).stream().anyMatch(b -> b.contains(s(q, "CarBrand"))));
            }));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "ApplyTime")).reversed());
            return obj("list", page(l, n(q, "PageIndex"), n(q, "PageSize")), "total", l.size(), "msg", "");
        });

        // repair / maintenance orders
        m.put("GetCarIsRepair", c -> obj("repairCarInfos", strs(a(c.b(), "carNumbers")).stream().map(no -> repairCar(c, no)).toList()));
        m.put("GetRepairCarInfo", c -> obj("repairCarInfo", repairCar(c, s(c.b(), "carNumber"))));
        m.put("GetMyRepairList", c -> { // Filter RepairStatus is a tab: 0 all, 1 accepting (1, 9), 2 in progress (2-6, 10), 3 done (7, 8)
            JsonObject q = copy(o(c.b(), "query"));
            long tab = -1;
            try {
                JsonObject f = JsonParser.parseString(s(q, "Filter")).getAsJsonObject();
                if (f.has("RepairStatus")) tab = n(f, "RepairStatus");
                f.remove("RepairStatus");
                q.addProperty("Filter", f.toString());
            } catch (Exception ignored) {
            }
            long t = tab;
            List<JsonObject> l = query(q, c.st.where("repairs", r -> {
                long st = n(r, "RepairStatus");
                return t <= 0 || (t == 1 ? st == 1 || st == 9 : t == 2 ? (st >= 2 && st <= 6) || st == 10 : t == 3 ? st == 7 || st == 8 : st == t);
            }));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "AddTime")).reversed());
            return obj("repairs", page(l, n(q, "PageIndex"), n(q, "PageSize")), "total", l.size());
        });
        m.put("GetMyRepair", c -> {
            JsonObject r = repair(c, s(c.b(), "key"));
            return obj("contentInfo", obj("RepairID", n(r, "RepairID"), "RepairType", n(r, "RepairType"), "RepairTypeStr", s(r, "RepairTypeStr"),
                    "RepairStatus", n(r, "RepairStatus"), "RepairStatusStr", s(r, "RepairStatusStr"), "CarBrand", s(r, "CarBrand"),
                    "TimeLength", String.valueOf((System.currentTimeMillis() - millis(s(r, "AddTime"))) / 3_600_000L) + "小时",
                    "LatestDynamic", s(r, "LatestDynamic"), "Phone", s(r, "Phone"), "OperateRecords", a(r, "OperateRecords"), "judgeInfo", o(r, "judgeInfo"),
                    "repairContent", obj("FaultDesc", s(r, "FaultDesc"), "Contact", s(r, "LinkName"), "Address", s(r, "Address"), "BestServiceTime", s(r, "BestServiceTime"),
                            "InstallCount", n(r, "InstallCount"), "CarBrand", s(r, "CarNumber"), "TerminalType", s(r, "TerminalType"), "Source", n(r, "Source"),
                            "LinkInfo", a(r, "LinkInfo"), "PhotoList", a(r, "PhotoList")),
                    "serviceContent", o(r, "serviceContent")));
        });
        m.put("GetRepairFormInfo", c -> {
            JsonObject r = copy(repair(c, s(c.b(), "key")));
            if (c.car("carBrand", s(r, "CarNumber")) != null) r.add("repairCarInfo", repairCar(c, s(r, "CarNumber")));
            return obj("repairFormInfo", r);
        });
        m.put("JudgeRepair", c -> {
            JsonObject j = o(c.b(), "judgeInfo");
            JsonObject r = repair(c, s(j, "RepairID"));
            r.addProperty("IsJudge", 1);
            r.add("judgeInfo", j);
            record(r, "评价", "用户评价：" + s(j, "Remark"), c);
            return obj();
        });
        m.put("CancelRepair", c -> {
            JsonObject r = repair(c, s(c.b(), "key"));
            long st = n(r, "RepairStatus"); // only an order still being accepted (1) or sent back (9) can be cancelled; it ends (8)
            if (st != 1 && st != 9) throw new Fail(0, "工单已受理，不能取消");
            r.addProperty("RepairStatus", 8);
            r.addProperty("RepairStatusStr", "已结束");
            r.addProperty("LatestDynamic", "工单已取消：" + s(c.b(), "reason"));
            record(r, "取消", s(c.b(), "reason"), c);
            return obj();
        });
        m.put("ComplainRepair", c -> {
            JsonObject ci = o(c.b(), "complainInfo");
            JsonObject r = repair(c, s(ci, "RepairID"));
            record(r, "投诉", s(ci, "Complain") + " " + s(ci, "Remark"), c);
            return obj();
        });
        m.put("SaveRepair", c -> {
            JsonObject f = o(c.b(), "repairFormInfo");
            JsonObject r = n(f, "RepairID") > 0 ? c.st.find("repairs", "RepairID", s(f, "RepairID")) : null;
            if (r == null) {
                long id = c.st.list("repairs").size() + 1;
                while (c.st.find("repairs", "RepairID", id) != null) id++;
                r = c.st.add("repairs", obj("RepairID", id, "RepairNO", "R" + System.currentTimeMillis(), "RepairStatus", 1, "RepairStatusStr", "待受理",
                        "LatestDynamic", "工单已提交，等待受理", "IsJudge", 0, "Source", 1, "AddTime", now(), "OperateRecords", new JsonArray()));
                record(r, "提交", "提交工单", c);
            }
            for (var e : f.entrySet()) if (!e.getKey().equals("RepairID")) r.add(e.getKey(), e.getValue());
            for (JsonObject p : objs(a(r, "PhotoList"))) // a sent Base64 photo becomes a served PicUrl
                if (has(p, "Photostr")) {
                    p.addProperty("PicUrl", photo(c, "repair-" + s(r, "RepairID"), s(p, "Photostr")));
                    p.remove("Photostr");
                }
            r.addProperty("CarBrand", s(f, "CarNumber"));
            r.addProperty("Phone", s(f, "Telephone"));
            r.addProperty("Content", s(f, "FaultDesc", "DescribeContent", "Remark"));
            r.addProperty("RepairTypeStr", switch ((int) n(f, "RepairType")) {
                case 1 -> "安装";
                case 2 -> "维修";
                case 3 -> "移机";
                default -> "技术咨询";
            });
            return obj("errorMsg", "");
        });
        m.put("GetEnums", c -> {
            List<String> types = strs(a(c.b(), "types"));
            return obj("baseDatas", c.st.where("enums", e -> types.contains(s(e, "EnumData"))));
        });

        // account / orders / payments
        m.put("GetMyAccount", c -> {
            JsonObject acc = copy(c.st.get("account"));
            acc.add("Cards", c.st.list("cards"));
            acc.addProperty("CarNum", c.cars().size());
            acc.addProperty("ArrearageCount", c.cars().stream().filter(x -> s(x, "serviceStatus").startsWith("ARREARS")).count());
            return obj("account", acc);
        });
        m.put("GetCardInfo", c -> obj("cardInfoList", query(o(c.b(), "query"), c.st.all("cards"))));
        m.put("GetMyOrder", c -> {
            List<JsonObject> l = new ArrayList<>(c.st.all("orders"));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "addTime")).reversed());
            return list(c, l.stream().map(OldApi::order).toList(), "order");
        });
        m.put("SaveOrder", c -> {
            JsonObject oi = o(c.b(), "orderInfo");
            String no = "FO" + System.currentTimeMillis();
            JsonObject company = c.st.get("company");
            JsonObject kv = obj("key", s(company, "guid"), "value", s(company, "name"));
            c.st.add("orders", obj("outSkdNo", no, "status", "OBLIGATION", "addTime", now(), "completeTime", "", "companyGuid", s(company, "guid"),
                    "invoiced", false, "enterprise", kv, "enterpriseNode", kv, "node", obj("key", "", "value", ""), "custom", kv,
                    "addUser", obj("key", s(c.user, "guid"), "value", s(c.user, "name")), "source", obj("key", s(oi, "OrderType"), "value", s(oi, "OrderTypeText")),
                    "notModify", false, "availableAmount", 0.0, "amount", d(oi, "Amount") > 0 ? d(oi, "Amount") : d(o(oi, "OrderContent"), "Amount"), "orderContent", o(oi, "OrderContent"),
                    "feeCarInfos", new JsonArray()));
            return obj("orderNO", no);
        });
        m.put("CloseOrder", c -> {
            JsonObject ord = c.st.find("orders", "outSkdNo", s(c.b(), "orderNO"));
            if (ord == null || !s(ord, "status").equals("OBLIGATION")) throw new Fail(0, "订单不可关闭");
            ord.addProperty("status", "CANCEL");
            return obj();
        });
        m.put("PayOrder", c -> {
            JsonObject p = o(c.b(), "payOrderInfo");
            JsonObject ord = c.st.find("orders", "outSkdNo", s(p, "OrderNO"));
            if (ord == null) throw new Fail(0, "订单不存在");
            if (!s(ord, "status").equals("OBLIGATION")) throw new Fail(0, "订单已支付或已关闭");
            if (n(p, "PayType") == 0) { // account payment: settled from the balance at once, answered with 500
                JsonObject acc = c.st.get("account");
                double amount = orderAmount(ord);
                if (d(acc, "StarBill") < amount) throw new Fail(0, "账户余额不足");
                acc.addProperty("StarBill", d(acc, "StarBill") - amount);
                c.st.add("payments", obj("orderNo", s(p, "OrderNO"), "payType", 0, "amount", amount, "status", "UNPAID", "time", now()));
                c.st.settleOrder(s(p, "OrderNO"));
                return obj("PayOrderResult", 500, "newOrderNO", s(p, "OrderNO"));
            }
            c.st.add("payments", obj("orderNo", s(p, "OrderNO"), "payType", n(p, "PayType"), "amount", orderAmount(ord), "status", "UNPAID", "time", now()));
            return obj("newOrderNO", s(p, "OrderNO"));
        });
        m.put("GetPayQrCode", c -> {
            JsonObject p = copy(o(c.b(), "payInfo"));
            JsonObject ord = c.st.find("orders", "outSkdNo", s(p, "OrderNO"));
            if (ord == null) throw new Fail(0, "订单不存在");
            String text = c.be.baseUrl() + "/pay/qr?order=" + s(p, "OrderNO") + "&type=" + n(p, "PayType");
            JsonArray bytes = new JsonArray();
            for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) bytes.add(b);
            p.add("QRCode", bytes);
            if (!has(p, "GUID")) p.addProperty("GUID", "pay-" + UUID.randomUUID());
            c.st.add("payments", obj("orderNo", s(p, "OrderNO"), "payType", n(p, "PayType"), "amount", orderAmount(ord), "status", "UNPAID", "time", now()));
            return obj("outPayInfo", p, "errorMsg", "");
        });
        m.put("WebPayOrder", c -> {
            JsonObject p = o(c.b(), "PayValue");
            JsonObject ord = c.st.find("orders", "outSkdNo", s(p, "Out_Trade_No"));
            if (ord == null) throw new Fail(0, "订单不存在");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            c.st.add("payments", obj("orderNo", s(p, "Out_Trade_No"), "payType", n(p, "Pay"), "amount", d(p, "Amount"), "status", "UNPAID", "time", now()));
            // The Sign in this stub is only the hex of Java's String.hashCode over the nonce and
            // the order number, and AppID and Mch_ID are fixed texts. A real payment service
            // answers with its own app and merchant IDs and signs these parameters with the
            // merchant key. So a payment client given this PayValue cannot start a real payment;
            // it only sees fields of the right shape.
            return obj("PayOrderResult", 1, "PayValue", obj("UserName", s(c.user, "loginName"), "Pay", n(p, "Pay"), "tradeType", n(p, "tradeType"),
                    "NonceStr", nonce, "Nonce_Str", nonce, "Sign", Integer.toHexString((nonce + s(p, "Out_Trade_No")).hashCode()), "AppID", "stand-in-app",
                    "Mch_ID", "stand-in-mch", "mweb_url", c.be.baseUrl() + "/pay/h5?order=" + s(p, "Out_Trade_No"), "Prepay_Str", "prepay-" + nonce,
                    "TimeStamp", String.valueOf(System.currentTimeMillis() / 1000), "Out_Trade_No", s(p, "Out_Trade_No"), "IP", "127.0.0.1",
                    "Notify_Url", c.be.baseUrl() + "/pay/notify", "Body", s(p, "Body"), "Attach", s(p, "Attach"), "Amount", d(p, "Amount"),
                    "Trade_Type", s(p, "tradeType"), "package", "prepay_id=prepay-" + nonce));
        });
        m.put("GetPackageType", c -> obj("PackageTypes", c.st.all("packageTypes")));
        m.put("GetCarMTCoupon", c -> obj("CarMTCoupons", c.st.all("coupons")));

        // bills / invoices / postal addresses
        m.put("GetBillOrderList", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ord : c.st.where("orders", x -> orderStatusMatches(x, "NOT_INVOICED")))
                l.add(obj("OrderNO", s(ord, "outSkdNo"), "Type", s(o(ord, "source"), "value"), "Amount", orderAmount(ord), "OrderStatus", "已付款",
                        "KStatus", "未开票", "KAmount", orderAmount(ord), "OrderAmount", orderAmount(ord), "AddTime", s(ord, "addTime"), "UseAmount", 0.0));
            return list(c, l, "billOrders");
        });
        m.put("GetBillList", c -> list(c, c.st.all("bills").stream().map(OldApi::pascal).toList(), "billInfos"));
        m.put("GetBill", c -> {
            JsonObject b = c.st.find("bills", "guid", s(c.b(), "key"));
            if (b == null) throw new Fail(0, "发票不存在");
            JsonObject x = pascal(billDetail(c.st, b));
            x.add("invoiceInfo", pascal(o(x, "InvoiceInfo")));
            x.add("address", o(x, "Address"));
            x.add("billOrders", arr(objs(a(x, "BillOrders")).stream().map(OldApi::order).toList()));
            return obj("billContentInfo", x);
        });
        m.put("SaveBill", c -> {
            saveBill(c.st, o(c.b(), "billContentInfo"), s(c.user, "name"));
            return obj();
        });
        m.put("CancelBill", c -> {
            JsonObject b = c.st.find("bills", "guid", s(c.b(), "key"));
            if (b == null) throw new Fail(0, "发票不存在");
            b.addProperty("status", 3);
            b.addProperty("billStatus", "CANCEL");
            for (String no : strs(a(b, "orderNos"))) {
                JsonObject ord = c.st.find("orders", "outSkdNo", no);
                if (ord != null) ord.addProperty("invoiced", false);
            }
            return obj();
        });
        m.put("GetInvoiceList", c -> list(c, c.st.all("invoiceTitles").stream().map(OldApi::pascal).toList(), "invoiceInfos"));
        m.put("DeleteInvoiceInfo", c -> {
            if (!c.st.remove("invoiceTitles", "guid", s(c.b(), "key"))) throw new Fail(0, "记录不存在");
            return obj();
        });
        m.put("SaveInvoiceInfo", c -> {
            JsonObject in = o(c.b(), "invoiceInfo");
            String guid = has(in, "GUID") ? s(in, "GUID") : "it-" + UUID.randomUUID();
            JsonObject t = c.st.find("invoiceTitles", "guid", guid);
            if (t == null) t = c.st.add("invoiceTitles", obj("guid", guid));
            for (var e : in.entrySet()) if (!e.getKey().equals("GUID") && !e.getKey().equals("FaxPhoto")) t.add(camel(e.getKey()), e.getValue());
            if (n(t, "isDefault") == 1) for (JsonObject x : c.st.all("invoiceTitles")) if (x != t) x.addProperty("isDefault", 0);
            return obj();
        });
        m.put("GetAddressList", c -> list(c, "addresses", "addressInfos", x -> true));
        m.put("DeleteAddressInfo", c -> {
            if (!c.st.remove("addresses", "GUID", s(c.b(), "key"))) throw new Fail(0, "记录不存在");
            return obj();
        });
        m.put("SaveAddressInfo", c -> {
            JsonObject in = copy(o(c.b(), "addressInfo"));
            if (!has(in, "GUID")) in.addProperty("GUID", "ad-" + UUID.randomUUID());
            c.st.remove("addresses", "GUID", s(in, "GUID"));
            c.st.add("addresses", in);
            return obj();
        });

        // video / update / third party
        m.put("GetVideoServer", c -> {
            JsonObject car = c.car("soid", s(c.b(), "SOID"));
            if (car == null) throw new Fail(0, "车辆不存在");
            JsonObject v = o(car, "video");
            if (v.size() == 0) throw new Fail(0, "车辆未安装视频设备");
            // This stub always gives the loopback host with this backend's own port as the video
            // server. A client therefore reaches it only when it runs on the same machine. A
            // deployed service instead names a video server that the client can reach over the
            // network.
            return obj("GetVideoServerResult", obj("CarBrand", s(car, "carBrand"), "VideoID", s(car, "videoId"), "IP", "http://127.0.0.1",
                    "Port", c.be.port(), "Online", n(v, "online")));
        });
        m.put("GetVideoInfo", c -> { // the older app's video platform login (the user's own) and the device's channels as VideoIDJson
            JsonObject car = c.car("soid", s(c.b(), "SOID"));
            if (car == null) throw new Fail(0, "车辆不存在");
            JsonObject v = o(car, "video");
            if (v.size() == 0) throw new Fail(0, "车辆未安装视频设备");
            JsonArray info = new JsonArray();
            for (String no : strs(a(v, "channels"))) info.add(obj("c", Integer.parseInt(no), "sn", s(car, "videoId") + "_" + no));
            return obj("GetVideoInfoResult", obj("IP", "127.0.0.1", "Port", c.be.port(), "UserName", s(c.user, "loginName"), "Passwrod", s(c.user, "password"),
                    "VideoID", s(car, "videoId"), "Remark", s(v, "videoName"), "VideoIDJson", obj("info", info).toString()));
        });
        m.put("GetVideoDownLoadRecord", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : c.st.where("videoFiles", f -> s(f, "terminalSign").equals(s(c.b(), "terminalSign")))) {
                JsonObject x = copy(f);
                x.addProperty("Url", c.be.baseUrl() + s(f, "FilePath"));
                out.add(x);
            }
            JsonObject car = c.car("terminalSign", s(c.b(), "terminalSign"));
            for (JsonObject up : c.st.where("uploads", u -> car != null && s(u, "videoID").equals(s(car, "videoId")))) { // the video server's uploads
                long state = n(up, "uploadState"); // 0 done, 1 cancelled, 2 uploading
                out.add(obj("ChannelNo", n(up, "channelID"), "StartTime", time(n(up, "startTime") * 1000), "EndTime", time(n(up, "endTime") * 1000),
                        "Status", state == 0 ? 1 : state == 2 ? 2 : 3, "FileLength", n(up, "fileLength"), "Url", s(up, "filePath"), "UploadTime", s(up, "uploadTime"),
                        "FileGUID", s(up, "fileGUID"), "FilePath", s(up, "filePath")));
            }
            out.sort(Comparator.comparing((JsonObject x) -> s(x, "StartTime")).reversed());
            return obj("lists", out);
        });
        m.put("GetUpdateUrl", c -> {
            JsonObject v = c.st.get("appVersion");
            return obj("GetUpdateUrlResult", List.of(s(v, "versionCode"), c.be.baseUrl() + s(v, "url"), s(v, "isClose")), "ErrCode", 0);
        });
        m.put("Bs_GetAddrByParam", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : objs(a(c.b(), "Info"))) {
                JsonObject g = nearest(c.st, n(p, "latitude"), n(p, "longitude"));
                out.add(obj("ID", n(p, "ID"), "Address", g != null ? s(g, "address") : coords(n(p, "latitude"), n(p, "longitude"))));
            }
            return obj("Suc", true, "Go", true, "Info", "", "Data", out, "total", out.size(), "PowerOpt", new JsonArray(), "ErrCode", 0);
        });
    }

    /**
     * The new report's fallback posts a ReportFormQuery to the GZIP base itself (no method) and reads a BaseNetBean
     * with code 1/0/2; the session is the old LoginKey in the body, or the new loginKey header.
     */
    static JsonObject reportForm(Ctx c, String loginKey) {
        JsonObject b = c.b(), q = b.has("query") ? o(b, "query") : b;
        String key = s(b, "LoginKey", "loginKey");
        c.user = c.be.userOf(c.be.oldKeys, key.isEmpty() ? s(o(b, "info"), "LoginKey") : key);
        if (c.user == null) c.user = c.be.userOf(c.be.newKeys, loginKey);
        if (c.user == null) {
            JsonObject out = fail(5001, "登陆凭证失效，请重新登陆");
            out.addProperty("code", 2);
            return out;
        }
        return report(reportRows(c, reportType(q), strs(a(q, "SOIDS")), s(q, "From"), s(q, "To")), 0, 0);
    }

    private static String reportType(JsonObject q) {
        return switch ((int) n(q, "Type")) {
            case 1 -> "PARKING_RUNNING";
            case 2 -> "PARKING";
            case 3 -> "ALARM";
            case 4 -> "AREA";
            default -> "DRIVING";
        };
    }

    // ---- helpers ----

    /** The user's company's items of a POI collection matching the request's point (MyMapID, POIID when given; Name contained). */
    private static List<JsonObject> poiItems(Ctx c, String coll) {
        JsonObject q = o(c.b(), "point");
        return c.st.where(coll, x -> n(x, "CompanyID") == n(c.user, "companyId") && (n(q, "MyMapID") == 0 || n(x, "MyMapID") == n(q, "MyMapID"))
                && (n(q, "POIID") == 0 || n(x, "POIID") == n(q, "POIID")) && s(x, "Name").contains(s(q, "Name")));
    }

    /** Adds (type 0), updates (1) or deletes (2) the company's item of a POI collection named by idField in the point: 1 done, 0 no such item. */
    private static int savePoiItem(Ctx c, String coll, String idField) {
        JsonObject p = o(c.b(), "point");
        long company = n(c.user, "companyId"), type = n(c.b(), "type");
        if (type == 0) {
            JsonObject x = copy(p);
            x.addProperty(idField, c.st.all(coll).stream().mapToLong(i -> n(i, idField)).max().orElse(0) + 1);
            x.addProperty("CompanyID", company);
            c.st.add(coll, x);
            return 1;
        }
        JsonObject old = c.st.where(coll, x -> n(x, idField) == n(p, idField) && n(x, "CompanyID") == company).stream().findFirst().orElse(null);
        if (old == null) return 0;
        if (type == 2) c.st.list(coll).remove(old);
        else p.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
        return 1;
    }

    private static JsonObject userByName(Store st, String name) {
        JsonObject u = st.find("users", "loginName", name);
        return u != null ? u : st.find("users", "mobile", name);
    }

    /** The old LoginInfo of a user with a fresh old-API LoginKey, under the given status and payload fields. */
    private static JsonObject oldLogin(Ctx c, JsonObject u, String status, String field) {
        if (n(u, "userState") == 0) return obj(status, -6, field, obj("Msg", "账号已停用"));
        JsonObject company = c.st.get("company");
        List<JsonObject> cars = c.st.where("cars", car -> n(car, "companyId") == n(u, "companyId"));
        JsonObject info = obj("LogID", n(u, "logId"), "LogName", s(u, "loginName"), "LoginKey", c.be.newSession(c.be.oldKeys, u), "LoginType", 1,
                "Password", s(u, "password"), "Msg", "1", "Refresh", 0, "UserType", n(u, "userType"), "WeakPassword", u.get("weakPassword").getAsBoolean() ? 1 : 0,
                "Person", obj("Name", s(u, "name"), "PersonID", n(u, "logId"), "CompanyID", n(company, "id"), "DeptID", n(u, "deptId"), "Mobile", s(u, "mobile"),
                        "Sex", s(u, "sex").equals("女") ? 2 : 1, "Company", obj("CompanyID", n(company, "id"), "Name", s(company, "name"),
                                "IsUserAuthentic", n(company, "isUserAuthentic")),
                        "Dept", obj("CompanyID", n(company, "id"), "ID", n(u, "deptId"), "Name", s(o(u, "dept"), "value"))),
                "CarInfo", cars.isEmpty() ? null : carInfo(c.st, cars.get(0)));
        return obj(status, 1, field, info);
    }

    static JsonObject carInfo(Store st, JsonObject car) {
        JsonObject g = st.find("gps", "soid", s(car, "soid"));
        JsonArray drivers = a(car, "drivers");
        JsonObject d = drivers.size() > 0 ? drivers.get(0).getAsJsonObject() : new JsonObject();
        JsonObject company = st.get("company");
        return obj("SOID", n(car, "soid"), "CarID", n(car, "carId"), "CarBrand", s(car, "carBrand"), "SelfNum", s(car, "selfNum"), "SimID", s(car, "simId"),
                "CompanyID", n(car, "companyId"), "DeptID", n(o(car, "dept"), "id"), "EngineNum", s(car, "engineNum"), "Model", s(car, "model"),
                "CarVIN", s(car, "vin"), "CarType", n(car, "carType"), "CarTypeName", s(car, "carTypeName"), "CarColor", s(car, "carColor"),
                "ServiceDate", s(car, "serviceDate"), "ServiceState", s(car, "serviceStatus").equals("NORMAL") ? 1 : 0, "DriverName", s(d, "personName"),
                "DriverMobile", s(d, "personPhone"), "LastLoaction", s(g, "address"), "LastGPS", g != null ? gpsInfo(g) : null,
                "Authentic", a(car, "authentic").size() > 0 ? 1 : 0,
                "isMonitor", s(car, "isMonitor").equals("YES"), "mapTextColor", s(car, "mapTextColor"), "VideoID", s(car, "videoId"), "OilBox", n(car, "oilBox"),
                "CarPhoto", s(car, "picUrl"), "Company", obj("CompanyID", n(company, "id"), "Name", s(company, "name")),
                "Dept", obj("ID", n(o(car, "dept"), "id"), "Name", s(o(car, "dept"), "value")));
    }

    static JsonObject gpsInfo(JsonObject g) {
        return obj("SOID", n(g, "soid"), "gpstm", t6(s(g, "gpstime")), "longitude", n(g, "longitude"), "latitude", n(g, "latitude"),
                "direction", n(g, "direction"), "speed", n(g, "speed"), "gpsHeight", n(g, "height"), "DayDis", n(g, "dayDis"), "oil", n(g, "oil"),
                "alldis", n(g, "alldis"), "address", s(g, "address"), "IsGPS", 1, "InStatus1", n(g, "instatus1"), "InStatus2", n(g, "instatus2"),
                "WarnFlag1", n(g, "warnflag1"), "WarnFlag2", n(g, "warnflag2"), "TmlStatus1", n(g, "tmlstatus1"), "TmlStatus2", n(g, "tmlstatus2"),
                "byLock", n(g, "lock"), "ACCTime", t6(s(g, "accTime")), "LastFTime", t6(s(g, "lastFTime")), "LastStopTime", t6(s(g, "lastStopTime")),
                "temperture", a(g, "temperature"), "Temperture1", a(g, "temperature1"));
    }

    private static JsonObject alarm(Store st, JsonObject al) {
        return obj("ID", n(al, "alarmID"), "AlarmID", s(al, "alarmID"), "AlarmGUID", s(al, "alarmGUID"), "SOID", n(al, "soid"), "CarID", n(al, "carID"),
                "CarBrand", s(al, "carBrand"), "CompanyID", n(al, "companyID"), "DepartID", n(al, "departID"), "DepartName", s(o(al, "dept"), "value"),
                "AlarmItemID", n(al, "alarmItemID"), "AlarmCode", s(al, "alarmCode"), "AlarmName", s(al, "alarmName"), "AlarmType", n(al, "alarmType"),
                "AlarmTime", s(al, "alarmTime"), "Address", s(al, "address"), "Content", s(al, "content"), "ContentSimple", s(al, "content"),
                "Latitude", n(al, "latitude"), "Longitude", n(al, "longitude"), "JPLatitude", n(al, "latitude"), "JPLongitude", n(al, "longitude"),
                "Speed", n(al, "speed"), "Status", s(al, "personHandleStatus").equals("YES") ? "已处理" : "未处理",
                "AlarmRank", switch (s(al, "alarmRank")) {
                    case "EMERGENT" -> 1;
                    case "IMPORTANT" -> 2;
                    default -> 3;
                }, "Source", 1, "ClearTime", s(al, "endTime"));
    }

    /** A message body of an alarm (MessageBody): the old Alarm fields, Status "0" while untreated. */
    private static JsonObject alarmBody(Store st, JsonObject al) {
        JsonObject b = alarm(st, al);
        b.addProperty("Status", s(al, "personHandleStatus").equals("YES") ? "1" : "0");
        b.addProperty("AlarmCode", s(al, "alarmCode"));
        b.add("fileInfos", new JsonArray());
        return b;
    }

    /** The data-register permits (MenuPermit.My): the user's own, else its menu codes and the seed's permit codes. */
    private static List<String> permits(Store st, JsonObject u) {
        if (u.has("permits")) return strs(a(u, "permits"));
        List<String> out = new ArrayList<>(u.has("menus") ? strs(a(u, "menus")) : strs(a(st.root(), "menuCodes")));
        out.addAll(strs(a(st.root(), "permitCodes")));
        return out;
    }

    private static JsonObject newDriver(Ctx c) {
        String guid = "drv-" + UUID.randomUUID();
        return c.st.add("drivers", obj("guid", guid, "rowGuid", guid, "id", 2000 + c.st.list("drivers").size() + 1, "companyId", n(c.user, "companyId"),
                "isAudit", "0", "isCertification", "NO", "authentic", new JsonArray(), "imageUrl", "", "sex", ""));
    }

    /** Stores a Base64 image of an object and returns the URL it is served at. */
    private static String photo(Ctx c, String objectGuid, String base64) {
        JsonObject img = saveImage(c.st, obj("objectGuid", objectGuid, "imgContent", base64));
        return c.be.baseUrl() + "/photo/PreviewImage.ashx?imgUrl=" + s(img, "imgUrl");
    }

    private static JsonObject person(JsonObject u) {
        return obj("PersonID", n(u, "logId"), "Name", s(u, "name"), "Telephone", s(u, "mobile"), "LogName", s(u, "loginName"),
                "iStatus", n(u, "userState"), "Status", n(u, "userState") == 1 ? "正常" : "停用",
                "OperPermit", String.join(",", strs(a(u, "menus"))), "CarPermit", new JsonArray());
    }

    private static double orderAmount(JsonObject ord) {
        double sum = 0;
        for (JsonObject f : objs(a(ord, "feeCarInfos"))) sum += d(f, "orderAmount") - d(f, "derate");
        return ord.has("amount") ? d(ord, "amount") : sum;
    }

    /** A fee order as the old OrderInfo (OrderStatus 0 unpaid, 1 paid, 2 closed). */
    private static JsonObject order(JsonObject ord) {
        String st = s(ord, "status");
        int code = st.equals("OBLIGATION") ? 0 : st.equals("PAID") || st.equals("SCAN_PAY") ? 1 : 2;
        return obj("Source", 2, "OrderType", n(o(ord, "source"), "key"), "OrderTypeText", s(o(ord, "source"), "value"), "OrderNo", s(ord, "outSkdNo"),
                "OrderNO", s(ord, "outSkdNo"), "OrderStatus", code, "OrderStatusText", code == 0 ? "待付款" : code == 1 ? "已付款" : "已关闭",
                "Amount", orderAmount(ord), "Count", Math.max(1, a(ord, "feeCarInfos").size()),
                "OrderContent", ord.has("orderContent") ? o(ord, "orderContent") : obj("Amount", orderAmount(ord), "AddTime", s(ord, "addTime")));
    }

    private static JsonObject repairCar(Ctx c, String carNumber) {
        JsonObject car = c.car("carBrand", carNumber);
        if (car == null) throw new Fail(0, "车辆不存在");
        boolean repairing = !c.st.where("repairs", r -> s(r, "CarNumber").equals(carNumber) && n(r, "RepairStatus") != 7 && n(r, "RepairStatus") != 8).isEmpty(); // 7 done, 8 ended
        return obj("CarNumber", carNumber, "ServiceStatus", s(car, "serviceNode"), "ServiceTime", s(car, "serviceDate"),
                "Identification", s(car, "terminalSign"), "ServiceNum", s(car, "simId"), "IsRepair", repairing ? "1" : "0");
    }

    private static JsonObject repair(Ctx c, String id) {
        JsonObject r = c.st.find("repairs", "RepairID", id);
        if (r == null) throw new Fail(0, "工单不存在");
        return r;
    }

    private static void record(JsonObject r, String type, String content, Ctx c) {
        if (!r.has("OperateRecords")) r.add("OperateRecords", new JsonArray());
        r.getAsJsonArray("OperateRecords").add(obj("OperType", type, "Content", content, "Type", 1, "OperName", s(c.user, "name"), "OperTime", now()));
    }

    private static JsonObject share(Ctx c, JsonObject sh) {
        JsonObject x = copy(sh);
        x.addProperty("GUID", "sh-" + UUID.randomUUID());
        x.addProperty("AddUserID", n(c.user, "logId"));
        x.addProperty("AddTime", now());
        return x;
    }

    private static String soidOf(Ctx c, JsonObject q) {
        String soid = s(q, "SOID", "Key");
        if (c.car("soid", soid) == null) throw new Fail(0, "车辆不存在");
        return soid;
    }

    /** Applies a QueryInfo: Filter (a JSON object whose fields must match, or text), Key (text in any field), then pages. */
    static List<JsonObject> query(JsonObject q, List<JsonObject> l) {
        String filter = s(q, "Filter"), key = s(q, "Key");
        JsonObject f = new JsonObject();
        if (filter.trim().startsWith("{")) {
            try {
                f = JsonParser.parseString(filter).getAsJsonObject();
            } catch (Exception ignored) {
            }
        } else if (key.isEmpty()) key = filter;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : l) {
            boolean ok = true;
            for (var e : f.entrySet()) {
                String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                if (!v.isEmpty() && !v.equals(field(x, e.getKey()))) ok = false;
            }
            if (ok && !key.isEmpty()) {
                ok = false;
                for (var e : x.entrySet()) if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains(key)) ok = true;
            }
            if (ok) out.add(x);
        }
        return out;
    }

    /** A field of the item, or of an object nested in it (ReportInfo's carInfo.SOID). */
    private static String field(JsonObject x, String k) {
        if (has(x, k)) return s(x, k);
        for (var e : x.entrySet()) if (e.getValue().isJsonObject() && has(e.getValue().getAsJsonObject(), k)) return s(e.getValue().getAsJsonObject(), k);
        return "";
    }

    /** {listField: page of the QueryInfo-filtered items, total: count} */
    private static JsonObject list(Ctx c, List<JsonObject> items, String field) {
        JsonObject q = o(c.b(), "query");
        List<JsonObject> l = query(q, items);
        return obj(field, page(l, n(q, "PageIndex"), n(q, "PageSize")), "total", l.size());
    }

    private static JsonObject list(Ctx c, String coll, String field, java.util.function.Predicate<JsonObject> p) {
        return list(c, c.st.where(coll, p), field);
    }

    private static JsonObject pascal(JsonObject x) {
        JsonObject out = new JsonObject();
        for (var e : x.entrySet()) {
            String k = e.getKey();
            out.add(k.equals("guid") ? "GUID" : k.equals("bankId") ? "BankID" : Character.toUpperCase(k.charAt(0)) + k.substring(1), e.getValue());
        }
        return out;
    }

    private static String camel(String k) {
        return k.equals("GUID") ? "guid" : k.equals("BankID") ? "bankId" : Character.toLowerCase(k.charAt(0)) + k.substring(1);
    }
}
