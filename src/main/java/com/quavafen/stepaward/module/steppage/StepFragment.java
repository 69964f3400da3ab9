package com.quavafen.stepaward.module.steppage;

import androidx.fragment.app.Fragment;

/** Step page tab of the main screen (tab id 7). */
public class StepFragment extends Fragment {
}
