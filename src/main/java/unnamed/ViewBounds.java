/*
 * Holder for outer and inner edges; width and center use only the outer left and right edges.
 */
package unnamed;

public class ViewBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int innerLeft;
    public int innerTop;
    public int innerRight;
    public int innerBottom;

    public int getWidth() {
        return right - left;
    }

    public int getCenterX() {
        // Integer division: left 10 and right 15 give width 5 and center 12.
        return left + getWidth() / 2;
    }
}
