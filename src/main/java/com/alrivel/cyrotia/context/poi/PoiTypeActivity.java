/*
 * Lets the user list, add, rename and delete point-of-interest categories kept on an HTTP JSON
 * service. loadTypes runs a GetMyMaps request in the background using the login id, key and
 * company id from shared preferences, keeps the returned array in myMaps and shows its names, so
 * list position N always refers to myMaps[N]. Add and rename go through asyncEditPoiType; delete
 * runs its own task after checking local POIs through the content provider. Each successful save
 * reloads the list. When the service's return code is not 1, each path logs in again with the
 * stored username and password, and popularLoginInfo writes the new session back to the
 * preferences.
 */
package com.alrivel.cyrotia.context.poi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrivel.cyrotia.bean.Poi;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.context.map.async.UserLoginAsync;
import com.alrivel.cyrotia.db.ContentValuesUtil;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.dto.GetMyMaps;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.dto.SaveMyMap;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.OperateType;
import com.alrivel.cyrotia.helper.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class PoiTypeActivity extends ListActivity {
	private Button mLeftBtn;
	private TextView mTitleTxt;
	private Button mRightBtn;
	/**
	 * Categories from the last successful load, in the same order as the adapter rows; an empty
	 * result sets it to a zero-length array.
	 */
	private GetMyMaps.GetMyMapsResult[] myMaps;//POI栏目
	/**
	 * Endpoint names appended to PoiUrl to build each request URL, for example PoiUrl + GETMYMAPS.
	 */
	private String SAVEMYMAP = "SaveMyMap";
	private String PoiUrl = "http://poi-server.example/POI/Json/";//POI接口
	private String GETMYMAPS = "GetMyMaps";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XRGPSApplication.getInstance().addActivity(this);
		setContentView(R.layout.poitype_list);
		//初始化标题
		mLeftBtn =(Button) findViewById(R.id.left_btn); 
		mTitleTxt = (TextView) findViewById(R.id.title_txt);
		mRightBtn = (Button) findViewById(R.id.right_btn);
		
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText("返回");
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText("兴趣点类型");
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setText("添加");
		
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PoiTypeActivity.this.finish();
			}
		});
		//添加类型
		mRightBtn.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(PoiTypeActivity.this);
				alert.setTitle("请输入类型");
				final EditText input = new EditText(PoiTypeActivity.this);
				alert.setView(input);
				alert.setPositiveButton("保存", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
					//保存兴趣点类型
						String value = input.getText().toString();
						// A mapId of 0 makes asyncEditPoiType send an Add request rather than an
						// Update.
						asyncEditPoiType(value,0);
					}
				});
				alert.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
					}
				});
				alert.show();
			}
		}));
		
		// Initial load; after this the list only reloads following a successful add, rename or
		// delete.
		loadTypes();
	}
	/*
	 * 更新poi分类
	 */
	private void asyncEditPoiType(final String value, final int mapId) {
		// The arguments passed to execute are not read here; doInBackground uses the captured
		// value and mapId and reads the session fields from preferences on each run.
		new AsyncTask<Object, Void, SaveMyMap>() {
			protected SaveMyMap doInBackground(Object... params) {
				int loginId = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE).getInt("LOGINID", 0);
				String loginKey = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getString("LOGINKEY", null);
				int companyId = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getInt("COMPANYID", 0);
				SaveMyMap saveMyMap = null;
				// A non-zero mapId sends Update for that category, and 0 sends Add with id 0. The
				// typed text goes into both name parameters.
				if(  mapId != 0 ){
					saveMyMap = HttpHelper.getInstance().doHttpRequest(PoiUrl+SAVEMYMAP,RequestParams.createSaveMyMap(loginId, loginKey, LoginType.PERSON, value, value, OperateType.Update, companyId, mapId, 20),SaveMyMap.class);
				}else{
					saveMyMap = HttpHelper.getInstance().doHttpRequest(PoiUrl+SAVEMYMAP,RequestParams.createSaveMyMap(loginId, loginKey, LoginType.PERSON, value, value, OperateType.Add, companyId, 0, 20),SaveMyMap.class);
				}
				return saveMyMap;
			}
			protected void onPostExecute(SaveMyMap result) {
				super.onPostExecute(result);
				// A null result does nothing. The list is reloaded only when both IntReturn and
				// SaveMyMapResult equal 1. Any other IntReturn is taken as an expired session and
				// triggers a re-login, without retrying the save.
				if (result != null) {
						if (1 == result.getIntReturn()) {
							if (1 == result.getSaveMyMapResult()){
								loadTypes();
							}
						} else {
							// AUTOLOGINTYPE tells popularLoginInfo how to store the reply: 1 for a
							// user, 2 for a vehicle. The default 0 stores nothing.
							int loginType = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
							new UserLoginAsync(PoiTypeActivity.this) {
	
								@Override
								protected void onPostExecute(LoginPerson result) {
									super.onPostExecute(result);
									popularLoginInfo(loginType, result);
								}
							}.execute(getLoginUser(), getLoginPassword(),
									loginType + "");
						}// reLogin ends
					}//会话失效退出登陆的过程
				}
		}.execute(value, mapId);
	}
	public void showMessage(String msg) {
		Toast.makeText(PoiTypeActivity.this, msg,Toast.LENGTH_SHORT).show();
	}
	/**
	 * Returns null when no username has been saved, because null is the default passed to
	 * getString.
	 */
	protected String getLoginUser() {
		return getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE).getString("USERNAME", null);
	}
	protected String getLoginPassword() {
		return getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getString("PASSWORD", null);
	}
	
	//异步调用 拿到结果之后  ，使用ListView展示
	private void loadTypes(){
		AsyncTask<Void, Void , GetMyMaps> task = new AsyncTask<Void, Void ,GetMyMaps>(){
			@SuppressWarnings("deprecation")
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Dialog id 1 is the only id onCreateDialog builds, and removeDialog(1) in
				// onPostExecute tears it down whatever the outcome.
				showDialog(1);
			}
			@Override
			protected GetMyMaps doInBackground(Void... params) {
				int loginId = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getInt("LOGINID", 0);
				String loginKey = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getString("LOGINKEY", null);
				int companyId = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getInt("COMPANYID", 0);
				//请求参数：登陆的信息
				return HttpHelper.getInstance().doHttpRequest(PoiUrl+GETMYMAPS,RequestParams.createGetMyMaps(loginId, loginKey, LoginType.PERSON, companyId, null, 0, "", 0),GetMyMaps.class);
				
			}
			protected void onPostExecute(GetMyMaps result) {
				super.onPostExecute(result);
				removeDialog(1);
				if (result != null){
					if (1 == result.getIntReturn()) {
						// A non-empty array fills the list. A null or empty array resets myMaps to
						// length 0 and sets an empty adapter, which keeps positions and myMaps in
						// step.
						if (result.getGetMyMapsResult() != null && result.getGetMyMapsResult().length > 0) {
							//利用集合存储Maps的名称显示
							List<String> items = new ArrayList<String>(); //存储分类名称，更新适配器
							myMaps = result.getGetMyMapsResult();//存入此时的栏目
							if (myMaps != null&& myMaps.length > 0) {
								for (GetMyMaps.GetMyMapsResult myMap : myMaps) {
									// A null name becomes an empty row rather than being skipped,
									// so the row count still equals myMaps.length.
									if(myMap.getName() != null){
									items.add(myMap.getName());
									}else{
									items.add("");
									}
								}
								//设置适配器，并且展现在Listview中
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(PoiTypeActivity.this,R.layout.poitype_listitem, items);
								setListAdapter(adapter);
							}
						}else {
							myMaps = new GetMyMaps.GetMyMapsResult[0];
							setListAdapter(new ArrayAdapter<String>(PoiTypeActivity.this,R.layout.poitype_listitem, new ArrayList<String>()));
							showMessage("暂无兴趣点分类,请先添加!");	
						}
					}else { //会话失效退出登陆的过程
						// Same re-login path as the save tasks: it uses the stored credentials and
						// the AUTOLOGINTYPE value.
						int loginType = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
						new UserLoginAsync(PoiTypeActivity.this) {

							@Override
							protected void onPostExecute(LoginPerson result) {
								super.onPostExecute(result);
								popularLoginInfo(loginType, result);
							}
						}.execute(getLoginUser(), getLoginPassword(), loginType+"");
					}
				}else{
					// A null result means doHttpRequest returned no parsed reply.
					showMessage("网络信号弱,未成功连接服务器!");	
				}
			}
		};
		task.execute();
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Returns null for any id other than 1.
		ProgressDialog progressDialog = new ProgressDialog(this);
		switch (id) {
		case 1:
			progressDialog.setMessage("正在获取兴趣点分类,请稍等...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			break;
		default:
			progressDialog = null;
			break;
		}
		return progressDialog;
	}
	private void popularLoginInfo(final int loginType,LoginPerson result) {
		if (loginType == 1) {// 用户登陆
			// A user login is stored only when the result code is 1 and a login key is present.
			// Otherwise the preferences stay untouched and the old key remains.
			if (result != null && result.getGetLoginInfoResult() == 1&& result.getInfo() != null&& result.getInfo().getLoginKey() != null) {
				SharedPreferences preferences = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("USERNAME", result.getInfo().getLogName());
				editor.putString("PASSWORD", result.getInfo().getPassword());
				editor.putInt("LOGINID", result.getInfo().getLogID());
				editor.putString("LOGINKEY", result.getInfo().getLoginKey());
				editor.putInt("LOGINTYPE", result.getInfo().getLoginType());
				editor.putInt("COMPANYID", result.getInfo().getPerson().getCompanyID());
				editor.putInt("AUTOLOGINTYPE", 1);
				editor.commit();
			}
		}else if (loginType == 2) {// 车辆登陆
			// A vehicle login needs car info. The last-GPS fields are written only when a fix is
			// present; the login id, key, SOID, plate and company are always written.
			if (result != null	&& result.getInfo() != null && result.getInfo().getCarInfo() != null) {
				SharedPreferences preferences = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				if(result.getInfo().getCarInfo().getLastGPS() != null){
					// Each raw coordinate is divided by 60*60*1000 = 3,600,000 as a float; for
					// example, 113,400,000 becomes 31.5.
					editor.putFloat("LASTLAT",(float) result.getInfo().getCarInfo().getLastGPS().getLatitude() / (float)(60 * 60 * 1000));
					editor.putFloat("LASTLON", (float)result.getInfo().getCarInfo().getLastGPS().getLongitude() / (float)(60 * 60 * 1000));
					editor.putInt("DIRECTION",result.getInfo().getCarInfo().getLastGPS().getDirection());//方向
					editor.putInt("SPEED",result.getInfo().getCarInfo().getLastGPS().getSpeed());//速度
				}
				editor.putInt("LOGINID", result.getInfo().getLogID());
				editor.putString("LOGINKEY", result.getInfo().getLoginKey());
				editor.putInt("SOID", result.getInfo().getCarInfo().getSOID());
				editor.putString("CARBRAND", result.getInfo().getLogName());//车牌号
				editor.putString("COMPANY", result.getInfo().getCarInfo().getCompany().getName());//公司
				editor.putInt("AUTOLOGINTYPE", 2);
				editor.commit();
			}
		}
	} 
	@Override
	protected void onListItemClick(ListView l, View v, final int position,
			long id) {
		super.onListItemClick(l, v, position, id);
		// Index 0 of the chosen option edits and index 1 deletes, matching the order of the items
		// array.
		String[] items = new String[] {getResources().getString(R.string.edit),getResources().getString(R.string.delete)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择操作").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0:
					/*
					 * 编辑相应的分类
					 */
					AlertDialog.Builder alert = new AlertDialog.Builder(PoiTypeActivity.this);
					alert.setTitle("请输入类型");
					final EditText input = new EditText(PoiTypeActivity.this);
					// position indexes myMaps directly, which relies on the adapter having been
					// built from that same array.
					input.setText(myMaps[position].getName());
					alert.setView(input);
					alert.setPositiveButton("保存", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
						//保存兴趣点类型
							String value = input.getText().toString();
							// Sends an Update using this category's MyMapID.
							asyncEditPoiType(value,myMaps[position].getMyMapID());
						}
					});
					alert.show();
					break;
				case 1:
					// Before deleting, every local POI stored under the current username is
					// scanned. If any has a mapId equal to this category's id, the delete is
					// refused with a message and no request is sent.
					Uri poiQueryUri = Uri.withAppendedPath(XRGPSTable.Poi.CONTENT_URI , "");
					Cursor cursor = getContentResolver().query(poiQueryUri, null, "user=?",new String[]{getLoginUser()}, null);
					boolean hasPoi = false;
					if (cursor!= null) {
						try {
							if (cursor.moveToFirst()) {
								do {
									Poi poi = ContentValuesUtil.convertPoi(cursor);
									if (myMaps[position].getMyMapID() == poi.getMapId()){
										hasPoi = true;
										break;
									}
								} while (cursor.moveToNext());
							}
						} finally {
							// The finally block closes the cursor even if convertPoi throws
							// partway through the scan.
							cursor.close();
						}
					}
					// 分类下仍有兴趣点时不删除
					if (hasPoi) {
						showMessage("该分类下存在兴趣点，请先删除兴趣点后操作!");
						break;
					}
					// Unlike asyncEditPoiType, this task reads the name and id from params[0] and
					// params[1], which are supplied by execute below. It sends Delete with the
					// name in both name fields and then follows the same reload and re-login
					// rules.
					new AsyncTask<Object, Void, SaveMyMap>() {
						protected SaveMyMap doInBackground(Object... params) {
							int loginId = getSharedPreferences(getPackageName(), Activity.MODE_PRIVATE).getInt("LOGINID", 0);
							String loginKey = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getString("LOGINKEY", null);
							int companyId = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getInt("COMPANYID", 0);
							SaveMyMap saveMyMap = HttpHelper.getInstance().doHttpRequest(PoiUrl+SAVEMYMAP,RequestParams.createSaveMyMap(loginId, loginKey, LoginType.PERSON, (String)params[0], (String)params[0], OperateType.Delete, companyId, (Integer)params[1], 20),SaveMyMap.class);
							return saveMyMap;
						}
						
						protected void onPostExecute(SaveMyMap result) {
							super.onPostExecute(result);
							if (result != null) {
									if (1 == result.getIntReturn()) {
										if (1 == result.getSaveMyMapResult()){
											loadTypes();
										}
									} else {
										int loginType = getSharedPreferences(getPackageName(),Activity.MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
										new UserLoginAsync(PoiTypeActivity.this) {
				
											@Override
											protected void onPostExecute(LoginPerson result) {
												super.onPostExecute(result);
												popularLoginInfo(loginType, result);
											}
										}.execute(getLoginUser(), getLoginPassword(),
												loginType + "");
									}// reLogin ends
								}//会话失效退出登陆的过程
							}
					}.execute(myMaps[position].getName(),myMaps[position].getMyMapID());
					break;
				default:break;
				}
			}
		});
		builder.show();
	}
}
