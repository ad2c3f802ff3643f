package com.belvoro.guangzhou;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belvoro.guangzhou.myinterface.GZWebInterface;
import com.fanzhou.school.LoginService;
import com.fanzhou.school.SaveLoginInfo;
import com.fanzhou.ui.WebClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.function.BooleanSupplier;

import server.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class GuangZhouMainActivityTest {
	private static final int PORT = URI.create(GZWebInterface.GZ_SERVER).getPort();
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) server.stop(0);
	}

	/** Android's part: LoginService's binder for bindService, then the launch. */
	static ActivityController<GuangZhouMainActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LoginService.class), Robolectric.setupService(LoginService.class).onBind(null));
		ActivityController<GuangZhouMainActivity> controller = Robolectric.buildActivity(GuangZhouMainActivity.class).setup();
		idle();
		return controller;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void click(View view) {
		view.performClick();
		idle();
	}

	private static CaptureISBNLoading loading(Intent intent) {
		return Robolectric.buildActivity(CaptureISBNLoading.class, intent).setup().get();
	}

	private static Intent code(String code) {
		return new Intent().putExtra("CaptureIsbn", code);
	}

	private static WebView webView(View view) {
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) return (WebView) found;
		}
		return view instanceof WebView ? (WebView) view : null;
	}

	private static WebView webView(Activity a) {
		return webView(a.getWindow().getDecorView());
	}

	/** A page the WebView loaded, as Android reports it. */
	private static void open(WebView web, String url) {
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
	}

	@Test
	public void startShowsHomeAndTabsSwitchKeepingTheResourcePage() {
		GuangZhouMainActivity a = launch().get();
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof GZSubscriptment);
		assertNotNull(a.loginServiceBinder);
		click(a.findViewById(R.id.resourceSearch));
		assertEquals(GZWebInterface.GZ_resourceSearch, webView(a).getUrl());
		assertFalse(((RadioButton) a.findViewById(R.id.mainPage)).isChecked());
		open(webView(a), "http://example.org/page");
		click(a.findViewById(R.id.mine));
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MineFragment);
		click(a.findViewById(R.id.resourceSearch));
		assertEquals("http://example.org/page", webView(a).getUrl());
	}

	@Test
	public void scanResultsOpenWhatTheCodeIsOrTheManualIsbnEntry() {
		GuangZhouMainActivity a = launch().get();
		click(a.findViewById(R.id.scanner));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), RESULT_OK, code("ISBN 0-306-40615-2"));
		assertEquals(GZWebInterface.GZ_isbnSearch + "0306406152", webView(loading(shadowOf(a).getNextStartedActivity())).getUrl());
		a.onActivityResult(991, RESULT_OK, code("http://www.gzlib.org.cn/book"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		a.onActivityResult(991, RESULT_OK, code("9780306406158"));
		assertEquals(a.getString(R.string.scan_result_cannot_process), ShadowToast.getTextOfLatestToast());
		a.onActivityResult(991, RESULT_OK, new Intent().putExtra("inputIsbn", true));
		EditText et = a.findViewById(R.id.etISBN);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(a.getString(R.string.scan_please_input_isbn), ShadowToast.getTextOfLatestToast());
		et.setText("三国 演义");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(View.GONE, a.findViewById(R.id.manualInputIsbn).getVisibility());
		assertEquals(GZWebInterface.GZ_isbnSearch + "%E4%B8%89%E5%9B%BD+%E6%BC%94%E4%B9%89", webView(loading(shadowOf(a).getNextStartedActivity())).getUrl());
	}

	@Test
	public void borrowCodeGoesOnTheShelfThenTheDialogOffersBookshelfOrScan() throws Exception {
		server = LibraryServer.start(PORT, 0, 0);
		GuangZhouMainActivity a = launch().get();
		a.onActivityResult(991, RESULT_OK, code("BORROWMACHINE:7"));
		Intent borrow = shadowOf(a).getNextStartedActivityForResult().intent;
		CaptureISBNLoading loading = loading(borrow);
		waitFor(loading::isFinishing);
		shadowOf(a).receiveResult(borrow, shadowOf(loading).getResultCode(), null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.already_add_to_bookshelf), shadowOf(dialog).getMessage());
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("com.chaoxing.bookshelf.BookShelf", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.onActivityResult(993, 1, null);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(991, shadowOf(a).getNextStartedActivityForResult().requestCode);
		server.stop(0);
		loading = loading(borrow);
		waitFor(loading::isFinishing);
		assertEquals(a.getString(R.string.borrow_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mineBadgeShowsTheServersUnreadSumKeptWhileItIsDownAndDestroyUnbinds() throws Exception {
		server = LibraryServer.start(PORT, 3, 4);
		View mine = launch().get().findViewById(R.id.mine);
		waitFor(() -> "7".equals(getField(mine, "iconString")));
		server.stop(0);
		View down = launch().get().findViewById(R.id.mine);
		waitFor(() -> "7".equals(getField(down, "iconString")));
		server = LibraryServer.start(PORT, 0, 0);
		ActivityController<GuangZhouMainActivity> c = launch();
		Application app = RuntimeEnvironment.getApplication();
		waitFor(() -> SaveLoginInfo.getMessageCenterUnReadCount(app) + SaveLoginInfo.getFeedbackUnReadCount(app) == 0);
		Thread.sleep(100);
		idle();
		assertNull(getField(c.get().findViewById(R.id.mine), "iconString"));
		app.getSharedPreferences("opds_login", 0).edit().putString("user", "reader").commit();
		c.destroy();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertEquals("", app.getSharedPreferences("opds_login", 0).getString("user", null));
	}

	@Test
	public void pageOpenUrlOpensItsJsonParamsOnly() {
		GuangZhouMainActivity a = launch().get();
		click(a.findViewById(R.id.resourceSearch));
		Object page = shadowOf(webView(a)).getJavascriptInterface("android");
		callInstanceMethod(page, "openUrl", from(String.class, "{\"url\":\"http://example.org/1\",\"checkLogin\":1}"));
		callInstanceMethod(page, "openUrl", from(String.class, "{not json"));
		idle();
		assertEquals("http://example.org/1", webView(a).getUrl());
		// Opening would throw: there is no view.
		new GZWebViewerFragment() {
			@Override
			public boolean checkLogin() {
				return false;
			}
		}.openUrl("{\"url\":\"http://example.org/2\",\"checkLogin\":1}");
	}

	@Test
	public void titleBarFollowsHistoryAndBackSkipsRunsOfLibraryPagesThenExits() {
		WebClient.getList().clear();
		GuangZhouMainActivity a = launch().get();
		click(a.findViewById(R.id.resourceSearch));
		WebView web = webView(a);
		ViewGroup bar = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0);
		View titleBar = bar.getChildAt(1);
		open(web, GZWebInterface.GZ_resourceSearch);
		assertEquals(View.GONE, titleBar.getVisibility());
		assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
		open(web, "http://www.kuke.com/1");
		assertEquals(View.VISIBLE, titleBar.getVisibility());
		open(web, "http://www.kuke.com/2");
		a.onBackPressed();
		assertEquals(GZWebInterface.GZ_resourceSearch, web.getUrl());
		open(web, "http://gzslib.chineseall.cn/1");
		a.onBackPressed();
		assertEquals(GZWebInterface.GZ_resourceSearch, web.getUrl());
		open(web, "http://example.org/1");
		a.onBackPressed();
		assertEquals(GZWebInterface.GZ_resourceSearch, web.getUrl());
		a.onBackPressed();
		assertEquals(a.getString(R.string.hint_app_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
