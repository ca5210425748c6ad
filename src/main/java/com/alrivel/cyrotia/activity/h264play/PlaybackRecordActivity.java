/*
 * Lists the server's video download records for the device named by the "tag" intent extra, and
 * lets the user save a finished upload to the phone or cancel an upload. On start it loads the
 * list. If the previous screen passed an upload GUID in the "String" extra, it also polls that
 * upload's state every two seconds until it leaves the uploading state. On success it stores the
 * uploaded file path so the next list load can offer that entry for download. Downloads go to the
 * external cache, then move to public Pictures/cyrotia and are media-scanned, with progress
 * written into matching list items. The download tasks and the poll are disposed in onDestroy.
 */
package com.alrivel.cyrotia.activity.h264play;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyrotia.net.param.FileUploadControlParam;
import com.cyrotia.net.result.BaseResult;
import com.cyrotia.net.result.FileUploadStateResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.VideoDLInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NetHelper;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.callback.VideoHttpResultCallback;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.view.ProgressButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttp;

/**
 * 远程视频下载记录
 */
public class PlaybackRecordActivity extends CommonBarActivity {


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PlaybackRecordAdapter mAdapter;
    /**
     * Holds the pending poll tick. It is also disposed when the user cancels an upload, which
     * stops further state queries.
     */
    private Disposable timeSubscribe;

    //下载任务
    private ArrayList<Disposable> disposables = new ArrayList<>();

