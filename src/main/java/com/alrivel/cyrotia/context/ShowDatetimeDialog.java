/*
 * Lets the user choose a start and end time and hands both to a BackCall as "yyyy-MM-dd ...:ss"
 * strings. showDialog lists five fixed ranges that all end now, plus a custom option. The custom
 * option opens a second dialog where start and end are picked with DatetimeDialog. The picks are
 * checked against the clock and each other, and BackCall fires only when the confirm button is
 * pressed. The dialog and view fields are reassigned on every showPathDialog call and are shared
 * with the listeners attached to them.
 */
package com.alrivel.cyrotia.context;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.view.DatetimeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowDatetimeDialog
{
	private Activity mActivity;
	private BackCall backCall;
	/**
	 * Receives the chosen range; on every path both strings carry a seconds field.
	 */
	public interface BackCall
	{
		public void returnDatetime(String stratTime, String endTime);
	}
	
	/**
	 * The activity is the context for toasts, inflation and dialogs; backCall is invoked once for
	 * each completed selection.
	 */
	public ShowDatetimeDialog(Activity activity, BackCall backCall)
	{
		this.mActivity = activity;
		this.backCall = backCall;
	}
	
	protected void showMessage(String message)
	{
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
	}
	
	public void showDialog()
	{
		// The order of items fixes the index that the switch below maps to an offset, so any
		// reordering must be mirrored there.
		List<String> listItems = new ArrayList<String>();
		listItems.add("1小时前");
		listItems.add("2小时前");
		listItems.add("3小时前");
		listItems.add("1天前");
		listItems.add("2天前");
		listItems.add("自定义");

		newListDialog("选择时间", listItems, new BaseActivityHelper.DialogClickListener<String>() 
		{
			@Override
			public void onClick(int index, String element)
			{
				// The end time is taken when the item is clicked, and the start is derived from a
				// separate Calendar that also starts at now.
				String mEndTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString();     
				Calendar cCalendar = Calendar.getInstance();

				// Example: picking index 1 at 10:30 gives a start of 08:30 and an end of 10:30,
				// with the seconds included.
				switch (index)
				{
					//1小时前
					case 0:
						cCalendar.add(Calendar.HOUR, -1);
						backCall.returnDatetime(DateFormat.format("yyyy-MM-dd kk:mm:ss", cCalendar).toString(), mEndTime);
						break;
					//2小时前
					case 1:
						cCalendar.add(Calendar.HOUR, -2);
						backCall.returnDatetime(DateFormat.format("yyyy-MM-dd kk:mm:ss", cCalendar).toString(), mEndTime);
	                	break;
					//3小时前
					case 2:
						cCalendar.add(Calendar.HOUR, -3);
						backCall.returnDatetime(DateFormat.format("yyyy-MM-dd kk:mm:ss", cCalendar).toString(), mEndTime);
	                	break;
					//1天前
					case 3:
						// Whole days are expressed as hours, so index 3 is exactly 24 hours back
						// and index 4 is 48.
						cCalendar.add(Calendar.HOUR, -24);
						backCall.returnDatetime(DateFormat.format("yyyy-MM-dd kk:mm:ss", cCalendar).toString(), mEndTime);
						break;
					//2天前
					case 4:
						cCalendar.add(Calendar.HOUR, -48);
						backCall.returnDatetime(DateFormat.format("yyyy-MM-dd kk:mm:ss", cCalendar).toString(), mEndTime);
	                	break;
					//自定义
					case 5:
						// The custom choice does not call backCall here; that is deferred to the
						// confirm button of the second dialog.
						showPathDialog();
	                	break;
				}
			}
		}, true).show();
	}
	
	private AlertDialog dialog;
	private View mPathBackView;
	private RelativeLayout mStartAtLayout, mEndAtLayout;
	private TextView mStartAt, mEndAt;
	public Button mPathBtn;
	private Button mCancelBtn;
	
	private void showPathDialog()
	{
		mPathBackView = LayoutInflater.from(mActivity).inflate(R.layout.map_path, null);

		// The content is set on the window after show(), so the inflated layout replaces the empty
		// dialog's default body.
		dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();

		Window win = dialog.getWindow();
		win.setContentView(mPathBackView);

		WindowManager.LayoutParams params = win.getAttributes();
		params.x = -20;
		params.y = -450;
		win.setAttributes(params);

		// The views must be looked up before listeners are attached, because
		// populateDialogListener dereferences them.
		findDialogViewById();

		populateDialogListener();
	}

	private void findDialogViewById()
	{
		mStartAtLayout = (RelativeLayout) mPathBackView.findViewById(R.id.start_at_layout);
		mEndAtLayout = (RelativeLayout) mPathBackView.findViewById(R.id.end_at_layout);

		mStartAt = (TextView) mPathBackView.findViewById(R.id.start_time);
		mEndAt = (TextView) mPathBackView.findViewById(R.id.end_time);

		mPathBtn = (Button) mPathBackView.findViewById(R.id.map_path_btn);
		mCancelBtn = (Button) mPathBackView.findViewById(R.id.map_cancel_btn);
	}

	private void populateDialogListener()
	{
		mStartAtLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new DatetimeDialog(mActivity, new DatetimeDialog.CallBack()
				{
					@Override
					public void onClick(String current_datetime)
					{
						Calendar mDate = null;
						Calendar mNow = null;
						Calendar mEnd = null;
						Calendar maxDate = null;
						// Picked values are parsed at minute precision; the seconds are added only
						// when the result is returned.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						
						try
						{
							if (current_datetime != null)
							{
								mDate = Calendar.getInstance();
								mDate.setTime(format.parse(current_datetime));
								mNow = Calendar.getInstance();
								// maxDate is the start plus 15 days and bounds an end time that
								// was already chosen. Example: a start on day 1 at 10:00 allows an
								// end up to day 16 at 10:00.
								maxDate = (Calendar) mDate.clone();
								maxDate.add(Calendar.DATE, 15);
							}
							if (!TextUtils.isEmpty(mEndAt.getText().toString()))
							{
								mEnd = Calendar.getInstance();
								mEnd.setTime(format.parse(mEndAt.getText().toString()));
							}
						}
						catch (ParseException ex)
						{
							ex.printStackTrace();
						}

						// If the picked text fails to parse, mNow stays null and the pick is
						// ignored without a message.
						if (mDate != null && mNow != null)
						{
							// The checks run in order: the start must be before now, then before
							// any chosen end, then no more than 15 days before that end.
							if (mDate.compareTo(mNow) >= 0)
							{
								showMessage("开始时间不能大于当前时间!");
							}
							else if (mEnd != null && mDate.compareTo(mEnd) >= 0)
							{
								showMessage("结束时间不能小于开始时间");
							}
							else if (mEnd != null && maxDate != null && mEnd.compareTo(maxDate) > 0)
							{
								showMessage("开始时间和结束时间不能相差十五天");
							}
							else
							{
								mStartAt.setText(current_datetime);
							}
						}
					}
				}).show();
			}
		});

		mEndAtLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				customDatetime();
			}

		});

		mPathBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Confirming needs both times; the ":00" suffix gives the custom range the same
				// seconds field as the preset ranges.
				if (TextUtils.isEmpty(mStartAt.getText().toString()))
				{
					showMessage("请选择开始时间");
				}
				else if (TextUtils.isEmpty(mEndAt.getText().toString()))
				{
					showMessage("请选择结束时间");
				}
				else
				{
					dialog.dismiss();
					backCall.returnDatetime(mStartAt.getText().toString() + ":00", mEndAt.getText().toString() + ":00");

				}
			}
		});

		mCancelBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}

	public <T> Dialog newListDialog(final String title, final List<T> listItems, final BaseActivityHelper.DialogClickListener<T> dialogClickListener, final boolean closeOnSelect)
	{
		return BaseActivityHelper.newListDialog(mActivity, title, listItems, dialogClickListener, closeOnSelect);
	}

	/**
	 * Validates a picked end time against the start time already shown in mStartAt.
	 */
	private void customDatetime()
	{
		new DatetimeDialog(mActivity, new DatetimeDialog.CallBack()
		{
			@Override
			public void onClick(String current_datetime)
			{

				Calendar mDate = null;
				Calendar mNow = null;
				Calendar maxDate = null;
				long currentTime = 0;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

				try
				{
					if (mStartAt.getText().toString() != null)
					{
						mDate = Calendar.getInstance();
						maxDate = Calendar.getInstance();

						mDate.setTime(format.parse(mStartAt.getText().toString()));
						maxDate.setTime(format.parse(mStartAt.getText().toString()));
					}
					if (current_datetime != null)
					{
						currentTime = format.parse(current_datetime).getTime();
						mNow = Calendar.getInstance();
						mNow.setTime(format.parse(current_datetime));

						// Latest allowed end time: 15 days after the start time
						maxDate.add(Calendar.DATE, 15);
					}

				}
				catch (ParseException ex)
				{
					ex.printStackTrace();
				}

				// An end time is accepted only once a start exists; otherwise only a prompt is
				// shown.
				if (TextUtils.isEmpty(mStartAt.getText().toString()))
				{
					showMessage("请先选择开始时间");
				}
				else
				{
					long nowTime = System.currentTimeMillis();
					if (mDate != null && mNow != null && maxDate != null)
					{
						// The end may not lie in the future, compared in milliseconds against the
						// system clock.
						if ((currentTime - nowTime) > 0)
						{
							showMessage("结束时间不能大于当前时间!");
						}
						else if (mDate.compareTo(mNow) >= 0)
						{
							showMessage("结束时间不能小于开始时间");
						}
						else if (mNow.compareTo(maxDate) > 0)
						{
							showMessage("开始时间和结束时间不能相差十五天");
						}
						else
						{
							mEndAt.setText(current_datetime);
						}
					}
				}
			}
		}).show();
	}
}
