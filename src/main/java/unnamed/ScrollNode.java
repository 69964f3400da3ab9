package unnamed;

/**
 * 滚动节点：某一小步任务（ActionBean）中的一项，随任务一起复制
 */
public class ScrollNode implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }
}
