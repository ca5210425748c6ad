/*
 * Parser that reads the response as a BaseNetBean and returns only its data field. It throws
 * ParseException when suc is false or when no data is present. Observers match the
 * MSG_SERVER_DATA_NULL message of the second exception and pass it to onErrorByDataEmpty.
 */
package com.alrivel.cyrotia.net.parser

import android.text.TextUtils
import com.alrivel.cyrotia.entity.newbean.BaseNetBean
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo
import java.io.IOException
import java.lang.reflect.Type

/**
 * 功能：TypeParser实现自定义功能，对服务器返回的suc  errCode等字段统一判断和本地化错误异常。
 */
open class ResponseParser<T>:TypeParser<T> {


    constructor(type: Type) : super(type) {

    }

    protected constructor() : super() {

    }

    @Throws(IOException::class)
    override fun onParse(response: Response):T {
        val data: BaseNetBean<T> =
            response.convertTo<BaseNetBean<T>, BaseNetBean<T>>(BaseNetBean::class.java, *types)
        if (!data.suc){
            throw ParseException(data.errCode.toString(), data.info, response)
        }
        var t: T? = data.data
        // If data is null and the first type is String, the parser returns info, or a fixed
        // default when info is empty, so a call whose response has no data field still succeeds.
        if (t == null && types[0] == String::class.java){
            //当没有定义接收对象时，会进入这里，但不一定是 String，只是一般接口情况下没有 data 字段时，t会为 null
            @Suppress("UNCHECKED_CAST")
            t = (if(TextUtils.isEmpty(data.info)) "操作成功" else data.info) as T
        }
        if (t == null) throw ParseException(data.errCode.toString(), MSG_SERVER_DATA_NULL, response)
        return t
    }
    companion object {
        const val MSG_SERVER_DATA_NULL = "没有数据"
    }
}
