/*
 * Lets the user pick a vehicle plate and a time range for a track-history query, then passes the
 * choice on for map display. The plate field autocompletes from the car content provider, filtered
 * by the logged-in user. A delayed findCar lookup confirms an exact plate and records it in
 * mCarBrand and its id in mSOIID. The "TYPE" preference picks the mode: in mode 1 the plate must
 * be confirmed by that lookup, and in mode 2 the plate and id come from the "CARBRAND" and "soid"
 * preferences. Start and end times come from quick-range list items or from date-time dialogs,
 * which reject times in the future and ranges longer than fifteen days. On OK the values either
 * start CarIndexTabActivity directly, when the activity was opened with isCarDetailActivity "1",
 * or go back as the activity result.
 */
package com.alrivel.cyrotia.context.car;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FilterQueryProvider;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.map.AMapActivity;
import com.alrivel.cyrotia.db.ContentValuesUtil;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.view.DatetimeDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CarHistoryActivity extends BaseActivity {
    /**
     * Becomes "1" when the opening intent carries isCarDetailActivity "1". It decides whether OK
     * starts CarIndexTabActivity itself or returns a result to the caller.
     */
    private String isCarDetailActivity = "0";
    /**
     * Every time text shown in the two time views uses this pattern, and the dialogs parse those
     * texts with the same pattern, so the texts must stay in this form.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date curDate = new Date(System.currentTimeMillis());
    /**
     * Set only when the activity is constructed; onCreate overwrites it before it is shown.
     */
    private String stop_str = formatter.format(curDate);
    private SimpleCursorAdapter mCarAdapter;
    private AutoCompleteTextView mCarBrandAutoTv;
    private Button mBtnTopBack;
    /**
     * The plate confirmed by findCar, or in TYPE 2 the stored CARBRAND read when a time view is
     * tapped. OK and both pickers compare the typed text with it exactly.
     */
    private String mCarBrand;
    /**
     * Vehicle id sent as the SOID extra. findCar sets it on an exact match, or OK parses it from
     * the soid preference in TYPE 2; otherwise it stays 0.
     */
    private int mSOIID;
    private ListView item_time_listview;
      private String start_str;
     /**
      * Hour of the start time for the quick ranges. It can go negative, and Date then rolls the
      * time back into the previous day.
      */
     private int starthour;
     /**
      * True only after findCar found an exact plate match. Any edit of the plate text clears it,
      * and for TYPE 1 the end-time picker stays closed while it is false.
      */
     private boolean mBlock = false;
     
     private LinearLayout lltfocus; 
	/**
	 * Quick ranges in list order: last hour, last three hours, today, yesterday. The click switch
	 * relies on this order.
	 */
	private static final String[] TimeItemArray = new String[] {
			"最近一小时", "最近三小时", "今天", "昨天"
	};
	private TextView car_start_time,car_stop_time;
	private Button  car_top_ok;
    /**
     * Together with from, maps the car_brand column of each provider row to the single text view
     * of a dropdown row.
     */
    static final int[] to = new int[]{android.R.id.text1};    
    static final String[] from = new String[]{"car_brand"};
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreated(R.layout.device_history_search);
        XRGPSApplication.getInstance().addActivity(this);
        
        if(getIntent().getExtras() != null && getIntent().getExtras().get("isCarDetailActivity") != null){
        	
        	isCarDetailActivity = getIntent().getExtras().get("isCarDetailActivity").toString();
        }
        
		// The default range is the last three hours, the same as list item 1. car_stop_time is
		// used here, so the views must already be looked up (populateUI) by the time onCreated
		// returns.
		Date twoDate = new Date(System.currentTimeMillis());
	    stop_str = formatter.format(twoDate);
	    car_stop_time.setText(stop_str);
	    // At 01:20 this gives -2, and the lenient setHours(-2) moves the time to 22:20 on the
	    // previous day, so the range still spans three hours.
	    starthour = twoDate.getHours()-3;	
		twoDate.setHours(starthour);
	    start_str = formatter.format(twoDate);

	    car_start_time.setText(start_str); 
        
        
        System.out.println(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
 				"TYPE", 0));
        
        // In TYPE 2 the stored CARBRAND fills the field. That setText also fires the text watcher,
        // which schedules a findCar lookup.
        if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
				"TYPE", 0)==2){
        	  if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",null)!=null)
        		  mCarBrandAutoTv.setText(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",null));
        }
        
		     ArrayAdapter<String> adapter = new ArrayAdapter<String>(
             		this,R.layout.time_imte,TimeItemArray);
	      
	      item_time_listview.setAdapter(adapter);
	      item_time_listview
		      .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			      public void onItemClick(AdapterView<?> parent, View view,
					      int position, long id) {
				      // Each case sets the stop time, then derives the start from a fresh Date.
				      // None of these ranges exceeds one day, so they never reach the fifteen-day
				      // limit the dialogs check.
				      switch (position) {
					  case 0:
						  Date oneDate = new Date(System.currentTimeMillis());
						  stop_str = formatter.format(oneDate);
						  car_stop_time.setText(stop_str);
						  starthour = oneDate.getHours()-1;	
						  oneDate.setHours(starthour);
						  start_str = formatter.format(oneDate);
					      car_start_time.setText(start_str);
					      break;
					  case 1:
						  Date twoDate = new Date(System.currentTimeMillis());
						  stop_str = formatter.format(twoDate);
						  car_stop_time.setText(stop_str);
						  starthour = twoDate.getHours()-3;	
						  twoDate.setHours(starthour);
						  start_str = formatter.format(twoDate);
                          car_start_time.setText(start_str);						  	  
					      break;
					  case 2:
						  Date threeDate = new Date(System.currentTimeMillis());
						  stop_str = formatter.format(threeDate);
						  car_stop_time.setText(stop_str);
						  // Today: from midnight of the current day up to now.
						  threeDate.setHours(0);
						  threeDate.setMinutes(0);
						  threeDate.setSeconds(0);
						  start_str = formatter.format(threeDate);
                          car_start_time.setText(start_str);	
					      break;
					  case 3:

						  // Yesterday: the stop time is today at midnight and the start time is
						  // the midnight before it.
						  Date fourDate = new Date(System.currentTimeMillis());
						  // On the first of a month day is 0, and setDate(0) rolls back to the
						  // last day of the previous month, so the range stays one day long.
						  int day = fourDate.getDate()-1;
						  fourDate.setHours(0);
						  fourDate.setMinutes(0);
						  fourDate.setSeconds(0);
						  stop_str = formatter.format(fourDate);
						  car_stop_time.setText(stop_str);	
						  fourDate.setHours(0);
						  fourDate.setMinutes(0);
						  fourDate.setSeconds(0);
						  fourDate.setDate(day);
						  start_str = formatter.format(fourDate);
                          car_start_time.setText(start_str);
					      break;
				       }
			       }
		      });

    }
    
    @Override
    protected void onResume() {
    	// Runs on every return to the screen, so the stored plate is applied again after the login
    	// screen or another activity comes back.
    	super.onResume();
    	
    	
    	if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
				"TYPE", 0)==2){
      	  if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",null)!=null)
      		  mCarBrandAutoTv.setText(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",null));
      }
        System.out.println("cha+++:" + PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",null));
        // TYPE 1 needs a logged-in user, while TYPE 2 needs a stored CARBRAND. If that is missing,
        // after 200 ms a message is shown and the login screen is opened by its action name with
        // map=true.
        if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
		"TYPE", 0)==1){
        if (getLoginUser() == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
    			@Override
    			public void run() {
    			    showMessage("请先登录!");
                    Intent intent = new Intent("android.intent.action.LoginActivity");
                    intent.putExtra("map", true);
                    startActivity(intent);
    			}
    		}, 200);
        }
        }
        else if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
        		"TYPE", 0)==2){
        	 if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",null)==null){
		    	    Handler handler = new Handler();
		            handler.postDelayed(new Runnable() {
		    			@Override
		    			public void run() {
		    			    showMessage("请先登录!");
		                    Intent intent = new Intent("android.intent.action.LoginActivity");
		                    intent.putExtra("map", true);
		                    startActivity(intent);
		    			}
		    		}, 200);
        	 }
        }
    }

    @Override
    protected void onDestroy() {
        // changeCursor(null) closes the cursor the filter last supplied, so no provider cursor is
        // left open after the activity.
        if (mCarAdapter != null) {
            mCarAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void populateUI() {
        // Looks up every view that the other methods use. It must run before bindUI and
        // bindListener, which dereference these fields.
        mCarBrandAutoTv = (AutoCompleteTextView) findViewById(R.id.car_id_autotv);
        mBtnTopBack = (Button) findViewById(R.id.car_top_back);
        item_time_listview = (ListView)findViewById(R.id.item_time_listview);
        car_start_time = (TextView)findViewById(R.id.car_start_time);
        car_stop_time = (TextView)findViewById(R.id.car_stop_time);
        car_top_ok = (Button)findViewById(R.id.car_top_ok);
        lltfocus = (LinearLayout)findViewById(R.id.lltfocus);
        
    }

    @Override
    public void bindListener() {
        // When a suggestion is picked, the text put into the field is the car_brand value of that
        // row.
        mCarAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            public String convertToString(Cursor cursor) {
                String carBrand = cursor.getString(cursor.getColumnIndexOrThrow("car_brand"));
                return carBrand;
            }
        });
        
        // Called for each filter pass. The selection limits rows to the logged-in user and to
        // car_brand values that contain the typed text.
        mCarAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                StringBuffer query = new StringBuffer("user='" + getLoginUser() + "' and car_brand like ");
                if (constraint != null) {
                    // escape quotes so the typed text cannot break the SQL literal
                    query.append("'%" + constraint.toString().replace("'", "''") + "%'");
                } else {
                    // With no constraint the pattern is an empty string, which matches only rows
                    // whose car_brand is empty.
                    query.append("''");
                }

                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(XRGPSTable.Car.CONTENT_URI, null, query.toString(), null, null);
                return cursor;
            }
        });
        
        car_top_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				  String carBrand = mCarBrandAutoTv.getText().toString();
				  if(carBrand==null||"".equals(carBrand)){
					     showMessage("请输入车牌号!");
				  }
				  else
				  {
					  // The default here is 1, so a missing TYPE acts as TYPE 1, and the else
					  // branch runs only when a stored TYPE other than 1 equals 2. In TYPE 1 the
					  // typed text must equal the plate findCar confirmed, so a plate that has not
					  // been confirmed is refused.
					  if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
							    "TYPE", 1)==1){
						  System.out.println(">>>251>>>");
						      if(!carBrand.equals(mCarBrand)){
									System.out.println(">>>>>292>>>mCarBrand="+mCarBrand);
									showMessage("暂未找到该车牌号,请重试!");
								return ;
						      }
					  }
					  else if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
							    "TYPE", 2)==2){
						  System.out.println(">>>260>>>");
						 // The soid preference must hold an integer string, because
						 // Integer.valueOf throws NumberFormatException otherwise. It defaults to
						 // "0".
						 mSOIID =  Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("soid", "0"));
				      }
					  
						    String starttime = car_start_time.getText().toString();
						    String endtime = car_stop_time.getText().toString();
						 System.out.println(">>>mSOIID="+mSOIID);
						 System.out.println(">269>>carBrand="+carBrand);
						      // When opened from the car detail flow, both the static fields of
						      // AMapActivity and the extras carry the query. The tab activity is
						      // started with isLoadHistoryamap "2" and this screen finishes.
						      if(isCarDetailActivity.equals("1")){
						    	    System.out.println(">>>269>>>");
								    AMapActivity.soId = mSOIID;
								    AMapActivity.carBrand = carBrand;
								    AMapActivity.startAt = starttime;
								    AMapActivity.endAt = endtime;
								 
									Intent intent = new Intent(CarHistoryActivity.this, CarIndexTabActivity.class);
									intent.putExtra("TabName", "historyamap");
									intent.putExtra("SOID",String.valueOf(mSOIID) );
								    intent.putExtra("carBrand", carBrand);
								    intent.putExtra("startAt", starttime);
								    intent.putExtra("endAt", endtime);
								    intent.putExtra("isLoadHistoryamap", "2");
								    startActivity(intent);
							          
								    finish();
						      }
						      else{
						    	  System.out.println(">>>286>>>");
						      // Otherwise the same extras go back to the caller as RESULT_OK, with
						      // isLoadHistoryamap "1".
						      Intent intent = new Intent();
						      System.out.println("amap____:"+mSOIID+":"+carBrand+":"+starttime+":"+endtime);
						      intent.putExtra("TabName", "historyamap");
							  intent.putExtra("SOID",String.valueOf(mSOIID) );
							  System.out.println("carbran __e__:" + carBrand + ":"+mCarBrand);
							  intent.putExtra("carBrand", carBrand);
							  intent.putExtra("startAt", starttime);
							  intent.putExtra("endAt", endtime);
							  intent.putExtra("isLoadHistoryamap", "1");
							  setResult(Activity.RESULT_OK, intent);
						      finish();
					    
				       }
				  }
			}
        });
        car_start_time.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				String carBrand = mCarBrandAutoTv.getText().toString();
				if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
	 				"TYPE", 0)==2){
					// In TYPE 2 mCarBrand is replaced by the stored CARBRAND, or keeps its current
					// value when none is stored.
					mCarBrand=PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",mCarBrand);
				}
				// The picker opens only for a non-blank plate that equals mCarBrand exactly.
				// Unlike the end picker, it does not check mBlock.
				if (!TextUtils.isEmpty(carBrand.trim())) {
					if(carBrand.equals(mCarBrand))
					{
						// Hides the soft keyboard, if a view has focus, before the dialog appears.
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				    	View view = getCurrentFocus();
				    	if (view != null) {
				    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				    	}
						DatetimeDialog dateTimeDialog = new DatetimeDialog(
	        		CarHistoryActivity.this, new DatetimeDialog.CallBack() {
		        	@Override
		        	public void onClick(String datetime) {
	                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                    long date = 0;
	                    Calendar cal1 = null;//起始
	                    Calendar cal2 = null;//结束
	                    Calendar cal3 = null;//起始后十五天
                        try { 
                        	if(car_stop_time.getText().toString() != null){
                        		// cal2 is the current end time and cal1 the picked start. cal3 is
                        		// the start plus fifteen days, used for the range limit.
                        		cal2 = Calendar.getInstance();
		                    	cal2.setTime(sdf.parse(car_stop_time.getText().toString()));
                        	}
                        	if(datetime != null){
		                        date = sdf.parse(datetime).getTime();
		                        cal1 = Calendar.getInstance();
		                        cal1.setTime(sdf.parse(datetime));
		                        
		                        cal3 = Calendar.getInstance();
		                        cal3.setTime(sdf.parse(datetime));
		                        cal3.add(Calendar.DATE, 15);
	                        }
	                    } catch (ParseException e) {
	                        e.printStackTrace();
	                    }
                        
	                    long time = System.currentTimeMillis();
	                    // Checks in order: the start is not after now, not after the end, and the
	                    // end is at most fifteen days after the start. A start twenty days before
	                    // the end puts cal3 five days before the end, so it is refused; exactly
	                    // fifteen days passes because compareTo returns 0.
	                    if(date - time > 0){
	                    	showMessage("起始时间不能大于当前时间!");
	                    }else if(cal1.compareTo(cal2)>0){
	                    	showMessage("起始时间不能大于结束时间!");
	                    }else if(cal3.compareTo(cal2)<0){
	                    	showMessage("起始时间不能小于结束时间十五天!");
	                    }else{
	                    	car_start_time.setText(datetime);
	                    }
                        
		        		}
	        		});
	        		dateTimeDialog.show();
					}
					else
						showMessage("无该车牌号的车辆!");
				}
				else
					showMessage("请输入车牌号!");
			}
        });
        car_stop_time.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
		        
				String carBrand = mCarBrandAutoTv.getText().toString();
				if(PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
	 				"TYPE", 0)==2){
					mCarBrand=PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getString("CARBRAND",mCarBrand);
				}
				if (!TextUtils.isEmpty(carBrand.trim())) {
					// For TYPE 1 the end time can only be picked once findCar has confirmed the
					// plate (mBlock). The start-time picker only compares the text with mCarBrand.
					if(mBlock || PreferenceManager.getDefaultSharedPreferences(CarHistoryActivity.this).getInt(
	 				"TYPE", 0)==2){
					
		            // The plate must still equal mCarBrand exactly, even when mBlock is set.
		            if(carBrand.equals(mCarBrand))
		            {
		            	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		                View view = getCurrentFocus();
		                if (view != null) {
		                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		                }
		            	DatetimeDialog dateTimeDialog = new DatetimeDialog(
				    	CarHistoryActivity.this, new DatetimeDialog.CallBack() {
				          @Override
				         public void onClick(String datetime) {
		                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		                    long date = 0 ;
		                    Calendar cal1 = null;//起始
		                    Calendar cal2 = null;//结束
		                    Calendar cal3 = null;//起始后十五天
		                    try {
		                    	if(car_start_time.getText().toString() !=null){
			                    	// Mirrors the start picker: cal1 is the current start, cal3 is
			                    	// the start plus fifteen days, and cal2 is the picked end.
			                    	cal1 = Calendar.getInstance();
			                    	cal1.setTime(sdf.parse(car_start_time.getText().toString()));
			                    	
			                    	cal3 = Calendar.getInstance();
			                    	cal3.setTime(sdf.parse(car_start_time.getText().toString()));
			                    	cal3.add(Calendar.DATE, 15);
		                    	}
		                    	if(datetime != null){
		                    		date = sdf.parse(datetime).getTime();
			                        cal2 = Calendar.getInstance();
			                        cal2.setTime(sdf.parse(datetime));
			                        
		                    	}
		                    } catch (ParseException e) {
		                        e.printStackTrace();
		                    }
		                    long time = System.currentTimeMillis();
		                    // The picked end must not be after now, not before the start, and not
		                    // more than fifteen days after the start. Only then is it shown.
		                    if(date - time > 0){
		                    	showMessage("结束时间不能大于当前时间!");
		                    }else if(cal1.compareTo(cal2)>0){
		                    	showMessage("结束时间不能小于起始时间!");
		                    }else if(cal3.compareTo(cal2)<0){
		                    	showMessage("结束时间不能大于起始时间十五天!");
		                    }else{
		                    	car_stop_time.setText(datetime);
		                    }
		        		}
	        		  });
		        		  dateTimeDialog.show();
		            }
		            else
		            	showMessage("无该车牌号的车辆!");
				}
				}
				else
					showMessage("请输入车牌号!");

 			 
			}
        });
        mCarBrandAutoTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // The item is a cursor row of the adapter, and its car_brand replaces the field
                // text.
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                String carBrand = cursor.getString(cursor.getColumnIndexOrThrow("car_brand"));
                mCarBrandAutoTv.setText(carBrand);
                // The setText above runs the text watcher, which sets the threshold back to 1.
                // Setting 100 afterwards keeps the dropdown from reopening for the chosen plate.
                // The watcher also cleared mBlock and posted a lookup, so the plate is confirmed
                // about two seconds later.
                mCarBrandAutoTv.setThreshold(100);
                
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                View view1 = getCurrentFocus();
                if (view1 != null) {
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }

            }

        });
        mCarBrandAutoTv.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit lowers the threshold to 1, so suggestions show after one character. It
				// also clears mBlock, because the confirmed plate may no longer match the text.
				mCarBrandAutoTv.setThreshold(1);
			    mBlock = false;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					  // Each non-empty edit posts preRun again, and earlier posts are not removed.
					  // So findCar runs once per edit, about two seconds later, each time on the
					  // text as it is at that moment.
					  handler.postDelayed(preRun,2000);
				}
			}

        });
        mBtnTopBack.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				// When opened from CarDetailActivity, this restarts the tab activity with
				// CLEAR_TOP. There is no return, so the code below still sets RESULT_OK with an
				// empty query and isLoadHistoryamap "0".
				Bundle bundle  = getIntent().getExtras();
				if(bundle!=null&&getIntent().getExtras().getString("activity")!=null&&!getIntent().getExtras().getString("activity").equals("")&&getIntent().getExtras().getString("activity").equals("CarDetailActivity")){
					System.out.println("topback____cardetail"+getIntent().getExtras().getString("activity").equals("CarDetailActivity"));
					startActivity(CarIndexTabActivity.class, new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP});
			         finish();
				}
				Intent intent = new Intent(CarHistoryActivity.this,
						CarIndexTabActivity.class);
				intent.putExtra("TabName","historyamap");
				intent.putExtra("SOID","0");
				intent.putExtra("carBrand", "");
				intent.putExtra("startAt", "");
				intent.putExtra("endAt", "");
				intent.putExtra("isLoadHistoryamap", "0");
				setResult(Activity.RESULT_OK, intent);
		        finish();
			}
        });
    }
    
    

    @Override
    public void bindUI() {

    	
        // The adapter starts with no cursor. The filter query provider supplies a cursor each time
        // the user types.
        mCarAdapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_dropdown_item_1line, null, from, to);
        mCarBrandAutoTv.setAdapter(mCarAdapter);


        // When the intent has extras, the layout becomes focusable in touch mode and the passed
        // carBrand fills the field. A lookup after 500 ms confirms it before the watcher's 2000 ms
        // post runs.
        if (getIntent().getExtras() != null) {
        	lltfocus.setFocusableInTouchMode(true);
        	lltfocus.setFocusable(true);
            String carBrand = (String) getIntent().getExtras().get("carBrand");
            mCarBrandAutoTv.setText(carBrand);
            handler.postDelayed(preRun,500);
        }
    }
    
    /**
     * Confirms a plate against the car provider for the logged-in user and does nothing when no
     * user is logged in. The selection matches the trimmed text as a substring with quotes
     * doubled, then each row is compared exactly with the untrimmed text.
     */
    private void findCar(String carBrand) {
        String username = getLoginUser();
        if (username != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("user='" + username + "'");
            if (carBrand != null) {
                // escape quotes so the typed text cannot break the SQL literal
                sb.append(" and car_brand like '%" + carBrand.trim().replace("'", "''") + "%' ");
            }
			Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
            Cursor cursor = getContentResolver().query(carQueryUri, null, sb.toString(), null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            Car car = ContentValuesUtil.convertCar(cursor);
                            // An exact match sets the id and plate, raises the threshold to hide
                            // the dropdown, and sets mBlock. If several rows match exactly, the
                            // last one wins. With no match, earlier mSOIID and mCarBrand stay as
                            // they were and mBlock stays false.
                            if (!TextUtils.isEmpty(carBrand) && carBrand.equals(car.getCarBrand())) {
                                mSOIID = Integer.valueOf(car.getSoID());
                                mCarBrand = car.getCarBrand();
                                mCarBrandAutoTv.setThreshold(100);
                                mBlock = true;
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if converting a row
                    // throws.
                    cursor.close();
                }
            }
        }
    }

	/**
	 * Created together with the activity on the main thread, so handleMessage runs there and
	 * findCar can touch the text field. Only messages with what 1 do any work.
	 */
	private Handler handler = new Handler()
	  {
	    public void handleMessage(Message msg)
	    {
	      super.handleMessage(msg);
	      if (msg.what == 1)
	          findCar(mCarBrandAutoTv.getText().toString());
	    }
	  };
	  
	  /**
	   * Both delayed posts reach findCar through this message instead of calling it directly. The
	   * lookup always reads the field text when the message is handled.
	   */
	  private Runnable preRun = new Runnable()
	  {
	    public void run()
	    {
	      Message msg = new Message();
	      msg.what = 1;
	      handler.sendMessage(msg);
	    }
	  };
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key does the same as the top back button. The method returns false for every
		// key, including back after the activity has finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bundle bundle  = getIntent().getExtras();
			if(bundle!=null&&getIntent().getExtras().getString("activity")!=null&&!getIntent().getExtras().getString("activity").equals("")&&getIntent().getExtras().getString("activity").equals("CarDetailActivity")){
				startActivity(CarIndexTabActivity.class, new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP});
		         finish();
			}
			Intent intent = new Intent(CarHistoryActivity.this,
					CarIndexTabActivity.class);
			intent.putExtra("TabName","historyamap");
			intent.putExtra("SOID","0");
			intent.putExtra("carBrand", "");
			intent.putExtra("startAt", "");
			intent.putExtra("endAt", "");
			intent.putExtra("isLoadHistoryamap", "0");
			setResult(Activity.RESULT_OK, intent);
			finish();
	        return false;
		}
		return false;
	}
}
