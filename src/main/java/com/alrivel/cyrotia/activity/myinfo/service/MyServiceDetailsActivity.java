/*
 * Shows one work order, fetched from the server by id, and offers the actions its state allows.
 * onCreate looks up the views, attaches five lists to adapters, requests the order through
 * HttpUtils.getMyRepair and then attaches the click handlers. A new intent or a
 * MyServiceRefreshEvent repeats the request with the id in the current intent. A successful reply
 * is stored in info, and setUpData turns it into label/value rows, photo grids, section headers
 * and button visibility, branching on repair type (0–3 versus 7–11) and repair status. The click
 * handlers read that same info to start follow-up screens, so each returns early while it is still
 * null.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.CarPhoto;
import com.alrivel.cyrotia.entity.JudgeInfo;
import com.alrivel.cyrotia.entity.OperateRecord;
import com.alrivel.cyrotia.entity.RepairContent;
import com.alrivel.cyrotia.entity.RepairContentInfo;
import com.alrivel.cyrotia.entity.ServiceContent;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.GlideEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on mActivity, showLoading, hideLoading and setToolBarTitle, which are not declared here
 * and come from CommonBarActivity.
 */
public class MyServiceDetailsActivity extends CommonBarActivity {

    /**
     * Three lists hold label/value rows for the request, completion and evaluation sections, and
     * two hold five-column photo grids for request and completion photos.
     */
    private RecyclerView rcv_order_server_infos;
    private RecyclerView rcv_order_server_photo;
    private RecyclerView rcv_order_finish_infos;
    private RecyclerView rcv_order_finish_photo;
    private RecyclerView rcv_order_evaluation_infos;
    private TextView tv_car_number;
    private TextView tv_order_state;
    private TextView tv_usetime;
    private TextView tv_order_info;
    private TextView tv_order_server_message;
    private TextView tv_order_finish_message;
    private TextView tv_order_evaluation_message;
    private ServiceDetaiAdapter serverInfoAdapter;
    private RepairPhotoAdapter repairPhotoAdapter;
    private ServiceDetaiAdapter finishInfoAdapter;
    private RepairPhotoAdapter finishPhotoAdapter;
    private ServiceDetaiAdapter evaluationInfoAdapter;
    private LinearLayout order_process;
    /**
     * The last detail returned by the server. It is null until the first successful reply, and a
     * later null reply keeps the previous value.
     */
    private RepairContentInfo info;
    private ImageView iv_order_type;
    private TextView tv_return_message;

    /**
     * A static handle to the live screen. onCreate sets it, and onDestroy clears it only while it
     * still points to this object, so destroying an older screen after a newer one was created
     * leaves the newer handle in place.
     */
    public static MyServiceDetailsActivity instance;

