/*
 * Samples device network traffic on a timer and turns each interval's byte count into listener
 * events. A single shared instance holds the reward config, and setRewardConfig starts or restarts
 * the timer. Each tick reads the TrafficStats totals, accumulates the change since the previous
 * sample, and calls the listener with an update. It then sends either a switch-on signal, once the
 * config reports its maximum reached, or a random traffic value. getFormattedUsage converts the
 * last interval's delta into a per-second size for display.
 */
package unnamed;

import android.content.Context;
import android.net.TrafficStats;

import com.quavafen.charge.module.networkDataUsage.TrafficListener;
import com.zensaza.traffic.networkDataUsage.model.bean.TrafficRewardConfig;
import com.obraren.step_obraren.StringDecoder;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static TrafficMonitor instance;
    private Context appContext; // 应用上下文
    private volatile TrafficRewardConfig rewardConfig; // 流量奖励配置
    private long totalBytesUsed = 0; // 累计使用流量（字节）
    private long lastTotalBytes = 0; // 上一次记录的流量数据
    private Timer timer;
    private TrafficListener trafficListener;
    private long lastDelta;
    private Random random;

    private TrafficMonitor(Context context) {
        // Keeping only the application context avoids retaining an activity passed in.
        this.appContext = context.getApplicationContext();
        this.random = new Random();
    }

    public static TrafficMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (TrafficMonitor.class) {
                if (instance == null) {
                    instance = new TrafficMonitor(context);
                }
            }
        }
        return instance;
    }

    // 安排流量检查任务
    public void scheduleTrafficCheck() {
        // Without a config there is no rate to schedule with, so no task starts.
        if (rewardConfig == null) {
            return; // 如果配置未设置，直接返回
        }

        if (timer != null) {
            // Cancelling first keeps a single timer running when the config is set again.
            timer.cancel(); // 取消已有的定时器
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long currentBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();

                // While lastTotalBytes is still 0, the sample only sets the baseline and adds
                // nothing to the totals.
                if (lastTotalBytes != 0) {
                    totalBytesUsed += (currentBytes - lastTotalBytes);
                }
                if (lastTotalBytes != 0) {
                    lastDelta = (currentBytes - lastTotalBytes);
                }
                // This also fires on the first sample, because the 0 baseline differs from any
                // nonzero total.
                if (currentBytes != lastTotalBytes && trafficListener != null) {
                    trafficListener.onUpdated();
                }
                if (rewardConfig == null) {
                    return;
                }
                if (rewardConfig.isReachMax()) {
                        if (trafficListener != null) {
                            trafficListener.onSwitchChanged(true);
                        }
                } else {
                    // Kilobytes moved in this interval; for example, 3,145,728 bytes gives 3072.
                    // On the first run the baseline is 0, so the whole device total is measured.
                    long maxRewardBytes = (currentBytes - lastTotalBytes)/1024;
                    // Reaching the configured quantity gives a random value from 5 to 10;
                    // otherwise the value is from 1 to 5.
                    if (maxRewardBytes >= rewardConfig.getQuantity()) {
                        if (trafficListener != null) {
                            trafficListener.onTrafficChanged(random.nextInt(6) + 5);
                        }
                    } else {
                        if (trafficListener != null) {
                            trafficListener.onTrafficChanged(random.nextInt(5) + 1);
                        }
                    }
                }
                // The baseline moves only after the reward step, so the early return on a cleared
                // config leaves it unchanged.
                lastTotalBytes = currentBytes;
            }
        }, 0, rewardConfig.getRate() * 1000); // 每 rate 秒检查一次
    }

    // 设置流量监听器
    public void setTrafficListener(TrafficListener listener) {
        this.trafficListener = listener;
    }

    public String[] getFormattedUsage() {
        // Bytes per second over the last interval; for example, a 20480-byte delta with a rate of
        // 2 gives 10240.
        long per = lastDelta / rewardConfig.getRate();
        String[] formatBytesPairFormat = DataSizeFormatter.formatSize(per,1);
        // Appends a fixed suffix to the unit string at index 1.
        formatBytesPairFormat[1] += StringDecoder.decode("AkY=");
        return formatBytesPairFormat;
    }
    public void setRewardConfig(TrafficRewardConfig rewardConfig) {
        // The config is stored first because scheduleTrafficCheck reads it for the check period.
        this.rewardConfig = rewardConfig;
        scheduleTrafficCheck();
    }

}
