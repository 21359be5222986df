/*
 * Declares the Room database, with the rubbish table as its only entity at schema version 1;
 * AppDataBase_Impl supplies the DAO accessor.
 */
package com.taltazo.rubbish_classification.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.taltazo.rubbish_classification.database.dao.RubbishDao;
import com.taltazo.rubbish_classification.database.entity.RubbishEntity;

@Database(entities = RubbishEntity.class, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    public abstract RubbishDao getRubbishDao();
}
