/*
 * Lists the handling records of one alarm. getInstance stores the alarm time and GUID in the
 * fragment arguments. lazyLoad starts the refresh header, and initData then queries the handling
 * list with a single GuidParam built from those two values, filling the adapter with the response.
 * Pull-to-refresh reruns the same query. Each row turns the handling result, or the first notice
 * type, into a label through AlarmHandleType, and adds one chip per voice file that opens an audio
 * dialog.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.newbean.AlarmHandle;
import com.alrivel.cyrotia.entity.newbean.AlarmHandleType;
import com.alrivel.cyrotia.entity.newbean.AlarmVoiceFile;
import com.alrivel.cyrotia.entity.newbean.GuidParam;
import com.alrivel.cyrotia.entity.newbean.QueryAlarmHandle;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.view.AudioPlayDialog;

import java.util.Collections;
import java.util.List;

/**
 * @Description 处理记录
 */
public class ProcessingRecordsFragment extends CommonFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<AlarmHandle, BaseViewHolder> mAdapter;

    /**
     * The time goes under "tag" and the GUID under "String"; initData reads them back under the
     * same keys, so the two places must stay in step.
     */
    public static ProcessingRecordsFragment getInstance(String alarmTime, String alarmGUID) {
        ProcessingRecordsFragment fragment = new ProcessingRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", alarmTime);
        bundle.putString("String", alarmGUID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_processing_records;
    }

    @Override
    protected void lazyLoad() {
        // autoRefreshAnimationOnly shows the refresh header without firing the refresh listener,
        // so the query is started explicitly on the next line.
        refreshLayout.autoRefreshAnimationOnly();
        initData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            ToastUtils.showShort("未获取到报警信息");
            return;
        }
        final String alarmId = arguments.getString("String");
        final String alarmTime = arguments.getString("tag");
        QueryAlarmHandle queryAlarmHandle = new QueryAlarmHandle();
        // The query holds a one-element list that pairs the alarm GUID with its alarm time.
        queryAlarmHandle.setGuidParamList(Collections.singletonList(new GuidParam(alarmId, alarmTime)));

        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle.
        NewHttpUtils.INSTANCE.getHandleList(queryAlarmHandle)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<AlarmHandle>>() {
                    @Override
                    public void onNext(List<AlarmHandle> alarmHandles) {
                        // setNewInstance replaces the whole list, so a pull-to-refresh never
                        // appends duplicates.
                        mAdapter.setNewInstance(alarmHandles);
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs BaseObserver's own error handling first. The adapter
                        // keeps its previous rows, and the header is still closed as a successful
                        // refresh.
                        super.onError(e);
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    @Override
    protected void bindListener() {
        refreshLayout.setOnRefreshListener(refreshLayout -> initData());
    }

    @Override
    protected void initViews(Bundle mSavedInstanceState) {
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<AlarmHandle, BaseViewHolder>(R.layout.item_alarm_handle) {
            // The enum values are fetched once per adapter instead of once per bound row.
            private final AlarmHandleType[] values = AlarmHandleType.values();

            @Override
            protected void convert(BaseViewHolder helper, AlarmHandle item) {
                // A "FALSE_ALARM" result gets a fixed label. Otherwise the key is the first
                // notice's type, or an empty string when there are no notices.
                boolean equals = item.getResult().equals("FALSE_ALARM");//是否是误报
                String type;
                if (equals) {
                    type = "误报";
                } else {
                    if (ObjectUtils.isEmpty(item.getListNotice())) {
                        type = "";
                    } else {
                        type = item.getListNotice().get(0).getNoticeType();
                    }
                }

                // This is a linear lookup that swaps a matching key for its display value. A key
                // with no match is shown as it is; for example, an unknown notice type "X" stays
                // "X", and the fixed false-alarm label also passes through unless some key equals
                // it.
                for (AlarmHandleType handleType : values) {
                    if (handleType.getKey().equals(type)) {
                        type = handleType.getValue();
                        break;
                    }
                }

                helper.setText(R.id.tv_time, item.getHandleTime())
                        .setText(R.id.tv_person, item.getHandlePerson())
                        .setText(R.id.tv_type, type);

                ChipGroup chipGroup = helper.getView(R.id.chip_group);
                // recycled holders still carry the chips of the previous item
                chipGroup.removeAllViews();

                List<AlarmVoiceFile> alarmVoiceFile = item.getAlarmVoiceFile();
                // One chip is added per voice file, and every chip carries the same fixed caption.
                for (AlarmVoiceFile voiceFile : alarmVoiceFile) {
                    Chip chip = new Chip(getContext());
                    chip.setText("语音1");

                    // The path is read when the chip is clicked. A null path makes the click do
                    // nothing.
                    chip.setOnClickListener(view -> {
                        String audioFilePath = voiceFile.getVoicePath();
                        if (audioFilePath != null) {
                            new AudioPlayDialog(requireActivity(), audioFilePath).show();
                        }
                    });
                    chipGroup.addView(chip);
                }
            }
        };

        // The empty layout shows whenever the adapter holds no rows, including after a response
        // with an empty list.
        mAdapter.setEmptyView(R.layout.view_empty);

        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void findViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }
}
