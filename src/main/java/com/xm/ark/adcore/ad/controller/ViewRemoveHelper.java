/*
 * Calls a RemoveCallback when a view leaves a parent. With a target, it watches the parent's
 * hierarchy changes for that exact child. Without one, it adds a zero-size ObservableRemoveView to
 * the parent and relies on that view's remove notice. A null parent does nothing, and exceptions
 * from the callback are swallowed in both modes.
 */
package com.xm.ark.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.ObservableRemoveView;

public class ViewRemoveHelper {


    public static void bindRemoveListener(ViewGroup parent, final View target,
                                          ObservableRemoveView.RemoveCallback callback) {
        if (parent != null) {


            if (target != null) {
                // A ViewGroup holds one hierarchy listener, so this replaces any listener already
                // set on parent.
                parent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View par, View child) {
                    }

                    @Override
                    public void onChildViewRemoved(View par, View child) {
                        // Matches by identity, so removal of any other child is ignored.
                        if (callback != null && target == child) {

                            try {
                                callback.onRemoved();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });

            } else {
                ObservableRemoveView removeTarget = new ObservableRemoveView(parent.getContext());
                // The two ints are width and height, so the added view takes no space in the
                // layout.
                parent.addView(removeTarget, 0, 0);


                removeTarget.setRemoveListener(() -> {
                    if (callback != null) {
                        try {
                            callback.onRemoved();
                        } catch (Exception ignore) {
                        }
                    }
                });



            }
        }
    }
}
