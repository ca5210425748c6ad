/*
 * Bound service that loads a car's or person's track history from a web API and hands each record
 * response to the app by broadcast. populateWayPoints runs CarHistory, which requests a history
 * query. On success it keeps the returned string in mHistoryKey, then fetches record data on a new
 * thread. populateNextWayPoints repeats the record request with the stored mHistoryKey, so it
 * needs an earlier successful populateWayPoints. Failures go to a Handler that shows a toast and
 * broadcasts a network-failed intent. A return code other than 1 also starts a re-login from
 * stored credentials, whose result popularLoginInfo writes back to shared preferences.
 */
package com.alrivel.cyrotia.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.alrivel.cyrotia.context.map.async.UserLoginAsync;
import com.alrivel.cyrotia.dto.HistoryData;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.dto.RecRent;
import com.alrivel.cyrotia.helper.CompressionType;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;

public class WayPointsService extends Service {
	
	private IAsyncWayPoints.Stub mWayPoints;
	/**
	 * Holds the latest worker thread; each interface call interrupts and drops the previous one
	 * before starting a fresh thread.
	 */
	private Thread mThread;
	/**
	 * Set from a successful history query and read by populateNextWayPoints. It stays null until
	 * the first such query succeeds.
	 */
	private String mHistoryKey;
	
	private String url = "http://api.example/basic/Json/";
	
	/**
	 * Message codes for the handler below. MSG_UPDATE covers failed requests, MSG_ERROR a query
	 * with no result, and MSG_TIMEOUT a non-1 return code.
	 */
	private static final int MSG_UPDATE = 1;
	private static final int MSG_ERROR = 2;
	private static final int MSG_TIMEOUT = 3;
	
	@Override
	public IBinder onBind(Intent intent) {
		return mWayPoints;
	}

	@Override
	public boolean onUnbind(Intent intent) {
	
		// Unbinding interrupts any running worker so that a later call starts from a null mThread.
		if(mThread != null && !mThread.isInterrupted()) {
			mThread.interrupt();
			mThread = null;
		}
		
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		mWayPoints = new IAsyncWayPoints.Stub() {

			@Override
			public void populateWayPoints(
					final int logId, 
					final String key, 
					final int[] SOIDS,
					final String fromtime,
					final String totime, 
					final long returnRow, 
					final int type)
			throws RemoteException {
				// After this block mThread is always null, so the check below always creates a new
				// thread.
				if(mThread != null && !mThread.isInterrupted()) {
					mThread.interrupt();
					mThread = null;
				}
				
				if(mThread == null) {
					mThread = new Thread(new Runnable() {

						@Override
						public void run() {	
							
							CarHistoryParams pars = new CarHistoryParams();
							pars.setLogId(logId);
							pars.setKey(key);
							pars.setSOIDS(SOIDS);
							pars.setFromtime(fromtime);
							pars.setTotime(totime);
							pars.setReturnRow(returnRow);
							pars.setType(type);

							// The thread only builds the parameters and starts CarHistory; the
							// request itself runs in the task.
							new CarHistory().execute(pars);
							
						}    			
		    			
					});
				}
				
				mThread.start();
			}

			@Override
			public void populateNextWayPoints() throws RemoteException {
				if(mThread != null && !mThread.isInterrupted()) {
					mThread.interrupt();
					mThread = null;
				}
				
				if(mThread == null) {
					mThread = new Thread(new Runnable() {

						@Override
						public void run() {

							RecRent recRent;
							try {
								recRent = HttpHelper.getInstance().doHttpRequest(
								  		  url+"RecData",
								  		  RequestParams.creatRec(mHistoryKey,true),
								  		  RecRent.class);
								// Uses the same action and "recRent" extra as the first record
								// fetch, so receivers handle both responses the same way.
								Intent intent = new Intent("cc.angis.xrgps.context.monitor.WayPointsService");
					        	intent.putExtra("recRent", recRent);
					        	sendBroadcast(intent);
					        	
							} catch (Exception e) {
								e.printStackTrace();
								// Any request failure is reported with MSG_UPDATE, which shows the
								// weak-network toast.
								handler.sendEmptyMessage(MSG_UPDATE);
							}
							
						}
						
					});

				}
				
				mThread.start();
			}
			
		};
	}
	
