/*
 * Robolectric tests of the upgrade dialog in optional and forced modes. A helper shows it over a
 * fresh activity with fixed notes and a listener that logs each button callback in order. The
 * optional test expects the notes shown, install leaving the dialog up and cancel closing it. The
 * forced test expects cancel and close hidden and back press ignored.
 */
package com.obraren.tool.forceupgrade.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckUpgradeDialogTest {

    /**
     * JUnit makes a new test-class instance for each test, so this log starts empty in each test.
     */
    private final List<String> clicks = new ArrayList<>();

    private CheckUpgradeDialog show(boolean force) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeBean bean = new UpgradeBean();
        bean.setContent("Faster steps");
        bean.setIsNeedForceUpdate(force);
        CheckUpgradeDialog dialog = new CheckUpgradeDialog(activity, bean);
        dialog.setOnButtonClickListener(new CheckUpgradeDialog.OnButtonClickListener() {
            @Override
            public void onCancelClick() {
                clicks.add("cancel");
            }

            @Override
            public void onCloseClick() {
                clicks.add("close");
            }

            @Override
            public void onInstallClick() {
                clicks.add("install");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void optionalUpgradeShowsTheNotesAndCanBeCancelled() {
        CheckUpgradeDialog dialog = show(false);
        assertEquals("Faster steps", ((TextView) dialog.findViewById(R.id.upgrade_content)).getText().toString());
        dialog.findViewById(R.id.upgrade_install).performClick();
        // Install only reports the click; the dialog stays open until cancel.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.upgrade_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Order matters: the log must hold install, then cancel, and nothing from close.
        assertEquals(List.of("install", "cancel"), clicks);
    }

    @Test
    public void forcedUpgradeOffersOnlyInstall() {
        CheckUpgradeDialog dialog = show(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.upgrade_close).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
