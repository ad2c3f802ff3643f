/*
 * Extends the base web viewer with three behaviours: opening a URL only after a login check when
 * the params ask for one, showing title-bar controls according to the page history, and a back
 * action that skips over runs of pages from two hosts. openUrl parses its JSON into
 * WebViewerParams before loading. onBackPressed trims WebClient's shared list of visited links so
 * that the list keeps pace with the jumps it makes in the WebView history.
 */
package com.belvoro.guangzhou;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.fanzhou.document.WebViewerParams;
import com.fanzhou.ui.WebAppViewerFragment;
import com.fanzhou.ui.WebClient;
import com.fanzhou.util.JsonParser;

import java.util.List;

public class GZWebViewerFragment extends WebAppViewerFragment {


	public static GZWebViewerFragment newInstance(
			WebViewerParams webViewerParams) {
		GZWebViewerFragment fragment = new GZWebViewerFragment();
		WebAppViewerFragment.initFragment(fragment, webViewerParams);
		return fragment;
	}
	

	@Override
	public void openUrl(String jsonString) {
		// Null or empty JSON, and JSON that parses to null, are ignored. When checkLogin is 1 the
		// page opens only if checkLogin() returns true; any other value opens it directly.
		if (!TextUtils.isEmpty(jsonString)) {
			WebViewerParams params = JsonParser
					.parseWebViewParams(jsonString);
			if (params != null) {
				if (params.getCheckLogin() == 1) {
					if (checkLogin()) {
						openUrl(params);
					}
				} else {
					openUrl(params);
				}
			}
		}
	}

	@Override
	public void onPageLoadingFinished(WebView webView, String url) {
		// The title bar shows only once there is history to go back to; on the front page the
		// back and web-home buttons show only when their flags ask for it.
		if (webClient.canGoBack()) {
			btnBack.setVisibility(View.VISIBLE);
			vTitleBar.setVisibility(View.VISIBLE);
			setTitle(webViewerParams.getTitle());
			if (webViewerParams.getShowWebHomeBtn() == 1) {
				ibtnWebHome.setVisibility(View.VISIBLE);
			}
		} else {
			btnBack.setVisibility(webViewerParams.getShowBackBtnOnFrontPage() == 1 ? View.VISIBLE : View.GONE);
			ibtnWebHome.setVisibility(webViewerParams.getShowWebHomeBtnOnFrontPage() == 1 ? View.VISIBLE : View.GONE);
			vTitleBar.setVisibility(View.GONE);
			setTitle(webViewerParams.getTitle());
		}
	}
	
	@Override
	public void onBackPressed() {
		if(webClient.canGoBack()){
			List<String> lists = WebClient.getList();//返回链接数组
			
			if(lists.size()>0&&lists.get(lists.size()-1).contains("www.kuke.com")){//上一链接
				int backLength = 0;
				// Counts the run of trailing entries that contain the host, stopping at the first
				// entry that does not or at the start of the list. Those entries are then removed
				// from the list and the WebView jumps back: a run of 1 goes back 2, a run of 2
				// goes back 2, and a run of 3 goes back 4.
				for(int i = 1;i<=lists.size()&&lists.get(lists.size()-i).contains("www.kuke.com");i++){
					backLength ++;
				}
				//移除需要跳转的链接
				for(int i = 0;i<backLength;i++){
					lists.remove(lists.size()-1);
				}
				if (backLength>0) {
					if (backLength==2) {
						webClient.goBackOrForward(-2);
					}else {
						webClient.goBackOrForward(-(backLength+1));
					}
				}
				
			}
			else if (lists.size()>0&&lists.get(lists.size()-1).contains("gzslib.chineseall.cn")) {
				//当回到当前链接的第二级时直接返回显示第一级  做类似处理
				int backLength = 0;
				// Same count and trim as above for this host, but the jump equals the run length,
				// so a run of 2 goes back 2.
				for(int i = 1;i<=lists.size()&&lists.get(lists.size()-i).contains("gzslib.chineseall.cn");i++){
					backLength ++;
				}
				//移除需要跳转的链接
				for(int i = 0;i<backLength;i++){
					lists.remove(lists.size()-1);
				}
				if (backLength>0) {
					webClient.goBackOrForward(-(backLength));
				}
			}else {
				//普通链接直接返回即可
				webClient.goBack();
			}
		}
		else{
			// With no web history left, the press falls through to the host activity's back
			// handling.
			getActivity().onBackPressed();
		}
	}
	
	@Override
	protected void initView() {
		super.initView();
		vTitleBar.setVisibility(View.GONE);
	}
}
