/*
 * Builds the JSON request bodies that the rest of the program sends to its services. Each public
 * static method creates a new Gson JsonObject, adds its arguments and returns the compact text.
 * Scalar arguments go in through addProperty. Entities, lists and arrays are first turned into
 * element trees by JsonConvert.toJsonTree and then attached under a fixed key. The methods share
 * no state and can be called in any order. Most follow one of two shapes: a session object nested
 * under "info", or a LoginKey string at the top level beside the payload.
 */
package com.alrivel.xrcl.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlevio.util.CarMTQuery;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.AddressInfo;
import com.lanlevio.xrcl.entity.BillContentInfo;
import com.lanlevio.xrcl.entity.ComplainInfo;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.entity.DeviceInfo;
import com.alrivel.cyrotia.entity.CarShare;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.lanlevio.xrcl.entity.DriverOperate;
import com.lanlevio.xrcl.entity.InvoiceInfo;
import com.alrivel.cyrotia.entity.JudgeInfo;
import com.lanlevio.xrcl.entity.MessageSetting;
import com.lanlevio.xrcl.entity.OrderInfo;
import com.lanlevio.xrcl.entity.PayOrderInfo;
import com.lanlevio.xrcl.entity.PersonManage;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.RepairFormInfo;
import com.lanlevio.xrcl.cyrotia.entity.GPSQuery;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;
import com.alrivel.cyrotia.entity.Suggestion;

import java.util.ArrayList;

/**
 * 请求Json生成
 */
public class RequestUtil {
	
