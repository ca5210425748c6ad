/*
 * Shows car models in a list that is already sorted by letter, with a letter header above the
 * first row of each letter. getView compares a row's position with getPositionForSection for the
 * first char of its letter and shows the header only when they match. getPositionForSection is
 * public, so callers can also look up where a letter starts. updateListView swaps in a whole new
 * list and redraws.
 */
package com.alrivel.cyrotia.activity.carmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.DreiverInfo;

import java.util.List;

/**
 * Car models sorted by letter; the first model of each letter shows the letter above it.
 */
public class SortCarModelAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Replaced whole by updateListView; headers appear once per letter only if the list is sorted
     * by sort letter.
     */
    private List<DreiverInfo> mList;

    public SortCarModelAdapter(Context context, List<DreiverInfo> list) {
        mContext = context;
        mList = list;
    }

    public void updateListView(List<DreiverInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /** The first position whose letter has this char code, or -1. */
    public int getPositionForSection(int section) {
        // A linear scan, and getView calls it for each row it draws, so each row costs a pass over
        // the list up to that letter.
        for (int i = 0; i < mList.size(); i++) {
            // The first letter is upper-cased before the compare, so section 'A' (65) matches
            // models whose sort letters begin with 'a' or 'A'.
            if (mList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DreiverInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever updateListView brings a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; otherwise one is inflated without attaching it to the
        // parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_model, parent, false);
        }
        DreiverInfo item = mList.get(position);
        TextView catalog = convertView.findViewById(R.id.catalog);
        catalog.setText(item.getSortLetters());
        // For letters "A", "A", "B" at positions 0, 1, 2, the header shows at 0 and 2 and is
        // hidden at 1.
        catalog.setVisibility(position == getPositionForSection(item.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.Name);
        return convertView;
    }
}
