/*
 * Holds the string constants used as Android intent action names, grouped under banner comments
 * into these sections: login, map and device control, settings, more, annual inspection (with a
 * scrapping centre subsection), personal centre and bus. Each value is the prefix
 * android.intent.action. followed by the field's own name, except WXPayActivity, whose value
 * inserts a wx_pay segment. Fields of an interface are implicitly public, static and final, and
 * these are compile-time constants. Any class that references one gets the literal copied in at
 * compile time, so changing a value requires recompiling every user.
 */
package com.lanlevio.util;

/**
 * Action配置信息
 * 
 */
public interface ActionUtil {

	/****************** 登录 start ******************/
	public static final String TabMainActivity = "android.intent.action.TabMainActivity";
	/**
	 * An Intent carrying one of these actions resolves only to a component whose intent filter
	 * declares the identical string. This value differs from TabMainActivity only by the
	 * ByCarLogin infix, so the two are matched independently, and renaming either value means
	 * changing its filter too.
	 */
	public static final String TabMainByCarLoginActivity = "android.intent.action.TabMainByCarLoginActivity";
	// 引导页
	public static final String GuideActivity = "android.intent.action.GuideActivity";
	// 登录页
	public static final String LoginActivity = "android.intent.action.LoginActivity";
	// 忘记密码
	public static final String ForgetPwdActivity = "android.intent.action.ForgetPwdActivity";
	// 意见反馈
	public static final String OpinionActivity = "android.intent.action.OpinionActivity";
	/**
	 * The value keeps the spelling ErroActivity exactly. Action matching compares whole strings,
	 * so a filter or caller must use this spelling letter for letter.
	 */
	public static final String ErroActivity = "android.intent.action.ErroActivity";
	// 使用说明
	public static final String ExplainActivity = "android.intent.action.ExplainActivity";
	/**
	 * Belongs to the login section even though it has no note of its own. The value follows the
	 * prefix-plus-field-name pattern.
	 */
	public static final String AboutAppActivity = "android.intent.action.AboutAppActivity";
	// 车机登录主页
	public static final String BusByCarLoginActivity = "android.intent.action.BusByCarLoginActivity";
	/****************** 登录 end ******************/

	/**************** 地图设备控制 start ****************/
	// 地图主页
	public static final String MapMainActivity = "android.intent.action.MapMainActivity";
	/**
	 * The first entry after the map home page in the map and device control section. Its value is
	 * distinct from MapMainActivity and from MapByCarLoginActivity further down.
	 */
	public static final String GraphicalActivity = "android.intent.action.GraphicalActivity";
	// 车辆列表
	public static final String CarListActivity = "android.intent.action.CarListActivity";
	// 电子栅栏
	public static final String PlaceManageActivity = "android.intent.action.PlaceManageActivity";
	/**
	 * Sits between the electronic fence entry and the contacts entry in the map and device control
	 * section, with no note of its own.
	 */
	public static final String LocationPickerActivity = "android.intent.action.LocationPickerActivity";
	// 设置联系人
	public static final String ContactsActivity = "android.intent.action.ContactsActivity";
	/**
	 * FixSearchActivity, FixListActivity and FixWatchActivity share a prefix but are three
	 * separate action strings. An Intent for one never matches a filter that declares another.
	 */
	public static final String FixSearchActivity = "android.intent.action.FixSearchActivity";
	/**
	 * The second of the three Fix-prefixed actions. Its value changes only the trailing word, so a
	 * typo here would silently point at no filter.
	 */
	public static final String FixListActivity = "android.intent.action.FixListActivity";
	/**
	 * The third Fix-prefixed action, declared after the contacts entry and before the warning page
	 * entry.
	 */
	public static final String FixWatchActivity = "android.intent.action.FixWatchActivity";
	// 报警页面
	public static final String WarningActivity = "android.intent.action.WarningActivity";
	/**
	 * The last constant of the map and device control section; the settings section starts after
	 * the closing banner.
	 */
	public static final String HaltCarQueryActivity = "android.intent.action.HaltCarQueryActivity";
	/**************** 地图设备控制 end ****************/

	/**************** 设置 start ****************/
	// 帮助主页
	public static final String SettingMainActivity = "android.intent.action.SettingMainActivity";
	// 帮助内容
	public static final String SettingDetailActivity = "android.intent.action.SettingDetailActivity";
	// 基础设置
	public static final String SettingMsgActivity = "android.intent.action.SettingMsgActivity";
	// 系统设置
	public static final String SettingSystemActivity = "android.intent.action.SettingSystemActivity";
	/**************** 设置 stop ****************/

	/**************** 更多 start ****************/
	// 扩展功能主页
	public static final String MoreActivity = "android.intent.action.MoreActivity";

