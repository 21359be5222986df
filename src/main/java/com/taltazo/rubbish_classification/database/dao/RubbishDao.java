/*
 * Declares the Room data access for the rubbish table: bulk insert, delete and update of
 * RubbishEntity rows, plus lookups by id, by an offset-and-count page, by exact name or alias, and
 * by a substring of name or alias.
 */
package com.taltazo.rubbish_classification.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.taltazo.rubbish_classification.database.entity.RubbishEntity;

import java.util.List;

@Dao
public interface RubbishDao {

    /**
     * A row whose id already exists is replaced rather than raising a conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RubbishEntity... entities);

    @Delete
    void delete(RubbishEntity... entities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(RubbishEntity... entities);

    @Query("SELECT * FROM rubbish")
    List<RubbishEntity> findAll();

    @Query("SELECT * FROM rubbish WHERE id == :id LIMIT 1")
    RubbishEntity find(int id);

    /**
     * SQLite reads LIMIT a, b as skip a rows, then return at most b, so pageIndex is a row offset.
     */
    @Query("SELECT * FROM rubbish LIMIT :pageIndex, :pageSize")
    List<RubbishEntity> find(int pageIndex, int pageSize);

    @Query("SELECT * FROM rubbish WHERE name == :name OR alias == :name LIMIT 1")
    RubbishEntity find(String name);

    @Query("SELECT * FROM rubbish WHERE name LIKE '%'||:likeName||'%' OR alias LIKE '%'||:likeName||'%' LIMIT 1")
    RubbishEntity findByName(String likeName);
}
