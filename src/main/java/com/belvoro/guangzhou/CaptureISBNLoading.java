package com.belvoro.guangzhou;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoro.guangzhou.myinterface.GZWebInterface;
import com.chaoxing.core.DefaultFragmentActivity;
import com.fanzhou.document.WebViewerParams;
import com.fanzhou.util.RegexUtils;

import java.net.URLEncoder;

/**
 * Borrows a borrow machine code (result code 1 once on the shelf), else opens the ISBN search page.
 */
public class CaptureISBNLoading extends DefaultFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_isbn_loading);
		final String code = getIntent().getStringExtra("CaptureIsbn");
		((TextView) findViewById(R.id.tvCode)).setText(code);
		if (code.contains("BORROWMACHINE:") || code.contains("GEDE:")) {
			new Thread() {
				public void run() {
					String answer;
					try {
						answer = MsgLoader.fetch(GZWebInterface.GZ_borrow + URLEncoder.encode(code)).trim();
					} catch (Exception e) {
						answer = getString(R.string.borrow_failed);
					}
					borrowFinished(answer);
				}
			}.start();
		} else {
			String isbn = RegexUtils.getISBN(code);
			WebViewerParams params = new WebViewerParams();
			params.setTitle(getString(R.string.app_name));
			params.setUrl(GZWebInterface.GZ_isbnSearch + URLEncoder.encode(isbn != null ? isbn : code.trim()));
			getSupportFragmentManager().beginTransaction().replace(R.id.webContainer, GZWebViewerFragment.newInstance(params)).commit();
		}
	}

	private void borrowFinished(final String answer) {
		runOnUiThread(new Runnable() {
			public void run() {
				if ("added".equals(answer)) {
					setResult(1);
				} else {
					Toast.makeText(CaptureISBNLoading.this, answer, Toast.LENGTH_LONG).show();
				}
				finish();
			}
		});
	}
}
