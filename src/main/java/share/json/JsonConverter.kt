package share.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import share.model.ShareMedia
import share.model.ShareOpenGraphObject

/**
 * 对象转为Json的工具.
 */
object JsonConverter {
    /**
     * Converts an object into a value that the JSONObject marshaller can
     * understand. Strings, booleans and numbers are returned as they are, media is
     * converted by the handler, open graph objects and lists are recursively traversed.
     * Anything else becomes null.
     *
     * @param object The object to convert.
     * @return The JSON value of the object.
     */
    @Throws(JSONException::class)
    fun toJsonValue(`object`: Any?, handler: ObjectHandler?): Any? {
        // A null input becomes JSONObject.NULL, so the key stays in the output. An unsupported
        // type returns null instead.
        if (`object` == null) {
            return JSONObject.NULL
        }
        if (`object` is String ||
            `object` is Boolean ||
            `object` is Double ||
            `object` is Float ||
            `object` is Int ||
            `object` is Long
        ) {
            return `object`
        }
        try {
            if (`object` is ShareMedia) {
                // Media converts to null when no handler is given.
                return (handler as ShareJsonUtils.MediaHandler?)?.toJson(`object`)
            }
            if (`object` is ShareOpenGraphObject) {
                val result = JSONObject()
                for (key in `object`.values.keys) {
                    // Each value is converted recursively with the same handler, so nested objects
                    // and lists convert the same way.
                    result.put(key, toJsonValue(`object`.values.get(key), handler))
                }
                return result
            }
            if (`object` is List<*>) {
                val result = JSONArray()
                for (o in `object`) {
                    result.put(toJsonValue(o, handler))
                }
                return result
            }
        } catch (ignored: Exception) {
        }
        // If converting a nested value throws, the exception is swallowed and the whole value
        // becomes null.
        return null
    }

    interface ObjectHandler
}
