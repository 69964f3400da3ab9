package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 101). */
public class AuroraMineFragment extends Fragment {
}
