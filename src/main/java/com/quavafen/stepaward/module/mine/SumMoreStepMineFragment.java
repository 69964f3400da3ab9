package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 99). */
public class SumMoreStepMineFragment extends Fragment {
}
