/*
 * Feeds a ListView with driver rows grouped under letter headers. For each row, getView takes the
 * first char of the row's sort letters as its section and asks getPositionForSection for the first
 * row with that letter. Only that first row shows the header, so the list must already be grouped
 * by letter for rows to sit under their header.
 */
package com.alrivel.cyrotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.NewDriverInfo;

import java.util.List;

/**
 * Drivers sorted by the letter DriverManageActivity set on each: the first row of each letter shows
 * that letter as a header. With showAuth the row also shows whether the driver is certified.
 */
public class SortContactsAdapter extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    private final boolean showAuth;
    private List<NewDriverInfo> list;

    public SortContactsAdapter(Context context, List<NewDriverInfo> list, boolean showAuth) {
        this.mContext = context;
        this.list = list;
        this.showAuth = showAuth;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws, so later changes to that list show on
     * the next redraw.
     */
    public void updateListView(List<NewDriverInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_contacts, parent, false);
        }
        NewDriverInfo item = list.get(position);
        TextView catalog = convertView.findViewById(R.id.catalog);
        // Example: letters A, A, B give sections 65, 65, 66, whose first rows are 0 and 2, so only
        // rows 0 and 2 show the header. Visibility is set on every call because rows are reused.
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        catalog.setText(item.getSortLetters());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(item.getMobile());
        TextView status = convertView.findViewById(R.id.tv_status);
        status.setVisibility(showAuth ? View.VISIBLE : View.GONE);
        // An empty authentic value shows the uncertified label and any other value shows the
        // certified one.
        status.setText(item.getAuthentic().isEmpty() ? "未认证" : "已认证");
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first position whose sort letter is the given char code, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // Compares the upper-cased first char of each row's letters with the section code; a
            // row whose letter string is empty throws here.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }
}
