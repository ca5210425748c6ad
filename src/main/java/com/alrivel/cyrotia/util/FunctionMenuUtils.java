/*
 * Keeps the user's customised function menu in SharedPreferences as JSON, along with a flag that
 * records whether it was ever edited, and falls back to a default list read from a raw resource.
 * getSavedMenuList fixes up the stored entries against the full raw menu config, so names and
 * codes come from the bundled file. startActivityById and getIcon map the same numeric menu ids to
 * a screen and a drawable. An id missing from getIcon gets the generic "more" icon, and an id
 * missing from startActivityById does nothing when tapped.
 */
package com.alrivel.cyrotia.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.alrivel.cyrotia.activity.bluetoothlock.BLELockSearchActivity;
import com.alrivel.cyrotia.activity.bluetoothlock.BLEOperateLogsActivity;
import com.alrivel.cyrotia.activity.bluetoothlock.BLETempAuthorizationActivity;
import com.alrivel.cyrotia.activity.bus.CarsManageActivity;
import com.alrivel.cyrotia.activity.carservice.CarServiceAddActivity;
import com.alrivel.cyrotia.activity.carservice.CarServiceManageActivity;
import com.alrivel.cyrotia.activity.invoice.InvoiceListActivity;
import com.alrivel.cyrotia.activity.main.EditMenuActivity;
import com.alrivel.cyrotia.activity.myinfo.CarsAuthenticateListActivity;
import com.alrivel.cyrotia.activity.myinfo.DriverManageActivity;
import com.alrivel.cyrotia.activity.myinfo.MyShareActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceWebActivity;
import com.alrivel.cyrotia.activity.myinfo.user_manage.UserManageActivity;
import com.alrivel.cyrotia.activity.order.OrderListActivity;
import com.alrivel.cyrotia.activity.report.ReportStatisticsActivity;
import com.alrivel.cyrotia.entity.FunctionMenuInfo;
import com.alrivel.cyrotia.entity.newbean.ReportType;

import java.util.ArrayList;
import java.util.List;

public class FunctionMenuUtils {

    /**
     * Set to true on every save and never set back to false in this class; only remove() clears
     * it. This is what lets a menu the user deliberately emptied stay empty.
     */
    private static final String MENU_LIST_CHANGED = "menu_list_changed";
    /**
     * Holds the JSON list of menu entries exactly as passed to putMenuJson; it is only parsed
     * later, when getSavedMenuList reads it.
     */
    private static final String JSON_MENU_CONFIG = "json_menu_config";

    /**
     * 保存这次改变 存到本地
     */
    public static void putMenuJson(String menuJson) {
        // Setting the flag on every save means that even an empty list such as "[]" is remembered
        // as a deliberate edit.
        SPUtils.getInstance().put(MENU_LIST_CHANGED, true);
        SPUtils.getInstance().put(JSON_MENU_CONFIG, menuJson);
    }

    /**
     * 清除本地保存的菜单
     */
    public static void remove(){
        // Once both keys are gone, getSavedMenuList(true) returns the default menu again, as on a
        // fresh install.
        SPUtils.getInstance().remove(MENU_LIST_CHANGED);
        SPUtils.getInstance().remove(JSON_MENU_CONFIG);
    }

    /**
     * 默认菜单
     */
    public static List<FunctionMenuInfo.Menu> getDefaultMenuList(){
        // Read and parsed from the raw resource on each call, so each caller gets its own new list
        // objects.
        String json = ResourceUtils.readRaw2String(R.raw.default_menu_config);
        return GsonUtils.fromJson(json, GsonUtils.getListType(FunctionMenuInfo.Menu.class));
    }

