/*
 * Shows the operation history of one service work order, built only from Intent extras passed by
 * the launching screen. onCreate sets up the title bar, looks up the views, then initView fills
 * the plate, status and duration texts and hands the record list to MyAdapter, which draws one
 * timeline row per OperateRecord. The adapter decides the row styling, drawing row 0 blue when
 * there are several records, and getorderstataStr turns the numeric status into its label.
 */
package com.lanlevio.activity.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.view.ScrollViewNestListView;
import com.lanlevio.xrcl.entity.OperateRecord;
import com.lanlevio.xrcl.entity.RepairContentInfo;

import java.util.ArrayList;

/** 我的服务    工单流程Activity */
public class MyServiceOrderProcessActivity extends CommonActivity {
    private ScrollView sv;
    private TextView tv_carnumber;
    private TextView tv_orderstatus;
    private TextView tv_timelength;
    /**
     * Record list nested inside the ScrollView sv; it gets an adapter only when the "Object" extra
     * is present.
     */
    private ScrollViewNestListView lv;
    private RepairContentInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myservice_orderprocess_lanlevio);
        initTitle();
        findView();
        // Must run after findView, because it writes into the views that findView stores in the
        // fields.
        initView(); // 给控件赋值，加载数据
    }

    private void initView() {
        // Resets the scroll position to the top before the content is filled in.
        sv.smoothScrollTo(0, 0);
        // The records arrive as a Serializable extra under the key "Object"; when the extra is
        // absent the cast yields null and the list is left without an adapter.
        ArrayList<OperateRecord> info = (ArrayList<OperateRecord>) getIntent().getSerializableExtra("Object");
        // An empty or missing "CarBrand" extra shows the fallback text instead of a blank plate.
        tv_carnumber.setText(TextUtils.isEmpty(getIntent().getStringExtra("CarBrand")) ? "暂无车牌" : getIntent().getStringExtra("CarBrand"));
        // getInt returns 0 when "RepairStatus" is absent, and 0 maps to no label.
        tv_orderstatus.setText(getorderstataStr(getIntent().getExtras().getInt("RepairStatus")));
        // A missing "TimeLength" extra is concatenated as the text "null" after the prefix.
        tv_timelength.setText("累计时长："+getIntent().getStringExtra("TimeLength"));
        if (info != null) {
            MyAdapter adapter = new MyAdapter(info);
            lv.setAdapter(adapter);
        }
	}

	/** 初始化控件 */
    private void findView() {
        sv = (ScrollView) findViewById(R.id.sv);
        tv_carnumber = (TextView)findViewById(R.id.tv_carnumber);
        tv_orderstatus = (TextView)findViewById(R.id.tv_orderstatus);
        tv_timelength = (TextView) findViewById(R.id.tv_timelength);
        lv = (ScrollViewNestListView)findViewById(R.id.lv);
    }

    /** 初始化标题栏 */
    private void initTitle() {
        Button btn_left = (Button) findViewById(R.id.btn_left);
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        Button btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        bar_name.setText("工单流程");
        // The left button closes this screen and returns to the one that launched it.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adapter over the record list given at construction; rows are read from that list by position
     * only, so getItem and getItemId carry no data.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<OperateRecord> info;

        public MyAdapter(ArrayList<OperateRecord> info) {
            this.info = info;
        }

        @Override
        public int getCount() {
            // Both branches yield info.size(), so an empty list gives zero rows.
            return info.size() == 0 ? 0 : info.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once and its child views cached in the tag; a recycled row
            // reuses the cached holder instead of looking the views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_order_process_lv, null);
                holder.tv_operatetype = (TextView) convertView.findViewById(R.id.tv_operatetype);
                holder.tv_operatetime = (TextView) convertView.findViewById(R.id.tv_operatetime);
                holder.tv_operateperson = (TextView) convertView.findViewById(R.id.tv_operateperson);
                holder.iv_content_type = (ImageView) convertView.findViewById(R.id.iv_content_type);
                holder.view_point = (ImageView) convertView.findViewById(R.id.view_point);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The first row is highlighted blue only when there is more than one record, so a
            // single record is drawn grey. Both branches set the point and all three colors, so a
            // recycled row never keeps the other style.
            if (position == 0 && getCount() > 1) {
                holder.view_point.setImageResource(R.drawable.blue_point);
                holder.tv_operatetime.setTextColor(getResources().getColor(R.color.text_blue));
                holder.tv_operatetype.setTextColor(getResources().getColor(R.color.text_blue));
                holder.tv_operateperson.setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                holder.view_point.setImageResource(R.drawable.grey_point);
                holder.tv_operatetime.setTextColor(getResources().getColor(R.color.text_8888));
                holder.tv_operatetype.setTextColor(getResources().getColor(R.color.text_8888));
                holder.tv_operateperson.setTextColor(getResources().getColor(R.color.text_8888));
            }

            String operType = info.get(position).getOperType();
            String content = info.get(position).getContent();
            // Type 1 rows show the text and hide the icon; type 2 rows show only the icon and hide
            // the text.
            if (info.get(position).getType() == 1) {
                holder.iv_content_type.setVisibility(View.GONE);
                holder.tv_operatetype.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(operType)) {
                    holder.tv_operatetype.setText(content);
                } else {
                    // The operation type becomes a bracketed prefix, e.g. operType "A" with
                    // content "B" gives "【 A】B".
                    operType = "【 " + operType + "】";
                    holder.tv_operatetype.setText(operType + content);
                }
            } else if(info.get(position).getType() == 2){
                holder.iv_content_type.setVisibility(View.VISIBLE);
                holder.tv_operatetype.setVisibility(View.GONE);
            }

            // Person and time are set for every row, whatever its type.
            holder.tv_operateperson.setText(info.get(position).getOperName());
            holder.tv_operatetime.setText(info.get(position).getOperTime());
            return convertView;
        }
    }
    /**
     * Holds the five views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView tv_operatetype;
        private TextView tv_operatetime;
        private TextView tv_operateperson;
        private ImageView iv_content_type;
        private ImageView view_point;
    }

    /** 根据RepairStatus设置工单状态 */
    private String getorderstataStr(int repairStatus) {
        // Maps status 1 to 8 to a label. Any other value, including the 0 that getInt returns for
        // a missing key, gives null, which the TextView shows as empty text.
        return repairStatus == 1 ? "待受理" :
                repairStatus == 2 ? "已派单" :
                        repairStatus == 3 ? "已接单" :
                                repairStatus == 4 ? "已预约" :
                                        repairStatus == 5 ? "已交单" :
                                                repairStatus == 6 ? "已审核" :
                                                        repairStatus == 7 ? "已完成" :
                                                                repairStatus == 8 ? "已结束" :
                                                                        null;
    }

}
