/*
 * Holds the relative paths of the app's server endpoints as compile-time string constants in a
 * single object. Callers pass a name such as Api.LOGIN, not a literal path. Account actions like
 * login, register, SMS code and logout sit at top level. The rest are grouped by a leading
 * segment: car, driver, alarm, bill, acceptance, aftersale, auth, user, pay, report and
 * enterprise. The object has no state and no methods, so no call order applies.
 */
package com.alrivel.cyrotia.net

/**
 * Because each member is a const val, its text is inlined into every call site at compile time,
 * and Java code sees these members as static fields. So a changed path reaches a caller only after
 * that caller is rebuilt. The values are kept exactly as written: some begin with a slash, such as
 * "/bill/getList", and some do not, such as "car/getList". Whatever joins them to a base address
 * gets both forms.
 */
object Api {
    /**
     * 获取RSA公钥
     */
    const val GET_RSAPUBLIC_KEY = "getRsaPublicKey"

    /**
     * 登录
     */
    const val LOGIN = "login"

    /**
     * 注册
     */
    const val REGISTER = "register"
    /**
     * Path for resetting a password. Like LOGIN and REGISTER, it has no group segment, so it is
     * joined to the base address as a single top-level name.
     */
    const val RESET_PASSWORD = "resetPassword"

    /**
     * 退出登录
     */
    const val LOGIN_OUT = "logout"

    /**
     * 获得车辆列表
     */
    const val GET_CAR_LIST = "car/getList"

    /**
     * 获取车辆详情
     */
    const val GET_REC_DATA = "car/recData"

    /**
     * 获取车辆地址
     */
    const val GET_ADDRESS = "car/getAddress"

    /**
     * 获取车辆gps
     */
    const val GET_GPS = "car/getLastData"

    /**
     * 获取设备列表
     */
    const val GET_EQUIP_TERMINAL = "car/getEquipTerminal"

    /**
     * 获取车辆授权信息
     */
    const val GET_CAR_AUTH_INFO = "car/getAuthInfo"

    /**
     * 获取车辆轨迹key
     */
    const val GET_TRAJECTORY_KEY = "car/getTrajectoryKey"

    /**
     * 获取车辆行程
     */
    const val GET_TRIP_DATA = "car/getTripData"

    /**
     * 获取车辆视频信息
     */
    const val GET_VIDEO_INFO = "car/getVideoInfo"

    /**
     * 获取司机信息
     */
    const val GET_DRIVER_INFO = "driver/getList"

    /**
     * 获取司机列表
     */
    const val GET_DRIVERS = "driver/getDrivers"

    /**
     * 获取司机详情
     */
    const val GET_DRIVER_DETAIL = "driver/getDriverDetail"


    /**
     * 获取信息列表
     */
    const val GET_MESSAGE_LIST = "alarm/getList"

    /**
     * 获取处理列表
     */
    const val GET_HANDLE_LIST = "/alarm/getHandleList"

    /**
     * 获取对应语音文件名
     */
    const val GET_VOICE_FILE = "/alarm/getVoiceFile"

    /**
     * 处理告警
     */
    const val HANDLE_ALARM = "/alarm/handle"

    /**
     * 获取开票列表
     */
    const val BILL_GET_INVOICE_LIST = "/bill/getInvoiceList"

    /**
     * 保存开票信息
     */
    const val BILL_SAVE = "/bill/saveBill"

    /**
     * 获取开票信息详情
     */
    const val BILL_GET_DETAIL = "/bill/getDetail"

    /**
     * 获取发票列表
     */
    const val BILL_GET_LIST = "/bill/getList"


    /**
     * 删除发票信息
     */
    const val BILL_DELETE = "/bill/deleteBill"

    /**
     * 获取验收检测信息
     */
    const val GET_CHECK_AUDIT = "acceptance/checkAudit"

    /**
     * 处理临时验收车辆
     */
    const val DEAL_TEMP_OPEN = "acceptance/dealTempOpen"

    /**
     * 获取车辆售后服务期限
     */
    const val GET_CAR_FROM_INFO = "aftersale/getCarFromInfo"

    /**
     * 获取发送验证码
     */
    const val GET_SMS_CODE = "getSmsCode"

    /**
     * 短信验证码登录
     */
    const val SMS_LOGIN = "smsLogin"

    /**
     * OCR识别
     */
    const val AUTH_OCR = "/auth/getOCR"

    /**
     * 获取授权可用工单
     */
    const val AUTH_ORDER = "/auth/listWorkOrder"

    /**
     * 获取授权的图片资料
     */
    const val AUTH_GET_IMAGE = "/auth/getImage"

    /**
     * 获取授权图片列表
     */
    const val AUTH_GET_IMAGE_LIST = "/auth/getImageList"

    /**
     * 上传图片
     */
    const val AUTH_IMAGES = "/auth/uploadImages"

    /**
     * 车辆授权
     */
    const val AUTH_CAR = "/auth/authCar"

    /**
     * 司机授权
     */
    const val AUTH_DRIVER = "/auth/authDriver"

    /**
     * 企业授权
     */
    const val AUTH_COMPAN = "/auth/authCompany"

    /**
     * 获取授权字典表信息
     */
    const val AUTH_DICT = "/auth/getDict"

    /**
     * 用户登录
     */
    const val AUTH_LOGIN = "authLogin"

    /**
     * 获取用户信息
     */
    const val GET_USER_INFO = "user/getInfo"

    /**
     * 认证手机号
     */
    const val AUTH_MOBILE = "user/authMobile"

    /**
     * 校验手机号
     */
    const val MOBILE_CHECK = "user/mobileCheck"

    /**
     * 修改密码
     */
    const val MODIFY_PASSWORD = "user/modifyPassword"

    /**
     * 绑定登录方式
     */
    const val BIND_LOGIN_TYPE = "user/bindLoginType"

    /**
     * 获取费用车辆
     */
    const val GET_FEE_CAR_LIST = "/pay/getFeeCarList"

    /**
     * 获取费用车辆统计信息
     */
    const val GET_ORDER_CAR_COUNT = "/pay/getCount"

    /**
     * 获取快速支付二维码
     */
    const val GET_PAY_QR_CODE = "/pay/getPayQrCode"

    /**
     * 保存订单信息
     */
    const val SAVE_PAY_ORDER = "/pay/saveOrder"

    /**
     * 获取支付信息
     */
    const val GET_PAY_ORDER = "/pay/getOrder"

    /**
     * 关闭订单
     */
    const val PAY_CLOSE_ORDER = "/pay/closeOrder"

    /**
     * 获取产品维护费用报表
     */
    const val GET_REPORT_FORM = "/report/getReportForm"

    /**
     * 获取在线企业列表
     */
    const val GET_COMPANY_LIST = "/enterprise/getCompanyList"

    /**
     * 获取在线企业信息
     */
    const val GET_COMPANY = "/enterprise/getCompany"

}
