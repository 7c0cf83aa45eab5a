/*
 * Shows a fixed web page in a WebView: onCreateView inflates the layout, starts loading the page
 * and returns the root view at once.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.WebViewBinding;

public class HelpFragment extends Fragment {
    //WebView相关绑定类
    public WebViewBinding binding;

    public static HelpFragment newInstance(String param1, String param2) {
        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //加载布局
        binding = WebViewBinding.inflate(inflater, container, false);
        // loadUrl returns immediately, and the page then loads asynchronously inside the WebView.
        binding.webView.loadUrl("https://help.example/docs/index.html");

        return binding.getRoot();
    }

}
