/*
 * Builds the JSON request bodies for the app's network calls. Each static method takes entity
 * objects and scalar values from the caller, places them under fixed member names in a new Gson
 * JsonObject, and returns it as a compact JSON string. Entity objects become nested JSON trees
 * through the shared Gson instance from GsonUtils. Strings, numbers and booleans are added
 * directly as primitives. No method keeps state or calls another, so they can be called in any
 * order; the member names and their casing are the only contract with whatever reads the string.
 */
package com.alrivel.cyrotia.net;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.entity.AlarmHandle;
import com.alrivel.cyrotia.entity.BillContentInfo;
import com.alrivel.cyrotia.entity.BluetoothLock;
import com.alrivel.cyrotia.entity.CarAlarmSetting;
import com.alrivel.cyrotia.entity.CarAuth;
import com.alrivel.cyrotia.entity.CarInspeQuery;
import com.alrivel.cyrotia.entity.CarMTQuery;
import com.alrivel.cyrotia.entity.CarPreparation;
import com.alrivel.cyrotia.entity.CarShare;
import com.alrivel.cyrotia.entity.CompanyAuth;
import com.alrivel.cyrotia.entity.ComplainInfo;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.DeviceInfo;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.alrivel.cyrotia.entity.DriverOperate;
import com.alrivel.cyrotia.entity.Drivers;
import com.alrivel.cyrotia.entity.DrivingAuth;
import com.alrivel.cyrotia.entity.ELock;
import com.alrivel.cyrotia.entity.ELockQuery;
import com.alrivel.cyrotia.entity.GPSQuery;
import com.alrivel.cyrotia.entity.InvoiceInfo;
import com.alrivel.cyrotia.entity.JudgeInfo;
import com.alrivel.cyrotia.entity.LoginInfo;
import com.alrivel.cyrotia.entity.MessageSetting;
import com.alrivel.cyrotia.entity.MyCar;
import com.alrivel.cyrotia.entity.MyCarShare;
import com.alrivel.cyrotia.entity.OCRRecognition;
import com.alrivel.cyrotia.entity.OrderInfo;
import com.alrivel.cyrotia.entity.PayInfo;
import com.alrivel.cyrotia.entity.PayOrderInfo;
import com.alrivel.cyrotia.entity.PersonManage;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.RepairFormInfo;
import com.alrivel.cyrotia.entity.ReportFormQuery;
import com.alrivel.cyrotia.entity.ReportInfo;
import com.alrivel.cyrotia.entity.Suggestion;
import com.alrivel.cyrotia.entity.TempOpen;
import com.alrivel.cyrotia.entity.TempOpenQuery;
import com.alrivel.cyrotia.entity.TerminalCommand;
import com.alrivel.cyrotia.entity.TerminalCommandQuery;
import com.alrivel.cyrotia.entity.VehicleQuery;
import com.alrivel.cyrotia.entity.VehicleService;
import com.alrivel.cyrotia.entity.WebPayParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields. Every call allocates its own JsonObject, so two results
 * never share data. Member names are case-sensitive and differ between methods (info, LoginKey,
 * loginKey, strLoginKey), so renaming any literal changes the wire format for that request.
 */
public class RequestUtil {

