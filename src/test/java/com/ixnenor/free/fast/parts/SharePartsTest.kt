/*
 * Checks JsonConverter.toJsonValue, ShareBundleFactory.createHashtagBundle and the Parcel
 * constructors of the share models on Robolectric's Parcel. A generic helper writes into a fresh
 * Parcel, rewinds it and reads it back. ShareOpenGraphObject instances are made only by that
 * route, from a parcelled Bundle, and the model tests build ShareContent the same way.
 */
package com.ixnenor.free.fast.parts

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import share.json.JsonConverter.toJsonValue
import share.json.ShareBundleFactory.createHashtagBundle
import share.json.ShareJsonUtils
import share.model.*

/** Job 14, share: JSON values, the hashtag bundle, and the parcels of the share models. */
@RunWith(RobolectricTestRunner::class)
class SharePartsTest {
    // A minimal subclass that exposes ShareContent's Parcel constructor as ::Content.
    class Content(p: Parcel) : ShareContent<Content, Unit>(p)
    // A singleton, so the handler can recognise it with ===.
    object Photo : ShareMedia()

    // The rewind to position 0 makes read start at the first written byte. The Parcel is recycled
    // only after read has returned its result.
    private fun <T> parcel(write: Parcel.() -> Unit, read: (Parcel) -> T): T {
        val p = Parcel.obtain()
        p.write()
        p.setDataPosition(0)
        return read(p).also { p.recycle() }
    }

    // CREATOR reads the parcelled bundle back as the object's values, as the check of back.values
    // shows.
    private fun graph(b: Bundle) = parcel({ writeBundle(b) }, ShareOpenGraphObject.CREATOR::createFromParcel)

    @Test
    fun toJsonValueConvertsScalarsMediaGraphsAndLists() {
        val media = object : ShareJsonUtils.MediaHandler {
            override fun toJson(media: ShareMedia) = JSONObject().put("photo", media === Photo)
        }
        // Strings, booleans and numbers come back as the very same object.
        for (v in listOf("s", true, 1.5, 2.5f, 3, 4L)) assertSame(v, toJsonValue(v, null))
        assertSame(JSONObject.NULL, toJsonValue(null, null))
        // A Char is not converted even when a handler is given, and media with no handler also
        // gives null.
        assertNull(toJsonValue('c', media))
        assertNull(toJsonValue(Photo, null))
        val inner = graph(Bundle().apply { putString("t", "x") })
        // Conversion recurses: the int stays an int, the string list becomes a JSON array and the
        // nested graph object becomes a JSON object.
        val og = graph(Bundle().apply { putInt("n", 2); putStringArrayList("tags", arrayListOf("a", "b")); putParcelable("inner", inner) })
        val o = toJsonValue(og, media) as JSONObject
        assertEquals(listOf(2, """["a","b"]""", """{"t":"x"}"""), listOf(o["n"], o["tags"].toString(), o["inner"].toString()))
        // Lists convert item by item: media goes through the handler and null becomes JSON null.
        assertEquals("""[{"photo":true},"x",null]""", toJsonValue(listOf(Photo, "x", null), media).toString())
        // A value that fails to convert becomes null, at the level where it failed.
        val failing = object : ShareJsonUtils.MediaHandler { override fun toJson(media: ShareMedia) = error("no") }
        assertEquals("""["x",null]""", toJsonValue(listOf("x", Photo), failing).toString())
        // A JSONObject cannot hold NaN, so the whole graph object converts to null.
        assertNull(toJsonValue(graph(Bundle().apply { putString("t", "x"); putDouble("bad", Double.NaN) }), media))
    }

    @Test
    fun shareModelsSurviveParcelRoundTrip() {
        val uri = Uri.parse("https://h.example/v")
        val tag = ShareHashtag.Builder().apply { hashtag = "#cats" }.build()
        // Written in the order the Content constructor reads: uri, string list, three strings,
        // then the hashtag.
        val first = parcel({
            writeParcelable(uri, 0); writeStringList(listOf("a", "b")); writeString("1"); writeString(null); writeString("3")
            writeParcelable(tag, 0)
        }, ::Content)
        // writeToParcel must write the same layout, so a second read through ::Content gives the
        // same fields.
        val again = parcel({ first.writeToParcel(this, 0) }, ::Content)
        for (c in listOf(first, again)) {
            assertEquals(listOf(uri, listOf("a", "b"), "1", null, "3", "#cats"),
                listOf(c.uri, c.stringList, c.stringValue1, c.stringValue2, c.stringValue3, c.hashtag?.hashtag))
        }
        assertEquals("#cats", createHashtagBundle(again).getString("hashtag"))
        // An empty list comes back null; no hashtag text, no bundle entry.
        val bare = parcel({ writeParcelable(null, 0); writeStringList(emptyList()); repeat(4) { writeString(null) } }, ::Content)
        assertNull(bare.stringList)
        assertTrue(createHashtagBundle(bare).isEmpty)

        val og = graph(Bundle().apply { putString("t", "x"); putLong("n", 5) })
        // readParcelable needs a class loader to find ShareOpenGraphObject by the class name it
        // wrote.
        val back = parcel({ writeParcelable(og, 0) }) { it.readParcelable<ShareOpenGraphObject>(javaClass.classLoader) }!!
        // The value stored with putLong comes back as a Long, 5L.
        assertEquals(mapOf("t" to "x", "n" to 5L), back.values)
    }
}
