package unnamed;

/**
 * 图表的绘制区域，渲染器（BaseWrapper 的子类）按它换算位置
 */
public class Transformer {
}
