package com.xm.ark.statistics.cache.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xm.ark.base.BaseApplicationProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class StatDatabaseHolderTest {

    private static Stat stat(String sessionId, long cacheTime) {
        Stat stat = new Stat();
        stat.sessionId = sessionId;
        stat.eventName = "event_" + sessionId;
        stat.content = "{}";
        stat.statCacheTime = cacheTime;
        return stat;
    }

    /**
     * The cache the statistics worker uses: stats are kept until their upload deletes them by
     * session id, and stats older than the retention time are dropped.
     */
    @Test
    public void cachedStatsAreQueriedDeletedBySessionAndExpire() throws Exception {
        BaseApplicationProxy.init(RuntimeEnvironment.getApplication());
        // Room refuses the main thread; the statistics worker uses its own thread too
        Executors.newSingleThreadExecutor().submit(() -> checkCache()).get();
    }

    private static void checkCache() {
        StatDao dao = StatDatabaseHolder.getStatDao();
        long now = System.currentTimeMillis();

        dao.insert(stat("a", now));
        dao.insertAll(Arrays.asList(stat("b", now - 1), stat("old", now - StatDao.EXPIRE_MILLIS - 1000)));
        assertEquals(3, dao.count());

        List<Stat> all = dao.queryAll();
        assertEquals("old", all.get(0).sessionId);
        assertFalse(all.get(0).uploadSuccess);

        dao.deleteExpired();
        assertEquals(2, dao.count());

        dao.deleteBySessionIds(Arrays.asList("a", "b"));
        assertEquals(0, dao.count());
    }
}
