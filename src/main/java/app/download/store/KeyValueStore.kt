/*
 * Typed get and put helpers over an MMKV instance that stays null until it is assigned; while it
 * is null, reads return the default and writes return false.
 */
package app.download.store

import com.tencent.mmkv.MMKV

object KeyValueStore {
    var store: MMKV? = null
    fun <T> getValue(key: String, defaultValue: T): T {
        return store?.run {
            // The runtime type of defaultValue picks the decoder. For example, getValue("k", 0)
            // uses decodeInt, while a Float default is returned unchanged.
            when (defaultValue) {
                is String -> decodeString(key, defaultValue) as T
                is Int -> decodeInt(key, defaultValue) as T
                is Long -> decodeLong(key, defaultValue) as T
                is Boolean -> decodeBool(key, defaultValue) as T
                else -> defaultValue
            }
        } ?: defaultValue
    }

    fun <T> putValue(key: String, value: T): Boolean {
        // Values of any other type are not stored and return false.
        return when (value) {
            is String -> store?.encode(key, value) ?: false
            is Int -> store?.encode(key, value) ?: false
            is Long -> store?.encode(key, value) ?: false
            is Boolean -> store?.encode(key, value) ?: false
            else -> false
        }
    }
}
