/*
 * Builds the JSON request bodies that are posted to the server as strings. Nearly every body nests
 * the caller's LogID, LoginKey and login type code under an "info" object, with the request's own
 * fields either beside it at the top level or in a second object such as "point" or "gps". Most
 * builders use Gson's JsonObject, while the last-location and history builders concatenate text,
 * passing string values through quote and arrays through Arrays.toString.
 */
package com.alrivel.cyrotia.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.alrivel.cyrotia.dto.LoginType;

import java.util.Arrays;

public class RequestParams {

	// 将字符串转为带引号并转义的JSON字符串
	private static String quote(String value) {
		// JsonPrimitive.toString adds the surrounding quotes and escapes characters such as a
		// quote or backslash, so a password containing a quote stays valid JSON; a null becomes
		// the word null inside quotes, not JSON null.
		return value == null ? "\"null\"" : new JsonPrimitive(value).toString();
	}

	/**
	 * 创建登录请求参数
	 * @param loginName
	 * @param password
	 * @param type
	 * @return
	 */
	public static String createLoginRequestParams(String loginName,
			String password, LoginType type, JsonElement deviceInfo) {
		String request_json_str = null;

		// Produces {"info":{"LogName":...,"Password":...,"LoginType":n,"ClientInfo":...}}, with
		// the device info element inserted as given.
		JsonObject jsonObject = new JsonObject();
		// Unlike the concatenating builders, a null LogName or Password here is written as JSON
		// null.
		jsonObject.addProperty("LogName", loginName);
		jsonObject.addProperty("Password", password);
		jsonObject.addProperty("LoginType", type.getT());
		jsonObject.add("ClientInfo", deviceInfo);
		// Prints the device info to standard output on every login request.
		System.out.println(">>>>>>22>>>>>>>>deviceInfo="+deviceInfo);
		JsonObject json = new JsonObject();
		json.add("info", jsonObject);
		// Gson's toString emits compact JSON with no spaces, unlike the ", " separators
		// Arrays.toString puts in the concatenated bodies.
		request_json_str = json.toString();
		return request_json_str;
	}

	/**
	 * 创建请求某用户名下的所有车列表请求参数
	 * @param LogID
	 * @param LoginKey
	 * @param type
	 * @return
	 */
	public static String createUserCarsParams(long LogID, String LoginKey,
			LoginType type) {
		String request_json_str = null;

		// The body holds only the info block, with no further fields.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());

		JsonObject json = new JsonObject();
		json.add("info", jsonObject);
		request_json_str = json.toString();
		return request_json_str;
	}

 /*
	 * 创建根据中心点获取附近车位置请求参数
  * @param LogID
  * @param LoginKey
  * @param Longitude
  * @param Latitude
  * @param Range
  * @param type
  * @return
  */
	public static String createSearchByLatLonParams(long LogID,
			String LoginKey, long Longitude, long Latitude, long Range,
			LoginType type) {
		String request_json_str = null;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());

