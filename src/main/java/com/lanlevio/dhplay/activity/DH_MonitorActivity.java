/*
 * Lists the channels of one monitoring platform and lets the user pick the ones to open in
 * DH_RealPlayActivity. onCreate reads a VideoInfo from the intent, creates an SDK handle into
 * m_ReValue and logs in on a LoginTask. The channels from the parsed idJson are added to
 * deviceList only after a login result of 0. Tapping a row toggles its isSelect flag and adds or
 * removes its szId in selectList, which the play button passes on together with the handle.
 * onDestroy logs out and destroys that same handle.
 */
package com.lanlevio.dhplay.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Login_Info_t;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.lanlevio.dhplay.R;
import com.lanlevio.dhplay.adapter.DH_MonitorDeviceAdapter;
import com.lanlevio.dhplay.bean.ChannelInfo;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.VideoInfo;

import java.util.ArrayList;

/**
 * 监控通道选择界面
 *
 */
public class DH_MonitorActivity extends CommonActivity {

    private RecyclerView recyclerView;
    private DH_MonitorDeviceAdapter adapter;

    /**
     * DPSDK_Create writes the new handle into nReturnValue. Login, logout, destroy and the
     * playback screen all use that value.
     */
    private Return_Value_Info_t m_ReValue = new Return_Value_Info_t();
    /**
     * This is 30,000, passed as the timeout to the login and logout calls.
     */
    private int mTimeOut = 30 * 1000;

    private Button btn_real_play;
    private ArrayList<ChannelInfo> deviceList = new ArrayList<ChannelInfo>();
    //保存勾选过的设备id
    private ArrayList<String> selectList = new ArrayList<String>();
    private VideoInfo videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        initHeadView();
        // initData starts LoginTask before initViews builds the adapter. This works because
        // onPostExecute runs on the main thread, so it cannot run until onCreate has returned.
        initData();
        findViews();
        initViews();
        bindListener();
    }

    private void initData() {
        videoInfo = (VideoInfo) getIntent().getSerializableExtra("Object");
        // idJson is parsed from the VideoIDJson string here. LoginTask later reads its info list
        // to build the channel rows.
        videoInfo.idJson = JsonConvert.fromJson(videoInfo.VideoIDJson, VideoInfo.VideoIDJson.class);
        //实例SDK句柄
        int ret = IDpsdkCore.DPSDK_Create(1, m_ReValue);
        Log.e("创建SDK句柄", ret + "");
        new LoginTask().execute();

    }

    private void bindListener() {
        btn_real_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check is needed because the button's enabled state changes only in the item
                // click handler, so before the first tap it still has its layout state.
                if (selectList.size() == 0) {
                    showMessage("至少选择一个通道");
                } else {
                    Intent intent = new Intent(aty, DH_RealPlayActivity.class);
                    // Passes the logged-in handle, which DH_RealPlayActivity reads back as "Int".
                    // This activity logs out and destroys that handle in its own onDestroy.
                    intent.putExtra("Int", m_ReValue.nReturnValue);
                    intent.putStringArrayListExtra("Object", selectList);
                    startActivity(intent);
                }
            }
        });

    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btn_real_play = (Button) findViewById(R.id.btn_real_play);
    }

    private void initViews() {
        //RecyclerView设置
        recyclerView.setLayoutManager(new LinearLayoutManager(aty));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DH_MonitorDeviceAdapter(deviceList);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                ChannelInfo channelInfo = (ChannelInfo) adapter.getItem(position);
                channelInfo.isSelect = !channelInfo.isSelect;
                adapter.notifyItemChanged(position);

                if (!channelInfo.isSelect) {//取消
                    // Searches from the end and removes only the first match found, so one
                    // deselect removes one entry of that id.
                    for (int i = selectList.size() - 1; i >= 0; i--) {
                        if (selectList.get(i).equals(channelInfo.szId)) {
                            selectList.remove(i);
                            break;
                        }
                    }
                } else {//添加
                    selectList.add(channelInfo.szId);
                }

                // Example: selecting two channels and then deselecting one leaves one id, so the
                // button stays enabled. Deselecting the last one disables it.
                btn_real_play.setEnabled(selectList.size() > 0);
            }
        });
    }

    private void initHeadView() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.bar_name)).setText("选择通道");
        findViewById(R.id.btn_right).setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出登陆
        int logout = IDpsdkCore.DPSDK_Logout(m_ReValue.nReturnValue, mTimeOut);
        Log.e("退出登陆:", "" + logout);
        //销毁SDK句柄
        int destory = IDpsdkCore.DPSDK_Destroy(m_ReValue.nReturnValue);
        Log.e("销毁SDK句柄:", "" + destory);
    }


    class LoginTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Login_Info_t m_LoginInfo = new Login_Info_t();
            m_LoginInfo.szIp = videoInfo.IP.getBytes();
            m_LoginInfo.nPort = videoInfo.Port;
            m_LoginInfo.szUsername = videoInfo.UserName.getBytes();
            m_LoginInfo.szPassword = videoInfo.Passwrod.getBytes();
            m_LoginInfo.nProtocol = 2;
            // This runs off the main thread with mTimeOut as its timeout. The return code goes
            // unchanged to onPostExecute, where 0 means success.
            int retVal = IDpsdkCore.DPSDK_Login(m_ReValue.nReturnValue, m_LoginInfo, mTimeOut);
            return retVal;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // On failure no channels are added, so the list keeps showing the empty view set in
            // initViews.
            if (result == 0) {
                Log.d("登录监控平台成功:", "" + result);
                // Each info entry becomes one row: its c field is the displayed channel name and
                // its sn field is the id collected in selectList.
                for (int i = 0; i < videoInfo.idJson.info.size(); i++) {
                    ChannelInfo channelInfo = new ChannelInfo();
                    channelInfo.channelName = videoInfo.idJson.info.get(i).c;
                    channelInfo.szId = videoInfo.idJson.info.get(i).sn;
                    deviceList.add(channelInfo);
                }
                adapter.notifyDataSetChanged();
            } else {
                Log.d("登录监控平台失败:", "" + result);
                showMessage("登录监控平台失败:" + result);
            }
            hideLoading();
        }
    }
}
