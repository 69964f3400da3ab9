package com.quavafen.stepaward.module.mine;

import androidx.fragment.app.Fragment;

/** Mine tab variant (tab id 68). */
public class TaurusMineFragment extends Fragment {
}
