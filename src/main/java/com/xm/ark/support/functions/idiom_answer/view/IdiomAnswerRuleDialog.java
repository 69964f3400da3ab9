/*
 * Shows the quiz rules from string resources in an AlertDialog with a close button. Nothing is
 * kept, so each call opens a new dialog.
 */
package com.xm.ark.support.functions.idiom_answer.view;

import android.app.AlertDialog;
import android.content.Context;

import com.xm.ark.support.R;

/**
 * 答题规则
 */
public class IdiomAnswerRuleDialog {
    private final Context context;

    public IdiomAnswerRuleDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.support_rule)
                .setMessage(R.string.support_idiom_rules)
                .setPositiveButton(R.string.support_close, null)
                .show();
    }
}
