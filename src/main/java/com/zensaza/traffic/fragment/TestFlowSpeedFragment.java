/*
 * Runs a network speed test and shows live and final results. onCreateView inflates the view
 * binding, and onViewCreated calls initView, which wires the navigation buttons and the test
 * button. That button toggles the testing flag and either stops the current SpeedTester or clears
 * the texts and calls startSpeedTest. startSpeedTest replaces any running tester with a new one:
 * its ping callback stores the latency in speedValue, and its listener clears the sample lists on
 * start, updates the texts and gauge and appends samples on each progress report, and calls
 * showResult on finish. showResult charts the samples and rates the average download speed and the
 * latency against fixed bands.
 */
package com.zensaza.traffic.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.databinding.FragmentTestFlowSpeedBinding;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.SizeFormatter;

@Route(path = "/traffic/TestFlowSpeedFragment")
public class TestFlowSpeedFragment extends BaseFragment {

    /**
     * Set in onCreateView; every view access goes through it, so the methods that touch views need
     * onCreateView to have run.
     */
    protected FragmentTestFlowSpeedBinding binding;

    private Handler handler;
    private SpeedTester speedTester;
    /**
     * True while a test runs; it decides whether the test button stops or starts a test, and
     * onFinish clears it so the next press starts a new run.
     */
    boolean testing = false;
    /**
     * Latency in whole milliseconds, used for the latency band. If no ping result arrives it stays
     * 200, which falls in the 200–300 band; a failed ping sets it to 460.
     */
    private int speedValue = 200;
    /**
     * Samples use the same scale as the gauge value in updateSpeed and are cleared at each test
     * start; showResult rates only when both lists are non-empty.
     */
    private ArrayList<Float> downloadSamples = new ArrayList<>();
    private ArrayList<Float> uploadSamples = new ArrayList<>();

    @Override
    public void loadData() {

    }

