/*
 * Shows one vehicle's detail screen and keeps it current under two login modes picked by the
 * default-preferences key "TYPE". Under car login (TYPE 2) the screen logs in again through
 * UserLogin, builds a Car from the reply and hands it to the Handler hd, which calls onLoadData.
 * Under user login (TYPE 1) the Car comes from the intent extra "car", and refreshCar fetches its
 * last GPS fix into that same object before onLoadData repaints the views. The fields car,
 * mGPSTime and mACCTime are shared by the async tasks and the UI. LOGINID and LOGINKEY in the
 * package-private preferences connect login to refresh: login writes them and refreshCar reads
 * them.
 */
package com.alrivel.cyrotia.context.car;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.map.AMapActivityByCarLogin;
import com.alrivel.cyrotia.context.map.async.CarLocAsync;
import com.alrivel.cyrotia.context.map.async.UserLoginAsync;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.dto.LastLatLon;
import com.alrivel.cyrotia.dto.Location;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.RequestParams;
import com.alrivel.cyrotia.helper.TimeUtil;
import com.alrivel.cyrotia.util.MsgUtil;
import com.alrivel.cyrotia.view.LayoutAdder;
import com.umeng.message.PushAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 车辆详细信息
 */
public class CarDetailActivityByCarLogin extends BaseActivity {

    /**
     * Menu labels for the drawer list; their order must match the positions 0, 1 and 2 handled in
     * the popListView click switch.
     */
    private final String[] text = new String[]{"刷新数据", "地图定位", "轨迹"};
    /**
     * Built lazily and only once; while it is null the drawer list has no adapter. Both the right
     * button and onDrawerOpened check it, so whichever runs first builds the adapter.
     */
    ArrayList<HashMap<String, Object>> meumList;
    /**
     * The vehicle shown on screen. It is set from the intent extra under user login or by hd under
     * car login. refreshCar changes this same object in place on its background thread before
     * onLoadData reads it.
     */
    private Car car;
    private DrawerLayout mDrawerLayout;
    private LinearLayout cateMenu;
    private ListView popListView;
    private ProgressDialog refreshdialog;
    private SimpleAdapter popAdapter;
    //基本信息和详细信息
    private Button mBaseInfoBtn, mAllInfoBtn;
    //返回，设置按钮
    private Button mLeftBtn;
    private ImageButton mRightBtn;

    private TextView mCarBrand;//车辆品牌
    private TextView mCompany;//所属公司
    private TextView mDept;//司机
    private TextView mSpeed;//速度
    private TextView mDepName;//部门名
    private TextView mDirection;//方向
    private TextView mAcc;//acc
    private TextView mRemark;//状态
    private TextView mCarLoc;//位置
    private TextView mTime;//更新时间

    private TextView mServieDate;//服务到期时间

