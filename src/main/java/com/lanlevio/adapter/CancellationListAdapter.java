/*
 * A plain ListView adapter that always reports five rows and holds no data. getView inflates
 * cancellation_list_item, caches the row's views in a ViewHolder stored as the view's tag, and
 * wires each tap on a row to its checkbox. No text or image is set, so all five rows show the
 * layout's own content.
 */
package com.lanlevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.activity.myinfo.R;

public class CancellationListAdapter extends BaseAdapter {
    private Context context;
    public CancellationListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 数据
     */
    @Override
    public int getCount() {
        // A fixed count of 5, so the list asks for five rows whatever the caller has.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // With no backing data, every position maps to a null item and an id of 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // views are found once. A recycled row reuses the holder kept in its tag and skips the
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root view's layout_* attributes from the XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.cancellation_list_item, null);
            holder.iv_icon_bus = (ImageView) convertView.findViewById(R.id.iv_icon_bus);
            holder.tv_carnumber = (TextView) convertView.findViewById(R.id.tv_carnumber);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tv_time_status = (TextView) convertView.findViewById(R.id.tv_time_status);
            holder.cb_common = (CheckBox) convertView.findViewById(R.id.cb_common);
            holder.rtl_item = (RelativeLayout) convertView.findViewById(R.id.rtl_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set again on each bind, because a recycled row may come back at a new
        // position. Setting a CompoundButton to the state it already has fires no new change
        // event, so this handler does not loop.
        holder.cb_common.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                holder.cb_common.setChecked(isChecked);
            }
        });
        holder.rtl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox as a direct tap would, so a tap anywhere on
                // the row flips it.
                holder.cb_common.performClick();
            }
        });
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter instance.
     */
    static class ViewHolder {
        ImageView iv_icon_bus;
        TextView tv_carnumber, tv_info, tv_time_status;
        CheckBox cb_common;
        RelativeLayout rtl_item;
    }
}
