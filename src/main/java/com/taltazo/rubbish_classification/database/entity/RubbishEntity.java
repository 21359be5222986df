package com.taltazo.rubbish_classification.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "rubbish")
public class RubbishEntity {
    /**
     * An id of 0 marks an unsaved entity; the insert statement turns 0 into NULL, so SQLite picks
     * the key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    /**
     * 名称
     */
    public String name;
    /**
     * 也叫
     */
    public String alias;
    /**
     * 分类
     */
    public String kind;

    @Override
    public String toString() {
        return "RubbishEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", alias='" + alias + '\'' +
                ", kind='" + kind + '\'' +
                '}';
    }
}
