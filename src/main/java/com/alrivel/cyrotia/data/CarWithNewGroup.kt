package com.alrivel.cyrotia.data

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.alrivel.cyrotia.entity.CarGroup
import com.alrivel.cyrotia.entity.CarGroupCrossRef
import com.alrivel.cyrotia.entity.newbean.NewCarInfo

/**
 * A cached car with the tag groups it is linked to through CarGroupCrossRef (empty when none).
 */
data class CarWithNewGroup(
    @Embedded val car: NewCarInfo,
    @Relation(parentColumn = "SOID", entityColumn = "groupId", associateBy = Junction(CarGroupCrossRef::class))
    val carGroups: List<CarGroup>?
)
