/*
 * Builds each endpoint address when the class loads by joining one of two bases with a server
 * method name, giving one public constant per method. The base decides the request format a caller
 * must build, so moving a call to the other base means changing its body too. Every field is a
 * static final String made from constants, so Java copies the values into calling classes at their
 * compile time, and a changed base takes effect only in recompiled callers. The photo prefix ends
 * in the imgUrl parameter's '=', so appended text becomes that parameter's value. The web page
 * prefix ends in '?' after a '#', so appended parameters land in the fragment and reach the page's
 * script, not the server request.
 */
package com.alrivel.cyrotia.constants;

/**
 * Endpoint addresses of the old API: a base plus a WCF method name (the answer's status field is
 * "<Method>Result"). HTTP_API is the JSON/GZIP base (login/logout, GPS, track, location, video server,
 * suggestions; the session travels in the body as "info"); HTTP_HOST is the Services.svc base (every
 * other call, "LoginKey" in the body). The bases are the older com.alrivel.xrcl.constants.UrlConstant's;
 * each keeps its trailing slash so the method name becomes its own path segment.
 */
public class UrlConstant {
    /**
     * 基地址 (GZIP)
     */
    public static final String HTTP_API = "https://fleet.example/json/GZIP/";

    /**
     * WCF地址
     */
    private static final String HTTP_HOST = "https://fleet.example/xrcl/Service/Services.svc/json/";

    /**
     * 获取图像 (image path appended)
     */
    public static final String HTTP_CAR_PHOTO = "https://fleet.example/photo/PreviewImage.ashx?imgUrl=";

    /**
     * 帮助
     */
    public static final String HTTP_HELP = "https://help.example/app_report/ui/help.aspx";

    /**
     * 服务H5页面 (query parameters appended)
     */
    public static final String HTTP_SERVICE_WEB = "https://web.example/h5/#/AppPage?";

