/*
 * Plain holder whose only logic is notNew, the negation of the newUser flag; withdrawSum is an int
 * total with no unit given here.
 */
package com.quavafen.stepaward.business.net.bean.guide;

/**
 * The new-user guide state: whether the user is still new, and how much was withdrawn so far.
 */
public class GuideRewardInfo {
    private boolean newUser;
    private int withdrawSum;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    /**
     * @return true once the guide is done (the user is no longer new)
     */
    public boolean notNew() {
        // A bean left at its defaults reports notNew as true, because newUser starts out false.
        return !newUser;
    }

    public int getWithdrawSum() {
        return withdrawSum;
    }

    public void setWithdrawSum(int withdrawSum) {
        this.withdrawSum = withdrawSum;
    }
}
