/*
 * Searches the user's repair orders by order number and lists the results, letting each row open
 * details or act on the order. findView builds the adapter and its click handlers, initViews
 * attaches that adapter to the list and the refresh control, and getQuery installs the keyboard
 * listener. initViews would fail if it ran before findView, because it uses the adapter findView
 * creates. A search sends a JSON filter through RepairUtil, replaces the list contents on success
 * and clears the spinner in onAfter. Tapping a row opens its details, while tapping a child view
 * in a row picks an action from the order's status.
 */
package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.RepairUtil;
import com.lanlevio.adapter.MyServiceAdapter;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.RepairInfo;

import java.util.ArrayList;

public class QueryOrderActivity extends CommonActivity implements SwipeRefreshLayout.OnRefreshListener {
    private EditText ed_search;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyServiceAdapter adapter;

    /**
     * This empty list is given to the adapter when it is created. A successful search hands the
     * adapter a new list instead of filling this one.
     */
    private ArrayList<RepairInfo> info = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_order_lanlevio);
        findView();
        initViews();
        getQuery();
    }

    private void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        // The 24 dp offset is converted to pixels for the current screen, so at a density of 2.0
        // it becomes 48 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The spinner starts on and is cleared only when a search reaches onAfter or the user
        // pulls to refresh.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // The empty view is inflated against the list's parent for its layout parameters but not
        // attached, since the third argument is false. The adapter shows it whenever there is no
        // data.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A pull only clears the spinner and does not start a search.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void getQuery(){
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Enter (IME_NULL) and the search action both search, with or without a KeyEvent.
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String info = ed_search.getText().toString();
                    // escape the search text so it cannot break out of the JSON string
                    info = info.replace("\\", "\\\\").replace("\"", "\\\"");
                    QueryInfo query = new QueryInfo();
                    // Typing a"b gives a\"b after escaping, so Filter becomes {"RepairNO":"a\"b"}.
                    // Without escaping, the quote would end the JSON string early.
                    query.Filter = "{\"RepairNO\":\"" + info + "\"}";
                    RepairUtil.GetMyRepairList(aty, query, new RepairUtil.GetMyRepairListCallBack() {
                        @Override
                        public void onSuccess(ArrayList<RepairInfo> repairInfos, int Total) {
                            // The returned list replaces the adapter's data as a whole.
                            adapter.setNewInstance(repairInfos);

                        }

                        @Override
                        public void onAfter() {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        };
        if (listener != null) {
            ed_search.setOnEditorActionListener(listener);
        }
    }

    private void findView() {
        ed_search = (EditText) findViewById(R.id.ed_search);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new MyServiceAdapter(info);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(QueryOrderActivity.this, MyServiceDetailsActivity.class);
                // The detail, cancel and evaluation screens all receive the repair ID under the
                // extra key "Int".
                intent.putExtra("Int", ((RepairInfo) adapter.getItem(position)).getRepairID());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RepairInfo info = (RepairInfo) adapter.getItem(position);
                Intent intent;
                // Status 1 opens cancellation, statuses 2 to 5 dial the order's phone, and
                // statuses 6 to 8 open evaluation only when IsJudge is 0. Any other status does
                // nothing, and status 7 with IsJudge 1 also leaves the tap without effect.
                switch (info.getRepairStatus()) {
                    case 1:
                        intent = new Intent(QueryOrderActivity.this, CancelOrderActivity.class);
                        intent.putExtra("Int", info.getRepairID());
                        startActivity(intent);
                        break;
                    case 2:
                        callPhone(info.getPhone());
                        break;
                    case 3:
                        callPhone(info.getPhone());
                        break;
                    case 4:
                        callPhone(info.getPhone());
                        break;
                    case 5:
                        callPhone(info.getPhone());
                        break;
                    case 6:
                        if(info.getIsJudge() == 0){
                            goEvaluationActivity(info.getRepairID());
                        }
                        break;
                    case 7:
                        if(info.getIsJudge() == 0){
                            goEvaluationActivity(info.getRepairID());
                        }
                        break;
                    case 8:
                        if(info.getIsJudge() == 0){
                            goEvaluationActivity(info.getRepairID());
                        }
                        break;
                }
            }
        });
    }

    private void callPhone(String phoneNumber){
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void goEvaluationActivity(int repairID){
        Intent intent = new Intent(this, EvaluationActivity.class);
        intent.putExtra("Int", repairID);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity finishes on every pause. Opening the dialer, the details or any other
        // screen from here therefore also closes this one.
        finish();
    }

    /**
     * The method is public and takes a View, which is the signature an XML onClick handler
     * requires.
     */
    public void cancel_click(View v){
        finish();
    }

    public void close_click(View v){
        // This clears only the search box, and the list keeps its last results.
        ed_search.setText("");
    }
}
