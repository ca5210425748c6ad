/*
 * Lets the user choose which function menus appear in a list of up to MAX_NUM entries. The top
 * list holds the current selection, which can be dragged to reorder and removed through each
 * entry's status icon. The bottom list shows every menu grouped under category headers; tapping an
 * entry there toggles it in or out of the selection. The mMenuMap instance is shared with
 * AllMenuAdapter, so every change must update the map, the selected list and the affected rows
 * together. Pressing back saves the selection as JSON through FunctionMenuUtils and reports
 * RESULT_OK.
 */
package com.alrivel.cyrotia.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.FunctionMenuInfo;
import com.alrivel.cyrotia.entity.FunctionMenuInfo.Menu;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.PermissionManage;

import java.util.List;
import java.util.Objects;

public class EditMenuActivity extends CommonBarActivity {

    private RecyclerView recycler_selected;
    private RecyclerView recycler_all;
    private AllMenuAdapter mAllAdapter;
    private SelectedAdapter mSelectedAdapter;

    /**
     * Once the selection holds 11 menus, adding is disabled and the whole bottom list is dimmed
     * until one is removed.
     */
    private static final int MAX_NUM = 11;
    /**
     * Maps menu id to Menu for each selected entry. The same instance is read by AllMenuAdapter to
     * draw check marks, so it must always match mSelectedAdapter's data.
     */
    private final SparseArray<Menu> mMenuMap = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();

        // initViews creates both adapters, so it must run before initData fills them and before
        // bindListener attaches listeners to them.
        initViews();

        initData();

