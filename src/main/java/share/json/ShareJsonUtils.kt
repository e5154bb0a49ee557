/*
 * Groups the share JSON helpers. Its nested handler turns one media item into a JSON object, or
 * null.
 */
package share.json

import org.json.JSONObject
import share.model.ShareMedia

object ShareJsonUtils {
    /**
     * Turns a piece of media into its JSON form.
     */
    interface MediaHandler : JsonConverter.ObjectHandler {
        fun toJson(media: ShareMedia): JSONObject?
    }
}
