/*
 * Shows the details of one alarm whose primary ID arrives in the launching Intent's "String"
 * extra. The alarm is fetched asynchronously through MessageNotificationUtil.GetAlarm. When a
 * non-empty result comes back, the callback stores it, reads the driver's name and phone from the
 * local SQLite "car" table by car brand, fills the views and only then attaches the click and
 * touch handlers. Those handlers dial or text the driver, open the proofreading screen, open the
 * alarm location screen, or start track playback for the alarm's time span, which is limited to
 * seven days.
 */
package com.lanlevio.activity.alarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.MessageNotificationUtil;
import com.lanlevio.db.Car;
import com.lanlevio.db.DatabaseHelper;
import com.lanlevio.util.CheckObjectUtil;
import com.lanlevio.xrcl.entity.Alarm;
import com.lanlevio.xrcl.message.R;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlarmDetailActivity extends CommonActivity {

	private TextView tv_title, tv_time, tv_address, tv_alarm_detail,
			tv_add_time, tv_clean_time, tv_last, tv_status;
	private Button btn_call, btn_send_message, btn_alarm_proofread,
			btn_notify_terminal;
	private ImageView iv_track_playback;

	/**
	 * Stays null until the GetAlarm callback delivers a non-empty result; the handlers that read
	 * it are attached only after that.
	 */
	private Alarm alarm;
	/**
	 * Both start empty and stay empty when no car row matches the alarm's brand, so the call
	 * dialog and SMS can run with no phone number.
	 */
	private String driver = "", phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_detail_lanlevio);

		// findViews must run before initData because the asynchronous callback writes into the
		// views it looks up.
		initHeadViews();
		findViews();
		initData();
	}

	private void initData() {
		String PrimaryID = getIntent().getStringExtra("String");

		GetAlarm(PrimaryID);
	}

	/**
	 * Needs alarm to be set already, so it is called only from the GetAlarm success callback.
	 */
	private void initViews() {
		tv_time.setText(alarm.AlarmTime);
		tv_title.setText(alarm.CarBrand + "（" + alarm.AlarmName + "）");
		tv_address.setText(alarm.Address);
		tv_alarm_detail.setText(TextUtils.isEmpty(alarm.Content) ? alarm.AlarmName
				: alarm.Content);
		tv_add_time.setText(alarm.AlarmTime);
		tv_clean_time.setText(alarm.ClearTime);
		tv_last.setText(alarm.TimeLength);
		// An empty Status shows 未清除, a number above zero such as "1" shows 已清除, and "0" shows 未清除.
		tv_status
				.setText(TextUtils.isEmpty(alarm.Status) ? "未清除" : Integer
						.parseInt(alarm.Status) > 0 ? "已清除" : "未清除");
	}

	private void findViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		iv_track_playback = (ImageView) findViewById(R.id.iv_track_playback);
		tv_alarm_detail = (TextView) findViewById(R.id.tv_alarm_detail);
		tv_add_time = (TextView) findViewById(R.id.tv_add_time);
		tv_clean_time = (TextView) findViewById(R.id.tv_clean_time);
		tv_last = (TextView) findViewById(R.id.tv_last);
		tv_status = (TextView) findViewById(R.id.tv_status);

		btn_call = (Button) findViewById(R.id.btn_call);
		btn_send_message = (Button) findViewById(R.id.btn_send_message);
		btn_alarm_proofread = (Button) findViewById(R.id.btn_alarm_proofread);
		btn_notify_terminal = (Button) findViewById(R.id.btn_notify_terminal);
	}

	private void bindLisener() {
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		btn_send_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSMS();
			}
		});

		btn_alarm_proofread.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AlarmDetailActivity.this, AlarmProofreadActivity.class));
			}
		});

		btn_notify_terminal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		tv_address.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (CheckObjectUtil.isEmpty(alarm)) {
					showMessage("没有获取到报警详情");
				} else {
					// Acting only on ACTION_DOWN starts one activity per touch gesture; returning
					// false leaves the event unconsumed.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Intent intent = new Intent(
								"android.intent.action.AlarmLocationActivity");
						intent.putExtra("Object", alarm);
						startActivity(intent);
					}
				}
				return false;
			}
		});

		iv_track_playback.setOnTouchListener(new View.OnTouchListener() {

			// These live in the listener object, so they persist from one touch to the next.
			private long diff, minutes, hours, days;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (CheckObjectUtil.isEmpty(alarm)) {
					showMessage("没有获取到报警详情");
				} else {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Car car = new Car();
						car.setCarBrand(alarm.CarBrand);
						car.setSoID(alarm.SOID);
						// The pattern has minute precision, so seconds never enter the span.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm", Locale.CHINA);
						try {
							Date begin = sdf.parse(alarm.AlarmTime);
							Date end = sdf
									.parse(TextUtils.isEmpty(alarm.ClearTime) ? TimeUtil
											.toNowTime() : alarm.ClearTime);
							diff = end.getTime() - begin.getTime();// 毫秒
							// For a difference of 7 days, 3 hours and 20 minutes, days is 7, hours
							// is 3 and minutes is 20, each taken from what remains after the
							// larger unit.
							days = diff / (1000 * 60 * 60 * 24);
							hours = (diff - days * (1000 * 60 * 60 * 24))
									/ (1000 * 60 * 60);
							minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
									* (1000 * 60 * 60))
									/ (1000 * 60);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// The span may reach seven days but not exceed it: 6 d 23 h 59 min and 7 d
						// 0 h 0 min pass, while 7 d 0 h 1 min is rejected.
						if (days >= 7 && !(days == 7 && hours == 0 && minutes == 0)) {
							showMessage("最多只能查询七天数据！");
						} else {
							Intent it = new Intent(
									"android.intent.action.TrajectoryActivity");// 轨迹回放
							it.putExtra("Object", car);
							// The playback screen receives the same begin and end strings that
							// were used for the length check.
							it.putExtra("String_Array", new String[] {
									alarm.AlarmTime,
									TextUtils.isEmpty(alarm.ClearTime) ? TimeUtil
											.toNowTime() : alarm.ClearTime }); // 选中的时段
							startActivity(it);
						}
					}
				}
				return false;
			}
		});

	}

	private void initHeadViews() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.bar_name)).setText("报警详情");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

	/**
	 * If the result is empty, the callback does nothing, so the screen stays unfilled and no
	 * buttons respond.
	 */
	private void GetAlarm(String PrimaryID) {
		MessageNotificationUtil.GetAlarm(this, PrimaryID,
				new MessageNotificationUtil.GetAlarmCallBack() {
					@Override
					public void onSuccess(Alarm info) {
						if (!CheckObjectUtil.isEmpty(info)) {
							alarm = info;
							// The driver lookup runs before bindLisener, so phone is already set
							// when the call and SMS handlers can fire.
							getDriverInfo();
							initViews();
							bindLisener();
						}
					}
				});
	}

	/**
	 * Queries the car table with the alarm's brand as the argument. Only the first matching row is
	 * used, and the cursor, database and helper are all closed before returning.
	 */
	private void getDriverInfo() {
		DatabaseHelper mDatabaseHelper = new DatabaseHelper(aty);
		SQLiteDatabase mSQLiteDatabase = mDatabaseHelper.getReadableDatabase();

		String table = "car";
		String[] columns = new String[] { "driverName",
				"driverMobile" };
		String selection = "car_brand =? ";
		String[] selectionArgs = new String[] { alarm.CarBrand };
		// 按车牌号查询驾驶员姓名和电话
		Cursor mCursor = mSQLiteDatabase.query(table, columns, selection,
				selectionArgs, null, null, null, null);

		if (mCursor.moveToFirst()) {
			driver = mCursor.getString(0);
			phone = mCursor.getString(1);
		}
		mCursor.close();
		mSQLiteDatabase.close();
		mDatabaseHelper.close();
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		// With no phone number, the dialog shows a notice and offers only the Cancel button.
		if (TextUtils.isEmpty(phone)) {
			builder.setMessage("驾驶员联系电话为空");
		} else {
			builder.setMessage("是否呼叫 " + driver + " " + phone).setPositiveButton(
					"呼叫", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + phone));
							// NEW_TASK lets the dialer start from the dialog's click callback.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});
		}
		builder.setNegativeButton("取消", null).show();
	}

	/**
	 * Opens the SMS app addressed to phone, with a body such as "brand-name；content。" built from
	 * the alarm's fields.
	 */
	protected void sendSMS() {
		Uri uri = Uri.parse("smsto:" + phone);
		Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
		sendIntent.putExtra(
				"sms_body",
				alarm.CarBrand + "-" + alarm.AlarmName + "；" + alarm.Content
						+ "。");
		startActivity(sendIntent);
	}

}