    /**
     * Example: GetLoginInfo on HTTP_API, so the answer's status field is GetLoginInfoResult.
     */
    public static final String HTTP_LOGIN = HTTP_API + "GetLoginInfo";
    /**
     * LoginByCode goes to HTTP_HOST, not HTTP_API like the password login above, so its answer
     * field is LoginByCodeResult.
     */
    public static final String HTTP_LOGIN_BY_CODE = HTTP_HOST + "LoginByCode";
    /**
     * LoginOut here and LogOut below are two separate methods on the two bases; use the one whose
     * request format the caller builds.
     */
    public static final String HTTP_LOGINOUT = HTTP_API + "LoginOut";
    public static final String HTTP_LOGOUT = HTTP_HOST + "LogOut";
    public static final String HTTP_REST_PASSWORD = HTTP_HOST + "RestPassword";
    public static final String HTTP_GET_USER_NAME_BY_MOBILE = HTTP_HOST + "GetUserNameByMobile";
    /**
     * BindWX uses HTTP_API, like the login calls, while the calls around it use HTTP_HOST.
     */
    public static final String HTTP_BIND_WX = HTTP_API + "BindWX";
    public static final String HTTP_SAVE_REGISTER = HTTP_HOST + "SaveRegister";
    /**
     * The constant's name differs from its method: the server receives Login, so the status field
     * is LoginResult.
     */
    public static final String HTTP_GET_DATA_REGISTER = HTTP_HOST + "Login";
    public static final String HTTP_USER_REGISTER_AUTH = HTTP_HOST + "UserRegisterAuth";
    public static final String HTTP_GET_CODE_BY_LOGNAME = HTTP_HOST + "GetCodeByLogName";
    public static final String HTTP_GET_IDENTIFYING_CODE = HTTP_HOST + "GetIdentifyingCode";
    public static final String HTTP_GET_SMS_CODE = HTTP_HOST + "GetSMSCode";
    public static final String HTTP_GET_PARAM_CONFIG = HTTP_HOST + "GetParamConfig";
    public static final String HTTP_ADD_SUGGESTION = HTTP_API + "AddSuggestion";
    /**
     * GetCars, GetLastGPS and GetLocation share HTTP_API, so they carry the session as info rather
     * than LoginKey.
     */
    public static final String HTTP_GET_CARS = HTTP_API + "GetCars";
    public static final String HTTP_GET_LAST_GPS = HTTP_API + "GetLastGPS";
    public static final String HTTP_GET_LOCATION = HTTP_API + "GetLocation";
    /**
     * The method name starts in lower case and the segment is sent as written, so the status field
     * is getHistoryDataResult.
     */
    public static final String HTTP_GET_HISTORY_DATA = HTTP_API + "getHistoryData";
    public static final String HTTP_REC_DATA = HTTP_API + "RecData";
    /**
     * Stop and trip data use HTTP_HOST, unlike RecData and getHistoryData above.
     */
    public static final String HTTP_GET_CAR_STOP_DATA = HTTP_HOST + "GetCarStopData";
    public static final String HTTP_GET_TRIP_DATA = HTTP_HOST + "GetTripData";
    public static final String HTTP_GET_CAR_LIST = HTTP_HOST + "GetCarList";
    public static final String HTTP_GET_FUN_LIST = HTTP_HOST + "GetFunList";
    /**
     * The method segment is sent exactly as written, so it must match the server's method name
     * letter for letter.
     */
    public static final String HTTP_TERMIANL_CHECK = HTTP_HOST + "TermianlCheck";
    public static final String HTTP_DEAL_TERMINAL_COMMAND = HTTP_HOST + "DealTerminalCommand";
    public static final String HTTP_GET_TERMINAL_COMMAND_LIST = HTTP_HOST + "GetTerminalCommandList";
    public static final String HTTP_DEAL_MY_CARS = HTTP_HOST + "DealMyCars";
    public static final String HTTP_GET_AREA_ARRAY = HTTP_HOST + "GetAreaArray";
    public static final String HTTP_GET_SIM_NUMBER_RANK = HTTP_HOST + "GetSIMNumberRank";
    public static final String HTTP_DEAL_MY_CAR_SHARE = HTTP_HOST + "DealMyCarShare";
    public static final String HTTP_GET_CAR_SHARE_LIST = HTTP_HOST + "GetCarShareList";
    public static final String HTTP_DEAL_CAR_SHARE = HTTP_HOST + "DealCarShare";
    public static final String HTTP_DEAL_CAR_AUTH = HTTP_HOST + "DealCarAuth";
    public static final String HTTP_DEAL_COMPANY_AUTH = HTTP_HOST + "DealCompanyAuth";
    public static final String HTTP_DEAL_DRIVING_AUTH = HTTP_HOST + "DealDrivingAuth";
    public static final String HTTP_GET_OCR = HTTP_HOST + "GetOCR";
    public static final String HTTP_GET_TEMP_OPEN = HTTP_HOST + "GetTempOpen";
    public static final String HTTP_DEAL_TEMP_OPEN = HTTP_HOST + "DealTempOpen";
    public static final String HTTP_DEAL_DRIVER = HTTP_HOST + "DealDriver";
    public static final String HTTP_GET_DRIVER_LIST = HTTP_HOST + "GetDriverList";
    public static final String HTTP_SAVE_CAR_DRIVER = HTTP_HOST + "SaveCarDriver";
    public static final String HTTP_DEAL_VICE_DRIVER = HTTP_HOST + "DealViceDriver";
    public static final String HTTP_GET_PERSON_LIST = HTTP_HOST + "GetPersonList";
    public static final String HTTP_DEAL_PERSON = HTTP_HOST + "DealPerson";
    public static final String HTTP_GET_PERSON_PERMIT = HTTP_HOST + "GetPersonPermit";
    public static final String HTTP_GET_MESSAGE_LIST = HTTP_HOST + "GetMessageList";
    public static final String HTTP_GET_ALARM = HTTP_HOST + "GetAlarm";
    public static final String HTTP_GET_ALARM_ITEM = HTTP_HOST + "GetAlarmItem";
    public static final String HTTP_DEAL_ALARM = HTTP_HOST + "DealAlarm";
    public static final String HTTP_GET_ALARM_NOTICE = HTTP_HOST + "GetAlarmNotice";
    public static final String HTTP_GET_CAR_ALARM_LIST = HTTP_HOST + "GetCarAlarmList";
    public static final String HTTP_DEAL_CAR_ALARM_MSG_SETTING = HTTP_HOST + "DealCarAlarmMsgSetting";
    public static final String HTTP_DEAL_MESSAGE_SETTING = HTTP_HOST + "DealMessageSetting";
    public static final String HTTP_GET_BLUETOOTH = HTTP_HOST + "GetBluetooth";
    /**
     * SetElock and the GetELock methods below differ in letter case, and each segment is kept
     * exactly as written.
     */
    public static final String HTTP_SET_ELOCK = HTTP_HOST + "SetElock";
    public static final String HTTP_GET_ELOCK_RECORD = HTTP_HOST + "GetELockRecord";
    public static final String HTTP_GET_ELOCK_APPLY_RECORDS = HTTP_HOST + "GetELockApplyRecords";
    public static final String HTTP_EXIST_ELOCK = HTTP_HOST + "ExistElock";
    public static final String HTTP_GET_ELOCK_APPLY_RECORD_DETAIL = HTTP_HOST + "GetELockApplyRecordDetail";
    public static final String HTTP_GET_BLUETOOTH_RECORDES = HTTP_HOST + "GetBluetoothRecordes";
    public static final String HTTP_GET_REPORT_INFO_LIST = HTTP_HOST + "GetReportInfoList";
    public static final String HTTP_DEAL_REPORT = HTTP_HOST + "DealReport";
    public static final String HTTP_GET_REPORT_RECORDS = HTTP_HOST + "GetReportRecords";
    public static final String HTTP_GET_REPORT_FORM_URL = HTTP_HOST + "GetReportFormUrl";
    /**
     * The constant says FORMDATA, while the method sent is GetReportFormData.
     */
    public static final String HTTP_GET_REPORT_FORMDATA = HTTP_HOST + "GetReportFormData";
    public static final String HTTP_GET_CAR_INSPECTION_LIST = HTTP_HOST + "GetCarInspectionList";
    public static final String HTTP_GET_CAR_INSPECTION = HTTP_HOST + "GetCarInspection";
    public static final String HTTP_DEAL_CAR_INSPECTION = HTTP_HOST + "DealCarInspection";
    public static final String HTTP_VEHICLE_SERVICE_DEAL = HTTP_HOST + "VehicleServiceDeal";
    public static final String HTTP_GET_VEHICLE_SERVICE_INFO = HTTP_HOST + "GetVehicleServiceInfo";
    public static final String HTTP_GET_CAR_ISREPAIR = HTTP_HOST + "GetCarIsRepair";
    public static final String HTTP_GET_MY_REPAIR_LIST = HTTP_HOST + "GetMyRepairList";
    public static final String HTTP_GET_MY_REPAIR = HTTP_HOST + "GetMyRepair";
    public static final String HTTP_JUDGE_REPAIR = HTTP_HOST + "JudgeRepair";
    public static final String HTTP_CANCEL_REPAIR = HTTP_HOST + "CancelRepair";
    public static final String HTTP_COMPLAIN_REPAIR = HTTP_HOST + "ComplainRepair";
    public static final String HTTP_SAVE_REPAIR = HTTP_HOST + "SaveRepair";
    public static final String HTTP_GET_REPAIR_FORMINFO = HTTP_HOST + "GetRepairFormInfo";
    public static final String HTTP_GET_ENUMS = HTTP_HOST + "GetEnums";
    public static final String HTTP_GET_REPAIR_CARINFO = HTTP_HOST + "GetRepairCarInfo";
    /**
     * The account, order, bill, invoice and address calls from here on all join HTTP_HOST, and
     * none of them uses HTTP_API.
     */
    public static final String HTTP_GET_MY_ACCOUNT = HTTP_HOST + "GetMyAccount";
    public static final String HTTP_GET_CARD_INFO = HTTP_HOST + "GetCardInfo";
    public static final String HTTP_GET_MY_ORDER = HTTP_HOST + "GetMyOrder";
    public static final String HTTP_SAVE_ORDER = HTTP_HOST + "SaveOrder";
    public static final String HTTP_CLOSE_ORDER = HTTP_HOST + "CloseOrder";
    public static final String HTTP_PAY_ORDER = HTTP_HOST + "PayOrder";
    /**
     * The constant's name and its method differ: the method sent is GetPayQrCode.
     */
    public static final String HTTP_GET_PAY_OR_CODE = HTTP_HOST + "GetPayQrCode";
    public static final String HTTP_GET_PACKAGE_TYPE = HTTP_HOST + "GetPackageType";
    public static final String HTTP_GET_CAR_MTCOUPON = HTTP_HOST + "GetCarMTCoupon";
    public static final String HTTP_GET_BILL_ORDER_LIST = HTTP_HOST + "GetBillOrderList";
    public static final String HTTP_GET_BILL_LIST = HTTP_HOST + "GetBillList";
    public static final String HTTP_GET_BILL = HTTP_HOST + "GetBill";
    public static final String HTTP_SAVE_BILL = HTTP_HOST + "SaveBill";
    public static final String HTTP_CANCEL_BILL = HTTP_HOST + "CancelBill";
    public static final String HTTP_GET_INVOICE_LIST = HTTP_HOST + "GetInvoiceList";
    public static final String HTTP_DELETE_INVOICE_INFO = HTTP_HOST + "DeleteInvoiceInfo";
    public static final String HTTP_SAVE_INVOICE_INFO = HTTP_HOST + "SaveInvoiceInfo";
    public static final String HTTP_GET_ADDRESS_LIST = HTTP_HOST + "GetAddressList";
    public static final String HTTP_DELETE_ADDRESS_INFO = HTTP_HOST + "DeleteAddressInfo";
    public static final String HTTP_SAVE_ADDRESS_INFO = HTTP_HOST + "SaveAddressInfo";
    /**
     * The video server lookup uses HTTP_API, while the download records below use HTTP_HOST, so
     * the two calls take different request formats.
     */
    public static final String HTTP_GET_VIDEO_SERVER = HTTP_API + "GetVideoServer";
    public static final String HTTP_GET_VIDEO_DOWN_LOAD_RECORD = HTTP_HOST + "GetVideoDownLoadRecord";
}