	// 车辆轨迹
	public static final String CarTrackActivity = "android.intent.action.CarTrackActivity";
	/**
	 * Sits between the vehicle track entry and HistoryActivity in the more section, with no note
	 * of its own.
	 */
	public static final String OfflineMapActivity = "android.intent.action.OfflineMapActivity";

	/**
	 * HistoryActivity, HistoryByCarLoginActivity and TrajectoryActivity are three distinct
	 * strings. Sending this one reaches only the filter declaring exactly HistoryActivity.
	 */
	public static final String HistoryActivity = "android.intent.action.HistoryActivity";

	// 车机登录车辆历史轨迹记录
	public static final String HistoryByCarLoginActivity = "android.intent.action.HistoryByCarLoginActivity";
	// 车机登录车辆地图显示
	public static final String MapByCarLoginActivity = "android.intent.action.MapByCarLoginActivity";
	// 我的账户
	public static final String MyAccountActivity = "android.intent.action.MyAccountActivity";
	// 账户充值
	public static final String AccountRechargeActivity = "android.intent.action.AccountRechargeActivity";
	// 账户设置
	public static final String AccountSettingActivity = "android.intent.action.AccountSettingActivity";
	// 本地历史轨迹记录
	public static final String TrajectoryActivity = "android.intent.action.TrajectoryActivity";
	// 我的订单
	public static final String MyOrderActivity = "android.intent.action.MyOrderActivity";
	// 车辆保养
	public static final String SetMealActivity = "android.intent.action.SetMealActivity";
	/**
	 * Follows the vehicle maintenance entry SetMealActivity in the more section. It has no note of
	 * its own and its value is independent of SetMealActivity.
	 */
	public static final String RepairActivity = "android.intent.action.RepairActivity";
	// 优惠卷
	public static final String CouponsActivity = "android.intent.action.CouponsActivity";
	/**
	 * Starts a run of message-related actions. This one and MessageContentListActivity spell out
	 * Message, while the detail entry below uses the shortened Msg, and each must be used exactly
	 * as written.
	 */
	public static final String MessageActivity = "android.intent.action.MessageActivity";
	/**
	 * Its value extends MessageActivity's name but remains an unrelated action string; a filter
	 * for MessageActivity does not match it.
	 */
	public static final String MessageContentListActivity = "android.intent.action.MessageContentListActivity";
	// 消息详情
	public static final String MsgDetailActivity = "android.intent.action.MsgDetailActivity";
	/**************** 更多 end ****************/

	/**************** 车辆年检 start ********************/
	public static final String CarModelActivity = "android.intent.action.CarModelActivity";
	// 年检(首页)
	public static final String AlarmDetailActivity = "android.intent.action.AlarmDetailActivity";
	// 车检公司详情
	public static final String CompanyDetailActivity = "android.intent.action.CompanyDetailActivity";
	/**
	 * Part of the annual inspection section. The value is distinct from CancellationApplyActivity
	 * and VehicleCancellationActivity in the scrapping centre subsection, despite the shared word.
	 */
	public static final String CancellationDetailActivity = "android.intent.action.CancellationDetailActivity";

	// 添加车牌
	public static final String AlarmLocationActivity = "android.intent.action.AlarmLocationActivity";
	// 添加年检车辆
	public static final String AlarmProofreadActivity = "android.intent.action.AlarmProofreadActivity";

	// 报废中心 start //
	// 报废提醒
	public static final String VehicleCancellationActivity = "android.intent.action.VehicleCancellationActivity";
	// 报废车辆列表
	public static final String VehicleCancellationListActivity = "android.intent.action.VehicleCancellationListActivity";
	// 等待车管所接车时修改页(Wait)
	public static final String WaitingOrderActivity = "android.intent.action.WaitingOrderActivity";
	// 车管所接车成功后用户编辑(Edit)
	public static final String WaitingOrderEditActivity = "android.intent.action.WaitingOrderEditActivity";
	// 提交订单(Wait)
	public static final String OrderCommitActivity = "android.intent.action.OrderCommitActivity";
	// 订单支付(Edit)
	public static final String OrderPaymentActivity = "android.intent.action.OrderPaymentActivity";
	// 报废补助
	public static final String CancellationApplyActivity = "android.intent.action.CancellationApplyActivity";
	// 报废补助前位置选择页
	public static final String AddressSelectActivity = "android.intent.action.AddressSelectActivity";
	// 常用地址列表
	public static final String AddressListActivity = "android.intent.action.AddressListActivity";
	// 提交订单
	public static final String OrderFillActivity = "android.intent.action.OrderFillActivity";
	// 订单详情
	public static final String OrderDetailActivity = "android.intent.action.OrderDetailActivity";
	// 支付结果
	public static final String PaymentActivity = "android.intent.action.PaymentActivity";
	/**
	 * Declared right after the payment result entry PaymentActivity. This and the next three
	 * constants form four separate payment-related actions in the scrapping centre subsection.
	 */
	public static final String PaymentUnSuccessActivity = "android.intent.action.PaymentUnSuccessActivity";
	/**
	 * The only constant whose value does not end in its field name: the value ends in
	 * wx_pay.PayActivity. Code or filters that build the string from the field name would not
	 * match it.
	 */
	public static final String WXPayActivity = "android.intent.action.wx_pay.PayActivity";
	/**
	 * Pairs with PayResultFailActivity below. Both are independent of PaymentActivity and
	 * PaymentUnSuccessActivity, so each needs its own filter.
	 */
	public static final String PayResultSuccessActivity = "android.intent.action.PayResultSuccessActivity";
	/**
	 * The last constant of the scrapping centre subsection, which closes just before the annual
	 * inspection section ends.
	 */
	public static final String PayResultFailActivity = "android.intent.action.PayResultFailActivity";
	// 报废中心 end //
	/**************** 车辆年检 end ********************/