    /**
     * 获取本机保存的菜单
     * @param addDefaultMenu 保存的菜单得不到或为空时：
     *                       true：菜单从未被修改过则显示默认菜单，否则给一个空的list
     *                       false：给一个空的list
     * @return 菜单列表
     */
    public static List<FunctionMenuInfo.Menu> getSavedMenuList(boolean addDefaultMenu) {
        List<FunctionMenuInfo.Menu> savedMenus = null;
        // An absent or empty stored value skips the parse and leaves savedMenus null.
        String savedMenuJson = SPUtils.getInstance().getString(JSON_MENU_CONFIG);// 取出保存到本地的json
        if (!TextUtils.isEmpty(savedMenuJson)) {
            savedMenus = GsonUtils.fromJson(savedMenuJson, GsonUtils.getListType(FunctionMenuInfo.Menu.class));
        }
        // ObjectUtils.isEmpty is true both for null and for an empty parsed list, so a missing key
        // and a stored "[]" reach the same branch.
        if (ObjectUtils.isEmpty(savedMenus)) {
            // Worked cases: nothing saved, flag unset and addDefaultMenu true gives the defaults.
            // A saved "[]" went through putMenuJson, which set the flag, so it gives an empty
            // list. addDefaultMenu false gives an empty list whenever nothing usable is stored.
            if (SPUtils.getInstance().getBoolean(MENU_LIST_CHANGED) || !addDefaultMenu) {// 菜单被修改过，或不加载默认菜单
                savedMenus = new ArrayList<>();
            } else {// 菜单从未被修改过
                savedMenus = getDefaultMenuList();
            }
        }
        // 用完整菜单配置修正已保存菜单的 name 和 code
        List<FunctionMenuInfo> allData = getAllData();
        // Every saved item whose id appears in the full config takes that entry's name and code;
        // for example, a saved id 3001 with an old name is relabelled from all_menu_config. Ids
        // absent from the config keep their stored values, and if an id occurs in several groups,
        // the last group scanned wins. The default list, when used, goes through the same pass.
        for (FunctionMenuInfo info : allData) {
            for (FunctionMenuInfo.Menu m : info.getData()) {
                for (FunctionMenuInfo.Menu saved : savedMenus) {
                    if (saved.getId() == m.getId()) {
                        saved.setName(m.getName());
                        saved.setCode(m.getCode());
                    }
                }
            }
        }
        return savedMenus;
    }

    /**
     * json获取所有 菜单
     */
    public static List<FunctionMenuInfo> getAllData(){

        // Read and parsed on every call, including once inside each getSavedMenuList call.
        String json = ResourceUtils.readRaw2String(R.raw.all_menu_config);
        return GsonUtils.fromJson(json, GsonUtils.getListType(FunctionMenuInfo.class));
    }

    /**
     * 通过id判断 去打开某activity
     */
    public static void startActivityById(int id) {
        // An id with no matching case falls through the switch and opens nothing, with no message
        // to the user.
        switch (id) {
            // 车辆管理
            case 5004:
                ActivityUtils.startActivity(CarsManageActivity.class);
                break;
            // 车辆认证
            case 5003:
                ActivityUtils.startActivity(CarsAuthenticateListActivity.class);
                break;
            // 驾驶员管理
            case 5002:
                ActivityUtils.startActivity(DriverManageActivity.class);
                break;
            // 用户管理
            case 5001:
                ActivityUtils.startActivity(UserManageActivity.class);
                break;
            // 蓝牙锁
            case 4001:
                ActivityUtils.startActivity(BLELockSearchActivity.class);
                break;
            // 临时授权
            case 4002:
                ActivityUtils.startActivity(BLETempAuthorizationActivity.class);
                break;
            // 操作记录
            case 4003:
                ActivityUtils.startActivity(BLEOperateLogsActivity.class);
                break;
            // 我的地址
            case 3005:
                ActivityUtils.startActivity(AddressListActivity.class);
                break;
            // 优惠券 充值订单
            case 3004:
            // 3003 and 3004 share one branch that only shows a short toast instead of opening a
            // screen.
            case 3003:
                ToastUtils.showShort("暂未开放");
                break;
            // 充值
            case 3002:
                ActivityUtils.startActivity(BusRechargeActivity.class);
                break;
            // 我的订单
            case 3001:
                ActivityUtils.startActivity(OrderListActivity.class);
                break;
            // 我的技术
            case 2004:
                // The three MyServiceWebActivity entries differ only in the value stored under the
                // "String" key; that value is the only thing that tells them apart to the target
                // screen.
                Bundle bundle = new Bundle();
                bundle.putString("String", "JsOrderByKh");
                ActivityUtils.startActivity(bundle, MyServiceWebActivity.class);
                break;
            // 我的账单
            case 2003:
                ActivityUtils.startActivity(InvoiceListActivity.class);
                break;
            // 我的维修
            case 2002:
                Bundle bundle2 = new Bundle();
                bundle2.putString("String", "WbOrderByKh");
                ActivityUtils.startActivity(bundle2, MyServiceWebActivity.class);
                break;
            // 我的服务
            case 2001:
                Bundle bundle3 = new Bundle();
                bundle3.putString("String", "MyService");
                ActivityUtils.startActivity(bundle3, MyServiceWebActivity.class);
                break;
            // 报警统计
            case 1003:
                // Each report entry opens the same ReportStatisticsActivity with a ReportType
                // under the "Enum" key. Adding a report means a new case here with its own enum
                // constant, plus a matching icon case in getIcon.
                Bundle bundle13 = new Bundle();
                bundle13.putSerializable("Enum", ReportType.ALARM);
                ActivityUtils.startActivity(bundle13, ReportStatisticsActivity.class);
                break;
            // 行驶日报
            case 1005:
                Bundle bundle14 = new Bundle();
                bundle14.putSerializable("Enum", ReportType.DRIVING);
                ActivityUtils.startActivity(bundle14, ReportStatisticsActivity.class);
                break;
            // 区域进出
            case 1004:
                Bundle bundle15 = new Bundle();
                bundle15.putSerializable("Enum", ReportType.AREA);
                ActivityUtils.startActivity(bundle15, ReportStatisticsActivity.class);
                break;
            // 里程统计
            case 1006:
                Bundle bundle16 = new Bundle();
                bundle16.putSerializable("Enum", ReportType.MILEAGE);
                ActivityUtils.startActivity(bundle16, ReportStatisticsActivity.class);
                break;
            // 停车统计
            case 1002:
                Bundle bundle17 = new Bundle();
                bundle17.putSerializable("Enum", ReportType.PARKING);
                ActivityUtils.startActivity(bundle17, ReportStatisticsActivity.class);
                break;
            // 停车行驶统计
            case 1001:
                Bundle bundle18 = new Bundle();
                bundle18.putSerializable("Enum", ReportType.PARKING_RUNNING);
                ActivityUtils.startActivity(bundle18, ReportStatisticsActivity.class);
                break;
            // 燃油统计
            case 1007:
                Bundle bundle19 = new Bundle();
                bundle19.putSerializable("Enum", ReportType.OIL);
                ActivityUtils.startActivity(bundle19, ReportStatisticsActivity.class);
                break;
            // 违年检统计
            case 1008:
                Bundle bundle20 = new Bundle();
                bundle20.putSerializable("Enum", ReportType.INSPECTION);
                ActivityUtils.startActivity(bundle20, ReportStatisticsActivity.class);
                break;
            // 编辑菜单
            case 9999:
                // 9999 has no case in getIcon, so the edit-menu entry gets the default
                // ic_function_more drawable.
                ActivityUtils.startActivity(EditMenuActivity.class);
                break;
            case 6001:// 申请预约
                ActivityUtils.startActivity(CarServiceAddActivity.class);
                break;
            case 6002:// 预约管理
                ActivityUtils.startActivity(CarServiceManageActivity.class);
                break;
            case 7001:// 共享记录
                ActivityUtils.startActivity(MyShareActivity.class);
                break;

        }
    }

