/*
 * Holds a long counter, read once from MMKV storage when the lazily created singleton is first
 * requested, and returns its current value.
 */
package unnamed;

import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.atomic.AtomicLong;

public final class PersistentCounter {
    private static final String keyCount = StringDecoder.decode("");
    private final AtomicLong counter = new AtomicLong(0L);

    private PersistentCounter() {
        // Falls back to 0 when nothing is stored.
        long value = MmkvProvider.getMmkv(StringDecoder.decode(""))
                .decodeLong(StringDecoder.decode(""), 0L);
        counter.set(value);
    }

    public long getCount() {

        String key = StringDecoder.decode("");
        String report = StringDecoder.decode("") + counter;

        long count = counter.get();
        return count;
    }

    /**
     * The holder class is initialized only on the first getInstance call, so storage is read then;
     * JVM class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final PersistentCounter INSTANCE = new PersistentCounter();
    }

    public static PersistentCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
