/*
 * A check that reports nothing: runCheck is empty and isApplicable keeps the base false.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class EmptyCheck extends CheckNode {

    EmptyCheck(CheckNode parent) {
        super(parent);
    }

    @Override
    String getName() {
        return null;
    }

    @Override
    public void runCheck(Context context) {
    }

}
