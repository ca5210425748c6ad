/*
 * Lets the user pick a car brand and model from a server-supplied list or type one, then saves it
 * for one car. The list is fetched once, mapped into entries carrying a pinyin-based sort letter,
 * sorted, and shown with a letter side bar and a section header that sticks to the top and gets
 * pushed up by the next section. Typing filters the list and hides that header. Tapping a row
 * copies its name into the edit box. Saving sends the typed name with the car ID from the
 * launching intent, returns the name in extra "String" with RESULT_OK, and closes the screen.
 */
package com.alrivel.cyrotia.activity.carmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.DreiverInfo;
import com.alrivel.cyrotia.entity.DriverOperate;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.view.ClearEditText;
import com.alrivel.cyrotia.view.SideBar;
import com.blankj.utilcode.util.ToastUtils;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sections here are the char codes of each entry's sort letter (for example 'A' = 65), always
 * looked up in SourceDateList rather than in any filtered list the adapter shows.
 */
public class CarModelActivity extends CommonActivity implements SectionIndexer {
    private Button btn_right;
    private ListView sortListView;
    private ClearEditText et_car_model;
    private SideBar sideBar;
    private TextView dialog, title;
    private SortCarModelAdapter adapter;
    private RelativeLayout rtl_no_contacks;
    private LinearLayout titleLayout;
    /**
     * Raw server list; null if the request returned null.
     */
    private ArrayList<DreiverInfo> driverInfos;
    /**
     * Row picked by the last tap; null until a row is tapped, in which case saving builds a fresh
     * entry.
     */
    private DreiverInfo dreiverInfo;
    private int carID;
    private Comparator<DreiverInfo> pinyinComparator;
    /**
     * Sorted full list; the scroll header, section lookups and the empty filter all read it.
     */
    private ArrayList<DreiverInfo> SourceDateList = new ArrayList<>();
    /**
     * Starts at -1 so the first onScroll always refreshes the header text.
     */
    private int lastFirstVisibleItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model);

        // initHeadViews must run first because it sets btn_right, which bindLisener uses;
        // findViews must precede initData because the list callback fills the found views.
        initHeadViews();
        findViews();
        initData();
        bindLisener();
    }

    private void initData() {
        // Car ID from extra "Int", 0 when absent; it is sent with the save request.
        carID = getIntent().getIntExtra("Int", 0);
        // "#" (no letter) sorts last, the letters in order.
        pinyinComparator = (o1, o2) -> o1.getSortLetters().equals("#") ? (o2.getSortLetters().equals("#") ? 0 : 1)
                : o2.getSortLetters().equals("#") ? -1 : o1.getSortLetters().compareTo(o2.getSortLetters());
        // The request is asynchronous; the list appears only when its callback runs initViews.
        GetDriverList();
    }

    private void initViews() {
        // With a null server list SourceDateList keeps its previous value, initially empty, so the
        // no-data view shows.
        if (driverInfos != null) {
            SourceDateList = filledData(driverInfos);
            Collections.sort(SourceDateList, pinyinComparator);
        }
        if (SourceDateList == null || SourceDateList.size() == 0) {
            rtl_no_contacks.setVisibility(View.VISIBLE);
        } else {
            rtl_no_contacks.setVisibility(View.GONE);
        }
        // The adapter is built on the first call only; later calls just call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new SortCarModelAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void bindLisener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the adapter's own section lookup; -1 (no row for that letter, or adapter
                // not yet built) leaves the list where it is.
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sideBar.setTextView(dialog);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The remembered item keeps its ID, so a later save with edited text still sends
                // that ID with the new name.
                dreiverInfo = (DreiverInfo) parent.getItemAtPosition(position);
                et_car_model.setText(dreiverInfo.Name);
            }
        });

        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int section;
                // With no visible rows nothing changes, and lastFirstVisibleItem keeps its old
                // value.
                if (visibleItemCount != 0) {

                    section = getSectionForPosition(firstVisibleItem);
                    if (totalItemCount > 1) {
                        int nextSection = getSectionForPosition(firstVisibleItem + 1);
                        int nextSecPosition = getPositionForSection(+nextSection);
                        // Only when the top row changes is the header reset to margin 0 and given
                        // the top row's section letter.
                        if (firstVisibleItem != lastFirstVisibleItem) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            params.topMargin = 0;
                            titleLayout.setLayoutParams(params);
                            title.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
                        }
                        // True when the second visible row is the first of a new section, so the
                        // header must slide up as that row approaches.
                        if (nextSecPosition == firstVisibleItem + 1) {
                            View childView = view.getChildAt(0);
                            if (childView != null) {
                                int titleHeight = titleLayout.getHeight();
                                int bottom = childView.getBottom();
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                                // Example: header 40 px tall, top row bottom at 25 px gives
                                // topMargin -15, so the header moves up 15 px; once bottom is 40
                                // or more the margin goes back to 0.
                                if (bottom < titleHeight) {
                                    float pushedDistance = bottom
                                            - titleHeight;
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
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        et_car_model.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The sticky header shows only while the filter text is empty.
                if (TextUtils.isEmpty(et_car_model.getText())) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
                // Filtering runs on every keystroke, including the clear to empty that restores
                // the full list.
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String car_model = et_car_model.getText().toString();
                // An empty box shows a toast and sends nothing.
                if (TextUtils.isEmpty(car_model)) {
                    ToastUtils.showShort("请输入或选择要保存的品牌型号");
                } else {
                    SaveCarDriver(car_model);
                }
            }
        });
    }

    private void findViews() {
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        title = (TextView) findViewById(R.id.title_layout_catalog);
        rtl_no_contacks = (RelativeLayout) findViewById(R.id.rtl_no_contacks);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        et_car_model = (ClearEditText) findViewById(R.id.et_car_model);
    }

    private void initHeadViews() {

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.bar_name)).setText("修改车辆信息");
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setText("保存");
    }

    private void GetDriverList() {
        DriverOperate driverOperate = new DriverOperate();
        driverOperate.OperateType = 2;
        HttpUtils.getDriverList(this, driverOperate, new HttpResultCallback<List<DreiverInfo>>() {

            @Override
            public void onSuccess(List<DreiverInfo> _driverInfos) {
                // The result is copied into a new ArrayList; null stays null so initViews keeps
                // the old list.
                driverInfos = _driverInfos == null ? null : new ArrayList<>(_driverInfos);
                initViews();

            }
        });
    }

    protected void SaveCarDriver(final String car_model) {
        // Without a tapped row the saved entry carries only the typed name.
        if (dreiverInfo == null) {
            dreiverInfo = new DreiverInfo();
        }
        dreiverInfo.Name = car_model;
        DriverOperate driverOperate = new DriverOperate();
        driverOperate.OperateType = 2;
        driverOperate.CarID = carID;
        HttpUtils.saveCarDriver(CarModelActivity.this, driverOperate, dreiverInfo, new HttpResultCallback<String>() {

            @Override
            public void onSuccess(String msg) {
                ToastUtils.showShort("保存成功！");
                Intent it = new Intent();
                // The caller reads the saved name from extra "String".
                it.putExtra("String", car_model);
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    private ArrayList<DreiverInfo> filledData(ArrayList<DreiverInfo> driverInfos) {
        ArrayList<DreiverInfo> mSortList = new ArrayList<>();
        // Builds new entries holding only ID, Name and sort letter; entries with an empty Name are
        // dropped.
        for (int i = 0; i < driverInfos.size(); i++) {
            if (TextUtils.isEmpty(driverInfos.get(i).Name))
                continue;
            DreiverInfo sortModel = new DreiverInfo();
            sortModel.ID = driverInfos.get(i).ID;
            sortModel.Name = driverInfos.get(i).Name;
            String pinyin = getSelling(driverInfos.get(i).Name);
            // Example: "Audi" gives pinyin "audi", so sort letter "A"; a name whose pinyin begins
            // with a digit or any non A–Z character gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void filterData(String filterStr) {
        ArrayList<DreiverInfo> filterDateList = new ArrayList<>();
        // An empty filter reuses SourceDateList itself, so the sort below re-sorts the full list
        // in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
            rtl_no_contacks.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (DreiverInfo sortModel : SourceDateList) {
                String name = sortModel.Name;
                // A row matches if its name contains the filter exactly, or if its lower-case
                // pinyin starts with it; for example "au" misses "Audi" by substring (case
                // differs) but matches pinyin "audi".
                if (name.indexOf(filterStr.toString()) != -1 || getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        // Before the adapter exists only the no-data view is updated.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }
        if (filterDateList.size() == 0) {
            rtl_no_contacks.setVisibility(View.VISIBLE);
        } else {
            rtl_no_contacks.setVisibility(View.GONE);
        }
    }

    /** The name in lower-case pinyin, other characters kept. */
    private static String getSelling(String name) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : name.toCharArray()) {
            pinyin.append(Pinyin.toPinyin(c));
        }
        return pinyin.toString().toLowerCase();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the entry's first sort letter, for example 'B' = 66; the
        // position must be within SourceDateList.
        return SourceDateList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan returning the first index whose sort letter equals the section code, or -1
        // if none; the sorted order makes that index the section's start.
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
