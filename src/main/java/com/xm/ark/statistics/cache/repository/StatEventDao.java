/*
 * Declares the Room queries for the cached statistics event table. Events are inserted, read in
 * batches of up to 200 not yet flagged for upload, flagged as uploading by session id, then marked
 * uploaded and deleted.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 数据操作接口
 */
@Dao
public interface StatEventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Stat stats);

    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();

    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int countPending();

    /** 标记这些统计为正在上传 */
    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markPendingUpload(List<String> stats);

    /**  标记这些统计已上传 */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);

    /**
     * 删除已上传的数据
     */
    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();

    /**
     * Undoes markPendingUpload for rows never confirmed as uploaded, so getPendingStats returns
     * them again.
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetUploadFlags();
}
