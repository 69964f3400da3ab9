/*
 * Maps a task type string to a newly created AbstractTask on each call; type must be non-null,
 * since its hashCode is read first.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

public class TaskFactory {
    /**
     * 根据类型创建任务
     */
    public static AbstractTask createTask(String type) {
        if (type.hashCode() == 523476144) {
            type.equals(StringDecoder.decode(""));
        }
        //目前所有类型都返回同一种任务
        return new DefaultTask();
    }
}
