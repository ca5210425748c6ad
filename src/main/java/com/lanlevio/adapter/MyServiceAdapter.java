/*
 * Binds repair orders into item_myservice_lv rows: number, type label, plate, status label, latest
 * dynamic and one operation button. The status number picks both the label from STATES and the
 * button text, and a null button text hides the button. Taps on the button reach the callers
 * through the registered child-click id.
 */
package com.lanlevio.adapter;

import com.alrivel.cyrotia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanlevio.xrcl.entity.RepairInfo;

import java.util.List;

/**
 * Service-order rows of the older screens (item_myservice_lv). The operation button follows the
 * callers' child-click handling: status 1 cancels, 2 to 5 call the service phone, 6 to 8 evaluate
 * while not yet judged (hidden once judged).
 */
public class MyServiceAdapter extends BaseQuickAdapter<RepairInfo, BaseViewHolder> implements LoadMoreModule {

    /**
     * Labels indexed by RepairStatus; index 0 is blank, and convert shows blank for any status
     * outside 1 to 11, so status 9 reads 受理退回 while 0 or 12 read nothing.
     */
    private static final String[] STATES = {"", "受理中", "已派单", "已接单", "已预约", "已交单", "已审核", "已完成", "已结束", "受理退回", "待交单", "已受理"};

    public MyServiceAdapter(List<RepairInfo> data) {
        super(R.layout.item_myservice_lv, data);
        addChildClickViewIds(R.id.tv_order_operation);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairInfo item) {
        int s = item.getRepairStatus();
        // Status 1 gives 取消, 3 gives 服务电话, 7 with IsJudge 0 gives 评价, and 7 once judged gives
        // null; statuses 9 to 11 never get an operation.
        String operation = s == 1 ? "取消" : s >= 2 && s <= 5 ? "服务电话" : s >= 6 && s <= 8 && item.getIsJudge() == 0 ? "评价" : null;
        helper.setText(R.id.tv_order_number, item.getRepairNO())
                .setText(R.id.tv_order_type, getOrderType(item.getRepairType()))
                .setText(R.id.tv_content, "车        牌：" + item.getCarBrand())
                .setText(R.id.tv_order_state, s > 0 && s < STATES.length ? STATES[s] : "")
                .setText(R.id.tv_order_timeandperson, item.getLatestDynamic())
                .setText(R.id.tv_order_operation, operation)
                .setGone(R.id.tv_order_operation, operation == null);
    }

    /**
     * Types 4 to 6 and anything below 0 or above 11 have no case and read as 未知类型.
     */
    private static String getOrderType(int t) {
        switch (t) {
            case 0: return "工单类型：维保服务-PC单";
            case 1: return "工单类型：维保服务-安装单";
            case 2: return "工单类型：维保服务-维护单";
            case 3: return "工单类型：维保服务-移机单";
            case 7: return "工单类型：技术咨询-软件咨询";
            case 8: return "工单类型：技术咨询-硬件咨询";
            case 9: return "工单类型：技术咨询-业务对接";
            case 10: return "工单类型：培训服务-上门培训";
            case 11: return "工单类型：培训服务-在线培训";
            default: return "工单类型：未知类型";
        }
    }
}
