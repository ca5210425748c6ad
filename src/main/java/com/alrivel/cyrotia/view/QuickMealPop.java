/*
 * Bottom sheet that lets the user pick one PackageType from a list of buttons, with firstItem
 * shown as the starting choice. Tapping a row only moves the checked mark inside the adapter.
 * Confirm dismisses the sheet and passes the checked item to the listener set through
 * setOnClickListener, unless its Type equals firstItem's. A separate button opens MealInfoPop over
 * the same list.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.PackageType;

import java.util.List;

public class QuickMealPop extends BottomSheetDialog {
    private OnClickListener mListener;

    public interface OnClickListener {
        void onClick(PackageType item);
    }

    public QuickMealPop(Context context, List<PackageType> packageTypes, PackageType firstItem) {
        super(context);
        setContentView(R.layout.pop_select_meal);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_package_info).setOnClickListener(v -> new MealInfoPop(context, packageTypes).show());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        MealTypeAdapter adapter = new MealTypeAdapter(packageTypes, firstItem);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            adapter.setChecked(position);
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                PackageType packageType = adapter.getChecked();
                // Picking the same Type as firstItem counts as no change, so the listener is not
                // called.
                if (firstItem != null && firstItem.Type.equals(packageType.Type))
                    return;
                mListener.onClick(packageType);
            }
        });
    }

    /**
     * 按钮确认点击事件
     */
    public QuickMealPop setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * mChecked holds the picked item. While it is null, position 0 counts as checked, both when
     * drawing rows and in getChecked.
     */
    private static class MealTypeAdapter extends BaseQuickAdapter<PackageType, BaseViewHolder> {
        private PackageType mChecked;

        public MealTypeAdapter(List<PackageType> data, PackageType checked) {
            super(R.layout.item_pop_meal, data);
            mChecked = checked;
        }

        public void setChecked(int position) {
            mChecked = getItem(position);
            // Rebinds every row so the previously checked button turns off and the new one turns
            // on.
            notifyDataSetChanged();
        }

        public PackageType getChecked() {
            return mChecked == null ? getItem(0) : mChecked;
        }

        @Override
        protected void convert(BaseViewHolder helper, PackageType item) {
            Button button = (Button) helper.itemView;
            button.setText(item.TypeName);
            boolean isChecked = (mChecked == null && helper.getLayoutPosition() == 0) || (mChecked != null && mChecked.Type.equals(item.Type));
            // The enabled state marks the selection: only the checked row's button is enabled.
            button.setEnabled(isChecked);
        }
    }

}
