// Stand-in: fanzhou's WebViewClient: keeps the URLs opened, newest last, and moves the WebView back.
package com.fanzhou.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class WebClient extends WebViewClient {
	private static final List<String> list = new ArrayList<String>();
	private final WebAppViewerFragment fragment;
	private final WebView webView;

	public WebClient(WebAppViewerFragment fragment, WebView webView) {
		this.fragment = fragment;
		this.webView = webView;
	}

	public static List<String> getList() {
		return list;
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		if (!list.isEmpty()) {
			list.remove(list.size() - 1);
		}
		webView.goBack();
	}

	public void goBackOrForward(int steps) {
		webView.goBackOrForward(steps);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (list.isEmpty() || !list.get(list.size() - 1).equals(url)) {
			list.add(url);
		}
		fragment.onPageLoadingFinished(view, url);
	}
}
