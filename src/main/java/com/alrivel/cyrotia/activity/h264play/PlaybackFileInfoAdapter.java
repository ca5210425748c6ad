/*
 * Shows a list of recorded video files with their time range, stream type and size, and marks one
 * row as the one playing. The marked row is a single stored position. convert draws a pause icon
 * and blue text on the row whose layout position matches it, and a play icon and gray text on
 * every other row. playPosition moves the mark and redraws the old and new rows, and setNewData
 * clears it. The download icon is registered for child clicks so the host screen can react to it.
 */
package com.alrivel.cyrotia.activity.h264play;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyrotia.bean.VideoFile;
import com.alrivel.cyrotia.R;

import java.util.List;

/**
 * item_jtb_playback_file_info 适配器
 * 远程控制更新后，有可能发现当前的播放下标发生改变，故需要对上一次和当前位置进行刷新
 */
public class PlaybackFileInfoAdapter extends BaseQuickAdapter<VideoFile, BaseViewHolder> {

    private final String mPattern = "HH:mm:ss";
    /**
     * -1 means no row is playing. No layout position equals it, so every row draws as idle.
     */
    private int mCurrentPlayPosition = -1;

    public PlaybackFileInfoAdapter() {
        super(R.layout.item_jtb_playback_file_info);
        addChildClickViewIds(R.id.iv_download);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFile item) {
        // Every highlight check compares the stored index with the holder's layout position at
        // bind time, so a row is only restyled when it is rebound.
        helper.setText(R.id.tv_time, item.getStartTimeStr(mPattern) + " - " + item.getEndTimeStr(mPattern))
                .setText(R.id.tv_stream_type, item.getStreamTypeStr())
                .setText(R.id.tv_file_size, item.getFileSize())
                .setImageResource(R.id.image, mCurrentPlayPosition == helper.getLayoutPosition() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play)
                .setTextColor(R.id.tv_time, ContextCompat.getColor(helper.itemView.getContext(),
                        mCurrentPlayPosition == helper.getLayoutPosition() ? R.color.blue_norma2 : R.color.gray_light))
                .setTextColor(R.id.tv_stream_type, ContextCompat.getColor(helper.itemView.getContext(),
                        mCurrentPlayPosition == helper.getLayoutPosition() ? R.color.blue_norma2 : R.color.gray_light))
                .setTextColor(R.id.tv_file_size, ContextCompat.getColor(helper.itemView.getContext(),
                        mCurrentPlayPosition != helper.getLayoutPosition() ? R.color.gray_light : R.color.blue_norma2));

    }

    @Override
    public void setNewData(List<VideoFile> data) {
        // Reset before handing over the list. Otherwise the old index would highlight an unrelated
        // file in the new data.
        mCurrentPlayPosition = -1;
        super.setNewData(data);
    }

    /**
     * 获取当前播放下标
     *
     * @return 当前播放下标
     */
    public int getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    /**
     * 播放Position位置
     *
     * @param position Position位置
     */
    public void playPosition(int position) {
        // Keep the old index so both rows get redrawn. For example, with row 2 playing,
        // playPosition(5) refreshes row 5 and then row 2. Passing -1 only clears the old row.
        final int playPosition = mCurrentPlayPosition;
        mCurrentPlayPosition = position;
        if (position >= 0)
            notifyItemChanged(position);
        if (playPosition >= 0)
            notifyItemChanged(playPosition);
    }
}
