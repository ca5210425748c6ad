/*
 * Binds each report record to a row: an icon chosen from its numeric status, the status text, the
 * operated item, and the operation time split into a day label and a clock time. The day label
 * reads "今" when the time falls on today's date and shows the month and day otherwise. Both
 * helpers return an empty string when the time has no part after a space or does not parse.
 */
package com.alrivel.cyrotia.activity.message.report;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.ReportRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportOperationListAdapter extends BaseQuickAdapter<ReportRecord, BaseViewHolder> {
    private SimpleDateFormat monthDayFormat;
    private SimpleDateFormat dateTimeFormat;

    public ReportOperationListAdapter(List<ReportRecord> data) {
        super(R.layout.item_report_operation, data);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        monthDayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportRecord item) {
        int icon;
        // Statuses 3 and 4 share the deleted icon, and any unlisted value, such as 0, falls back
        // to the started icon.
        switch (item.iStatus) {
            case 1:
                icon = R.drawable.icon_report_confirmed;
                break;
            case 2:
                icon = R.drawable.icon_report_returned;
                break;
            case 3:
            case 4:
                icon = R.drawable.icon_report_deleted;
                break;
            default:
                icon = R.drawable.icon_report_started;
                break;
        }
        helper.setImageResource(R.id.iv_icon, icon)
                .setText(R.id.tv_title, item.Status)
                .setText(R.id.tv_content, item.OperateItem)
                .setText(R.id.tv_subTime, getSubTime(item.OperateTime))
                .setText(R.id.tv_time, getTime(item.OperateTime));
    }

    private String getTime(String sendTime) {
        try {
            // Takes the part after the first space, so "… 14:05:30" yields "14:05:30". A string
            // without a space throws index-out-of-bounds, which is caught so the method returns an
            // empty string.
            return sendTime.split(" ")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getSubTime(String nowTime) {
        Calendar sysCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        try {
            Date date = dateTimeFormat.parse(nowTime);
            sysCalendar.setTime(date);
            // Only the same year, month and day of month as the current clock count as today;
            // comparing all three keeps the same day in another month or year from matching.
            if (sysCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                    && sysCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH)
                    && sysCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)) {
                return "今";
            } else {
                return monthDayFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
