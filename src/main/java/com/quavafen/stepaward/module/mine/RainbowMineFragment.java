package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 102). */
public class RainbowMineFragment extends Fragment {
}
