/*
 * Presents a titled AlertDialog listing colour swatches taken from CarsManageActivity.colors and
 * reports the tapped colour string. Builder inflates the view, creates the dialog and fills a
 * RecyclerView whose adapter tints each item's background with the parsed colour. An item tap
 * passes the string to the OnTagCheckedListener and dismisses the dialog. The listener must be set
 * before any tap, since the click handler calls it directly.
 */
package com.alrivel.cyrotia.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.CarsManageActivity;

import java.util.Arrays;

public class GroupTagColorDialog {

    public interface OnTagCheckedListener {
        void onChecked(String color);
    }


    public static class Builder {


        private final AlertDialog mDialog;

        public Builder(Activity activity) {
            View view = View.inflate(activity, R.layout.dialog_select_cargroup_color, null);

            mDialog = new AlertDialog.Builder(activity)
                    .setView(view)
                    .setTitle("选择标记色")
                    .create();

            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            CarColorDialogAdapter adapter = new CarColorDialogAdapter();
            recyclerView.setAdapter(adapter);

            adapter.setNewInstance(Arrays.asList(CarsManageActivity.colors));


            adapter.setOnItemClickListener((adapter1, view1, position) -> {

                // The item is the colour string at that position, passed on unchanged.
                String color = (String) adapter1.getItem(position);

                onTagCheckedListener.onChecked(color);
                mDialog.dismiss();

            });
        }


        private OnTagCheckedListener onTagCheckedListener;

        public Builder setOnTagCheckedListener(OnTagCheckedListener listener) {
            onTagCheckedListener = listener;

            return this;
        }

        public void show() {
            mDialog.show();
        }


        private class CarColorDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


            public CarColorDialogAdapter() {
                super(R.layout.item_car_color_dialog);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, String color) {
                TextView tv_color = baseViewHolder.getView(R.id.tv_color);
                // mutate() gives this item its own drawable state, so the tint does not spread to
                // other views using the same background resource.
                Drawable background = tv_color.getBackground().mutate();
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as a hex value without '#'.
                DrawableCompat.setTint(background, Color.parseColor(color));
                tv_color.setBackground(background);
            }
        }
    }


}
