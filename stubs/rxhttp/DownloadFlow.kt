// Stand-in for RxHttp's Kotlin download flow (rxhttp.toDownloadFlow): the body is written to the Uri that the
// UriFactory creates, onProgress is called each time the percentage changes, and the Uri is emitted. Runs on
// Dispatchers.IO.
package rxhttp

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import rxhttp.wrapper.callback.UriFactory
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException

fun RxHttp.toDownloadFlow(factory: UriFactory) = DownloadFlow(this, factory)

class DownloadFlow internal constructor(private val http: RxHttp, private val factory: UriFactory) {
    fun onProgress(progress: suspend (Progress) -> Unit): Flow<Uri> = flow {
        val uri = http.execute().use { response ->
            if (!response.isSuccessful) throw HttpStatusCodeException(response)
            val body = response.body!!
            val uri = factory.insert(response)
            factory.context.contentResolver.openOutputStream(uri)!!.use { out ->
                val input = body.byteStream()
                val buffer = ByteArray(8192)
                var done = 0L
                var last = -1
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    done += n
                    val p = Progress(done, body.contentLength())
                    if (p.progress != last) {
                        last = p.progress
                        progress(p)
                    }
                }
            }
            uri
        }
        emit(uri)
    }.flowOn(Dispatchers.IO)
}
