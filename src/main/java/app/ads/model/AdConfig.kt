/*
 * Describes one ad unit: its id, request time, grade, type and platform, plus an optional space it
 * is bound to. Equality and hashing cover all six fields.
 */
package app.ads.model

/**
 * Only adSpace can change after construction, and it starts null.
 */
class AdConfig(
    val id: String,
    val requestTime: Int,
    val adGrade: Int,
    val type: String,
    val platform: String,
    var adSpace: AdSpace? = null
) {
    override fun toString(): String {
        // The space prints as its name, or as the text "null" when none is bound.
        return "id: $id requestTime: $requestTime adGrade: $adGrade type: $type platform: $platform adSpace: ${adSpace?.name}"
    }

    /**
     * Equality covers every field, including the mutable adSpace, so assigning adSpace changes
     * both equality and hash; an instance already stored in a hash set or map key will not be
     * found after that assignment.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdConfig) return false

        if (id != other.id) return false
        if (requestTime != other.requestTime) return false
        if (adGrade != other.adGrade) return false
        if (type != other.type) return false
        if (platform != other.platform) return false
        if (adSpace != other.adSpace) return false

        return true
    }

    /**
     * Folds the same fields as equals with the multiplier 31; a null adSpace contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // requestTime is an Int, so it is folded in as its own value. For example, an id hash of 1
        // and requestTime 5 give 31 * 1 + 5 = 36 at this step.
        result = 31 * result + requestTime
        result = 31 * result + adGrade
        result = 31 * result + type.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + (adSpace?.hashCode() ?: 0)
        return result
    }
}
