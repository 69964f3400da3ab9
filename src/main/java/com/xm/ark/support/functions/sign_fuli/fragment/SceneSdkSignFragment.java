/*
 * Shows the sign-in welfare page in a SceneSdkWebView whose address carries the URL-encoded start
 * source. initView finds the web view and turns on pull-to-refresh. initData wires the web view's
 * interface, gives it the ad path and loads the URL, so it reads whatever setAdPath and
 * setStartFrom stored before it runs. The web view is paused and resumed with both the lifecycle
 * and the user-visible hint, and it is destroyed in onDestroy.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.graphics.Rect;

import androidx.core.widget.NestedScrollView;

import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;
import com.obraren.step_obraren.StringDecoder;

import java.net.URLEncoder;

public class SceneSdkSignFragment extends BaseFragment {
  static private final String tag = StringDecoder.decode("");
  public static final String KEY_START_FROM = StringDecoder.decode("");

  private Rect visibleRect = new Rect();
  private JudgeNestedScrollView scrollView;
  private SceneSdkWebView webView;
  private boolean hideStatusBar = true;

  private SceneAdPath adPath;
  private String startFrom = StringDecoder.decode("");

  public static SceneSdkSignFragment newInstance() {
    return new SceneSdkSignFragment();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Visibility changes toggle the web view only after mIsInitData is set, so a hint that arrives
    // before the data is loaded has no effect.
    if (mIsInitData) {
      if (webView != null) {
        if (isVisibleToUser) {
          webView.onResume();
        } else {
          webView.onPause();
        }
      }
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.sceneadsdk_sign_fuli_fragment;
  }

  @Override
  protected void initView() {
    webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
    webView.enablePullToRefresh(true);
  }

  @Override
  protected void initData() {
    if (webView != null) {
      webView.initWebViewInterface();
      webView.setAdPath(adPath);
      webView.loadWebUrl(buildWebUrl(), true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resuming also requires the user-visible hint, so a fragment that is resumed while hidden
    // keeps its web view paused.
    if (getUserVisibleHint() && webView != null) {
      webView.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (webView != null) {
      webView.onPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      webView.destroy();
      // Clearing the field makes later lifecycle and back-press calls skip the destroyed web view
      // through their null checks.
      webView = null;
    }

    if (scrollView != null) {
      scrollView.removeCallbacks(null);
      scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
      scrollView = null;
    }
  }

  @Override
  public boolean onBackPressed() {
    if (webView != null) {
      // Back presses go to the web view whenever it exists, and its return value decides whether
      // the press is consumed; super is asked only after the web view is gone.
      return webView.onBackPress();
    }
    return super.onBackPressed();
  }

  private String buildWebUrl() {
    String codeUrl = "";
    try {
      // If encoding throws, codeUrl stays empty and the page loads without a start value.
      codeUrl = URLEncoder.encode(this.startFrom, StringDecoder.decode(""));
    } catch (Exception e) {
    }

    return NetSeverUtils.getWebUrl(StringDecoder.decode("") + codeUrl);
  }


  public void setAdPath(SceneAdPath adPath) {
    this.adPath = adPath;
  }

  public void setIsHideStatusBar(boolean needHideStatusBar) {
    this.hideStatusBar = needHideStatusBar;
  }

  public void setStartFrom(String startFrom) {
    this.startFrom = startFrom;
  }
}
