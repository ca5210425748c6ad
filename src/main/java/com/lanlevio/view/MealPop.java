/*
 * Shows a bottom popup where the user picks a package type from a grid and a length of 1 to 60
 * months on a seek bar, then confirms the matching PackageMeal. The constructor builds the list of
 * distinct type names, selects the first type and wires the listeners. showMealPop then sets the
 * seek bar from the coupon's service date. Each change of type or progress runs updateViews, which
 * looks up the meal for the selected type name at progress + 1 months and stores it in meal, the
 * field the confirm button reads. Dismissing resets the selection through initViews.
 */
package com.lanlevio.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.lanlevio.xrcl.entity.CarMTCoupon;
import com.lanlevio.xrcl.entity.PackageMeal;

import java.util.ArrayList;
import java.util.Calendar;

public class MealPop extends PopupWindow {
	private TextView tv_year1;
	private TextView tv_year2;
	private TextView tv_year3;
	private TextView tv_year4;
	private TextView tv_year5;
	private TextView tv_year6;
	private ImageView iv_round_close;
	private GridView gv;
	private TextView tv_info_pck;
	private SeekBar seekBar_progress;
	private Activity aty;
	private ArrayList<PackageMeal> datalist;
	private ArrayList<String> list = new ArrayList<String>();
	private MealTypeAdapter adapter;
	private LayoutInflater inflater;
	private View contentView;
	/**
	 * Name of the selected type. initViews sets it to the first type, grid clicks change it, and
	 * findMeal matches it against TypeName.
	 */
	private String MEAL_NAME;
	/**
	 * Holds the year, and in thisMonth the 1-based month, read in initViews. getTime and splitTime
	 * count months from these values.
	 */
	private int thisYear;
	private int thisMonth;
	private TextView tv_length;
	private Button btn_confirm;
	private Backface face;
	private CheckBox user_gender_male;
	private CarMTCoupon carInfo;
	private TextView tv_prepaid;
	private TextView tv_meal_fee;
	private ImageButton ibt_reduce;
	private ImageButton ibt_add;
	/**
	 * The meal that matches the current type and length, or null when none matches. The confirm
	 * button will not go on while it is null.
	 */
	PackageMeal meal;

