/*
 * Shows the user's drivers in an alphabetical, sectioned ListView with a letter side bar, and
 * opens a per-driver screen or a search screen. Drivers are fetched through NewHttpUtils; each
 * result is stored in driverInfos, tagged with a first-letter section by filledData, sorted by
 * PinyinComparator into SourceDateList and pushed to the adapter. The scroll listener and the two
 * section helpers all read SourceDateList to keep a floating letter header in step with the top
 * row. Search receives the loaded list as a sticky EventBus event that onDestroy removes, and a
 * RESULT_OK for ADDDRIVER or a pull-to-refresh triggers a fresh fetch.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.SortContactsAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DriverManageActivity extends CommonBarActivity {

    private TextView title;
    private LinearLayout titleLayout;
    private RelativeLayout rtl_no_contacks;
    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    /**
     * Index of the top row at the previous onScroll call; -1 makes the header get retitled on the
     * next scroll after a reload.
     */
    private int lastFirstVisibleItem = -1;

    /**
     * The sorted list that the adapter, the scroll header and the section helpers all index into;
     * initViews replaces it on each load.
     */
    private List<NewDriverInfo> SourceDateList = new ArrayList<>();
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private SortContactsAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        // pinyinComparator must exist before initData, whose result is sorted with it, and
        // findView must run before bindListener, which sets listeners on the found views.
        super.onCreate(savedInstanceState);
        pinyinComparator = new PinyinComparator();
        findView();
        bindListener();
        initData();

        findViewById(R.id.tv_search)
                .setOnClickListener(v -> {

                    // driverInfos stays null until a fetch succeeds, so search is refused until a
                    // non-empty list has loaded.
                    if (ObjectUtils.isEmpty(driverInfos)){
                        DialogHelper.showMessageDialog("没有获取到司机列表！");
                        return;
                    }

                    // Posted sticky, so the list stays available to subscribers that register
                    // after posting, until onDestroy removes it.
                    EventBus.getDefault().postSticky(driverInfos);
                    Intent intent = new Intent(mActivity, SearchDriverActivity.class);

                    // Uses ADDDRIVER as well, so a RESULT_OK from search also reloads the list in
                    // onActivityResult.
                    ActivityUtils.startActivityForResult(mActivity,intent, ADDDRIVER);
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_manage;
    }

    @Override
    protected String getToolBarTitle() {
        return "司机认证";
    }

    /**
     * Shared request code for the search and authenticate screens; onActivityResult refetches on
     * RESULT_OK for it.
     */
    private static final int ADDDRIVER = 100;

    private void bindListener(){
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The side bar can be touched before the first load creates the adapter, so
                // touches are ignored until then.
                if (adapter == null) {
                    return;
                }
                // The first char of the touched letter is the section key; -1 means no driver
                // falls under that letter and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sideBar.setTextView(dialog);

        sortListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        NewDriverInfo driverInfo = (NewDriverInfo) parent.getItemAtPosition(position);
                        Intent intent = new Intent(mActivity,DriverAuthenticateActivity.class);
                        intent.putExtra("Object",driverInfo);

                        startActivityForResult(intent, ADDDRIVER);
                    }
                });

        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Returns early when nothing is visible or no drivers are loaded, because the
                // helpers below index SourceDateList directly.
                if (visibleItemCount == 0 || null == SourceDateList
                        || SourceDateList.isEmpty()) {
                    return;
                }

                // if it is the current char, then make top layout and divider
                // line be visible,
                // every time the ListView is scrolled, must check if it is need
                // to refresh title bar.
                int scrollSectionId = getSectionForPosition(firstVisibleItem);
                // Sections are identified by the char code of a row's sort letter, e.g. 'B' is 66;
                // this branch needs at least two rows because the row after the top one is looked
                // up next.
                if (totalItemCount > 1) {
                    int headViewNextSectionId = getSectionForPosition(firstVisibleItem + 1);
                    int nextSectionPosition = getPositionForSection(headViewNextSectionId);

                    // Whenever the top row changes, the header is snapped back to margin 0 and
                    // retitled with its section letter, undoing any push left from earlier frames.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                .getLayoutParams();
                        params.topMargin = 0;
                        titleLayout.setLayoutParams(params);
                        title.setText(SourceDateList.get(getPositionForSection(scrollSectionId)).getSortLetters());
                    }
                    // The header only needs pushing when the row just below the top one starts a
                    // new section.
                    if (nextSectionPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            // 标题的高
                            int titleHeight = titleLayout.getHeight();
                            // 第一个可见子项的底部位置
                            int bottom = childView.getBottom();

                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            // Example: with a 40px header and the top row's bottom at 25px, the
                            // top margin becomes 25 - 40 = -15, sliding the header up as the next
                            // section arrives.
                            if (bottom < titleHeight) {
                                // 下一个字母的布局把标题向上推
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(params);
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    titleLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                }
                // Remembered so the retitle above runs only when the top row actually changes.
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        // 设置刷新事件，暂时与初始化一样
        mRefreshLayout.setOnRefreshListener((layout)->{
            // finishRefresh is called at once, without waiting for the fetch started by initData
            // to return.
            initData();
            layout.finishRefresh();
        });
    }

    private void findView() {
        titleLayout = findViewById(R.id.title_layout);
        title = findViewById(R.id.title_layout_catalog);
        rtl_no_contacks = findViewById(R.id.rtl_no_contacks);
        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        sortListView = findViewById(R.id.country_lvcountry);
        mRefreshLayout = findViewById(R.id.refreshLayout);
    }

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Null until the first fetch succeeds; filledData tags this list in place and initViews sorts
     * that same list, so after a load it is the object SourceDateList refers to.
     */
    private List<NewDriverInfo> driverInfos;

    private void initData() {
        // Only onNext is overridden, so driverInfos and the shown list change only when a fetch
        // emits a result.
        NewHttpUtils.INSTANCE.getDrivers()
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<NewDriverInfo>>(mActivity) {
                    @Override
                    public void onNext(List<NewDriverInfo> newDriverInfo) {
                        driverInfos = newDriverInfo;
                        // Views are bound after a load succeeds, and listeners, first bound in
                        // onCreate, are bound again on every reload.
                        initViews();
                        bindListener();
                    }
                });

    }

    /**
     * Rebuilds SourceDateList and shows the empty-state layout when there are no drivers. The
     * adapter is created on the first call and afterwards fed through updateListView;
     * lastFirstVisibleItem is reset so the floating header is retitled on the next scroll.
     */
    protected void initViews() {
        if (driverInfos != null) {

            // 根据a-z进行排序源数据
            SourceDateList = filledData(driverInfos);
            Collections.sort(SourceDateList, pinyinComparator);

        } else {
            SourceDateList = new ArrayList<NewDriverInfo>();
        }
        if (SourceDateList == null || SourceDateList.size() == 0) {
            rtl_no_contacks.setVisibility(View.VISIBLE);
        } else {
            rtl_no_contacks.setVisibility(View.GONE);
        }

        lastFirstVisibleItem = -1;
        if (adapter == null) {
            adapter = new SortContactsAdapter(this, SourceDateList, true);
            sortListView.setAdapter(adapter);
        } else {
            adapter.updateListView(SourceDateList);
        }
    }

    // 根据拼音来排列ListView里面的数据类
    public class PinyinComparator implements Comparator<NewDriverInfo> {

        /**
         * Orders by sort letter with "@" before everything and "#" after everything, otherwise by
         * String.compareTo; e.g. "A" before "K" before "#". Since filledData only assigns A to Z
         * or "#", "#" rows land at the end.
         */
        @Override
        public int compare(NewDriverInfo o1, NewDriverInfo o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }

    }

    /**
     * Tags each driver in place and returns the same list. The first character of the name goes
     * through Pinyin.toPinyin, and the first letter of the result is upper-cased; a letter A to Z
     * becomes the sort letter, while anything else or an empty name becomes "#". E.g. a name
     * starting with 王 gives "WANG", so "W", and one starting with a digit gives "#".
     */
    public List<NewDriverInfo> filledData(List<NewDriverInfo> date) {
        for (NewDriverInfo itname : date) {

            // 汉字转换成拼音
            if (!itname.getName().isEmpty()) {
                String pinyin = Pinyin.toPinyin(itname.getName().charAt(0)).substring(0, 1)
                        .toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (pinyin.matches("[A-Z]")) {
                    itname.setSortLetters(pinyin.toUpperCase());
                } else {
                    itname.setSortLetters("#");
                }
            } else {
                itname.setSortLetters("#");
            }
        }
        return date;

    }

    /**
     * Returns the row's sort letter as its char code, the same int that getPositionForSection
     * compares against.
     */
    public int getSectionForPosition(int position) {
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    /**
     * Linear scan for the first row whose upper-cased sort letter equals the section code; in the
     * sorted list that is the section's first row, and -1 means no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A RESULT_OK for ADDDRIVER, from either the authenticate or the search screen, refetches
        // the whole list.
        if (resultCode == RESULT_OK){
            if (requestCode == ADDDRIVER){
                initData();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // driverInfos is null when no fetch ever succeeded, and search can only post it after a
        // load, so there is nothing to remove then.
        if (driverInfos == null)return;

        EventBus.getDefault().removeStickyEvent(driverInfos);
    }
}
