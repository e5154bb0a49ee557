/*
 * Checks four networking pieces in isolation: UrlBuilder.buildUrl appending query parameters, Gson
 * adapters that read loose number and string tokens, the order in which FallbackTrustManager
 * delegates, and TrackedRequestBody with TrackingSink. Each test builds its own inputs and checks
 * return values or what a recording fake saw, so the tests share no state and can run in any
 * order.
 */
package com.ixnenor.free.fast.parts

import app.network.codec.*
import app.network.param.QueryParam
import app.network.ssl.FallbackTrustManager
import app.network.tracking.TrackedRequestBody
import app.network.tracking.TrackingSink
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.cert.*
import java.util.Base64
import javax.net.ssl.X509TrustManager

/** Job 14, app.network: the URL builder, the Gson adapters, the trust manager, the tracked body. */
@RunWith(RobolectricTestRunner::class)
class NetworkPartsTest {
    @Test
    fun buildUrlAppendsPlainEncodedAndNullArguments() {
        // The third argument false has the value percent-encoded, so space becomes %20, '/'
        // becomes %2F and '?' becomes %3F. With true the value is used as given, so "a%20b" is
        // unchanged. A null value gives a bare name, and 7 is written as its text.
        val url = UrlBuilder.buildUrl("https://h.example/p?x=1", listOf(
            QueryParam("q", "a b/c?", false), QueryParam("e", "a%20b", true), QueryParam("n", null, false), QueryParam("i", 7, false)
        ), emptyList())
        // The existing x=1 stays first, and the new parameters follow in list order.
        assertEquals("https://h.example/p?x=1&q=a%20b%2Fc%3F&e=a%20b&n&i=7", url.toString())
        assertEquals("https://h.example/p?x=1".toHttpUrl(), UrlBuilder.buildUrl("https://h.example/p?x=1", null, null))
        // A host with no path gains the root "/" when HttpUrl parses it, and an empty list adds no
        // '?'.
        assertEquals("https://h.example/".toHttpUrl(), UrlBuilder.buildUrl("https://h.example", emptyList(), null))
    }

    @Test
    fun gsonAdaptersReadEmptyAndNullStringsAsZero() {
        // The adapters are keyed by the boxed classes because Array<Int> and the others have
        // Integer, Long and Double element types, and Gson looks up adapters by those.
        val gson = GsonBuilder()
            .registerTypeAdapter(Int::class.javaObjectType, IntegerAdapter(EmptyStub()))
            .registerTypeAdapter(Long::class.javaObjectType, LongAdapter(EmptyStub()))
            .registerTypeAdapter(Double::class.javaObjectType, DoubleAdapter(EmptyStub()))
            .registerTypeAdapter(String::class.java, StringAdapter(EmptyStub()))
            .create()
        // One row serves all three numeric types: "" and "null" read as zero, a bare 42 as itself,
        // and a quoted "7" as 7.
        val row = """["", "null", 42, "7"]"""
        assertArrayEquals(arrayOf(0, 0, 42, 7), gson.fromJson(row, Array<Int>::class.java))
        assertArrayEquals(arrayOf(0L, 0L, 42L, 7L), gson.fromJson(row, Array<Long>::class.java))
        assertArrayEquals(arrayOf(0.0, 0.0, 42.0, 7.0), gson.fromJson(row, Array<Double>::class.java))
        // 9000000000 is beyond Int's range of about 2.1e9, so the Long must come back whole.
        assertEquals(9_000_000_000L, gson.fromJson("9000000000", Long::class.javaObjectType))
        assertEquals(3.5, gson.fromJson("\"3.5\"", Double::class.javaObjectType), 0.0)
        // Objects and arrays come back as their JSON text.
        assertArrayEquals(arrayOf("", "1", "true", """{"a":[1]}""", "[null]"),
            gson.fromJson("""["", 1, true, {"a": [1]}, [null]]""", Array<String>::class.java))
    }

    @Test
    fun trustManagerAsksTheSystemFirstThenTheFallback() {
        val unknown = CertificateFactory.getInstance("X.509").generateCertificate(Base64.getDecoder().decode(SELF_SIGNED).inputStream()) as X509Certificate
        val asked = mutableListOf<X509Certificate>()
        // Accepts every chain and records its leaf, so the list shows exactly which checks reached
        // the fallback.
        val fallback = object : X509TrustManager {
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) { asked += chain[0] }
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) { asked += chain[0] }
            override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
        }
        val manager = FallbackTrustManager(fallback)
        // An issuer from the platform store forms a one-certificate chain that the system check
        // passes.
        val system = manager.systemTrustManager.acceptedIssuers.first()
        manager.checkServerTrusted(arrayOf(system), "UNKNOWN")
        assertEquals(emptyList<X509Certificate>(), asked)
        manager.checkServerTrusted(arrayOf(unknown), "UNKNOWN")
        // The unknown certificate fails the system check, so the fallback is asked, and its normal
        // return accepts the chain.
        assertEquals(listOf(unknown), asked)
        // Client chains: the system store only.
        assertThrows(CertificateException::class.java) { manager.checkClientTrusted(arrayOf(unknown), "UNKNOWN") }
        // Still one entry: the client check threw without calling the fallback.
        assertEquals(1, asked.size)
    }

    @Test
    fun trackedBodyFailsAsDocumented() {
        val body = TrackedRequestBody()
        assertThrows(NullPointerException::class.java) { body.contentType() }
        assertThrows(NullPointerException::class.java) { body.contentLength() }
        assertThrows(NullPointerException::class.java) { body.writeTo(Buffer()) }
        assertThrows(NullPointerException::class.java) { body.writeTo(blackholeSink().buffer()) }
        // The sink forwards the bytes, then fails.
        val out = Buffer()
        // The sink passes the three bytes on to out before it throws, so they can be read
        // afterwards.
        assertThrows(NullPointerException::class.java) { TrackingSink(body, out).write(Buffer().writeUtf8("abc"), 3) }
        assertEquals("abc", out.readUtf8())
    }

    companion object {
        /**
         * Base64 of a DER X.509 certificate; the test needs only that it parses and that the
         * system store does not trust it.
         */
        const val SELF_SIGNED = "MIIBFDCBuwIUUsQYvarJsbtykJes2x7+ESb9VT0wCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBeDAgFw0yNjEyMTYwNTU3MDRaGA8yMTI2MTEyMjA1NTcwNFowDDEKMAgGA1UEAwwBeDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABPHojV3+JFXR8S8g/NTTmJd21EREiErTFtBKhPFPJhcc7bCvuzCdxpyf+1LqA/t4ZPKb++VQImWRNvX+a+7mTuAwCgYIKoZIzj0EAwIDSAAwRQIhAPpAorFgcfIQu/tEaeH2UoWH0ppsHh/ao8EaZpyTSvigAiBppwekDpDN7SKFz/4edokybkBdxTTEkrihWwtRht2d0w=="
    }
}
