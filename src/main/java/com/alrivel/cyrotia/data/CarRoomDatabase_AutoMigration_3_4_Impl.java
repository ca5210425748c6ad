/*
 * Moves the car database from version 3 to 4 by adding a non-null videoId text column to
 * NewCarInfo; existing rows get the declared default.
 */
package com.alrivel.cyrotia.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class CarRoomDatabase_AutoMigration_3_4_Impl extends Migration {
  public CarRoomDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `NewCarInfo` ADD COLUMN `videoId` TEXT NOT NULL DEFAULT '\"\"'");
  }
}
