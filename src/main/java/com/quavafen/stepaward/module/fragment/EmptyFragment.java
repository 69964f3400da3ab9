package com.quavafen.stepaward.module.fragment;

import androidx.fragment.app.Fragment;

/** Placeholder tab whose tap is handled elsewhere (tab ids 5, 6; tab type 4). */
public class EmptyFragment extends Fragment {
}
