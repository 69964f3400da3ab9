package unnamed;

/**
 * 滚动节点：某一小步任务（ActionBean）中的一项，随任务一起复制
 */
public class ScrollNode extends CheckNode {
}
