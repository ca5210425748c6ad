/*
 * Shows the processing timeline of one service order. The plate number, repair status code and
 * accumulated duration come from intent extras, and the status code is turned into a label by
 * getorderstataStr. The operation records arrive as a serialized list in the "Object" extra and
 * fill a RecyclerView through MyAdapter, which highlights the first row in blue when there is more
 * than one record and greys the rest.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.OperateRecord;
import com.alrivel.cyrotia.entity.RepairContentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务 工单流程 页面
 */
public class MyServiceOrderProcessActivity extends CommonBarActivity {
    private RepairContentInfo info;
    private TextView tv_carnumber,tv_orderstatus,tv_timelength;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myservice_orderprocess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initView();
    }

    @Override
    protected String getToolBarTitle() {
        return "工单流程";
    }

    private void initView(){
        // The "Object" extra must hold a serialized ArrayList of OperateRecord, or the cast throws
        // ClassCastException.
        ArrayList<OperateRecord> datas = (ArrayList<OperateRecord>) this.getIntent().getSerializableExtra("Object");
        MyAdapter adapter = new MyAdapter(datas);
        recyclerView.setAdapter(adapter);
        String carNo = this.getIntent().getStringExtra("CarBrand");
        // A missing or empty plate shows the placeholder text "暂无车牌".
        tv_carnumber.setText(TextUtils.isEmpty(carNo)?"暂无车牌":this.getIntent().getStringExtra("CarBrand"));
        // Defaults to -1 when the extra is missing; getorderstataStr maps that to null.
        int repairStatus = this.getIntent().getIntExtra("RepairStatus",-1);
        tv_orderstatus.setText(getorderstataStr(repairStatus));
        // If the TimeLength extra is absent, %s prints the word null after the label.
        tv_timelength.setText(String.format("累计时长：%s",this.getIntent().getStringExtra("TimeLength")));
    }


    private void findView(){
        tv_carnumber = findViewById(R.id.tv_carnumber);
        tv_orderstatus = findViewById(R.id.tv_orderstatus);
        tv_timelength = findViewById(R.id.tv_timelength);
        recyclerView = findViewById(R.id.recyclerView);

    }


    /**
     * Maps status codes 1 to 7 to their labels; any other value, including the -1 default, returns
     * null, which TextView.setText shows as empty text.
     */
    private String getorderstataStr(int repairStatus){
        if(repairStatus==1){//RepairStatus == 1代表“待受理
            return "待受理";
        }else if(repairStatus==2){//RepairStatus == 2代表已派单
            return "已派单";
        }else if(repairStatus==3){////RepairStatus == 3代表已接单
            return "已接单";
        }else if(repairStatus==4){//RepairStatus == 4代表已预约
            return "已预约";
        }else if(repairStatus==5){//RepairStatus == 5代表已交单
            return "已交单";
        }else if(repairStatus==6){//RepairStatus == 6代表已审核
            return "已审核";
        }else if(repairStatus==7){//RepairStatus == 7代表已完成
            return "已完成";
        }else {
            return null;
        }
    }

    /**
     * Binds each OperateRecord to an item_service_order_process row: a colored point, the
     * operation text or an image marker, the operator and the time.
     */
    static class MyAdapter extends BaseQuickAdapter<OperateRecord, BaseViewHolder> {
        public MyAdapter(List<OperateRecord> info) {
            super(R.layout.item_service_order_process,info);
        }

        @Override
        protected void convert(BaseViewHolder helper, OperateRecord item) {
            // Only the first row of a list with two or more records is blue; a list with a single
            // record shows its only row grey.
            if(helper.getLayoutPosition()==0&&getData().size()>1){
                helper.setImageResource(R.id.view_point, R.drawable.blue_point)
                        .setTextColor(R.id.tv_operatetime, ContextCompat.getColor(helper.itemView.getContext(),R.color.blue_norma3))
                        .setTextColor(R.id.tv_operatetype, ContextCompat.getColor(helper.itemView.getContext(),R.color.blue_norma3))
                        .setTextColor(R.id.tv_operateperson, ContextCompat.getColor(helper.itemView.getContext(),R.color.blue_norma3));
            }else {
                helper.setImageResource(R.id.view_point, R.drawable.grey_point)
                        .setTextColor(R.id.tv_operatetime, ContextCompat.getColor(helper.itemView.getContext(),R.color.gray_light))
                        .setTextColor(R.id.tv_operatetype, ContextCompat.getColor(helper.itemView.getContext(),R.color.gray_light))
                        .setTextColor(R.id.tv_operateperson, ContextCompat.getColor(helper.itemView.getContext(),R.color.gray_light));
            }
            // Type 1 shows text and hides the image marker, type 2 does the reverse; any other
            // type leaves both visibilities as they were.
            if(item.getType()==1){
                helper.setVisible(R.id.iv_content_type,false).setVisible(R.id.tv_operatetype,true);
                if(TextUtils.isEmpty(item.getOperType())){
                    helper.setText(R.id.tv_operatetype,item.getContent());
                }else {
                    // Example: operType "A" and content "B" give "【 A】B", with a space only after
                    // the opening bracket.
                    helper.setText(R.id.tv_operatetype,"【 "+item.getOperType()+"】"+item.getContent());
                }
            }else if(item.getType()==2){
                helper.setVisible(R.id.iv_content_type,true).setVisible(R.id.tv_operatetype,false);
            }
            // Operator name and time are set on every row whatever its type.
            helper.setText(R.id.tv_operateperson, item.getOperName())
                    .setText(R.id.tv_operatetime, item.getOperTime());
        }
    }
}
