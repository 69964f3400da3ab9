package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 78). */
public class DropMineFragment extends Fragment {
}
