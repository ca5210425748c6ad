/*
 * Builds a two-level expandable list of car groups, each TitleNode header holding CarNode rows,
 * for choosing cars in ChangeGroupCarAcitivty. Both providers cast the activity they get to that
 * class and read and change its shared selectID collection, which holds the chosen car ids and is
 * the only selection state. Each check or uncheck, on a car or a whole group, updates selectID and
 * then shows its size in the activity's tv_count. A header is drawn checked only when every car
 * under it is in selectID, so the header and car checkboxes follow the same collection.
 */
package com.alrivel.cyrotia.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.ChangeGroupCarAcitivty;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.util.CyroTiaUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupCarChangeAdapter extends BaseNodeAdapter {

    /**
     * These values must match what each provider returns from getItemViewType, since getItemType
     * picks the provider through them.
     */
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_CONTENT = 1;

    public GroupCarChangeAdapter(AppCompatActivity acitivty) {
        // The header provider is full span, so in a grid layout a group header takes a whole row.
        addFullSpanNodeProvider(new TitleNodeProvider(acitivty));
        addNodeProvider(new CarNodeProvider(acitivty));
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof TitleNode) {
            return ITEM_TITLE;
        } else if (node instanceof CarNode) {
            return ITEM_CONTENT;
        }
        // Any node other than the two types gets -1, which no provider is registered for.
        return -1;
    }

    /**
     * Expandable group header; its expanded state comes from BaseExpandNode and drives the arrow
     * icon drawn by TitleNodeProvider.
     */
    public static class TitleNode extends BaseExpandNode {
        private String title;
        private List<BaseNode> childNode;

        public TitleNode(String title) {
            this.title = title;
            childNode = new ArrayList<>();
        }

        public String getTitle() {
            return title;
        }

        public void addSubItem(CarNode node) {
            getChildNode().add(node);
        }

        @Override
        public List<BaseNode> getChildNode() {
            // Recreates the list if it was set to null, so addSubItem and the header provider can
            // always iterate it.
            if (childNode == null) {
                childNode = new ArrayList<>();
            }
            return childNode;
        }
    }


    /**
     * Leaf row wrapping one car; returning null from getChildNode means it has no children to
     * expand.
     */
    public static class CarNode extends BaseNode {
        private NewCarInfo carInfo;

        public CarNode(NewCarInfo carInfo) {
            this.carInfo = carInfo;
        }

        public NewCarInfo getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(NewCarInfo carInfo) {
            this.carInfo = carInfo;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    private static class CarNodeProvider extends BaseNodeProvider {

        private final ChangeGroupCarAcitivty changeGroupCarAcitivty;

        public CarNodeProvider(AppCompatActivity acitivty) {
            super();

            // Registering the checkbox as a child click view routes taps on it to onChildClick,
            // while taps elsewhere on the row go to onClick.
            addChildClickViewIds(R.id.cb);
            changeGroupCarAcitivty = (ChangeGroupCarAcitivty) acitivty;
        }

        @Override
        public int getItemViewType() {
            return ITEM_CONTENT;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_change_groupcar;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
            NewCarInfo carInfo = ((CarNode) baseNode).getCarInfo();
            // Status text and background are reset on every bind because rows are recycled and the
            // block below changes them only for some cars.
            baseViewHolder.setText(R.id.tv_car_number, carInfo.getCarBrand())
                    .setText(R.id.tv_status, "")
                    .setText(R.id.tv_self_number, TextUtils.isEmpty(carInfo.getSelfNum()) ? "" : "(" + carInfo.getSelfNum() + ")")
                    .setBackgroundColor(R.id.view, ColorUtils.getColor(R.color.white_transparent));

            CheckBox checkBox = baseViewHolder.findView(R.id.cb);
            if (checkBox == null) return;
            if (changeGroupCarAcitivty == null) return;
            //设置服务到期的 车辆不能选中
            if (changeGroupCarAcitivty.mCarGroup != null && changeGroupCarAcitivty.mCarGroup.getTitle().equals("关注")) {
                checkBox.setEnabled(CyroTiaUtils.isService(carInfo));
                baseViewHolder.setBackgroundColor(R.id.view, ColorUtils.getColor(CyroTiaUtils.isService(carInfo) ? R.color.white_transparent : R.color.touch_bg));
                baseViewHolder.setText(R.id.tv_status, CyroTiaUtils.isService(carInfo) ? "" : "车辆欠费停机");
            }

            if (changeGroupCarAcitivty.selectID == null) return;
            // The checked state is rebuilt from selectID membership on every bind rather than kept
            // in the view, so it stays correct after recycling.
            checkBox.setChecked(changeGroupCarAcitivty.selectID.contains(carInfo.getSoid()));
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            super.onClick(helper, view, data, position);
            CarNode node = (CarNode) data;
            CheckBox checkBox = helper.getView(R.id.cb);
            if(node != null){
                // A tap on the row body toggles the checkbox by hand, then mirrors the new state
                // into selectID, adding the id only if absent so it never appears twice.
                checkBox.setChecked(!checkBox.isChecked());
                if(checkBox.isChecked()){
                    if (!changeGroupCarAcitivty.selectID.contains(node.getCarInfo().getSoid())) {
                        changeGroupCarAcitivty.selectID.add(node.getCarInfo().getSoid());
                    }
                }else{
                    // The id is passed as an Integer object, so on a list it is matched as an
                    // element, not taken as a position.
                    changeGroupCarAcitivty.selectID.remove(Integer.valueOf(node.getCarInfo().getSoid()));
                }

                if(changeGroupCarAcitivty.tv_count != null){
                    changeGroupCarAcitivty.tv_count.setText("" + changeGroupCarAcitivty.selectID.size());
                }
            }
        }

        @Override
        public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            super.onChildClick(helper, view, data, position);
            CarNode node = (CarNode) data;
            if (view.getId() == R.id.cb) {
                if (changeGroupCarAcitivty == null) return;
                if (changeGroupCarAcitivty.selectID == null) return;
                //选中
                CheckBox cb = helper.getView(R.id.cb);
                // A CheckBox toggles itself before its click is delivered, so isChecked already
                // gives the state the user just chose.
                if(cb.isChecked()){
                    if (!changeGroupCarAcitivty.selectID.contains(node.getCarInfo().getSoid())) {
                        changeGroupCarAcitivty.selectID.add(node.getCarInfo().getSoid());
                    }
                }else {
                    //非选中
                    changeGroupCarAcitivty.selectID.remove(Integer.valueOf(node.getCarInfo().getSoid()));
                }

                if(changeGroupCarAcitivty.tv_count != null){
                    changeGroupCarAcitivty.tv_count.setText("" + changeGroupCarAcitivty.selectID.size());
                }
            }
        }
    }

    private static class TitleNodeProvider extends BaseNodeProvider {

        private final ChangeGroupCarAcitivty changeGroupCarAcitivty;

        public TitleNodeProvider(AppCompatActivity acitivty) {
            super();

            addChildClickViewIds(R.id.cb);
            changeGroupCarAcitivty = (ChangeGroupCarAcitivty) acitivty;
        }

        @Override
        public int getItemViewType() {
            return ITEM_TITLE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_change_group_title;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode baseNode) {
            // The count shown is the number of cars in the group, not the number selected.
            TitleNode node = (TitleNode) baseNode;
            holder.setText(R.id.tv_title, node.getTitle())
                    .setText(R.id.tv_count, String.valueOf(ObjectUtils.isEmpty(node.getChildNode()) ? 0 : node.getChildNode().size()))
                    .setImageResource(R.id.iv_sub_status, node.isExpanded() ? R.drawable.ic_arrow_nested_expand : R.drawable.ic_arrow_nested_collapse);
            CheckBox cb = holder.getView(R.id.cb);
            //所有子项都选中才勾选组，有一个未选中就不勾选
            boolean anyUnselected = false;
            // Stops at the first car whose id is missing; for children with ids 5 and 7 and
            // selectID holding only 5, the header is drawn unchecked. A group with no cars skips
            // the loop and is drawn checked.
            for(BaseNode baseNode1 : node.getChildNode()){
                CarNode carNode = (CarNode) baseNode1;
                if(!changeGroupCarAcitivty.selectID.contains(carNode.getCarInfo().getSoid())){
                    anyUnselected = true;
                    break;
                }
            }
            cb.setChecked(!anyUnselected);
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            // A tap on the header body only expands or collapses the group and does not touch the
            // selection.
            getAdapter().expandOrCollapse(position);
        }

        @Override
        public void onChildClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            super.onChildClick(helper, view, data, position);
            TitleNode node = (TitleNode) data;
            if (view.getId() == R.id.cb) {
                if (changeGroupCarAcitivty == null) return;
                if (changeGroupCarAcitivty.selectID == null) return;
                //选中
                CheckBox cb = helper.getView(R.id.cb);
                if(cb.isChecked()){
                    // More than 2000 cars cannot be checked as a group: 2000 is allowed, 2001
                    // shows the toast and the box is unchecked again with selectID unchanged.
                    if(node.getChildNode().size() > 2000){
                        ToastUtils.showShort("车辆不可超过两千");
                        cb.setChecked(false);
                        return;
                    }
                    for(BaseNode baseNode : node.getChildNode()){
                        CarNode carNode = (CarNode) baseNode;
                        // Ids already chosen are skipped, so checking a partly selected group adds
                        // only the missing ones.
                        if (!changeGroupCarAcitivty.selectID.contains(carNode.getCarInfo().getSoid())) {
                            changeGroupCarAcitivty.selectID.add(carNode.getCarInfo().getSoid());
                        }
                    }
                }else {
                    for(BaseNode baseNode : node.getChildNode()){
                        CarNode carNode = (CarNode) baseNode;
                        //非选中
                        changeGroupCarAcitivty.selectID.remove(Integer.valueOf(carNode.getCarInfo().getSoid()));
                    }

                }
                // Rebinds every row so the car checkboxes and the header reflect the new contents
                // of selectID.
                getAdapter().notifyDataSetChanged();
                if(changeGroupCarAcitivty.tv_count != null){
                    changeGroupCarAcitivty.tv_count.setText("" + changeGroupCarAcitivty.selectID.size());
                }
            }
        }
    }
}
