package com.alrivel.cyrotia.data

import androidx.room.Embedded
import androidx.room.Relation
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.entity.newbean.PackInfo

/**
 * A cached car with its last GPS pack, matched by SOID; the pack is null while none is stored.
 */
data class CarAndPack(
    @Embedded val newCarInfo: NewCarInfo,
    @Relation(parentColumn = "SOID", entityColumn = "SOID")
    val packInfo: PackInfo?
)
