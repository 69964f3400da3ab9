/*
 * Fans each ad event out to a primary listener and then to each non-null listener in a list, in
 * list order, so several observers can follow one ad. Every callback calls the primary listener
 * first if it is set, then walks the list, skipping a null list and null entries. Both
 * show-failure callbacks end in the ErrorInfo variant, which gives the error object to targets
 * that accept it and also fires the plain callback. The primary listener can be swapped at any
 * time, while the list reference is fixed at construction.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

public class CompositeAdListener implements IAdListener2 {

    /** 主回调 */
    private  IAdListener primaryListener;
    /** 同步转发事件的其他回调 */
    private final List<IAdListener> listeners;

    /**
     * Either argument may be null; nothing is forwarded to a null target.
     */
    public CompositeAdListener(IAdListener primaryListener, List<IAdListener> listeners) {
        this.primaryListener = primaryListener;
        this.listeners = listeners;
    }

    /**
     * Only events delivered after this call reach the new primary listener; the list listeners are
     * unchanged.
     */
    public void setPrimaryListener(IAdListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    @Override
    public void onAdClicked() {
        // The primary listener is always notified before any list listener, so its side effects
        // happen first.
        if (primaryListener != null) {
            primaryListener.onAdClicked();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (primaryListener != null) {
            primaryListener.onAdClosed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
    }

    @Override
    public void onAdFailed(String s) {
        // The message is passed on unchanged, including null.
        if (primaryListener != null) {
            primaryListener.onAdFailed(s);
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdFailed(s);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (primaryListener != null) {
            primaryListener.onAdLoaded();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
    }

    @Override
    public void onAdShowFailed() {
        // Builds a fallback ErrorInfo with code -500 and an empty message, so callers without
        // error details still reach targets that implement IAdListener2.
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(-500);
        errorInfo.setMessage("");
        // Delegating instead of forwarding directly still fires the plain callback once per
        // target, inside the ErrorInfo variant.
        onAdShowFailed(errorInfo);
    }

    @Override
    public void onAdShowed() {
        if (primaryListener != null) {
            primaryListener.onAdShowed();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
    }

    @Override
    public void onRewardFinish() {
        if (primaryListener != null) {
            primaryListener.onRewardFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
    }

    @Override
    public void onSkippedVideo() {
        if (primaryListener != null) {
            primaryListener.onSkippedVideo();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (primaryListener != null) {
            primaryListener.onStimulateSuccess();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
    }

    @Override
    public void onVideoFinish() {
        if (primaryListener != null) {
            primaryListener.onVideoFinish();
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // Each target gets the detailed call first if it implements IAdListener2, then the plain
        // call, so an IAdListener2 target sees two calls for one failure. Example: if the primary
        // is an IAdListener2 and the list holds one plain IAdListener, the primary gets
        // onAdShowFailed(errorInfo) and then onAdShowFailed(), while the list entry gets only
        // onAdShowFailed().
        if (primaryListener != null) {
            if (primaryListener instanceof IAdListener2) {
                ((IAdListener2) primaryListener).onAdShowFailed(errorInfo);
            }
            if (primaryListener != null) {
                primaryListener.onAdShowFailed();
            }
        }
        if (listeners != null) {
            for (IAdListener listener : listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(errorInfo);
                    }
                    listener.onAdShowFailed();
                }
            }
        }
    }
}
