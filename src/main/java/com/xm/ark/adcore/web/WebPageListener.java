/*
 * Callbacks for page completion, progress, title and url changes.
 */
package com.xm.ark.adcore.web;

public interface WebPageListener {
    public void onComplete();
    public  void onProgressChanged(int newProgress);
    public void onReceivedTitle(String title);
    public void onUrlChanged(String newUrl);

}
