/*
 * Builds the car-group list that the car-list and map selections use, and stores it.
 * initCarGroupData fixes which groups are checked for the car list and for the map, saves the
 * groups through CarRepository, reads them back with their cars and fills the caller's map, keyed
 * by group id. carMarshal loads the stored groups and then does one of three things: returns them,
 * seeds two default groups, or splits every car by department or enterprise into chunks of at most
 * MainActivity.MAX_CAR_COUNT and stores those groups and their car links. Both return RxJava
 * Singles, and their database work starts only on subscription.
 */
package com.alrivel.cyrotia.util

import android.text.TextUtils
import androidx.annotation.IntDef
import com.blankj.utilcode.util.ObjectUtils
import com.alrivel.cyrotia.activity.main.MainActivity
import com.alrivel.cyrotia.data.CarRepository
import com.alrivel.cyrotia.data.GroupWithNewCar
import com.alrivel.cyrotia.entity.CarGroup
import com.alrivel.cyrotia.entity.CarGroupCrossRef
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps no state of its own; it changes the caller's map, the CarGroup objects passed in, the
 * repository and SettingsCarListManager flags.
 */
object GroupUtils {

    /**
     * 车辆分组类型：按部门分组
     */
    const val AUTOMATIC_TYPE_DEPT = 1

    /**
     * 车辆分组类型：按单位分组
     */
    const val AUTOMATIC_TYPE_COMPANY = 2


    /**
     * 车辆为空时的错误信息
     */
    const val CAR_EMPTY_MESSAGE = "车辆为空"

    /**
     * Limits annotated Int parameters to the two grouping types for lint; carMarshal handles any
     * other value the same way as AUTOMATIC_TYPE_COMPANY.
     */
    @IntDef(AUTOMATIC_TYPE_DEPT, AUTOMATIC_TYPE_COMPANY)
    annotation class AutomaticType


    /**
     * 获取分组列表
     * 这里会替换分组并读取分组和车的关联数据
     */
    fun initCarGroupData(
        mGroupMap: LinkedHashMap<Long, GroupWithNewCar>,
        mCarGroup: List<CarGroup>,
        mCacheCarList: List<NewCarInfo>
    ): Single<String> {
        //清除缓存的分组信息
        mGroupMap.clear()
        // The map is already cleared at this point, so an empty group list leaves the caller with
        // an empty map and an immediate "" result, and the repository is never called.
        if (ObjectUtils.isEmpty(mCarGroup)) {
            return Single.create { emitter ->
                emitter.onSuccess("")
            }
        }
        //查看是否有关注的车
        val checkCar = mCacheCarList.any { it.starCar }

        //查看选车列表是否有选中的
        val selectCarCheckResult =
            mCarGroup.any {
                it.checkCar
            }

        //查看选择地图列表是否有选中的
        val selectMapCheckResult =
            mCarGroup.any {
                it.checkMap
            }


        //如果为false，表示当前选车分组为空，或者全部分组都被取消选中了
        if (!selectCarCheckResult) {
            // Index 0 is in range because the empty case returned above. If no group is checked
            // and the car count is within MAX_CAR_COUNT, the first group is checked, but only when
            // its title is "全部". If the count is over the limit, the second group is checked
            // instead. A list with a single group and too many cars gets no default.
            if (mCacheCarList.size <= MainActivity.MAX_CAR_COUNT && mCarGroup[0].title == "全部") {
                //如果车辆数不超过最大车辆数，并且分组中有全部分组,默认选中全部
                mCarGroup[0].checkCar = true
            } else if (mCacheCarList.size > MainActivity.MAX_CAR_COUNT && mCarGroup.size > 1) {
                //如果车辆数超过最大车辆数，默认选中第二个分组
                mCarGroup[1].checkCar = true
            }
        }


        //如果为false，表示当前选地图分组为空，或者全部分组都被取消选中了
        if (!selectMapCheckResult && mCarGroup.size > 1) {
            //默认选中第二个分组
            mCarGroup[1].checkMap = true
        }

        //如果当前分组第一个是全部，并且被选中了，要判断车辆数量再决定要不要改变第一个的选择，将选择转移到第二个分组
        if (mCarGroup.size > 1 && mCarGroup[0].checkCar &&
            mCarGroup[0].title == "全部" &&
            mCacheCarList.size > MainActivity.MAX_CAR_COUNT) {
            //车辆数超过最大车辆数
            mCarGroup[0].checkCar = false
            mCarGroup[1].checkCar = true
        }

        // The map selection follows the same rule: a first group titled "全部" stays checked only
        // while the car count is within MAX_CAR_COUNT.
        if (mCarGroup.size > 1 && mCarGroup[0].checkMap &&
            mCarGroup[0].title == "全部" &&
            mCacheCarList.size > MainActivity.MAX_CAR_COUNT) {
            mCarGroup[0].checkMap = false
            mCarGroup[1].checkMap = true
        }


        // checkCar was taken from starCar before any change above. So if the car-list selection
        // has ended on the second group and no car is starred, the selection moves to the third
        // group. With only two groups, it stays where it is.
        if (mCarGroup.size > 2 && mCarGroup[1].checkCar && !checkCar) {
            //当前选中第二个分组，但没有关注的车，则改变选择到下一个分组
            mCarGroup[1].checkCar = false
            mCarGroup[2].checkCar = true
        }


        // The changed check flags are written first and the groups are read back, so the ids
        // passed on come from the stored rows.
        return CarRepository
            .getInstance()
            .replaceGroups_Completable(mCarGroup)
            .andThen(CarRepository.getInstance().getCarGroups_Single())
            .flatMap {
                val ids = ArrayList<Long>()
                it.forEach { group ->
                    ids.add(group.groupId)
                }
                CarRepository.getInstance().getAllGroupWithNewCar_Single(ids)
            }.map { groupWithNewCarList ->
                groupWithNewCarList.forEach { groupWithNewCar ->
                    groupWithNewCar.carInfos?.forEach { carInfo ->
                        carInfo.mapTextColor = groupWithNewCar.carGroup.color
                    }
                    // This runs on the io scheduler, so the caller's map is filled off the
                    // subscribing thread. A repeated groupId overwrites the earlier entry.
                    mGroupMap[groupWithNewCar.carGroup.groupId] = groupWithNewCar
                }
                ""
            }.subscribeOn(Schedulers.io())

    }


