package com.quavafen.stepaward.module.fuli.fragment;

import androidx.fragment.app.Fragment;

/** Welfare tab of the main screen (tab id 0). */
public class FuLiFragment extends Fragment {
}