	//--------------------------------------------------------------------
	// 功能： 	特服--登陆
	//--------------------------------------------------------------------
	public static String Login(String LoginName, String Pwd, int LoginType, DeviceInfo info)
	{
		// The login body is nested one level deeper than the rest. The credentials are collected
		// in subJson, which is then stored under "info". The result is
		// {"info":{"LogName":...,"Password":...,"LoginType":...,"ClientInfo":{...}}}.
		JsonObject subJson = new JsonObject();
		{
			// The key is "LogName" while the parameter is LoginName, so renaming one does not
			// rename the other. Gson's addProperty writes a null string as JSON null
			// ("LogName":null) rather than leaving the key out.
			subJson.addProperty("LogName", LoginName);
			subJson.addProperty("Password", Pwd);
			// LoginType is an int, so it is written as a JSON number: 2 becomes "LoginType":2, not
			// "LoginType":"2".
			subJson.addProperty("LoginType", LoginType);

			// The device entity becomes a nested element tree, not an embedded string. ClientInfo
			// therefore arrives as a JSON object shaped by DeviceInfo's serialized fields.
			JsonElement tree = JsonConvert.toJsonTree(info);
			subJson.add("ClientInfo", tree);
		}
		// Gson's JsonObject keeps keys in insertion order, so the output lists fields in the order
		// of the add and addProperty calls.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.add("info", subJson);
		}
		// toString gives compact JSON with no whitespace. Every method in this class returns text
		// in that form.
		return jsonObject.toString();
	}

	//--------------------------------------------------------------------
	// 功能： 	第三方公共--注销
	//--------------------------------------------------------------------
	public static String Logout(CyroTiaLoginResult.Info info)
	{
		// The result is {"info":{...}} and carries no other key, which is the same shape GetCars
		// produces.
		JsonObject jsonObject = new JsonObject();
		{
			// Unlike Login, the session object is not wrapped in another level. Its serialized
			// fields sit directly inside "info".
			JsonElement tree = JsonConvert.toJsonTree(info);
			jsonObject.add("info", tree);
		}
		return jsonObject.toString();
	}

	//----------------------------------------------------------------
	// 功能： 	取车辆信息
	//----------------------------------------------------------------
	public static String GetCars(CyroTiaLoginResult.Info info)
	{
		// For the same Info argument, this builds exactly the same text as Logout. Nothing in the
		// JSON body tells the two requests apart.
		JsonObject jsonObject = new JsonObject();
		{
			JsonElement tree = JsonConvert.toJsonTree(info);
			jsonObject.add("info", tree);
		}
		return jsonObject.toString();
	}

	//----------------------------------------------------------------
	// 功能： 	轨迹--取最新GPS
	//----------------------------------------------------------------
	public static String GetLastGPS(CyroTiaLoginResult.Info info, ArrayList<Integer> SOID)
	{
		// The result has two sibling keys: {"info":{...},"SOIDs":[...]}.
		JsonObject jsonObject = new JsonObject();
		{
			JsonElement tree = JsonConvert.toJsonTree(info);
			jsonObject.add("info", tree);

			// The parameter is SOID but the key is the plural "SOIDs". The integer list becomes a
			// JSON array in list order, so a list holding 12 then 40 gives "SOIDs":[12,40].
			jsonObject.add("SOIDs", JsonConvert.toJsonTree(SOID));
		}
		return jsonObject.toString();
	}

	//----------------------------------------------------------------
	// 功能： 	取位置信息
	//----------------------------------------------------------------
	public static String GetLocation(CyroTiaLoginResult.Info info, long Latitude, long Longitude)
	{
		// Latitude and Longitude are longs, so they come out as JSON integers with no decimal
		// point. Any conversion of fractional coordinates into whole numbers has to happen before
		// this call. Passing 31230416 yields "Latitude":31230416.
		JsonObject jsonObject = new JsonObject();
		{
			JsonElement tree = JsonConvert.toJsonTree(info);
			jsonObject.add("info", tree);

			jsonObject.addProperty("Latitude", Latitude);
			jsonObject.addProperty("Longitude", Longitude);
		}
		return jsonObject.toString();
	}

	//----------------------------------------------------------------
	// 功能： 	取历史轨迹
	//----------------------------------------------------------------
	public static String getHistoryData(CyroTiaLoginResult.Info info, GPSQuery gps)
	{
		// The body has two siblings, "info" and "gps", and each is the serialized tree of its
		// argument. The method name starts in lower case, unlike most of its neighbours, so search
		// for it with that spelling.
		JsonObject jsonObject = new JsonObject();
		{
			JsonElement tree = JsonConvert.toJsonTree(info);
			jsonObject.add("info", tree);

			// Reusing the local variable tree does not disturb "info". That tree is already
			// attached, and reassigning the variable only changes what the next add call receives.
			tree = JsonConvert.toJsonTree(gps);
			jsonObject.add("gps", tree);
		}
		return jsonObject.toString();
	}

	//----------------------------------------------------------------
	// 功能： 	取数据
	//----------------------------------------------------------------
	public static String RecData(String Key, boolean First)
	{
		// No session or LoginKey is sent. The body is only {"Key":...,"First":true} or
		// {"Key":...,"First":false}, and First is written as a JSON boolean literal, not a string
		// or number.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("Key", Key);
			jsonObject.addProperty("First", First);
		}
		return jsonObject.toString();
	}
	/**
	 * 生成Json字符串。参数为：logName   codeType
	 */
	public static String GetCodeByLogName(String logName, int codeType)
	{
		// The key here is lower-camel "logName", while Login writes "LogName". JSON keys are
		// case-sensitive, so the two are different fields.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("logName", logName);
			// codeType is written as a number. GetIdentifyingCode sends the same key name beside
			// "Mobile" instead of "logName".
			jsonObject.addProperty("codeType", codeType);
		}
		return jsonObject.toString();
	}
	/**
	 * 生成Json字符串。参数为：logName   IdentifyingCode  Password
	 */
	public static String ResetPwd(String logName, String IdentifyingCode, String Password)
	{
		// All three values are strings. A null argument shows up as an explicit null, for example
		// "IdentifyingCode":null, rather than an absent key.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("logName", logName);
			jsonObject.addProperty("IdentifyingCode", IdentifyingCode);
			jsonObject.addProperty("Password", Password);
		}
		return jsonObject.toString();
	}
	/**
	 * 获取DataRegister数据
	 */
	public static String GetDataRegister(DataRegister register)
	{
		// The whole register object is the only content, under "register". SaveRegister uses the
		// same key and adds a "type" number beside it.
		JsonObject jsonObject = new JsonObject();
		{
			JsonElement tree = JsonConvert.toJsonTree(register);
			jsonObject.add("register", tree);
		}
		return jsonObject.toString();
	}
	/**
	 * 保存账号信息Json 
	 */
	public static String  SaveRegister(DataRegister register, int operateType)
	{
		JsonObject jsonObject = new JsonObject();
		{
			// The register tree is attached first and operateType second, so the text reads
			// {"register":{...},"type":n}. The key is "type" even though the parameter is
			// operateType.
			jsonObject.add("register",  JsonConvert.toJsonTree(register));
			jsonObject.addProperty("type", operateType);
		}
		return jsonObject.toString();
	}
	/**
	 * 获取相关账号信息Json
	 */
	public static String GetAccount(String LoginKey, int op)
	{
		// Both values sit at the top level, with op as a JSON number. There is no nested entity,
		// so the body stays flat: {"LoginKey":"...","op":1}.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey",  LoginKey);
			jsonObject.addProperty("op", op);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	保存订单
	// 
	//-----------------------------------------------------------------------------
	public static String SaveOrder(String LoginKey, OrderInfo orderInfo)
	{
		// This is the LoginKey shape that most later methods share: LoginKey as a top-level
		// string, with the payload attached under a key spelled like the parameter. The result is
		// {"LoginKey":"...","orderInfo":{...}}.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			// OrderInfo's fields are nested inside "orderInfo" and not merged into the top level,
			// so a field in OrderInfo named LoginKey would not clash with the outer key.
			JsonElement tree = JsonConvert.toJsonTree(orderInfo);
			jsonObject.add("orderInfo", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取我的订单
	// 
	//-----------------------------------------------------------------------------
	public static String GetMyOrder(String LoginKey,QueryInfo query)
	{
		// The QueryInfo tree goes under "query". The same two-key shape is reused by the other
		// list requests that take a QueryInfo argument.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取移动公司车辆列表
	// 
	//-----------------------------------------------------------------------------
	public static String GetCarList(String LoginKey,QueryInfo query)
	{
		// For the same arguments this text is identical to GetMyOrder's. Only the endpoint it is
		// sent to can separate them.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取套餐包
	// 
	//-----------------------------------------------------------------------------
	public static String GetPackageList(String LoginKey)
	{
		// This is the smallest LoginKey body in the class: {"LoginKey":"..."} with no payload key.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取优惠券
	// 
	//-----------------------------------------------------------------------------
	public static String GetCarMTCoupon(String LoginKey, CarMTQuery query){
		// The argument is a CarMTQuery rather than a QueryInfo, yet it still goes under "query".
		// The nested fields follow CarMTQuery's shape, so the receiver sees a different structure
		// under the same key.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取卡的相关信息
	// 
	//-----------------------------------------------------------------------------
	public static String GetCardInfo(String LoginKey,int op,QueryInfo query){
		// op and query are combined, so the key order is LoginKey, op, query. op is numeric and
		// query is a nested object.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("op", op);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	关闭订单
	// 
	//-----------------------------------------------------------------------------
	public static String CloseOrder(String  LoginKey,String orderNO){
		// The key "orderNO" keeps the capital NO of the parameter spelling. Both values are
		// strings, so an order number such as 00123 keeps its leading zeros.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("orderNO", orderNO);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	支付订单
	// 
	//-----------------------------------------------------------------------------
	public static String PayOrder(String LoginKey,PayOrderInfo payOrderInfo){
		// The payment entity is nested under "payOrderInfo". Its fields, amounts included, are
		// written in whatever form its serialized fields take.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(payOrderInfo);
			jsonObject.add("payOrderInfo", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取提现信息
	// 
	//-----------------------------------------------------------------------------
	public static String GetInvoiceList(String LoginKey,QueryInfo query){
		// This has the same LoginKey plus "query" shape as the other list requests. Only the
		// endpoint distinguishes it.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	删除提现信息
	// 
	//-----------------------------------------------------------------------------
	public static String DeleteInvoiceInfo(String LoginKey, String key)
	{
		// This is the LoginKey plus "key" shape, where "key" is a string naming one record.
		// DeleteAddressInfo, GetBill, CancelBill, GetMyRepair and GetRepairFormInfo build the same
		// two keys.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("key", key);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	保存提现信息
	// 
	//-----------------------------------------------------------------------------
	public static String SaveInvoiceInfo(String LoginKey,InvoiceInfo invoiceInfo){
		// The InvoiceInfo entity travels nested under "invoiceInfo" beside LoginKey.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(invoiceInfo);
			jsonObject.add("invoiceInfo", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	第三方公共--意见反馈
	// 
	//-----------------------------------------------------------------------------
	public static String AddSuggestion(CyroTiaLoginResult.Info info, Suggestion suggestion)
	{
		// This uses the session-object shape rather than LoginKey. The Info tree goes under "info"
		// and the suggestion tree sits beside it.
		JsonObject jsonObject = new JsonObject();
		{
			JsonElement tree = JsonConvert.toJsonTree(info);
			jsonObject.add("info", tree);

			// tree is reassigned only after the Info tree has been attached, so "info" and
			// "suggestion" each hold their own element.
			tree = JsonConvert.toJsonTree(suggestion);
			jsonObject.add("suggestion", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取升级包路径
	// 
	//-----------------------------------------------------------------------------
	public static String GetUpdateUrl(String product, String clientType)
	{
		// No credentials are sent. Both values are strings, so a client type supplied as "2" is
		// written as "clientType":"2", not as a number.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("product", product);
			jsonObject.addProperty("clientType", clientType);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取验证码
	// 
	//-----------------------------------------------------------------------------
	public static String GetIdentifyingCode(String Mobile, int codeType)
	{
		// "Mobile" is capitalized, and codeType goes in as a number, as in GetCodeByLogName.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("Mobile", Mobile);
			jsonObject.addProperty("codeType", codeType);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	获取发票列表
	// 
	//----------------------------------------------------------------------------
	public static String GetBillList(String LoginKey, QueryInfo query)
	{
		// The QueryInfo is nested under "query" beside LoginKey. The text matches the other list
		// requests for the same arguments.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	获取联系地址列表
	// 
	//----------------------------------------------------------------------------
	public static String GetAddressList(String LoginKey, QueryInfo query)
	{
		// This has the same LoginKey plus "query" layout. Any paging or filter values travel
		// inside the QueryInfo tree, not as top-level keys.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	删除收货地址
	// 
	//-----------------------------------------------------------------------------
	public static String DeleteAddressInfo(String LoginKey, String key)
	{
		// The body is built exactly like DeleteInvoiceInfo's. With equal arguments the two strings
		// are identical.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("key", key);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	保存收货地址
	// 
	//-----------------------------------------------------------------------------
	public static String SaveAddressInfo(String LoginKey,AddressInfo addressInfo){
		// The AddressInfo entity is attached under "addressInfo" after LoginKey.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(addressInfo);
			jsonObject.add("addressInfo", tree);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	获取发票订单列表
	// 
	//----------------------------------------------------------------------------
	public static String GetBillOrderList(String LoginKey, QueryInfo query)
	{
		// This is another LoginKey plus "query" body, shaped like GetBillList.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	获取发票信息
	// 
	//----------------------------------------------------------------------------
	public static String GetBill(String  LoginKey, String key)
	{
		// The body is flat with two strings, LoginKey and key. Nothing else is sent.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("key", key);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	保存发票信息
	// 
	//-----------------------------------------------------------------------------
	public static String SaveBill(String LoginKey,BillContentInfo billContentInfo){
		// The BillContentInfo entity is nested under "billContentInfo", with the key in lower
		// camel like the parameter.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(billContentInfo);
			jsonObject.add("billContentInfo", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	取消发票信息
	// 
	//-----------------------------------------------------------------------------
	public static String CancelBill(String LoginKey, String key)
	{
		// The body has the same two keys as GetBill. Only the endpoint separates cancelling from
		// fetching.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("key", key);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取我的报修记录
	// 
	//-----------------------------------------------------------------------------
	public static String GetMyRepairList(String LoginKey,QueryInfo query){
		// The QueryInfo goes under "query", as in the other list requests.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	获取单条报修记录
	// 
	//----------------------------------------------------------------------------
	public static String GetMyRepair(String  LoginKey, String key)
	{
		// The record is identified only by the "key" string beside LoginKey.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("key", key);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	维修评价
	// 
	//----------------------------------------------------------------------------
	public static String JudgeRepair(String  LoginKey, JudgeInfo judgeInfo)
	{
		// The JudgeInfo entity is nested under "judgeInfo".
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(judgeInfo);
			jsonObject.add("judgeInfo", tree);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	取消报修
	// 
	//----------------------------------------------------------------------------
	public static String CancelRepair(String  LoginKey, String key, String reason)
	{
		// This extends the LoginKey plus "key" shape with a third string, "reason". A null reason
		// is written as "reason":null.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("key", key);
			jsonObject.addProperty("reason", reason);
		}
		return jsonObject.toString();
	}

	//----------------------------------------------------------------------------
	// 功能： 	维修申请--终端验证
	// 
	//----------------------------------------------------------------------------
	public static String TermianlCheck(String LoginKey,int carID){
		// carID is an int, so it is written as a JSON number, for example "carID":57. The method
		// name keeps its own spelling, TermianlCheck.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("carID", carID);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	维修申请--维修投诉
	// 
	//----------------------------------------------------------------------------
	public static String ComplainRepair(String  LoginKey, ComplainInfo complainInfo)
	{
		// The ComplainInfo entity is nested under "complainInfo" beside LoginKey.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(complainInfo);
			jsonObject.add("complainInfo", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	维修申请--申请维修
	// 
	//-----------------------------------------------------------------------------
	public static String SaveRepair( String  LoginKey, RepairFormInfo repairFormInfo)
	{
		// The repair form entity goes under "repairFormInfo". Its fields are written as one nested
		// object.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(repairFormInfo);
			jsonObject.add("repairFormInfo", tree);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	维修申请--获取维修单信息
	// 
	//----------------------------------------------------------------------------
	public static String GetRepairFormInfo( String  LoginKey, String key)
	{
		// This has the two-string LoginKey plus "key" shape, matching GetMyRepair.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("key", key);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	应用管理--获取枚举量
	// 
	//----------------------------------------------------------------------------
	public static String GetEnums(String LoginKey, int[] types)
	{
		// The int array becomes a JSON array of numbers in array order: an array holding 1 and 3
		// gives "types":[1,3].
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(types);
			jsonObject.add("types", tree);
		}
		return jsonObject.toString();
	}
	//----------------------------------------------------------------------------
	// 功能： 	维修申请--判断车是否维修过（申请）
	// 
	//----------------------------------------------------------------------------
	public static String GetCarIsRepair(String  LoginKey, ArrayList<String> carNumbers)
	{
		// The list of strings becomes a JSON array of strings, so several car numbers go out in
		// one request, in list order.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(carNumbers);
			jsonObject.add("carNumbers", tree);
		}
		return jsonObject.toString();
	}

	//-----------------------------------------------------------------------------
	// 功能： 	维修申请--维修申请获取车辆相关信息
	// 
	//-----------------------------------------------------------------------------
	public static String GetRepairCarInfo(String  LoginKey,String carNumber){
		// Unlike GetCarIsRepair, this sends a single carNumber as a plain string, not an array.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("carNumber", carNumber);
		}
		return jsonObject.toString();
	}
	
	//-----------------------------------------------------------------------------
	// 功能： 	客户端请求某一个司机列表
	// 
	//-----------------------------------------------------------------------------
	public static String GetDriverList(String LoginKey, DriverOperate driverOperate)
	{
		// The DriverOperate entity is nested under "driverOperate" beside LoginKey.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(driverOperate);
			jsonObject.add("driverOperate", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	保存车辆司机信息
	// 
	//-----------------------------------------------------------------------------
	public static String SaveCarDriver(String  LoginKey, DriverOperate driverOperate, DreiverInfo driverInfo)
	{
		// Two entity trees are attached in order, "driverOperate" then "driverInfo". The second
		// type is named DreiverInfo, and that spelling is used as it stands.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(driverOperate);
			jsonObject.add("driverOperate", tree);

			tree = JsonConvert.toJsonTree(driverInfo);
			jsonObject.add("driverInfo", tree);
		}
		return jsonObject.toString();
	}

	//----------------------------------------------------------------------------
	// 功能： 	处理消息设置
	// 
	//----------------------------------------------------------------------------
	public static String DealMessageSetting(String  LoginKey, MessageSetting messageSetting)
	{
		// The MessageSetting entity is nested under "messageSetting".
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(messageSetting);
			jsonObject.add("messageSetting", tree);
		}
		return jsonObject.toString();
	}

	//-----------------------------------------------------------------------------
	// 功能： 	获取消息列表
	// 
	//-----------------------------------------------------------------------------
	public static String GetMessageList(String LoginKey, QueryInfo query){
		// This has the same LoginKey plus "query" shape as the other list requests.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);

			JsonElement tree = JsonConvert.toJsonTree(query);
			jsonObject.add("query", tree);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	获取消息报警
	// 
	//-----------------------------------------------------------------------------
	public static String GetAlarm(String LoginKey, String GUID){
		// The key is written in upper case as "GUID" and its value is sent as a plain string.
		JsonObject jsonObject = new JsonObject();
		{
			jsonObject.addProperty("LoginKey", LoginKey);
			jsonObject.addProperty("GUID", GUID);
		}
		return jsonObject.toString();
	}
	//-----------------------------------------------------------------------------
	// 功能： 	司机、车辆分享、用户的增删改（query 里带操作类型）
	//-----------------------------------------------------------------------------
	public static String DealDriver(String LoginKey, QueryInfo query, DreiverInfo driverInfo){
		// This builds the same kind of object without the scoping brace block. The keys are added
		// in order LoginKey, query, driverInfo.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.add("query", JsonConvert.toJsonTree(query));
		jsonObject.add("driverInfo", JsonConvert.toJsonTree(driverInfo));
		return jsonObject.toString();
	}

	/**
	 * The CarShare list becomes a JSON array of objects under "carShares", so several shares can
	 * travel in one body beside the query tree.
	 */
	public static String DealCarShare(String LoginKey, QueryInfo query, ArrayList<CarShare> carShares){
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.add("query", JsonConvert.toJsonTree(query));
		jsonObject.add("carShares", JsonConvert.toJsonTree(carShares));
		return jsonObject.toString();
	}

	/**
	 * This follows the DealDriver layout, with the PersonManage entity attached under "person"
	 * after LoginKey and the query tree.
	 */
	public static String DealPerson(String LoginKey, QueryInfo query, PersonManage person){
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.add("query", JsonConvert.toJsonTree(query));
		jsonObject.add("person", JsonConvert.toJsonTree(person));
		return jsonObject.toString();
	}
}
