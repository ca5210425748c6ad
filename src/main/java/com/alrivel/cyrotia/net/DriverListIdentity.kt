/*
 * Passes a driver list through and returns the same list instance it receives.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.NewDriverInfo
import io.reactivex.rxjava3.functions.Function

private object DriverListIdentity : Function<List<NewDriverInfo>, List<NewDriverInfo>> {
    override fun apply(it: List<NewDriverInfo>): List<NewDriverInfo> {
        return it
    }
}
