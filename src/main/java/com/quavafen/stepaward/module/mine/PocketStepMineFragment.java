package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 82). */
public class PocketStepMineFragment extends Fragment {
}