    //上一个界面发起上传的文件路径
    private String uploadfilePath;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_playback_record;
    }

    @Override
    protected String getToolBarTitle() {
        // The title comes from the "CarBrand" extra and is null when the caller did not pass one.
        return getIntent().getStringExtra("CarBrand");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The views must be found before initView uses them, and initView
        // creates mAdapter before bindListener attaches listeners to it.
        super.onCreate(savedInstanceState);
        findView();
        initView();
        bindListener();
        initData();
        searchStatus();
    }

    /**
     * 获取手机读写权限弹出框
     */
    private void getPermissionDialog() {
        // The confirm button only opens the app's system settings page. Nothing here checks the
        // permission again when the user comes back.
        DialogHelper.getConfirmDialog("读写权限被未开启，开启后才可将视频保存在手机！", "去设置", (dialog, which) -> PermissionUtils.launchAppDetailsSettings(), null).show();
    }

    private void bindListener() {
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the action button of a row is handled, and the item is read from the adapter at
            // the clicked position.
            if (view.getId() != R.id.bt_commit)
                return;
            VideoDLInfo item = (VideoDLInfo) adapter.getItem(position);
            // Status 1 starts a download and status 2 sends a cancel command. Any other status
            // does nothing.
            switch (item.getStatus()) {
                case 1:
                    // The flag blocks a second download of the same item while one is still
                    // running. It is cleared again on success, on failure or when no download
                    // starts.
                    if (item.isDownLoad)
                        return;
                    item.isDownLoad = true;
                    downloadVideo(item);
                    break;
                case 2:
                    //取消上传
                    if (timeSubscribe != null) {
                        timeSubscribe.dispose();
                    }
                    FileUploadControlParam param = new FileUploadControlParam();
                    param.setFileGUID(item.getFileGUID());
                    param.setControlType(2);//取消上传
                    NetHelper.fileUploadControl(mActivity, param, new VideoHttpResultCallback<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            ToastUtils.showShort("指令发送成功");
                            // Reload the list so the cancelled entry shows the state the server
                            // now reports.
                            initData();
                        }
                    });
                    break;
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Left empty because initView disables load-more.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    /**
     * 下载已经存在的视频
     *
     * @param videoDLInfo 待下载视频信息
     */
    private void downloadVideo(VideoDLInfo videoDLInfo) {
        String url = videoDLInfo.getUrl();
        // Clear the flag on a missing URL so the button can be tapped again after a refresh.
        if (ObjectUtils.isEmpty(url)) {
            SnackbarUtils.with(getWindow().getDecorView()).setMessage("未获取到下载地址，请刷新列表后重试").show();
            videoDLInfo.isDownLoad = false;
            return;
        }
        if (url.length() > 5 && !url.startsWith("https"))
            url = "https" + url.substring(4);
        // Without write permission the flag is reset, and a callback that calls downloadVideo
        // again is passed to the permission check. The whole method, including this check, then
        // runs anew.
        if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            videoDLInfo.isDownLoad = false;
            SystemPermissionManager.INSTANCE.checkWritePermission(
                    mActivity,
                    true,
                    () -> {
                        downloadVideo(videoDLInfo);
                        return null;
                    });
        } else {
            String finalUrl = url;
            videoDLInfo.isDownLoad = true;
            // The timestamp keeps names unique across downloads, and the same name is kept when
            // the file is moved to the public folder.
            File file = new File(getExternalCacheDir(), "playback" + System.currentTimeMillis() + ".mp4");
            Disposable disposable = RxHttp.get(finalUrl)
                    .toDownloadObservable(file.getPath()) //传入本地文件路径默认不支持断点下载
                    .onMainProgress(progress -> {
                        //下载进度回调,0-100，仅在进度有更新时才会回调
                        int percentage = progress.getProgress(); //当前进度 0-100
                        long currentSize = progress.getCurrentSize(); //当前已下载的字节大小
                        long totalSize = progress.getTotalSize();     //要下载的总字节大小
                        // Progress is matched by normalized URL across the adapter's current data,
                        // not by the captured item. A refresh may have replaced the list or moved
                        // the row. Every matching entry gets the percentage, and the last match's
                        // position is used for the button.
                        List<VideoDLInfo> data = mAdapter.getData();
                        int position = -1;
                        for (int i = 0; i < data.size(); i++) {
                            VideoDLInfo info = data.get(i);
                            String url1 = info.getUrl();
                            if (url1 == null)
                                continue;
                            if (url1.length() > 5 && !url1.startsWith("https"))
                                url1 = "https" + url1.substring(4);
                            if (url1.equals(finalUrl)) {
                                info.percentage = percentage;
                                position = i;
                            }
                        }
                        if (position != -1) {
                            // Update the bound button directly instead of rebinding the row. The
                            // view is null when the row is off screen, and convert later shows the
                            // stored percentage instead.
                            ProgressButton viewByPosition = (ProgressButton) mAdapter.getViewByPosition(position, R.id.bt_commit);
                            if (viewByPosition != null) {
                                viewByPosition.setEnabled(!videoDLInfo.isDownLoad);
                                viewByPosition.setText(videoDLInfo.isDownLoad ? (videoDLInfo.percentage + "%") : videoDLInfo.getButtonStr());
                                viewByPosition.setProgress(percentage);
                            }
                        }
                    })
                    .subscribe(
                            s -> {
                                //下载成功
                                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/cyrotia";

                                // The file moves from the app cache to a public Pictures/cyrotia
                                // folder. The scan makes it visible to gallery and video apps.
                                FileUtils.createOrExistsDir(path);
                                // The file keeps its cache name in the public folder. The move
                                // happens only after the download has completed.
                                File dist = new File(path, file.getName());
                                FileUtils.move(file, dist);
                                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{dist.getPath()}, null, null);

                                // Clearing the flag and redrawing every row re-enables the button
                                // and restores its normal text.
                                videoDLInfo.isDownLoad = false;
                                mAdapter.notifyDataSetChanged();
                                SnackbarUtils.with(getWindow().getDecorView()).setMessage("下载完成").setAction("去查看", view -> {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Opens an app that can show the device's video collection.
                                    intent.setType("vnd.android.cursor.dir/video");
                                    startActivity(intent);
                                }).show();
                            },
                            throwable -> {
                                //下载失败
                                videoDLInfo.isDownLoad = false;
                                mAdapter.notifyDataSetChanged();
                                SnackbarUtils.with(getWindow().getDecorView()).setDuration(0).setMessage("下载链接失效，保存到相册失败, 请尝试刷新列表后再试!").showError();
                            });
            // Kept so onDestroy can dispose any download still running. Finished tasks stay in the
            // list, and disposing them again has no effect.
            disposables.add(disposable);
        }
    }


    private void initData() {
        HttpUtils.getVideoDownLoadRecord(this, getIntent().getStringExtra("tag"), new HttpResultCallback<List<VideoDLInfo>>() {
            @Override
            public void onSuccess(List<VideoDLInfo> videoDLInfos) {
                // Ends the header animation that autoRefreshAnimationOnly started in initView.
                refreshLayout.finishRefresh(true);
                mAdapter.setList(videoDLInfos);
                // uploadfilePath is only set when the poll reports success, so a non-empty value
                // means this load follows a finished upload.
                if (!ObjectUtils.isEmpty(uploadfilePath)) {
                    //过滤上一个界面发出的指令
                    hideLoading();//隐藏加载框
                    // Only the first record whose file path equals the uploaded path is offered
                    // for download.
                    for (VideoDLInfo videoDLInfo : videoDLInfos) {
                        String filePath = videoDLInfo.getFilePath();
                        if (filePath.equals(uploadfilePath)) {
                            //弹框是否下载并保存
                            DialogHelper.getDialog(mActivity)
                                    .setCancelable(true)
                                    .setMessage("已上传至服务器，是否立即保存到手机？")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", (dialog, which) -> downloadVideo(videoDLInfo)).show();
                            break;
                        }
                    }
                    // Cleared even when no record matched, so later refreshes do not prompt again.
                    uploadfilePath = "";
                    return;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.finishRefresh(false);
                hideLoading();//隐藏加载框
            }
        });
    }

    /**
     * 上一个界面指令检测
     */
    private void searchStatus() {
        //上一个界面上传的唯一标识
        String guid = getIntent().getStringExtra("String");
        //查询上一个界面指令结果
        if (!ObjectUtils.isEmpty(guid)) {
            ToastUtils.showShort("正在上传至服务器...");
            // Polling starts only when a GUID was passed, so opening this screen on its own just
            // shows the list.
            getVideoStatus(guid);
        }
    }

    /**
     * 指令发送成功，轮询视频状态
     *
     * @param guid 唯一标识
     */
    private void getVideoStatus(String guid) {
        // Disposing on the first tick turns the interval into a one-shot delay of two seconds.
        // State 2 calls this method again and schedules the next query, so only one request runs
        // at a time. For example, the states 2, 2, 0 give three queries about two seconds apart,
        // then a list reload.
        timeSubscribe = Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Stop the interval before the request so it cannot fire again while the query
                    // is still pending.
                    timeSubscribe.dispose();
                    FileUploadControlParam param = new FileUploadControlParam();
                    param.setFileGUID(guid);
                    NetHelper.fileUploadState(mActivity, param, new VideoHttpResultCallback<FileUploadStateResult>() {
                        @Override
                        public void onSuccess(FileUploadStateResult fileUploadStateResult) {
                            // State 0 stores the path and reloads, state 1 reports failure, state
                            // 2 polls again, and any other value just hides the loading indicator.
                            switch (fileUploadStateResult.getUploadState()) {
                                case 0:
                                    //上传成功
                                    uploadfilePath = fileUploadStateResult.getFilePath();
                                    initData();
                                    break;
                                case 1:
                                    hideLoading();
                                    SnackbarUtils.with(getWindow().getDecorView()).setMessage("上传至服务器失败").show();
                                    //上传失败
                                    break;
                                case 2:
                                    getVideoStatus(guid);
                                    //上传中
                                    break;
                                default:
                                    hideLoading();
                                    break;
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            hideLoading();
                        }
                    });
                });
    }

    private void initView() {
        // Plays the refresh header animation without firing onRefresh. The actual load is done by
        // initData in onCreate.
        refreshLayout.autoRefreshAnimationOnly();
        refreshLayout.setEnableLoadMore(false);
        mAdapter = new PlaybackRecordAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void onDestroy() {
        // Dispose every download and any pending poll, so their callbacks do not touch views of a
        // destroyed screen.
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        if (timeSubscribe != null && !timeSubscribe.isDisposed()) {
            timeSubscribe.dispose();
        }
    }

    /**
     * It is an inner class so convert can use the activity's mActivity to resolve colors.
     */
    private class PlaybackRecordAdapter extends BaseQuickAdapter<VideoDLInfo, BaseViewHolder> {
        public PlaybackRecordAdapter() {
            super(R.layout.item_playback_record);
            addChildClickViewIds(R.id.bt_commit);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoDLInfo item) {
            // While a download runs, the button shows the stored percentage and is disabled. The
            // button is hidden when the item has no button text.
            helper.setText(R.id.tv_channel_name, "通道" + item.getChannelNo())
                    .setText(R.id.tv_date, getTimeStrYMD(item.getStartMillis()))
                    .setText(R.id.tv_start_time, getTimeStrHMS(item.getStartMillis()))
                    .setText(R.id.tv_end_time, getTimeStrHMS(item.getEndMillis()))
                    .setText(R.id.tv_status, item.getStatusInfo())
                    .setText(R.id.tv_time, duration(item))
                    .setText(R.id.tv_file_size, ConvertUtils.byte2FitMemorySize(item.getFileLength()))
                    .setText(R.id.bt_commit, item.isDownLoad ? (item.percentage + "%") : item.getButtonStr())
                    .setTextColor(R.id.tv_status, ContextCompat.getColor(mActivity, item.getButtonColor()))
                    .setTextColor(R.id.bt_commit, ContextCompat.getColor(mActivity, item.getButtonColor()))
                    .setEnabled(R.id.bt_commit, !item.isDownLoad)
                    .setGone(R.id.bt_commit, TextUtils.isEmpty(item.getButtonStr()));
        }

        private String duration(VideoDLInfo item) {
            // Formats the span from the start time to the end time in up to four time units.
            return TimeUtils.getFitTimeSpan(item.getEndMillis(), item.getStartMillis(), 4);
        }

        private String getTimeStrHMS(long time) {
            return TimeUtils.millis2String(time, "HH:mm:ss");
        }

        private String getTimeStrYMD(long time) {
            return TimeUtils.millis2String(time, "yyyy-MM-dd");
        }

    }
}
