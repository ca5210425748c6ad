/*
 * Lets the user search a list of car shares handed in by the caller, tick matching rows, and then
 * end or delete the ticked shares on the server. onCreate reads the full list, and initView wires
 * the adapter and listeners. The adapter starts empty and is filled only when a search is
 * submitted, which swaps in a filtered list. The ticked state lives in each CarShare's ischeck
 * field, which row taps and the select-all box set. useShareHttp reads that field back from the
 * adapter's current data, and a successful server call returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.lanlevio.activity.myinfo;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.widget.PromptDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.ShareUtil;
import com.lanlevio.adapter.CarShareListAdapter;
import com.alrivel.cyrotia.entity.CarShare;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchMyShareActivity extends CommonActivity {

    private EditText ed_search;
    private RecyclerView recyclerView;
    private CheckBox cb_allcheck;
    private TextView tv_overShare; // 结束分享

    /**
     * Full list from the caller; every search filters this list and none of the code here changes
     * it.
     */
    private ArrayList<CarShare> carSharesList = new ArrayList<CarShare>();
    /**
     * Holds the latest search result, replaced by a new list on each search.
     */
    private ArrayList<CarShare> carSharesInfos = new ArrayList<CarShare>();

    private CarShareListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_myshare);
        // The caller must put a serializable ArrayList of CarShare under "Object"; the cast is
        // unchecked, so a wrong element type only shows up later when an element is read.
        carSharesList = (ArrayList<CarShare>) getIntent().getSerializableExtra("Object");

        findView();
        initView();
    }

    private void initView() {

        // An "Int" extra of 0 hides the end-share button; INVISIBLE keeps its layout space, so the
        // other controls do not shift.
        if (getIntent().getExtras().getInt("Int") == 0) {
            tv_overShare.setVisibility(View.INVISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<CarShare> carShares = new ArrayList<CarShare>();
        // The adapter begins with an empty list, so the empty view shows until the first search
        // supplies results.
        adapter = new CarShareListAdapter(carShares);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                CarShare carShare = (CarShare) adapter.getItem(position);

                // Flips ischeck between 0 and 1 and leaves any other value unchanged. The flag
                // sits on the same CarShare object that carSharesList holds, so a tick stays when
                // a later search shows that item again.
                if (carShare.ischeck == 0) {
                    carShare.ischeck = 1;
                } else if (carShare.ischeck == 1) {
                    carShare.ischeck = 0;
                }

                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                CarShare carShare = (CarShare) adapter.getItem(position);

                // Only shares of type 2 respond to child clicks, opening a dialog that shows their
                // content under a track-time heading.
                if (carShare.getiType() == 2) {
                    final PromptDialog dialog = new PromptDialog(aty, "轨迹时间\n\n" + carShare.getContent());
                    dialog.ok(new PromptDialog.okCallBack() {
                        @Override
                        public void ok() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts IME_NULL or IME_ACTION_SEARCH, whether or not a key event comes with it.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String info = ed_search.getText().toString();

                    // A fresh list instance is filled on each search, so the adapter ends up
                    // backed by carSharesInfos. An empty query matches every share, because
                    // contains("") is true.
                    carSharesInfos = new ArrayList<CarShare>();

                    for (int i = 0; i < carSharesList.size(); i++) {
                        // Matching is a case-sensitive substring test on the car number, so query
                        // "A1" keeps "XA123" but not "xa123".
                        if (carSharesList.get(i).getCarNumber().contains(info)) {
                            carSharesInfos.add(carSharesList.get(i));
                        }
                    }

                    adapter.setNewInstance(carSharesInfos);

                    hideSoftInputMethod();
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        cb_allcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Items are changed in place, and the adapter is notified to redraw. Only the
                // rows currently shown are affected.
                if (isChecked) {
                    List<CarShare> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).ischeck = 1;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    List<CarShare> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).ischeck = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void findView() {

        ed_search = (EditText) findViewById(R.id.ed_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cb_allcheck = (CheckBox) findViewById(R.id.cb_allcheck);
        tv_overShare = (TextView) findViewById(R.id.tv_overShare);
    }

    public void close_click(View view) {
        // Clearing the text does not rerun the search; the list keeps the previous results until
        // the next search action.
        ed_search.setText("");
    }

    public void cancel_click(View view) {
        finish();
    }

    /**
     * Sends OperType 2 to end the ticked shares; delete_click sends 3, and the rest of the request
     * is built the same way.
     */
    public void overShare_click(View view) {
        useShareHttp(2);
    }

    public void delete_click(View view) {
        useShareHttp(3);
    }

    /**
     * Collects rows whose ischeck is 1 from the adapter's current data, so shares ticked in an
     * earlier search but filtered out now are not sent. With none ticked it shows a prompt and
     * sends nothing; otherwise the list and OperType go to ShareUtil.DealCarShare.
     */
    private void useShareHttp(int OperType) {

        ArrayList<CarShare> carShares = new ArrayList<CarShare>();
        List<CarShare> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).ischeck == 1) {
                carShares.add(data.get(i));
            }
        }

        if (carShares.size() == 0) {
            showMessage("请选择车牌");
        } else {
            QueryInfo query = new QueryInfo();
            query.OperType = OperType;

            ShareUtil.DealCarShare(this, query, carShares, new ShareUtil.DealCarShareCallBack() {
                @Override
                public void onSuccess(String shortUrl, String shareID) {

                    showMessage("操作成功");
                    // RESULT_OK tells the caller that the shares changed.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onOther(String errorMsg) {
                    // An empty error text falls back to a generic failure message.
                    if (TextUtils.isEmpty(errorMsg)) {
                        showMessage("数据获取失败");
                    } else {
                        showMessage(errorMsg);
                    }
                }
            });
        }
    }
}
