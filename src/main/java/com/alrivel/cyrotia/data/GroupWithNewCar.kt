package com.alrivel.cyrotia.data

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.alrivel.cyrotia.entity.CarGroup
import com.alrivel.cyrotia.entity.CarGroupCrossRef
import com.alrivel.cyrotia.entity.newbean.NewCarInfo

/**
 * A tag group with the cached cars linked to it through CarGroupCrossRef (empty when none).
 */
data class GroupWithNewCar(
    @Embedded val carGroup: CarGroup,
    @Relation(parentColumn = "groupId", entityColumn = "SOID", associateBy = Junction(CarGroupCrossRef::class))
    val carInfos: List<NewCarInfo>?
)
