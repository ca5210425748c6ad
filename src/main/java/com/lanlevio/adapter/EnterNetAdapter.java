/*
 * A ListView adapter meant for an enter-net progress list. getView inflates enter_net_item and
 * caches its order-number, type, order-id, icon and progress-bar views in a ViewHolder stored as
 * the row's tag. getCount returns 0, so a list using this adapter asks for no rows, and getView is
 * not reached through it. None of the found views has its content set.
 */
package com.lanlevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.widget.TextProgressBar;

import com.lanlevio.xrcl.main.R;

import java.util.ArrayList;

/**
 * 入网进度主页适配器
 */
public class EnterNetAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Object> dataList;

    public EnterNetAdapter(Context c, ArrayList<Object> dataList) {
        super();
        context = c;
        this.dataList = dataList;
    }

    /**
     * 数据
     */
    @Override
    public int getCount() {
        // Returns 0 whatever dataList holds, so an attached ListView shows an empty list.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The view lookups run only when a new row is inflated. A recycled convertView brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            // This layout comes from the com.lanlevio.xrcl.main R class, not the myinfo one that
            // the other adapters use.
            convertView = LayoutInflater.from(context).inflate(R.layout.enter_net_item, null);
            holder.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.tv_enter_type = (TextView) convertView.findViewById(R.id.tv_enter_type);
            holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.iv_icon_net = (ImageView) convertView.findViewById(R.id.iv_icon_net);
            holder.pb_progress = (TextProgressBar) convertView.findViewById(R.id.pb_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps an implicit reference to its adapter.
     */
    class ViewHolder {
        public TextView tv_order_num, tv_enter_type;
        public TextView tv_order_id;
        public ImageView iv_icon_net;
        public TextProgressBar pb_progress;
    }
}
