/*
 * Builds every service address from two private bases. HTTP_API and HTTP_HOST each end in a slash,
 * and an endpoint is its base followed by the remote method name. For example,
 * HTTP_GET_ADDRESS_LIST is HTTP_HOST followed by GetAddressList, and AddressUtil posts its JSON
 * there. The prefix an endpoint uses decides which service receives the call, so moving an
 * endpoint means changing its base, not its suffix. HTTP_CAR_PHOTO is the only entry written out
 * in full; it uses neither base and ends with the imgUrl query parameter and an equals sign, so a
 * value must be appended to it.
 */
package com.alrivel.xrcl.constants;

/**
 * Each public field joins a static final String literal with another literal, which makes it a
 * compile-time constant in Java. The joined text is inlined into the classes that use it, so after
 * a base changes those callers must be recompiled as well. Nothing here is computed at run time,
 * and the class holds no state. HTTP_GET_DATA_REGISTER ends in Login on HTTP_HOST, while
 * HTTP_LOGIN ends in GetLoginInfo on HTTP_API, so the two login-related calls reach different
 * services.
 */
public class UrlConstant {
    /**
     * 基地址
     */
    private static final String HTTP_API="https://fleet.example/json/GZIP/";

    /**
     * WCF地址
     */
    private static final String HTTP_HOST="https://fleet.example/xrcl/Service/Services.svc/json/";

    /**
     * 登录
     */
    public static final String HTTP_LOGIN=HTTP_API+"GetLoginInfo";


    /**
     * 登出接口
     */
    public static final String HTTP_LOGOUT=HTTP_API+"LoginOut";

    /**
     * 提交建议
     */
    public static final String HTTP_ADD_SUGGESTION=HTTP_API+"AddSuggestion";

    /**
     * HTTP_REC_DATA uses the HTTP_API base, like the login, logout and suggestion calls before it
     * and the GPS, track and location calls after it; its remote method is RecData.
     */
    public static final String HTTP_REC_DATA=HTTP_API+"RecData";

    /**
     * 获取车辆最新信息
     */
    public static final String HTTP_GET_LAST_GPS=HTTP_API+"GetLastGPS";

    /**
     * 获取轨迹
     */
    public static final String HTTP_GET_HISTORY_DATA=HTTP_API+"getHistoryData";

    /**
     * 搜索
     */
    public static final String HTTP_GET_LOCATION=HTTP_API+"GetLocation";
    /**
     * 检查版本更新
     */
    public static final String HTTP_GET_UPDATE_URL=HTTP_API+"GetUpdateUrl";
    /**
     * 获取车辆报警
     */
    public static final String HTTP_GET_ALARM=HTTP_HOST+"GetAlarm";

    /**
     * 获取车辆列表
     */
    public static final String HTTP_GET_CARS=HTTP_API+"GetCars";
    /**
     * 获取授权车辆信息
     */
    public static final String HTTP_GET_CAR_LIST=HTTP_HOST+"GetCarList";
    /**
     * 获取驾驶员信息
     */
    public static final String HTTP_GET_DRIVER_LIST=HTTP_HOST+"GetDriverList";
    /**
     * 车辆驾驶员绑定
     */
    public static final String HTTP_SAVE_CAR_DRIVER=HTTP_HOST+"SaveCarDriver";

    /**
     * 订单结算提交
     */
    public static final String HTTP_SAVE_BILL=HTTP_HOST+"SaveBill";

    /**
     * 获取发票信息
     */
    public static final String HTTP_GET_INVOICE_LIST=HTTP_HOST+"GetInvoiceList";
    /**
     * 删除发票信息
     */
    public static final String HTTP_DELETE_INVOICE_INFO=HTTP_HOST+"DeleteInvoiceInfo";

    /**
     * 获取结算单
     */
     public static final String HTTP_GET_BILL=HTTP_HOST+"GetBill";
    /**
     * 获取结算单列表
     */
    public static final String HTTP_GET_BILL_LIST=HTTP_HOST+"GetBillList";

    /**
     *  获取结算单订单列表
     */
    public static final String HTTP_GET_BILL_ORDER_LIST=HTTP_HOST+"GetBillOrderList";


    /**
     * 获取地址
     */
    public static final String HTTP_GET_ADDRESS_LIST=HTTP_HOST+"GetAddressList";

    /**
     * 删除订单地址
     */
    public static final String HTTP_DELETE_ADDRESS_INFO=HTTP_HOST+"DeleteAddressInfo";

