/*
 * Plays live streams of the selected channels on four SurfaceViews, using the SDK handle passed in
 * by DH_MonitorActivity. onCreate lays out one surface per channel and then clicks btn_right,
 * whose label holds the play state. With the "播放" label the button starts one PlayAsyncTask per
 * channel; with any other label it stops every port in m_nPortList. Each task creates a play port,
 * shows it on a surface and requests a real stream whose callback feeds that port. m_nPortList is
 * also the lock that orders the tasks against stop and onDestroy.
 */
package com.lanlevio.dhplay.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.UIUtils;

import com.company.PlaySDK.IPlaySDK;
import com.dh.DpsdkCore.Get_RealStream_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.dh.DpsdkCore.fMediaDataCallback;
import com.lanlevio.dhplay.R;

import java.util.ArrayList;

/**
 * 实时预览界面
 *
 */
public class DH_RealPlayActivity extends CommonActivity {

    private SurfaceView surfaceView1, surfaceView2, surfaceView3, surfaceView4;

    /**
     * Holds the ports created by PLAYCreateStream that are not yet released. It is also the lock
     * for every check and change of this list, m_bDestroyed and m_nSeqs, across the UI thread and
     * the play tasks.
     */
    private ArrayList<Integer> m_nPortList = new ArrayList<Integer>();
    // Set in onDestroy, guarded by m_nPortList.
    private boolean m_bDestroyed = false;
    // The request number of the platform's real stream feeding each port, guarded by m_nPortList.
    private SparseIntArray m_nSeqs = new SparseIntArray();

