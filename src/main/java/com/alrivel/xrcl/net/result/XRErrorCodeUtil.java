/*
 * Maps a numeric error code to a short Chinese toast shown on the given Activity. handleErrorCode
 * is one static switch whose codes fall into bands: 0 and -1 to -9, then 101-113, 201-204, 301,
 * 401-405, 501-510, 601-603, 701-703, 801-803, 901-903, 1001-1002 and 1101. Each case shows one
 * LENGTH_SHORT toast and breaks, so a call shows exactly one toast. Any other value goes to the
 * default branch, which shows the raw number. Nothing is returned or stored, so callers cannot
 * tell which branch ran.
 */
package com.alrivel.xrcl.net.result;

import android.app.Activity;
import android.widget.Toast;

public class XRErrorCodeUtil {
        /**
         * act is used only as the Toast context. Every int reaches some branch, so ErrorCode needs
         * no checking. Toast.makeText needs a thread with a Looper, so call this from the main
         * thread.
         */
        public static void handleErrorCode(Activity act, int ErrorCode) {

        switch (ErrorCode) {
            // In this method, code 0 shows a data-fetch failure message, not a success.
            case 0:
                Toast.makeText(act, "获取数据失败", Toast.LENGTH_SHORT).show();
                break;
            // -1 and 101 show nearly the same expired-credential text, and both ask the user to
            // log in again.
            case -1:
                Toast.makeText(act, "凭证失效，失效时，重新登入验证。",
                        Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(act, "获取单位信息失败", Toast.LENGTH_SHORT).show();
                break;
            case -3:
                Toast.makeText(act, "获取人员信息失败", Toast.LENGTH_SHORT).show();
                break;
            case -4:
                Toast.makeText(act, "用户名不存在", Toast.LENGTH_SHORT).show();
                break;
            case -5:
                Toast.makeText(act, "密码出错", Toast.LENGTH_SHORT).show();
                break;
            case -6:
                Toast.makeText(act, "验证用户信息失败", Toast.LENGTH_SHORT).show();
                break;
            case -7:
                Toast.makeText(act, "该账号已在别处登录", Toast.LENGTH_SHORT).show();
                break;
            case -8:
                Toast.makeText(act, "手机号码未认证", Toast.LENGTH_SHORT).show();
                break;
            case -9:
                Toast.makeText(act, "存在多人手机号码", Toast.LENGTH_SHORT).show();
                break;
            // The 101-113 band covers registration and password-change checks. Codes 104 and 403
            // show identical text, and so do 105 and 404.
            case 101:
                Toast.makeText(act, "凭证失效，请重新登入验证", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 102:
                Toast.makeText(act, "注册用户不能为空", Toast.LENGTH_SHORT).show();
                break;
            case 103:
                Toast.makeText(act, "注册用户已存在", Toast.LENGTH_SHORT).show();
                break;
            case 104:
                Toast.makeText(act, "验证码失效", Toast.LENGTH_SHORT).show();
                break;
            case 105:
                Toast.makeText(act, "验证码不存在", Toast.LENGTH_SHORT).show();
                break;
            case 106:
                Toast.makeText(act, "添加登入用户失败", Toast.LENGTH_SHORT).show();
                break;
            case 107:
                Toast.makeText(act, "用户昵称不可用", Toast.LENGTH_SHORT).show();
                break;
            case 108:
                Toast.makeText(act, "用户邮箱已存在", Toast.LENGTH_SHORT).show();
                break;
            case 109:
                Toast.makeText(act, "单位名称已存在", Toast.LENGTH_SHORT).show();
                break;
            case 110:
                Toast.makeText(act, "旧密码为空", Toast.LENGTH_SHORT).show();
                break;
            case 111:
                Toast.makeText(act, "新密码为空", Toast.LENGTH_SHORT).show();
                break;
            case 112:
                Toast.makeText(act, "旧密码不正确", Toast.LENGTH_SHORT).show();
                break;
            case 113:
                Toast.makeText(act, "手机号已被认证使用", Toast.LENGTH_SHORT).show();
                break;
            case 201:
                // Codes 201-204 cover login lookups, such as an unregistered phone, a wrong
                // password or a locked account.
                Toast.makeText(act, "您的手机未注册", Toast.LENGTH_SHORT).show();
                break;
            case 202:
                Toast.makeText(act, "您的密码不正确", Toast.LENGTH_SHORT).show();
                break;
            case 203:
                Toast.makeText(act, "您的账号被锁定", Toast.LENGTH_SHORT).show();
                break;
            case 204:
                Toast.makeText(act, "获取相关信息失败", Toast.LENGTH_SHORT).show();
                break;
            case 301:
                // Codes 301 and 703 both report that verification codes were requested too often.
                Toast.makeText(act, "获取验证码太频繁，请稍候再试", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 401:
                // Codes 401-405 cover password reset. 401 and 701 show the same user-not-found
                // text.
                Toast.makeText(act, "用户不存在", Toast.LENGTH_SHORT).show();
                break;
            case 402:
                Toast.makeText(act, "该手机号尚未认证", Toast.LENGTH_SHORT).show();
                break;
            case 403:
                Toast.makeText(act, "验证码失效", Toast.LENGTH_SHORT).show();
                break;
            case 404:
                Toast.makeText(act, "验证码不存在", Toast.LENGTH_SHORT).show();
                break;
            case 405:
                Toast.makeText(act, "重置密码失败", Toast.LENGTH_SHORT).show();
                break;
            //进入订单模块错误编号
            case 501:
                // Codes 501-510 cover order creation. 502 and 503 tell the user to phone a support
                // number that is written into the message text.
                Toast.makeText(act, "订单信息异常，请检查后重试！", Toast.LENGTH_SHORT).show();
                break;
            case 502:
                Toast.makeText(act, "您所选的套餐异常，请联系95000000！", Toast.LENGTH_SHORT).show();
                break;
            case 503:
                Toast.makeText(act, "车辆信息异常，请联系95000000！", Toast.LENGTH_SHORT).show();
                break;
            case 504:
                Toast.makeText(act, "套餐优惠券不可用！", Toast.LENGTH_SHORT).show();
                break;
            case 505:
                Toast.makeText(act, "优惠券数量不够！", Toast.LENGTH_SHORT).show();
                break;
            case 506:
                Toast.makeText(act, "单位数据异常，请重新登陆再试！", Toast.LENGTH_SHORT).show();
                break;
            case 507:
                Toast.makeText(act, "无单位账号信息！", Toast.LENGTH_SHORT).show();
                break;
            case 508:
                Toast.makeText(act, "账号数据异常，请重新登陆再试！", Toast.LENGTH_SHORT).show();
                break;
            case 509:
                // Code 509 blocks a new order while the chosen vehicle still has an unpaid one.
                Toast.makeText(act, "所选车辆还有未支付的订单，不能添加新的订单，请修改。", Toast.LENGTH_SHORT).show();
                break;
            case 510:
                Toast.makeText(act, "订单号生成失败，请重试！", Toast.LENGTH_SHORT).show();
                break;
            //支付订单模块错误码
            case 601:
                // Codes 601-603 cover payment: a missing order, an insufficient balance or an
                // order already paid.
                Toast.makeText(act, "订单不存在！", Toast.LENGTH_SHORT).show();
                break;
            case 602:
                Toast.makeText(act, "账户余额不足！", Toast.LENGTH_SHORT).show();
                break;
            case 603:
                Toast.makeText(act, "订单已支付", Toast.LENGTH_SHORT).show();
                break;
            //注册模块错误码
            case 701:
                Toast.makeText(act, "用户不存在", Toast.LENGTH_SHORT).show();
                break;
            case 702:
                Toast.makeText(act, "用户手机号未认证", Toast.LENGTH_SHORT).show();
                break;
            case 703:
                Toast.makeText(act, "获取验证码太频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            //取消订单错误码
            case 801:
                // Code 801 reports a missing order with the same words as 601, without the
                // trailing exclamation mark.
                Toast.makeText(act, "订单不存在", Toast.LENGTH_SHORT).show();
                break;
            case 802:
                Toast.makeText(act, "订单状态非待付款", Toast.LENGTH_SHORT).show();
                break;
            //开发票
            case 803:
                // Code 803 sits under a separate invoice heading but still reports a refused
                // cancellation because an invoice was issued.
                Toast.makeText(act, "已开发票的订单不能取消", Toast.LENGTH_SHORT).show();
                break;
            // 判断套餐是否有效
            case 901:
                // Codes 901-903 report a package that cannot be applied: no matching vehicle, a
                // missing package or a missing organisation package.
                Toast.makeText(act, "未找到满足条件的车辆", Toast.LENGTH_SHORT).show();
                break;
            case 902:
                Toast.makeText(act, "设置套餐不存在", Toast.LENGTH_SHORT).show();
                break;
            case 903:
                Toast.makeText(act, "单位套餐信息不存在", Toast.LENGTH_SHORT).show();
                break;
            //处理取消申报错误
            case 1001:
                // Code 1001 refuses to cancel an application that belongs to someone else.
                Toast.makeText(act, "非本人的申请不允许取消", Toast.LENGTH_SHORT).show();
                break;
            case 1002:
                Toast.makeText(act, "待受理的申请允许取消", Toast.LENGTH_SHORT).show();
                break;
            //处理客户评价错误
            case 1101:
                // Code 1101 rejects a second review of the same work order.
                Toast.makeText(act, "该工单已经评价过", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Unlisted codes fall here and show the raw number. This includes ResultCode
                // values 1 to 4 and 99, so for example 42 shows 错误码：42.
                Toast.makeText(act, "错误码：" + ErrorCode, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
