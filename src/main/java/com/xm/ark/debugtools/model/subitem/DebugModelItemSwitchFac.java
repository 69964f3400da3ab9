/*
 * Creates debug rows shown as a single Switch. The switch starts checked according to
 * ISettingSwitch.defaultValue, and every toggle goes straight to onChangeValue.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

/**
 * 开关条目
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem setSetting(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        public interface ISettingSwitch {
            boolean defaultValue();

            void onChangeValue(Context context, boolean value);

            String showTitle();

            boolean canClick();
        }

        private final ISettingSwitch mSetting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            mSetting = setting;
        }

        @Override
        protected String title() {
            return mSetting.showTitle();
        }

        @Override
        protected String currentValue() {
            return String.valueOf(mSetting.defaultValue());
        }

        @Override
        public View createView(Context context) {
            // Replaces the base title and value layout entirely; the switch's own label carries
            // the title.
            Switch sw = new Switch(context);
            sw.setText(title());
            sw.setChecked(mSetting.defaultValue());
            // A disabled switch cannot be toggled by the user, so touch never reaches
            // onChangeValue.
            sw.setEnabled(mSetting.canClick());
            // The result is not checked and the toggle is never undone, so the switch keeps its
            // new state whatever onChangeValue does.
            sw.setOnCheckedChangeListener((button, checked) -> mSetting.onChangeValue(context, checked));
            return sw;
        }
    }
}