    /**
     * This is 30,000, used as the timeout for requesting and closing real streams.
     */
    private int mTimeOut = 30 * 1000;
    // 客户端句柄
    private int m_pDLLHandle = 0;
    private Button btn_right;
    private ArrayList<String> selectList;
    private float surfaceView1X, surfaceView2X, surfaceView3X;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);
        initHeadView();
        findViews();
        initViews();
        // Clicks btn_right while its label is still "播放" from initHeadView, so playback starts as
        // soon as the screen opens. findViews and initViews must run before this.
        btn_right.performClick();
    }

    private void bindListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectList.size() == 1) {
                    return;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                if (isbackPlay) {
                    lp.width = UIUtils.dp2px(aty, 210);
                    lp.height = UIUtils.dp2px(aty, 145);
                    if (v.getId() == R.id.surfaceView2) {
                        surfaceView1.setTranslationX(surfaceView1X);
                    }
                    if (v.getId() == R.id.surfaceView3) {
                        surfaceView1.setTranslationX(surfaceView1X);
                        surfaceView2.setTranslationX(surfaceView2X);
                    }
                    if (v.getId() == R.id.surfaceView4) {
                        surfaceView1.setTranslationX(surfaceView1X);
                        surfaceView2.setTranslationX(surfaceView2X);
                        surfaceView3.setTranslationX(surfaceView3X);
                    }
                } else {
                    lp.height = -1;
                    lp.width = -1;

                    if (v.getId() == R.id.surfaceView2) {
                        surfaceView1.setTranslationX(2000f);
                    }
                    if (v.getId() == R.id.surfaceView3) {
                        surfaceView1.setTranslationX(2000f);
                        surfaceView2.setTranslationX(3000f);
                    }
                    if (v.getId() == R.id.surfaceView4) {
                        surfaceView1.setTranslationX(2000f);
                        surfaceView2.setTranslationX(3000f);
                        surfaceView3.setTranslationX(4000f);
                    }

                    v.bringToFront();

                }
                v.setLayoutParams(lp);
                isbackPlay = !isbackPlay;
            }
        };

        surfaceView1.setOnClickListener(onClickListener);
        surfaceView2.setOnClickListener(onClickListener);
        surfaceView3.setOnClickListener(onClickListener);
        surfaceView4.setOnClickListener(onClickListener);
    }

    private void initViews() {
        // The handle comes from DH_MonitorActivity and stays 0 if the extra is missing. selectList
        // holds the szId strings chosen there.
        m_pDLLHandle = getIntent().getIntExtra("Int", 0);
        selectList = getIntent().getStringArrayListExtra("Object");
        // Hides surfaces from the top down. For example, with two channels surfaceView4 and
        // surfaceView3 are hidden, while surfaceView1 and surfaceView2 stay.
        if (selectList.size() < 4) {
            surfaceView4.setVisibility(View.GONE);
        }
        if (selectList.size() < 3) {
            surfaceView3.setVisibility(View.GONE);
        }
        if (selectList.size() < 2) {
            surfaceView2.setVisibility(View.GONE);
        }

        // With a single channel surfaceView1 fills its parent, because -1 is MATCH_PARENT for both
        // dimensions.
        if (selectList.size() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView1.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            surfaceView1.setLayoutParams(layoutParams);
        }

        surfaceView1X = surfaceView1.getTranslationX();
        surfaceView2X = surfaceView2.getTranslationX();
        surfaceView3X = surfaceView3.getTranslationX();
    }

    public void StartRealPlay() {

        for (int i = 0; i < selectList.size(); i++) {
            position = i;
            // Indexes 0 to 2 map to surfaceView1 to surfaceView3, and every later index maps to
            // surfaceView4. The camera id is sent as the string's default-charset bytes.
            SurfaceView surfaceView = i == 0 ? surfaceView1 : i == 1 ? surfaceView2 : i == 2 ? surfaceView3 : surfaceView4;
            // Each execute queues a separate task. On AsyncTask's default serial executor these
            // tasks open their streams one after another.
            new PlayAsyncTask().execute(surfaceView, selectList.get(i).getBytes());

        }
    }

    public void StopRealPlay(int m_nPort) {
        try {
            // Closes the platform's real stream feeding the port, so no more data arrives for it,
            // then stops the port and closes its stream. Exceptions are only logged, so the
            // callers' loops still reach the remaining ports.
            if (m_nSeqs.indexOfKey(m_nPort) >= 0) {
                IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, m_nSeqs.get(m_nPort), mTimeOut);
                m_nSeqs.delete(m_nPort);
            }
            // Runs even when no sequence was recorded, for example after a failed stream request,
            // so the port is still stopped and closed.
            IPlaySDK.PLAYStop(m_nPort);
            IPlaySDK.PLAYCloseStream(m_nPort);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void findViews() {
        surfaceView1 = (SurfaceView) findViewById(R.id.surfaceView1);
        surfaceView2 = (SurfaceView) findViewById(R.id.surfaceView2);
        surfaceView3 = (SurfaceView) findViewById(R.id.surfaceView3);
        surfaceView4 = (SurfaceView) findViewById(R.id.surfaceView4);
    }

    private void initHeadView() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.bar_name)).setText("实时监控");
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setText("播放");
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than "播放" means streams were opened, so this branch releases
                // every port. It holds the lock so that no task can register a port or sequence
                // partway through.
                if (!btn_right.getText().toString().equals("播放")) {

                    synchronized (m_nPortList) {
                        for (int i = 0; i < m_nPortList.size(); i++) {
                            StopRealPlay(m_nPortList.get(i));
                            Log.e("StopRealPlay通道", "i = " + i + ",m_nPortList[i] = " + String.valueOf(m_nPortList.get(i)));
                        }
                        // Cleared after the loop so that a task whose stream opens later finds its
                        // port missing and closes that stream itself.
                        m_nPortList.clear();
                    }
                    btn_right.setText("播放");
                } else {
                    StartRealPlay();
                }

                // Disables the button for 5,000 ms after either action, so repeated clicks within
                // that time are ignored.
                btn_right.setEnabled(false);
                btn_right.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btn_right.setEnabled(true);
                    }
                }, 5000);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        synchronized (m_nPortList) {
            // Set under the same lock before the ports are released, so a task that creates its
            // port after this point closes it instead of adding it to a list that is never cleared
            // again.
            m_bDestroyed = true;
            for (int i = 0; i < m_nPortList.size(); i++) {
                StopRealPlay(m_nPortList.get(i));
                Log.e("StopRealPlay通道", "i = " + i + ",m_nPortList[i] = " + String.valueOf(m_nPortList.get(i)));
            }
            m_nPortList.clear();
        }
    }

    boolean isbackPlay = false;

    int position = 0;

    class PlayAsyncTask extends AsyncTask<Object, Integer, Integer> {
        private int m_nPort;
        private Return_Value_Info_t retVal;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected Integer doInBackground(Object... params) {
            int ret = 0;
            SurfaceView surfaceView = (SurfaceView) params[0];
            byte[] m_szCameraId = (byte[]) params[1];

            //打开流播放
            m_nPort = IPlaySDK.PLAYCreateStream(921600);
            Log.i("打开流播放", "通道号" + m_nPort);
            boolean sPlayRet;
            // A port of 0 counts as failure, and the task returns 1 without touching m_nPortList.
            if (m_nPort != 0) {
                synchronized (m_nPortList) {
                    if (m_bDestroyed) {
                        IPlaySDK.PLAYCloseStream(m_nPort);
                        return 1;
                    }
                    // Registered before PLAYPlay and the stream request, so any stop that runs
                    // from this point on also stops this port.
                    m_nPortList.add(m_nPort);
                }

                // PLAYPlay returns nonzero on success. On failure the stream is closed and the
                // task reports 1.
                sPlayRet = ((IPlaySDK.PLAYPlay(m_nPort, surfaceView)) == 0) ? false : true;

                Log.i("开始播放", "" + sPlayRet);

                if (sPlayRet) {
                    retVal = new Return_Value_Info_t();
                    Get_RealStream_Info_t mGetRealStream = new Get_RealStream_Info_t();
                    // arraycopy throws if the id's bytes are longer than szCameraId.
                    System.arraycopy(m_szCameraId, 0, mGetRealStream.szCameraId, 0, m_szCameraId.length);
                    mGetRealStream.nMediaType = 1;
                    mGetRealStream.nRight = 0;
                    mGetRealStream.nStreamType = 1;
                    mGetRealStream.nTransType = 1;
                    // The callback forwards every data block it receives to this task's port. On
                    // success the request's sequence number is read from retVal.nReturnValue.
                    ret = IDpsdkCore.DPSDK_GetRealStream(m_pDLLHandle, retVal, mGetRealStream, new fMediaDataCallback() {
                        @Override
                        public void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen) {
                            IPlaySDK.PLAYInputData(m_nPort, szData, nDataLen);
                        }
                    }, mTimeOut);
                    if (ret == 0) {
                        synchronized (m_nPortList) {
                            // Stop and onDestroy close the streams of the ports they release; a
                            // stream that opened after its port was released is closed at once.
                            if (m_nPortList.contains(m_nPort)) {
                                m_nSeqs.put(m_nPort, retVal.nReturnValue);
                            } else {
                                IDpsdkCore.DPSDK_CloseRealStreamBySeq(m_pDLLHandle, retVal.nReturnValue, mTimeOut);
                            }
                        }
                    }
                } else {
                    IPlaySDK.PLAYCloseStream(m_nPort);
                    ret = 1;
                }
            } else {
                ret = 1;
            }
            // The result is 0 only when PLAYPlay succeeded and DPSDK_GetRealStream returned 0.
            // Every other path yields 1 or the SDK's nonzero code.
            return ret;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);


            // Only the PLAYPlay success path can return 0, so retVal is always set when it is read
            // here. Switching the label to "暂停" makes the next btn_right click stop all ports.
            if (result == 0) {
                btn_right.setText("暂停");
                Log.e("码流请求序号", retVal.nReturnValue + "");
                showMessage("打开视频成功");
            } else {
                Log.e("打开视频失败", "ret = " + result);
                showMessage("打开视频失败:" + result);
            }
            hideLoading();
        }
    }

}
