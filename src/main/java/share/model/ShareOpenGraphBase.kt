/*
 * Keeps open-graph values in a bundle read from the parcel at construction. values exposes it as a
 * map, and writeToParcel writes the bundle back unchanged.
 */
package share.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Open-graph values read from a parcel as one bundle, and written back the same way.
 */
abstract class ShareOpenGraphBase(`in`: Parcel) : Parcelable {
    /**
     * A null bundle from the parcel becomes an empty one, so values is then an empty map.
     */
    private val bundle: Bundle = `in`.readBundle(javaClass.classLoader) ?: Bundle()

    @Suppress("DEPRECATION")
    val values: Map<String, Any?>
        get() = bundle.keySet().associateWith { bundle.get(it) }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeBundle(bundle)
    }
}
