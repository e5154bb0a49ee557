/*
 * Stores downloaded videos in one SQLite table and exposes it through a VideoStore. Saving inserts
 * a row; listing reads every row in uid order. The list reads columns by index in table order, so
 * the table and the reader must change together.
 */
package com.ixnenor.free.fast.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.video.model.SavedVideoInfo
import app.video.model.VideoStore

/**
 * The app's database: one table of downloaded videos.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "videos.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // uid is numbered by AUTOINCREMENT; the other columns are all text.
        db.execSQL(
            "CREATE TABLE videos (uid INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT, " +
                "fileSize TEXT, fileDuration TEXT, userName TEXT, filePath TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun videoStore(): VideoStore = object : VideoStore {
        // No dispatcher switch here, so the insert runs on the caller's thread.
        override suspend fun saveVideo(videoInfo: SavedVideoInfo) {
            // uid 0 lets the database number the row.
            writableDatabase.insert("videos", null, ContentValues().apply {
                put("uri", videoInfo.uri)
                put("title", videoInfo.title)
                put("fileSize", videoInfo.fileSize)
                put("fileDuration", videoInfo.fileDuration)
                put("userName", videoInfo.userName)
                put("filePath", videoInfo.filePath)
            })
        }

        override suspend fun getSavedVideos(): List<SavedVideoInfo> {
            val list = mutableListOf<SavedVideoInfo>()
            // Ordering by uid gives insertion order, since AUTOINCREMENT values only grow. use
            // closes the cursor even if reading throws.
            readableDatabase.query("videos", null, null, null, null, null, "uid").use { c ->
                while (c.moveToNext()) {
                    list.add(
                        SavedVideoInfo(
                            c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.getString(6)
                        )
                    )
                }
            }
            return list
        }
    }
}