    /**
     * Wraps the whole LoginInfo under a single "info" member, giving {"info":{...}}. The nested
     * names come from how Gson maps LoginInfo's fields. If loginInfo is null, toJsonTree returns
     * JsonNull and the result is {"info":null}.
     */
    public static String Login(LoginInfo loginInfo) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        return root.toString();
    }

    /**
     * Writes the same shape as Login, and GetCars below does too: one "info" member holding the
     * serialized LoginInfo and nothing else.
     */
    public static String Logout(LoginInfo loginInfo) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        return root.toString();
    }

    public static String GetCars(LoginInfo loginInfo) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        return root.toString();
    }

    /**
     * The list goes under the plural name "SOIDs" as a JSON array. For example, [3, 7] yields
     * "SOIDs":[3,7], an empty list yields [], and a null list yields null. It is written after
     * "info" because JsonObject keeps insertion order.
     */
    public static String GetLastGPS(LoginInfo loginInfo, List<Integer> SOID) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        root.add("SOIDs", GsonUtils.getGson().toJsonTree(SOID));
        return root.toString();
    }

    /**
     * Latitude and Longitude are long, so addProperty writes them as JSON integers with no
     * fractional part. For example, 1234567 is written as 1234567, not 1234567.0.
     */
    public static String GetLocation(LoginInfo loginInfo, long Latitude, long Longitude) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        root.addProperty("Latitude", Latitude);
        root.addProperty("Longitude", Longitude);
        return root.toString();
    }
    /**
     * Writes two sibling trees, "info" then "gps", with the GPSQuery fields nested under "gps"
     * exactly as Gson maps them.
     */
    public static String getHistoryData(LoginInfo loginInfo,GPSQuery gps) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        root.add("gps", GsonUtils.getGson().toJsonTree(gps));
        return root.toString();
    }

    /**
     * Carries no login data, only the Key string and the First flag. First is written as a JSON
     * boolean, so passing "abc" and true gives {"Key":"abc","First":true}. A null Key is written
     * as "Key":null because addProperty turns a null string into JsonNull.
     */
    public static String RecData(String Key, boolean First) {
        JsonObject root = new JsonObject();
        root.addProperty("Key",Key);
        root.addProperty("First", First);
        return root.toString();
    }

    /**
     * SOID here is a single int written as a number under "SOID". GetLastGPS differs: it takes a
     * list and writes it under "SOIDs".
     */
    public static String GetVideoServer(LoginInfo loginInfo, int SOID) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        root.addProperty("SOID",SOID);
        return root.toString();
    }

    /**
     * Takes the session as a raw string under "strLoginKey", not as a LoginInfo under "info" and
     * not under the "LoginKey" name used by most later methods. All three members are flat
     * primitives.
     */
    public static String GetCarVideoInfo(String strLoginKey, int SOID, int RetChannelName) {
        JsonObject root = new JsonObject();
        root.addProperty("strLoginKey", strLoginKey);
        root.addProperty("SOID", SOID);
        root.addProperty("RetChannelName", RetChannelName);
        return root.toString();
    }

    /**
     * List form of GetCarVideoInfo with the same member names, except "lstSOID" becomes a JSON
     * array. The parameter type is ArrayList, so a caller holding another List type must copy it
     * first.
     */
    public static String GetCarVideoInfoByList(String strLoginKey, ArrayList<Integer> lstSOID, int RetChannelName) {
        JsonObject root = new JsonObject();
        root.addProperty("strLoginKey", strLoginKey);
        root.add("lstSOID", GsonUtils.getGson().toJsonTree(lstSOID));
        root.addProperty("RetChannelName", RetChannelName);
        return root.toString();
    }

    /**
     * 获取验证码
     */
    public static String GetCodeByLogName(String logName, int codeType) {
        // Both values are flat primitives. codeType is sent exactly as given, with no range check
        // here.
        JsonObject root = new JsonObject();
        root.addProperty("logName", logName);
        root.addProperty("codeType", codeType);
        return root.toString();
    }

    /**
     * 重置密码
     */
    public static String ResetPwd(String logName, String IdentifyingCode, String Password) {
        // All three values are added as JSON strings exactly as passed, with no trimming or
        // validation. The password therefore appears as plain text inside the returned string.
        JsonObject root = new JsonObject();
        root.addProperty("logName", logName);
        root.addProperty("IdentifyingCode", IdentifyingCode);
        root.addProperty("Password", Password);
        return root.toString();
    }

    /**
     * Includes no session key; the body is just the DataRegister tree under "register".
     */
    public static String GetDataRegister(DataRegister register) {
        JsonObject root = new JsonObject();
        root.add("register", GsonUtils.getGson().toJsonTree(register));
        return root.toString();
    }

    /**
     * Uses the same "register" member as GetDataRegister and adds the operation code. The code is
     * written under the name "type", not under the parameter name operateType.
     */
    public static String SaveRegister(DataRegister register, int operateType) {
        JsonObject root = new JsonObject();
        root.add("register", GsonUtils.getGson().toJsonTree(register));
        root.addProperty("type", operateType);
        return root.toString();
    }

    /**
     * op is written as a JSON number after LoginKey, and no other member is added.
     */
    public static String GetAccount(String LoginKey, int op) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("op", op);
        return root.toString();
    }

    /**
     * From here on, most methods follow one pattern: a flat "LoginKey" string is added first, then
     * one or more nested entity trees. Because JsonObject preserves insertion order, LoginKey is
     * always the first member in the output text.
     */
    public static String SaveOrder(String LoginKey, OrderInfo orderInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("orderInfo", GsonUtils.getGson().toJsonTree(orderInfo));
        return root.toString();
    }

    /**
     * GetCarList, GetInvoiceList, GetBillList and several later methods produce this same
     * two-member shape: LoginKey plus a QueryInfo under "query".
     */
    public static String GetMyOrder(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String GetCarList(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * The smallest session body, containing only LoginKey, for example {"LoginKey":"k"}.
     */
    public static String GetPackageList(String LoginKey) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        return root.toString();
    }

    public static String GetCarMTCoupon(String LoginKey, CarMTQuery query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * op sits between LoginKey and query in the output text. Member order changes only the layout
     * of the string, not its JSON meaning.
     */
    public static String GetCardInfo(String LoginKey, int op, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("op", op);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * orderNO is written as a quoted string, so values such as "007" keep their leading zeros.
     */
    public static String CloseOrder(String LoginKey, String orderNO) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("orderNO", orderNO);
        return root.toString();
    }

    /**
     * The PayOrderInfo tree is nested under "payOrderInfo". Field names inside it come only from
     * Gson's mapping of that class.
     */
    public static String PayOrder(String LoginKey, PayOrderInfo payOrderInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("payOrderInfo", GsonUtils.getGson().toJsonTree(payOrderInfo));
        return root.toString();
    }

    public static String GetInvoiceList(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Identifies the record only by the key string. A null key is written as "key":null, not
     * dropped.
     */
    public static String DeleteInvoiceInfo(String LoginKey, String key) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("key", key);
        return root.toString();
    }

    public static String SaveInvoiceInfo(String LoginKey, InvoiceInfo invoiceInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("invoiceInfo", GsonUtils.getGson().toJsonTree(invoiceInfo));
        return root.toString();
    }

    /**
     * Combines the LoginInfo "info" wrapper with a nested suggestion, instead of the LoginKey
     * string that the surrounding methods use.
     */
    public static String AddSuggestion(LoginInfo loginInfo, Suggestion suggestion) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(loginInfo));
        root.add("suggestion", GsonUtils.getGson().toJsonTree(suggestion));
        return root.toString();
    }

    /**
     * Carries no session data, only two strings. getUpdateUrl at the end of the class writes the
     * same members in the same order, so both return identical text for the same arguments.
     */
    public static String GetUpdateUrl(String product, String clientType) {
        JsonObject root = new JsonObject();
        root.addProperty("product", product);
        root.addProperty("clientType", clientType);
        return root.toString();
    }
    /**
     * 请求发送验证码
     */
    public static String GetIdentifyingCode(String Mobile,int isMobile,int codeType) {
        // isMobile is an int, so it is written as a JSON number rather than true or false. All
        // three members are flat.
        JsonObject obj = new JsonObject();
        obj.addProperty("Mobile", Mobile);
        obj.addProperty("isMobile", isMobile);
        obj.addProperty("codeType", codeType);
        return obj.toString();
    }
    /**
     * type and mobile are flat members, and deviceInfo is nested as a full tree. There is no
     * session key.
     */
    public static String GetSMSCode(int type,String mobile,DeviceInfo deviceInfo){
        JsonObject obj = new JsonObject();
        obj.addProperty("type",type);
        obj.addProperty("mobile",mobile);
        obj.add("deviceInfo",GsonUtils.getGson().toJsonTree(deviceInfo));
        return obj.toString();
    }

    public static String GetBillList(String LoginKey,QueryInfo query){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Has the same LoginKey plus query shape as the other list fetches; only the receiving call
     * tells them apart.
     */
    public static String GetAddressList(String LoginKey,QueryInfo query){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String DeleteAddressInfo(String LoginKey, String key) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("key", key);
        return root.toString();
    }

    /**
     * The AddressInfo tree goes under "addressInfo". The key-only variant for deletion is
     * DeleteAddressInfo above.
     */
    public static String SaveAddressInfo(String LoginKey,AddressInfo addressInfo){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("addressInfo", GsonUtils.getGson().toJsonTree(addressInfo));
        return root.toString();
    }

    public static String GetBillOrderList(String LoginKey, QueryInfo query){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * GetBill, CancelBill, GetMyRepair and GetRepairFormInfo all write exactly
     * {"LoginKey":...,"key":...}.
     */
    public static String GetBill(String LoginKey,String key){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("key", key);
        return root.toString();
    }

    /**
     * The BillContentInfo tree is nested under "billContentInfo" and written after LoginKey.
     */
    public static String SaveBill(String LoginKey,BillContentInfo billContentInfo){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("billContentInfo", GsonUtils.getGson().toJsonTree(billContentInfo));
        return root.toString();
    }

    public static String CancelBill(String LoginKey, String key) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("key", key);
        return root.toString();
    }

    public static String GetMyRepairList(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String GetMyRepair(String LoginKey, String key) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("key", key);
        return root.toString();
    }

    /**
     * Nests the JudgeInfo under "judgeInfo". No separate key member is added, so any record
     * identifier must be inside judgeInfo.
     */
    public static String JudgeRepair(String LoginKey, JudgeInfo judgeInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("judgeInfo", GsonUtils.getGson().toJsonTree(judgeInfo));
        return root.toString();
    }

    /**
     * Adds a third flat string, reason, after key. A null reason is written as "reason":null.
     */
    public static String CancelRepair(String LoginKey, String key, String reason) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("key", key);
        root.addProperty("reason", reason);
        return root.toString();
    }

    /**
     * carID is an int written as a JSON number. The method name is used as it stands.
     */
    public static String TermianlCheck(String LoginKey, int carID) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("carID", carID);
        return root.toString();
    }

    /**
     * ComplainInfo is nested whole under "complainInfo", with no key member beside it.
     */
    public static String ComplainRepair(String LoginKey, ComplainInfo complainInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("complainInfo", GsonUtils.getGson().toJsonTree(complainInfo));
        return root.toString();
    }

    /**
     * Nests the RepairFormInfo under "repairFormInfo" after LoginKey.
     */
    public static String SaveRepair(String LoginKey, RepairFormInfo repairFormInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("repairFormInfo", GsonUtils.getGson().toJsonTree(repairFormInfo));
        return root.toString();
    }

    public static String GetRepairFormInfo(String LoginKey, String key) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("key", key);
        return root.toString();
    }

    /**
     * The int array becomes a JSON array of numbers. For example, {2, 5} gives "types":[2,5], and
     * an empty array gives "types":[].
     */
    public static String GetEnums(String LoginKey, int[] types) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("types", GsonUtils.getGson().toJsonTree(types));
        return root.toString();
    }

    /**
     * The list of strings becomes a JSON array of quoted strings, in list order.
     */
    public static String GetCarIsRepair(String LoginKey, List<String> carNumbers) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("carNumbers", GsonUtils.getGson().toJsonTree(carNumbers));
        return root.toString();
    }

    /**
     * Looks up by a single carNumber string instead of a list as in GetCarIsRepair.
     */
    public static String GetRepairCarInfo(String LoginKey, String carNumber) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("carNumber", carNumber);
        return root.toString();
    }

    /**
     * The DriverOperate tree is nested under "driverOperate".
     */
    public static String GetDriverList(String LoginKey, DriverOperate driverOperate) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("driverOperate", GsonUtils.getGson().toJsonTree(driverOperate));
        return root.toString();
    }

    /**
     * Writes two nested trees, "driverOperate" then "driverInfo". The member name is spelled
     * driverInfo even though the parameter type is DreiverInfo.
     */
    public static String SaveCarDriver(String LoginKey, DriverOperate driverOperate, DreiverInfo driverInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("driverOperate", GsonUtils.getGson().toJsonTree(driverOperate));
        root.add("driverInfo", GsonUtils.getGson().toJsonTree(driverInfo));
        return root.toString();
    }
    /**
     * Follows the query-plus-entity pattern, which DealDriver, DealCarShare, DealPerson and the
     * later Deal methods share: LoginKey, then "query", then the entity tree.
     */
    public static String DealViceDriver(String LoginKey, QueryInfo query, Drivers drivers){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("drivers", GsonUtils.getGson().toJsonTree(drivers));
        return root.toString();
    }

    /**
     * The MessageSetting tree goes under "messageSetting", with no query object.
     */
    public static String DealMessageSetting(String LoginKey, MessageSetting messageSetting) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("messageSetting", GsonUtils.getGson().toJsonTree(messageSetting));
        return root.toString();
    }

    public static String GetMessageList(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * GUID is a flat string. getAlarmNotice further down writes the same two members.
     */
    public static String GetAlarm(String LoginKey, String GUID) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("GUID", GUID);
        return root.toString();
    }

    public static String DealDriver(String LoginKey, QueryInfo query, DreiverInfo driverInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("driverInfo", GsonUtils.getGson().toJsonTree(driverInfo));
        return root.toString();
    }

    /**
     * carShares is a List, so it becomes a JSON array of objects, each serialized by the same
     * Gson. An empty list yields "carShares":[].
     */
    public static String DealCarShare(String LoginKey, QueryInfo query, List<CarShare> carShares) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("carShares", GsonUtils.getGson().toJsonTree(carShares));
        return root.toString();
    }

    public static String DealPerson(String LoginKey, QueryInfo query, PersonManage person) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("person", GsonUtils.getGson().toJsonTree(person));
        return root.toString();
    }

    public static String GetTripData(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * operType is a JSON number placed before the array of CarAlarmSetting objects.
     */
    public static String DealCarAlarmMsgSetting(String LoginKey, int operType, List<CarAlarmSetting> carAlarmSettings) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("operType", operType);
        root.add("carAlarmSettings", GsonUtils.getGson().toJsonTree(carAlarmSettings));
        return root.toString();
    }

    public static String GetCarStopData(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * DealCompanyAuth and DealCarAuth share this layout and differ only in the name and type of
     * the third member.
     */
    public static String DealCompanyAuth(String LoginKey, QueryInfo query, CompanyAuth companyAuth) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("companyAuth", GsonUtils.getGson().toJsonTree(companyAuth));
        return root.toString();
    }

    public static String DealCarAuth(String LoginKey, QueryInfo query, CarAuth carAuth) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("carAuth", GsonUtils.getGson().toJsonTree(carAuth));
        return root.toString();
    }

    /**
     * The PayInfo tree is nested under "payInfo".
     */
    public static String getPayQrCode(String LoginKey, PayInfo payInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("payInfo", GsonUtils.getGson().toJsonTree(payInfo));
        return root.toString();
    }

    /**
     * Uses the "info" wrapper like Login and adds WXOpenID as a flat string.
     */
    public static String bindWX(LoginInfo info, String WXOpenID) {
        JsonObject root = new JsonObject();
        root.add("info", GsonUtils.getGson().toJsonTree(info));
        root.addProperty("WXOpenID", WXOpenID);
        return root.toString();
    }

    /**
     * ReportFormQuery is used here with a session key, while ReportForm below sends it without
     * one.
     */
    public static String GetReportFormData(String LoginKey, ReportFormQuery query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Holds only the query tree. No LoginKey or info member is added.
     */
    public static String ReportForm(ReportFormQuery query) {
        JsonObject root = new JsonObject();
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String GetReportInfoList(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Follows the query-plus-entity layout with a ReportInfo under "reportInfo".
     */
    public static String DealReport(String LoginKey, QueryInfo query, ReportInfo reportInfo) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("reportInfo", GsonUtils.getGson().toJsonTree(reportInfo));
        return root.toString();
    }

    public static String GetReportRecords(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }
    /**
     * Writes three flat members, then the LoginInfo under "dataLogin", not under the "info" name
     * that Login uses.
     */
    public static String UserRegisterAuth(int type,String mobile,String code,LoginInfo dataLogin){
        JsonObject root = new JsonObject();
        root.addProperty("type", type);
        root.addProperty("mobile",mobile);
        root.addProperty("code",code);
        root.add("dataLogin", GsonUtils.getGson().toJsonTree(dataLogin));
        return root.toString();
    }

    /**
     * type is a number and cars is a JSON array of MyCar objects. An empty list yields "cars":[].
     */
    public static String DealMyCars(String LoginKey, int type, List<MyCar> cars) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("type", type);
        root.add("cars", GsonUtils.getGson().toJsonTree(cars));
        return root.toString();
    }

    /**
     * MyCarShare appears twice: once as the single "query" object and once as the element type of
     * the "shares" array.
     */
    public static String DealMyCarShare(String LoginKey, int type, MyCarShare query, List<MyCarShare> shares) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("type", type);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("shares", GsonUtils.getGson().toJsonTree(shares));
        return root.toString();
    }

    /**
     * SOID is a single int written as a number.
     */
    public static String GetFunList(String LoginKey, int SOID) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.addProperty("SOID", SOID);
        return root.toString();
    }

    /**
     * Sends only the mobile string, with no session data.
     */
    public static String GetUserNameByMobile(String mobile) {
        JsonObject root = new JsonObject();
        root.addProperty("mobile", mobile);
        return root.toString();
    }

    /**
     * The TerminalCommand tree follows the generic QueryInfo, giving members in the order
     * LoginKey, query, command.
     */
    public static String DealTerminalCommand(String LoginKey, QueryInfo query, TerminalCommand command) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("command", GsonUtils.getGson().toJsonTree(command));
        return root.toString();
    }

    /**
     * Uses the dedicated TerminalCommandQuery type for "query" instead of QueryInfo.
     */
    public static String GetTerminalCommandList(String LoginKey, TerminalCommandQuery query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String GetTempOpen(String LoginKey, TempOpenQuery query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Pairs a TempOpenQuery under "query" with a TempOpen under "tempOpen".
     */
    public static String DealTempOpen(String LoginKey, TempOpenQuery query, TempOpen tempOpen) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("tempOpen", GsonUtils.getGson().toJsonTree(tempOpen));
        return root.toString();
    }

    /**
     * The OCRRecognition tree is nested under "recognition".
     */
    public static String GetOCR(String LoginKey, OCRRecognition recognition) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("recognition", GsonUtils.getGson().toJsonTree(recognition));
        return root.toString();
    }

    public static String DealDrivingAuth(String LoginKey, QueryInfo query, DrivingAuth drivingAuth) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        root.add("drivingAuth", GsonUtils.getGson().toJsonTree(drivingAuth));
        return root.toString();
    }

    public static String getELockRecord(String LoginKey, ELockQuery query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * setElock and existElock build identical text for the same arguments: LoginKey plus the ELock
     * under "elock".
     */
    public static String setElock(String LoginKey, ELock elock) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("elock", GsonUtils.getGson().toJsonTree(elock));
        return root.toString();
    }

    public static String getELockApplyRecords(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Writes the same shape as getELockApplyRecords above; only the QueryInfo contents can differ.
     */
    public static String getELockApplyRecordDetail(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String existElock(String LoginKey, ELock elock) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("elock", GsonUtils.getGson().toJsonTree(elock));
        return root.toString();
    }

    /**
     * Uses a BluetoothLock itself as the "query" object.
     */
    public static String getBluetooth(String LoginKey, BluetoothLock query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String getBluetoothRecordes(String LoginKey, QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", LoginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Writes the session key under lower-case "loginKey" and the WebPayParam tree under
     * "PayValue". Neither name matches the parameter name.
     */
    public static String webPayOrder(String loginKey,WebPayParam param){
        JsonObject root = new JsonObject();
        root.addProperty("loginKey",loginKey);
        root.add("PayValue",GsonUtils.getGson().toJsonTree(param));
        return root.toString();
    }

    /**
     * The parameter is named loginKey, but the member written is still "LoginKey", as in the
     * methods above.
     */
    public static String dealAlarm(String loginKey,AlarmHandle alarmHandle) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("alarmHandle", GsonUtils.getGson().toJsonTree(alarmHandle));
        return root.toString();
    }

    /**
     * Builds the same {"LoginKey":...,"GUID":...} body as GetAlarm.
     */
    public static String getAlarmNotice(String loginKey,String guid){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.addProperty("GUID", guid);
        return root.toString();
    }

    public static String getCarAlarmList(String loginKey,QueryInfo query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * The VehicleQuery tree goes under "query". vehicleServiceDeal below nests its entity under
     * "vehicle" instead.
     */
    public static String getVehicleServiceInfo(String loginKey,VehicleQuery query){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String vehicleServiceDeal(String loginKey,VehicleService vehicle){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("vehicle", GsonUtils.getGson().toJsonTree(vehicle));
        return root.toString();
    }

    /**
     * getCarInspectionList and getCarInspection write identical shapes from a CarInspeQuery.
     */
    public static String getCarInspectionList(String loginKey,CarInspeQuery query){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    public static String getCarInspection(String loginKey, CarInspeQuery query) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("query", GsonUtils.getGson().toJsonTree(query));
        return root.toString();
    }

    /**
     * Nests the CarPreparation under "carPreparation" rather than under "query".
     */
    public static String dealCarInspection(String loginKey, CarPreparation carPreparation){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("carPreparation", GsonUtils.getGson().toJsonTree(carPreparation));
        return root.toString();
    }

    /**
     * The list goes under lower-case "soids" as a JSON array of numbers, unlike the "SOIDs" member
     * written by GetLastGPS.
     */
    public static String getSIMNumberRank(String loginKey,List<Integer> soids){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("soids", GsonUtils.getGson().toJsonTree(soids));
        return root.toString();
    }

    /**
     * terminalSign is a flat string written after LoginKey.
     */
    public static String getVideoDownLoadRecord(String loginKey,String terminalSign){
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.addProperty("terminalSign",terminalSign);
        return root.toString();
    }

    /**
     * Differs from Logout: it sends the session string plus a DataRegister under "register", not a
     * LoginInfo under "info".
     */
    public static String logOut(String loginKey, DataRegister register) {
        JsonObject root = new JsonObject();
        root.addProperty("LoginKey", loginKey);
        root.add("register", GsonUtils.getGson().toJsonTree(register));
        return root.toString();
    }
    /**
     * The body holds only the numeric type member.
     */
    public static String getParamConfig(int type){
        JsonObject root = new JsonObject();
        root.addProperty("type",type);
        return root.toString();
    }
    /**
     * Returns text identical to GetUpdateUrl for the same product and clientType.
     */
    public static String getUpdateUrl(String product,String clientType){
        JsonObject root = new JsonObject();
        root.addProperty("product",product);
        root.addProperty("clientType",clientType);
        return root.toString();
    }
}
