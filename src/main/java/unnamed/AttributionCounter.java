/*
 * Counts callbacks for users whose attribution time is within the last 24 hours, keeping the total
 * in an MMKV store and passing it to the listener as a string. The write lock keeps increment,
 * notification and save together.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AttributionCounter implements AdLoaderDelegate {


    private static final String KEY_PREFIX = StringDecoder.decode("");
    private static final String KEY_DATE = StringDecoder.decode("");
    private static final String KEY_COUNT = StringDecoder.decode("");
    private final ReadWriteLock counterLock = new ReentrantReadWriteLock();
    private int count;
    private final MMKV store;


    public AttributionCounter() {
        store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        count = store.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void setCallback(LoadErrorListener listener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        long installTime = 0;
        if (userService != null) {
            installTime = userService.getUserAttributionTime();
            long elapsed = System.currentTimeMillis() - installTime;
            // 24 * 60 * 60 * 1000 = 86,400,000 ms; past that nothing is counted, while a missing
            // user service leaves counting unrestricted.
            if (elapsed > 24 * 60 * 60 * 1000L) {
                StringDecoder.decode("");
                return;
            }
        }
        counterLock.writeLock().lock();
        try {
            count += 1;


            String message = StringDecoder.decode("") + count;
            listener.onFail(String.valueOf(count));
            // Written after onFail returns; if the listener throws, the lock is still released but
            // the new count is not saved.
            store.encode(KEY_COUNT, count);

        } finally {
            counterLock.writeLock().unlock();
        }
    }

    @Override
    public void load(AdLoader loader, LoadErrorListener errorListener) {
    }

    @Override
    public int getPriority() {
        return 10030;
    }
}