    /**
     * @param allCarInfo 所有车辆的数据
     * @param automaticType 分组的类型
     * @param isAuto 是否是自动分组
     * 自动分组(按最大车辆数一组)
     */
    fun carMarshal(
        allCarInfo: List<NewCarInfo>,
        @AutomaticType automaticType: Int,
        isAuto: Boolean
    ): Single<MutableList<CarGroup>> {
        // An exception thrown inside Single.create reaches subscribers as onError, carrying
        // CAR_EMPTY_MESSAGE.
        return if (ObjectUtils.isEmpty(allCarInfo)) {
            Single.create { _ ->
                throw Exception(CAR_EMPTY_MESSAGE)
            }
        } else {
            // The outcome depends on the stored groups. With at most 2000 cars and isAuto, only
            // the defaults are kept. Any stored list other than an empty one, or exactly "全部"
            // followed by "关注", is returned unchanged. Otherwise the cars are split into new
            // groups.
            CarRepository.getInstance().carGroups_Single.flatMap {
                // The automatic-grouping setting is switched on for every group list loaded,
                // before a branch is chosen.
                SettingsCarListManager.setAutomaticGrouping(true)
                if (allCarInfo.size <= 2000 && isAuto) {
                    //车辆数不超过二千且是自动分组时不需要分组，如果当前没有分组，则只插入两组，一个是全部，一个是关注
                    if (ObjectUtils.isEmpty(it)) {
                        it.add(CarGroup("全部", 0))
                        it.add(CarGroup("关注", 0))
                        // The replace is started but not awaited, so the two groups are emitted
                        // without waiting for it to finish.
                        CarRepository.getInstance().replaceGroups_Completable(it).subscribe()
                    }
                    Single.create<MutableList<CarGroup>> { emitter ->
                        emitter.onSuccess(it)
                    }
                } else if (!(it.isEmpty() || (it.size == 2
                            && it[0].title == "全部"
                            && it[1].title == "关注"))) {
                    //存在分组直接返回
                    Single.create<MutableList<CarGroup>> { emitter ->
                        emitter.onSuccess(it)
                    }
                } else {
                    //对分组中的车进行部门名称或者单位名称的排序，空名称放到最后
                    val allCarInfoNew = allCarInfo.sortedBy { carInfo ->
                        TextUtils.isEmpty(
                            when (automaticType) {
                                // sortedBy on a Boolean puts false before true and keeps the
                                // original order among equals, so cars with an empty name move to
                                // the end.
                                AUTOMATIC_TYPE_DEPT -> carInfo.dept.value
                                AUTOMATIC_TYPE_COMPANY -> carInfo.enterprise.value
                                else -> carInfo.enterprise.value
                            }
                        )
                    }

                    // groupBy keeps the order in which keys are first seen, so the "分组" bucket,
                    // which holds the cars with empty names, comes after the named buckets.
                    val allCarMap = allCarInfoNew.groupBy {
                        when (automaticType) {
                            AUTOMATIC_TYPE_DEPT ->
                                if (TextUtils.isEmpty(it.dept.value)) {
                                    "分组"
                                } else {
                                    it.dept.value
                                }
                            else ->
                                if (TextUtils.isEmpty(it.enterprise.value)) {
                                    "分组"
                                } else {
                                    it.enterprise.value
                                }
                        }
                    }
                    //对车辆数超过最大车辆数的分组进行切割
                    val allCarMapNew = LinkedHashMap<String, List<NewCarInfo>>()
                    allCarMap.keys.forEach { key ->
                        val list = allCarMap[key] ?: return@forEach
                        // A bucket within the limit keeps its key unchanged.
                        if (list.size <= MainActivity.MAX_CAR_COUNT) {
                            //须直接添加不用改变key
                            allCarMapNew[key] = list
                        } else {
                            //按最大车辆数切割成若干个完整的分组
                            val count = list.size / MainActivity.MAX_CAR_COUNT
                            // Example with M = MAX_CAR_COUNT and 2M+3 cars under key K: count is
                            // 2, so K gets items 0 until M and K(2) gets M until 2M. The remainder
                            // branch below then adds K(3) holding the last 3 cars.
                            repeat(count) {
                                //key需要根据循环的次数改变
                                val keyNew = if (it + 1 == 1) {
                                    key
                                } else {
                                    "${key}(${it + 1})"
                                }
                                val partList = list.subList(
                                    MainActivity.MAX_CAR_COUNT * it,
                                    MainActivity.MAX_CAR_COUNT * it + MainActivity.MAX_CAR_COUNT
                                )
                                allCarMapNew[keyNew] = partList
                            }
                            if (list.size % MainActivity.MAX_CAR_COUNT != 0) {
                                //如果取模不为0，最后一个分组可能是个余数，要单独补上
                                val partList = list.subList(
                                    count * MainActivity.MAX_CAR_COUNT,
                                    list.size
                                )
                                allCarMapNew["${key}(${count + 1})"] = partList
                            }
                        }
                    }
                    val carGroups = ArrayList<CarGroup>()
                    // When the stored groups are exactly the default pair, those objects are
                    // reused; otherwise new defaults are built.
                    if (it.size == 2 && it[0].title == "全部" && it[1].title == "关注") {
                        //已有全部和关注分组时沿用它们
                        carGroups.add(it[0])
                        carGroups.add(it[1])
                    } else {
                        carGroups.add(CarGroup("全部", 0))
                        carGroups.add(CarGroup("关注", 0))
                    }
                    var i = 1
                    allCarMapNew.entries.forEach { entry ->
                        carGroups.add(CarGroup(entry.key, i))
                        i++
                    }
                    // Positions are rewritten to list indices, so "全部" gets 0, "关注" gets 1, and
                    // the split groups get 2 onward in allCarMapNew order.
                    for (j in carGroups.indices) {
                        carGroups[j].position = j
                    }
                    // The groups are inserted and then read back, so each one has its stored
                    // groupId before the links are built.
                    CarRepository.getInstance()
                        .insertGroup_Completable(carGroups)
                        .andThen(CarRepository.getInstance().carGroups_Single)
                        .flatMap { carGroupList ->
                            //把分组和车的关系转换过来
                            val crossRefs = ArrayList<CarGroupCrossRef>()
                            // Links are matched by title, so every stored group whose title equals
                            // a bucket key is linked to each car in that bucket by soid.
                            allCarMapNew.entries.forEach { entry ->
                                carGroupList.forEach { carGroup ->
                                    if (carGroup.title == entry.key) {
                                        entry.value.forEach { newCar ->
                                            crossRefs.add(
                                                CarGroupCrossRef(
                                                    carGroup.groupId,
                                                    newCar.soid
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            //插入分组和车的关系信息
                            CarRepository
                                .getInstance()
                                .insertCarGroupCrossRef_Completable(crossRefs)
                                .andThen(Single.create<MutableList<CarGroup>> { emitter ->
                                    emitter.onSuccess(
                                        carGroupList
                                    )
                                })
                                .map { newCarGroupList ->
                                    if (isAuto && newCarGroupList.size > 2) {
                                        // With isAuto set, this branch is reached only with more
                                        // than 2000 cars. The flag to show automatic grouping is
                                        // set only when there are groups beyond the two defaults.
                                        SettingsCarListManager.setShowAutomaticGrouping(true)
                                    }
                                    newCarGroupList
                                }
                        }
                }
            }
        }
    }

}
