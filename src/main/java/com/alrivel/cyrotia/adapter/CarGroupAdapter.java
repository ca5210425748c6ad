/*
 * Drives a grid of car-group checkboxes, each labelled with a shortened group title above its car
 * count, for either the car list or the map; each mode reads its own checked flag. setNewData
 * replaces the car list and the group map, then rebuilds the rows from the map's values. While
 * closeGroup is false the grid shows at most nine groups; when it is true every group is shown,
 * and the caller's arrow icon and label are updated to match.
 */
package com.alrivel.cyrotia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.data.GroupWithNewCar;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGroupAdapter extends BaseQuickAdapter<CarGroup, BaseViewHolder> {

    @IntDef({CarList, CarMap})
    public @interface MapGroupType{}

    public static final int CarList = 1;
    public static final int CarMap = 2;

    /**
     * Fixed at construction; it decides whether checkCar or checkMap sets the checkbox.
     */
    @MapGroupType
    private final int type;

    /**
     * Set by setNewData. The "关注" row loops over it, so that row needs setNewData to have run
     * first.
     */
    private List<NewCarInfo> mCarInfos;
    private boolean closeGroup;
    private Map<Long, GroupWithNewCar> groupMap;

    public CarGroupAdapter(Map<Long, GroupWithNewCar> groupMap, @MapGroupType int type) {
        super(R.layout.item_group_checkbox);
        this.groupMap = groupMap;
        this.type = type;
    }

    @Override
    protected void convert( BaseViewHolder baseViewHolder, CarGroup carGroup) {
        String title;
        String carSum;
        int newCarNum = 0;
        // Special rows are recognised by both position and title: "全部" at index 0 counts every
        // car, and "关注" at index 1 counts starred cars.
        if (getItemPosition(carGroup) == 0 && carGroup.getTitle().equals("全部")) {
            if (mCarInfos != null) newCarNum = mCarInfos.size();
            title = carGroup.getTitle();
            carSum = "(" + newCarNum + ")";
        } else if (getItemPosition(carGroup) == 1 && carGroup.getTitle().equals("关注")) {
            for (NewCarInfo carInfo : mCarInfos) {
                if (carInfo.getStarCar()) newCarNum += 1;
            }
            title = carGroup.getTitle();
            carSum = "(" + newCarNum + ")";
        } else {
            // Other groups take their count from the latest group map; a missing
            // group or car list counts as 0.
            if (groupMap != null && groupMap.get(carGroup.getGroupId()) != null && groupMap.get(carGroup.getGroupId()).getCarInfos() != null) {
                newCarNum = groupMap.get(carGroup.getGroupId()).getCarInfos().size();
            }
            title = carGroup.getTitle();
            carSum = "(" + newCarNum + ")";
        }

        // Titles longer than seven characters keep six plus "..", so a nine-character title
        // becomes eight characters.
        if (title.length() > 7) title = title.substring(0, 6) + "..";

        baseViewHolder.setText(R.id.cb, title + "\n" + carSum);
        CheckBox checkBox = baseViewHolder.getView(R.id.cb);
        if (type == CarList) {
            checkBox.setChecked(carGroup.checkCar);
        } else {
            checkBox.setChecked(carGroup.checkMap);
        }
    }

    @Override
    protected int getDefItemCount() {
        //未展开时最多显示9个
        if (!closeGroup) {
            // For example, 12 groups show 9 while closeGroup is false and all 12 when it is true;
            // 5 groups show 5 either way.
            return super.getDefItemCount() >= 9 ? 9 : super.getDefItemCount();
        } else {
            return super.getDefItemCount();
        }
    }

    public void setNewData(List<NewCarInfo> carInfoList, Map<Long, GroupWithNewCar> newCarsGroupMap, boolean close, ImageView imageView, TextView group_text){
        mCarInfos = carInfoList;
        this.closeGroup = close;
        if (imageView != null) {
            imageView.setRotation(closeGroup ? -90 : 90);
        }
        // A null map becomes empty, which gives an empty grid. Row order follows the map's
        // iteration order over its values.
        if (newCarsGroupMap == null) newCarsGroupMap = new HashMap<>();
        this.groupMap = newCarsGroupMap;
        List<CarGroup> groups = new ArrayList<>();
        for (GroupWithNewCar groupWithCar : new ArrayList<>(newCarsGroupMap.values())) {
            groups.add(groupWithCar.getCarGroup());
        }
        if (group_text != null) {
            group_text.setText(close ? "收起更多" : "显示更多");
        }
        setNewInstance(groups);
    }
}
