// Stand-in: fanzhou's web viewer parameters.
package com.fanzhou.document;

import java.io.Serializable;

public class WebViewerParams implements Serializable {
	private String url, title;
	private int useClientTool;
	public int checkLogin, showWebHomeBtn, showBackBtnOnFrontPage, showWebHomeBtnOnFrontPage;

	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setUseClientTool(int useClientTool) { this.useClientTool = useClientTool; }
	public int getCheckLogin() { return checkLogin; }
	public int getShowWebHomeBtn() { return showWebHomeBtn; }
	public int getShowBackBtnOnFrontPage() { return showBackBtnOnFrontPage; }
	public int getShowWebHomeBtnOnFrontPage() { return showWebHomeBtnOnFrontPage; }
}
