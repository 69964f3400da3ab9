package com.xm.ark.statistics.cache.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * StatDao 的实现（Room 生成代码的写法），SQL 的值全部走参数
 */
public final class StatDao_Impl extends StatDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<Stat> insertionAdapter;
    private final SharedSQLiteStatement deleteBeforeStatement;
    private final SharedSQLiteStatement deleteByUploadedStatement;

    public StatDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Stat>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `table_stat_event` (`id`,`session_id`,`event_name`,`content`,"
                        + "`stat_cache_time`,`is_upload`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Stat value) {
                stmt.bindLong(1, value.id);
                bindText(stmt, 2, value.sessionId);
                bindText(stmt, 3, value.eventName);
                bindText(stmt, 4, value.content);
                stmt.bindLong(5, value.statCacheTime);
                stmt.bindLong(6, value.uploadEnable ? 1 : 0);
                stmt.bindLong(7, value.uploadSuccess ? 1 : 0);
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_stat_event WHERE stat_cache_time < ?";
            }
        };
        this.deleteByUploadedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_stat_event WHERE uploaded = ?";
            }
        };
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(Stat stat) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(stat);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Stat> stats) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(stats);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int count() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM table_stat_event", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<Stat> queryLimit(int limit) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM table_stat_event ORDER BY stat_cache_time LIMIT ?", 1);
        statement.bindLong(1, limit);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
            int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_name");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int cacheTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stat_cache_time");
            int uploadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_upload");
            int uploadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded");
            List<Stat> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Stat item = new Stat();
                item.id = cursor.getInt(idIndex);
                item.sessionId = cursor.getString(sessionIdIndex);
                item.eventName = cursor.getString(eventNameIndex);
                item.content = cursor.getString(contentIndex);
                item.statCacheTime = cursor.getLong(cacheTimeIndex);
                item.uploadEnable = cursor.getInt(uploadIndex) != 0;
                item.uploadSuccess = cursor.getInt(uploadedIndex) != 0;
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteBySessionIds(List<String> sessionIds) {
        database.assertNotSuspendingTransaction();
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("DELETE FROM table_stat_event WHERE session_id IN (");
        StringUtil.appendPlaceholders(sql, sessionIds.size());
        sql.append(")");
        SupportSQLiteStatement stmt = database.compileStatement(sql.toString());
        int index = 1;
        for (String id : sessionIds) {
            bindText(stmt, index++, id);
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteBefore(long time) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteBeforeStatement.acquire();
        stmt.bindLong(1, time);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(stmt);
        }
    }

    @Override
    public void deleteByUploaded(boolean uploaded) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteByUploadedStatement.acquire();
        stmt.bindLong(1, uploaded ? 1 : 0);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByUploadedStatement.release(stmt);
        }
    }
}
