/*
 * Shows a vehicle's trip history in tabs, gated by menu permits from LoginManager. onCreate checks
 * the top-level permit, then loads the car by the "SOID" extra; only once the car arrives does
 * initView build the tabs the user is permitted to see and jump to the tab chosen by the "Int"
 * extra. A share menu item is offered only when the "Boolean" extra is set and the selected tab is
 * "轨迹". Sharing also needs the track tab's fragment to report a trajectory and a time range in the
 * "String_Array" extra.
 */
package com.alrivel.cyrotia.activity.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.CarShare;
import com.alrivel.cyrotia.entity.TripTrailData;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.view.ShareCarDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆行程
 */
public class CarStrokeActivity extends CommonBarActivity {
    /**
     * Read once when the activity is constructed and reused by every permit check in onCreate and
     * initView.
     */
    private final List<MenuInfo> menuInfo = LoginManager.INSTANCE.getMenuInfo();
    protected NewCarInfo car;
    protected ViewPager2 viewPager;
    private TabLayout tabLayout;
    public TripTrailData tripTrailData;
    private int index;
    /**
     * Stays null unless the "轨迹" tab was built, and onOptionsItemSelected relies on that null to
     * refuse sharing.
     */
    private TrackFragment trackFragment;

    @Override
    protected String getToolBarTitle() {
        return "车辆行程";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This value indexes the fixed tabs array in initView, so it must be 0, 1 or 2.
        index = getIntent().getIntExtra("Int", 0);
        //权限判断
        if (!LoginManager.INSTANCE.checkPermit(menuInfo, "LSGJ")) {
            // Returning here skips findView, so tabLayout stays null and onCreateOptionsMenu hides
            // the share item.
            DialogHelper.getMessageDialog("暂无权限", (dialog, which) -> finish()).show();
            return;
        }

        // findView must come first because bindListener registers on viewPager, and initData's
        // callback later fills the views.
        findView();
        initData();
        bindListener();
    }

    private void initData() {
        int soid = getIntent().getIntExtra("SOID", -1);
        int compression = getIntent().getIntExtra("compression", 50);

        // The default of -1 (extra absent) and any zero or negative id end the activity through
        // the dialog.
        if (soid <= 0) {
            DialogHelper.getMessageDialog("车辆SOID不正确", (dialog, which) -> finish()).show();
            return;
        }

        showLoading();
        // RxLife delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        CarRepository.getInstance().getCarBySoId_Single(soid)
                .to(RxLife.toMain(this))
                .subscribe(car -> {
                    hideLoading();
                    if (car == null) {
                        DialogHelper.getMessageDialog("车辆不存在", (dialog, which) -> finish()).show();
                        return;
                    }
                    this.car = car;
                    // For a brand "A1" with self number "07" the title becomes "A1  【07】"; an
                    // empty self number leaves just the brand.
                    setToolBarTitle(this.car.getCarBrand() + (TextUtils.isEmpty(this.car.getSelfNum()) ? "" : "  【" + this.car.getSelfNum() + "】"));

                    // Tabs are created only after the car is stored, so the fragments can reach
                    // this.car.
                    initView();
                }, (e) -> DialogHelper.getMessageDialog("车辆不存在", (dialog, which) -> finish()).show());
    }

    private void bindListener(){
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any failure reaching the toolbar menu or the share item is only logged, so a
                // page change never crashes.
                try {
                    if(getIntent().getBooleanExtra("Boolean",false)){
                        // With the "Boolean" extra set, share is shown only on the "轨迹" tab.
                        TabLayout.Tab tab = tabLayout.getTabAt(position);
                        getToolbar().getMenu().findItem(R.id.action_share).setVisible(tab != null && "轨迹".equals(tab.getText()));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        viewPager.setUserInputEnabled(false);  //禁止滑动
        List<String> titles = new ArrayList<>();
        List<Fragment> fds = new ArrayList<>();
        // Used only to turn the "Int" extra into a tab title; the real tab list depends on
        // permits.
        String[] tabs = {"行程","轨迹", "曲线图"};

        if (LoginManager.INSTANCE.checkPermit(menuInfo, "XCCX")) {//行程查询权限
            titles.add("行程");
            fds.add(new StrokeFragment());
        }

        if (LoginManager.INSTANCE.checkPermit(menuInfo, "GJCX")) {//轨迹查询权限
            titles.add("轨迹");
            trackFragment = new TrackFragment();
            fds.add(trackFragment);
        }

        if (LoginManager.INSTANCE.checkPermit(menuInfo, "LSQX")) {//曲线图查询权限
            titles.add("曲线图");
            fds.add(new GraphFragment());
        }

        // Frozen into an array so the mediator's callback can label each tab by position.
        String[] fragmentTitles = titles.toArray(new String[0]);
        viewPager.setAdapter(new CommonFragmentStateAdapter(this, fds));
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(fragmentTitles[position])).attach();

        //由功能跳转过来时默认打开方式
        int index = titles.indexOf(tabs[this.index]);

        // With "Int" = 1 and no "行程" permit, titles is ["轨迹","曲线图"], so indexOf gives 0. If "轨迹"
        // itself is not permitted, the result is -1 and the pager stays on its first tab.
        if (index != -1) {
            viewPager.setCurrentItem(index, false);
        }
    }

    private void findView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_car_history, menu);
        MenuItem item = menu.findItem(R.id.action_share);

        // This can run before the tabs exist; then getTabAt returns null and the item stays hidden
        // until a page change shows it.
        if(getIntent().getBooleanExtra("Boolean",false) && tabLayout != null){
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            item.setVisible(tab != null && tab.getText() != null && tab.getText().equals("轨迹"));
        }else {
            item.setVisible(false);
        }
        return true;
    }

    private void showShareDialog(){
        // Expected to hold the start time at index 0 and the end time at index 1.
        String[] timeArr = getIntent().getStringArrayExtra("String_Array");

        if(car!=null && timeArr != null){
            CarShare share = new CarShare();
            share.setCarNumber(this.car.getCarBrand());
            share.setCarID(this.car.getSoid());
            share.setiType(2);
            // Joins the two times as "start~end", so an array shorter than two entries would throw
            // here.
            share.setContent(timeArr[0] +"~" + timeArr[1]);

            new ShareCarDialog.Builder(mActivity, share).build().show();
        }else {
            ToastUtils.showShort("数据异常，分享失败");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_share){
            // A missing track tab or any value other than 1 gives the "no trajectory" toast
            // instead of the dialog.
            if(trackFragment != null && trackFragment.hasTrajectory == 1){
                showShareDialog();
            }else {
                ToastUtils.showShort("暂无轨迹信息");
            }
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_stroke;
    }
}
