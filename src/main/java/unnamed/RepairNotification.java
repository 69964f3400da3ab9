/*
 * Describes one repair notification built from AdSourceConfig events and resolves the string and
 * drawable resources to show for it. recordEvent drives a small state value (0 before any event, 3
 * meaning finished, 2 once several events are collected). getIconRes and getTextRes pick resources
 * from static maps keyed by the first event's priority, unless the special flag or mode 43 or 47
 * selects a fixed resource.
 */
package unnamed;

import com.test.rommatch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairNotification {

    private int state; //显示的状态 occured和done
    public int mode;    //功能类型
    private List<AdSourceConfig> events = new ArrayList<>();  //该功能事件
    private static final Map<Integer, Integer> textResIds;   //通知文本描述Id
    private static final Map<Integer, Integer> doneIconIds;  //完成状态对应图标
    private static final Map<Integer, Integer> iconIds;  //occured状态对应图标
    public boolean flagged;
    public boolean special;    //是否是特殊的notification
    private static final Map<Integer, Integer> linkedIds;

    /**
     * Chooses in order: the 999 entry when special, fixed drawables for modes 43 and 47 (the done
     * variant when iconMap is the doneIconIds instance, compared by reference), else the entry for
     * the first event's kind, or 0 when that kind has no entry.
     */
    private int resolveIconRes(Map<Integer, Integer> iconMap) {
        if (special) {
            return iconMap.get(999);
        }
        if (mode == 43) {
            if (iconMap == doneIconIds) {
                return R.drawable.repair_notice_done;
            } else {
                return R.drawable.repair_notice;
            }
        }
        if (mode == 47) {
            if (iconMap == doneIconIds) {
                return R.drawable.repair_locking_done;
            } else {
                return R.drawable.repair_locking;
            }
        }
        int kind = getFirstEventKind();
        return iconMap.containsKey(kind) ? iconMap.get(kind) : 0;
    }


    public AdSourceConfig getFirstEvent() {
        if (events.size() > 0) {
            return events.get(0);
        } else {
            return null;
        }
    }

    public boolean isFinished() {
        return state == 3;
    }

    public int getFirstEventKind() {
        // The kind is the first event's priority; with no events, or a null first event, it is 0,
        // which none of the maps contains.
        return getFirstEvent() != null ? getFirstEvent().getPriority() : 0;
    }

    public void recordEvent(int mode, int state, AdSourceConfig event) {
        // mode is overwritten even when the event is then dropped.
        this.mode = mode;
        // Example: recording states 1, then 3, then 1 leaves state 1 after the second call, since
        // finished events after the first are ignored, and 2 after the third, with two events
        // stored. A first call with state 0 leaves state 0, so the next call is again treated as
        // the first.
        if (this.state == 0) {
            this.state = state;    //第一个事件,事件状态就是第一事件状态
            events.add(event);
        } else {
            if (state == 3) {
                return;   //结束事件不加入
            } else {
                this.state = 2;   //多个事件时状态置为2
            }
            events.add(event);
        }
    }

    /**
     * Appends without changing state or mode.
     */
    public void addEvent(AdSourceConfig event) {
        events.add(event);
    }

    public int getIconRes() {
        // Only state 3 uses the done icons; every other state uses iconIds.
        if (state == 3) {
            return resolveIconRes(doneIconIds);
        } else {
            return resolveIconRes(iconIds);
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTextRes() {
        if (special) {
            return textResIds.get(999);
        }
        if (mode == 43) {
            return R.string.repair_read_notification_text;
        }
        if (mode == 47) {
            return R.string.repair_lock_screen_text;
        }
        // Unknown kinds yield 0 instead of a resource id.
        return textResIds.containsKey(getFirstEventKind()) ? textResIds.get(getFirstEventKind()) : 0;
    }

    //键为事件类型
    static {
        textResIds = new HashMap<>();
        textResIds.put(1, R.string.repair_call_text);
        textResIds.put(3, R.string.repair_keep_text);
        textResIds.put(999, R.string.repair_exchange_text);
        textResIds.put(31, R.string.repair_ring_text);
        textResIds.put(2, R.string.repair_notice_text);
        textResIds.put(32, R.string.repair_lock_screen_text);
        textResIds.put(100, R.string.repair_start_bg_activity_text);
        textResIds.put(10, R.string.repair_allow_notification_text);

        doneIconIds = new HashMap<>();
        doneIconIds.put(1, R.drawable.repair_call_done);
        doneIconIds.put(3, R.drawable.repair_keep_done);
        doneIconIds.put(999, R.drawable.repair_exchange_done);
        doneIconIds.put(31, R.drawable.repair_ring_done);
        doneIconIds.put(2, R.drawable.repair_notice_done);
        doneIconIds.put(32, R.drawable.repair_locking_done);
        // Kind 100 reuses the keep drawables and kind 10 the notice drawables, in both icon maps.
        doneIconIds.put(100, R.drawable.repair_keep_done);
        doneIconIds.put(10, R.drawable.repair_notice_done);

        iconIds = new HashMap<>();
        iconIds.put(1, R.drawable.repair_call);
        iconIds.put(3, R.drawable.repair_keep);
        iconIds.put(999, R.drawable.repair_exchange);
        iconIds.put(31, R.drawable.repair_ring);
        iconIds.put(2, R.drawable.repair_notice);
        iconIds.put(32, R.drawable.repair_locking);
        iconIds.put(100, R.drawable.repair_keep);
        iconIds.put(10, R.drawable.repair_notice);


        linkedIds = new HashMap<>();
        linkedIds.put(1, 2);
        linkedIds.put(3, 5);
        linkedIds.put(999, 1);
        linkedIds.put(31, 3);
        linkedIds.put(2, 4);
        linkedIds.put(32, 6);
        linkedIds.put(100, 7);
        linkedIds.put(10, 8);
    }
}
