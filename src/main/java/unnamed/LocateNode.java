package unnamed;

/**
 * 查找节点：某一小步任务（ActionBean）中的一项，随任务一起复制
 */
public class LocateNode extends CheckNode {
}
