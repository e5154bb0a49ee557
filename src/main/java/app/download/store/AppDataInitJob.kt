/*
 * Preloads AppData's video cache by calling getDownloadList once.
 */
package app.download.store

object AppDataInitJob {
    suspend fun run() {
        AppData.getDownloadList()
    }
}
