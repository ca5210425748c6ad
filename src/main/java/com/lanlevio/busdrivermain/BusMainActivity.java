package com.lanlevio.busdrivermain;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apl.compact.app.TabChildActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.Car;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.lanlevio.db.XRGPSTable.CarColumns;
import com.lanlevio.util.UpdateCar;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cars tab (tab 0 of TabMainActivity): loads the logged-in user's cars, keeps the car table of
 * XRGPSProvider current for the other screens (the user's rows replaced by the answer, then the
 * latest positions through UpdateCar), lists the table's rows and hands a chosen car to the map
 * tab (row) or the history tab (its "轨迹").
 */
public class BusMainActivity extends TabChildActivity {
	private SwipeRefreshLayout srl;
	private RecyclerView recyclerView;
	private CarAdapter carAdapter;
	/** The listed cars by SOID, for the GPS answers. */
	private SparseArray<Car> allCar = new SparseArray<Car>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_main_lanlevio);
		((TextView) findViewById(R.id.bar_name)).setText("车辆");
		findviews();
		bindListener();
		// What the table already holds is shown until the answer arrives.
		findCarList();
		getCars();
	}

	private void findviews() {
		srl = (SwipeRefreshLayout) findViewById(R.id.srl);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		carAdapter = new CarAdapter(new ArrayList<Car>());
		carAdapter.addChildClickViewIds(R.id.tv_history);
		carAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
		recyclerView.setAdapter(carAdapter);
	}

	private void bindListener() {
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getCars();
			}
		});
		carAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				moveToOtherTab(1, carAdapter.getItem(position));
			}
		});
		carAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				moveToOtherTab(2, carAdapter.getItem(position));
			}
		});
	}

	/**
	 * The map tab has a marker only for a car in service (state not 0 or 2) with a location, so
	 * only such a car is handed over.
	 */
	private void moveToOtherTab(int tabID, Car car) {
		if (car.getServiceState() == 0 || car.getServiceState() == 2) {
			showMessage("欠费停机车辆不提供监控和轨迹服务");
		} else if (TextUtils.isEmpty(car.getLocation())) {
			showMessage("该车辆没有GPS数据");
		} else {
			((TabMainActivity) getParent()).moveToOtherTab(tabID, car);
		}
	}

	/** 获取车辆列表 */
	private void getCars() {
		XRCarsUtil.getCars(this, new XRCarsUtil.GetCarsCallBack() {
			@Override
			public void onAfter() {
				srl.setRefreshing(false);
			}

			@Override
			public void onSuccess(ArrayList<CyroTiaLoginResult.CarInfo> cars) {
				saveCars(cars);
				findCarList();
				getLastLatLng();
			}
		});
	}

	/** Replaces the user's rows of the car table with the answer's cars. */
	private void saveCars(ArrayList<CyroTiaLoginResult.CarInfo> cars) {
		String user = SpUtils.getString(aty, "username");
		getContentResolver().delete(XRGPSTable.Car.CONTENT_URI, CarColumns.USER + "=?", new String[] { user });
		if (cars == null)
			return;
		ContentValues[] rows = new ContentValues[cars.size()];
		for (int i = 0; i < cars.size(); i++) {
			CyroTiaLoginResult.CarInfo car = cars.get(i);
			ContentValues values = new ContentValues();
			values.put(CarColumns.USER, user);
			values.put(CarColumns.CARID, car.getCarID());
			values.put(CarColumns.CARBRAND, car.getCarBrand());
			values.put(CarColumns.CARVIN, car.getCarVIN());
			values.put(CarColumns.SOID, car.getSOID());
			values.put(CarColumns.SERVICEDATE, car.getServiceDate());
			values.put(CarColumns.CARTYPENAME, car.getCarTypeName());
			values.put(CarColumns.CARTYPE, car.getCarType());
			// The table reads 0 or less as monitored.
			values.put(CarColumns.MONITOR, car.isMonitor() ? 0 : 1);
			values.put(CarColumns.COMPANYID, car.getCompanyID());
			values.put(CarColumns.COMPANYNAME, car.getCompany() == null ? null : car.getCompany().getName());
			values.put(CarColumns.DEPTNAME, car.getDept() == null ? null : car.getDept().getName());
			values.put(CarColumns.LOCATION, car.getLastLoaction());
			values.put(CarColumns.REMARK, car.getRemark());
			values.put(CarColumns.SELFNUM, car.getSelfNum());
			values.put(CarColumns.DRIVER_NAME, car.getDriverName());
			values.put(CarColumns.DRIVER_MOBILE, car.getDriverMobile());
			values.put(CarColumns.CAR_PHOTO, car.getCarPhoto());
			values.put(CarColumns.CAR_WEIGHT, String.valueOf(car.getCarWeight()));
			values.put(CarColumns.MODEL, car.getModel());
			values.put(CarColumns.OilBOX, car.getOilBox());
			values.put(CarColumns.SERVICESTATE, car.getServiceState());
			rows[i] = values;
		}
		getContentResolver().bulkInsert(XRGPSTable.Car.CONTENT_URI, rows);
	}

	/** Lists the user's rows of the car table. */
	private void findCarList() {
		List<Car> list = new ArrayList<Car>();
		allCar.clear();
		Cursor cursor = getContentResolver().query(XRGPSTable.Car.CONTENT_URI, null, CarColumns.USER + "=?",
				new String[] { SpUtils.getString(aty, "username") }, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Car car = ContentValuesUtil.convertCar(cursor);
					list.add(car);
					allCar.put(car.getSoID(), car);
				}
			} finally {
				cursor.close();
			}
		}
		carAdapter.setList(list);
	}

	/** 获取所有车辆位置: each position into its row (UpdateCar), then the list again. */
	private void getLastLatLng() {
		ArrayList<Integer> soids = new ArrayList<Integer>();
		for (int i = 0; i < allCar.size(); i++)
			soids.add(allCar.keyAt(i));
		if (soids.isEmpty())
			return;
		XRCarsUtil.getLastGPS(this, soids, new XRCarsUtil.GetLastGPSCallBack() {
			@Override
			public void onSuccess(ArrayList<LastGPS> gps) {
				for (LastGPS lastGPS : gps) {
					Car car = allCar.get(lastGPS.SOID);
					if (car != null && lastGPS.longitude != 0 && lastGPS.latitude != 0) {
						new UpdateCar() {
							protected void onPostExecute(Void result) {
								findCarList();
							}
						}.execute(car.getId(), aty, car.getLocation(), lastGPS);
					}
				}
			}
		});
	}

	/** One plain row a car: brand, self number, location and the track link. */
	class CarAdapter extends BaseQuickAdapter<Car, BaseViewHolder> {

		public CarAdapter(List<Car> data) {
			super(R.layout.bus_car_item_lanlevio, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Car item) {
			helper.setText(R.id.tv_carNumber, item.getCarBrand()).setText(R.id.tv_selfNum, item.getSelfNum())
					.setText(R.id.tv_location, item.getLocation());
		}
	}
}
