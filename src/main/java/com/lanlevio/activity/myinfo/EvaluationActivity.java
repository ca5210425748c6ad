/*
 * Collects a two-score evaluation of a repair and submits it through RepairUtil. Rating-bar
 * listeners keep the attitude and quality fields current, and submit_click requires both scores to
 * be nonzero. It then sends them in a JudgeInfo with the remark and the repair id from the "Int"
 * extra, and on success returns RESULT_OK and closes.
 */
package com.lanlevio.activity.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.RepairUtil;
import com.alrivel.cyrotia.entity.JudgeInfo;

public class EvaluationActivity extends CommonActivity {
	private RatingBar rb_service_attitude;
	private RatingBar rb_service_quality;
	/**
	 * Scores are stored as twice the star rating, truncated to an int. 0 is the initial value and
	 * means not rated.
	 */
	private int attitude;
	private int quality;
	private EditText et_evaluationinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_lanlevio);
		initTitle();
		findView();
		// bindListener must follow findView because it uses the rating bars that findView looks
		// up.
		bindListener();
	}
	public void submit_click(View v) {
		// Attitude is checked first, so when neither score is set only the attitude prompt
		// appears.
		if (attitude==0) {
			showMessage("请选择服务态度");
		}else if (quality==0) {
			showMessage("请选择服务质量");
		}else {
			
			JudgeInfo info=new JudgeInfo();
			info.setRepairID(getIntent().getExtras().getInt("Int"));
			info.setAttitude(attitude);
			info.setQuality(quality);
			info.setRemark(et_evaluationinfo.getText().toString());
			RepairUtil.JudgeRepair(EvaluationActivity.this,info, new RepairUtil.JudgeRepairCallBack() {
				
				@Override
				public void onSuccess() {
					showMessage("提交成功");
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}
	private void bindListener(){
		rb_service_attitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Example: 3.5 stars gives 7 and 4 stars gives 8. Dragging back to zero sets the
				// score to 0, which blocks submission again. fromUser is ignored, so changes made
				// in code also update the score.
				attitude=(int)(rating*2);
			}
		});
		rb_service_quality.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				quality=(int)(rating*2);
			}
		});
	}
	private void findView() {
		et_evaluationinfo=(EditText)findViewById(R.id.et_evaluationinfo);
		rb_service_attitude=(RatingBar)findViewById(R.id.rb_service_attitude);
		rb_service_quality=(RatingBar)findViewById(R.id.rb_service_quality);
	}

	/**
	 * The title bar hides its right button, and its left button closes the screen without
	 * returning a result.
	 */
	private void initTitle(){
		Button btn_left=(Button)findViewById(R.id.btn_left);
		TextView bar_name=(TextView)findViewById(R.id.bar_name);
		Button btn_right=(Button)findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		bar_name.setText("评价");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
}
