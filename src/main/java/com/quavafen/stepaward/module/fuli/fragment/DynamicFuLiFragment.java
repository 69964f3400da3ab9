package com.quavafen.stepaward.module.fuli.fragment;

import androidx.fragment.app.Fragment;

/** Dynamic welfare tab of the main screen (tab id 31). */
public class DynamicFuLiFragment extends Fragment {
}
