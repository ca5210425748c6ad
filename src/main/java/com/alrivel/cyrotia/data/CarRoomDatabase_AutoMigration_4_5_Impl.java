/*
 * Moves the car database from version 4 to 5 by adding a non-null integer oilBox column to
 * NewCarInfo; existing rows get 0.
 */
package com.alrivel.cyrotia.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class CarRoomDatabase_AutoMigration_4_5_Impl extends Migration {
  public CarRoomDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `NewCarInfo` ADD COLUMN `oilBox` INTEGER NOT NULL DEFAULT 0");
  }
}
