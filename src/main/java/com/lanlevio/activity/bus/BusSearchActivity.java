/*
 * Shows the signed-in user's cars from the car content provider and lets the user pick one, which
 * is handed back to the calling screen. The list has three modes, chosen by a number passed to
 * findCarList: 1 loads all of the user's cars, 2 adds a monitor=0 filter and 3 matches a search
 * text inside car_brand. Each query fills its own backing list, and showList is then pointed at
 * that list and handed to the adapter. onCreate must look up the views before initviews and
 * bindListener use them, and initviews runs the first load in mode 1.
 */
package com.lanlevio.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.Car;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.lanlevio.xrcl.main.R;
import com.lanlevio.xrcl.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class BusSearchActivity extends CommonActivity {

	private View iv_back;
	private SearchEditText et_search;
	private Button btn_cancle;

	private LinearLayout llt_all;
	private TextView tv_all;

	private LinearLayout llt_interest;
	private TextView tv_interest;

	private RecyclerView recyclerView;
	private SearchCarAdapter adapter;

	/**
	 * showList is whatever the adapter currently displays; after every query it is reassigned to
	 * one of the three per-mode lists below, which are cleared and refilled on each query of their
	 * mode.
	 */
	private ArrayList<Car> showList = new ArrayList<Car>();
	private ArrayList<Car> allCarList = new ArrayList<Car>();
	private ArrayList<Car> moniterCarList = new ArrayList<Car>();
	private ArrayList<Car> searchCarList = new ArrayList<Car>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_car_lanlevio);
		// Runs first because initviews and bindListener dereference the view fields it sets;
		// otherwise they would hit null.
		findviews();
		initviews();
		bindListener();
	}

	private void bindListener() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		llt_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tab highlight: the chosen tab's label gets the blue colour and the other gets
				// grey. initviews applies the same pair so the "all" tab starts selected.
				tv_all.setTextColor(Color.rgb(0, 0x9b, 0xe2));
				tv_interest.setTextColor(Color.rgb(0x88, 0x88, 0x88));

				findCarList(1, null);
			}
		});

		llt_interest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_interest.setTextColor(Color.rgb(0, 0x9b, 0xe2));
				tv_all.setTextColor(Color.rgb(0x88, 0x88, 0x88));

				findCarList(2, null);
			}
		});

		et_search.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
			@Override
			public void onSearchClick(View view) {
				// The empty check runs on the untrimmed text, so input of only spaces passes it
				// and is trimmed to "". The query then becomes car_brand like '%%', which matches
				// all of the user's cars.
				if (StringUtils.isEmpty(et_search.getText().toString())) {
					showMessage("请输入想要搜索的车牌号");
				} else {
					findCarList(3, et_search.getText().toString().trim());
				}
			}
		});


	}

	private void initviews() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter starts on the still-empty showList. Later loads swap its data through
		// setNewInstance instead of building a new adapter.
		adapter = new SearchCarAdapter(showList);
		adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
		// The empty view is inflated against the RecyclerView's parent with attach=false, so it
		// gets that parent's layout params but is not added twice.
		adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, ((ViewGroup) recyclerView.getParent()), false));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				// The tapped Car travels back under the key "Object", together with RESULT_OK, and
				// the screen closes at once.
				Intent it = new Intent();
				it.putExtra("Object", (Car) adapter.getItem(position));
				setResult(Activity.RESULT_OK, it);
				finish();
			}
		});

		tv_all.setTextColor(Color.rgb(0, 0x9b, 0xe2));
		tv_interest.setTextColor(Color.rgb(0x88, 0x88, 0x88));
		btn_cancle.setVisibility(View.VISIBLE);

		findCarList(1, null);
	}

	private void findviews() {
		iv_back = findViewById(R.id.iv_back);
		et_search = (SearchEditText) findViewById(R.id.et_search);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		llt_all = (LinearLayout) findViewById(R.id.llt_all);
		tv_all = (TextView) findViewById(R.id.tv_all);
		llt_interest = (LinearLayout) findViewById(R.id.llt_interest);
		tv_interest = (TextView) findViewById(R.id.tv_interest);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
	}

	/**
	 * queryType picks the filter and the backing list (1 all, 2 monitor=0, 3 search). queryStr is
	 * read only for type 3.
	 */
	private void findCarList(int queryType, String queryStr) {
		showLoading();
		// With no stored username nothing is queried, and the list on screen is left as it was.
		if (SpUtils.getString(aty, "username") == null) {
			hideLoading();
			return;
		}

		// single quotes are doubled so the values stay inside their SQL string literals
		String select = "user='" + SpUtils.getString(aty, "username").replace("'", "''") + "'";
		// Example: username a'b with type 3 and text 12 gives user='a''b' and car_brand like
		// '%12%'.
		switch (queryType) {
		case 2:
			select += " and monitor=0";
			break;
		case 3:
			if (queryStr != null) {
				select += " and car_brand like '%" + queryStr.replace("'", "''") + "%' ";
			}
			break;
		}

		Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
		// A null projection, null arguments and null sort order ask for all columns in the
		// provider's default order.
		Cursor cursor = this.getContentResolver().query(carQueryUri, null, select, null, null);
		if (null != cursor) {
			try {
				switch (queryType) {
				case 1:
					allCarList.clear();
					// On an empty cursor moveToFirst fails and isAfterLast is already true, so the
					// loop is skipped and the list stays empty.
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						Car car = ContentValuesUtil.convertCar(cursor);
						allCarList.add(car);
						cursor.moveToNext();
					}
					break;
				case 2:
					moniterCarList.clear();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						Car car = ContentValuesUtil.convertCar(cursor);
						moniterCarList.add(car);
						cursor.moveToNext();
					}
					break;
				case 3:
					searchCarList.clear();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						Car car = ContentValuesUtil.convertCar(cursor);
						searchCarList.add(car);
						cursor.moveToNext();
					}
					break;
				}
			} catch (Exception e) {
				showList = null;
				searchCarList = new ArrayList<Car>();
				moniterCarList = new ArrayList<Car>();
				allCarList = new ArrayList<Car>();
			} finally {
				cursor.close();
				hideLoading();
				
				switch (queryType) {
				case 1:
					showList = allCarList;
					break;
				case 2:
					showList = moniterCarList;
					break;
				case 3:
					showList = searchCarList;
					break;
				default:
					showList = null;
					break;
				}
				
				adapter.setNewInstance(showList);
			}
		} else {
			hideLoading();
			// A null cursor shows a message and leaves the current list on screen.
			showMessage("无此条件下车辆!");
		}
	}

	/**
	 * Each row shows the car_brand text, the self number in parentheses and a star whose drawable
	 * depends on isMonitor().
	 */
	class SearchCarAdapter extends BaseQuickAdapter<Car, BaseViewHolder> {

		public SearchCarAdapter(List<Car> data) {
			super(R.layout.search_car_item_lanlevio, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Car item) {
			// The self number is joined with string concatenation, so a value of 7 shows "(7)".
			helper.setText(R.id.tv_carNumber, item.getCarBrand()).setText(R.id.tv_selfNum, "(" + item.getSelfNum() + ")")
					.setBackgroundResource(R.id.iv_moniter, item.isMonitor() ? R.drawable.star_interest : R.drawable.star_nointerest);
		}
	}
}
