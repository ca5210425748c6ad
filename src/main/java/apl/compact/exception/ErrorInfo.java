/*
 * Pairs each error code with a message text. getEnumForId and getEnumForString search values() in
 * declaration order and return the first match, or null when nothing matches.
 */
package apl.compact.exception;

/**
 * 枚举类 定义错误提示统一编号
 */
public enum ErrorInfo {
    SessionTimeOutError(-2, "会话过期认证失败"),
    JsonToRetMsgError(-1, "数据转换失败"),
    Normal(0, "正常"),
    SessionTimeOut(5001,"会话过期"),
    NoLoginInfo(5002,"没有登录信息"),
    LoginInfoOut(5003,"登录信息变更,请重新登录"),
    AutoLogin(5004,"登录异常错误"),
    AutoLoginEquipment(5005,"自动登录终端设备号不一致");

    private final int val;
    private final String sval;

    ErrorInfo(int value, String description) {
        val = value;
        sval = description;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    // 由int算得enum
    public static ErrorInfo getEnumForId(int type) {
        // For example, getEnumForId(5003) returns LoginInfoOut, while getEnumForId(1) returns
        // null, so callers must check the result for null.
        ErrorInfo enumType = null;
        for (ErrorInfo etype : ErrorInfo.values()) {
            if (etype.getValue() == type) {
                enumType = etype;
                break;
            }
        }
        return enumType;
    }

    // 由String算得enum
    public static ErrorInfo getEnumForString(String type) {
        ErrorInfo enumType = null;
        for (ErrorInfo etype : ErrorInfo.values()) {
            // Matching is exact and case-sensitive on the description, and a null argument matches
            // nothing, so the method returns null.
            if (etype.getStrValue().equals(type)) {
                enumType = etype;
                break;
            }
        }
        return enumType;
    }
}