    /**
     * 保存订单地址
     */
    public static final String HTTP_SAVE_ADDRESS_INFO=HTTP_HOST+"SaveAddressInfo";
    /**
     * 获取我的订单
     */
    public static final String HTTP_GET_MY_ORDER=HTTP_HOST+"GetMyOrder";

    /**
     * 保存发票
     */
    public static final String HTTP_SAVE_INVOICE_INFO=HTTP_HOST+"SaveInvoiceInfo";

    /**
     * 获取维修单信息
     */
    public static final String HTTP_GET_REPAIR_FORMINFO=HTTP_HOST+"GetRepairFormInfo";

    /**
     * 重置密码
     */
    public static final String HTTP_REST_PASSWORD=HTTP_HOST+"RestPassword";
    /**
     * 修改手机帐号
     */
    public static final String HTTP_SAVE_REGISTER=HTTP_HOST+"SaveRegister";
    /**
     * 获取验证码
     */
    public static final String HTTP_GET_CODE_BY_LOGNAME=HTTP_HOST+"GetCodeByLogName";
    /**
     * 完善账户
     */
    public static final String HTTP_GET_DATA_REGISTER=HTTP_HOST+"Login";
    /**
     * 提交订单
     */
    public static final String HTTP_SAVE_ORDER=HTTP_HOST+"SaveOrder";
    /**
     * 获取账户信息
     */
    public static final String HTTP_GET_MY_ACCOUNT=HTTP_HOST+"GetMyAccount";
    /**
     * 获取车辆下最近消费
     */
    public static final String HTTP_GET_CAR_MTCOUPON=HTTP_HOST+"GetCarMTCoupon";
    /**
     * 获取车辆卡交易明细
     */
    public static final String HTTP_GET_CARD_INFO=HTTP_HOST+"GetCardInfo";
    /**
     * 维修顾问提交维修单进行审批
     */
    public static final String HTTP_SAVE_REPAIR=HTTP_HOST+"SaveRepair";

    /**
     *获取站点消息列表
     */
    public static final String HTTP_GET_MESSAGE_LIST=HTTP_HOST+"GetMessageList";


    /**
     * 保存消息处理结果
     */
    public static final String HTTP_DEAL_MESSAGE_SETTING=HTTP_HOST+"DealMessageSetting";
    /**
     * 终端查询
     */
    public static final String HTTP_TERMIANL_CHECK=HTTP_HOST+"TermianlCheck";
    /**
     * 维保单
     */
    public static final String HTTP_GET_MY_REPAIR=HTTP_HOST+"GetMyRepair";
    /**
     * 获取套餐类型
     */
    public static final String HTTP_GET_PACKAGE_TYPE=HTTP_HOST+"GetPackageType";
    /**
     * 获取救援维修单列表
     */
    public static final String HTTP_GET_MY_REPAIR_LIST=HTTP_HOST+"GetMyRepairList";
    /**
     * 获取维修车辆信息
     */
    public static final String HTTP_GET_REPAIR_CARINFO=HTTP_HOST+"GetRepairCarInfo";
    /**
     * 获取车辆是否已经在维保中
     */
    public static final String HTTP_GET_CAR_ISREPAIR=HTTP_HOST+"GetCarIsRepair";
    /**
     * 获取图像
     */
    public static final String HTTP_CAR_PHOTO="https://fleet.example/photo/PreviewImage.ashx?imgUrl=";
    /**
     * 获取验证码
     */
    public static final String HTTP_GET_IDENTIFYING_CODE=HTTP_HOST+"GetIdentifyingCode";
    /**
     * 获取枚举信息
     */
    public static final String HTTP_GET_ENUMS=HTTP_HOST+"GetEnums";
    /**
     * 维修单取消
     */
    public static final String HTTP_CANCEL_REPAIR=HTTP_HOST+"CancelRepair";

    /**
     * 订单取消
     */
    public static final String HTTP_CANCEL_BILL=HTTP_HOST+"CancelBill";
    /**
     * 订单投诉
     */
    public static final String HTTP_COMPLAIN_REPAIR=HTTP_HOST+"ComplainRepair";
    /**
     * 订单评价
     */
    public static final String HTTP_JUDGE_REPAIR=HTTP_HOST+"JudgeRepair";

    /**
     * 结算单支付
     */
    public static final String HTTP_PAY_ORDER=HTTP_HOST+"PayOrder";

    /**
     * 结算单关闭
     */
    public static final String HTTP_CLOSE_ORDER=HTTP_HOST+"CloseOrder";


}
