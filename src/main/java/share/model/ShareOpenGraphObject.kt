/*
 * Makes open graph objects parcelable through a CREATOR that rebuilds each one by handing the
 * Parcel to the ShareOpenGraphBase constructor.
 */
package share.model

import android.os.Parcel
import android.os.Parcelable

class ShareOpenGraphObject constructor(`in`: Parcel) :
    ShareOpenGraphBase(`in`) {

    companion object {

        /**
         * Creator for generating instances of this Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareOpenGraphObject> =
            object : Parcelable.Creator<ShareOpenGraphObject> {
                override fun createFromParcel(`in`: Parcel): ShareOpenGraphObject {
                    return ShareOpenGraphObject(`in`)
                }

                override fun newArray(size: Int): Array<ShareOpenGraphObject?> {
                    // Returns a typed array of the requested size with every slot null.
                    return arrayOfNulls(size)
                }
            }
    }
}