	@SuppressLint("NewApi")
	public MealPop(final Activity aty, ArrayList<PackageMeal> datalist,
			Backface face) {
		this.aty = aty;
		this.datalist = datalist;
		this.face = face;
		inflater = (LayoutInflater) aty
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_layout_meal, null);
		this.findViews();
		// formatDataList must run before initViews, because initViews reads the first item of the
		// adapter that formatDataList creates. With an empty datalist that read throws.
		formatDataList();
		initViews();
		bindListener();
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.AnimBottom);
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// On dismiss the screen dimming is undone and initViews runs again, so the next show
		// starts with the first type selected and the year labels refreshed.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				PopUtil.SetBackAlpha(aty, 1.0f);
				initViews();
			}
		});
		update();
	}

	private void findViews() {
		tv_year1 = (TextView) contentView.findViewById(R.id.tv_year1);
		tv_year2 = (TextView) contentView.findViewById(R.id.tv_year2);
		tv_year3 = (TextView) contentView.findViewById(R.id.tv_year3);
		tv_year4 = (TextView) contentView.findViewById(R.id.tv_year4);
		tv_year5 = (TextView) contentView.findViewById(R.id.tv_year5);
		tv_year6 = (TextView) contentView.findViewById(R.id.tv_year6);
		iv_round_close = (ImageView) contentView
				.findViewById(R.id.iv_round_close);
		gv = (GridView) contentView.findViewById(R.id.gv);
		tv_info_pck = (TextView) contentView.findViewById(R.id.tv_info_pck);
		tv_length = (TextView) contentView.findViewById(R.id.tv_length);
		tv_meal_fee = (TextView) contentView.findViewById(R.id.tv_meal_fee);
		ibt_reduce = (ImageButton) contentView.findViewById(R.id.ibt_reduce);
		ibt_add = (ImageButton) contentView.findViewById(R.id.ibt_add);
		seekBar_progress = (SeekBar) contentView
				.findViewById(R.id.seekBar_progress);
		btn_confirm = (Button) contentView.findViewById(R.id.btn_confirm);
		tv_prepaid = (TextView) contentView.findViewById(R.id.tv_prepaid);
		user_gender_male = (CheckBox) contentView.findViewById(R.id.user_gender_male);
	}

	/**
	 * 收集不重复的套餐类型名并绑定到表格
	 */
	private void formatDataList() {
		// Keeps type names in the order they first appear and skips repeats. For example, three
		// meals typed A, B, A give the grid two cells, A then B.
		for (int i = 0; i < datalist.size(); i++) {
			if (!list.contains(datalist.get(i).TypeName)) {
				list.add(datalist.get(i).TypeName);
			}
		}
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

	/**
	 * Marks the clicked cell as selected, recolors the other visible cells, and reprices the meal
	 * for the new type at the current length.
	 */
	private void changeStates(int position) {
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
		updateViews(seekBar_progress.getProgress());
	}

	public void setInfoMealClick(View.OnClickListener onclick) {
		tv_info_pck.setOnClickListener(onclick);
	}

	public void setCloseClick(View.OnClickListener onclick) {
		iv_round_close.setOnClickListener(onclick);
	}

	private void initViews() {
		Calendar instance = Calendar.getInstance();
		thisYear = instance.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added to give 1 to 12.
		thisMonth = instance.get(Calendar.MONTH) + 1;
		// Labels six years in a row starting from the current one, which is the span the seek
		// bar's months can reach.
		tv_year1.setText(new StringBuilder().append(thisYear).toString());
		tv_year2.setText(new StringBuilder().append(thisYear + 1).toString());
		tv_year3.setText(new StringBuilder().append(thisYear + 2).toString());
		tv_year4.setText(new StringBuilder().append(thisYear + 3).toString());
		tv_year5.setText(new StringBuilder().append(thisYear + 4).toString());
		tv_year6.setText(new StringBuilder().append(thisYear + 5).toString());
		// Progress runs from 0 to 59, and updateViews asks for progress + 1 months, so lengths run
		// from 1 to 60.
		seekBar_progress.setMax(59);
		update();
		// Selects the first type by default. The grid highlight follows it through the adapter's
		// getView.
		MEAL_NAME = adapter.getItem(0);
		update();
	}

	public void showMealPop(View parent, CarMTCoupon coupon, int gravity,
			int x, int y) {
		this.carInfo = coupon;
		// Starts the bar at the number of months between now and the coupon's service date.
		// SeekBar clamps the value into 0 to 59, so a past date starts at 0. carInfo is assigned
		// first because splitTime reads it.
		seekBar_progress.setProgress(splitTime());
		// Called directly because the change listener does not fire when setProgress leaves the
		// value unchanged.
		updateViews(seekBar_progress.getProgress());
		update();
		// The coupon must not be null, since its plate number, status and day count fill the
		// summary line.
		tv_prepaid.setText(coupon.CarNumber + "，" + coupon.Status + "，暂开"
				+ coupon.Day + "天");
		PopUtil.SetBackAlpha(aty, 0.5f);
		this.showAtLocation(parent, gravity, x, y);
	}

	private void bindListener() {
		seekBar_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				updateViews(progress);
			}
		});

		ibt_reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps the bar down by one but not below 0. setProgress fires onProgressChanged,
				// which reprices the meal.
				int currentprogress = seekBar_progress.getProgress();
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
				// Steps the bar up by one, stopping at the maximum of 59.
				int currentprogress = seekBar_progress.getProgress();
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
				// meal is null when no entry matches the type and length shown, so the user is
				// asked to pick a package.
				if (meal == null) {
					Toast.makeText(aty, "请选择套餐", Toast.LENGTH_SHORT).show();
				} else {
					if (face != null) {
						// Sends the checkbox as 1 when checked and 0 otherwise, and the expiry as
						// the shown yyyy-MM text. dismiss then triggers the reset in onDismiss.
						face.onSuccess(meal, user_gender_male.isChecked() ? 1 : 0,tv_length.getText().toString());
					}
					dismiss();
				}
			}
		});
	}

	private void updateViews(int progress) {
		// Uses progress + 1 because progress 0 stands for a one-month package.
		meal = findMeal(MEAL_NAME, progress + 1);
		// The label shows the month that lies progress months after the current one, so progress 0
		// is the current month.
		tv_length.setText(getTime(progress));
		if (meal == null) {
			tv_meal_fee.setText("查询不到该套餐");
		} else {
			tv_meal_fee.setText(meal.Price + "元");
		}
	}


	/**
	 * @param progress 从本月起推后的月数
	 * @return 格式为 yyyy-MM 的年月
	 */
	private String getTime(int progress) {
		int tempYear = thisYear;
		int tempMonth = thisMonth + progress;
		// Rolls overflowing months into years, and a multiple of 12 maps to month 12 of the year
		// before. For example, thisMonth 11 with progress 13 gives 24, so year + 1 and month 12.
		// Progress 2 gives 13, so year + 1 and month 1, printed as 01.
		if (tempMonth > 12) {
			tempYear = thisYear
					+ (tempMonth % 12 == 0 ? tempMonth / 12 - 1 : tempMonth
							/ 12);
			tempMonth = tempMonth % 12 == 0 ? 12 : tempMonth % 12;
		}
		return new StringBuilder().append(tempYear).append("-")
				.append((tempMonth < 10) ? "0" + tempMonth : tempMonth)
				.toString();
	}

	/**
	 * Scans the list in order and returns the first entry whose Month and TypeName both match, so
	 * later duplicates are never returned. Returns null when nothing matches.
	 */
	private PackageMeal findMeal(String packageName, int monthLong) {
		for (int i = 0; i < datalist.size(); i++) {
			if (datalist.get(i).Month == monthLong
					&& datalist.get(i).TypeName.equals(packageName)) {
				return datalist.get(i);
			}
		}
		return null;
	}

	/**
	 * @return 服务到期月份与本月相差的月数
	 */
	private int splitTime() {
		// Takes the part of ServiceDate before the first space and splits it on '-', expecting the
		// year first and the month second. A value without these parts fails when parsed or
		// indexed.
		String[] serviceData = this.carInfo.ServiceDate.split(" ")[0].split("-");
		int carInfoYear = Integer.parseInt(serviceData[0]);
		int carInfoMonth = Integer.parseInt(serviceData[1]);
		// For example, a service month 3 in the year after this one, with the current month 5,
		// gives 12 + (3 - 5) = 10. A past date gives a negative value.
		return (carInfoYear - thisYear) * 12 + (carInfoMonth - thisMonth);
	}

	/**
	 * Receives the chosen meal, the 1 or 0 checkbox value and the yyyy-MM expiry when confirm
	 * succeeds.
	 */
	public interface Backface {
		void onSuccess(PackageMeal packageMeal,int sex,String expire);
	}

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused. The currently
			// selected type is drawn highlighted.
			TextView tv_typeName = (TextView) inflater.inflate(
					R.layout.pop_meal_item, null);
			tv_typeName.setText(datas.get(position));
			// Only the selected type gets the highlight here. Other cells keep the item layout's
			// own look until changeStates recolors them.
			if (datas.get(position).equals(MEAL_NAME)) {
				tv_typeName.setTextColor(aty.getResources().getColor(
						R.color.white));
				tv_typeName.setBackgroundResource(R.drawable.meal_p);
			}
			return tv_typeName;
		}

	}
}