    @SensorsDataInstrumented
    private void onCoverageClick(View v) {
        CoverageMapActivity.start(requireContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sums in double and divides by the count; for example [10, 20, 30] gives 20. An empty list
     * gives 0/0 = NaN, which is why showResult checks both lists first.
     */
    private static float average(List<Float> values) {
        int size = values.size();
        double result = 0;
        for (float value : values) {
            result += value;
        }
        return (float) (result / size);
    }

    private void resetTexts() {
        binding.testButton.setText(StringDecoder.decode(""));
        binding.currentSpeedText.setText(StringDecoder.decode(""));
        binding.downloadSpeedText.setText(StringDecoder.decode(""));
        binding.uploadSpeedText.setText(StringDecoder.decode(""));
        binding.latencyText.setText(StringDecoder.decode(""));
    }

    /**
     * Needs API M because it calls isWifiConnected.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showResult() {
        binding.testButton.setText(StringDecoder.decode(""));
        binding.speedChart.setData(downloadSamples, uploadSamples);
        // The network label is set only for LTE or Wi-Fi; otherwise the earlier text stays.
        if (isLteConnected()) {
            binding.networkTypeText.setText(StringDecoder.decode(""));
        } else if (isWifiConnected()) {
            binding.networkTypeText.setText(StringDecoder.decode(""));
        }

        if (!(downloadSamples.size() == 0 || uploadSamples.size() == 0)) {
            String downloadLevel = StringDecoder.decode("");
            String uploadLevel = StringDecoder.decode("");

            // Only download samples feed the rating; upload samples are used only in the chart.
            float averageDownloadMbps = average(downloadSamples);

            // LTE bands on the sample scale are 30 and up, 20–30, 5–20 and below 5; an average of
            // 25 picks the second. On neither LTE nor Wi-Fi, downloadLevel keeps its initial
            // value.
            if (isLteConnected()) {
                if (averageDownloadMbps >= 30) {
                    downloadLevel = StringDecoder.decode("");
                } else if (averageDownloadMbps >= 20 && averageDownloadMbps < 30) {
                    downloadLevel = StringDecoder.decode("");
                } else if (averageDownloadMbps >= 5 && averageDownloadMbps < 20 ){
                    downloadLevel = StringDecoder.decode("");
                } else if (averageDownloadMbps < 5) {
                    downloadLevel = StringDecoder.decode("");
                }
            }

            // Wi-Fi bands are 200 and up, 99–200, 20–99 and below 20; an average of 150 picks the
            // second.
            if (isWifiConnected()) {
                if (averageDownloadMbps >= 200) {
                    downloadLevel = StringDecoder.decode("");
                } else if (averageDownloadMbps >= 99 && averageDownloadMbps < 200) {
                    downloadLevel = StringDecoder.decode("");
                } else if (averageDownloadMbps >= 20 && averageDownloadMbps < 99) {
                    downloadLevel = StringDecoder.decode("");
                } else if (averageDownloadMbps < 20) {
                    downloadLevel = StringDecoder.decode("");
                }
            }

            //延时标准
            if (speedValue < 60) {
                // Latency bands are below 60, 60–100, 100–200, 200–300 and 300 or more; a 45 ms
                // ping takes this first band, and the 460 set after a failed ping takes the last.
                uploadLevel = StringDecoder.decode("");
            } else if (speedValue >= 60 && speedValue < 100) {
                uploadLevel = StringDecoder.decode("");
            } else if (speedValue >= 100 && speedValue < 200) {
                uploadLevel = StringDecoder.decode("");
            } else if (speedValue >= 200 && speedValue < 300) {
                uploadLevel = StringDecoder.decode("");
            } else {
                uploadLevel = StringDecoder.decode("");
            }
            // Joins decoded label text with the download level and the latency-based level.
            binding.resultText.setText(StringDecoder.decode("") + downloadLevel + StringDecoder.decode("") + uploadLevel);
        }
    }

    /**
     * Returns only when both values are -1; a -1 download with a real upload value is still shown.
     */
    private void updateSpeed(Long bitsPreSec, Long uploadPreSec) {
        if (bitsPreSec == -1 && uploadPreSec == -1) {
            return;
        }
        String[] kbPsString = SizeFormatter.formatSize(bitsPreSec);
        binding.downloadSpeedText.setText(kbPsString[0] + StringDecoder.decode(""));
        binding.currentSpeedText.setText(kbPsString[0] + StringDecoder.decode(""));
        // value × 8 / 1024 / 128, which equals value / 16384; 131072 gives 8, and the gauge gets
        // half of that, 4. The samples use the same formula.
        double Mbps = (double) (bitsPreSec * 8L) / 1024 / 128;
        binding.speedView.setCurScale((float) Mbps / 2.0F);
        String[] mbPSsString = SizeFormatter.formatSize(uploadPreSec);
        binding.uploadSpeedText.setText(mbPSsString[0] + StringDecoder.decode(""));
    }

    private void resetSpeedText() {
        binding.testButton.setText(StringDecoder.decode(""));
    }

    /**
     * A null result shows a toast and placeholder text and stores 460, the worst latency band.
     */
    private void onLatencyResult(String ms) {
        if (ms == null) {
            Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            binding.latencyText.setText(StringDecoder.decode(""));
            speedValue = 460;
        } else {
            String msString = SizeFormatter.formatDecimal(Double.parseDouble(ms), 0);
            binding.latencyText.setText(msString + StringDecoder.decode(""));
            // The value is truncated to whole milliseconds for the band check, so "45.7" is stored
            // as 45.
            speedValue = (int) Double.parseDouble(ms);
        }
    }

    protected void initView() {
        if (binding.secondFragment != null) {
            // Hides the coverage entry when the app channel equals a decoded name.
            if (ChannelUtils.getChannel(getContext()).equals(StringDecoder.decode(""))) {
                binding.secondFragment.setVisibility(View.GONE);
            }
        }
        binding.nearbySpeedButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NearbySpeedActivity.start(requireContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.secondFragment.setOnClickListener(this::onCoverageClick);
        binding.speedView.reset();
        binding.testButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Stopping resets only the button text and the gauge; the speed texts keep their
                // last values and no result is shown.
                if (testing) {
                    testing = false;
                    if (speedTester != null) {
                        speedTester.stop();
                    }
                    resetSpeedText();
                    binding.speedView.reset();
                } else {
                    // Texts and gauge are cleared before startSpeedTest so values from the last
                    // run do not mix with the new one.
                    testing = true;
                    resetTexts();
                    binding.speedView.reset();
                    startSpeedTest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Protected so a subclass can supply the binding; container is not passed to inflate.
     */
    protected FragmentTestFlowSpeedBinding inflateBinding(
            @NonNull LayoutInflater inflater,
            ViewGroup container
    ) {
        return FragmentTestFlowSpeedBinding.inflate(inflater);
    }

    /**
     * Needs an active network that is connected and of Wi-Fi type; getActivity means the fragment
     * must be attached.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(StringDecoder.decode(""));
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Needs an active network of mobile type and a telephony network type of LTE; unlike
     * isWifiConnected, it does not check isConnected.
     */
    public boolean isLteConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(StringDecoder.decode(""));
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE &&
                ((TelephonyManager) getActivity().getSystemService(StringDecoder.decode(""))).getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
            return true;
        }
        return false;
    }

    public void startSpeedTest() {
        // Drops any pending messages on the handler, if there is one, before a new run.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Stopping the old tester before replacing it keeps two testers from feeding the same
        // sample lists and views.
        if (speedTester != null) {
            speedTester.stop();
        }

        (speedTester = new SpeedTester.Builder()
                .setPingCallback(
                        this::onLatencyResult
                )
                .setSpeedListener(new SpeedTester.SpeedListener() {
                    // Shows the final speeds, clears testing so the button can start again, rates
                    // the run, then ends the gauge animation.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFinish(long downloadSpeed, long uploadSpeed) {
                        int speedTestStatus = 1;
                        if (downloadSpeed < -1) {
                            speedTestStatus = -1;
                        } else if (downloadSpeed == -1) {
                            speedTestStatus = 0;
                        }
                        updateSpeed(downloadSpeed, uploadSpeed);
                        testing = false;
                        showResult();
                        binding.speedView.finish();
                    }

                    @Override
                    public void onProgress(long downloadSpeed, long uploadSpeed) {
                        updateSpeed(downloadSpeed, uploadSpeed);
                        // Same scale as the gauge value: 262144 gives 262144 × 8 / 128 / 1024 =
                        // 16.
                        downloadSamples.add(downloadSpeed * 8F / 128 / 1024);
                        uploadSamples.add(uploadSpeed * 8F / 128 / 1024);
                    }

                    @Override
                    public void onStart() {
                        // Clearing here means the rating and chart cover only the current run.
                        downloadSamples.clear();
                        uploadSamples.clear();
                    }
                })
                .setMaxCount(100)
                .setInterval(2000L) //interval
                .build())
                .start();
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created here, before onViewCreated calls initView, which uses it.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
}
