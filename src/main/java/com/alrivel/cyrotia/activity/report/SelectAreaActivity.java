/*
 * Lets the user pick areas from a server list and returns the ticked ones to the caller. After the
 * views are wired, initData restores saved search history as chips and loads the areas. setupData
 * then groups them under collapsible headers by TypeID. Each Area's isCheck flag holds the
 * selection, and the list, the counter, the select-all and clear buttons and the commit button all
 * read it. Typing in the search box swaps the grouped tree for a flat filtered list. Committing
 * sends the ticked areas back as the activity result.
 */
package com.alrivel.cyrotia.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.Area;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends CommonBarActivity {

    /**
     * Replaced wholesale by the server response. The isCheck flags on these objects are the only
     * record of what is selected.
     */
    private List<Area> areaList = new ArrayList<>();


    private EditText et_search;
    private ImageView iv_garbage_can;
    private ChipGroup chip_group;
    private RecyclerView rcv;
    private TextView tv_number;
    private Button bt_all, bt_re, bt_commit;
    private SelectAreaAdapter selectAreaAdapter;
    /**
     * Search history, newest first, capped at 10 entries and stored as JSON under the "SelectArea"
     * preference key.
     */
    private ArrayList<String> msgInfos = new ArrayList<>();
    /**
     * Grouped header tree built by setupData. It stays null until the area list loads, and it is
     * shown again whenever the search box is cleared.
     */
    private ArrayList<BaseNode> res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found before initView builds the adapter, and bindListener needs that
        // adapter, so this order is required.
        findView();
        initView();
        initData();
        bindListener();
    }


    private void bindListener() {
        //区域选择
        selectAreaAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseNode baseNode = (BaseNode) adapter.getItem(position);
            if (baseNode == null) return;
            if (baseNode instanceof Area) {
                Area area = (Area) baseNode;
                // The flag is flipped on the shared Area object, so the same selection shows in
                // both the grouped and the filtered lists.
                area.isCheck = !area.isCheck;
                adapter.notifyItemChanged(position);
                //计算区域数量
                int i = 0;
                // The whole areaList is scanned, not just the visible rows, so ticks hidden by the
                // current filter still count.
                for (Area area1 : areaList) {
                    if (area1.isCheck) {
                        i++;
                    }
                }
                tv_number.setText(i + "");
                //存入搜索记录
                String info = et_search.getText().toString();
                // History is written only when an area is toggled while the search text is
                // non-empty. Typing alone records nothing.
                if (!TextUtils.isEmpty(info)) {
                    if (!msgInfos.contains(et_search.getText().toString())) {
                        // At 10 entries the oldest (last) entry is dropped before the new one goes
                        // in front, so the size stays at 10.
                        if (msgInfos.size() >= 10) {
                            msgInfos.remove(msgInfos.size() - 1);
                            msgInfos.add(0, info);
                        } else {
                            msgInfos.add(0, info);
                        }
                    } else {
                        // A repeated search term is moved to the front instead of being added
                        // twice.
                        msgInfos.remove(info);
                        msgInfos.add(0, info);
                    }
                    // Chips are built from this stored list only in initData, so new entries
                    // appear the next time the screen opens.
                    SPUtils.getInstance().put("SelectArea", GsonUtils.toJson(msgInfos));
                }
            } else if (baseNode instanceof SelectAreaHeader) {
                // Clicking a header row expands or collapses its group of areas.
                selectAreaAdapter.expandOrCollapse(position);
            }
        });
        bt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Area area : areaList) {
                    area.isCheck = true;
                }
                // A full refresh is needed because every flag changed, including rows that are not
                // on screen.
                selectAreaAdapter.notifyDataSetChanged();
                tv_number.setText(areaList.size() + "");
            }
        });
        bt_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Area area : areaList) {
                    area.isCheck = false;
                }
                selectAreaAdapter.notifyDataSetChanged();
                tv_number.setText(0 + "");
            }
        });
        //监听搜索
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text brings back the grouped tree, along with each header's
                // expanded state.
                if (TextUtils.isEmpty(s)) {
                    selectAreaAdapter.setList(res);
                    return;
                }
                // Case-insensitive substring match on the region name. For example, "ab" matches
                // "xAbc". The results are bare Area rows with no headers.
                ArrayList<Area> search = new ArrayList<>();
                for (Area area : areaList) {
                    if (area.getRegionName().toLowerCase().contains(s.toString().toLowerCase())) {
                        search.add(area);
                    }
                }
                selectAreaAdapter.setList(search);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //删除搜索记录
        iv_garbage_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgInfos.clear();
                chip_group.removeAllViews();
                SPUtils.getInstance().put("SelectArea", "");
            }
        });

        //确定选择结果
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Area> area = new ArrayList<>();
                for (Area area1 : areaList) {
                    if (area1.isCheck) {
                        area.add(area1);
                    }
                }
                if (area.size() == 0) {
                    ToastUtils.showShort("请选择区域");
                    return;
                }
                // The ticked areas go back as a Serializable ArrayList under the "Object" key.
                setResult(RESULT_OK, new Intent().putExtra("Object", area));
                finish();
            }
        });
    }

    private void initData() {
        //搜索记录
        List<String> strings = GsonUtils.fromJson(SPUtils.getInstance().getString("SelectArea"), GsonUtils.getListType(String.class));
        if (!ObjectUtils.isEmpty(strings)) {
            msgInfos.addAll(strings);
            for (String string : strings) {
                //动态生成chip
                Chip chip = new Chip(mActivity);
                chip.setText(string);
                chip_group.addView(chip);
                //加上监听点击事件
                chip.setOnClickListener(v -> {
                    et_search.setText(string);
                    et_search.setSelection(string.length());
                });
            }
        }
        // The loading indicator is hidden in onFinish, not in onSuccess.
        showLoading();
        HttpUtils.getAreaArray(this, new HttpResultCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> array) {
                // A null result leaves the tree unbuilt and the list empty.
                if (array == null) {
                    return;
                }
                areaList = array;
                setupData();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void setupData() {
        // TypeIDs are collected in first-seen order, and each group takes its name from the first
        // area of that type. For example, TypeIDs [3,5,3] give two headers, and the first header
        // holds areas 0 and 2.
        ArrayList<Integer> items = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            if (!items.contains(areaList.get(i).TypeID)) {
                items.add(areaList.get(i).TypeID);
                names.add(areaList.get(i).getTypeName());
            }
        }
        res = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SelectAreaHeader selectAreaHeader = new SelectAreaHeader();
            selectAreaHeader.setHeader(names.get(i));
            List<BaseNode> area = new ArrayList<>();
            for (int j = 0; j < areaList.size(); j++) {
                if (items.get(i) == areaList.get(j).TypeID) {
                    area.add(areaList.get(j));
                    selectAreaHeader.getChildNode().add(areaList.get(j));
                }
            }
            selectAreaHeader.setArea(area);
            res.add(selectAreaHeader);
        }
        selectAreaAdapter.setList(res);
    }

    private void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts empty. setupData fills it once the areas arrive.
        selectAreaAdapter = new SelectAreaAdapter(null);
        rcv.setAdapter(selectAreaAdapter);
    }

    private void findView() {
        et_search = findViewById(R.id.et_search);
        iv_garbage_can = findViewById(R.id.iv_garbage_can);
        chip_group = findViewById(R.id.chip_group);
        rcv = findViewById(R.id.rcv);
        tv_number = findViewById(R.id.tv_number);
        bt_all = findViewById(R.id.bt_all);
        bt_re = findViewById(R.id.bt_re);
        bt_commit = findViewById(R.id.bt_commit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_area;
    }

    @Override
    protected String getToolBarTitle() {
        // A null title leaves the toolbar title to CommonBarActivity.
        return null;
    }


    /**
     * Group header node. Its children are the Area objects sharing one TypeID.
     */
    private class SelectAreaHeader extends BaseExpandNode {

        private List<BaseNode> area;
        private String header;

        public SelectAreaHeader() {
            // Groups start collapsed, so areas appear only after their header is tapped.
            setExpanded(false);
        }

        @Override
        public List<BaseNode> getChildNode() {
            // Created lazily so that setupData can add children before setArea runs.
            if (area == null) {
                area = new ArrayList<>();
            }
            return area;
        }


        public void setArea(List<BaseNode> area) {
            this.area = area;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }
    }

    //一级策略
    private static class RootNodeProvider extends BaseNodeProvider {
        /**
         * Must match the 0 that SelectAreaAdapter.getItemType returns for headers.
         */
        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_area_headre;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode data) {
            SelectAreaHeader selectAreaHeader = (SelectAreaHeader) data;
            helper.setText(R.id.tv_header, selectAreaHeader.header);
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            getAdapter().expandOrCollapse(position);
        }
    }

    //二级策略
    private static class SecondNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            // Must match the 1 that getItemType returns for Area nodes.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_area;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode data) {
            Area area = (Area) data;
            CheckBox cb = helper.getView(R.id.cb);
            // The checkbox only mirrors isCheck. Toggling happens in the item click listener.
            cb.setChecked(area.isCheck);
            // Areas with RegionType 2 get the 【区域】 prefix, and all others get 【网点】.
            helper.setText(R.id.tv_area, area.RegionType == 2 ? "【区域】" + area.getRegionName()
                    : "【网点】" + area.getRegionName());
        }


    }

    private class SelectAreaAdapter extends BaseNodeAdapter {
        private SelectAreaAdapter(List<BaseNode> data) {
            super(data);
            // Header rows span the full width. Area rows use the normal provider.
            addFullSpanNodeProvider(new RootNodeProvider());
            addNodeProvider(new SecondNodeProvider());
        }

        @Override
        protected int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            if (node instanceof SelectAreaHeader) {
                return 0;
            } else if (node instanceof Area) {
                return 1;
            }
            // Any node that is neither a header nor an Area gets -1, which matches no provider.
            return -1;
        }
    }
}
