/*
 * Bound service whose remote interface refreshes one user's locally stored cars and points of
 * interest from a web API through the app's content provider. The car call deletes the user's car
 * rows at once on the calling thread. A worker thread then fetches the car list and inserts one
 * row per car. It reports progress to callers through the INIT_CAR flag and the INIT_CAR_STATUS
 * text in the package's shared preferences. The point-of-interest call starts an async task from a
 * worker thread; when the task finishes it removes the user's stored points and inserts the
 * fetched ones. Both calls return before any network work ends.
 */
package com.alrivel.cyrotia.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alrivel.cyrotia.context.map.async.GetInterestPointsAsync;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.dto.GetInterestPoints;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.dto.UserCars;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;
import com.alrivel.cyrotia.helper.TimeUtil;

public class UserCarsService extends Service {
	
	private static final String TAG = "Service";
	/**
	 * Built in onCreate and handed out by onBind, so every bound client talks to this one stub.
	 */
	private IAsyncUserCars.Stub mUserCars;

	@Override
	public IBinder onBind(Intent intent) {
		return mUserCars;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mUserCars = new IAsyncUserCars.Stub() {

			@Override
			public void populateUserCars(final String user,final long loginId,final String key)throws RemoteException {
				
				Uri uri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
				// The delete runs before the fetch starts, so the user's cars are gone even when
				// the request later fails.
				getContentResolver().delete(uri, "user=?", new String[]{user});
				
				Thread thread = new Thread(new Runnable(){

					@Override
					public void run() {
						// INIT_CAR is false while the sync runs and is set back to true at the
						// end, whether or not any car was fetched.
						getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("INIT_CAR", false).commit();
						
						UserCars data = null;
						// Any exception here leaves data null, which sends the run into the
						// failure-status branch below.
						try {
							data = HttpHelper.getInstance().doHttpRequest(
									"http://api.example/basic/Json/GetCars", 
									RequestParams.createUserCarsParams(loginId, key, LoginType.PERSON),
									UserCars.class);
							System.out.println(" data " + data.toString());
						} catch(Exception e) {
							Log.d(TAG, e.getMessage());
						}
						
						Uri uri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
						
						// There are three outcomes. A null response writes a connection-failure
						// status, and a missing or empty car array writes a no-cars status.
						// Otherwise one row is inserted per car, and INIT_CAR_STATUS is not
						// written, so any earlier status text remains.
						if(data != null){
							if(data.getGetCarsResult() != null && data.getGetCarsResult().length > 0) {
								for(UserCars.GetCarsResult car : data.getGetCarsResult()) {
									uri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
									
									ContentValues values = new ContentValues();
									values.put("car_id", car.getCarID());
									values.put("so_id", car.getSOID());
									values.put("car_brand", car.getCarBrand());
									values.put("car_type", car.getCarType());
									values.put("car_typename", car.getCarTypeName());
									values.put("car_group", car.getCarGroup());
									values.put("dept_name", car.getDeptName());
									values.put("driver_name", car.getDriverName());
									values.put("service_date", car.getServiceDate());
									values.put("car_vin", car.getCarVIN());
									values.put("remark", car.getRemark());
									values.put("selfNum", car.getSelfNum());
									values.put("location", car.getLastLoaction());
									if(car.getLastGPS()!=null){
										// Raw coordinates are scaled down by 3,600,000; for
										// example, a raw 419,040,000 is stored as 116.4.
										values.put("lat", car.getLastGPS().getLatitude()/(1000*3600d));
										values.put("lng", car.getLastGPS().getLongitude()/(1000*3600d));
										values.put("sol_id", car.getLastGPS().getSOID());
										values.put("speed", car.getLastGPS().getSpeed());
										values.put("direction", car.getLastGPS().getDirection());
										values.put("bylock", car.getLastGPS().getByLock());
									
										// The GPS time arrives as a double array and is stored as
										// the string TimeUtil builds from it.
										double[] time = car.getLastGPS().getGpstm();
										String str = TimeUtil.byteToTime(time);
										values.put("editTime", str);
									}
									if(car.getCompany()!=null){
										values.put("company_name", car.getCompany().getName());
									}
									if(car.getDept()!=null){
										// ContentValues.put replaces an existing key, so a
										// department object's name overrides the dept_name set
										// from getDeptName above.
										values.put("dept_name", car.getDept().getName());
									}
									// New rows start with monitor 0. The user column ties each row
									// to this account, which is what the user=? delete relies on
									// at the next sync.
									values.put("monitor", 0);
									values.put("user", user);
									getContentResolver().insert(uri, values);
									
								}
							}else{
								getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("INIT_CAR_STATUS","该账户未有车辆！").commit();
							}
						}else{
							getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("INIT_CAR_STATUS","车辆同步失败，服务器连接超时").commit();
						}
						
						getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("INIT_CAR", true).commit();
					}
					
				});
				
				thread.start();
			}

			@Override
			public void populateUserPoi(final String user, final long loginId, final String key, final int companyId)throws RemoteException {
				Thread thread = new Thread(new Runnable(){

					@Override
					public void run() {
						GetInterestPointsAsync task = new GetInterestPointsAsync(){
							@Override
							protected void onPostExecute(GetInterestPoints result) {
								super.onPostExecute(result);
								
								Cursor cursor = null;
								Uri uri = Uri.withAppendedPath(XRGPSTable.Poi.CONTENT_URI, "");
								
								try{
									// Reads the POIID and row id of every point stored for this
									// user, so each one can be deleted by its row URI.
									cursor = getContentResolver().query(
											uri, 
											new String[]{"POIID", "_id"},
											"user=?",
											new String[]{user},
											null);
									
									if(cursor.moveToFirst()) {
										do {
											int id = cursor.getInt(0);
											int mlId = cursor.getInt(1);
											
											// Only rows whose POIID is positive are deleted; rows
											// with POIID 0 or less survive the refresh.
											if(id > 0) {
												uri = Uri.withAppendedPath(XRGPSTable.CONTENT_URI, "poi/"+mlId);
												getContentResolver().delete(uri, null, null);
											}
											
										}while(cursor.moveToNext());
									}
									
								}finally{
									// The cursor is closed even if a delete throws.
									if(cursor != null) {
										cursor.close();
									}
								}
			
								// Deletion has already happened regardless of the result. A failed
								// fetch, or one whose return code is not 1, therefore leaves only
								// the non-positive-POIID rows.
								if(result != null && 1 ==result.getIntReturn()) {
									System.out.println("res" + "   " + result.toString());
									GetInterestPoints.GetInterestPointsResult[] res = result.getGetInterestPointsResult();
			                        
				                    if(res != null && res.length > 0){
				                        for(GetInterestPoints.GetInterestPointsResult item : res){
				                            uri = Uri.withAppendedPath(XRGPSTable.Poi.CONTENT_URI, "");
				                            ContentValues values = new ContentValues();
				                            values.put("lat", item.getLatitude()/(1000*3600d));
				                            values.put("lng", item.getLongitude()/(1000*3600d));
				                            values.put("name", item.getName());
				                            values.put("notice", item.getDescribe());
				                            values.put("POIID", item.getPOIID());
				                            values.put("mapname", item.getMap().getName());
				                            // Every fetched point is marked shared, and both icon
				                            // and mapid take the map's MyMapID.
				                            values.put("share", true);
				                            values.put("icon", item.getMap().getMyMapID());
				                            values.put("mapid", item.getMap().getMyMapID());
				                            values.put("user", user);
				                            getContentResolver().insert(uri, values);
				                        }
				                    }
								}
							}
						};
						
						// The task gets the login id, key, an empty string and the company id, in
						// that order.
						task.execute(loginId, key, "", companyId);
						
					}
					
				});
				thread.start();
			}
			
		};
		
	}

}
