/*
 * Holds nine visibility flags for the settings screen, all true by default, and is Serializable so
 * it can be passed as an Intent extra. equals, hashCode and toString each walk the flags in one
 * fixed order through the getters, so two beans with the same flags compare equal and hash alike.
 */
package com.xm.ark.support.functions.setting;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public class SettingBean implements Serializable {
    /**
     * An explicit value stops Java serialization from deriving one from the class shape, so a bean
     * written by one build reads back in another as long as this value matches.
     */
    private static final long serialVersionUID = 4914992543847823467L;
    /**
     * Every flag starts true, so a bean made with the no-argument constructor shows every row.
     */
    private boolean showPrivacy = true;
    private boolean showUserTerm = true;
    private boolean showSDKList = true;
    private boolean showPermission = true;
    private boolean showRollback = true;
    private boolean showFeedback = true;
    private boolean showLogoutAccount = true;
    private boolean showPushMessage = true;
    private boolean userDataList = true;

    /**
     * Lets a subclass refuse equality with a plain SettingBean; equals asks the other object, so
     * the test holds in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SettingBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SettingBean)) return false;
        final SettingBean other = (SettingBean) o;
        if (!other.canEqual((Object) this)) return false;
        // Flags are compared one by one, and the first mismatch returns false.
        if (isShowPrivacy() != other.isShowPrivacy()) return false;
        if (isShowUserTerm() != other.isShowUserTerm()) return false;
        if (isShowSDKList() != other.isShowSDKList()) return false;
        if (isShowPermission() != other.isShowPermission()) return false;
        if (isShowRollback() != other.isShowRollback()) return false;
        if (isShowFeedback() != other.isShowFeedback()) return false;
        if (isShowLogoutAccount() != other.isShowLogoutAccount()) return false;
        if (isShowPushMessage() != other.isShowPushMessage()) return false;
        if (isUserDataList() != other.isUserDataList()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For each flag, the running result is multiplied by 59 and then 79 is added for true or
        // 97 for false. With two true flags: 1*59+79 = 138, then 138*59+79 = 8221. Later steps
        // overflow int and wrap as Java defines, so equal beans still get equal hashes.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (isShowPrivacy() ? 79 : 97);
        result = result * PRIME + (isShowUserTerm() ? 79 : 97);
        result = result * PRIME + (isShowSDKList() ? 79 : 97);
        result = result * PRIME + (isShowPermission() ? 79 : 97);
        result = result * PRIME + (isShowRollback() ? 79 : 97);
        result = result * PRIME + (isShowFeedback() ? 79 : 97);
        result = result * PRIME + (isShowLogoutAccount() ? 79 : 97);
        result = result * PRIME + (isShowPushMessage() ? 79 : 97);
        result = result * PRIME + (isUserDataList() ? 79 : 97);
        return result;
    }

    public boolean isShowFeedback() {
        return this.showFeedback;
    }

    public boolean isShowLogoutAccount() {
        return this.showLogoutAccount;
    }

    public boolean isShowPermission() {
        return this.showPermission;
    }

    public boolean isShowPrivacy() {
        return this.showPrivacy;
    }

    public boolean isShowPushMessage() {
        return this.showPushMessage;
    }

    public boolean isShowRollback() {
        return this.showRollback;
    }

    public boolean isShowSDKList() {
        return this.showSDKList;
    }

    public boolean isShowUserTerm() {
        return this.showUserTerm;
    }

    public boolean isUserDataList() {
        return this.userDataList;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public void setShowLogoutAccount(boolean showLogoutAccount) {
        this.showLogoutAccount = showLogoutAccount;
    }

    public void setShowPermission(boolean showPermission) {
        this.showPermission = showPermission;
    }

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public void setShowPushMessage(boolean showPushMessage) {
        this.showPushMessage = showPushMessage;
    }

    public void setShowRollback(boolean showRollback) {
        this.showRollback = showRollback;
    }

    public void setShowSDKList(boolean showSDKList) {
        this.showSDKList = showSDKList;
    }

    public void setShowUserTerm(boolean showUserTerm) {
        this.showUserTerm = showUserTerm;
    }

    public void setUserDataList(boolean userDataList) {
        this.userDataList = userDataList;
    }

    @Override
    public String toString() {
        // Joins decoded labels with each flag's value, in the same order as the fields.
        return StringDecoder.decode("") + this.isShowPrivacy() + StringDecoder.decode("") + this.isShowUserTerm() + StringDecoder.decode("") + this.isShowSDKList() + StringDecoder.decode("") + this.isShowPermission() + StringDecoder.decode("") + this.isShowRollback() + StringDecoder.decode("") + this.isShowFeedback() + StringDecoder.decode("") + this.isShowLogoutAccount() + StringDecoder.decode("") + this.isShowPushMessage() + StringDecoder.decode("") + this.isUserDataList() + StringDecoder.decode("");
    }
}
