/*
 * Lists alarm totals handed over by intent: the "String" extra fills the time label and the
 * "Object" parcelable list holds ReportFormInfo rows. Rows are merged by alarm name into PieEntry
 * objects whose Y value is the summed count, the grand total is shown, and entries are sorted
 * largest first. Each list row draws a progress bar scaled against the first, largest entry. A
 * missing list shows a dialog whose button closes the screen.
 */
package com.alrivel.cyrotia.activity.report;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.PieEntry;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.util.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AllAlarmListActivity extends CommonBarActivity {

    private TextView tv_time;
    private TextView tv_alarm_total;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_alarm_list;
    }

    @Override
    protected String getToolBarTitle() {
        return "所有报警项";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
    }

    private void initViews() {
        tv_time.setText(getIntent().getStringExtra("String"));
        List<ReportFormInfo> list = getIntent().getParcelableArrayListExtra("Object");
        if (list == null){
            DialogHelper.getMessageDialog("未获取到报警项", (dialog, which) -> finish()).show();
            return;
        }
        // Keyed by alarm name so repeated names collapse into one entry. Example: rows (A,3),
        // (B,2), (A,4) give A=7, B=2 and a total of 9.
        Map<String,PieEntry> map = new HashMap<>();
        int total = 0;
        for (ReportFormInfo info:list){
            total +=  info.getNum();
            PieEntry entry = map.get(info.getAlarmName());
            if (entry == null){
                entry = new PieEntry(info.getNum(), info.getAlarmName());
                map.put(info.getAlarmName(), entry);
            }else {
                // On a PieEntry getValue returns the Y value, so this adds the row's count to the
                // running sum for that name.
                entry.setY(entry.getValue() + info.getNum());
            }

        }
        tv_alarm_total.setText(String.format(Locale.CHINA,"报警总量：%d次",total));
        List<PieEntry> entries = new ArrayList<>(map.values());
        // Sorts descending by count: for (A=7, B=2) the comparator returns 2-7=-5, so A comes
        // before B.
        Collections.sort(entries, (entry, t1) -> (int) (t1.getY() - entry.getY()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new BaseQuickAdapter<PieEntry, BaseViewHolder>(R.layout.item_alarm,entries) {
            // Largest count, captured when the row at position 0 is bound; because the list is
            // sorted descending, later rows use it as the bar maximum, so with A=7 and B=2 B's bar
            // fills 2 of 7.
            private  int mMax;
            @Override
            protected void convert(BaseViewHolder helper, PieEntry item) {
                if (helper.getLayoutPosition() == 0){
                    mMax = (int) item.getValue();
                }
                ProgressBar progressBar = helper.getView(R.id.pb_alarm_count);
                progressBar.setMax(mMax);
                progressBar.setProgress((int) item.getValue());
                helper.setText(R.id.tv_alarm_name, item.getLabel())
                        .setText(R.id.tv_alarm_count,String.format(Locale.CHINA,"%d次",(int)item.getValue()));
            }
        });
    }

    private void findViews() {
        tv_time = findViewById(R.id.tv_time);
        tv_alarm_total = findViewById(R.id.tv_alarm_total);
        recyclerView = findViewById(R.id.recyclerView);
    }
}
