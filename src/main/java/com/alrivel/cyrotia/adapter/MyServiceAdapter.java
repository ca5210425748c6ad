/*
 * Binds each RepairInfo work order to an item_myservice_lv row, turning its numeric status and
 * type into labels, colours and an icon. convert fills the row and sets two click listeners: one
 * on the row, and one on the operation button whose action depends on the status. The type code
 * drives getOrderType, getContent, the icon and which editing screen opens. The order status
 * drives the state label and the button text. callPhone shows a dialog listing a customer-service
 * line and, when present, the assigned worker's phone, and dials the chosen number. Every screen
 * it opens receives the order's repair ID under the "Int" extra.
 */
package com.alrivel.cyrotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.EvaluationActivity;
import com.alrivel.cyrotia.activity.myinfo.service.InstallActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MaintainActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MovingActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceDetailsActivity;
import com.alrivel.cyrotia.activity.myinfo.service.TechnicalConsultingActivity;
import com.alrivel.cyrotia.entity.RepairInfo;

/**
 * Holds no state of its own; every visual choice is recomputed from the bound RepairInfo on each
 * convert call, so recycled rows pick up the new item's values.
 */
public class MyServiceAdapter extends BaseQuickAdapter<RepairInfo, BaseViewHolder> {
    public MyServiceAdapter() {
        // The row layout is fixed here, and convert looks up all of its view IDs in it.
        super(R.layout.item_myservice_lv);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairInfo item) {
        // The operation button is hidden only when the order is already evaluated (isJudge 1) and
        // the status is 7 or 8. For example, status 7 with isJudge 1 gives !(true && true), which
        // is false, so the button disappears. Status 5 with isJudge 1 stays visible and shows
        // "已评价".
        helper.setText(R.id.tv_order_number, item.getRepairNO())
                .setText(R.id.tv_order_type, getOrderType(item.getRepairType()))
                .setText(R.id.tv_content, getContent(item))
                .setVisible(R.id.tv_order_operation, !(item.getIsJudge() == 1 && (item.getRepairStatus() == 7 || item.getRepairStatus() == 8)))
                .setText(R.id.tv_order_timeandperson, item.getLatestDynamic());

        // Statuses 1 and 9 share the yellow styling and the "修改" (edit) button, because both lead
        // to the editing screens in the click listener below. Statuses 2 to 8, 10 and 11 use the
        // blue styling.
        if (item.getRepairStatus() == 1) {
            helper.setText(R.id.tv_order_state, "受理中")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.yellow_normal))
                    .setText(R.id.tv_order_operation, "修改")
                    .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.yellow_normal))
                    .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_yellow);
        } else if (item.getRepairStatus() == 2) {
            // Statuses 2, 3, 4 and 10 all label the button "服务电话" (service phone), matching the
            // click branch that calls callPhone with the order's phone.
            helper.setText(R.id.tv_order_state, "已派单")
                    .setText(R.id.tv_order_operation, "服务电话")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
        } else if (item.getRepairStatus() == 3) {
            helper.setText(R.id.tv_order_state, "已接单")
                    .setText(R.id.tv_order_operation, "服务电话")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
        } else if (item.getRepairStatus() == 4) {
            helper.setText(R.id.tv_order_state, "已预约")
                    .setText(R.id.tv_order_operation, "服务电话")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
        } else if (item.getRepairStatus() == 5) {
            helper.setText(R.id.tv_order_state, "已交单")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3));
            // For statuses 5 and 6, both isJudge values keep the button visible. Only the text
            // differs: "评价" (evaluate) or "已评价" (evaluated). The click opens the evaluation screen
            // in either case.
            if (item.getIsJudge() == 0) {
                helper.setText(R.id.tv_order_operation, "评价")
                        .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                        .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
            } else if (item.getIsJudge() == 1) {
                helper.setText(R.id.tv_order_operation, "已评价")
                        .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                        .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
            }
        } else if (item.getRepairStatus() == 6) {
            helper.setText(R.id.tv_order_state, "已审核")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3));
            if (item.getIsJudge() == 0) {
                helper.setText(R.id.tv_order_operation, "评价")
                        .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                        .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
            } else if (item.getIsJudge() == 1) {
                helper.setText(R.id.tv_order_operation, "已评价")
                        .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                        .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
            }
        } else if (item.getRepairStatus() == 7) {
            // Statuses 7 and 8 set button text only when isJudge is 0. When isJudge is 1, the
            // visibility rule above has already hidden the button, so it needs no text.
            helper.setText(R.id.tv_order_state, "已完成")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3));
            if (item.getIsJudge() == 0) {
                helper.setText(R.id.tv_order_operation, "评价")
                        .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                        .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
            }
        } else if (item.getRepairStatus() == 8) {
            helper.setText(R.id.tv_order_state, "已结束")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3));
            if (item.getIsJudge() == 0) {
                helper.setText(R.id.tv_order_operation, "评价")
                        .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                        .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
            }
        } else if (item.getRepairStatus() == 9) {
            helper.setText(R.id.tv_order_state, "受理退回")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.yellow_normal))
                    .setText(R.id.tv_order_operation, "修改")
                    .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.yellow_normal))
                    .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_yellow);
        } else if (item.getRepairStatus() == 10) {
            helper.setText(R.id.tv_order_state, "待交单")
                    .setText(R.id.tv_order_operation, "服务电话")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
        } else if (item.getRepairStatus() == 11) {
            // Status 11 labels the button "联系客服" (contact customer service). Its click passes an
            // empty phone to callPhone, so the dialog offers only the customer-service line.
            helper.setText(R.id.tv_order_state, "已受理")
                    .setText(R.id.tv_order_operation, "联系客服")
                    .setTextColor(R.id.tv_order_state, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setTextColor(R.id.tv_order_operation, ContextCompat.getColor(helper.itemView.getContext(), R.color.blue_norma3))
                    .setBackgroundResource(R.id.tv_order_operation, R.drawable.button_frame_blue);
        }

        // Only types 1, 2 and 3 have their own icons. Type 0, the consulting and training types 7
        // to 11, and any unknown code all fall to the jishuzixun drawable.
        if (item.getRepairType() == 1) {
            helper.setImageResource(R.id.iv_order_type_icon, R.drawable.anzhuang);
        } else if (item.getRepairType() == 2) {
            helper.setImageResource(R.id.iv_order_type_icon, R.drawable.weihu);
        } else if (item.getRepairType() == 3) {
            helper.setImageResource(R.id.iv_order_type_icon, R.drawable.yiji);
        } else {
            helper.setImageResource(R.id.iv_order_type_icon, R.drawable.jishuzixun);
        }
        // The listener is set again on every bind and captures the current item. A recycled row
        // therefore acts on the order it now shows, not on the one it showed before.
        helper.getView(R.id.tv_order_operation).setOnClickListener(view -> {
            // For editable statuses, the type chooses the form. Type 0 reuses InstallActivity just
            // like type 1, types 7 to 11 share TechnicalConsultingActivity, and any other type
            // only shows the "未知工单类型" (unknown order type) toast.
            if (item.getRepairStatus() == 1 || item.getRepairStatus() == 9) {
                if (item.getRepairType() == 1) {
                    ActivityUtils.startActivity(new Intent(view.getContext(), InstallActivity.class).putExtra("Int", item.getRepairID()));
                } else if (item.getRepairType() == 2) {
                    ActivityUtils.startActivity(new Intent(view.getContext(), MaintainActivity.class).putExtra("Int", item.getRepairID()));
                } else if (item.getRepairType() == 3) {
                    ActivityUtils.startActivity(new Intent(view.getContext(), MovingActivity.class).putExtra("Int", item.getRepairID()));
                } else if (item.getRepairType() == 0) {
                    ActivityUtils.startActivity(new Intent(view.getContext(), InstallActivity.class).putExtra("Int", item.getRepairID()));
                } else if (item.getRepairType() == 7 || item.getRepairType() == 8 || item.getRepairType() == 9 || item.getRepairType() == 10 || item.getRepairType() == 11) {
                    Intent intent = new Intent(view.getContext(), TechnicalConsultingActivity.class);
                    intent.putExtra("Int", item.getRepairID());
                    ActivityUtils.startActivity(intent);
                } else {
                    ToastUtils.showShort("未知工单类型");
                }
            } else if (item.getRepairStatus() == 2 || item.getRepairStatus() == 3 || item.getRepairStatus() == 4 || item.getRepairStatus() == 10) {
                callPhone(item.getPhone(), view.getContext());
            } else if (item.getRepairStatus() == 5 || item.getRepairStatus() == 6) {
                // The "Boolean" extra is true when isJudge is non-zero. For example, isJudge 1
                // sends true and isJudge 0 sends false, so the evaluation screen can tell whether
                // an evaluation already exists.
                ActivityUtils.startActivity(new Intent(view.getContext(), EvaluationActivity.class).putExtra("Int", item.getRepairID()).putExtra("Boolean", item.getIsJudge() != 0));
            } else if (item.getRepairStatus() == 7 || item.getRepairStatus() == 8) {
                // When isJudge is 1 this branch does nothing, which matches the button being
                // hidden in that case.
                if (item.getIsJudge() == 0) {
                    ActivityUtils.startActivity(new Intent(view.getContext(), EvaluationActivity.class).putExtra("Int", item.getRepairID()));
                }
            } else if (item.getRepairStatus() == 11) {
                callPhone("", view.getContext());
            }

        });
        // Tapping anywhere else on the row opens the details screen for the same repair ID,
        // whatever the status.
        helper.itemView.setOnClickListener(view -> ActivityUtils.startActivity(new Intent(view.getContext(), MyServiceDetailsActivity.class).putExtra("Int", item.getRepairID())));
    }

    /**
     * Maps the type code to a "工单类型：" (order type) label. The default case is empty and falls out
     * of the switch, so every code other than 0 to 3 and 7 to 11 gets "未知类型" (unknown type).
     */
    private String getOrderType(int t) {
        switch (t) {
            case 0:
                return "工单类型：维保服务-PC单";
            case 1:
                return "工单类型：维保服务-安装单";
            case 2:
                return "工单类型：维保服务-维护单";
            case 3:
                return "工单类型：维保服务-移机单";
            case 7:
                return "工单类型：技术咨询-软件咨询";
            case 8:
                return "工单类型：技术咨询-硬件咨询";
            case 9:
                return "工单类型：技术咨询-业务对接";
            case 10:
                return "工单类型：培训服务-上门培训";
            case 11:
                return "工单类型：培训服务-在线培训";
            default:
        }
        return "工单类型：未知类型";
    }

    /**
     * Picks the second text line by type. Type 0 gets the fixed "暂无车牌" (no plate yet). Types 1 to
     * 3 show getCarBrand after a "车牌" (plate) label. Types 7 to 11 show the order content. Any
     * other type gets an empty string.
     */
    private String getContent(RepairInfo repairInfo) {
        switch (repairInfo.getRepairType()) {
            case 0:
                return "暂无车牌";
            case 1:
            case 2:
            case 3:
                return "车        牌：" + repairInfo.getCarBrand();
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return "工单内容：" + repairInfo.getContent();
        }
        return "";
    }

    /**
     * Builds the dialog entries so that index 0 is always the customer-service line. Index 1
     * exists only when phone is non-empty, so which == 1 can occur only with a real phone. For
     * example, an empty or null phone gives one item, and tapping it dials the fixed
     * customer-service number.
     */
    private void callPhone(String phone, Context context) {
        String[] items;
        if (TextUtils.isEmpty(phone)) {
            items = new String[]{"客服：" + "95000000"};
        } else {
            items = new String[]{"客服：" + "95000000", "服务人员：" + phone};
        }
        new AlertDialog.Builder(context).setItems(items, (dialog, which) ->
                ActivityUtils.startActivity(IntentUtils.getDialIntent(which == 0 ? "95000000" : phone))).create().show();
    }
}
