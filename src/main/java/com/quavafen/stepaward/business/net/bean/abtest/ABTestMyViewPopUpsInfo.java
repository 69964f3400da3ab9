/*
 * Plain data holder with defaults of false and 0, so an instance no one has set reads as no
 * pop-ups shown zero times.
 */
package com.quavafen.stepaward.business.net.bean.abtest;

/** A/B test answer for the "mine" page pop-ups: shown or not, and how many times. */
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