        bindListener();
    }

    private void initData() {
        List<FunctionMenuInfo.Menu> selectedData = FunctionMenuUtils.getSavedMenuList(false);
        mSelectedAdapter.setList(selectedData);

        // For example, 11 saved menus make this false and render the bottom list dimmed from the
        // start; 10 or fewer leave adding enabled.
        mAllAdapter.setItemClickable(mSelectedAdapter.getData().size() < MAX_NUM);
        for (Menu menu : mSelectedAdapter.getData()) {
            mMenuMap.put(menu.getId(), menu);
        }

        List<FunctionMenuInfo> allData = FunctionMenuUtils.getAllData();
        for (FunctionMenuInfo functionMenuInfo : allData) {
            // The category whose id is 1000 is left out of the bottom list entirely.
            if (functionMenuInfo.getId() == 1000)
                continue;

            // Each header is added before its menus, giving one flat list of header, items,
            // header, items, which the section adapter splits by isHeader.
            mAllAdapter.addData(functionMenuInfo);
            for (Menu menu : functionMenuInfo.getData()) {
                mAllAdapter.addData(menu);
            }
        }
    }

    private void bindListener() {
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_status) {
                // At least one menu must remain selected, so removing the last one is refused.
                if (mSelectedAdapter.getData().size() == 1) {
                    ToastUtils.showShort("请至少保留一个功能菜单！");
                    return;
                }

                Menu menu = mSelectedAdapter.getItem(position);
                // The map is updated before the matching bottom row is refreshed, so that row
                // redraws with its check mark cleared.
                mMenuMap.remove(menu.getId());

                // Positions differ between the two lists, so the bottom row is found by a linear
                // search on menu id, skipping header entries.
                for (int i = 0; i < mAllAdapter.getData().size(); i++) {
                    SectionEntity sectionEntity = mAllAdapter.getData().get(i);
                    if (sectionEntity instanceof Menu) {
                        Menu mm = (Menu) sectionEntity;
                        if (mm.getId() == menu.getId()) {
                            mAllAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }

                adapter.removeAt(position);

                // Any removal leaves fewer than MAX_NUM entries, so adding is re-enabled.
                // setItemClickable redraws every row to undim them.
                if (!mAllAdapter.isItemClickable()) {
                    mAllAdapter.setItemClickable(true);
                }
            }
        });

        mAllAdapter.setOnItemClickListener((adapter, view, position) -> {
            SectionEntity sectionEntity = (SectionEntity) adapter.getItem(position);
            // Header rows and anything that is not a Menu are ignored.
            if (sectionEntity == null || sectionEntity.isHeader())
                return;

            if (!(sectionEntity instanceof Menu))
                return;

            Menu menu = (Menu) sectionEntity;

            // Menus with an empty code need no permission. For names in the new permission list,
            // three named services are checked as children of "WDSHFW" and the rest with
            // checkPermit. All other menus must appear in DataRegisterUtils.getMenuPermit(). A
            // denied tap does nothing, matching how convert hides such entries' status icon.
            if (!TextUtils.isEmpty(menu.getCode())) {
                if (PermissionManage.INSTANCE.getNewPermissionNameList().contains(menu.getName())) {
                    if (Objects.equals(menu.getName(), "我的服务") || Objects.equals(menu.getName(), "技术支持") || Objects.equals(menu.getName(), "维护申请")) {
                        if (!LoginManager.INSTANCE.checkChildPermit(LoginManager.INSTANCE.getMenuInfo(), "WDSHFW", menu.getCode())) {
                            return;
                        }
                    } else if (!LoginManager.INSTANCE.checkPermit(LoginManager.INSTANCE.getMenuInfo(), menu.getCode())) {
                        return;
                    }
                } else {
                    if (!DataRegisterUtils.getMenuPermit().contains(menu.getCode())) {
                        return;
                    }
                }
            }

            // Tapping an entry that is already selected removes it from the selection.
            if (mMenuMap.get(menu.getId()) != null) {
                //在已选列表中
                if (mSelectedAdapter.getData().size() == 1) {
                    ToastUtils.showShort("请至少保留一个功能菜单！");
                    return;
                }

                mMenuMap.remove(menu.getId());

                // The entry is removed from the top list by matching its id, since its position
                // there differs from its position in the bottom list.
                for (int i = 0; i < mSelectedAdapter.getData().size(); i++) {
                    Menu mm = mSelectedAdapter.getData().get(i);
                    if (menu.getId() == mm.getId()) {
                        mSelectedAdapter.removeAt(i);
                        break;
                    }
                }

                // When adding was disabled, the full redraw from setItemClickable also refreshes
                // this row. Otherwise only this row is redrawn to clear its check mark.
                if (!mAllAdapter.isItemClickable() && mSelectedAdapter.getData().size() < MAX_NUM) {
                    mAllAdapter.setItemClickable(true);
                } else {
                    adapter.notifyItemChanged(position);
                }
            } else {
                //不在已选列表中
                if (!mAllAdapter.isItemClickable()) {
                    // The selection is full, so a new menu cannot be added until one is removed.
                    ToastUtils.showShort("请先删除一个后再添加！");
                } else {
                    mMenuMap.put(menu.getId(), menu);

                    mSelectedAdapter.addData(menu);

                    // For example, adding the 10th menu leaves 10 < 11, so only this row is
                    // refreshed. Adding the 11th reaches the limit, disables adding and redraws
                    // everything dimmed.
                    if (mSelectedAdapter.getData().size() >= MAX_NUM) {
                        mAllAdapter.setItemClickable(false);
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    private void initViews() {
        //已选
        mSelectedAdapter = new SelectedAdapter();
        recycler_selected.setAdapter(mSelectedAdapter);
        // The selected list's data order is what onBackPressed serializes, so a reordering made by
        // dragging is kept.
        mSelectedAdapter.getDraggableModule().setDragEnabled(true);

        //所有
        mAllAdapter = new AllMenuAdapter(mMenuMap);
        recycler_all.setAdapter(mAllAdapter);
    }

    private void findViews() {
        recycler_selected = findViewById(R.id.recycler_selected);
        recycler_all = findViewById(R.id.recycler_all);
    }

    @Override
    protected String getToolBarTitle() {
        return "编辑我的应用";
    }

    @Override
    public void onBackPressed() {
        // The current selection is saved in display order, and RESULT_OK is set on every back
        // press whether or not anything changed.
        FunctionMenuUtils.putMenuJson(GsonUtils.toJson(mSelectedAdapter.getData()));
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_menu;
    }

    /**
     * Section adapter for the bottom list. Header entries are FunctionMenuInfo rows drawn with a
     * title layout, and all other entries are cast to Menu and drawn with the function layout.
     * Each menu row's check icon comes from the shared selection map. Its opacity depends on both
     * the permission rule and mIsItemClickable.
     */
    private static class AllMenuAdapter extends BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> {

        private final SparseArray<Menu> mMenuMap;
        private boolean mIsItemClickable;

        public AllMenuAdapter(SparseArray<Menu> menuMap) {
            // The adapter starts with no data; initData fills it through addData.
            super(R.layout.item_my_info_title, R.layout.item_home_function, null);
            this.mMenuMap = menuMap;
        }

        @Override
        protected void convertHeader(@NonNull BaseViewHolder helper, @Nullable SectionEntity item) {
            // Headers are assumed to be FunctionMenuInfo objects, since initData adds only those
            // as headers.
            helper.setText(R.id.tv_title, ((FunctionMenuInfo) item).getName());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SectionEntity item) {
            Menu menu = (Menu) item;

            // The default rule shows a menu when its code is empty or listed in the registered
            // menu permits.
            boolean isShow = TextUtils.isEmpty(menu.getCode()) || DataRegisterUtils.getMenuPermit().contains(menu.getCode());

            //特殊页面
            if (PermissionManage.INSTANCE.getNewPermissionNameList().contains(menu.getName())) {
                if (Objects.equals(menu.getName(), "我的服务") || Objects.equals(menu.getName(), "技术支持") || Objects.equals(menu.getName(), "维护申请")) {
                    isShow = TextUtils.isEmpty(menu.getCode()) || LoginManager.INSTANCE.checkChildPermit(LoginManager.INSTANCE.getMenuInfo(), "WDSHFW", menu.getCode());
                } else {
                    isShow = TextUtils.isEmpty(menu.getCode()) || LoginManager.INSTANCE.checkPermit(LoginManager.INSTANCE.getMenuInfo(), menu.getCode());
                }
            }

            // The status icon is hidden for menus the user may not use, so they cannot be seen as
            // selectable.
            helper.setImageResource(R.id.iv_status, mMenuMap.get(menu.getId()) != null ? R.drawable.cb_small_round_checked : R.drawable.cb_small_round_normal)
                    .setGone(R.id.iv_status, !isShow)
                    .setImageResource(R.id.iv_icon, FunctionMenuUtils.getIcon(menu.getId()))
                    .setText(R.id.tv_menu, menu.getName());

            ImageView iv_icon = helper.getView(R.id.iv_icon);
            TextView tv_menu = helper.getView(R.id.tv_menu);

            // Rows drop to 0.2 opacity when the menu is not permitted or when adding is disabled.
            // This applies to selected rows too, although tapping them still removes them.
            iv_icon.setAlpha(mIsItemClickable && isShow ? 1F : 0.2F);
            tv_menu.setAlpha(mIsItemClickable && isShow ? 1F : 0.2F);
        }

        /**
         * Redraws every row because the dimming flag affects the whole list.
         */
        public void setItemClickable(boolean itemClickable) {
            this.mIsItemClickable = itemClickable;
            notifyDataSetChanged();
        }

        public boolean isItemClickable() {
            return mIsItemClickable;
        }
    }

    /**
     * Adapter for the top list, showing each selected menu's icon and name. The status icon is
     * registered as a child click target, which the activity uses to remove an entry, and the
     * DraggableModule supplies drag reordering.
     */
    private static class SelectedAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> implements DraggableModule {

        public SelectedAdapter() {
            super(R.layout.item_home_function);
            addChildClickViewIds(R.id.iv_status);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Menu item) {
            helper.setImageResource(R.id.iv_icon, FunctionMenuUtils.getIcon(item.getId()))
                    .setText(R.id.tv_menu, item.getName());
        }

        @NonNull
        @Override
        public BaseDraggableModule addDraggableModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseDraggableModule(baseQuickAdapter);
        }
    }
}
