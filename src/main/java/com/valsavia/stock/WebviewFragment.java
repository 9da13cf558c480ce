/*
 * Shows one web page. The URL comes from getUrl, which subclasses can override.
 */
package com.valsavia.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * A tab that shows one web page.
 */
public class WebviewFragment extends XMBFragment {
    private static final String URL_KEY = "url";

    /**
     * Keeps the URL in the arguments Bundle, which the framework restores together with the
     * fragment.
     */
    public static WebviewFragment newinstance(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getUrl() {
        return getArguments().getString(URL_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new web view is made each time the view is created, so the page is loaded again every
        // time.
        WebView wv = new WebView(getActivity());
        wv.loadUrl(getUrl());
        return wv;
    }
}