    /**
     * 通过 Id 获取图标
     */
    public static int getIcon(int id) {
        // The default drawable for any id not listed below, such as 9999 or an unknown id like
        // 8001.
        int resId = R.drawable.ic_function_more;
        switch (id) {
            case 5004:
                resId = R.drawable.ic_function_clgl_blue;
                break;
            case 5003:
                resId = R.drawable.ic_car_auth;
                break;
            case 5002:
                resId = R.drawable.ic_function_driver_manage;
                break;
            case 5001:
                resId = R.drawable.ic_function_user_manage;
                break;
            case 4001:
                resId = R.drawable.ic_function_bluetooth_lock;
                break;
            case 4002:
                resId = R.drawable.ic_function_temporary_authorization;
                break;
            case 4003:
                resId = R.drawable.ic_function_operation_record;
                break;
            case 3005:
                resId = R.drawable.icon_address;
                break;
            case 3004:
                resId = R.drawable.icon_coupon;
                break;
            case 3003:
                resId = R.drawable.icon_account_recharge;
                break;
            case 3002:
                resId = R.drawable.icon_bus_recharge;
                break;
            case 3001:
                resId = R.drawable.icon_myorder;
                break;
            case 2004:
                resId = R.drawable.icon_technical;
                break;
            case 2003:
                resId = R.drawable.ic_function_bill;
                break;
            case 2002:
                resId = R.drawable.ic_function_maintain;
                break;
            case 2001:
                resId = R.drawable.icon_myservice;
                break;
            case 1003:
                resId = R.drawable.icon_police_statistical;
                break;
            case 1005:
                resId = R.drawable.icon_driving_report;
                break;
            case 1004:
                resId = R.drawable.icon_inarea_statistical;
                break;
            case 1006:
                resId = R.drawable.icon_mileage_report;
                break;
            case 1002:
                resId = R.drawable.icon_parking_statistical;
                break;
            case 1001:
                resId = R.drawable.icon_noheat_statistical;
                break;
            case 1007:
                resId = R.drawable.icon_fuel_report;
                break;
            case 1008:
                resId = R.drawable.ic_function_inspection_report;
                break;
            case 6001:
                resId = R.drawable.ic_car_service_apply;
                break;
            case 6002:
                resId = R.drawable.ic_car_service_approve;
                break;
            case 7001:
                resId = R.drawable.ic_function_share_record;
                break;
            default:
                break;
        }
        return resId;
    }

}
