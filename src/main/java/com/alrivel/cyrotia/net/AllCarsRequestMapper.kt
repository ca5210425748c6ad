/*
 * Ignores the incoming string and starts a car list request with a default GetCarListParam,
 * returning the observable from NewHttpUtils.getCars.
 */
package com.alrivel.cyrotia.net

import com.alrivel.cyrotia.entity.newbean.GetCarListParam
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private object AllCarsRequestMapper : Function<String, ObservableSource<out List<NewCarInfo>>> {
    override fun apply(it: String): ObservableSource<out List<NewCarInfo>> {
        val param = GetCarListParam()

        return NewHttpUtils.getCars(param)
    }
}
