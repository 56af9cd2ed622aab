package com.alvarel.caterpillar.analytics.implementation.room

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.alvarel.caterpillar.analytics.BatchedEventDao
import com.alvarel.caterpillar.analytics.BatchedEventDaoImpl

abstract class BatchedEventDatabase : RoomDatabase() {
    abstract fun batchedEventDao(): BatchedEventDao

    companion object {
        fun create(context: Context): BatchedEventDatabase =
            Room.databaseBuilder(context, BatchedEventDatabase::class.java, "batched_events.db").build()
    }
}

/**
 * The implementation that Room's builder looks up by name: it creates batched_events and hands out
 * BatchedEventDaoImpl.
 */
class BatchedEventDatabase_Impl : BatchedEventDatabase() {
    private val dao by lazy { BatchedEventDaoImpl(this) }

    override fun batchedEventDao(): BatchedEventDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) =
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `batched_events` (`app_key` TEXT, `payload` TEXT, " +
                                "`status` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, " +
                                "`retry_count` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                        )

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        mDatabase = db
                        internalInitInvalidationTracker(db)
                    }
                }).build(),
        )

    override fun createInvalidationTracker() = InvalidationTracker(this, "batched_events")

    override fun clearAllTables() = openHelper.writableDatabase.execSQL("DELETE FROM `batched_events`")
}
