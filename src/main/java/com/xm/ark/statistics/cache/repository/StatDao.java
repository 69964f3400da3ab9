package com.xm.ark.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 统计缓存的读写，StatCacheWorker 使用
 */
@Dao
public abstract class StatDao {

    /** 缓存的统计保留 3 天 */
    static final long EXPIRE_MILLIS = 3L * 24 * 60 * 60 * 1000;

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(Stat stat);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<Stat> stats);

    @Query("SELECT count(*) FROM table_stat_event")
    public abstract int count();

    @Query("SELECT * FROM table_stat_event ORDER BY stat_cache_time LIMIT :limit")
    public abstract List<Stat> queryLimit(int limit);

    /** 一次上报最多取 200 条 */
    public List<Stat> queryAll() {
        return queryLimit(200);
    }

    @Query("DELETE FROM table_stat_event WHERE session_id IN (:sessionIds)")
    public abstract void deleteBySessionIds(List<String> sessionIds);

    @Query("DELETE FROM table_stat_event WHERE stat_cache_time < :time")
    public abstract void deleteBefore(long time);

    public void deleteExpired() {
        deleteBefore(System.currentTimeMillis() - EXPIRE_MILLIS);
    }

    @Query("DELETE FROM table_stat_event WHERE uploaded = :uploaded")
    public abstract void deleteByUploaded(boolean uploaded);

    /** 清除已上传完的记录 */
    public void clearAll() {
        deleteByUploaded(true);
    }
}
