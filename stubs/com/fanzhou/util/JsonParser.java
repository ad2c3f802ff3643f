// Stand-in: fanzhou's JSON parsing: the web viewer's parameters, null when unparsable.
package com.fanzhou.util;

import com.fanzhou.document.WebViewerParams;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	public static WebViewerParams parseWebViewParams(String json) {
		try {
			JSONObject o = new JSONObject(json);
			WebViewerParams params = new WebViewerParams();
			params.setUrl(o.getString("url"));
			params.setTitle(o.optString("title"));
			params.checkLogin = o.optInt("checkLogin");
			params.showWebHomeBtn = o.optInt("showWebHomeBtn");
			params.showBackBtnOnFrontPage = o.optInt("showBackBtnOnFrontPage");
			params.showWebHomeBtnOnFrontPage = o.optInt("showWebHomeBtnOnFrontPage");
			return params;
		} catch (JSONException e) {
			return null;
		}
	}
}
