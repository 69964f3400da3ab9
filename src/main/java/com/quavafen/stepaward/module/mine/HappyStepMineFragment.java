package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 57). */
public class HappyStepMineFragment extends Fragment {
}
