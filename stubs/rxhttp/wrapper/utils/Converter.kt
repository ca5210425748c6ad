// Stand-in for RxHttp's response conversion (rxhttp.wrapper.utils.convertTo): a non-2xx answer fails with
// HttpStatusCodeException, a String target gets the body text, anything else is read with Gson into
// rawType<types...>.
@file:JvmName("Converter")

package rxhttp.wrapper.utils

import com.google.gson.reflect.TypeToken
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.KClass

@Throws(IOException::class)
fun <R, T> Response.convertTo(rawType: KClass<*>, vararg types: Type): R = convertTo<R, T>(rawType.java, *types)

@Throws(IOException::class)
fun <R, T> Response.convertTo(rawType: Class<*>, vararg types: Type): R =
    convert(this, if (types.isEmpty()) rawType else TypeToken.getParameterized(rawType, *types).type)

@Throws(IOException::class)
fun <R> convert(response: Response, type: Type): R {
    if (!response.isSuccessful) throw HttpStatusCodeException(response)
    val text = response.body?.string() ?: ""
    @Suppress("UNCHECKED_CAST")
    if (type == String::class.java) return text as R
    return GsonUtil.fromJson<R>(text, type)
        ?: throw ParseException(response.code.toString(), "empty response body", response)
}
