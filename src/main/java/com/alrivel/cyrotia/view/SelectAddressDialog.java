/*
 * Three-level region picker built on an options picker attached to the activity's content view. On
 * the first show(), a JSON asset of City records is read on an I/O thread. Records whose parent ID
 * is in a fixed set become the first level, and the second and third levels are built by matching
 * each record's parent ID. Back on the main thread, the loading view is hidden, the three lists go
 * into the picker and it is shown. Later calls reuse the parsed data. A pick reports the joined
 * names of the three levels and the third-level region ID.
 */
package com.alrivel.cyrotia.view;

import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.City;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Only holds the interface and the Builder; the private constructor prevents instances.
 */
public class SelectAddressDialog {
    private SelectAddressDialog() {
    }

    public interface OnSelectListener {
        void onSelect(String address, String regId);
    }

    public static class Builder {
        private final CommonActivity mActivity;
        private OptionsPickerView<City> mBuilder2;
        private OnSelectListener mListener;
        /**
         * The three lists run in parallel. options2Items.get(i) holds the children of
         * options1Items.get(i), and options3Items.get(i).get(j) holds the children of
         * options2Items.get(i).get(j).
         */
        private List<City> options1Items = new ArrayList<>();
        private List<List<City>> options2Items = new ArrayList<>();
        private List<List<List<City>>> options3Items = new ArrayList<>();
        private List<City> mCityList;

        public Builder(CommonActivity activity) {
            mActivity = activity;
            mBuilder2 = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (mListener != null) {
                        // The indexes are the picker's wheel positions. Where a level had no
                        // children, the parent was inserted as its own only child, so a region A
                        // with no lower levels gives the address "AAA".
                        String address = options1Items.get(options1).getRegName() + options2Items.get(options1).get(options2).getRegName() + options3Items.get(options1).get(options2).get(options3).getRegName();
                        String regId = options3Items.get(options1).get(options2).get(options3).getRegId();
                        mListener.onSelect(address, regId);
                    }
                }
            }).setDecorView(activity.getWindow().getDecorView().findViewById(android.R.id.content)).build();
        }

        public Builder setSelectListener(OnSelectListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            // mCityList is filled during loading and reset to null on error, so a non-empty list
            // means the picker already holds its data.
            if (!ObjectUtils.isEmpty(mCityList)) {
                mBuilder2.show();
            } else {
                mActivity.showLoading();
                Observable.<List<City>>create(emitter -> {
                    // Clearing first stops a repeated load from appending a second copy of every
                    // level.
                    options1Items.clear();
                    options2Items.clear();
                    options3Items.clear();
                    String assetsPath = "cat_city_1.json";
                    String s = ResourceUtils.readAssets2String(assetsPath);
                    mCityList = GsonUtils.fromJson(s, GsonUtils.getListType(City.class));
                    // Only these parent IDs make a first-level entry. Other records can appear
                    // only lower down, as children of a kept record.
                    for (City mCity : mCityList) {
                        // TODO:只要省市数据
                        if (mCity.getParentId().equals("100000") ||
                                mCity.getParentId().equals("200000") ||
                                mCity.getParentId().equals("300000") ||
                                mCity.getParentId().equals("400000") ||
                                mCity.getParentId().equals("400001") ||
                                mCity.getParentId().equals("500001") ||
                                mCity.getParentId().equals("600000")) {
                            options1Items.add(mCity);
                        }
                    }
                    for (City options1Item : options1Items) {
                        ArrayList<City> children = new ArrayList<>();
                        for (City city : mCityList) {
                            if (options1Item.getRegId().equals(city.getParentId())) {
                                children.add(city);
                            }
                        }
                        // A first-level entry with no children gets itself as its only
                        // second-level entry, which keeps the wheel lists the same length.
                        if (children.size() == 0) {
                            children.add(options1Item);
                        }
                        options2Items.add(children);
                    }
                    for (List<City> options2Item : options2Items) {
                        List<List<City>> options3 = new ArrayList<>();
                        for (City city2 : options2Item) {
                            List<City> string3 = new ArrayList<>();
                            for (City city : mCityList) {
                                if (city2.getRegId().equals(city.getParentId())) {
                                    string3.add(city);
                                }
                            }
                            // The same filler rule, applied one level down.
                            if (string3.size() == 0) {
                                string3.add(city2);
                            }
                            options3.add(string3);
                        }
                        if (options3.size() == 0) {
                            options3.add(options2Item);
                        }
                        options3Items.add(options3);
                    }
                    // No item is emitted; completion alone signals that the three lists are ready.
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TestObserver<List<City>>() {

                    // observeOn puts this on the main thread, which is required for touching the
                    // loading view and the picker.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mActivity.hideLoading();
                        //三级联动效果
                        mBuilder2.setPicker(options1Items, options2Items, options3Items);
                        mBuilder2.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clearing the list makes the next show() attempt the load again.
                        mCityList = null;
                        e.printStackTrace();
                    }
                });
            }
        }
    }
}
