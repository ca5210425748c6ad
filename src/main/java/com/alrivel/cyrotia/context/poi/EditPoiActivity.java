/*
 * Lets a logged-in user add a POI or edit an existing one and file it under one of their maps. The
 * Poi arrives in the intent extras. populateUI looks up the views that bindUI and bindListener
 * then use, and onResume reloads the user's map list from a web service into the spinner. The
 * right button's label, set from whether the Poi has an id, chooses between inserting and updating
 * a row through the content resolver. When the map request returns a non-success code, the stored
 * credentials are used to log in again, and the new session is saved to shared preferences.
 */
package com.alrivel.cyrotia.context.poi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrivel.cyrotia.bean.Poi;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.context.map.async.UserLoginAsync;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.dto.GetMyMaps;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;

public class EditPoiActivity extends BaseActivity {
	private Button mLeftBtn;
	private TextView mTitleTxt;
	private Button mRightBtn;
	private Spinner mIconSpinner;
	private EditText mPoiNameTxt;
	private EditText mPoiNoticeTxt;
	private Button mAddBtn;
	private ArrayAdapter<String> adapter;
	private Poi mPoi;
	/**
	 * Holds the maps from the last successful GetMyMaps call. Entries with a null name are skipped
	 * both when the spinner is filled and in getSelectedMap, so spinner positions line up with the
	 * named entries only.
	 */
	private GetMyMaps.GetMyMapsResult[] myMaps;
	
