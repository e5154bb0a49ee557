/*
 * Keeps one ad space's daily display count, click count and last-shown time, persisted under the
 * keys "<name>_time", "<name>_display" and "<name>_click". The init block restores the stored
 * counts only if the stored time falls on today's calendar day, and otherwise starts the day at
 * zero. Each setter first compares lastShownTime with now. When the day has changed, it moves the
 * time to now, sets its own counter to 1 and resets the other counter to 0. Every setter writes
 * through saveValue.
 */
package app.ads.model

import app.download.store.KeyValueStore
import java.util.Calendar
import java.util.Date

class AdDailyStats(
    val adSpace: AdSpace,
    val limitDisplays: Int,
    val limitClicks: Int,
    val adRequests: ArrayList<AdConfig>?
) {
    /**
     * Plain Java fields. Assigning them directly skips the day check and the persisting, so writes
     * go through the setters.
     */
    @JvmField
    var displayCount = 0
    @JvmField
    var clickCount = 0
    @JvmField
    var lastShownTime = 0L

    init {
        val cur = System.currentTimeMillis()
        // With no stored time the default is now, so a first run counts as today and both counts
        // load as 0.
        val time =
            (KeyValueStore.getValue("${adSpace.name}_time", cur) as Number).toLong()

        val cal1 = Calendar.getInstance()
        cal1.time = Date(time)
        val cal2 = Calendar.getInstance()
        cal2.time = Date(System.currentTimeMillis())

        // Era, year and day-of-year together pick out one calendar day in the device time zone.
        // Stored 23:50 and now 00:10 the next day differ in DAY_OF_YEAR, so this counts as a new
        // day.
        val sameEra = cal1[Calendar.ERA] == cal2[Calendar.ERA]
        val sameYear = cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
        val sameDay = cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
        if (sameEra && sameYear && sameDay) {
            // The time is set first so the setters below compare against it. They see the same day
            // and keep the restored values.
            setLastShownTime(time)
            setDisplayCount((KeyValueStore.getValue("${adSpace.name}_display", 0) as Number).toInt())
            setClickCount((KeyValueStore.getValue("${adSpace.name}_click", 0) as Number).toInt())
        } else {
            setLastShownTime(cur)
            setDisplayCount(0)
            setClickCount(0)
        }
    }

    fun setClickCount(clickCount: Int) {
        val cur = System.currentTimeMillis()
        val time = lastShownTime

        val cal1 = Calendar.getInstance()
        cal1.time = Date(time)
        val cal2 = Calendar.getInstance()
        cal2.time = Date(cur)

        val sameEra = cal1[Calendar.ERA] == cal2[Calendar.ERA]
        val sameYear = cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
        val sameDay = cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]

        if (sameEra && sameYear && sameDay) {
            this.clickCount = clickCount
        } else {
            setLastShownTime(cur)

            // On a new day the argument is ignored. For example, passing 5 yields 1, counting this
            // as the day's first click.
            this.clickCount = 1
            setDisplayCount(0)
        }

        saveValue("${adSpace.name}_click", this.clickCount)
    }

    fun setDisplayCount(displayCount: Int) {
        val cur = System.currentTimeMillis()
        val time = lastShownTime

        val cal1 = Calendar.getInstance()
        cal1.time = Date(time)
        val cal2 = Calendar.getInstance()
        cal2.time = Date(cur)

        val sameEra = cal1[Calendar.ERA] == cal2[Calendar.ERA]
        val sameYear = cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
        val sameDay = cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]

        if (sameEra && sameYear && sameDay) {
            this.displayCount = displayCount
        } else {
            // The time moves to now before setClickCount runs, so that call sees the same day and
            // just stores 0. It does not reset the day again.
            setLastShownTime(cur)

            this.displayCount = 1
            setClickCount(0)
        }

        saveValue("${adSpace.name}_display", this.displayCount)
    }

    fun setLastShownTime(lastShownTime: Long) {
        this.lastShownTime = lastShownTime

        saveValue("${adSpace.name}_time", this.lastShownTime)
    }

    // Writes the value to MMKV by its runtime type; does nothing if the store isn't ready.
    private fun saveValue(key: String, value: Any) {
        val mmkv = KeyValueStore.store
        if (mmkv != null) {
            // Only String, Int, Long and Boolean are written. Values of any other type are
            // dropped.
            when (value) {
                is String -> mmkv.encode(key, value)
                is Int -> mmkv.encode(key, value)
                is Long -> mmkv.encode(key, value)
                is Boolean -> mmkv.encode(key, value)
            }
        }
    }
}
