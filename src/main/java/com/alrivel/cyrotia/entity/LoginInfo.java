/*
 * Carries both the login request and its reply: constructors fill LogName, Password and LoginType,
 * and the public output fields are set from the reply. Every constructor path ends in the
 * three-argument one, so ClientInfo always starts as a fresh DeviceInfo.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private DeviceInfo ClientInfo;//否 客户端信息
    public CarInfo CarInfo;//输出	当前登录账号绑定的车辆信息
    public int LogID;    //输出	用户的ID，登陆成功用这个
    public String LogName;    //用户名，登陆成功用这个  用户名
    public String Msg;    //输出	0：登陆失败，1：登陆成功 登录信息。0,校验错误;1,登录成功;2,系统错误;3,MD5比对错误;4,车为暂停状态;5,用户等级比较小;6,最大连接数
    public String LoginKey;    //输出	用户的登陆验证码，登陆成功用这个 登录key，用于登录后访问服务所需传入的key
    public int LoginType;    // 固定传值1
    public String Password;    //用户的登陆密码，MD5加密 登录密码
    public Person Person;//输出	登录用户的信息
    public int Refresh;//输出	
    public int UserType;//输出	用户的类型 0,代表普通用户 1,代表管理员 2,代表主账号
    public int WeakPassword; //输出 反馈是否弱密码，6位数字，0-否 1-是/强/中

    public LoginInfo() {
        // Passes null credentials on, so LoginType still becomes 1 and ClientInfo is still
        // created.
        this(null, null);
    }

    public LoginInfo(String logName, String password) {
        this(logName, password, 1);
    }

    public LoginInfo(String logName, String password, int loginType) {
        LogName = logName;
        Password = password;
        LoginType = loginType;
        // setClientInfo can later replace this object, including with null.
        ClientInfo = new DeviceInfo();
    }

    public DeviceInfo getClientInfo() {
        return ClientInfo;
    }

    public void setClientInfo(DeviceInfo clientInfo) {
        ClientInfo = clientInfo;
    }

    @Override
    public String toString() {
        // LoginKey and Password print as '***' when set and as null when unset, so their values
        // never reach the string.
        return "LoginInfo{" +
                "ClientInfo=" + ClientInfo +
                ", CarInfo=" + CarInfo +
                ", LogID=" + LogID +
                ", LogName='" + LogName + '\'' +
                ", Msg='" + Msg + '\'' +
                ", LoginKey=" + (LoginKey == null ? "null" : "'***'") +
                ", LoginType=" + LoginType +
                ", Password=" + (Password == null ? "null" : "'***'") +
                ", Person=" + Person +
                ", Refresh=" + Refresh +
                ", UserType=" + UserType +
                ", WeakPassword=" + WeakPassword +
                '}';
    }
}
