/*
 * Parcelable hashtag built through its Builder. It writes its one string to a parcel and reads it
 * back through CREATOR.
 */
package share.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A hashtag to add to shared content; its text is kept as given.
 */
class ShareHashtag private constructor(val hashtag: String?) : Parcelable {

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so a hashtag never set comes back as null.
        out.writeString(hashtag)
    }

    class Builder {
        var hashtag: String? = null

        fun build(): ShareHashtag = ShareHashtag(hashtag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareHashtag> = object : Parcelable.Creator<ShareHashtag> {
            // Reads back the one string that writeToParcel wrote.
            override fun createFromParcel(`in`: Parcel): ShareHashtag = ShareHashtag(`in`.readString())

            override fun newArray(size: Int): Array<ShareHashtag?> = arrayOfNulls(size)
        }
    }
}
