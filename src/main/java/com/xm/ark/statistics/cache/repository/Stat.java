/*
 * Room entity holding one statistics event cached for later reporting in table_stat_event. Each
 * row carries its session, event name, content, cache time and two upload flags, and Room
 * generates the id on insert.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 缓存待上报的一条统计
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /** 正在上传 */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    /** 已上传 */
    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;

    @NonNull
    @Override
    public String toString() {
        // Prints only the event name and session id, leaving out the content.
        return "Stat{" + eventName + ", " + sessionId + '}';
    }
}
