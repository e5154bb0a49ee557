/*
 * Puts a share content's hashtag text into a new Bundle under the key hashtag, passing null when
 * none is set.
 */
package share.json

import android.os.Bundle
import com.facebook.internal.Utility
import share.model.ShareContent

object ShareBundleFactory {
    fun createHashtagBundle(shareContent: ShareContent<*, *>): Bundle {
        val bundle = Bundle()
        Utility.putNonEmptyString(
            bundle,
            "hashtag",
            shareContent.hashtag?.hashtag
        )
        return bundle
    }
}
