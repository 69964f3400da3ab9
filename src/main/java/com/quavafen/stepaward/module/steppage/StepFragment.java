/*
 * Each time its view is created, it inflates the step layout, registers itself on the default
 * EventBus and resumes the step counter. Every IntBox event is then delivered on the main thread
 * and replaces the displayed text with the posted value. Registration is paired with the
 * unregister call in onDestroyView, so each view lifetime registers exactly once.
 */
package com.quavafen.stepaward.module.steppage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.IntBox;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.StepCounterManager;

/** Step page tab of the main screen (tab id 7): today's steps, as unnamed.StepCounterManager posts them. */
public class StepFragment extends Fragment {

    private TextView todayStep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_step, container, false);
        todayStep = root.findViewById(R.id.tv_today_step);
        // Registered here, not in onCreate, to match the unregister in onDestroyView; registering
        // the same subscriber twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
        StepCounterManager.getInstance(requireContext()).resume();
        return root;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStepEvent(IntBox event) {
        // todayStep is assigned before registration, so it is set whenever an event arrives while
        // this fragment is registered.
        todayStep.setText(String.valueOf(event.getValue()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
