package com.quavafen.stepaward.module.mineSetting;

import androidx.fragment.app.Fragment;

/** Setting-style mine tab (tab id 8). */
public class SettingMineFragment extends Fragment {
}
