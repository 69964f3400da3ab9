/*
 * Implements StatEventDao on a RoomDatabase. Each write runs in its own transaction, which commits
 * only if the statement completes without throwing. Each read acquires a query, walks the cursor
 * and releases both in a finally block. The insert adapter and the two shared statements are built
 * once in the constructor and reuse compiled SQL. The two session-id updates compile fresh SQL on
 * every call because their placeholder count follows the list size. All SQL text and column names
 * come from StringDecoder.decode at run time.
 */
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

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class StatEventDaoImpl implements StatEventDao {
    /**
     * Provides transactions, statement compilation and the suspending-transaction check that every
     * method uses.
     */
    private final RoomDatabase database;

    /**
     * Binds one Stat into the insert statement, which Room compiles once and reuses for each
     * insert.
     */
    private final EntityInsertionAdapter<Stat> statInsertionAdapter;

    /**
     * Cached statement for deleteUploaded; each acquire must be paired with a release so the
     * compiled statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteUploadedStatement;

    /**
     * Cached statement for resetUploadFlags, with the same acquire and release pairing.
     */
    private final SharedSQLiteStatement resetUploadStatement;

    public StatEventDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.statInsertionAdapter = new EntityInsertionAdapter<Stat>(database) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Stat value) {
                // Parameter positions 1 to 7 must match the column order in the SQL from
                // createQuery. The id, cache time and flags are bound as integers, and the three
                // text fields may be null.
                statement.bindLong(1, value.id);
                if (value.sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.sessionId);
                }
                if (value.eventName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.eventName);
                }
                if (value.content == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.content);
                }
                statement.bindLong(5, value.statCacheTime);
                final int _tmp;
                // SQLite has no boolean type, so the flags are stored as 1 or 0; getPendingStats
                // converts them back with a non-zero test.
                _tmp = value.uploadEnable ? 1 : 0;
                statement.bindLong(6, _tmp);
                final int _tmp_1;
                _tmp_1 = value.uploadSuccess ? 1 : 0;
                statement.bindLong(7, _tmp_1);
            }
        };
        this.deleteUploadedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                return StringDecoder.decode("");
            }
        };
        this.resetUploadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                return StringDecoder.decode("");
            }
        };
    }

    @Override
    public void insert(final Stat stats) {
        // Fails fast when a suspending transaction is open on this database, because this method
        // uses blocking transaction calls.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        // setTransactionSuccessful is reached only if insert does not throw; otherwise
        // endTransaction in the finally block rolls the insert back.
        try {
            this.statInsertionAdapter.insert(stats);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteUploaded() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after endTransaction in
        // the finally block, so it is returned to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteUploadedStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteUploadedStatement.release(_stmt);
        }
    }

    @Override
    public void resetUploadFlags() {
        this.database.assertNotSuspendingTransaction();
        // Follows the same acquire, transact and release order as deleteUploaded, using the reset
        // statement.
        final SupportSQLiteStatement _stmt = this.resetUploadStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.resetUploadStatement.release(_stmt);
        }
    }

    @Override
    public void markPendingUpload(final List<String> stats) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is rebuilt on each call. StringUtil.appendPlaceholders writes one ? per id,
        // separated by commas, so three ids yield ?,?,? between the two decoded fragments.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringDecoder.decode(""));
        StringUtil.appendPlaceholders(_stringBuilder, stats.size());
        _stringBuilder.append(StringDecoder.decode(""));
        final String _sql = _stringBuilder.toString();
        // Compiled directly rather than through a SharedSQLiteStatement because its text changes
        // with the list size.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        // SQLite bind indexes start at 1. Each id takes the next index in list order, and a null
        // id is bound as SQL NULL.
        int _argIndex = 1;
        for (String _item : stats) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Binding happens before the transaction opens; only the update itself runs inside it.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void markUploaded(final List<String> stats) {
        this.database.assertNotSuspendingTransaction();
        // Built the same way as markPendingUpload: two ids give ?,? and are bound at indexes 1 and
        // 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(StringDecoder.decode(""));
        StringUtil.appendPlaceholders(_stringBuilder, stats.size());
        _stringBuilder.append(StringDecoder.decode(""));
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : stats) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Stat> getPendingStats() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // The query takes no arguments, so it is acquired with 0 bind slots. It must be released
        // in the finally block to return it to Room's pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Columns are found by name, and getColumnIndexOrThrow throws if any is missing from
            // the result, so the entity fields and the query must stay in step.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            // Presized to the cursor's row count; an empty result gives an empty list, not null.
            final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Stat _item;
                _item = new Stat();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
                // Any non-zero value reads as true, which matches the 1 or 0 written by the insert
                // adapter.
                _item.uploadEnable = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
                _item.uploadSuccess = _tmp_1 != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countPending() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // A count query yields one row; if the cursor has none, 0 is returned instead of
            // throwing.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
