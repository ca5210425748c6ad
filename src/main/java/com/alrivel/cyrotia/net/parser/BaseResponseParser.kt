/*
 * Parser that converts the response body into a BaseNetBean typed with this parser's types, and
 * returns the whole wrapper rather than only its data.
 */
package com.alrivel.cyrotia.net.parser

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
open class BaseResponseParser<T> : TypeParser<BaseNetBean<T>> {
    constructor(type: Type) : super(type) {

    }

    protected  constructor() : super() {

    }
    @Throws(IOException::class)
    override fun onParse(response: Response): BaseNetBean<T> {
        val data: BaseNetBean<T> =
            response.convertTo<BaseNetBean<T>, BaseNetBean<T>>(BaseNetBean::class, *types)
        // A false suc becomes a ParseException with errCode as its code and info as its message,
        // and that exception reaches the subscriber's onError.
        if (!data.suc) throw ParseException(
            data.errCode.toString(),
            data.info,
            response
        )
        return data
    }
}
