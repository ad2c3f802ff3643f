package com.belvoro.guangzhou.myinterface;

/** The library's addresses; the system property gz.server points them at another server. */
public class GZWebInterface {
	public static final String GZ_SERVER = System.getProperty("gz.server", "http://www.gzlib.org.cn");
	public static final String GZ_resourceSearch = GZ_SERVER + "/resourceSearch";
	public static final String GZ_isbnSearch = GZ_SERVER + "/isbnSearch?isbn=";
	public static final String GZ_messageCenterUnRead = GZ_SERVER + "/unread/messageCenter";
	public static final String GZ_feedbackUnRead = GZ_SERVER + "/unread/feedback";
	public static final String GZ_borrow = GZ_SERVER + "/borrow?code=";
}
