/*
 * Settings screen with three rows, each showing an interval text that is edited in
 * IntervalActivity. Tapping a row starts IntervalActivity for a result with request code 1, 2 or
 * 3. onActivityResult then shows the returned text1 in the matching row and stores value1 as an
 * int under a row-specific key in the package-named preferences. The three row texts are also kept
 * in settings.txt as one comma-joined line through FileHelper: save writes it, and onCreate may
 * fill the rows from it. view1 to view3 must be set by initTieleUI before any of this runs.
 */
package com.alrivel.cyrotia.context.portal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.utils.FileHelper;

import java.io.File;

/**
 * 设置
 * 
 */
public class MySettingActivity extends Activity {
	private Button backbtn;
	private TextView titletv;
	private View titleview;
	private View view1, view2, view3;
	/**
	 * Built during field initialisation, before onCreate runs, with this activity passed as its
	 * context.
	 */
	FileHelper fh = new FileHelper(this);
	/**
	 * The same name is used for reading and for writing; the stored line has the form
	 * text1,text2,text3.
	 */
	private String filename="settings.txt";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		XRGPSApplication.getInstance().addActivity(MySettingActivity.this);
		// 初始化标题布局
		initTieleUI();
		// 读取 settings.txt 中保存的设置数据
		if(!fileIsExists(filename))
		{	
			// The stored line needs at least two commas: with "a,b,c" the rows show a, b and c,
			// while fewer fields make strArray[2] throw ArrayIndexOutOfBoundsException.
			String string=fh.read(filename);
			String [] strArray=string.split(",");
			((TextView)view1.findViewById(R.id.setting_text_tv1)).setText(strArray[0]);
			((TextView)view2.findViewById(R.id.setting_text_tv2)).setText(strArray[1]);
			((TextView)view3.findViewById(R.id.setting_text_tv3)).setText(strArray[2]);
		}
		
		view1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_top_selected));
				Intent intent = new Intent(MySettingActivity.this,
						IntervalActivity.class);
				intent.putExtra("text", ((TextView) view1
						.findViewById(R.id.setting_text_tv1)).getText());
				// Only row 1 sends an index extra; rows 2 and 3 send just the current text.
				intent.putExtra("index", 1);
				// The request code, 1 here, selects the row and the preference key in
				// onActivityResult.
				startActivityForResult(intent, 1);
			}
		});

		view2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_center_selected));
				Intent intent = new Intent(MySettingActivity.this,
						IntervalActivity.class);
				intent.putExtra("text", ((TextView) view2
						.findViewById(R.id.setting_text_tv2)).getText());
				startActivityForResult(intent, 2);
			}
		});
		
		view3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.corner_center_selected));
				Intent intent = new Intent(MySettingActivity.this,
						IntervalActivity.class);
				intent.putExtra("text", ((TextView) view3
						.findViewById(R.id.setting_text_tv3)).getText());
				startActivityForResult(intent, 3);
			}
		});
		save();
	}

	/**
	 * Returns true only when File.exists reports true for the path as given; any exception thrown
	 * while checking yields false.
	 */
	public boolean fileIsExists(String strFile) {
		boolean exist =false;
		try {
			File f = new File(strFile);
			if (f.exists()) {
				exist=true;
			}
		} catch (Exception e) {
			
		}
		return exist;
	}
	/**
	  * 把三项设置的文本保存到文件
	  *  */
	public void save()
	{
		   // A comma inside any of the three texts would add a field and shift the values read
		   // back in onCreate.
		   String rbtxt1=  (String)((TextView) view1
					.findViewById(R.id.setting_text_tv1)).getText();
		   String rbtxt2=   (String)((TextView) view2
					.findViewById(R.id.setting_text_tv2)).getText();
		   String rbtxt3=  (String)((TextView) view3
					.findViewById(R.id.setting_text_tv3)).getText();
			fh.save(filename, rbtxt1+","+rbtxt2 +","+rbtxt3);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result leaves the texts and preferences unchanged. On OK, data must carry
		// text1 and a numeric value1, or Integer.valueOf throws.
		if (RESULT_OK == resultCode) {
			String text1 = data.getStringExtra("text1");
			String value1 = data.getStringExtra("value1");
			TextView tv1 = ((TextView) view1.findViewById(R.id.setting_text_tv1));
			TextView tv2 = ((TextView) view2.findViewById(R.id.setting_text_tv2));
			TextView tv3 = ((TextView) view3.findViewById(R.id.setting_text_tv3));
			// Request code to key: 1 maps to device_interval_time_phone, 2 to device_interval_time
			// and 3 to device_interval_time_History; any other code only saves the file again.
			if (requestCode == 1) {
				tv1.setText(text1);
				//存储在手机上
				SharedPreferences.Editor ed = getSharedPreferences(getPackageName(),
						MODE_PRIVATE).edit();
				ed.putInt("device_interval_time_phone", Integer.valueOf(value1));
				ed.commit();
				System.out.println(">>>>>139>>>device_interval_time_phone="
						+ value1);
			} else if(requestCode == 2)
			{
				tv2.setText(text1);
				// 存储在手机上
				SharedPreferences.Editor ed = getSharedPreferences(getPackageName(),
						MODE_PRIVATE).edit();
				ed.putInt("device_interval_time",
						Integer.valueOf(value1));
				ed.commit();
			}
			else if(requestCode == 3)
			{
				tv3.setText(text1);
				//存储在手机上
				SharedPreferences.Editor ed = getSharedPreferences(getPackageName(),
						MODE_PRIVATE).edit();
				ed.putInt("device_interval_time_History", Integer.valueOf(value1));
				ed.commit();
			}
			//把存储的内容保存到文件
			save();
		}
	}

	/**
	 * Has to run before the row listeners are set, because it fills view1 to view3 through
	 * intitLayoutUI; it also makes the title bar's left button call finish.
	 */
	public void initTieleUI() {

		intitLayoutUI();
		// The title bar is an included layout, so its button and text are looked up inside that
		// view rather than in the whole activity.
		titleview = findViewById(R.id.setting_inc);
		backbtn = (Button) titleview.findViewById(R.id.left_btn);
		titletv = (TextView) titleview.findViewById(R.id.title_txt);
		titletv.setVisibility(View.VISIBLE);
		titletv.setText(getResources().getString(
				(R.string.setting_title)));
		backbtn.setVisibility(View.VISIBLE);
		backbtn.setText("返回");
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	public void intitLayoutUI() {
		view1 = findViewById(R.id.setting_one_layout1);
		view2 = findViewById(R.id.setting_one_layout2);
		view3 = findViewById(R.id.setting_one_layout3);
	}
	/**
	 * Back键只在 show_index 为1时关闭当前Activity,其余按键事件不处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int show = PreferenceManager.getDefaultSharedPreferences(this).getInt(
					"show_index", 1);
			if (show == 1) {
				finish();
			}
		}
		return false;
	}
}