	private String PoiUrl = "http://poi-service.example/POI/Json/";
	/**
	 * Appended to PoiUrl in loadTypes to form the request address.
	 */
	private String GETMYMAPS = "GetMyMaps";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreated(R.layout.poi_edit);
		XRGPSApplication.getInstance().addActivity(this);
	}

	@Override
	public void bindUI() {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText("返回");
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText(getResources().getString(R.string.poi));
		mRightBtn.setVisibility(View.VISIBLE);
		mIconSpinner.setSelection(0);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mPoi = (Poi) extras.getSerializable("poi");

			if (mPoi != null) {
				String name = mPoi.getName();
				if (name != null) {
					mPoiNameTxt.setText(name);
				}
				String notice = mPoi.getNotice();
				if (notice != null) {
					mPoiNoticeTxt.setText(notice);
				}
				if (mPoi.getId() != null) {
					mRightBtn.setText(getResources().getString(R.string.edit));
				} else {
					mRightBtn.setText(getResources().getString(R.string.add));
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map list is refetched each time the activity comes back to the foreground, so the
		// spinner is refilled after returning from PoiTypeActivity, which the add button opens.
		loadTypes();
	}

	@Override
	public void populateUI() {
		mLeftBtn = (Button) findViewById(R.id.left_btn);
		mTitleTxt = (TextView) findViewById(R.id.title_txt);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		mIconSpinner = (Spinner) findViewById(R.id.spinner);
		mPoiNameTxt = (EditText) findViewById(R.id.poi_name_edt);
		mPoiNoticeTxt = (EditText) findViewById(R.id.poi_notice_edt);
		mAddBtn = (Button) findViewById(R.id.add_btn);
	}

	@Override
	public void bindListener() {
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(PoiTypeActivity.class);
			}
		});
		// A save needs a non-empty name and a logged-in user. The handler then compares the button
		// label with the add and edit strings; a label matching neither does nothing.
		mRightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(mPoiNameTxt.getText().toString())) {
					String user = getLoginUser();
					if (user != null) {
						if (mRightBtn.getText().equals(getResources().getString(R.string.add))) {
							// With no adapter yet, because maps have not loaded, the add is
							// skipped without a message.
							if (mIconSpinner.getAdapter() != null) {
								
								int map_id = getSelectedMap().getMyMapID();
								
								// New entries get a fixed icon value "11" and a remote POI id of
								// 0. The coordinates come from mPoi, so a Poi must have been
								// passed in the intent.
								long poiid = storePoi(user, mPoiNameTxt.getText().toString(), mPoi.getLat(),
										mPoi.getLng(), true, mPoiNoticeTxt.getText().toString(),
										"11",
										0, getSelectedMap().getName(), map_id);
								// storePoi yields the row id parsed from the inserted Uri. A
								// positive id counts as success, and the Poi takes that id before
								// the activity closes.
								if (poiid > 0) {
									mPoi.setId(poiid);
									mRightBtn.setText(getResources().getString(R.string.edit));
									showMessage(getResources().getString(R.string.add_success));
									finish();
								} else {
									showMessage(getResources().getString(R.string.add_failed));
								}

							}
						} else if (mRightBtn.getText().toString().equals(getResources().getString(R.string.edit))) {
							if (mIconSpinner.getAdapter() != null
									&& getSelectedMap().getName() != null) {
								
								int map_id = getSelectedMap().getMyMapID();
								
								// For updates, the icon column gets the Poi's POIID as text and
								// the POIID column keeps its value. update returns the number of
								// rows changed, so any count above zero is success.
								long poi_id = updatePoi(mPoi.getId(), user, mPoiNameTxt.getText().toString(),
										mPoi.getLat(), mPoi.getLng(), true, mPoiNoticeTxt.getText().toString(),
										mPoi.getPOIID()+"", mPoi.getPOIID(), getSelectedMap().getName(), map_id);
								if (poi_id > 0) {
									// The soft keyboard is hidden from the focused view, if there
									// is one, before the activity closes.
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									View view = getCurrentFocus();
									if (view != null) {
										imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
									}
									// 修改成功则返回POI列表界面
									showMessage(getResources().getString(R.string.edit_success));

									// RESULT_OK tells the calling screen the edit succeeded.
									// PoiListActivity is only named in the result intent and is
									// not started here.
									Intent intent = new Intent(EditPoiActivity.this, PoiListActivity.class);
									setResult(Activity.RESULT_OK, intent);
									finish();
								} else {
									// 修改失败则提示修改失败并继续留在当前界面
									showMessage(getResources().getString(R.string.edit_failed));
								}
							}
						}
					} else {
						// 未登录时提示先登录
						showMessage("请先登录后添加!");
					}
				} else {
					// 名称为空 则提示
					showMessage("名称不能为空!");
				}
			}
		});
	}

	/**
	 * Turns the spinner position back into a myMaps entry by counting only entries with a name,
	 * matching how the adapter was filled. Example: with names [A, null, B] and position 1, A
	 * moves pos from 1 to 0, the null entry is skipped without a decrement, and B is returned.
	 * Returns null when the position is past the last named entry.
	 */
	private GetMyMaps.GetMyMapsResult getSelectedMap() {
		int pos = mIconSpinner.getSelectedItemPosition();
		for (GetMyMaps.GetMyMapsResult ur : myMaps) {
			if (ur.getName() != null && pos-- == 0)
				return ur;
		}
		return null;
	}

	/**
	 * 添加POI
	 * 
	 * @return Long id
	 */
	private long storePoi(String user, String name, double lat, double lng, boolean share, String notice, String icon, int poiId, String mapName, int mapID) {
		Uri u = Uri.withAppendedPath(XRGPSTable.Poi.CONTENT_URI, "");

		ContentValues values = poiContentValues(user, name, lat, lng, share, notice, icon, poiId, mapName, mapID);

		Uri inserted = getContentResolver().insert(u, values);
		// The Uri that insert returns must end in a numeric id, which becomes the result.
		long id = Long.parseLong(inserted.getLastPathSegment());

		return id;
	}

	/**
	 * 更新POI
	 * 
	 * @return 更新的行数
	 */
	private long updatePoi(long id, String user, String name, double lat, double lng, boolean share, String notice,
			Object agr, int poiId, String mapName, int mapID) {

		// The row id is added as a path segment. No selection is passed, so which row changes
		// depends on the Uri alone.
		Uri u = Uri.withAppendedPath(XRGPSTable.Poi.CONTENT_URI, "/" + id);

		// The caller passes agr as a String built from POIID, so the cast to String holds.
		ContentValues values = poiContentValues(user, name, lat, lng, share, notice, (String) agr, poiId, mapName, mapID);

		long mDatabaseCount = getContentResolver().update(u, values, null, null);

		return mDatabaseCount;
	}

	/**
	 * ContentValues数据
	 * 
	 * @return ContentValues
	 */
	private ContentValues poiContentValues(String user, String name, double lat, double lng, boolean share,
			String notice, String icon, int poiId, String mapName, int mapID) {
		// Builds the row used by both insert and update, so both write the same ten columns; share
		// is stored as integer 1 or 0.
		ContentValues values = new ContentValues();
		values.put("user", user);
		values.put("name", name);
		values.put("lat", lat);
		values.put("lng", lng);
		values.put("share", share ? 1 : 0);
		values.put("notice", notice);
		values.put("icon", icon);
		values.put("POIID", poiId);
		values.put("mapname", mapName);
		values.put("mapid", mapID);

		return values;
	}

	private void loadTypes() {
		// Fetches the user's maps on a background thread and applies the result on the UI thread,
		// with dialog 1 shown before and removed after. A return code of 1 fills the spinner, and
		// any other code starts a re-login. A null result is reported as a weak network signal.
		new AsyncTask<Void, Void, GetMyMaps>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showDialog(1);
			}

			@Override
			protected GetMyMaps doInBackground(Void... params) {
				// Session values come from preferences named after the package, defaulting to 0 or
				// null when nothing is stored; popularLoginInfo writes these same keys.
				int nUserID = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
				String sUseKey = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY",
						null);
				int ncompanyid = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("COMPANYID", 0);

				String url = PoiUrl + GETMYMAPS;

				HttpHelper helper = HttpHelper.getInstance();

				// The response is parsed into GetMyMaps; onPostExecute takes a null return as a
				// failed connection.
				return helper.doHttpRequest(url,
						RequestParams.createGetMyMaps(nUserID, sUseKey, LoginType.PERSON, ncompanyid, null, 0, "", 0),
						GetMyMaps.class);

			}

			@Override
			protected void onPostExecute(GetMyMaps result) {
				super.onPostExecute(result);

				removeDialog(1);

				if (result != null) {
					// 成功
					if (1 == result.getIntReturn()) {

						if (result.getGetMyMapsResult() != null && result.getGetMyMapsResult().length > 0) {
							myMaps = result.getGetMyMapsResult();

							if (myMaps != null && myMaps.length > 0) {
								// Only maps with a non-null name become spinner items, and
								// getSelectedMap relies on this order when it maps a position
								// back.
								adapter = new ArrayAdapter<String>(EditPoiActivity.this,
										android.R.layout.simple_spinner_item);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

								for (GetMyMaps.GetMyMapsResult ur : myMaps) {
									if (ur.getName() != null)
										adapter.add(ur.getName());
								}
								mIconSpinner.setAdapter(adapter);
							}

							// Preselects the item whose text equals the Poi's map name. The loop
							// does not stop at a match, so when several items match, the last one
							// stays selected.
							String user = mPoi.getMapName();

							if (user != null && mIconSpinner != null) {
								for (int i = 0; i < mIconSpinner.getCount(); i++) {
									if (user.equals(mIconSpinner.getItemAtPosition(i))) {
										mIconSpinner.setSelection(i);
									}
								}
							}
						} else {
							// 暂无兴趣点分类
							showMessage("暂无兴趣点分类,请先添加!");
						}

					}
					// 会话过期或者是不存在
					else {

						// The stored auto-login type sets both the kind of re-login and how
						// popularLoginInfo saves its result.
						int nLoginType = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(
								"AUTOLOGINTYPE", 0);

						// Logs in again with the saved user and password and writes the result
						// back to preferences. The map list is not refetched here; the next
						// onResume reloads it.
						new UserLoginAsync(EditPoiActivity.this) {
							@Override
							protected void onPostExecute(LoginPerson result) {
								super.onPostExecute(result);
								popularLoginInfo(nLoginType, result);
							}
						}.execute(getLoginUser(), getLoginPassword(), nLoginType + "");
					}
				} else {
					// 网络信号弱
					showMessage("网络信号弱,未成功连接服务器!");
				}
			}

		}.execute();
	}

	/**
	 * Saves a login result under the given login type. Type 1 stores person account fields, and
	 * only when the result code is 1 and a login key is present. Type 2 stores car fields when car
	 * info is present. Any other type, or a result that fails these checks, writes nothing. Each
	 * branch also records its type under AUTOLOGINTYPE for the next re-login.
	 */
	private void popularLoginInfo(int nLoginType, LoginPerson result) {

		if (nLoginType == 1) {
			if (result != null && result.getGetLoginInfoResult() == 1 && result.getInfo() != null
					&& result.getInfo().getLoginKey() != null) {

				SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("USERNAME", result.getInfo().getLogName());
				editor.putString("PASSWORD", result.getInfo().getPassword());
				editor.putInt("LOGINID", result.getInfo().getLogID());
				editor.putString("LOGINKEY", result.getInfo().getLoginKey());
				editor.putInt("LOGINTYPE", result.getInfo().getLoginType());
				editor.putInt("COMPANYID", result.getInfo().getPerson().getCompanyID());
				editor.putInt("AUTOLOGINTYPE", 1);
				// commit writes the preferences synchronously on the calling thread, which here is
				// the UI thread.
				editor.commit();

			}
		} else if (nLoginType == 2) {
			if (result != null && result.getInfo() != null && result.getInfo().getCarInfo() != null) {

				SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				
				LoginPerson.Info.CarInfo.LastGPS lastgps = result.getInfo().getCarInfo().getLastGPS();
				
				if (lastgps != null) {
					// The raw latitude and longitude are each divided by 3600000 before being
					// stored as floats. For example, a raw value of 140400000 is stored as 39.0.
					editor.putFloat("LASTLAT", (float) result.getInfo().getCarInfo().getLastGPS().getLatitude() / 3600000f);
					editor.putFloat("LASTLON", (float) result.getInfo().getCarInfo().getLastGPS().getLongitude() / 3600000f);
				}
				
				editor.putInt("LOGINID", result.getInfo().getLogID());
				editor.putString("LOGINKEY", result.getInfo().getLoginKey());
				editor.putInt("SOID", result.getInfo().getCarInfo().getSOID());
				editor.putString("CARBRAND", result.getInfo().getLogName());
				editor.putString("COMPANY", result.getInfo().getCarInfo().getCompany().getName());
				// Direction and speed are written only when a last GPS fix exists; otherwise any
				// values stored earlier remain.
				if (lastgps != null) {
					editor.putInt("DIRECTION", result.getInfo().getCarInfo().getLastGPS().getDirection());
					editor.putInt("SPEED", result.getInfo().getCarInfo().getLastGPS().getSpeed());
				}
				editor.putInt("AUTOLOGINTYPE", 2);
				editor.commit();
			}
		}
	}

}
