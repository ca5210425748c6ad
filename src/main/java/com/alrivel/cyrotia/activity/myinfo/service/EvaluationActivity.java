/*
 * Lets the user rate a repair's service attitude and quality with two rating bars plus a remark,
 * either as a new evaluation or as an edit of an existing one. An intent boolean picks the mode;
 * in edit mode the existing evaluation is fetched and loaded into the bars, and its ID is kept so
 * the submit refers to it. Ratings are stored on the server as twice the star value, and a
 * successful submit posts a MyServiceRefreshEvent on the default EventBus before closing.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.JudgeInfo;
import com.alrivel.cyrotia.entity.RepairContentInfo;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.JudgeRepairResult;

import org.greenrobot.eventbus.EventBus;

public class EvaluationActivity extends CommonBarActivity {

    /**
     * Assigned only in getToolBarTitle; initData and submit_click read it, so getToolBarTitle must
     * have run before them for edit mode to take effect.
     */
    private boolean isJudge = false;//是否存在评价
    private RatingBar rb_service_attitude;//服务态度条
    private RatingBar rb_service_quality;//服务质量条
    private EditText et_evaluationinfo;//评价内容
    /**
     * Stays null until the edit-mode fetch succeeds.
     */
    private String mJudgeID;//评价ID

    @Override
    protected String getToolBarTitle() {
        // Side effect: the mode flag is assigned here, not in onCreate.
        isJudge = getIntent().getBooleanExtra("Boolean",false);
        return isJudge ? "修改评价":"评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initData();
    }

    private void initData() {
        // New evaluations start with empty bars, so nothing is fetched.
        if (!isJudge) return;

        showLoading();
        String repairID = String.valueOf(getIntent().getIntExtra("Int",0));
        HttpUtils.getMyRepair(this, repairID,new HttpResultCallback<RepairContentInfo>() {
            @Override
            public void onSuccess(RepairContentInfo data) {
                if (data != null && data.getJudgeInfo() != null) {
                    JudgeInfo judgeInfo = data.getJudgeInfo();
                    // Server scores are halved into stars, e.g. an attitude of 7 shows as 3.5
                    // stars.
                    rb_service_attitude.setRating((float)judgeInfo.getAttitude()/2);
                    rb_service_quality.setRating((float)judgeInfo.getQuality()/2);
                    et_evaluationinfo.setText(judgeInfo.getRemark());
                    mJudgeID = judgeInfo.getJudgeID();
                } else {
                    ToastUtils.showShort("未获取到评价信息");
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    public void submit_click(View view) {
        // Stars are doubled and truncated to an int, e.g. 3.5 stars becomes 7; a result of zero
        // means no rating was chosen.
        int evaluation_scoring = (int) (rb_service_attitude.getRating()*2);
        if (evaluation_scoring == 0){
            ToastUtils.showShort("请选择服务态度");
            return;
        }
        int quality_scoring = (int) (rb_service_quality.getRating()*2);
        if (quality_scoring == 0){
            ToastUtils.showShort("请选择服务质量");
            return;
        }

        JudgeInfo info = new JudgeInfo();
        info.setRepairID(getIntent().getIntExtra("Int" , 0));
        info.setAttitude(evaluation_scoring);
        info.setQuality(quality_scoring);
        info.setRemark(et_evaluationinfo.getText().toString());
        // For a new evaluation no judge ID is set; in edit mode it is whatever initData loaded, or
        // null if that fetch has not succeeded.
        if (isJudge) info.setJudgeID(mJudgeID);

        showLoading();
        HttpUtils.judgeRepair(this, info, new HttpResultCallback<JudgeRepairResult>() {
            @Override
            public void onSuccess(JudgeRepairResult data) {
                ToastUtils.showShort("提交成功");
                // Notifies EventBus subscribers of MyServiceRefreshEvent before this screen
                // closes.
                EventBus.getDefault().post(new MyServiceRefreshEvent());
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void findView() {
        et_evaluationinfo = (EditText) findViewById(R.id.et_evaluationinfo);
        rb_service_attitude = (RatingBar) findViewById(R.id.rb_service_attitude);
        rb_service_quality = (RatingBar) findViewById(R.id.rb_service_quality);
    }
}
