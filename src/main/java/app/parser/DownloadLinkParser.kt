/*
 * Turns a shared video page link into a direct download link by querying an external parsing
 * service. send first reads the service's home page for a hidden "_token" form field, then passes
 * that token and the page link to getDownloadPath. getDownloadPath calls the "getAjax" endpoint
 * and takes the first href found on a "button-primary" element in the returned HTML. Any failure
 * along the way makes send return null rather than throw. On success, the link is wrapped in a
 * VideoInfo whose title is the current time in milliseconds and whose user fields are empty.
 */
package app.parser

import app.video.model.VideoInfo
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jsoup.Jsoup
import rxhttp.toStr
import rxhttp.wrapper.param.RxHttp
import kotlin.coroutines.resume

class DownloadLinkParser {
  private val ioScope = CoroutineScope(Dispatchers.IO)
  private val mainScope = CoroutineScope(Dispatchers.IO)

  companion object {
    /**
     * 单例模式
     */
    val instance: DownloadLinkParser by lazy { DownloadLinkParser() }

    /**
     * The parsing service's address; the system property "linkparser.url" points it elsewhere,
     * such as at a local stand-in of the service.
     */
    val serviceUrl: String get() = System.getProperty("linkparser.url") ?: "https://tikdown.org/"
  }

  /**
   * Bridges the launched coroutines into one suspending result, so each exit path resumes the
   * result exactly once before returning.
   */
  suspend fun send(url: String): VideoInfo? = suspendCancellableCoroutine { result ->
    mainScope.launch {
      // 从首页表单的隐藏输入框读取 _token
      val token = suspendCancellableCoroutine<String?> { con ->
        ioScope.launch {
          try {
            val html = Jsoup.connect(serviceUrl).get()
            val inputElement = html.getElementsByTag("input")
            for (e in inputElement) {
              if (e.hasAttr("name")) {
                if (e.attr("name") == "_token") {
                  con.resume(e.attr("value"))
                  // Cancelling marks this scope inactive, so the fallback resume below is skipped
                  // once a token was delivered; the first token is the one used.
                  cancel()
                  break
                }
              }
            }
          } catch (t: Throwable) {
            // A network or parse error yields a null token, which then ends send with null.
            con.resume(null)
            cancel()
          }
          // Reached when the page has no "_token" input, so the waiting coroutine still resumes
          // with null instead of hanging.
          if (isActive) {
            con.resume(null)
          }
        }
        Unit
      }
      // An empty token value is treated the same as a missing one.
      if (token.isNullOrEmpty()) {
        result.resume(null)
        cancel()
        return@launch
      }
      val downloadPath = getDownloadPath(token, url)
      if (downloadPath.isNullOrEmpty()) {
        result.resume(null)
        cancel()
        return@launch
      }
      result.resume(
        VideoInfo(
          videoPath = downloadPath,
          videoTitle = System.currentTimeMillis().toString(),
          userName = "",
          userIcon = ""
        )
      )
    }
  }

  // 请求解析接口，从返回的 html 中取下载按钮的链接
  private suspend fun getDownloadPath(token: String, path: String): String? {
    return try {
      val json: String? = RxHttp.get(serviceUrl + "getAjax")
        .addQuery("url", path)
        .addQuery("_token", token)
        .toStr()
        .await()
      if (json.isNullOrEmpty()) {
        null
      } else {
        val jo = JSON.parseObject(json)
        val hasDownloadLink = jo.getBoolean("status")
        // A false status means the service found no download for this link.
        if (hasDownloadLink) {
          val downloadResult = jo.getString("html")
          val html = Jsoup.parse(downloadResult)
          val references = html.getElementsByClass("button-primary")
          // If no button carries an href, this returns an empty string, which send treats like
          // null.
          references.firstOrNull { it.hasAttr("href") }?.attr("href") ?: ""
        } else null
      }
    } catch (t: Throwable) {
      // Request, JSON and HTML parse errors all end here, so callers see only null.
      null
    }
  }
}
