/*
 * Collects car search criteria and hands them back to CarResultActivity as an activity result. The
 * search button returns RESULT_OK with only the filled-in fields, and the back button returns
 * RESULT_FIRST_USER with none. The car number field suggests car_brand values from the car content
 * provider, limited to the logged-in user. Its dropdown threshold is set to 1 while typing and
 * back to 100 afterwards, to open or suppress suggestions. The department picker is rebuilt on
 * each tap from the user's stored cars, deduplicated, with a trailing entry that clears the
 * choice.
 */
package com.alrivel.cyrotia.context.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.db.ContentValuesUtil;
import com.alrivel.cyrotia.db.XRGPSTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: CarSearchActivity
 * @Description: 车辆查找
 * 
 */

public class CarSearchActivity extends BaseActivity {

	/**
	 * 车辆编号edit 、 车辆VIN edit、公司 edit、部门TextView、左侧回退Button
	 * 、页面Title、右侧查询button
	 */
	private AutoCompleteTextView mCarNoEdt;
	private EditText mAutoNoEdt;
	private EditText mCompanyEdt;
	private TextView mDepartEdt;
	private Button mLeftBtn;
	private TextView mTitleTxt;
	private Button mRightBtn;
	private RelativeLayout mDepartLayout;
	private SimpleCursorAdapter mCarBrandAdapter;
	
