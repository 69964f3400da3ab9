/*
 * Builds the value-to-pixel matrix for a chart whose x axis can be mirrored.
 */
package unnamed;

public class MirrorTransformer extends TransformerBase {

    public MirrorTransformer(g0 viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    public void prepareMatrix(boolean inverted) {
        matrix.reset();

        // Inverted, x=0 lands on the right content edge and grows leftward, e.g. x=10 maps to
        // chartWidth - offsetRight - 10; otherwise the origin is the content area's bottom-left.
        if (!inverted) {
            matrix.postTranslate(viewPortHandler.offsetLeft(), viewPortHandler.getChartHeight() - viewPortHandler.offsetBottom());
        } else {
            // 从x轴右测到左测
            matrix.setTranslate(-(viewPortHandler.getChartWidth() - viewPortHandler.offsetRight()), viewPortHandler.getChartHeight() - viewPortHandler.offsetBottom());
            // y轴不变，x轴镜像
            matrix.postScale(-1.0f, 1.0f);
        }
    }
}
