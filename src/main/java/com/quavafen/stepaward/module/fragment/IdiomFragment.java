package com.quavafen.stepaward.module.fragment;

import androidx.fragment.app.Fragment;

/** Idiom tab of the main screen (tab id 4). */
public class IdiomFragment extends Fragment {
}
