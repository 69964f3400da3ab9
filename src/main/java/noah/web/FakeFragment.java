/*
 * Shows a web page as the fragment's whole view: each time the view is created, a new WebView is
 * built and loads the url that was set beforehand.
 */
package noah.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A main-screen tab that shows the web page its tab names (unnamed.MainTabPresenter sets the url). */
public class FakeFragment extends Fragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // A null or empty url leaves the WebView blank; the url is read only here, so a later
        // setUrl takes effect on the next onCreateView.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
