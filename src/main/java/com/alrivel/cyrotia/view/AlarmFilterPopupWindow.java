/*
 * Shows a full-width drop-down filter panel with two chip groups, one for alarm level and one for
 * handling status, and reports the choice only when the panel is dismissed. The constructor
 * inflates the layout, builds the PopupWindow and installs a dismiss listener. That listener maps
 * the checked chip ids to level and status codes, builds a display label from the checked chips'
 * texts, and forwards all three to the OnListener. Callers set the listener and then call
 * showAsDropDown; the listener field is read at dismiss time, so it can be set any time before
 * then.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.AlarmRank;
import com.alrivel.cyrotia.entity.newbean.AlarmStatus;

public class AlarmFilterPopupWindow {

    private final Activity mActivity;
    private PopupWindow mPopupWindow;

    /**
     * Both groups are read only inside the dismiss listener, so their checked state carries over
     * between showings of the same instance.
     */
    private ChipGroup mCg_alarm_level, mCg_deal_status;

    private OnListener mListener;


    public AlarmFilterPopupWindow(Activity activity) {
        mActivity = activity;

        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_alarm_filter, null, false);
        mCg_alarm_level = view.findViewById(R.id.cg_alarm_level);
        mCg_deal_status = view.findViewById(R.id.cg_deal_status);

        // Width fills the parent and height wraps the inflated content.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background together with outside-touchable lets a tap outside dismiss the
        // popup, and that dismissal fires the filter callback.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {

            //获取选择的报警等级
            String alarmLevel = "";
            String dealStatus = "";
            // getCheckedChipId returns View.NO_ID when nothing is checked, which matches no branch
            // and leaves the level as an empty string.
            int checkedLevelId = mCg_alarm_level.getCheckedChipId();
            if (checkedLevelId == R.id.chip_alarm_level_1) {
                alarmLevel = "EMERGENT";
            } else if (checkedLevelId == R.id.chip_alarm_level_2) {
                alarmLevel = "IMPORTANT";
            } else if (checkedLevelId == R.id.chip_alarm_level_3) {
                alarmLevel = "SAME_AS";
            } else if (checkedLevelId == R.id.chip_alarm_level_4) {
                alarmLevel = "PROMPT";
            }


            //获取选择的处理状态
            int checkedStatusId = mCg_deal_status.getCheckedChipId();
            if (checkedStatusId == R.id.chip_deal_status_untreated) {
                dealStatus = "UNTREATED";
            } else if (checkedStatusId == R.id.chip_deal_status_processed) {
                dealStatus = "PROCESSED";
            } else if (checkedStatusId == R.id.chip_deal_status_dismissed) {
                dealStatus = "RELEASED";
            } else if (checkedStatusId == R.id.chip_deal_status_ongoing) {
                dealStatus = "UNRELEASED";
            }

            // Label rule: level text alone, status text alone, or both joined with "、"; for
            // example, level chip text A and status chip text B give "A、B".
            String filterText = null;
            if (!TextUtils.isEmpty(alarmLevel)) {// 等级 非空
                Chip chip = view.findViewById(checkedLevelId);
                filterText = chip.getText().toString();
            }

            if (!TextUtils.isEmpty(dealStatus)) {// 状态 非空
                Chip chip = view.findViewById(checkedStatusId);
                if (TextUtils.isEmpty(filterText)) {
                    filterText = chip.getText().toString();
                } else {
                    filterText = filterText + "、" + chip.getText().toString();
                }

            }

            // With neither group checked, the label falls back to "全部" while both codes stay empty
            // strings.
            if (TextUtils.isEmpty(filterText))
                filterText = "全部";

            // Every dismissal reaches the listener, even when the selection did not change.
            if (mListener != null) {
                mListener.onDismiss(filterText, alarmLevel, dealStatus);
            }

        });

    }

    public interface OnListener {
        /**
         * alarmLevel and dealStatus are empty strings when no chip in that group is checked;
         * otherwise each is one of the four codes mapped in the constructor.
         */
        void onDismiss(String filterText, @AlarmRank String alarmLevel, @AlarmStatus String dealStatus);
    }

    public void setOnDismissListener(OnListener listener) {
        mListener = listener;
    }

    /**
     * 显示在父View下面
     *
     * @param parent 父View
     */
    public void showAsDropDown(View parent) {
        mPopupWindow.showAsDropDown(parent);
    }

    /**
     * 设置背景灰色程度
     *
     * @param bgAlpha 透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        if (mActivity != null) {
            Window window = mActivity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = bgAlpha;
            if (bgAlpha == 1) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(layoutParams);
        }

    }

}
