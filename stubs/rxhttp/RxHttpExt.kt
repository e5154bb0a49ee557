// Stand-in for RxHttp's coroutine extension `toStr()` and its `Await`: awaiting sends the GET
// through OkHttp on Dispatchers.IO and gives the body as a String; a status outside 2xx throws.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import java.io.IOException

interface Await<T> {
    suspend fun await(): T
}

fun RxHttp.toStr(): Await<String> = object : Await<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) {
        okHttpClient.newCall(buildRequest()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP status code ${response.code}")
            response.body?.string() ?: ""
        }
    }
}
