// Stand-in: fanzhou's web viewer: a title bar over a WebView whose page can call openUrl(json).
package com.fanzhou.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fanzhou.document.WebViewerParams;

public class WebAppViewerFragment extends Fragment {
	protected WebViewerParams webViewerParams;
	protected WebClient webClient;
	protected View vTitleBar, btnBack, ibtnWebHome;
	private TextView tvTitle;
	private WebView webView;
	private LinearLayout root;

	public static void initFragment(WebAppViewerFragment fragment, WebViewerParams params) {
		Bundle args = new Bundle();
		args.putSerializable("params", params);
		fragment.setArguments(args);
	}

	// Kept while switched out, so the page history stays.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (root == null) {
			webViewerParams = (WebViewerParams) getArguments().getSerializable("params");
			root = new LinearLayout(getActivity());
			root.setOrientation(LinearLayout.VERTICAL);
			initView();
			openUrl(webViewerParams);
		} else if (root.getParent() != null) {
			((ViewGroup) root.getParent()).removeView(root);
		}
		return root;
	}

	protected void initView() {
		LinearLayout bar = new LinearLayout(getActivity());
		btnBack = button(bar, "返回");
		bar.addView(vTitleBar = tvTitle = new TextView(getActivity()), new LinearLayout.LayoutParams(0, -2, 1));
		ibtnWebHome = button(bar, "首页");
		root.addView(bar);
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webClient = new WebClient(this, webView));
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void openUrl(final String json) {
				webView.post(new Runnable() {
					public void run() {
						WebAppViewerFragment.this.openUrl(json);
					}
				});
			}
		}, "android");
		root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1));
	}

	private Button button(LinearLayout bar, String text) {
		Button button = new Button(getActivity());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v == btnBack) onBackPressed(); else openUrl(webViewerParams);
			}
		});
		bar.addView(button);
		return button;
	}

	public void openUrl(String jsonString) {
	}

	public void openUrl(WebViewerParams params) {
		webView.loadUrl(params.getUrl());
	}

	public void onPageLoadingFinished(WebView webView, String url) {
	}

	public void onBackPressed() {
	}

	// The sign-in service is a stand-in: the user counts as signed in.
	public boolean checkLogin() {
		return true;
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public boolean canGoBack() {
		return webClient.canGoBack();
	}
}
