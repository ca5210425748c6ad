package com.alrivel.cyrotia.data

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.alrivel.cyrotia.entity.CarGroup
import com.alrivel.cyrotia.entity.CarGroupCrossRef
import com.alrivel.cyrotia.entity.CarInfo
import com.alrivel.cyrotia.entity.GPSInfo
import com.alrivel.cyrotia.entity.newbean.NewCarInfo
import com.alrivel.cyrotia.entity.newbean.PackInfo

/**
 * The local car cache, schema version 6, reached from version 1 by the automatic migrations. Room
 * loads its implementation, the committed CarRoomDatabase_Impl, by name.
 */
@Database(
    entities = [CarInfo::class, GPSInfo::class, CarGroup::class, CarGroupCrossRef::class, NewCarInfo::class, PackInfo::class],
    version = 6,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6)
    ]
)
@TypeConverters(GPSConverters::class)
abstract class CarRoomDatabase : RoomDatabase() {

    abstract fun carDao(): CarDao

    companion object {
        const val DATABASE_NAME = "car_database"

        @Volatile
        private var INSTANCE: CarRoomDatabase? = null

        /** The one database of the process, opened on first use. */
        @JvmStatic
        fun getDatabase(context: Context): CarRoomDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, CarRoomDatabase::class.java, DATABASE_NAME)
                    .build().also { INSTANCE = it }
            }
    }
}