	private static final int MSG_UPDATE = 1;
	/** 部门信息 **/
	private String[] mDept = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreated(R.layout.device_search);
		XRGPSApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the adapter's current suggestion cursor before the activity
		// goes away.
		if (mCarBrandAdapter != null) {
			mCarBrandAdapter.changeCursor(null);
		}
		super.onDestroy();
	}

	@Override
	public void populateUI() {
		mLeftBtn = (Button) findViewById(R.id.left_btn);
		mTitleTxt = (TextView) findViewById(R.id.title_txt);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mCarNoEdt = (AutoCompleteTextView) findViewById(R.id.car_id_edt);
		mAutoNoEdt = (EditText) findViewById(R.id.auto_id_edt);
		mCompanyEdt = (EditText) findViewById(R.id.company_edt);
		mDepartEdt = (TextView) findViewById(R.id.depart_edt);
		mDepartLayout = (RelativeLayout) findViewById(R.id.depart_layout);
	}

	@Override
	public void bindUI() {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText("返回");
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText("车辆查找");
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText("查找");

		// Starts with no cursor; the filter query provider set in bindListener supplies one per
		// query, so bindUI must run before bindListener.
		mCarBrandAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_dropdown_item_1line, null, from, to);
		mCarNoEdt.setAdapter(mCarBrandAdapter);
	}

	@Override
	public void bindListener() {
		/** mCarNoEdt的ItemClickListener监听 **/
		mCarNoEdt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				// Rows come from the provider query, so the car_brand column must be present.
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);
				String carBrand = cursor.getString(cursor.getColumnIndexOrThrow("car_brand"));
				mCarNoEdt.setText(carBrand);
				// setText above fires onTextChanged, which lowers the threshold to 1; raising it
				// to 100 afterwards keeps the dropdown from reopening for the chosen text, since
				// any text under 100 characters is then too short to filter.
				mCarNoEdt.setThreshold(100);
			}
		});
		
		mCarBrandAdapter
				.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
					/**
					 * @Title:convertToString
					 * @Description: ListView的选中的每个Item的内容
					 */
					@Override
					public String convertToString(Cursor cursor) {
						// Decides the text written into the field when a suggestion is picked.
						final int columnIndex = cursor.getColumnIndexOrThrow("car_brand");
						final String str = cursor.getString(columnIndex);
						return str;
					}
				});
		
		mCarBrandAdapter.setFilterQueryProvider(new FilterQueryProvider() {	
			@Override
			public Cursor runQuery(CharSequence constraint) {
				StringBuffer query = new StringBuffer("user=? and car_brand like ?");
				String pattern;
				// The typed text is wrapped for a substring match, e.g. "A1" becomes "%A1%"; a
				// null constraint binds an empty pattern instead of a wildcard.
				if (constraint != null) {
					pattern = "%" + constraint.toString() + "%";
				} else {
					pattern = "";
				}
				// String.valueOf turns a null login user into the text "null", which is then bound
				// as the user argument.
				return getContentResolver().query(XRGPSTable.Car.CONTENT_URI, null,query.toString(), new String[] { String.valueOf(getLoginUser()), pattern },null);
			}
		});
		/**
		 * @Title: addTextChangedListener
		 * @Description: EditText的TextChanged监听事件
		 */
		mCarNoEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mCarNoEdt.setThreshold(1);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(s)){
					// Each non-empty edit posts another preRun without cancelling earlier ones, so
					// the threshold returns to 100 two seconds after the earliest still-pending
					// edit; clearing the field posts nothing.
					handler.postDelayed(preRun, 2000);
				}
			}
		});
		
		/**
		 * @Title: mDepartLayout的OnClick事件
		 * @Description:
		 */
		mDepartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is rebuilt only for a logged-in user; otherwise the previous mDept, if
				// any, is shown again.
				if(getLoginUser()!=null){
					List<Car> cars = findCar(getLoginUser());
					String[] items = null;

					if(cars!=null){
						// One slot per car plus one for the trailing "无" entry.
						items = new String[cars.size()+1];
						for (int i = 0; i < cars.size(); i++) {
							Car c = cars.get(i);
							items[i]= c.getDeptName();
						}
						items[cars.size()] = "无";
					}else{
						items = new String[]{"无"};
					} 			
					
					ArrayList<String> deptList = new ArrayList<String>();             
					// 去掉重复的组名
					   
					if (items!= null) {
					    // Keeps the first occurrence of each name compared after trimming and
					    // drops nulls, e.g. "Ops", " Ops", null, "Sales", "无" becomes "Ops",
					    // "Sales", "无".
					    for (int i = 0; i < items.length; i++) {
					     
					     boolean flag = true;
					     if (deptList != null) {
					      for (int j = 0; j < deptList.size(); j++) {
					          if (deptList.get(j) != null && items[i] != null && deptList.get(j).toString().trim().equals(items[i].trim())) {
					           flag = false;
					           break;
					          }
					      }
					     }
					     if (flag && items[i] != null) {
					      deptList.add(items[i]);
					     }
					    }
					}
					     
					mDept = new String[deptList.size()];
					for (int i = 0; i < deptList.size(); i++) {
					    if (deptList.get(i) != null) {
					        mDept[i] = deptList.get(i);
					    }
					}
				}
				if(mDept != null && mDept.length >0 ){
					AlertDialog.Builder builder = new AlertDialog.Builder(CarSearchActivity.this);
					builder.setTitle("选择部门")
							.setItems(mDept, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// Picking the last entry, normally the appended "无", empties
									// the field and its hint, which also keeps dept out of the
									// search bundle.
									if (which == (mDept.length - 1)) {
										mDepartEdt.setText("");
										mDepartEdt.setHint("");
									} else {
										mDepartEdt.setText(mDept[which]);
									}
								}
							});
					builder.create().show();
				}

			}
		});

		/**
		 * @Title: mLeftBtn的OnClick事件
		 * @Description: 点击"返回回退到CarResultActivity页面"
		 */
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarSearchActivity.this,	CarResultActivity.class);
				// Returns RESULT_FIRST_USER with no extras, distinct from the RESULT_OK that a
				// search returns.
				setResult(RESULT_FIRST_USER, intent);
				finish();
			}
		});

		/**
		 * @Title: mRightBtn的OnClick事件
		 * @Description: 点击"查询携带查询条件回退到CarResultActivity页面"
		 */
		mRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Only non-empty fields are added, e.g. typing just A123 as the car number yields
				// a bundle holding carBrand=A123 alone.
				if (!TextUtils.isEmpty(mCarNoEdt.getText().toString())) {
					bundle.putString("carBrand", mCarNoEdt.getText().toString());
				}
				if (!TextUtils.isEmpty(mCompanyEdt.getText().toString())) {
					bundle.putString("company", mCompanyEdt.getText().toString());
				}
				if (!TextUtils.isEmpty(mAutoNoEdt.getText().toString())) {
					bundle.putString("carVIN", mAutoNoEdt.getText().toString());
				}
				if (!TextUtils.isEmpty(mDepartEdt.getText().toString())) {
					bundle.putString("dept", mDepartEdt.getText().toString());
				}
				Intent intent = new Intent(CarSearchActivity.this,CarResultActivity.class);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	/**
	 * Created with the activity, so the threshold change triggered by preRun reaches the view on
	 * the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == MSG_UPDATE){
				mCarNoEdt.setThreshold(100);
			}
		}

	};
	private Runnable preRun = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = MSG_UPDATE ;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Binds the car_brand column to the single text view of the dropdown row layout.
	 */
	static final String[] from = { "car_brand" };
	static final int[] to = { android.R.id.text1 };
	
	/**
	 * @Title: findCar
	 * @Description: 通过登录者的账号查询Car信息
	 * @param: @param userAccount
	 * @param: @return
	 * @return: List<Car>
	 */
	private List<Car> findCar(String userAccount) {
		// Returns every stored car of the given account converted by ContentValuesUtil, or an
		// empty list when the query gives no cursor or no rows; a returned cursor is closed in the
		// finally block.
		Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
		Cursor cursor = getContentResolver().query(carQueryUri, null, "user=?", new String[] { userAccount }, null);
		List<Car> list = new ArrayList<Car>();
		if (null != cursor) {
			try {
				if (cursor.moveToFirst()) {
					do {
						Car car = ContentValuesUtil.convertCar(cursor);
						list.add(car);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}
		return list;
	}
}