    /**
     * Replacing the stored intent matters because getEventData reads getIntent(); without
     * setIntent, a later refresh event would reload the previous order id. A missing extra becomes
     * 0, which is sent as the string "0".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int Int = intent.getIntExtra("Int", 0);
        initData("" + Int);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        findView();
        initView();

        int Int = getIntent().getIntExtra("Int", 0);
        initData("" + Int);
        bindListener();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread whenever a MyServiceRefreshEvent is posted, and reloads the order
     * whose id is in the current intent. Because onNewIntent updates that intent, the refresh
     * follows the most recently opened order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(MyServiceRefreshEvent event) {
        int Int = getIntent().getIntExtra("Int", 0);
        initData(Int + "");
    }


    @Override
    protected String getToolBarTitle() {
        return "工单详情";
    }

    /**
     * Attaches every click handler. Each handler that uses info checks it for null first, since
     * the request may not have finished yet. Each follow-up screen receives the repair id under
     * the extra key "Int".
     */
    private void bindListener() {
        repairPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            openPhoto(repairPhotoAdapter, position);
        });
        finishPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            openPhoto(finishPhotoAdapter, position);
        });

        // Hands the operation records, car brand, elapsed time and status to the process screen in
        // one Bundle; the records are stored with putSerializable.
        order_process.setOnClickListener(v -> {
            if (info == null) return;
            Intent intent = new Intent(mActivity, MyServiceOrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Object", info.getOperateRecords());
            bundle.putString("CarBrand", info.getCarBrand());
            bundle.putString("TimeLength", info.getTimeLength());
            bundle.putInt("RepairStatus", info.getRepairStatus());
            intent.putExtras(bundle);
            startActivity(intent);
        });

        findViewById(R.id.ll_contact_customer_service).setOnClickListener(v -> {
            callPhone();
        });

        findViewById(R.id.ll_evaluation).setOnClickListener(v -> {
            if (info == null) return;
            Intent intent = new Intent(mActivity, EvaluationActivity.class);
            intent.putExtra("Int", info.getRepairID());
            // The Boolean extra is added only for statuses 5 and 6, and is true when an evaluation
            // already exists. For any other status the extra is absent.
            if (info.getRepairStatus() == 5 || info.getRepairStatus() == 6) {
                intent.putExtra("Boolean", info.getJudgeInfo() != null ? true : false);
            }
            startActivity(intent);
        });

        findViewById(R.id.ll_revocation).setOnClickListener(v -> {
            if (info == null) return;
            Intent intent = new Intent(mActivity, CancelOrderActivity.class);
            intent.putExtra("Int", info.getRepairID());
            // Besides the id, the cancel screen gets the fixed value "close" under the key
            // "String".
            intent.putExtra("String", "close");
            startActivity(intent);

        });

        findViewById(R.id.ll_modification).setOnClickListener(v -> {
            if (info == null) return;
            // Picks the edit screen by repair type: types 0 and 1 share InstallActivity, types 2
            // and 3 have their own screens, types 7–11 go to TechnicalConsultingActivity, and any
            // other type only shows a toast.
            if (info.getRepairType() == 1) {
                Intent intent = new Intent(mActivity, InstallActivity.class);
                intent.putExtra("Int", info.getRepairID());
                startActivity(intent);
            } else if (info.getRepairType() == 2) {
                Intent intent = new Intent(mActivity, MaintainActivity.class);
                intent.putExtra("Int", info.getRepairID());
                startActivity(intent);
            } else if (info.getRepairType() == 3) {
                Intent intent = new Intent(mActivity, MovingActivity.class);
                intent.putExtra("Int", info.getRepairID());
                startActivity(intent);
            } else if (info.getRepairType() == 0) {
                Intent intent = new Intent(mActivity, InstallActivity.class);
                intent.putExtra("Int", info.getRepairID());
                startActivity(intent);
            } else if (isTechnical()) {
                Intent intent = new Intent(mActivity, TechnicalConsultingActivity.class);
                intent.putExtra("Int", info.getRepairID());
                startActivity(intent);
            } else {
                ToastUtils.showShort("未知工单类型");
            }
        });

        findViewById(R.id.ll_complaints).setOnClickListener(v -> {
            // Unlike the other handlers, this one shows a toast instead of silently doing nothing
            // when the detail has not loaded.
            if (info == null) {
                ToastUtils.showShort("未获取到详情数据");
                return;
            }
            Intent intent = new Intent(mActivity, ComplaintsActivity.class);
            intent.putExtra("Int", info.getRepairID());
            startActivity(intent);
        });


    }

    /**
     * Builds one LocalMedia per photo, in adapter order, so the tapped position points at the same
     * picture in the preview. Only the path is set on each item, taken from the photo URL.
     */
    private void openPhoto(RepairPhotoAdapter adapter, int position) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        List<CarPhoto> data = adapter.getData();
        for (CarPhoto carPhoto : data) {
            LocalMedia media = new LocalMedia();
            media.setPath(carPhoto.getPhotoUrl());
            list.add(media);
        }
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, list);

    }

    /**
     * Each section list gets its own adapter. Info lists use a vertical linear layout with
     * dividers, and photo lists use a five-column grid. Nested scrolling is switched off on every
     * list.
     */
    private void initView() {

        rcv_order_server_infos.setLayoutManager(new LinearLayoutManager(this));
        rcv_order_server_infos.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcv_order_server_infos.setNestedScrollingEnabled(false);
        serverInfoAdapter = new ServiceDetaiAdapter();
        rcv_order_server_infos.setAdapter(serverInfoAdapter);

        rcv_order_server_photo.setLayoutManager(new GridLayoutManager(this, 5));
        rcv_order_server_photo.setNestedScrollingEnabled(false);
        // The request grid passes false, so each photo keeps its title view. The finish grid
        // passes true, which hides the title (see RepairPhotoAdapter.convert).
        repairPhotoAdapter = new RepairPhotoAdapter(false);
        rcv_order_server_photo.setAdapter(repairPhotoAdapter);

        rcv_order_finish_infos.setLayoutManager(new LinearLayoutManager(this));
        rcv_order_finish_infos.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcv_order_finish_infos.setNestedScrollingEnabled(false);
        finishInfoAdapter = new ServiceDetaiAdapter();
        rcv_order_finish_infos.setAdapter(finishInfoAdapter);

        rcv_order_finish_photo.setLayoutManager(new GridLayoutManager(this, 5));
        rcv_order_finish_photo.setNestedScrollingEnabled(false);
        finishPhotoAdapter = new RepairPhotoAdapter(true);
        rcv_order_finish_photo.setAdapter(finishPhotoAdapter);

        rcv_order_evaluation_infos.setLayoutManager(new LinearLayoutManager(this));
        rcv_order_evaluation_infos.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rcv_order_evaluation_infos.setNestedScrollingEnabled(false);
        evaluationInfoAdapter = new ServiceDetaiAdapter();
        rcv_order_evaluation_infos.setAdapter(evaluationInfoAdapter);
    }

    /**
     * Caches in fields only the views that setUpData and the listeners use repeatedly. The action
     * buttons are looked up with findViewById at each use instead.
     */
    private void findView() {
        tv_return_message = (TextView) findViewById(R.id.tv_return_message);
        order_process = (LinearLayout) findViewById(R.id.order_process);
        iv_order_type = (ImageView) findViewById(R.id.iv_order_type);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_order_state = (TextView) findViewById(R.id.tv_order_state);
        tv_usetime = (TextView) findViewById(R.id.tv_usetime);
        tv_order_info = (TextView) findViewById(R.id.tv_order_info);
        tv_order_server_message = (TextView) findViewById(R.id.tv_order_server_message);
        tv_order_finish_message = (TextView) findViewById(R.id.tv_order_finish_message);
        tv_order_evaluation_message = (TextView) findViewById(R.id.tv_order_evaluation_message);
        rcv_order_server_infos = (RecyclerView) findViewById(R.id.rcv_order_server_infos);
        rcv_order_server_photo = (RecyclerView) findViewById(R.id.rcv_order_server_photo);
        rcv_order_finish_infos = (RecyclerView) findViewById(R.id.rcv_order_finish_infos);
        rcv_order_finish_photo = (RecyclerView) findViewById(R.id.rcv_order_finish_photo);
        rcv_order_evaluation_infos = (RecyclerView) findViewById(R.id.rcv_order_evaluation_infos);


    }

    /**
     * Shows the loading indicator, requests the order detail and hides the indicator in onFinish.
     * A null result leaves info and the screen unchanged. A non-null result replaces info, sets
     * the toolbar title to the status text and redraws every section.
     */
    private void initData(String repairId) {
        showLoading();
        HttpUtils.getMyRepair(this, repairId, new HttpResultCallback<RepairContentInfo>() {
            @Override
            public void onSuccess(RepairContentInfo data) {
                if (data != null) {
                    info = data;
                    setToolBarTitle(data.getRepairStatusStr());
                    setUpData();
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * Rebuilds every section from info. Rows go into three fresh lists that reach the adapters
     * only at the end, replacing their contents. The photo grids are replaced up front, with an
     * empty list when there are no photos, so an earlier order's pictures do not remain.
     */
    private void setUpData() {
        if (info == null) return;

        tv_car_number.setText(getOrderType());
        tv_order_state.setText("(" + info.getRepairStatusStr() + ")");
        tv_usetime.setText("历时: " + info.getTimeLength());
        tv_order_info.setText(info.getLatestDynamic());
        if (info.getRepairContent() != null && info.getRepairContent().getPhotoList() != null && !info.getRepairContent().getPhotoList().isEmpty()) {
            repairPhotoAdapter.setNewInstance(info.getRepairContent().getPhotoList());
        } else {
            repairPhotoAdapter.setNewInstance(new ArrayList<>());
        }

        //完成信息的图片
        if (isOrder() && info.getServiceContent() != null && info.getServiceContent().getCarPhotos() != null && !info.getServiceContent().getCarPhotos().isEmpty()) {
            finishPhotoAdapter.setNewInstance(info.getServiceContent().getCarPhotos());
        } else if (isTechnical() && info.getServiceContent() != null && info.getServiceContent().getPhotos() != null && !info.getServiceContent().getPhotos().isEmpty()) {
            finishPhotoAdapter.setNewInstance(info.getServiceContent().getPhotos());
        } else {
            finishPhotoAdapter.setNewInstance(new ArrayList<>());
        }

        //退单的退回原因
        if (info.getRepairStatus() == 9) {
            tv_return_message.setVisibility(View.VISIBLE);
            if (info.getOperateRecords() != null && !info.getOperateRecords().isEmpty()) {
                for (OperateRecord operateRecord : info.getOperateRecords()) {
                    if (operateRecord.getOperType().equals("退单")) {
                        tv_return_message.setText("退回原因：" + operateRecord.getContent());
                        break;
                    }
                }
            }

        }

        List<DataBean> serverInfo = new ArrayList<>();
        List<DataBean> finishInfo = new ArrayList<>();
        List<DataBean> evaluationInfo = new ArrayList<>();

        // Types 0–3 take this branch. A missing repair content is replaced with an empty object so
        // the getters below can still be called; the rows then show that object's default values.
        if (isOrder()) {

            //订单工单详情
            RepairContent repairContent = info.getRepairContent();
            if (repairContent == null) repairContent = new RepairContent();
            //车台信息
            if (info.getRepairType() == 0 || info.getRepairType() == 1) {
                iv_order_type.setImageResource(R.drawable.anzhuangicon);
                tv_order_server_message.setText("安装情况");
                tv_order_finish_message.setText("入网情况");

                // Type 1 shows the car plate row and type 0 shows the install count, which string
                // concatenation turns into text.
                serverInfo.add(info.getRepairType() == 1 ? new DataBean("车牌号:", repairContent.getCarBrand()) :
                        new DataBean("安装台数:", repairContent.getInstallCount() + ""));
                serverInfo.add(new DataBean("车辆类型:", repairContent.getCarType()));
                serverInfo.add(new DataBean("终端型号:", repairContent.getTerminalType()));
                // Source codes "1" to "3" become labels, and any other code, or null, leaves the
                // row's value null.
                serverInfo.add(new DataBean("设备来源:", setEquipmentSourceStr(repairContent.getEquipmentSource())));
                serverInfo.add(new DataBean("平台名称", repairContent.getPlatformName()));
            } else if (info.getRepairType() == 2) {
                tv_order_server_message.setText("报修情况");
                tv_order_finish_message.setText("维护情况");
                iv_order_type.setImageResource(R.drawable.baoxiuicon);
                serverInfo.add(new DataBean("设备型号:", repairContent.getEquipmentModel()));
                serverInfo.add(new DataBean("故障描述:", repairContent.getFaultDesc()));
                serverInfo.add(new DataBean("故障发生时间:", repairContent.getFaultBeginTime()));
            } else if (info.getRepairType() == 3) {
                tv_order_server_message.setText("设备移机");
                tv_order_finish_message.setText("移机信息");
                iv_order_type.setImageResource(R.drawable.yijiicon);
                serverInfo.add(new DataBean("新车牌号:", repairContent.getNewCarBrand()));
                serverInfo.add(new DataBean("新车辆类型:", repairContent.getNewCarType()));
                serverInfo.add(new DataBean("平台名称:", repairContent.getPlatformName()));
            }
            // When both the second contact name and phone are empty, only the main contact is
            // shown. Otherwise they follow on a new line as name(phone); for example, contact A,
            // name B and phone C give "A\r\nB(C)".
            serverInfo.add(new DataBean("联系方式:", TextUtils.isEmpty(repairContent.getLinkName1()) && TextUtils.isEmpty(repairContent.getTelephone1())
                    ? repairContent.getContact() : repairContent.getContact() + "\r\n" + repairContent.getLinkName1() + "(" + repairContent.getTelephone1() + ")"));

            serverInfo.add(new DataBean("联系地址:", repairContent.getAddress()));
            // If the start time is empty the end time is used, and if only the end is empty the
            // start is used. When both exist they are joined by a line break, so start 9:00 and
            // end 12:00 give two lines.
            String mostBeftime = TextUtils.isEmpty(repairContent.getBestServiceTime()) ? repairContent.getBestServiceEndTime() : TextUtils.isEmpty(repairContent.getBestServiceEndTime()) ? repairContent.getBestServiceTime() : repairContent.getBestServiceTime() + "\r\n" + repairContent.getBestServiceEndTime();
            serverInfo.add(new DataBean("最佳服务时间:", mostBeftime));
            serverInfo.add(new DataBean("预约服务时间:", repairContent.getAppointmentTime()));


            //完成信息
            if (info.getRepairStatus() == 5 || info.getRepairStatus() == 6 || info.getRepairStatus() == 7 || info.getRepairStatus() == 8) {
                ServiceContent serviceContent = info.getServiceContent();
                if (serviceContent == null) serviceContent = new ServiceContent();

                // The header and the delivery time and type rows appear for every type except 0.
                // Type 0 shows them only when the delivery type equals the given literal.
                if (info.getRepairType() != 0 || "在线解决".equals(serviceContent.getDeliverType())) {
                    tv_order_finish_message.setVisibility(View.VISIBLE);
                    finishInfo.add(new DataBean("交单时间:", serviceContent.getDeliverTime()));
                    finishInfo.add(new DataBean("交单方式:", serviceContent.getDeliverType()));
                } else {
                    tv_order_finish_message.setVisibility(View.GONE);
                }
                // Detail rows need a type other than 0 and a delivery type that matches neither of
                // the two literals. Types 1, 2 and 3 each add their own rows, and then all three
                // add the charge item and the charge amount.
                if (info.getRepairType() != 0 && !"未完成交单".equals(serviceContent.getDeliverType()) && !"误报".equals(serviceContent.getDeliverType())) {
                    if (info.getRepairType() == 0 || info.getRepairType() == 1) {
                        finishInfo.add(new DataBean("SIM卡号:", serviceContent.getSIMNumber()));
                        finishInfo.add(new DataBean("标志号:", serviceContent.getIdentification()));
                        finishInfo.add(new DataBean("安装位置:", serviceContent.getInstallPosition()));
                        finishInfo.add(new DataBean("接线方式:", serviceContent.getWireWay()));
                    } else if (info.getRepairType() == 2) {
                        finishInfo.add(new DataBean("交单信息:", serviceContent.getDeliverInfo()));
                    } else if (info.getRepairType() == 3) {
                        finishInfo.add(new DataBean("安装位置:", serviceContent.getInstallPosition()));
                        finishInfo.add(new DataBean("接线方式:", serviceContent.getWireWay()));
                    }
                    finishInfo.add(new DataBean("收费项目:", serviceContent.getChargingItem()));
                    finishInfo.add(new DataBean("收费金额:", serviceContent.getChargeAmount() + ""));
                }
            } else {
                tv_order_finish_message.setVisibility(View.GONE);
            }
            //评价信息
            if (info.getJudgeInfo() != null) {
                JudgeInfo judgeInfo = info.getJudgeInfo();
                tv_order_evaluation_message.setVisibility(View.VISIBLE);
                evaluationInfo.add(new DataBean("评价时间:", judgeInfo.getTime()));
                evaluationInfo.add(new DataBean("评价人:", judgeInfo.getName()));
                evaluationInfo.add(new DataBean("服务态度:", judgeInfo.getAttitude() + "分"));
                evaluationInfo.add(new DataBean("服务质量:", judgeInfo.getQuality() + "分"));
                evaluationInfo.add(new DataBean("评价内容:", judgeInfo.getRemark()));
            } else {
                tv_order_evaluation_message.setVisibility(View.GONE);
            }
        } else if (isTechnical()) {
            iv_order_type.setImageResource(R.drawable.jishuzixunicon);
            RepairContent repairContent = info.getRepairContent();
            if (repairContent == null) {
                repairContent = new RepairContent();
            }
            serverInfo.add(new DataBean("详细内容:", repairContent.getDescribeContent()));
            if (info.getRepairType() == 7) {
                tv_order_server_message.setText("咨询内容");
                // For type 7, the version row shows the explanation text instead when the version
                // equals the fixed literal.
                serverInfo.add(new DataBean("软件版本:", "其他".equals(repairContent.getEdition()) ? repairContent.getEditionExplain() : repairContent.getEdition()));
                serverInfo.add(new DataBean("车牌:", info.getCarBrand()));

            } else if (info.getRepairType() == 8) {
                tv_order_server_message.setText("咨询内容");
                serverInfo.add(new DataBean("硬件版本:", repairContent.getEdition()));
                serverInfo.add(new DataBean("型号:", repairContent.getEditionExplain()));
                serverInfo.add(new DataBean("车牌:", info.getCarBrand()));

            } else if (info.getRepairType() == 9) {
                tv_order_server_message.setText("咨询内容");
                serverInfo.add(new DataBean("车牌:", info.getCarBrand()));
            } else if (info.getRepairType() == 10) {
                tv_order_server_message.setText("培训信息");
                serverInfo.add(new DataBean("培训时间:", repairContent.getTrainingTime()));
                serverInfo.add(new DataBean("培训地址:", repairContent.getAddress()));
            } else if (info.getRepairType() == 11) {
                tv_order_server_message.setText("培训信息");
                serverInfo.add(new DataBean("培训时间:", repairContent.getTrainingTime()));

            }
            serverInfo.add(new DataBean("联系方式:", TextUtils.isEmpty(repairContent.getLinkName1()) && TextUtils.isEmpty(repairContent.getTelephone1())
                    ? repairContent.getContact() : repairContent.getContact() + "\r\n" + repairContent.getLinkName1() + "(" + repairContent.getTelephone1() + ")"));


            //受理结果
            if (info.getRepairStatus() == 5 || info.getRepairStatus() == 6 || info.getRepairStatus() == 7 || info.getRepairStatus() == 8) {
                tv_order_finish_message.setVisibility(View.VISIBLE);
                tv_order_finish_message.setText("受理结果");
                ServiceContent serviceContent = info.getServiceContent();
                if (serviceContent == null) {
                    serviceContent = new ServiceContent();
                }
                finishInfo.add(new DataBean("交单时间:", serviceContent.getDeliverTime()));
                finishInfo.add(new DataBean("处理方式:", serviceContent.getDeliverType()));
                if (!"未完成交单".equals(serviceContent.getDeliverType()) && !"误报".equals(serviceContent.getDeliverType())) {
                    finishInfo.add(new DataBean("受理说明:", serviceContent.getAccept()));
                }
            } else {
                tv_order_finish_message.setVisibility(View.GONE);
            }

            //评价信息
            if (info.getJudgeInfo() != null) {
                JudgeInfo judgeInfo = info.getJudgeInfo();
                tv_order_evaluation_message.setVisibility(View.VISIBLE);
                evaluationInfo.add(new DataBean("评价时间:", judgeInfo.getTime()));
                evaluationInfo.add(new DataBean("评价人:", judgeInfo.getName()));
                evaluationInfo.add(new DataBean("服务态度:", judgeInfo.getAttitude() + "分"));
                evaluationInfo.add(new DataBean("服务质量:", judgeInfo.getQuality() + "分"));
                evaluationInfo.add(new DataBean("评价内容:", judgeInfo.getRemark()));
            } else {
                tv_order_evaluation_message.setVisibility(View.GONE);
            }
        }

        // Replacing all three lists in one place keeps rows from a previous load from mixing with
        // the new ones.
        serverInfoAdapter.setNewInstance(serverInfo);
        finishInfoAdapter.setNewInstance(finishInfo);
        evaluationInfoAdapter.setNewInstance(evaluationInfo);


        // Java binds && tighter than ||, so the revoke button shows for status 9 whether or not
        // repair content exists, and for status 1 only when it does. For example, status 9 with
        // null content is visible.
        findViewById(R.id.ll_revocation).setVisibility(info.getRepairContent() != null && info.getRepairStatus() == 1 || info.getRepairStatus() == 9 ? View.VISIBLE : View.GONE);
        // The edit button shows only for statuses 1 and 9.
        findViewById(R.id.ll_modification).setVisibility(info.getRepairStatus() == 1 || info.getRepairStatus() == 9 ? View.VISIBLE : View.GONE);
        // Statuses 5–8 show the evaluation button unless an evaluation exists and the status is 7
        // or 8. Status 6 with an evaluation stays visible, status 8 with one is hidden, and every
        // other status hides the button.
        if (info.getRepairStatus() == 5 || info.getRepairStatus() == 6 || info.getRepairStatus() == 7 || info.getRepairStatus() == 8) {
            findViewById(R.id.ll_evaluation).setVisibility(info.getJudgeInfo() != null && (info.getRepairStatus() == 7 || info.getRepairStatus() == 8) ? View.GONE : View.VISIBLE);
        } else {
            findViewById(R.id.ll_evaluation).setVisibility(View.GONE);
        }

    }

    /**
     * Maps source codes to display labels. A null or unknown code returns null, which becomes the
     * row's value.
     */
    private String setEquipmentSourceStr(String str){
        if ("1".equals(str)){
            return "新装";
        }else if ("2".equals(str)){
            return "前装";
        }else if("3".equals(str)){
            return "自备";
        }
        return null;
    }

    /**
     * Supplies the headline text. Types 0–3 show the car brand, or a placeholder when it is empty;
     * types 7–11 show fixed category labels; any other type keeps the default label. It reads info
     * without a null check, which setUpData guarantees.
     */
    private String getOrderType() {
        String carNumber = "未知类型";
        switch (info.getRepairType()) {
            case 0:
            case 1:
            case 2:
            case 3:
                carNumber = TextUtils.isEmpty(info.getCarBrand()) ? "暂无车牌" : info.getCarBrand();
                break;
            case 7:
                carNumber = "技术支持-软件咨询";
                break;
            case 8:
                carNumber = "技术支持-硬件咨询";
                break;
            case 9:
                carNumber = "技术支持-业务对接";
                break;
            case 10:
                carNumber = "培训服务-上门培训";
                break;
            case 11:
                carNumber = "培训服务-在线培训";
                break;
        }
        return carNumber;
    }

    /**
     * Offers the fixed service number and, when allowed, the worker's number.
     */
    private void callPhone() {
        String[] text = new String[]{"客服：98765432"};
        // The service worker's number is offered only once the order has loaded, when it is
        // non-empty and the status is not 5, 6, 7, 8 or 11.
        if (info != null && !TextUtils.isEmpty(info.getPhone()) && info.getRepairStatus() != 5 && info.getRepairStatus() != 6 && info.getRepairStatus() != 7 && info.getRepairStatus() != 8 && info.getRepairStatus() != 11) {
            text = new String[]{"客服：98765432", "服务人员：" + info.getPhone()};
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setItems(text, (dialog1, i) -> {
            // The item index picks the number: index 0 dials the fixed number and index 1 dials
            // info.getPhone(). That second item exists only when info was non-null.
            ActivityUtils.startActivity(IntentUtils.getDialIntent(i == 0 ? "98765432" : info.getPhone()));
        }).create();
        dialog.show();
    }

    /**
     * True for types 0–3. It dereferences info, so callers must check for null first, as setUpData
     * and the edit handler do.
     */
    private boolean isOrder() {
        return info.getRepairType() == 0 || info.getRepairType() == 1 || info.getRepairType() == 2 || info.getRepairType() == 3;
    }

    /**
     * True for types 7–11, with the same non-null precondition on info as isOrder.
     */
    private boolean isTechnical() {
        return info.getRepairType() == 7 || info.getRepairType() == 8 || info.getRepairType() == 9 || info.getRepairType() == 10 || info.getRepairType() == 11;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service_detail;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * One label/value row. The label text is fixed by setUpData, and the value may be null when
     * the server field is missing.
     */
    private class DataBean {
        public String key;
        public String value;

        public DataBean(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Binds each row's key and value to the two text views of the row layout.
     */
    private class ServiceDetaiAdapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {

        public ServiceDetaiAdapter() {
            super(R.layout.item_service_details);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataBean item) {
            helper.setText(R.id.tv_key, item.key)
                    .setText(R.id.tv_value, item.value);
        }
    }

    private class RepairPhotoAdapter extends BaseQuickAdapter<CarPhoto, BaseViewHolder> {
        private boolean isShowTitle;

        public RepairPhotoAdapter(boolean isShowTitle) {
            super(R.layout.gv_item_myservice_details);
            this.isShowTitle = isShowTitle;
        }

        @Override
        protected void convert(BaseViewHolder helper, CarPhoto item) {
            // setGone hides the title view when isShowTitle is true. Glide loads each photo URL
            // into the image view, showing the placeholder drawable until the image arrives.
            helper.setGone(R.id.tv_gvitem, isShowTitle);
            ImageView iv_gvitem = helper.getView(R.id.iv_gvitem);
            Glide.with(mActivity).load(item.getPhotoUrl()).placeholder(R.drawable.ic_car_photo).into(iv_gvitem);
        }
    }

}
