/*
 * Callback pair: onAgree() on consent, onResult(int) with an outcome code.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyCallback {

  void onAgree();

  void onResult(int type);
}
