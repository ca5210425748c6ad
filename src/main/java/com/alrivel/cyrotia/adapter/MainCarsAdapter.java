/*
 * Shows a grouped, expandable list of vehicles in which title nodes own car nodes as children. Two
 * providers draw the rows: a full-width one for titles and one for cars. The latest position
 * packets are kept in one SparseArray keyed by soid, and the adapter and the car provider share it
 * by reference. setGPS and setGPSList write into it, and the car provider reads from it each time
 * a row is bound. Clicking a title expands or collapses its group, and clicking a car opens its
 * detail screen through CarsFragment.
 */
package com.alrivel.cyrotia.adapter;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.CarsFragment;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.CyroTiaUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class MainCarsAdapter extends BaseNodeAdapter {

    public static final int ITEM_TITLE = 0;
    public static final int ITEM_CONTENT = 1;
    /**
     * Maps soid to the latest PackInfo. The same instance is handed to CarNodeProvider, so entries
     * stored here are what car rows show the next time they are bound.
     */
    private SparseArray<PackInfo> mSparseArray = new SparseArray<>();

    public MainCarsAdapter() {
        super();
        // Each provider is paired with the type that getItemType returns: TitleNodeProvider,
        // spanning the full row, with ITEM_TITLE, and CarNodeProvider with ITEM_CONTENT.
        addFullSpanNodeProvider(new TitleNodeProvider());
        addNodeProvider(new CarNodeProvider(mSparseArray));
    }

    /**
     * Stores one packet and redraws only the matching row, and ignores a null packet. Both writers
     * are synchronized on the adapter, so a single update and a batch update do not interleave
     * their puts into the shared map.
     */
    public synchronized void setGPS(PackInfo gps) {
        if (gps == null) {
            return;
        }
        mSparseArray.put(gps.getSoid(), gps);
        // Scans the flattened rows in getData() for the first CarNode whose car has the same soid
        // and stops there, so only that one row is redrawn. A car that is not in getData() gets no
        // notification, but its stored entry is read whenever its row is next bound.
        for (int i = 0; i < getData().size(); i++) {
            BaseNode node = getData().get(i);
            if (node instanceof CarNode) {
                if (((CarNode) node).getCarInfo().getSoid() == gps.getSoid()) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * A null or empty list returns without storing or redrawing anything. Otherwise every packet
     * is stored, and a later packet with the same soid replaces an earlier one. The whole list is
     * then redrawn once, because any row may have changed.
     */
    public synchronized void setGPSList(List<PackInfo> gpsList) {
        if (ObjectUtils.isEmpty(gpsList)) return;
        for (PackInfo gps : gpsList) {
            mSparseArray.put(gps.getSoid(), gps);
        }
        notifyDataSetChanged();

    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> list, int i) {
        BaseNode node = list.get(i);
        if (node instanceof TitleNode) {
            return ITEM_TITLE;
        } else if (node instanceof CarNode) {
            return ITEM_CONTENT;
        }
        // Any node that is neither a TitleNode nor a CarNode gets -1, which matches neither
        // registered provider.
        return -1;
    }

    public static class TitleNode extends BaseExpandNode {

        /**
         * Created in the constructor and rebuilt by getChildNode if it is ever null, so addSubItem
         * and callers of getChildNode never receive null.
         */
        private List<BaseNode> childNode;

        private String title;

        public TitleNode(String title) {
            this.title = title;
            childNode = new ArrayList<>();
        }

        public String getTitle() {
            return title;
        }

        public void addSubItem(CarNode carNode) {
            getChildNode().add(carNode);
        }

        @Override
        public List<BaseNode> getChildNode() {
            if (childNode == null) {
                childNode = new ArrayList<>();
            }
            return childNode;
        }
    }

    private static class TitleNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return ITEM_TITLE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_main_car_title;
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            TitleNode node = (TitleNode) baseNode;
            // The count shows the number of child cars, or 0 when there are none. The arrow icon
            // follows the node's current expanded state.
            baseViewHolder.setText(R.id.tv_title, node.getTitle())
                    .setText(R.id.tv_count, String.valueOf(ObjectUtils.isEmpty(node.getChildNode()) ? 0 : node.getChildNode().size()))
                    .setImageResource(R.id.iv_sub_status, node.isExpanded() ? R.drawable.ic_arrow_nested_expand : R.drawable.ic_arrow_nested_collapse);
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // Lets the framework toggle the group at this adapter position.
            getAdapter().expandOrCollapse(position);
        }
    }

    public static class CarNode extends BaseNode {
        private NewCarInfo carInfo;

        @Override
        public List<BaseNode> getChildNode() {
            // Returning null marks a car as a leaf with nothing to expand.
            return null;
        }

        public CarNode(NewCarInfo carInfo) {
            this.carInfo = carInfo;
        }

        public NewCarInfo getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(NewCarInfo carInfo) {
            this.carInfo = carInfo;
        }
    }

    private static class CarNodeProvider extends BaseNodeProvider {

        /**
         * A single pill-shaped model, fully rounded on every corner, is built once per provider
         * and applied to every car photo view.
         */
        private ShapeAppearanceModel mShapeAppearanceModel =
                ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build();

        private SparseArray<PackInfo> mSparseArray;

        public CarNodeProvider(SparseArray<PackInfo> sparseArray) {
            mSparseArray = sparseArray;
        }

        @Override
        public int getItemViewType() {
            return ITEM_CONTENT;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_main_car;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            convertCar(baseViewHolder, ((CarNode) baseNode).getCarInfo());
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            CarsFragment.toCarDetailActivity(((CarNode) data).getCarInfo());
        }

        private void convertCar(BaseViewHolder helper, NewCarInfo item) {
            ShapeableImageView imageView = helper.getView(R.id.iv_bus);
            imageView.setShapeAppearanceModel(mShapeAppearanceModel);

            Glide.with(helper.itemView)
                    .load(CyroTiaUtils.getCarPhoto(item))
                    .placeholder(R.drawable.ic_car_photo)
                    .error(R.drawable.ic_car_photo)
                    .into(imageView);

            // The preference is read on every bind and defaults to false, so a change to it shows
            // on rows as they are next bound.
            boolean show_device_name = SPUtils.getInstance().getBoolean("car_list_show_device_name", false);

            // Builds the label in pieces: the brand in blue, then the self number in parentheses,
            // then optionally the device name. Each piece is skipped when its string is empty, and
            // isEmpty is called on these getters, so they must not return null.
            SpannableStringBuilder carNumberBuilder = new SpannableStringBuilder();
            if (!item.getCarBrand().isEmpty()) {
                carNumberBuilder.append(item.getCarBrand(), new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_norma3))
                        , SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The start offset is taken before appending, so the gray and size spans cover only
            // the part in parentheses. Example: brand "ABC" and self number "12" give "ABC(12)";
            // the start is 3, and both spans cover offsets 3 to 7.
            int deviceNameStart = carNumberBuilder.length();
            if (!item.getSelfNum().isEmpty()) {
                carNumberBuilder.append("(").append(item.getSelfNum())
                        .append(")");
                carNumberBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gray_center)), deviceNameStart, carNumberBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With dip set to true, the size of 14 is in density-independent pixels.
                carNumberBuilder.setSpan(new AbsoluteSizeSpan(14, true), deviceNameStart, carNumberBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (show_device_name && !item.getDeviceName().isEmpty()) {

                // The device name is appended straight after the previous text, with no separator,
                // and gets the same gray 14 dp styling.
                int deviceNameStart2 = carNumberBuilder.length();
                carNumberBuilder.append(item.getDeviceName());
                carNumberBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.gray_center)), deviceNameStart2, carNumberBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                carNumberBuilder.setSpan(new AbsoluteSizeSpan(14, true), deviceNameStart2, carNumberBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            }


            if (CyroTiaUtils.isService(item)) {
                // A car with no stored packet gets a new, empty PackInfo, so the status, time and
                // address calls below still receive an object.
                PackInfo packInfo = mSparseArray.get(item.getSoid());
                if (packInfo == null) {
                    packInfo = new PackInfo();
                }
                // The star flag selects both the monitor icon and the row background. The ACC
                // icon's visibility and its on or off image come from the packet. The video icon
                // is removed from the layout when the car lacks video support.
                helper.setImageResource(R.id.iv_car_status, CyroTiaUtils.getCarRunningStatusIcon(item, packInfo))
                        .setText(R.id.tv_gps_time, CyroTiaUtils.intTimeToString(packInfo.getGpstime()))
                        .setText(R.id.tv_car_number, carNumberBuilder)
                        .setText(R.id.tv_address, packInfo.getAddress())
                        .setVisible(R.id.iv_monitor, true)
                        .setImageResource(R.id.iv_monitor, item.getStarCar() ? R.drawable.bus_interest : R.drawable.bus_nointerest)
                        .setVisible(R.id.iv_acc, CyroTiaUtils.getCarAccShowType(packInfo))
                        .setImageResource(R.id.iv_acc, CyroTiaUtils.getAccStatus(packInfo) == 1 ? R.drawable.icon_acc_on : R.drawable.icon_acc_off)
                        .setGone(R.id.iv_video, !item.supportVideo())
                        .setBackgroundColor(R.id.view, ColorUtils.getColor(item.getStarCar() ? R.color.blue_light : R.color.white_transparent));
            } else {
                //没开通服务或过期 设置车牌相关信息
                helper.setImageResource(R.id.iv_car_status, R.drawable.ic_car_status_no_service)
                        .setText(R.id.tv_gps_time, null)
                        .setText(R.id.tv_car_number, carNumberBuilder)
                        .setText(R.id.tv_address, "欠费停机不提供监控和轨迹服务")
                        .setVisible(R.id.iv_monitor, false)
                        .setVisible(R.id.iv_acc, false)
                        .setVisible(R.id.iv_video, false)
                        .setBackgroundColor(R.id.view, ColorUtils.getColor(R.color.touch_bg));
            }
        }
    }
}
