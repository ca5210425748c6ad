/*
 * A bottom popup for picking a package by type and by length in months. The constructor gathers
 * the distinct TypeName values of datalist into the grid, resets the controls and then wires the
 * listeners. formatDataList must run before initViews, which reads the first grid item, so
 * datalist needs at least one entry. A type tap sets MEAL_NAME and the seek bar sets a length of
 * progress + 1 months; each change calls updateViews, which stores the matching PackageMeal in
 * meal and shows its expiry year-month. Confirm passes meal to Backface and dismisses, and
 * dismissing resets all defaults.
 */
package com.lanlevio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.PopUtil;
import com.lanlevio.xrcl.entity.CarInfomation;
import com.lanlevio.xrcl.entity.PackageMeal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CarInfoPop extends PopupWindow {
	private LayoutInflater inflater;
	private Activity aty;
	private View contentViev;// 布局
	private Backface face;// 接口对象
	private MealTypeAdapter adapter;// gridView适配器
	private ArrayList<String> list = new ArrayList<String>();
	private ArrayList<PackageMeal> datalist;// 套餐数据
	private HashMap<Integer, CarInfomation> data = new HashMap<>();

	private int year, month;
	private String MEAL_NAME;

	// 控件
	private TextView tv_info_pck, tv_length, tv_meal_fee, tv_year1, tv_year2,
			tv_year3, tv_year4, tv_year5, tv_year6;
	private SeekBar seekBar_progress;
	private ImageButton ibt_reduce, ibt_add;
	private GridView gv;
	private CheckBox user_gender_male;// 性别选择
	private Button btn_confirm;
	private ImageView iv_round_close;

	public CarInfoPop(Activity aty, ArrayList<PackageMeal> datalist,
			Backface face) {
		Calendar instance = Calendar.getInstance();
		year = instance.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get 1–12, the range getTimeLong expects.
		month = instance.get(Calendar.MONTH) + 1;
		this.aty = aty;
		this.datalist = datalist;
		Log.e("TAG", datalist + "-->");
		Log.e("TAG", datalist.size() + "-->");
		this.face = face;
		inflater = (LayoutInflater) aty
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentViev = inflater.inflate(R.layout.pop_layout_meal, null);
		iv_round_close = (ImageView) contentViev
				.findViewById(R.id.iv_round_close);
		gv = (GridView) contentViev.findViewById(R.id.gv);
		tv_info_pck = (TextView) contentViev.findViewById(R.id.tv_info_pck);
		tv_length = (TextView) contentViev.findViewById(R.id.tv_length);
		tv_meal_fee = (TextView) contentViev.findViewById(R.id.tv_meal_fee);
		ibt_reduce = (ImageButton) contentViev.findViewById(R.id.ibt_reduce);
		ibt_add = (ImageButton) contentViev.findViewById(R.id.ibt_add);
		seekBar_progress = (SeekBar) contentViev
				.findViewById(R.id.seekBar_progress);
		btn_confirm = (Button) contentViev.findViewById(R.id.btn_confirm);
		user_gender_male = (CheckBox) contentViev
				.findViewById(R.id.user_gender_male);
		tv_year1 = (TextView) contentViev.findViewById(R.id.tv_year1);
		tv_year2 = (TextView) contentViev.findViewById(R.id.tv_year2);
		tv_year3 = (TextView) contentViev.findViewById(R.id.tv_year3);
		tv_year4 = (TextView) contentViev.findViewById(R.id.tv_year4);
		tv_year5 = (TextView) contentViev.findViewById(R.id.tv_year5);
		tv_year6 = (TextView) contentViev.findViewById(R.id.tv_year6);
		// The adapter built here is read by initViews, and listeners are bound last so the first
		// reset does not pass through onProgressChanged.
		formatDataList();
		initViews();
		bindListener();
		setFocusable(true);
		setOutsideTouchable(true);
		// An empty background drawable is set so that, with setOutsideTouchable, outside touches
		// and the back key can dismiss the popup on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.AnimBottom);
		setContentView(contentViev);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 监听pop消失
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.5 dimming from showMealPop, and initViews makes the next showing
				// start again from the first type and a one-month length.
				PopUtil.SetBackAlpha(aty, 1f);
				initViews();
			}
		});
		update();
	}

	/* 取出套餐类别 */
	private void formatDataList() {
		// Keeps each TypeName once, in order of first appearance: types A, B, A give grid cells A,
		// B.
		for (int i = 0; i < datalist.size(); i++) {
			if (!list.contains(datalist.get(i).TypeName)) {
				list.add(datalist.get(i).TypeName);
			}
		}
		// 加载gv数据
		adapter = new MealTypeAdapter(list);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				changeStates(position);
			}
		});
	}

	private void changeStates(int position) {
		// The tapped cell gets white text and meal_p, every other visible cell gray text and
		// meal_n, and MEAL_NAME becomes the tapped type.
		for (int i = 0; i < adapter.getCount(); i++) {
			MEAL_NAME = adapter.getItem(position);
			// getChildAt counts visible children only, so the index is offset by the first visible
			// position and cells that are off screen are skipped.
			TextView tv = (TextView) gv.getChildAt(i - gv.getFirstVisiblePosition());
			if (tv == null) {
				continue;
			}
			if (position == i) {
				tv.setTextColor(aty.getResources().getColor(R.color.white));
				tv.setBackgroundResource(R.drawable.meal_p);
			} else {
				tv.setTextColor(aty.getResources()
						.getColor(R.color.gray_center));
				tv.setBackgroundResource(R.drawable.meal_n);
			}
		}
		// The current length is kept, so switching type looks up the package for the same number
		// of months.
		updateViews(seekBar_progress.getProgress());
	}

	/* 回调给activity */
	public interface Backface {
		/**
		 * Receives the chosen package; confirm calls it only when meal is not null.
		 */
		public void onSuccess(PackageMeal meal);
	}

	/**
	 * 套餐说明点击事件
	 * 
	 * @param onclick
	 */
	public void setInfoMealClick(View.OnClickListener onclick) {
		tv_info_pck.setOnClickListener(onclick);
	}

	/**
	 * 关闭pop
	 * 
	 * @param onclick
	 */
	public void setCloseClick(View.OnClickListener onclick) {
		iv_round_close.setOnClickListener(onclick);
	}

	/* 还原--默认值 */
	private void initViews() {
		// Progress is set to 0 before the max of 59, giving lengths of 1 to 60 months. From the
		// dismiss listener this setProgress can fire updateViews with the old type, which
		// updateViews(0) below then overwrites.
		seekBar_progress.setProgress(0);
		update();
		seekBar_progress.setMax(59);
		update();
		// The first type is the default.
		MEAL_NAME = adapter.getItem(0);
		updateViews(0);
		update();
		tv_year1.setText(year + "");
		tv_year2.setText((year + 1) + "");
		tv_year3.setText((year + 2) + "");
		tv_year4.setText((year + 3) + "");
		tv_year5.setText((year + 4) + "");
		tv_year6.setText((year + 5) + "");
	}

	/**
	 * 显示套餐pop
	 * 
	 * @param parent
	 * @param gravity
	 * @param x
	 * @param y
	 */
	public void showMealPop(View parent, int gravity, int x, int y) {
		PopUtil.SetBackAlpha(aty, 0.5f);// 设置背景半透明
		showAtLocation(parent, gravity, x, y);
	}

	/* 绑定事件 */
	private void bindListener() {
		// 选择时长
		seekBar_progress
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Also fires for setProgress calls from the reduce and add buttons, so
						// both refresh meal and the expiry text.
						updateViews(progress);
					}
				});
		ibt_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentprogress = seekBar_progress.getProgress();
				// At 0 the progress is set to its own value and stays put; otherwise it steps down
				// one month.
				if (currentprogress == 0) {
					seekBar_progress.setProgress(currentprogress);
				} else {
					seekBar_progress.setProgress(currentprogress - 1);
				}
			}

		});
		ibt_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentprogress = seekBar_progress.getProgress();
				// Stops at the bar's max of 59, that is 60 months; below it, steps up one month.
				if (currentprogress == seekBar_progress.getMax()) {
					seekBar_progress.setProgress(currentprogress);
				} else {
					seekBar_progress.setProgress(currentprogress + 1);
				}
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// meal is null when no entry of datalist has the chosen type and length, so the
				// user is prompted and the popup stays open.
				if (meal == null) {
					Toast.makeText(aty, "请选择套餐", Toast.LENGTH_SHORT).show();
				} else {
					if (face != null) {
						face.onSuccess(meal);
						Log.e("face", face + "---<");
						Log.e("face", meal + "--->");
					}
					dismiss();
				}
			}
		});
	}

	// 修改显示
	private void updateViews(int progress) {
		// Progress 0 means a one-month package, hence the offset of one; meal becomes null if
		// nothing matches.
		meal = findMeal(MEAL_NAME, progress + 1);
		tv_length.setText(getTimeLong(progress, year, month));
	}

	/**
	 * The package matching the current type and length, or null; written by updateViews and read
	 * by the confirm button.
	 */
	PackageMeal meal;

	// 获取到有效期
	int tempYear, tempMonth;

	/**
	 * Adds progress months to the start month and carries whole years into tempYear. Example:
	 * month 11 with progress 14 gives tempMonth 25, so year + 2 and month 1, shown as "year+2-01".
	 * tempMonth 24, an exact multiple of 12, maps to month 12 of year + 1 instead of month 0.
	 * Months below 10 get a leading zero.
	 */
	private String getTimeLong(int progress, int year, int month) {
		tempYear = year;
		tempMonth = month + progress;
		if (tempMonth > 12) {
			tempYear = tempMonth % 12 == 0 ? (tempMonth / 12 - 1) + year
					: tempMonth / 12 + year;
			tempMonth = (tempMonth % 12 == 0 ? 12 : tempMonth % 12);
		}
		String s = tempYear + "-"
				+ (tempMonth < 10 ? ("0" + tempMonth) : tempMonth);
		return s;
	}

	/**
	 * 获取套餐对象
	 * 
	 * @param packageName
	 * @param monthLong
	 * @return
	 */
	private PackageMeal findMeal(String packageName, int monthLong) {
		// Returns the first entry whose Month equals monthLong and whose TypeName equals
		// packageName, or null; later entries with the same pair are never reached.
		for (int i = 0; i < datalist.size(); i++) {
			if (datalist.get(i).Month == monthLong
					&& datalist.get(i).TypeName.equals(packageName)) {
				return datalist.get(i);
			}
		}
		return null;
	}

	/**
	 * 选择性别--获取套餐
	 * 
	 * @param check
	 * @return
	 */
	@SuppressWarnings("unused")
	private PackageMeal findPackage(int check) {
		if (user_gender_male.isChecked()) {
		}
		return null;
	}

	/* 套餐类型 */
	class MealTypeAdapter extends BaseAdapter {
		private ArrayList<String> datas;

		public MealTypeAdapter(ArrayList<String> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public String getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Each cell's root view is the TextView itself, which changeStates relies on when it
			// casts grid children to TextView.
			TextView tv_typeName = (TextView) inflater.inflate(
					R.layout.pop_meal_item, null);
			tv_typeName.setText(datas.get(position));
			// Draws the currently selected type highlighted.
			if (datas.get(position).equals(MEAL_NAME)) {
				tv_typeName.setTextColor(aty.getResources().getColor(
						R.color.white));
				tv_typeName.setBackgroundResource(R.drawable.meal_p);
			}
			return tv_typeName;
		}
	}
}
