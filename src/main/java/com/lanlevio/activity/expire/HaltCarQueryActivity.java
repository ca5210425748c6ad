/*
 * Shows the vehicles returned by a car-list query and lets the user open a recharge-package screen
 * for them. onCreate sets up the header and views, then calls doRequestCarList. The success
 * callback of that request fills the list, renders the count and adapter, and only then attaches
 * the recharge listener. The first tap on the recharge button fetches package types through
 * getPackage and opens SetMealActivity when some come back. Later taps reuse the cached
 * packageDataList, and both lists travel to that screen as intent extras.
 */
package com.lanlevio.activity.expire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.PackageUtil;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.lanlevio.adapter.HaltCarAdapter;
import com.lanlevio.util.PackageType;
import com.lanlevio.xrcl.entity.CarInfomation;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.message.R;

import java.util.ArrayList;

public class HaltCarQueryActivity extends CommonActivity{
    /**
     * Starts empty. A non-empty query result replaces it rather than being appended, and an empty
     * or null result leaves it as it was.
     */
    private ArrayList<CarInfomation> list = new ArrayList<>();
    private Button btn_recharge;
    private TextView tv_count;//数量
    private ListView lv;
    /**
     * Stays null until getPackage receives a non-empty result. The click handler in bindLisener
     * treats null as meaning packages still have to be fetched.
     */
    private ArrayList<PackageType> packageDataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halt_car_query_lanlevio);
        initHeadView();
        findViews();
        // The view lookups must already be done here, because the request's callback writes into
        // tv_count and lv.
        doRequestCarList(3);//查询停车车辆列表
    }

    private void initViews(){
        // Renders, for example, 数量3 for three cars.
        tv_count.setText("数量"+list.size());
        HaltCarAdapter adapter= new HaltCarAdapter(aty,list);
        lv.setAdapter(adapter);
    }
    private void findViews(){
        tv_count=(TextView)findViewById(R.id.tv_count);
        lv=(ListView)findViewById(R.id.lv);
        btn_recharge =(Button)findViewById(R.id.btn_recharge);
    }
    private void bindLisener(){
        // With no cars the button gets no listener, so tapping it does nothing.
        if(list.size()!=0){//有过期车辆
            btn_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap fetches packages and navigates from getPackage's callback.
                    // Later taps go straight to the meal screen with the cached list.
                    if(packageDataList == null){
                        getPackage();
                    }else{
                        // The target screen is found by this action name through an intent filter,
                        // not by class.
                        Intent it = new Intent("android.intent.action.SetMealActivity");
                        it.putExtra("Object",packageDataList);
                        it.putExtra("tag",list);
                        startActivity(it);
                    }
                }
            });
        }
    }
    private void initHeadView(){
        // 返回
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.bar_name)).setText("停机车辆查询");
        findViewById(R.id.btn_right).setVisibility(View.GONE);
    }
    //查询停车列表
    private void doRequestCarList(int type){
        QueryInfo query=new QueryInfo();
        // Builds a brace-wrapped filter with the key unquoted, for example {CarType:3} for type 3.
        query.Filter="{CarType:"+type+"}";

        XRCarsUtil.GetCarList(this, query, new XRCarsUtil.GetCarListCallBack() {
            @Override
            public void onSuccess(ArrayList<CarInfomation> carList) {
                if(null!=carList&&carList.size()!=0){
                    list=carList;
                }else{
                    showMessage("此查询条件下无数据！");
                }
                // These run on both branches, so an empty result still redraws the count and
                // adapter from the previous list.
                initViews();
                bindLisener();
            }

            @Override
            public void onAfter() {

            }
        });
    }
    //请求套餐
    private void getPackage(){
        PackageUtil.GetPackageType(this, new PackageUtil.GetPackageListCallBack() {
            @Override
            public void onSuccess(ArrayList<PackageType> packageList) {
                // An empty or null list leaves packageDataList null, so the next tap asks the
                // server again.
                if (packageList != null && packageList.size()>0){
                    packageDataList = packageList;
                    Intent it = new Intent("android.intent.action.SetMealActivity");
                    it.putExtra("Object",packageDataList);
                    it.putExtra("tag",list);
                    startActivity(it);
                }else {
                    showMessage("该单位下没有充值套餐");
                }

            }
        });
    }
}
