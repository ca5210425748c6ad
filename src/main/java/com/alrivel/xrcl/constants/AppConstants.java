/*
 * String keys and tags shared across the app: the names under which login data, the device token
 * and map settings are stored or passed, and the type labels used when writing XML.
 */
package com.alrivel.xrcl.constants;

/**
 * 常量声明
 */
public class AppConstants {
    /**
     * bind的一些事件过滤
     */
    public static final String TAG = "tag";

    /**
     * LOGIN_KEY is the name AddressUtil passes to SpUtils.getString to fetch the session key sent
     * with every address request.
     */
    public static final String LOGIN_TYPE="login_type";
    public static final String LOGIN_KEY="login_key";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String COMPANYNAME = "CompanyName";
    public static final String IDENTIFYING_CODE="Identifying_Code";
    public static final String CAR_MARK="car_mark";
    public static final String MAP_TYPE="map_type";
    public static final String LOG_ID="log_id";
    public static final String PERSON_INFO = "person_info";
    public static final String MAP_REFRESH_TIME="map_refresh_time";
    /**
     * 设备唯一号
     */
    public static final String DEVICE_TOKEN="device_token";

    /**
     * 软件标识符
     */
    public static final String SOID="soid";
    /**
     * 传递当前App版本码标识
     */
    public static final String CURRENT_VERSION_CODE = "current_version_code";

    public static final String LAT_LNG="latitude";

    public static final String MAP_MARK="map_mark";
    /**
     * 登录状态
     */
    public static final String DATA_REGISTER="dataRegister";

    /**
     * 生成XML时数据表示形式标识
     */
    public static final String STRING = "String";
    /**
     * These type labels go with STRING above; each is a distinct literal naming the value type
     * written for an entry.
     */
    public static final String STRING_ARRAY = "String_Array";
    public static final String INT = "Int";
    public static final String BOOLEAN = "Boolean";
    public static final String DOUBLE = "Double";
    public static final String OBJECT = "Object";
}
