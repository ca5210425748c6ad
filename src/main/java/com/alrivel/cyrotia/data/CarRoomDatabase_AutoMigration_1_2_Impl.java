/*
 * Moves the car database from version 1 to 2 by adding the CarGroup table and the CarGroupCrossRef
 * table that links groups to cars by SOID. Both statements use IF NOT EXISTS, so tables that
 * already exist are left as they are.
 */
package com.alrivel.cyrotia.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class CarRoomDatabase_AutoMigration_1_2_Impl extends Migration {
  public CarRoomDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `CarGroup` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `color` TEXT, `position` INTEGER NOT NULL, `checkCar` INTEGER NOT NULL, `checkMap` INTEGER NOT NULL)");
    // The composite primary key allows each group and car pair only once.
    db.execSQL("CREATE TABLE IF NOT EXISTS `CarGroupCrossRef` (`groupId` INTEGER NOT NULL, `SOID` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `SOID`))");
  }
}
