/*
 * Looks up regions and plate areas in JSON files bundled as assets. Every call parses the whole
 * file on an IO thread and delivers one result to an OnSelectListener on the main thread. Each
 * lookup shows the activity's loading indicator before subscribing and hides it in the observer
 * callback that delivers the answer. A hit arrives through onNext. A miss either emits a fallback
 * string or completes with no value, and the observer turns that completion into a null selection.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.City;
import com.alrivel.cyrotia.entity.QueryCarPlaceEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ProvinceCityUtil {
    /**
     * Flat list of City entries, each linked to its parent through getParentId.
     */
    public static final String CITY_FILE_NAME = "cat_city_1.json";
    private static final String CAR_NUMBER_AREA_FILE_NAME = "car_city.json";

    /**
     * Builds a place name by walking up at most two parent links. If entry X has parent Y and Y
     * has parent Z, the result is Z's name + Y's name + X's name, joined with no separator.
     */
    public static void getAddress(final CommonActivity activity, String regID, final OnSelectListener<String> listener) {
        // A blank id answers null at once, without showing the loading indicator.
        if (TextUtils.isEmpty(regID)) {
            if (listener != null) {
                listener.onSelect(null);
            }
            return;
        }
        activity.showLoading();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                String json = ResourceUtils.readAssets2String(CITY_FILE_NAME);
                List<City> cities = GsonUtils.fromJson(json, GsonUtils.getListType(City.class));
                City country = null;
                City city = null;
                City province = null;
                // The first entry with a matching id wins; its parent is found in the same list,
                // and the break after it ends the outer scan.
                for (City c : cities) {
                    if (c.getRegId().equals(regID)) {
                        country = c;
                        for (City item : cities) {
                            if (country.getParentId().equals(item.getRegId())) {
                                city = item;
                                break;
                            }
                        }
                        break;
                    }
                }
                // The third level is searched only when the parent was found, so a non-null
                // province implies city and country are set too.
                if (city != null) {
                    for (City item : cities) {
                        if (city.getParentId().equals(item.getRegId())) {
                            province = item;
                            break;
                        }
                    }
                }
                if (province != null) {
                    emitter.onNext(TextUtils.concat(province.getRegName(), city.getRegName(), country.getRegName()).toString());
                    return;
                }
                if (city != null) {
                    emitter.onNext(TextUtils.concat(city.getRegName(), country.getRegName()).toString());
                    return;
                }
                if (country != null) {
                    emitter.onNext(country.getRegName());
                    return;
                }
                // An unknown id still emits a value, so this lookup does not end in an empty
                // completion.
                emitter.onNext("未知");
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<String>() {
                    // Each override calls super so TestObserver still records the event before the
                    // loading indicator and listener are handled.
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        activity.hideLoading();
                        if (listener != null) {
                            listener.onSelect(s);
                        }
                    }
                });
    }

    /**
     * Resolves a plate code to its area entry in car_city.json by exact match on getCode; a blank
     * code returns without a callback and without showing loading.
     */
    public static void queryCarPlace(final CommonActivity activity, String carNumber, final OnSelectListener<QueryCarPlaceEntity> listener) {
        if (TextUtils.isEmpty(carNumber)) {
            return;
        }
        activity.showLoading();
        Observable.create(new ObservableOnSubscribe<QueryCarPlaceEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<QueryCarPlaceEntity> emitter) throws Throwable {
                String json = ResourceUtils.readAssets2String(CAR_NUMBER_AREA_FILE_NAME);
                List<QueryCarPlaceEntity> list = GsonUtils.fromJson(json, GsonUtils.getListType(QueryCarPlaceEntity.class));
                QueryCarPlaceEntity place = null;
                for (QueryCarPlaceEntity item : list) {
                    if (carNumber.equals(item.getCode())) {
                        place = item;
                        break;
                    }
                }
                if (place != null) {
                    emitter.onNext(place);
                } else {
                    // A code missing from the list completes with no value, which onComplete below
                    // turns into onSelect(null).
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<QueryCarPlaceEntity>() {
                    @Override
                    public void onNext(QueryCarPlaceEntity queryCarPlaceEntity) {
                        super.onNext(queryCarPlaceEntity);
                        activity.hideLoading();
                        if (listener != null) {
                            listener.onSelect(queryCarPlaceEntity);
                        }
                    }

                    // Runs only on the not-found path, because a found place is emitted with no
                    // completion after it, so the listener is called exactly once either way.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        activity.hideLoading();
                        if (listener != null) {
                            listener.onSelect(null);
                        }
                    }
                });
    }

    /**
     * Finds the region id whose name equals cityName, or province when cityName is blank; if both
     * are blank it returns with no callback.
     */
    public static void getAddressID(final CommonActivity activity, String province, String cityName, final OnSelectListener<String> listener) {
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(cityName)) {
            return;
        }
        String str = cityName;
        if (TextUtils.isEmpty(str)) {
            str = province;
        }
        final String name = str;
        activity.showLoading();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                String json = ResourceUtils.readAssets2String(CITY_FILE_NAME);
                List<City> cities = GsonUtils.fromJson(json, GsonUtils.getListType(City.class));
                String id = null;
                for (City c : cities) {
                    // Exact name match in file order, so a name that appears more than once
                    // resolves to its first entry.
                    if (name.equals(c.getRegName())) {
                        id = c.getRegId();
                        break;
                    }
                }
                if (id != null) {
                    emitter.onNext(id);
                } else {
                    emitter.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        activity.hideLoading();
                        if (listener != null) {
                            listener.onSelect(s);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        activity.hideLoading();
                        if (listener != null) {
                            listener.onSelect(null);
                        }
                    }
                });
    }

    /**
     * Single-method callback; a null argument means the lookup found nothing or its input was
     * blank.
     */
    public interface OnSelectListener<T> {
        void onSelect(T t);
    }
}
