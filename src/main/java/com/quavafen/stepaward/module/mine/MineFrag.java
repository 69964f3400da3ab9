package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab of the main screen (tab ids 3, 119). */
public class MineFrag extends Fragment {
}
