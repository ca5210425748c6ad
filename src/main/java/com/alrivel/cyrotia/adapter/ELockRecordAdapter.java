/*
 * Shows electronic lock operation records as list rows: each bind fills the date, time, lock id
 * and open or close status from the record, and shows two optional detail rows only when they have
 * text. When a record has no address text but has non-zero coordinates, it asks HttpUtils for an
 * address, stores the answer on the record and writes it to the row. It writes the answer only if
 * the row still shows that record.
 */
package com.alrivel.cyrotia.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.ELockRecord;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ELockRecordAdapter extends BaseQuickAdapter<ELockRecord, BaseViewHolder> {

    /**
     * Parses the full AddTime text; getSubTime relies on this exact pattern, and any other shape
     * yields an empty date label.
     */
    private SimpleDateFormat format1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Month and day only, used for records not from the current day.
     */
    private SimpleDateFormat format2=new SimpleDateFormat("MM-dd",Locale.CHINA);
    private final CommonActivity mActivity;

    public ELockRecordAdapter(CommonActivity activity) {
        super(R.layout.item_elock_record);
        mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ELockRecord item) {
        // OpType 1 gives "开" in green and any other value gives "关" in red; the check-person row
        // is hidden only when both UserName and Result are empty, and the post row likewise for
        // PostUser and PostTime.
        helper.setText(R.id.tv_date,getSubTime(item.AddTime))
                .setText(R.id.tv_time,getTime(item.AddTime))
                .setText(R.id.tv_id,item.LockID)
                .setText(R.id.tv_status,item.OpType == 1 ?"开":"关")
                .setTextColor(R.id.tv_status, ContextCompat.getColor(helper.itemView.getContext(),item.OpType == 1 ? android.R.color.holo_green_dark :android.R.color.holo_red_light))
                .setVisible(R.id.tr_check_person,!TextUtils.isEmpty(item.UserName) || !TextUtils.isEmpty(item.Result))
                .setText(R.id.tv_check_person,item.UserName)
                .setText(R.id.tv_result,item.Result)
                .setVisible(R.id.tr_post_info,!TextUtils.isEmpty(item.PostUser) || !TextUtils.isEmpty(item.PostTime))
                .setText(R.id.tv_post_person,item.PostUser)
                .setText(R.id.tv_post_time,item.PostTime);

                // Tags the row with the record it now shows, so the address callback can tell
                // whether this recycled row has since been rebound to another record.
                helper.itemView.setTag(R.id.tv_address, item);
                if(TextUtils.isEmpty(item.address)){
                         // A zero latitude or longitude counts as no position, and the placeholder
                         // text is shown instead of making a request.
                         if(item.Latitude != 0 && item.Longitude != 0){
                            // Clears the address first so a recycled row does not keep another
                            // record's address while the request runs.
                            helper.setText(R.id.tv_address,"");
                            HttpUtils.getAddress(mActivity,item.Latitude, item.Longitude, new HttpResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // Caching the result on the record sends later binds of it
                                    // down the else branch, so the address is fetched only once
                                    // per record.
                                    item.address = result;
                                    // Identity comparison: if the row was rebound while the
                                    // request ran, the tag is a different record and the row is
                                    // left alone.
                                    if (helper.itemView.getTag(R.id.tv_address) == item) {
                                        helper.setText(R.id.tv_address,item.address);
                                    }
                                }
                            });
                         }else{
                             helper.setText(R.id.tv_address,"地址");
                         }
                }else{
                    helper.setText(R.id.tv_address,item.address);
                }

    }

    /**
     * Returns the text after the first space, the HH:mm:ss part of a "yyyy-MM-dd HH:mm:ss" value;
     * text with no space or a null value throws, which is caught and gives "".
     */
    private String getTime(String sendTime){
        try {
            return sendTime.split(" ")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gives "今" when the parsed time falls on the same year, month and day of month as now in the
     * default time zone, otherwise its MM-dd form; text that does not fit format1 gives "".
     */
    private String getSubTime(String nowTime){
        Calendar cal = Calendar.getInstance();
        Calendar calNow = Calendar.getInstance();
        try {
            Date formatDate = format1.parse(nowTime);

            cal.setTime(formatDate);
            if (cal.get(Calendar.YEAR) == calNow.get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == calNow.get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) == calNow.get(Calendar.DAY_OF_MONTH)) {
                return "今";
            }

            return format2.format(formatDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
