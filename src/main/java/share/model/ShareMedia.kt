package share.model

/**
 * A photo or video to share; turned into JSON by a [share.json.ShareJsonUtils.MediaHandler].
 */
abstract class ShareMedia