		JsonObject json = new JsonObject();
		json.add("info", jsonObject);
		// Longitude, Latitude and Range sit at the top level beside info, not inside it, e.g.
		// {"info":{...},"Longitude":1,"Latitude":2,"Range":3}.
		json.addProperty("Longitude", Longitude);
		json.addProperty("Latitude", Latitude);
		json.addProperty("Range", Range);
		request_json_str = json.toString();
		return request_json_str;
	}

	/**
	 * 创建获取在线用户车的最后位置点参数
	 * @param LogID
	 * @param LoginKey
	 * @param SOIDS
	 * @param type
	 * @return
	 */
	public static String createSearchToGetLastLatLonParams(int LogID,
			String LoginKey, LoginType type, Integer SOIDS[]) {
		String request_json_str = null;

		// With LogID 5, key "k", type code 1 and SOIDS {3, 7} this gives
		// {"info":{"LogID":5,"LoginKey":"k","LoginType":1},"SOIDs":[3, 7]}; a null array gives
		// "SOIDs":null and a null element prints as null.
		request_json_str = "{\"info\":{\"LogID\":" + LogID
				+ ",\"LoginKey\":" + quote(LoginKey) + ",\"LoginType\":"
				+ type.getT() + "},\"SOIDs\":" + Arrays.toString(SOIDS) + "}";
		return request_json_str;
	}
	
	/**
	 * 
	 * @param LogID
	 * @param LoginKey
	 * @param type
	 * @param SOIDS
	 * @param loginName
	 * @param password
	 * @return
	 */
	public static String createSearchToGetLastLatLonParamsByCar(int LogID,
			String LoginKey, LoginType type, Integer SOIDS[], String loginName, String password) {
		String request_json_str = null;

		// Same as the method above, plus LogName and Password inside info, each quoted and escaped
		// by quote.
		request_json_str = "{\"info\":{\"LogID\":" + LogID
				+ ",\"LoginKey\":" + quote(LoginKey) + ",\"LoginType\":"
				+ type.getT() + ",\"LogName\":" + quote(loginName) + ",\"Password\":" + quote(password) + "}"+",\"SOIDs\":" + Arrays.toString(SOIDS) + "}";
		return request_json_str;
	}

	/**
	 * 将经纬度转换为国测局经纬度
	 */
	public static String createGoogleLocation(long LogID,
			String LoginKey, LoginType type, long Longitude	,long Latitude) {
		// Longitude and Latitude are passed through as given; no scaling happens here.
		String request_json_str = null;
		
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());
		
		JsonObject json = new JsonObject();
		json.add("info", jsonObject);
		json.addProperty("Longitude", Longitude);
		json.addProperty("Latitude", Latitude);
		// blOffset is always true; apart from it the body matches the one createLocation builds.
		json.addProperty("blOffset", true);
		request_json_str = json.toString();
		return  request_json_str;
	}
	
	/**
	 * 获取历史轨迹
	 * @param LogID
	 * @param LoginKey
	 * @param type
	 * @param SOIDS
	 * @param From
	 * @param To
	 * @param ReturnRow
	 * @param compressionType
	 * @return
	 */
	public static String createHistoryDataParams(long LogID, String LoginKey,
			LoginType type, int SOIDS[], String From, String To,
			long  ReturnRow, CompressionType compressionType) {
		// SOIDS {4}, From "a", To "b", ReturnRow 10 and LOW end in
		// "gps":{"SOIDS":[4],"From":"a","To":"b","ReturnRow":10,"compressionType":50}}.
		String request_json_str = null;

		// The gps object carries the car ids, the From and To strings unchanged, the row count and
		// the compression code, so MIDDLE is sent as 200; the key here is "SOIDS", while the
		// last-location bodies use "SOIDs".
		request_json_str = "{\"info\":{\"LogID\":" + LogID
				+ ",\"LoginKey\":" + quote(LoginKey) + ",\"LoginType\":"
				+ type.getT() + "},\"gps\":{" + "\"SOIDS\":"
				+ Arrays.toString(SOIDS) + ",\"From\":" + quote(From) + ",\"To\":"
				+ quote(To) + ",\"ReturnRow\":" + ReturnRow + ",\"compressionType\":"
				+ compressionType.getT() + "}" + "}";
		return request_json_str;
	}

	public static String creatRec(String Key, boolean Firs) {
		String request_json_str = null;

		// A flat object with Key and First and no info block, e.g. {"Key":"k","First":true}.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("Key", Key);
		jsonObject.addProperty("First", Firs);

		request_json_str = jsonObject.toString();
		return request_json_str;
	}

	public static String createLocation(long LogID, String LoginKey,
			LoginType type, long Longitude, long Latitude)
	{
		String request_json_str = null;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());

		JsonObject json = new JsonObject();
		json.add("info", jsonObject);

		// Coordinates go beside info at the top level.
		json.addProperty("Longitude", Longitude);
		json.addProperty("Latitude", Latitude);
		request_json_str = json.toString();

		return request_json_str;
	}
	
	
	public static String createInterestPoint( long LogID, String  LoginKey, LoginType type,
			int Latitude,  int Longitude, String  Name, String  Describe, String  IconPath, int ZoomRange, int  CoordFlag, int  ShowStatus, String  UpdateTime,OperateType type1, int MyMapID, int CompanyID, int POIID) 
	{
		String request_json_str = null;
		
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());
		
		// CompanyID travels in a Person object nested inside info.
		JsonObject person = new JsonObject();
		person.addProperty("CompanyID", CompanyID);
		jsonObject.add("Person", person);
		
		JsonObject json = new JsonObject();
		json.add("info", jsonObject);
		
		// Each point field is added only when it is non-zero or non-null, so 0 and null cannot be
		// sent as values; POIID 0, for example, leaves POIID out entirely.
		JsonObject info = new JsonObject(); 
		if(POIID !=0)
		info.addProperty("POIID", POIID);
		if(MyMapID !=0)
		info.addProperty("MyMapID", MyMapID);
		if(Latitude !=0)
		info.addProperty("Latitude", Latitude);
		if(Longitude !=0)
		info.addProperty("Longitude", Longitude);
		if(Name != null )
		info.addProperty("Name", Name);
		if(Describe !=null)
		info.addProperty("Describe", Describe);
		if(IconPath !=null)
		info.addProperty("IconPath", IconPath);

		if(ZoomRange != 0)
		info.addProperty("ZoomRange", ZoomRange);

		if(CoordFlag !=0)
		info.addProperty("CoordFlag", CoordFlag);

		if(ShowStatus !=0)
		info.addProperty("ShowStatus", ShowStatus);

		// UpdateTime is passed as the caller's string, with no formatting applied.
		if(UpdateTime !=null)
		info.addProperty("UpdateTime", UpdateTime);

		json.add("point", info);
		// The operation code goes at the top level: Add 0, Update 1, Delete 2.
		json.addProperty("type", type1.getT());
		request_json_str = json.toString();
		return request_json_str;
	}
	
	/**
	 * 获取兴趣点
	 * @param LogID
	 * @param LoginKey
	 * @param type
	 * @param intID
	 * @return
	 */
	public static String createGetInterestPoint(long LogID, String LoginKey,
			LoginType type, int intID) {
		String request_json_str = null;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());

		JsonObject json = new JsonObject();
		json.add("info", jsonObject);
		// intID sits beside info at the top level.
		json.addProperty("intID", intID);

		request_json_str = json.toString();

		return request_json_str;

	}
	
	
	/**
	 * Same body shape as createInterestPoint, with the same zero and null filtering, but with no
	 * top-level type code.
	 */
	public static String createGetInterestPoints(long LogID, String  LoginKey,   LoginType type,
		int MyMapID, int Latitude,  int Longitude, String  Name, String  Describe, 
		String  IconPath, int ZoomRange, int  CoordFlag, int  ShowStatus, String  UpdateTime, int CompanyID, int POIID) 
	{
	String request_json_str = null;

	JsonObject jsonObject = new JsonObject();
	jsonObject.addProperty("LogID", LogID);
	jsonObject.addProperty("LoginKey", LoginKey);
	jsonObject.addProperty("LoginType", type.getT());

	JsonObject person = new JsonObject();
	person.addProperty("CompanyID", CompanyID);
	jsonObject.add("Person", person);

	JsonObject json = new JsonObject();
	json.add("info", jsonObject);

	JsonObject info = new JsonObject(); 
	if(POIID !=0)
	info.addProperty("POIID", POIID);
	if(MyMapID !=0)
	info.addProperty("MyMapID", MyMapID);
	if(Latitude !=0)
	info.addProperty("Latitude", Latitude);
	if(Longitude !=0)
	info.addProperty("Longitude", Longitude);
	if(Name != null )
	info.addProperty("Name", Name);
	if(Describe !=null)
	info.addProperty("Describe", Describe);
	if(IconPath !=null)
	info.addProperty("IconPath", IconPath);

	if(ZoomRange != 0)
	info.addProperty("ZoomRange", ZoomRange);

	if(CoordFlag !=0)
	info.addProperty("CoordFlag", CoordFlag);

	if(ShowStatus !=0)
	info.addProperty("ShowStatus", ShowStatus);

	if(UpdateTime !=null)
	info.addProperty("UpdateTime", UpdateTime);

	json.add("point", info);

	request_json_str = json.toString();
	return request_json_str;
	}
	
	
	/**
	 * 创建保存我的地图参数
	 * @param LogID
	 * @param LoginKey
	 * @param type
	 * @param type1
	 * @param CompanyID
	 * @param MyMapID
	 * @param Privacy
	 * @return
	 */
	public static String createSaveMyMap(long LogID, String  LoginKey, LoginType type,String  Name, String  Describe, OperateType type1,int CompanyID,int MyMapID, int Privacy) 
	{
		String request_json_str = null;
		
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());

		JsonObject person = new JsonObject();
		person.addProperty("CompanyID", CompanyID);
		jsonObject.add("Person", person);

		JsonObject json = new JsonObject();
		json.add("info", jsonObject);

		JsonObject info = new JsonObject(); 
		// The map fields also go in an object keyed "point", each added only when non-zero or
		// non-null, and the operation code follows at the top level.
		if(MyMapID !=0)
			info.addProperty("MyMapID", MyMapID);
		if(Name != null )
			info.addProperty("Name", Name);
		if(Describe !=null)
			info.addProperty("Describe", Describe);
		if(Privacy !=0)
			info.addProperty("Privacy", Privacy);
		json.add("point", info);

		json.addProperty("type", type1.getT());
		request_json_str = json.toString();
		return request_json_str;
	}
	
	
	
	/**
	 * 创建根据ID获取地图参数
	 * @param LogID
	 * @param LoginKey
	 * @param type
	 * @param intID
	 * @return
	 */
	public static String createGetMyMap(long LogID, String LoginKey,
			LoginType type, int intID) {
		String request_json_str = null;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());

		JsonObject json = new JsonObject();
		json.add("info", jsonObject);
		// Mirrors createGetInterestPoint, with intID beside info.
		json.addProperty("intID", intID);

		request_json_str = json.toString();

		return request_json_str;
	}
	
	
	
	/**
	 * 创建获取我的地图列表
	 * @param LogID
	 * @param LoginKey
	 * @param type
	 * @param MyMapID
	 * @param Name
	 * @param Describe
	 * @param Privacy
	 * @return
	 */
	public static String createGetMyMaps(long LogID, String  LoginKey,LoginType type, int CompanyID,
			String  Name, int MyMapID, String  Describe, int Privacy) 
	{
		String request_json_str = null;

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("LogID", LogID);
		jsonObject.addProperty("LoginKey", LoginKey);
		jsonObject.addProperty("LoginType", type.getT());

		JsonObject person = new JsonObject();
		person.addProperty("CompanyID", CompanyID);
		jsonObject.add("Person", person);

		JsonObject json = new JsonObject();
		json.add("info", jsonObject);

		// The same filtered "point" object as createSaveMyMap but with no type code; an empty
		// object is still sent when every field is filtered out.
		JsonObject info = new JsonObject(); 
		if(MyMapID !=0)
			info.addProperty("MyMapID", MyMapID);
		if(Name != null )
			info.addProperty("Name", Name);
		if(Describe !=null)
			info.addProperty("Describe", Describe);
		if(Privacy !=0)
			info.addProperty("Privacy", Privacy);
		json.add("point", info);

		request_json_str = json.toString();
		return request_json_str;
	}
}
