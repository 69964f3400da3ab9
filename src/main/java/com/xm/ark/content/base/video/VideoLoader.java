/*
 * Supplies the Fragment that shows the loaded video content.
 */
package com.xm.ark.content.base.video;

import androidx.fragment.app.Fragment;

public interface VideoLoader {
    Fragment loadFragment();
}
