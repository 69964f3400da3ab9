package unnamed;

/**
 * 图表上的一个节点，由 NodeRenderer 按 Transformer 画到画布上
 */
public class Node {
}
