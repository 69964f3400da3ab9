/*
 * Creates debug rows with an editable value. The row shows the title, the value and a button. The
 * button opens a dialog prefilled with the current value, and OK passes the typed text to
 * ISettingEdit.onChangeValue. The value is kept and the row refreshed only when that call returns
 * true, so the setting can reject input. The two abstract setting classes supply the button text
 * and the dialog title.
 */
package com.xm.ark.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 可编辑条目：按钮打开输入框，确定后交给 onChangeValue
 */
public class DebugModelItemEditFac {

    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public DebugModelItem setSetting(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Static variant for JumpTestISettingEdit; it gives the same result as create.
     */
    public static DebugModelItem createJumpEdit(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        public interface ISettingEdit {
            String defaultValue();

            boolean onChangeValue(Context context, String value);

            String rightButtonShow();

            String showTitle();

            String editDialogTitleShow();
        }

        /**
         * 按钮文字与输入框标题取默认值的 ISettingEdit
         */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String rightButtonShow() {
                return "修改";
            }

            /**
             * The dialog title falls back to the row title.
             */
            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }
        }

        /**
         * 固定默认值、标题、按钮文字与输入框标题的 ISettingEdit
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String title;
            private final String buttonText;
            private final String dialogTitle;

            /**
             * All four strings are fixed at construction, so subclasses only need to implement
             * onChangeValue.
             */
            public JumpTestISettingEdit(String defaultValue, String title, String buttonText, String dialogTitle) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.buttonText = buttonText;
                this.dialogTitle = dialogTitle;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }
        }

        private final ISettingEdit mSetting;
        /**
         * Starts as defaultValue and afterwards changes only when onChangeValue accepts an edit.
         */
        private String mValue;

        DebugModelItemEdit(ISettingEdit setting) {
            mSetting = setting;
            // defaultValue is read only once here, so later changes to it don't show until a new
            // item is built.
            mValue = setting.defaultValue();
        }

        @Override
        protected String title() {
            return mSetting.showTitle();
        }

        @Override
        protected String currentValue() {
            return mValue;
        }

        @Override
        public View createView(Context context) {
            // The cast relies on the base createView returning a LinearLayout.
            LinearLayout row = (LinearLayout) super.createView(context);
            Button button = new Button(context);
            String text = mSetting.rightButtonShow();
            // A null or empty button text falls back to "修改", the same default the adapter uses.
            button.setText(TextUtils.isEmpty(text) ? "修改" : text);
            button.setOnClickListener(v -> showEditDialog(context));
            row.addView(button);
            return row;
        }

        private void showEditDialog(Context context) {
            EditText input = new EditText(context);
            // Prefills the last accepted value, so text typed into a cancelled or rejected dialog
            // is not carried over.
            input.setText(mValue);
            new AlertDialog.Builder(context)
                    .setTitle(mSetting.editDialogTitleShow())
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        String value = input.getText().toString();
                        // Rejected input leaves both mValue and the row unchanged. For example, if
                        // onChangeValue returns false for "abc", the old value stays on screen.
                        if (mSetting.onChangeValue(context, value)) {
                            mValue = value;
                            // Rewrites the value line of the view this item created most recently.
                            getUpdateListener().update();
                        }
                    })
                    .show();
        }
    }
}