	/**************** 个人中心 start ****************/
	// System Setting
	public static final String MyinfoSettingActivity = "android.intent.action.MyinfoSettingActivity";
	// 个人信息主页
	public static final String MyinfoActivity = "android.intent.action.MyinfoActivity";
	// 个人信息编辑页
	public static final String MyinfoEditActivity = "android.intent.action.MyinfoEditActivity";
	// 修改密码
	public static final String EditPasswordActivity = "android.intent.action.EditPasswordActivity";
	// 忘记密码重置密码
	public static final String ResetPasswordActivity = "android.intent.action.ResetPasswordActivity";
	// 发送邮件验证码
	public static final String EmailActivity = "android.intent.action.EmailActivity";
	// 验证手机号码或修改手机号码
	public static final String MobileBindActivity = "android.intent.action.MobileBindActivity";
	// 认证
	public static final String AuthenticationActivity = "android.intent.action.AuthenticationActivity";
	// 个人积分
	public static final String CardDetailActivity = "android.intent.action.CardDetailActivity";
	// 个人发票信息
	public static final String ApplyInvoiceActivity = "android.intent.action.ApplyInvoiceActivity";
	// 添加发票信息
	public static final String ApplyInvoiceListActivity = "android.intent.action.ApplyInvoiceListActivity";
	// 查看发票详情
	public static final String InvoiceDetailActivity = "android.intent.action.InvoiceDetailActivity";
	// 编辑申请发票
	public static final String InvoiceListActivity = "android.intent.action.InvoiceListActivity";
	// 服务评价
	public static final String ServiceEvaluationActivity = "android.intent.action.ServiceEvaluationActivity";
	// 服务记录
	public static final String ServiceHistoryActivity = "android.intent.action.ServiceHistoryActivity";
	// 保障
	public static final String MyServiceActivity = "android.intent.action.MyServiceActivity";
	/**
	 * Declared in the personal centre section rather than the login section. Its value still
	 * follows the prefix-plus-name pattern.
	 */
	public static final String RegisterActivity = "android.intent.action.RegisterActivity";
	// 积分兑换
	public static final String ExchangeActivity = "android.intent.action.ExchangeActivity";
	// 积分兑换2
	public static final String IntegralExchangeActivity = "android.intent.action.IntegralExchangeActivity";
	// 积分兑换详情 3
	public static final String IntegralExchangeDetailActivity = "android.intent.action.IntegralExchangeDetailActivity";
	// 积分详情
	public static final String IntegralIssueDetailActivity = "android.intent.action.IntegralIssueDetailActivity";
	// 积分兑换历史 5
	public static final String IntegralExchangeHistoryActivity = "android.intent.action.IntegralExchangeHistoryActivity";
	// 积分兑换历史详情6
	public static final String IntegralExchangeHistoryDetailActivity = "android.intent.action.IntegralExchangeHistoryDetailActivity";

	// 发票
	public static final String InvoiceInfoListActivity = "android.intent.action.InvoiceInfoListActivity";
	// 添加发票
	public static final String SaveInvoiceInfoActivity = "android.intent.action.SaveInvoiceInfoActivity";
	/**************** 个人中心 end ****************/

	/**************** 公交 ****************/
	// 公交主页
	public static final String BusMainActivity = "android.intent.action.BusMainActivity";
	// 公交查询
	public static final String BusSearchActivity = "android.intent.action.BusSearchActivity";
	// 公交信息
	public static final String BusActivityDetail = "android.intent.action.BusActivityDetail";
	// 公交充值
	public static final String BusRechargeActivity = "android.intent.action.BusRechargeActivity";
	/**
	 * The final constant, placed in the bus section after the bus recharge entry, with no note of
	 * its own.
	 */
	public static final String StatementPushActivity = "android.intent.action.StatementPushActivity";
	/**************** 公交 stop ****************/

}
