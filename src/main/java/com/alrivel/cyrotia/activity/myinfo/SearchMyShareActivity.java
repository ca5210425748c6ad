/*
 * Shows a searchable, checkable list of car shares and sends the checked ones to the server to end
 * or delete them. The full list comes in through the launching Intent, and typing a query then
 * pressing search fills the adapter with the matching entries. Tapping a row or the select-all box
 * sets each item's ischeck flag to 0 or 1, and useShareHttp reads those flags straight from the
 * adapter's data. After a successful request the activity returns RESULT_OK and closes.
 */
package com.alrivel.cyrotia.activity.myinfo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.CarShareListAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.CarShare;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DealCarShareResult;
import com.alrivel.cyrotia.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchMyShareActivity extends CommonBarActivity {

    private EditText ed_search;
    private RecyclerView recyclerView;
    /**
     * The unfiltered source list. onCreate replaces this initial empty list with the one from the
     * "Object" extra, and each search reads from it.
     */
    private ArrayList<CarShare> carSharesList = new ArrayList<>();
    /**
     * Holds the current search result; it is cleared and refilled on every search, so one list
     * instance is reused.
     */
    private ArrayList<CarShare> carSharesInfos = new ArrayList<>();
    private CarShareListAdapter adapter;
    private CheckBox cb_allcheck;
    private TextView tv_overShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raw cast of the serialized extra. If the extra is missing this becomes null, and the
        // first search would then fail on carSharesList.size().
        carSharesList = (ArrayList) getIntent().getSerializableExtra("Object");
        findView();
        initView();
    }

    private void initView() {
        // getInt returns 0 when the "Int" extra is absent, so the end-share button is hidden
        // unless the caller passes a non-zero value. INVISIBLE keeps the button's layout space.
        if (getIntent().getExtras().getInt("Int") == 0) {
            tv_overShare.setVisibility(View.INVISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarShareListAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter starts with no data, so this empty view shows until the first search fills
        // the list.
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CarShare carShare = (CarShare) adapter.getItem(position);
                // Flips the flag between 0 and 1. Any other value is left as it is, so such a row
                // cannot be selected by tapping.
                if (carShare.ischeck == 0) {
                    ((CarShare) adapter.getItem(position)).ischeck = 1;
                } else if (carShare.ischeck == 1) {
                    ((CarShare) adapter.getItem(position)).ischeck = 0;
                }
                // Redraws the whole list so the row's check state shows, since the flag was
                // changed on the item and not through the adapter.
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CarShare carShare = (CarShare) adapter.getItem(position);
                if (carShare.getiType() == 2) {
                    PromptDialog dialog = new PromptDialog(mActivity, "轨迹时间\n\n" + carShare.getContent());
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
                // IME_NULL covers a hardware Enter key and IME_ACTION_SEARCH covers the keyboard's
                // search button. Other actions leave the list unchanged.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = ed_search.getText().toString();
                    carSharesInfos.clear();
                    for (int i = 0; i < carSharesList.size(); i++) {
                        // Plain case-sensitive substring match. For example, "A1" keeps "A123" and
                        // drops "B456", and an empty query matches every entry.
                        if (carSharesList.get(i).getCarNumber().contains(search)) {
                            carSharesInfos.add(carSharesList.get(i));
                        }
                    }
                    adapter.setList(carSharesInfos);
                }
                // Returning false lets the system still run its default handling for the action.
                return false;
            }
        });
        cb_allcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Sets the flag on every item currently shown, which may be a filtered subset,
                // then passes the same list back so the rows redraw.
                if (b){
                    List<CarShare>  carShares = adapter.getData();
                    for (int i = 0; i<carShares.size(); i++){
                        carShares.get(i).ischeck = 1;
                    }
                    adapter.setList(carShares);
                }else {
                    List<CarShare>  carShares = adapter.getData();
                    for (int i = 0; i<carShares.size(); i++){
                        carShares.get(i).ischeck = 0;
                    }
                    adapter.setList(carShares);
                }

            }
        });
    }

    private void findView() {
        ed_search = findViewById(R.id.ed_search);
        recyclerView = findViewById(R.id.recyclerView);
        cb_allcheck = findViewById(R.id.cb_allcheck);
        tv_overShare = findViewById(R.id.tv_overShare);
    }

    @Override
    protected String getToolBarTitle() {
        return null;
    }

    public void cancel_click(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_myshare;
    }

    public void overShare_click(View view) { //结束共享
        useShareHttp(2);
    }

    public void delete_click(View view) { //删除共享
        useShareHttp(3);
    }

    private void  useShareHttp(int OperType){ //请求网络
          List<CarShare> carShares = new ArrayList<>();
        // Selection is read from the ischeck flags on the adapter's items, so only rows in the
        // current search result can be sent.
        for (int i = 0; i<adapter.getData().size(); i++){
            if (adapter.getData().get(i).ischeck == 1){
                carShares.add(adapter.getData().get(i));
            }
        }
        // Returns before showLoading, so no loading indicator is left open when nothing is
        // checked.
        if (carShares.size() == 0){
            ToastUtils.showShort("请选择车牌");
            return;
        }
        QueryInfo queryInfo = new QueryInfo();
        queryInfo.OperType = OperType;
        showLoading();
        // Only OperType is set on the query; the checked CarShare objects go alongside it.
        // onFinish hides the loading indicator whether or not the request succeeds.
        HttpUtils.dealCarShare(this,queryInfo,carShares, new HttpResultCallback<DealCarShareResult>() {
            @Override
            public void onSuccess(DealCarShareResult result) {
                ToastUtils.showShort("操作成功");
                // RESULT_OK tells the caller the shares changed so it can reload its own list.
                SearchMyShareActivity.this.setResult(RESULT_OK);
                SearchMyShareActivity.this.finish();
            }
            @Override
            public void onFinish() {
                SearchMyShareActivity.this.hideLoading();
            }
        });
    }
}