	/**
	 * Created when the service is constructed, so the toasts and broadcasts run on the thread that
	 * built the service, not on the worker threads that post to it.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// All three codes broadcast the same network-failed action; only the toast text
			// differs.
			if (msg.what == MSG_UPDATE) {
				Toast.makeText(WayPointsService.this, "网络信号弱,未成功连接服务器!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent("cc.angis.xrgps.context.networkfailed");
				sendBroadcast(intent);
				
			} else if (msg.what == MSG_ERROR) {
				Toast.makeText(WayPointsService.this, "未找到相关轨迹!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent("cc.angis.xrgps.context.networkfailed");
				sendBroadcast(intent);
				
			} else if (msg.what == MSG_TIMEOUT) {
				Toast.makeText(WayPointsService.this, "网络超时!", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent("cc.angis.xrgps.context.networkfailed");
				sendBroadcast(intent);
			}
		};
	};
	
	class CarHistory extends AsyncTask<CarHistoryParams, Void, HistoryData> {
		@Override
		protected HistoryData doInBackground(CarHistoryParams... params) {
			HistoryData historyData = null;
			int logId = params[0].getLogId();
			String key = params[0].getKey();
			int[] SOIDS = params[0].getSOIDS();
			String fromtime = params[0].getFromtime();
			String totime = params[0].getTotime();
			long returnRow = params[0].getReturnRow();
			int type = params[0].getType();
			
			// Type 0 queries as a car and type 1 as a person. Any other type skips the request and
			// returns null, which ends in MSG_UPDATE.
			switch(type) {
				case 0:
					String pars = RequestParams.createHistoryDataParams(
							logId,
							key,
					  		LoginType.CAR,
					  		SOIDS,
					  		fromtime,
					  		totime,
					  		returnRow,
					  		CompressionType.MIDDLE);
					System.out.println(">>>>>142>>>pars="+pars);
					historyData = HttpHelper.getInstance().doHttpRequest(
				    		  url+"getHistoryData",
				    		  pars,
				    		  HistoryData.class);
					break;
				case 1:
					String pars2 = RequestParams.createHistoryDataParams(
							logId,
							key,
					  		LoginType.PERSON,
					  		SOIDS,
					  		fromtime,
					  		totime,
					  		returnRow,
					  		CompressionType.MIDDLE);
					System.out.println(">>>>>148>>>pars2="+pars2);
					historyData = HttpHelper.getInstance().doHttpRequest(
				    		  url+"getHistoryData",
				    		  pars2,
				    		  HistoryData.class);
					break;
			}
			
			return historyData;
		}
		
		@Override
		protected void onPostExecute(HistoryData historyData) {
			super.onPostExecute(historyData);
			System.out.println(">>>>>>156>>>>>historyData="+historyData);
					// A null response gives MSG_UPDATE. Code 1 with a result string stores the key
					// and fetches records, and code 1 without one gives MSG_ERROR. Any other code
					// triggers a re-login and MSG_TIMEOUT.
					if(historyData != null) {
						if(1 == historyData.getIntReturn()) {
							if(historyData.getGetHistoryDataResult() != null) {
								//record historyKey
								mHistoryKey = historyData.getGetHistoryDataResult();
					        
								// The record request runs on its own thread rather than inside
								// this callback.
								new Thread(new Runnable() {
									@Override
									public void run() {
								RecRent recRent;
								try {
									String pars = RequestParams.creatRec(mHistoryKey,true);
									System.out.println(">>>>>>159>>>>>pars="+pars);
									recRent = HttpHelper.getInstance().doHttpRequest(
									  		  url+"RecData",
									  		  pars,
									  		  RecRent.class);
									System.out.println(">>>>>>164>>>>>recRent="+recRent);
									// A null record response is treated like a failed request and
									// reported with MSG_UPDATE.
									if(recRent!=null){
										Intent intent = new Intent("cc.angis.xrgps.context.monitor.WayPointsService");
								        	intent.putExtra("recRent", recRent);
								        	sendBroadcast(intent);
									}
									else{
										Message msg = new Message();
										msg.what = MSG_UPDATE;
										handler.sendMessage(msg);
									}
								} catch (Exception e) {
									e.printStackTrace();
									handler.sendEmptyMessage(MSG_UPDATE);
								}
									}
								}).start();
							} else {
								Message msg = new Message();
								msg.what = MSG_ERROR;
								handler.sendMessage(msg);
							}
						} else {
							// Defaults to 0 when never stored; popularLoginInfo saves nothing for
							// 0.
							int autoLoginType = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
		
							// Logs in again with the stored USERNAME and PASSWORD; the result is
							// saved by popularLoginInfo.
							new UserLoginAsync(WayPointsService.this){

								@Override
								protected void onPostExecute(LoginPerson result) {	
									super.onPostExecute(result);
									popularLoginInfo(autoLoginType,result);
								}
								
							}.execute(
								getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("USERNAME", null),
								getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("PASSWORD", null),
								String.valueOf(autoLoginType));
		
							// Sent right away, without waiting for the re-login to finish.
							Message msg = new Message();
							msg.what = MSG_TIMEOUT;
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = MSG_UPDATE;
						handler.sendMessage(msg);
					}
					
		}

	}
	
	/**
	 * For type 1 it saves the person's credentials, ids and company, and only when the result code
	 * is 1 and a login key is present. For type 2 it saves the car's ids, brand and company, plus
	 * its last position, direction and speed when a last GPS fix exists. Other types write
	 * nothing.
	 */
	private void popularLoginInfo(int autoLoginType, LoginPerson result) {
		switch(autoLoginType) {
		case 1:
			if(result != null) {
				if(1 == result.getGetLoginInfoResult()) {
					if(result.getInfo() != null) {
						if(result.getInfo().getLoginKey() != null) {
							SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
							editor.putString("USERNAME", result.getInfo().getLogName());
							editor.putString("PASSWORD", result.getInfo().getPassword());
							editor.putInt("LOGINID", result.getInfo().getLogID());
							editor.putString("LOGINKEY", result.getInfo().getLoginKey());
							editor.putInt("LOGINTYPE", result.getInfo().getLoginType());
							editor.putInt("COMPANYID", result.getInfo().getPerson().getCompanyID());
							editor.putInt("AUTOLOGINTYPE", 1);
							editor.commit();
						}
					}
				}
			}
			break;
		case 2:
			if(result != null) {
				if(result.getInfo() != null && result.getInfo().getCarInfo() != null) {
					SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit();
					LoginPerson.Info.CarInfo.LastGPS lastgps = result.getInfo().getCarInfo().getLastGPS();
					if(lastgps!=null){
						// Same scaling as the stored car rows, done in float; a raw 419,040,000
						// becomes 116.4.
						editor.putFloat("LASTLAT", result.getInfo().getCarInfo().getLastGPS().getLatitude()/(1000*3600f));
						editor.putFloat("LASTLON", result.getInfo().getCarInfo().getLastGPS().getLongitude()/(1000*3600f));
						editor.putInt("DIRECTION", result.getInfo().getCarInfo().getLastGPS().getDirection());
						editor.putInt("SPEED", result.getInfo().getCarInfo().getLastGPS().getSpeed());
					}
					editor.putInt("LOGINID", result.getInfo().getLogID());
					editor.putString("LOGINKEY", result.getInfo().getLoginKey());
					editor.putInt("SOID", result.getInfo().getCarInfo().getSOID());
					editor.putString("CARBRAND", result.getInfo().getLogName());
					editor.putString("COMPANY", result.getInfo().getCarInfo().getCompany().getName());
					editor.putInt("AUTOLOGINTYPE", 2);
					editor.commit();
				}
			}
			break;
		}
	}
	
	/**
	 * Gives an in-process caller the service instance itself; onBind returns the remote stub, not
	 * this binder.
	 */
	public class WayPointBinder extends Binder {		
		public WayPointsService getService() {
			return WayPointsService.this;
		}
	}
	
	/**
	 * Carries populateWayPoints' arguments into CarHistory. Its type field selects the login type
	 * used for the query.
	 */
	public class CarHistoryParams {
		private int logId;
		private String key;
		private int[] SOIDS;
		private String fromtime;
		private String totime;
		private long returnRow;
		private int type;
		
		public int getLogId() {
			return logId;
		}
		public void setLogId(int logId) {
			this.logId = logId;
		}
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public int[] getSOIDS() {
			return SOIDS;
		}
		public void setSOIDS(int[] sOIDS) {
			SOIDS = sOIDS;
		}
		public String getFromtime() {
			return fromtime;
		}
		public void setFromtime(String fromtime) {
			this.fromtime = fromtime;
		}
		public String getTotime() {
			return totime;
		}
		public void setTotime(String totime) {
			this.totime = totime;
		}
		public long getReturnRow() {
			return returnRow;
		}
		public void setReturnRow(long returnRow) {
			this.returnRow = returnRow;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		
	}
}
