/*
 * Shows a checkable list of service projects passed in through the Intent and returns the checked
 * project IDs when the user presses back. The projects come from the "Object" parcelable list and
 * the current choices from the "Integer_Array" integer list. selectedProjectIds is read by the
 * adapter's convert to draw each checkmark and changed by the click listener, so rows redrawn
 * after a search keep their state. Project keys are strings parsed as integers. The search box
 * filters by project name without touching the selection.
 */
package com.alrivel.cyrotia.activity.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.Data;

import java.util.ArrayList;

public class SelectServiceProjectActivity extends CommonBarActivity {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<Data, BaseViewHolder> adapter;
    private ArrayList<Data> projects;
    /**
     * Integer-parsed project keys; the one record of check state, read on every bind and returned
     * as the result.
     */
    private ArrayList<Integer> selectedProjectIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_service_project;
    }

    @Override
    protected String getToolBarTitle() {
        return "选择维修项目";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            try {
                Data item = (Data) adapter1.getItem(position);
                CheckedTextView tv = view.findViewById(android.R.id.text1);
                // The row's checkmark is flipped first, and the selection list is then brought in
                // line with the new state.
                tv.setChecked(!tv.isChecked());

                if (tv.isChecked()) {
                    // The contains check keeps each ID from being added twice.
                    if (!selectedProjectIds.contains(Integer.parseInt(item.getKey())))
                        selectedProjectIds.add(Integer.parseInt(item.getKey()));
                } else {
                    if (selectedProjectIds.contains(Integer.parseInt(item.getKey())))
                        selectedProjectIds.remove(Integer.valueOf(Integer.parseInt(item.getKey())));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("未知错误");
            }
        });
    }

    private void initViews() {
        projects = getIntent().getParcelableArrayListExtra("Object");
        selectedProjectIds = getIntent().getIntegerArrayListExtra("Integer_Array");

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Android's built-in simple_list_item_checked layout, whose text1 is a CheckedTextView.
        adapter = new BaseQuickAdapter<Data, BaseViewHolder>(android.R.layout.simple_list_item_checked) {
            @Override
            protected void convert(BaseViewHolder helper, Data item) {
                CheckedTextView tv = helper.getView(android.R.id.text1);
                tv.setText(item.getValue());

                // Check state is rebuilt from selectedProjectIds on every bind; when that list is
                // empty or null, every row is unchecked.
                tv.setChecked(!ObjectUtils.isEmpty(selectedProjectIds) && selectedProjectIds.contains(Integer.parseInt(item.getKey())));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setList(projects);

    }

    @Override
    public void onBackPressed() {
        LogUtils.d(selectedProjectIds);
        Intent intent = new Intent();
        // The whole selection list is returned, even when nothing changed.
        intent.putIntegerArrayListExtra("Integer_Array", selectedProjectIds);
        setResult(RESULT_OK, intent);
        // setResult must come before super.onBackPressed, which finishes the activity.
        super.onBackPressed();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bus_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.collapseActionView();
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("请输入维修项目");
        ((SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text))
                .setHintTextColor(ContextCompat.getColor(mActivity, R.color.touch_bg));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                queryData(newText);
                return false;
            }
        });
        return true;
    }
    /**
     * Case-insensitive substring match on the project name; an empty query matches every project,
     * because contains("") is true, so clearing the search restores the full list.
     */
    private void queryData(String info) {
        ArrayList<Data> list = new ArrayList<>();

        for (Data data : projects) {
            if (data.getValue().toLowerCase().contains(info.toLowerCase()))
                list.add(data);
        }

        adapter.setNewData(list);
    }
}
