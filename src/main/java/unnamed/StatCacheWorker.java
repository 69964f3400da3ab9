/*
 * Caches statistics events in a database table and uploads them in batches, with all database work
 * done inside handler messages, so they run one at a time in the order they were posted.
 * enqueueJson, enqueueEvent, requestFlushAll and flushIfAtLeast only post messages: 102 stores
 * parsed JSON rows, 104 stores one event, 101 clears the table, and 103 checks the row count
 * against a threshold. When the threshold is met, call() runs inside a transaction and removes
 * expired rows, then reads the rest and deletes them, and the rows it returns go to
 * StatBatchReporter. A locked database makes a message retry after 3 seconds the first time and
 * after 5 seconds on each later lock.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatCacheWorker implements Handler.Callback, Callable<List<Stat>> {

  private final Handler handler;
  private final StatBatchReporter uploader;
  private final IntCallback listener;

  /**
   * Set only after the wrapper is installed, so a failed or skipped attempt is tried again on the
   * next message.
   */
  private volatile boolean invalidationHooked = false;

  StatCacheWorker(JsonResultCallback callback, IntCallback listener) {
    uploader = new StatBatchReporter(callback);
    this.listener = listener;
    handler = StatUtils.createHandlerWithCallback(StringDecoder.decode(""), this);
  }

  private void dispatchMessage(Message message) {
    Object payload = message.obj;
    switch (message.what) {
      // Case 101 clears every row first and then runs the expired-row delete.
      case 101:
        StatDatabaseHolder.getStatDao().clearAll();
        StatDatabaseHolder.getStatDao().deleteExpired();
        StatUtils.logError(StringDecoder.decode(""));
        break;

      case 102:
        // After a lock retry the payload arrives wrapped in PendingMessage, so each case unwraps
        // it before casting.
        JSONObject json = (payload instanceof PendingMessage) ? (JSONObject) (((PendingMessage) payload).payload) : (JSONObject) payload;
        List<Stat> statList = StatUtils.parseStringList(json);
        if (statList != null && !statList.isEmpty()) {
          StatDatabaseHolder.getStatDao().insertAll(statList);
          StatUtils.logError(StringDecoder.decode("") + statList);
        }
        break;

      case 103:
        StatUtils.logError(StringDecoder.decode(""));
        int batchSize = (payload instanceof PendingMessage) ? ((Integer) ((PendingMessage) payload).payload).intValue()
            : ((Integer) payload).intValue();
        int count = 0;
        try {
          // A failed count is treated as 0, which ends this case below without an upload.
          count = StatDatabaseHolder.getStatDao().count();
        } catch (Exception e) {
          StringDecoder.decode("");
        }
        IntCallback l = this.listener;
        // The listener gets 2 whenever rows exist, before the threshold check, even when nothing
        // is uploaded.
        if (l != null && count != 0) {
          l.accept(2);
        }

        // Example: batchSize 50 with 30 rows stops here, while flush passes 0, so any non-zero
        // count goes on.
        if (0 == count || count < batchSize) {
          break;
        }
        if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
          StatUtils.logError(StringDecoder.decode(""));
          break;
        }
        try {
          // runInTransaction invokes this object's call(), so the read and delete commit together,
          // and the upload runs only after that.
          List<Stat> uploadList = StatDatabaseHolder.getDatabase()
              .runInTransaction(this);
          uploader.uploadStats(uploadList);
          StatUtils.logError(StringDecoder.decode("") + uploadList);
        } catch (SQLiteFullException e) {
          e.printStackTrace();
        }
        break;

      case 104:
        // Single-event insert; a full database loses this event but still logs it.
        Stat stat = (payload  instanceof PendingMessage) ? (Stat) (((PendingMessage) payload).payload) : (Stat) payload;
        try {
          StatDatabaseHolder.getStatDao().insert(stat);
        } catch (SQLiteFullException e) {
          e.printStackTrace();
        }
        StatUtils.logError(StringDecoder.decode("") + stat);
        break;
      default:
        break;
    }
  }

  /**
   * Replaces a Runnable field of Room's InvalidationTracker, found by reflection under a decoded
   * name, with a wrapper that catches exceptions from the original.
   */
  private void registerInvalidationHook() {
    if (invalidationHooked) {
      return;
    }
    try {
      // 包装InvalidationTracker中的Runnable字段，捕获其运行时抛出的异常
      InvalidationTracker tracker = StatDatabaseHolder.getDatabase()
          .getInvalidationTracker();
      Field f = tracker.getClass()
          .getDeclaredField(StringDecoder.decode(""));
      f.setAccessible(true);
      Runnable origin = (Runnable) f.get(tracker);
      // A null field leaves invalidationHooked false, so the lookup repeats on the next message.
      if (null == origin) {
        return;
      }

      f.set(tracker, new Runnable() {
        @Override
        public void run() {
          try {
            origin.run();
          } catch (Exception e) {
            StringDecoder.decode("");
          }
        }
      });

      invalidationHooked = true;
    } catch (Exception e) {
      StringDecoder.decode("");
    }
  }

  private void retryMessage(Message message, SQLiteDatabaseLockedException e) {
    Object payload = message.obj;
    if (payload instanceof PendingMessage) {
      // A wrapped message with retryCount 1 is a repeated lock: any open transaction is ended and
      // the message is posted again after 5 seconds.
      if (((PendingMessage) payload).retryCount != 1) {
        throw e;
      }
      // Ends a transaction left open by the failed work, so the retried message does not start
      // inside it.
      if (StatDatabaseHolder.getDatabase().inTransaction()) {
        StatDatabaseHolder.getDatabase().endTransaction();
      }
      StringDecoder.decode("");
      StringDecoder.decode("");
      this.handler.sendMessageDelayed(message, 5000);
      return;
    }

    // 首次遇到锁库：包装原payload后延迟重试
    PendingMessage pending = new PendingMessage();
    pending.retryCount = 1;
    pending.payload = payload;
    // Wrapping marks the message as already retried, so its next lock takes the 5-second branch.
    message.obj = pending;
    StringDecoder.decode("");
    StringDecoder.decode("");
    this.handler.sendMessageDelayed(message, 3000);
  }

  @Override
  public boolean handleMessage(Message message) {
    if (null == message) {
      return false;
    }

    // The hook is tried before every dispatch until it succeeds.
    this.registerInvalidationHook();
    try {
      dispatchMessage(message);
    } catch (SQLiteDatabaseLockedException e) {
      // Message.obtain copies the message, because the Looper recycles the original once
      // handleMessage returns.
      retryMessage(Message.obtain(message), e);
    }
    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }

  void enqueueJson(JSONObject json) {
    // The JSON is first reduced by NetSeverUtils.parseParamJsonObject, and the result becomes the
    // payload of message 102.
    JSONObject params = NetSeverUtils.parseParamJsonObject(json);
    Message message = handler.obtainMessage(102,
        params);
    handler.sendMessage(message);
  }

  void requestFlushAll() {
    Message message = handler.obtainMessage(101);
    handler.sendMessage(message);
  }

  void flushIfAtLeast(int maxRowNumber) {
    Message message = handler.obtainMessage(103,
        maxRowNumber);
    handler.sendMessage(message);
  }

  @Override
  public List<Stat> call() throws Exception {
    // Expired rows are deleted first, so they are neither returned nor uploaded.
    StatDatabaseHolder.getStatDao().deleteExpired();
    List<Stat> info;
    try {
      info = StatDatabaseHolder.getStatDao().queryAll();
    } catch (Exception e) {
      // A failed query gives an empty list, which returns below without deleting anything.
      info = new ArrayList<>();
      StringDecoder.decode("");
    }
    List<String> logIdList = new ArrayList<>();
    if (info.isEmpty()) {
      return info;
    }

    for (Stat stat : info) {
      logIdList.add(stat.sessionId);
    }
    // The returned rows are removed by their sessionId values within the same transaction.
    StatDatabaseHolder.getStatDao().deleteBySessionIds(logIdList);
    return info;
  }

  void flush() {
    // A threshold of 0 means any non-empty table is uploaded.
    flushIfAtLeast(0);
  }

  void enqueueEvent(String event, JSONObject data) {
    Stat stat = StatUtils.createStat(event, data);
    Message message = handler.obtainMessage(104, stat);
    handler.sendMessage(message);
  }

  /**
   * Wraps a payload that hit a locked database; retryCount 1 tells retryMessage the message was
   * already delayed once.
   */
  private static class PendingMessage {
    int retryCount;
    Object payload;
  }
}
