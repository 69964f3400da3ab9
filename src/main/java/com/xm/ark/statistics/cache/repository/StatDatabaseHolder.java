package com.xm.ark.statistics.cache.repository;

import androidx.room.Room;

import com.xm.ark.base.BaseApplicationProxy;

/**
 * 统计缓存库的单例
 */
public final class StatDatabaseHolder {

    private static final String DB_NAME = "stat_event.db";

    private static volatile StatDatabase sDatabase;

    private StatDatabaseHolder() {
    }

    public static StatDatabase getDatabase() {
        if (sDatabase == null) {
            synchronized (StatDatabaseHolder.class) {
                if (sDatabase == null) {
                    sDatabase = Room.databaseBuilder(BaseApplicationProxy.getContext(), StatDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sDatabase;
    }

    public static StatDao getStatDao() {
        return getDatabase().statDao();
    }
}
