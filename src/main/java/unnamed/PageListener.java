/*
 * Receives page bounds updates, scroll progress and the selected page position.
 */
package unnamed;

import java.util.List;

public interface PageListener {
    void onDataChanged(List<ViewBounds> boundsList);

    void onPageScrolled(int position, float offset, int offsetPixels);

    void onPageSelected(int position);
}
