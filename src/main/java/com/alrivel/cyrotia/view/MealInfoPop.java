/*
 * Bottom sheet listing package types, with each item's TypeName as the title and its Description
 * as the content, in a RecyclerView with vertical dividers. The close icon dismisses it. The list
 * passed in goes straight to the adapter.
 */
package com.alrivel.cyrotia.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.PackageType;

import java.util.List;

public class MealInfoPop extends BottomSheetDialog {


    public MealInfoPop(Context context, List<PackageType> packageTypes) {
        super(context);

        setContentView(R.layout.pop_meal_info);

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });


        // These lookups work only because setContentView has already run; before it they would
        // return null.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(new BaseQuickAdapter<PackageType, BaseViewHolder>(R.layout.item_meal_info, packageTypes) {
            @Override
            protected void convert(BaseViewHolder helper, PackageType item) {
                helper.setText(R.id.tv_title, item.TypeName)
                        .setText(R.id.tv_content, item.Description);
            }
        });


    }
}
