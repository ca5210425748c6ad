/*
 * Moves the car database from version 5 to 6 by adding the non-null text columns isDefault and
 * deviceName to NewCarInfo. Existing rows get the declared default in both.
 */
package com.alrivel.cyrotia.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class CarRoomDatabase_AutoMigration_5_6_Impl extends Migration {
  public CarRoomDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `NewCarInfo` ADD COLUMN `isDefault` TEXT NOT NULL DEFAULT '\"\"'");
    db.execSQL("ALTER TABLE `NewCarInfo` ADD COLUMN `deviceName` TEXT NOT NULL DEFAULT '\"\"'");
  }
}