    //车辆信息
    private LinearLayout mLayout;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity. UserLogin.onPostExecute posts the Car it built here.
     */
    private Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("obj" + msg.obj);
            if (msg.obj != null) {
                // loaddialog is only created by bindUI under car login, which is the only mode
                // whose UserLogin posts here from the first load.
                loaddialog.dismiss();
                car = (Car) msg.obj;
                onLoadData(car);
            }
        }

    };

    private RelativeLayout mRelCarbase;
    private LinearLayout mAllTextView;
    private LinearLayout carBaseInfoInner;
    private LayoutAdder layoutAdder;
    private ProgressDialog loaddialog;

    private TextView mCarGroup;//车组名称
    private TextView mCarID;//自编号
    private TextView mCarTypeName;//车辆类别
    private TextView mGpsID;//gps流水号
    private TextView mOil;
    private TextView mTemperture;
    /**
     * ACC state text such as " 开  " plus the time. Only refreshCar fills it; while it is empty,
     * onLoadData leaves mAcc as it is.
     */
    String mACCTime = "";
    /**
     * The GPS time last shown. Refresh handlers compare it with the time refreshCar returns to
     * choose between "暂无更新!" and "更新成功!". onLoadData updates it from the car's edit time.
     */
    private String mGPSTime = "";

    /**
     * Looks up every view. It must run after setContentView, and it ends with getControl because
     * LayoutAdder needs carBaseInfoInner and mLayout already found.
     */
    @Override
    @SuppressLint("NewApi")
    public void populateUI() {
        cateMenu = (LinearLayout) findViewById(R.id.detail_cate_menu);
        popListView = (ListView) findViewById(R.id.detail_pupop_lists);
        mBaseInfoBtn = (Button) findViewById(R.id.btn_type_1);
        mAllInfoBtn = (Button) findViewById(R.id.btn_type_2);
        mLeftBtn = (Button) findViewById(R.id.car_top_back);
        mRightBtn = (ImageButton) findViewById(R.id.car_top_right);
        mCarBrand = (TextView) this.findViewById(R.id.car_base_info_carid);
        mCompany = (TextView) this.findViewById(R.id.car_base_info_carChName);
        mDept = (TextView) this.findViewById(R.id.car_base_info_driver);
        mSpeed = (TextView) this.findViewById(R.id.car_base_info_carSpeed);
        mDirection = (TextView) this.findViewById(R.id.car_base_info_carToWhere);
        mRemark = (TextView) this.findViewById(R.id.car_base_info_carBz);

        mAcc = (TextView) this.findViewById(R.id.car_base_info_acc);
        mCarLoc = (TextView) this.findViewById(R.id.car_base_info_carLocation);
        mTime = (TextView) this.findViewById(R.id.car_base_info_carUpdate);

        //详细信息
        mCarGroup = (TextView) this.findViewById(R.id.car_base_info_carGroupText);
        mCarID = (TextView) this.findViewById(R.id.car_base_info_carnum);
        mCarTypeName = (TextView) this.findViewById(R.id.car_base_info_carStyleText);
        mGpsID = (TextView) this.findViewById(R.id.car_base_info_carSelNum);
        mServieDate = (TextView) this.findViewById(R.id.car_base_info_carSerDate);
        mDepName = (TextView) this.findViewById(R.id.car_base_info_depName);
        mLayout = (LinearLayout) findViewById(R.id.car_base_info);
        mAllTextView = (LinearLayout) this.findViewById(R.id.car_base_info_allInfo);
        carBaseInfoInner = (LinearLayout) this.findViewById(R.id.car_base_info_inner);

        mRelCarbase = (RelativeLayout) findViewById(R.id.rel_carbase);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drlmaindetail);

        mOil = (TextView) this.findViewById(R.id.car_base_info_oil);
        mTemperture = (TextView) this.findViewById(R.id.car_base_info_temperture);

        getControl();
    }

    /**
     * Wires pull-to-refresh on the info panel. Under car login the refresh is a full re-login;
     * UserLogin.onPostExecute ends the refreshing state. Otherwise refreshCar fetches the last fix
     * and the anonymous onPostExecute ends it.
     */
    private void getControl() {
        layoutAdder = new LayoutAdder(carBaseInfoInner, mLayout, this);
        layoutAdder.setOnPullToRefreshListener(new LayoutAdder.PullToRefreshListener() {
            @Override
            public void onPullToRefreshing() {
                if (PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).getInt("TYPE", 1) == 2) {
                    String username = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).getString("CARBRAND", "");
                    String passwrod = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).getString("PASSWORD", "");
                    new UserLogin().execute(username, passwrod);
                } else {
                    // The SoID string must parse as an integer, and car must already be set; under
                    // user login bindUI takes it from the intent.
                    int soid = Integer.valueOf(car.getSoID());
                    System.out.println(">>>>>154>>>");
                    new refreshCar() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            // result is the new GPS time, or mGPSTime itself when nothing was
                            // fetched. For example, shown "T1" and returned "T1" gives "暂无更新!"
                            // with no repaint, while returned "T2" repaints and stores "T2".
                            if (mGPSTime.equals(result)) {
                                showMessage("暂无更新!");
                            } else {
                                onLoadData(car);
                                showMessage("更新成功!");
                                mGPSTime = result;
                            }
                            layoutAdder.setRefreshingCompleted();
                        }
                    }.execute(soid);
                }

            }
        });
    }

    /**
     * Steps run in a fixed order. The layout is set, then views are found, then bindUI starts
     * loading, which needs the views and layoutAdder, and then the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XRGPSApplication.getInstance().addActivity(this);
        setContentView(R.layout.car_detail);
        populateUI();
        bindUI();
        bindListener();
        // When no TYPE is stored, the default of 1 treats the screen as user login.
        int anInt = PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1);
        // 用户登录的判断
        if (anInt == 2) {//car
            // Under car login the car is the whole account, so the back button is hidden.
            mLeftBtn.setVisibility(View.GONE);
        }
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    /**
     * Starts the first load. Car login shows loaddialog and logs in with the CARBRAND and PASSWORD
     * from default preferences, and the result arrives through hd. User login refreshes the Car
     * passed in the intent. Any other TYPE loads nothing.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void bindUI() {
        int anInt = PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1);
        // 用户登录的判断
        if (anInt == 2) {//car

            loaddialog = ProgressDialog.show(CarDetailActivityByCarLogin.this, "", "加载数据中...");
            // 车登录
            String username = PreferenceManager.getDefaultSharedPreferences(this).getString("CARBRAND", "");
            String passwrod = PreferenceManager.getDefaultSharedPreferences(this).getString("PASSWORD", "");
            new UserLogin().execute(username, passwrod);

        } else if (anInt == 1) {//user
            Bundle bundle = this.getIntent().getExtras();
            // Without extras car stays null and nothing is loaded.
            if (bundle != null) {
                car = (Car) bundle.getSerializable("car");
                int soid = Integer.valueOf(car.getSoID());
                new refreshCar() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showDialog("正在加载...");
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        // The first load always repaints, without comparing times, because nothing
                        // has been shown yet.
                        onLoadData(car);
                        hideDialog();
                    }
                }.execute(soid);
            }
        }
    }

    /**
     * Copies the Car into the views. A null field skips its setter, so the view keeps its previous
     * text. Some fields also treat the literal text "null" as empty. The call to setCarState sets
     * speed, direction and the weak-signal remark.
     */
    public void onLoadData(Car car) {
        if (car != null) {
            String depname = car.getDeptName();
            if (depname != null) {
                mDepName.setText(depname);
            }

            String selfNum = car.getSelfNum();
            if (selfNum != null) {
                mCarID.setText(selfNum);
            }

            String brand = car.getCarBrand();
            if (brand != null) {
                mCarBrand.setText(brand);
            }

            /**
             * 详情页面
             */
            String carGroup = car.getCarGroup();
            if (carGroup != null) {
                mCarGroup.setText(carGroup);

            }
            String carTypeName = car.getCarTypeName();
            if (carTypeName != null) {
                // A value that is the four letters "null" is shown as blank rather than printed.
                mCarTypeName.setText(carTypeName.equals("null") ? "" : carTypeName);
            }
            String mGpsId = car.getSoID();
            if (mGpsId != null) {
                mGpsID.setText(mGpsId.equals("null") ? "" : mGpsId);
            }
            String company = car.getCompanyName();
            if (company != null) {
                mCompany.setText(company);
            }
            String serviceDate = car.getSerivceDate();
            if (serviceDate != null && !serviceDate.equals("null")) {
                // The service date arrives in a "(millis…)" form and is shown as yyyy-MM-dd.
                serviceDate = convertJosnDateToDateString(serviceDate);
                mServieDate.setText(serviceDate);
            }
            String dept = car.getDriverName();
            if (dept != null && !dept.equals("null")) {
                mDept.setText(dept);
            }
            setCarState(car);
            String time = car.getEditTime();
            if (time != null) {
                mTime.setText(time);
                // Keeps mGPSTime in step with what is on screen. The menu refresh therefore saves
                // the old value before it calls this method.
                mGPSTime = time;
            }
            String loc = car.getLocation();
            if (loc != null) {
                mCarLoc.setText(loc);
            }
            // refreshCar is only started on the non-car-login paths and their re-login retry, so
            // under car login mAcc normally keeps its laid-out text.
            if (mACCTime != "") {
                mAcc.setText(mACCTime);
            }
            // When the car has no readings, the text defaults to empty, so stale temperatures are
            // cleared rather than kept.
            String temperture = "";
            int[] temperture1 = car.getTemperture1();
            if (temperture1 != null) {
                temperture = getTemperature(temperture1);
            }
            mTemperture.setText(temperture);
            String oil = GetOil(car);
            mOil.setText(oil);
        }
    }

    /**
     * Joins each reading divided by ten with commas, and shows "无" for readings of 6253.5 or more,
     * such as the 62535 marker from CalculateTemperature. For example, {253, -12, 62535, 62535}
     * gives "25.3,-1.2,无,无". {253, 62535, 62535, 62535} first gives "25.3,无,无,无" and the final
     * replace cuts it to "25.3". An empty array gives "".
     */
    private String getTemperature(int[] temperture1) {
        String temperture = "";
        int len1 = temperture1.length;
        for (int j = 0; j < len1; j++) {
            System.out.println(">>>>372>>>temperture" + j + "=" + temperture1[j]);
            if (temperture1[j] >= 6253.5) {//是温度极限
                temperture += "无,";
            } else {
                float t1 = temperture1[j] / 10.0f;
                // Only a raw 0 falls below 0.01 after dividing by ten. It prints as "0.0", so an
                // all-zero set matches the "0.0,0.0,0.0,0.0" pattern that is collapsed to "0".
                if (Math.abs(t1) < 0.01) {
                    t1 = 0.0f;
                }
                temperture += String.valueOf(t1) + ",";
            }
            // The comma is removed only after the last element is appended, so every earlier
            // element keeps its separator.
            if (j == len1 - 1) {
                //最后一个去除逗号
                temperture = temperture.substring(0, temperture.length() - 1);
            }
        }
        // When all four sensors read "无", the text becomes empty.
        if (temperture.equals("无,无,无,无")) {
            temperture = "";
        }
        return temperture.replace(",无,无,无", "").replace("0.0,0.0,0.0,0.0","0");
    }

    /**
     * Turns the raw oil value, divided by ten, into display text. If flag 64 is set, the value is
     * litres. Otherwise, with a tank capacity, it is a percentage of that tank: raw 500 gives
     * 50.0, and a capacity of 60 gives 0.5 × 60 = "30.0升". Without a capacity it stays a
     * percentage: raw 1005 gives 100.5, shown as "99.99%".
     */
    public String GetOil(Car car) {
        System.out.println(">>>420>>>car.getOil()=" + car.getOil());
        // 还有油使能
        int RestOilEnable = car.getOilDisplayType16();
        String RestOil = "";
        String unit = "";
        double restOil = car.getOil() / 10.0;

        // 存在升耗 显示升
        if (car.getOilDisplayType64() == 64) {
            RestOil = String.valueOf(restOil);
            unit = "升";
        } else {
            // 存在油箱 
            // 油量百分比 油箱容量 * 油量百分比
            if (car.getOilBox() > 0) {
                RestOil = String.valueOf((restOil / 100) * car.getOilBox());
                unit = "升";
            } else {
                // 油量百分比 没有油箱不变也不显示使能
                RestOil = String.valueOf(restOil);
                unit = "%";
                if (restOil >= 100) {
                    RestOil = "99.99";
                }
            }
        }
        // A value of zero or below gives empty text, whatever branch was taken above.
        if (restOil <= 0) {
            RestOil = "";
            unit = "";
        }
        return RestOil + unit;
    }

    /**
     * Decodes one byte per sensor into a signed whole-degree value. An empty input gives four
     * zeros.
     */
    private static int[] CalculateTemperature(byte[] temperatures) {
        if (temperatures.length > 0) {
            int[] temper = new int[temperatures.length];

            for (int i = 0, len = temperatures.length; i < len; i++) {
                // A negative byte is sign-extended to int here. The masks in the two-argument
                // overload only read the low eight bits, so the sign extension does no harm.
                int val = temperatures[i];
                temper[i] = CalculateTemperature(val, 0);
            }
            return temper;
        }
        return new int[4];
    }

    /**
     * Bits 0–6 of the shifted value are the magnitude and bit 7 is the sign. For example, byte
     * 0x99 gives magnitude 25 with the bit set, so +25, while 0x19 gives -25.
     */
    private static int CalculateTemperature(int val, int bit) {
        int t_temp = (val >> bit) & 0x7f;
        // Shift binds tighter than &, so this reads as (val >> bit) & 0x80, matching the line
        // above.
        int fuhao = val >>bit & 0x80;
        // All seven magnitude bits set (127) returns 62535, the value getTemperature shows as "无".
        if (t_temp == 127) {
            return 62535;
        }
        // 最高位置位时为正数，否则为负数
        return fuhao == 128 ? t_temp : -1 * t_temp;
    }

    /**
     * Sets speed, direction and remark from the lock bit, the age of the last fix and the speed.
     * The Bitmap it returns stays null and onLoadData ignores it.
     */
    private Bitmap setCarState(Car car) {
        Bitmap bitmap = null;
        int serviceState = car.getServiceState();
        // Parses in the device's default time zone, the same form onLoadData shows in mTime.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long dateMs = 0;
        long time = System.currentTimeMillis();
        try {
            String gpstm = car.getEditTime();
            // If the time is missing or cannot be parsed, dateMs stays 0, so the fix counts as
            // fresh.
            if (gpstm != null) {
                date = sDateFormat.parse(gpstm);
                long millionSeconds = date.getTime();//毫秒
                dateMs = time - millionSeconds;
                System.out.println(">>>>>>364>>>>>>gpstm=" + gpstm);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println(">>>>>>378>>>>difference=" + dateMs);

        // When bit 0x80 of the lock byte is clear, the car is shown as offline with a weak GPRS
        // signal, whatever its age or speed.
        if ((car.getByLock() & 0x80) != 128) {// 0b10000000
            mRemark.setText("GPRS信号弱");
            mSpeed.setText("离线");
            mDirection.setText("");
        } else {
            //离线30分钟以上
            long abs = Math.abs(dateMs);
            if (abs > 1800000) {
                mSpeed.setText("离线");
                mDirection.setText("");
            } else {
                // Speeds from 0 to 6 show as stopped with no direction, and only 7 and above print
                // km/h and a compass label.
                if (car.getSpeed() < 7) {// 停车
                    mSpeed.setText("停止");
                    mDirection.setText("");
                } else {
                    mSpeed.setText(car.getSpeed() + "公里/小时");
                    int dir = car.getDirection();
                    String positionAddress = getDriection(dir);
                    mDirection.setText(positionAddress);
                }
            }
        }
        return bitmap;
    }

    /**
     * Attaches every click and drawer listener. It runs after populateUI, so all view fields are
     * non-null.
     */
    @Override
    public void bindListener() {
        mRelCarbase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(cateMenu);
            }
        });
        //向下拉菜单
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Handles the drawer menu: 0 refreshes, 1 opens the map tab, and 2 opens the history
            // track. The map and history choices finish this activity.
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                switch (position) {
                    case 0:
                        // Under car login this dialog is dismissed right after the re-login
                        // starts, and the data arrives later through hd. Under user login
                        // refreshCar shows its own dialog through showDialog.
                        refreshdialog = ProgressDialog.show(CarDetailActivityByCarLogin.this, "", "刷新数据中...");
                        int anInt = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).getInt("TYPE", 1);
                        // 用户登录的判断
                        if (anInt == 2) {//car
                            String username = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).getString("CARBRAND", "");
                            String passwrod = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).getString("PASSWORD", "");
                            new UserLogin().execute(username, passwrod);
                            mDrawerLayout.closeDrawer(cateMenu);
                            refreshdialog.dismiss();
                            return;
                        } else {
                            int soid = Integer.valueOf(car.getSoID());
                            new refreshCar() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    showDialog("正在加载...");
                                }

                                @Override
                                protected void onPostExecute(String result) {
                                    super.onPostExecute(result);
                                    // The old time is saved first because onLoadData copies the
                                    // car's edit time, which refreshCar already set to result,
                                    // into mGPSTime. Comparing after that call would always find
                                    // the two equal.
                                    String lastTime = mGPSTime;
                                    onLoadData(car);
                                    if (lastTime.equals(result)) {
                                        showMessage("暂无更新!");
                                    } else {
                                        onLoadData(car);
                                        showMessage("更新成功!");
                                        mGPSTime = result;
                                    }
                                    hideDialog();
                                }
                            }.execute(soid);
                        }

                        mDrawerLayout.closeDrawer(cateMenu);
                        refreshdialog.dismiss();
                        break;
                    case 1://地图定位
                        double lat = car.getLat();
                        double lng = car.getLng();
                        System.out.println(">>>389>>>lat=" + lat + ",lng=" + lng);
                        // Only the Car and flags travel to the map tab, while lat and lng are just
                        // logged.
                        Intent intent = new Intent(CarDetailActivityByCarLogin.this, CarIndexTabActivity.class);
                        intent.putExtra("car", car);
                        intent.putExtra("isCarDetailByCarLogin", "1");
                        intent.putExtra("TabName", "amap");
                        startActivity(intent);
                        finish();
                        break;
                    case 2://历史轨迹
                        System.out.println(car.getCarBrand());
                        Intent intentCarHistory = new Intent(CarDetailActivityByCarLogin.this, CarHistoryActivity.class);
                        intentCarHistory.putExtra("activity", "CarDetailActivity");
                        intentCarHistory.putExtra("carBrand", car.getCarBrand());
                        intentCarHistory.putExtra("isCarDetailActivity", "1");
                        startActivity(intentCarHistory);
                        finish();
                        break;
                }
            }
        });
        //车辆位置
        mCarLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarDetailActivityByCarLogin.this, CarIndexTabActivity.class);
                //把数据存进sharepreference
                int anInt = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).getInt("TYPE", 0);
                // 用户登录的判断
                if (anInt == 2) {//car
                    SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).edit();
                    ed.putBoolean("isloctoamap", true);
                    ed.commit();
                }
                int soid = Integer.valueOf(car.getSoID());
                AMapActivityByCarLogin.sNoMonitorCar.clear();
                AMapActivityByCarLogin.sNoMonitorCar.put(soid, car);
                AMapActivityByCarLogin.refreshCar = car;
                intent.putExtra("car", car);
                intent.putExtra("TabName", "amap");
                startActivity(intent);
                finish();

            }
        });

        //返回
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarDetailActivityByCarLogin.this.finish();
            }
        });

        //基本信息
        mBaseInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseInfoBtn.setBackgroundDrawable(CarDetailActivityByCarLogin.this.getResources().getDrawable(R.drawable.bg_car_left));
                mAllInfoBtn.setBackgroundDrawable(CarDetailActivityByCarLogin.this.getResources().getDrawable(R.drawable.bg_car_right_d));
                mLayout.setVisibility(View.VISIBLE);
                mAllTextView.setVisibility(View.GONE);
            }
        });
        //详细信息

        mAllInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseInfoBtn.setBackgroundDrawable(CarDetailActivityByCarLogin.this.getResources().getDrawable(R.drawable.bg_car_left_d));
                mAllInfoBtn.setBackgroundDrawable(CarDetailActivityByCarLogin.this.getResources().getDrawable(R.drawable.bg_car_right));
                mLayout.setVisibility(View.GONE);
                mAllTextView.setVisibility(View.VISIBLE);
            }
        });

        //设置
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(cateMenu);
                if (meumList == null) {
                    String[] from = new String[]{"ItemText"};
                    int[] to = new int[]{R.id.pupop_list_text};
                    meumList = new ArrayList<HashMap<String, Object>>();
                    for (int i = 0; i < text.length; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("ItemText", text[i]);
                        meumList.add(map);
                    }
                    popAdapter = new SimpleAdapter(CarDetailActivityByCarLogin.this, meumList, R.layout.window_popup_list_iten, from, to);
                    popListView.setAdapter(popAdapter);
                }
            }
        });

        // Only onDrawerOpened does work; it fills the list when the drawer is opened by swipe or
        // by mRelCarbase.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (meumList == null) {
                    String[] from = new String[]{"ItemText"};
                    int[] to = new int[]{R.id.pupop_list_text};
                    meumList = new ArrayList<HashMap<String, Object>>();
                    for (int i = 0; i < text.length; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("ItemText", text[i]);
                        meumList.add(map);
                    }
                    popAdapter = new SimpleAdapter(CarDetailActivityByCarLogin.this, meumList, R.layout.window_popup_list_iten, from, to);
                    popListView.setAdapter(popAdapter);
                }
            }


        });
    }

    /**
     * Writes a snapshot of the car into default preferences under lowercase keys. The "" + prefix
     * stores a null edit time as the text "null".
     */
    public void savecar(Car car) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("lat", String.valueOf(car.getLat()));
        editor.putString("lng", String.valueOf(car.getLng()));
        editor.putString("carbrand", car.getCarBrand());
        editor.putInt("speed", car.getSpeed());
        editor.putString("edittime", "" + car.getEditTime());
        editor.putInt("direction", car.getDirection());
        editor.putString("location", car.getLocation());
        editor.putInt("bylock", car.getByLock());
        editor.putString("cartypename", car.getCarTypeName());
        editor.putInt("carid", car.getCarID());
        editor.putString("drivername", car.getDriverName());
        editor.putString("serivcedate", car.getSerivceDate());
        editor.putString("soid", car.getSoID());
        editor.putString("selfnum", car.getSelfNum());
        editor.putString("companyname", car.getCompanyName());
        editor.commit();
    }

    // 方向
    private String getDriection(int dir) {

        String positionAddress = "";

        if ((dir > 22.5) & (dir < 67.5)) {
            positionAddress = "东北";
            return positionAddress;
        }

        if ((dir >= 67.5) & (dir <= 112.5)) {
            positionAddress = "正东";
            return positionAddress;
        }

        if ((dir > 112.5) & (dir < 157.5)) {
            positionAddress = "东南";
            return positionAddress;
        }

        if ((dir >= 157.5) & (dir <= 202.5)) {
            positionAddress = "正南";
            return positionAddress;
        }

        if ((dir > 202.5) & (dir < 247.5)) {
            positionAddress = "西南";
            return positionAddress;
        }

        if ((dir >= 247.5) & (dir <= 292.5)) {
            positionAddress = "正西";
            return positionAddress;
        }

        if ((dir > 292.5) & (dir < 337.5)) {
            positionAddress = "西北";
            return positionAddress;
        }

        if (((dir >= 337.5) & (dir <= 360)) | (dir >= 0 & dir <= 22.5)) {
            positionAddress = "正北";
            return positionAddress;
        }
        return positionAddress;
    }

    /**
     * Takes the millis after "(" and formats them as a local yyyy-MM-dd date. For
     * "(-3600000+0800)", scanning starts two characters past "(" to skip the sign or first digit,
     * stops at "+", and parses "-3600000". The offset part is ignored. Input without "(" or digits
     * makes parseLong throw, which is not caught here.
     */
    @SuppressLint("SimpleDateFormat")
    public String convertJosnDateToDateString(String date) {
        if (date != null) {
            int beginIndex = date.indexOf("(");
            // The millis may carry a sign and be followed by a "+" or "-" offset, or by none.
            int endIndex = beginIndex + 2;
            while (endIndex < date.length() && Character.isDigit(date.charAt(endIndex))) endIndex++;
            String substring = date.substring(beginIndex + 1, endIndex);
            long timeMillis = Long.parseLong(substring);
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            return formatter.format(calendar.getTime());
        }
        return null;
    }

    /**
     * 登录之后保存登录信息到sharepreference
     */
    private void popularLoginInfo(int loginType, LoginPerson result) {
        //LoginType.PERSON
        // 把登录信息保存到sharepreference
        if (loginType == 1) {
            if (result != null && result.getGetLoginInfoResult() == 1) {
                if (result.getInfo() != null) {
                    String loginKey = result.getInfo().getLoginKey();
                    if (loginKey != null) {
                        SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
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
        } else if (loginType == 2) {
            //Car
            if (result != null) {
                if (result.getInfo() != null && result.getInfo().getCarInfo() != null) {
                    SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                    LoginPerson.Info.CarInfo.LastGPS lastGps = result.getInfo().getCarInfo().getLastGPS();
                    if (lastGps != null) {
                        // Raw coordinates are divided by 3600000. For example, 113760000 gives
                        // 31.6.
                        editor.putFloat("LASTLAT", (float) result.getInfo().getCarInfo().getLastGPS().getLatitude() / 3600000);
                        editor.putFloat("LASTLON", (float) result.getInfo().getCarInfo().getLastGPS().getLongitude() / 3600000);
                    }
                    editor.putInt("LOGINID", result.getInfo().getLogID());
                    editor.putString("LOGINKEY", result.getInfo().getLoginKey());
                    editor.putInt("SOID", result.getInfo().getCarInfo().getSOID());
                    editor.putString("CARBRAND", result.getInfo().getLogName());
                    editor.putString("COMPANY", result.getInfo().getCarInfo().getCompany().getName());
                    if (lastGps != null) {
                        editor.putInt("DIRECTION", result.getInfo().getCarInfo().getLastGPS().getDirection());
                        editor.putInt("SPEED", result.getInfo().getCarInfo().getLastGPS().getSpeed());
                    }
                    editor.putInt("AUTOLOGINTYPE", 2);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Back closes an open drawer first, and finishes only when it is closed. Every key returns
     * false, so the event is reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(cateMenu)) {
                mDrawerLayout.closeDrawer(cateMenu);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu only exists under car login. Any item chosen exits the whole app
        // through XRGPSApplication.exit.
        int anInt = PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1);
        // 用户登录的判断
        if (anInt == 2) {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        XRGPSApplication.getInstance().exit();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs in as a car with the given name and password. It turns the reply into a Car, stores
     * keys and the car snapshot, and posts the Car to hd for display.
     */
    class UserLogin extends AsyncTask<String, Void, LoginPerson> {
        JsonElement deviceInfoJson;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Device info is collected on the UI thread before the background request starts.
            deviceInfoJson = MsgUtil.getClientInfo(CarDetailActivityByCarLogin.this);
        }

        @Override
        protected LoginPerson doInBackground(String... args) {
            LoginPerson result = null;
            try {
                String url = "http://gps-api.example/basic/Json/GetLoginInfo";
                result = HttpHelper.getInstance().doHttpRequest(url,
                        RequestParams.createLoginRequestParams(args[0], args[1], LoginType.CAR, deviceInfoJson), LoginPerson.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(LoginPerson result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getInfo() != null && result.getInfo().getCarInfo() != null) {
                    System.out.println(">>>537>>>");
                    LoginPerson.Info.CarInfo carInfo = result.getInfo().getCarInfo();
                    //把登录信息保存到本地
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().clear().commit();
                    SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                    editor.putInt("LOGINID", result.getInfo().getLogID());
                    editor.putString("LOGINKEY", result.getInfo().getLoginKey());
                    editor.commit();
                    LoginPerson.Info.CarInfo.LastGPS lg = carInfo.getLastGPS();
                    String brand = carInfo.getCarBrand();
                    int carId = carInfo.getCarID();
                    String carGroup = carInfo.getCarGroup();
                    String time = result.getInfo().getCarInfo().getServiceDate();
                    String serviceDate = time;//汽车服务过期时间
                    String dept = carInfo.getDeptName();//部门
                    // Speed and heading arrive in tenths and are divided by ten, matching
                    // refreshCar. Without a last fix, the numeric fields default to 0 and the time
                    // to "".
                    int speed = lg != null ? lg.getSpeed() / 10 : 0;
                    int dir = lg != null ? lg.getDirection() : 0;//方向
                    String selfnum = carInfo.getSelfNum();//自编号
                    double[] edittim = lg != null ? carInfo.getLastGPS().getGpstm() : null;
                    String edittime = edittim != null ? TimeUtil.byteToTime(edittim) : "";//更新时间
                    String loc = carInfo.getLastLoaction();//位置
                    double lat = lg != null ? (double) lg.getLatitude() / 3600000 : 0;
                    double lon = lg != null ? (double) lg.getLongitude() / 3600000 : 0;
                    int lock = lg != null ? lg.getByLock() : 0;
                    int direc = lg != null ? lg.getDirection() / 10 : 0;
                    int gpsid = carInfo.getSOID();//gps流水号
                    String myselfnum = carInfo.getSelfNum();//自编号
                    String mRemark = carInfo.getRemark();
                    String mCompany = carInfo.getCompany().getName();
                    int soid = carInfo.getSOID();
                    String carType = String.valueOf(carInfo.getCarType());
                    double oil = lg != null ? lg.getOil() : 0;
                    byte[] temperture = lg != null ? lg.getTemperture() : null;
                    int[] temperture1 = lg != null ? lg.getTemperture1() : null;
                    System.out.println(">>>700>>>temperture1=" + temperture1);
                    byte inStatus1 = lg != null ? lg.getInStatus1() : 0;
                    // These flags keep the raw bit values (64 or 0, 16 or 0), which GetOil
                    // compares against 64.
                    int status64 = inStatus1 & 0x40; //显示升
                    int status16 = inStatus1 & 0x10; //

                    SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(CarDetailActivityByCarLogin.this).edit();
                    // The brand is saved where bindUI and pull-to-refresh read CARBRAND for the
                    // next login.
                    ed.putString("CARBRAND", brand);
                    ed.commit();
                    // The package preferences are cleared a second time and rewritten, so the
                    // LOGINID left stored is the car id, not getLogID().
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().clear().commit();
                    SharedPreferences.Editor ede = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
                    ede.putInt("LOGINID", carId);
                    ede.putString("LOGINKEY", result.getInfo().getLoginKey());
                    ede.commit();
                    Message msg = new Message();
                    Car car = new Car();
                    car.setSoID(String.valueOf(soid));
                    car.setCarID(carId);
                    car.setCarBrand(brand);
                    car.setCarType(carType);
                    car.setLat(lat);
                    car.setLng(lon);
                    car.setSpeed(speed);
                    car.setDirection(direc);
                    car.setByLock(lock);
                    car.setEditTime(edittime);
                    car.setCarGroup(carGroup);
                    car.setDeptName(dept);
                    car.setSerivceDate(serviceDate);
                    car.setDirection(direc);
                    car.setSelfNum(selfnum);
                    car.setLocation(loc);
                    // Some setters run twice with equal values. soid and gpsid both come from
                    // getSOID, so the later call wins without change.
                    car.setSoID(gpsid + "");
                    car.setSelfNum(myselfnum);
                    car.setRemark(mRemark);
                    car.setCompanyName(mCompany);
                    car.setOilBox(carInfo.getOilBox());
                    car.setOil(oil);
                    car.setTemperture(temperture);
                    car.setOilDisplayType64(status64);
                    car.setOilDisplayType16(status16);
                    car.setTemperture1(temperture1);
                    System.out.println(">>>651>>>status64=" + status64 + ",status16=" + status16+",RestOil="+(oil/10.0));
                    car.setRestOil(oil / 10.0);
                    // Saves to the local table in the background, while savecar and the hd message
                    // update preferences and the screen.
                    new updatetabcar().execute(car);

                    savecar(car);
                    msg.obj = car;
                    hd.sendMessage(msg);
                } else {
                    System.out.println(">>>612>>>");
                }
            } else {
                Toast.makeText(CarDetailActivityByCarLogin.this, "没有相关数据！", Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, including a null result, so a pull-to-refresh never stays
            // spinning.
            layoutAdder.setRefreshingCompleted();
        }
    }

    /**
     * Fetches the last GPS fix for the car's SoID and writes it into the shared car field. It
     * returns the new GPS time, or mGPSTime when nothing new was read, and the caller's
     * onPostExecute uses that for its update-or-not message.
     */
    class refreshCar extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... param) {
            Integer loginid = getSharedPreferences(CarDetailActivityByCarLogin.this.getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
            String loginkey = getSharedPreferences(CarDetailActivityByCarLogin.this.getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
            String startDate = "";
            try {
                // Without a stored login id and key, no request is made and the previous time is
                // returned.
                if (loginid != 0 && loginkey != null) {
                    LastLatLon result = HttpHelper.getInstance().doHttpRequest("http://gps-api.example/basic/Json/GetLastGPS",
                            RequestParams.createSearchToGetLastLatLonParams(loginid, loginkey, LoginType.PERSON
                            , new Integer[]{param[0]}), LastLatLon.class);
                    if (result != null) {
                        // A return code of 1 means the data is valid. Any other code triggers the
                        // re-login retry below, while a null reply does nothing.
                        if (result.getIntReturn() == 1) {
                            LastLatLon.GpsResult[] gpsResults = result.getGetLastGPSResult();
                            if (gpsResults != null && gpsResults.length > 0) {
                                for (int i = 0, length = gpsResults.length; i < length; i++) {
                                    LastLatLon.GpsResult gpsResult = gpsResults[i];
                                    double lat = (double) gpsResult.getLatitude() / 3600000;
                                    double lon = (double) gpsResult.getLongitude() / 3600000;
                                    int speed = gpsResult.getSpeed() / 10;
                                    int lock = gpsResult.getByLock();
                                    int direc = gpsResult.getDirection() / 10;
                                    byte inStatus1 = gpsResult.getInStatus1();
                                    double[] gpstm = gpsResult.getGpstm();
                                    startDate = TimeUtil.byteToTime(gpstm);
                                    double[] ACCTime = gpsResult.getACCTime();
                                    String acctime = TimeUtil.byteToTime(ACCTime);
                                    // Bit 0x01 of inStatus1 chooses the ACC label. For example,
                                    // 0x41 gives "开" and also sets oil flag 64.
                                    if ((inStatus1 & 0x01) == 1) {
                                        mACCTime = " 开  " + acctime;
                                    } else {
                                        mACCTime = " 关  " + acctime;
                                    }
                                    final double oil = gpsResult.getOil();
                                    byte[] temperture = gpsResult.getTemperture();
                                    int[] temperture1 = gpsResult.getTemperture1();
                                    int status64 = inStatus1 & 0x40;//显示升
                                    int status16 = inStatus1 & 0x10;//显示百分比
                                    car.setOilDisplayType64(status64);
                                    car.setOilDisplayType16(status16);
                                    System.out.println(">>>707>>>temperture=" + temperture);
                                    car.setRestOil(gpsResult.getOil() / 10.0);
                                    car.setLat(lat);
                                    car.setLng(lon);
                                    car.setSpeed(speed);
                                    car.setByLock(lock);
                                    car.setDirection(direc);
                                    car.setEditTime(startDate);
                                    car.setOil(oil);
                                    car.setTemperture(temperture);
                                    car.setTemperture1(temperture1);

                                    // Looks up the street address asynchronously. Its callback
                                    // writes the address into mCarLoc and car, then stores the fix
                                    // in the content provider through UpdateCar.
                                    final String url2 = RequestParams.createLocation(loginid, loginkey, LoginType.PERSON, gpsResult.getLongitude(), gpsResult.getLatitude());
                                    final double finalLat = lat;
                                    final double finalLon = lon;
                                    final int finalSpeed = speed;
                                    final int finalDirec = direc;
                                    final int finalLock = lock;
                                    // Final copies are captured for this fix so that UpdateCar
                                    // records exactly these values.
                                    final String finalStartDate = startDate;
                                    new CarLocAsync() {
                                        @Override
                                        protected void onPostExecute(Location result1) {
                                            super.onPostExecute(result1);
                                            String location = result1.getGetLocationResult();
                                            mCarLoc.setText(location);
                                            car.setLocation(location);
                                            new UpdateCar().execute(car.getId(), finalLat, finalLon, finalSpeed, finalDirec, finalLock, finalStartDate, location);
                                            System.out.println(">>>>>>>>717>>>>time=" + finalStartDate);
                                        }
                                    }.execute(url2);
                                }
                            }
                        } else {
                            System.out.println(">>>>>>>>670>>>重新登陆>");
                            // Logs in again with the saved user and type. The callback starts a
                            // new refreshCar and then saves the fresh login data through
                            // popularLoginInfo.
                            int loginType = getSharedPreferences(CarDetailActivityByCarLogin.this.getPackageName(), MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
                            new UserLoginAsync(CarDetailActivityByCarLogin.this) {
                                @Override
                                protected void onPostExecute(LoginPerson result) {
                                    super.onPostExecute(result);
                                    int soid = Integer.valueOf(car.getSoID());
                                    new refreshCar() {
                                        @Override
                                        protected void onPreExecute() {
                                            super.onPreExecute();
                                            showDialog("正在加载...");
                                        }

                                        @Override
                                        protected void onPostExecute(String result) {
                                            super.onPostExecute(result);
                                            onLoadData(car);
                                            hideDialog();
                                        }
                                    }.execute(soid);
                                    popularLoginInfo(loginType, result);
                                }
                            }.execute(getLoginUser(), getLoginPassword(), String.valueOf(loginType));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // startDate stays empty when no fix was read or an exception occurred, so the caller
            // sees mGPSTime unchanged and reports no update.
            return startDate.isEmpty() ? mGPSTime : startDate;
        }
    }

    //更新车辆最后经纬度
    class UpdateCar extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... args) {
            try {
                Uri uri = Uri.withAppendedPath(XRGPSTable.CONTENT_URI, "car/" + args[0]);
                ContentValues values = new ContentValues();
                values.put("lat", (Double) args[1]);
                values.put("lng", (Double) args[2]);
                values.put("speed", (Integer) args[3]);
                values.put("direction", (Integer) args[4]);
                values.put("bylock", (Integer) args[5]);
                values.put("editTime", (String) args[6]);
                values.put("location", (String) args[7]);
                getContentResolver().update(uri, values, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //   保存车辆到本地表
    class updatetabcar extends AsyncTask<Car, Void, Void> {
        @Override
        protected Void doInBackground(Car... args) {
            Uri uri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
            ContentValues values = new ContentValues();
            Uri uri11 = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
            values.put("car_id", args[0].getCarID());
            values.put("car_brand", args[0].getCarBrand());
            values.put("car_type", args[0].getCarType());
            // When started from UserLogin, the package preferences have just been cleared and
            // USERNAME has not been written again there, so this reads the "" default.
            values.put("user", getSharedPreferences(CarDetailActivityByCarLogin.this.getPackageName(), MODE_PRIVATE)
                    .getString("USERNAME", ""));
            // 查询是否已存在
            Cursor c = getContentResolver().query(uri11, null,
                    "car_id=?", new String[]{
                            args[0].getCarID() + ""
                    }, null);
            try {
                if (c.moveToFirst()) {
                    System.out.println(">>>>>732>>>");
                    // 如果有则更新
                    uri11 = Uri.withAppendedPath(XRGPSTable.CONTENT_URI,
                            "car/" + c.getInt(c.getColumnIndex("_id")));
                    getContentResolver().update(uri11, values, null, null);
                } else {
                    uri11 = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
                    values.put("monitor", 1);
                    System.out.println(">>>>>739>>>");
                    getContentResolver().insert(uri11, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally, so it is released whether the update or insert
                // succeeds or throws.
                c.close();
            }
            return null;
        }
    }
}
