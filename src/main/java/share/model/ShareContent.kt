/*
 * Base class for shareable content. It restores its URI, string list, three strings and hashtag
 * from a Parcel, and writes them back in the same order.
 */
package share.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Collections

abstract class ShareContent<P : ShareContent<P, E>?, E>
/**
 * Constructs a new instance.
 *
 */
constructor(`in`: Parcel) :
    Parcelable {

    val uri: Uri? = `in`.readParcelable<Uri>(Uri::class.java.classLoader)

    /**
     * An empty list read from the parcel becomes null, and a non-empty one is wrapped read-only.
     */
    val stringList: List<String>? = ArrayList<String>().run {
        `in`.readStringList(this)
        if (this.isEmpty()) null else Collections.unmodifiableList(this)
    }

    val stringValue1 = `in`.readString()

    val stringValue2 = `in`.readString()

    val stringValue3 = `in`.readString()

    // 先构建 builder, 再用 builder 构建 hashtag
    val hashtag: ShareHashtag? = ShareHashtag.Builder().apply {
        `in`.readParcelable<ShareHashtag>(ShareHashtag::class.java.classLoader)?.let {
            this.hashtag = it.hashtag
        }
    }.build()

    /**
     * Methods to implement android.os.Parcelable
     */

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes must follow the constructor's read order exactly, or reading the parcel back assigns
     * values to the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, 0)
        out.writeStringList(stringList)
        out.writeString(stringValue1)
        out.writeString(stringValue2)
        out.writeString(stringValue3)
        out.writeParcelable(hashtag, 0)
    }
}
