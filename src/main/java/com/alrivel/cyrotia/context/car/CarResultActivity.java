/*
 * Builds a content provider query from a Bundle of criteria, always limited to the login user, and
 * shows the matches as text rows while keeping the Car objects in the same order for clicks. The
 * first load passes no criteria. A plate search and the result of CarSearchActivity rebuild the
 * list through the same path.
 */
package com.alrivel.cyrotia.context.car;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.db.ContentValuesUtil;
import com.alrivel.cyrotia.db.XRGPSTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The car list tab: the logged-in user's cars as stored in the provider, narrowed by the criteria
 * CarSearchActivity hands back (plate, company, VIN, department) or by a plate alone. A row opens
 * the car on the map tab.
 */
public class CarResultActivity extends BaseActivity {

	private static final int REQUEST_SEARCH = 1;
	private ListView mListView;
	private final List<Car> mCars = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreated(R.layout.car_result);
		XRGPSApplication.getInstance().addActivity(this);
		// showCars needs mListView, which populateUI sets; the empty Bundle means the user filter
		// alone.
		showCars(new Bundle());
	}

	@Override
	public void populateUI() {
		mListView = (ListView) findViewById(R.id.car_result_list);
	}

	@Override
	public void bindUI() {
	}

	@Override
	public void bindListener() {
		mListView.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(this, CarIndexTabActivity.class);
			intent.putExtra("TabName", "amap");
			// position indexes mCars, which showCars fills in the same order as the adapter rows.
			intent.putExtra("car", mCars.get(position));
			startActivity(intent);
		});
	}

	/** Shows the cars whose plate contains carBrand. */
	public void getCarSearchResult(String carBrand) {
		Bundle criteria = new Bundle();
		criteria.putString("carBrand", carBrand);
		showCars(criteria);
	}

	public void startCarSearch() {
		startActivityForResult(new Intent(this, CarSearchActivity.class), REQUEST_SEARCH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK) {
			// A cancelled result leaves the list unchanged; a result without extras shows the list
			// with no filter.
			showCars(data.getExtras() != null ? data.getExtras() : new Bundle());
		}
	}

	private void showCars(Bundle criteria) {
		// For criteria {company: "Acme", dept: ""} the clause becomes user=? plus a like ? on the
		// company column, with args [user, "%Acme%"]; the empty dept is skipped. Values travel as
		// arguments, but a % or _ typed into them still acts as a wildcard.
		StringBuilder where = new StringBuilder("user=?");
		List<String> args = new ArrayList<>();
		args.add(String.valueOf(getLoginUser()));
		String[][] fields = { { "carBrand", XRGPSTable.Car.CARBRAND }, { "company", XRGPSTable.Car.COMPANYNAME },
				{ "carVIN", XRGPSTable.Car.CARVIN }, { "dept", XRGPSTable.Car.DEPTNAME } };
		for (String[] f : fields) {
			String value = criteria.getString(f[0]);
			if (!TextUtils.isEmpty(value)) {
				where.append(" and ").append(f[1]).append(" like ?");
				args.add("%" + value + "%");
			}
		}
		// Cleared first so a reload replaces the old cars instead of adding to them.
		mCars.clear();
		List<String> rows = new ArrayList<>();
		try (Cursor cursor = getContentResolver().query(XRGPSTable.Car.CONTENT_URI, null, where.toString(),
				args.toArray(new String[0]), null)) {
			// A null cursor gives an empty list; try-with-resources closes a non-null one either
			// way.
			while (cursor != null && cursor.moveToNext()) {
				Car car = ContentValuesUtil.convertCar(cursor);
				mCars.add(car);
				rows.add(car.getCarBrand() + (car.getLocation() != null ? "  " + car.getLocation() : ""));
			}
		}
		mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
	}
}
