/*
 * Creates read-only debug rows whose value comes from ISettingCopy. Tapping a row copies the value
 * to the clipboard, labelled with the title, and shows a toast. create and setSetting build the
 * same kind of item.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 只读信息条目，点击复制其值
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public DebugModelItem setSetting(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        public interface ISettingCopy {
            String defaultValue();

            String showTitle();
        }

        private final ISettingCopy mSetting;

        DebugModelItemCopy(ISettingCopy setting) {
            mSetting = setting;
        }

        @Override
        protected String title() {
            return mSetting.showTitle();
        }

        @Override
        protected String currentValue() {
            // Asked on every read, so a refresh or a copy picks up the setting's latest value.
            return mSetting.defaultValue();
        }

        @Override
        public View createView(Context context) {
            // Keeps the base title and value layout and only adds the click handler to it.
            View view = super.createView(context);
            view.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // If no clipboard service is available, nothing is copied and no toast is shown.
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(title(), currentValue()));
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                }
            });
            return view;
        }
    }
}
