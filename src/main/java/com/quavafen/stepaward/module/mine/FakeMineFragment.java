package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 20). */
public class FakeMineFragment extends Fragment {
}
