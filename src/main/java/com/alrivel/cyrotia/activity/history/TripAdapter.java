/*
 * Binds each TripTrailData to an item_trip row: the begin and end addresses, the begin and end
 * times as reformatted by formatTime, and one line with the duration and mileage.
 */
package com.alrivel.cyrotia.activity.history;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.TripTrailData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TripAdapter extends BaseQuickAdapter<TripTrailData, BaseViewHolder> {
    private Fragment mFragment;
    private SimpleDateFormat dateFormat;

    public TripAdapter(Fragment mFragment, ArrayList<TripTrailData> tripTrailData) {
        super(R.layout.item_trip, tripTrailData);
        this.mFragment = mFragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, TripTrailData trailData) {
        helper.setText(R.id.tv_address,trailData.begAddress);
        helper.setText(R.id.tv_address_end,trailData.endAddress);

        String s = "";
        // A null or non-numeric mileage leaves the text blank. The mileage text is shown only when the value
        // is above zero.
        float v = 0;
        try {
            v = Float.parseFloat(trailData.mileage);
        } catch (NullPointerException | NumberFormatException e) {
            v = 0;
        }
        // Example: "12.5" shows as "12.5公里", while "0", null or "abc" leaves the mileage part
        // empty.
        if (v > 0) {
            s = trailData.mileage+"公里";
        }

        String s_t = "";
        if (trailData.timeLength != null) {
            s_t = trailData.timeLength;
        }

        helper.setText(R.id.tv_current_time, formatTime(trailData.startTime))
                .setText(R.id.tv_current_time_end, formatTime(trailData.endTime))
                .setText(R.id.tv_time_length, "时长："+s_t+"  里程："+s);
    }

    /**
     * Parses the value and prints it again with the same pattern, so a value with unpadded fields
     * comes back zero-padded and any text after the seconds is dropped. A null or unparsable value
     * gives "-". The formatter is created on first use and then reused for every row.
     */
    private String formatTime(String startTime) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        try {
            Date date = dateFormat.parse(startTime);
            return dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }
}
