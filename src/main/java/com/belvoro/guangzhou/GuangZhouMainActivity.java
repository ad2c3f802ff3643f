/*
 * Hosts the app's three tabs (home, a resource-search web page and a personal page) in one
 * container, swapping them on bottom-bar clicks, and runs the barcode-scan flow. scan() starts the
 * capture screen with request 991. onActivityResult passes the scanned text to startISBNLoading,
 * which sends it one of three ways: to a borrowing path whose result can show a bookshelf dialog,
 * to a URL viewer, or to an ISBN loading screen that needs the bound LoginService. When capture
 * asks for manual entry, an overlay with an ISBN field is shown instead. Back presses go to the
 * web tab first; otherwise two presses within two seconds exit the app.
 */
package com.belvoro.guangzhou;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.chaoxing.bookshelf.BookShelf;
import com.chaoxing.core.DefaultFragmentActivity;
import com.chaoxing.core.util.StringUtil;
import com.chaoxing.util.ConstantModule;
import com.fanzhou.BaseRoboApplication;
import com.fanzhou.FanZhouRoboApplication;
import com.fanzhou.bookstore.util.SaveOpdsLoginInfo;
import com.fanzhou.document.WebViewerParams;
import com.fanzhou.message.push.PushMessageListener;
import com.fanzhou.push.PushProxy;
import com.fanzhou.school.LoginService;
import com.fanzhou.school.SaveLoginInfo;
import com.fanzhou.ui.ActivityIntent;
import com.fanzhou.ui.MainHandler;
import com.fanzhou.util.L;
import com.fanzhou.util.RegexUtils;
import com.fanzhou.util.StatWrapper;
import com.fanzhou.util.ToastManager;
import com.fanzhou.widget.CustomerDialog;
import com.google.zxing.client.android.CaptureActivity2;
import com.belvoro.guangzhou.myinterface.GZWebInterface;
import com.belvoro.guangzhou.widget.MainBottomRadioButton;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class GuangZhouMainActivity extends DefaultFragmentActivity implements View.OnClickListener{
	public static final String TAG_STATIC_FRAGMENT_HOME = "home";
	public static final String TAG_STATIC_FRAGMENT_SEARCH = "search";
	public static final String TAG_STATIC_FRAGMENT_MINE = "mine";
	
	
	/**
	 * Static, so it is shared by all instances; each onCreate replaces it with a new empty set,
	 * and clearFragment empties it.
	 */
	private static Set<Fragment> sFragmentSet;
	
	protected Context context;		
	
	protected ActivityIntent tempIntent = null;

	/**
	 * Static record of the selected tab's view id, set in onCreate and on each tab click.
	 */
	public static int checkId;
	public static int forwardId=0;
	
	protected LoginService.LoginServiceBinder loginServiceBinder;
	
	
	protected LoginServiceConnection loginServiceConn;
	
	
	private BaseRoboApplication app;
	


	
	

	protected GZSubscriptment mHomeFragment;//主页
	protected MineFragment gzMineFragment;
	protected GZWebViewerFragment webFragment;
	
	private FragmentManager fm;
	private TextView tvTop;
	private TextView tvBottom;
	private Button btnSearch;
	private Button btnCancel;
	private EditText etIsbn;
	private View viewManualInputISBN;
	
	private MainHandler mShareHandler;
	
	/**
	 * Counts back presses that fall within the two-second window started by the first press.
	 */
	private int mCloseCount = 0;
	/**
	 * Reset timer for mCloseCount; it is replaced on each first press and cancelled in onDestroy.
	 */
	private Timer mTimer;
	
	private RadioButton scanner;
	private RadioButton mainPage;
	private RadioButton resourceSearch;
	private MainBottomRadioButton rb_personal_center;

	
	/**
	 * Request code whose results go to the personal-page fragment in onActivityResult.
	 */
	public static int LOGIN_CODE=886;
	public static int LOGIN_SEARCH_CODE=887;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gz_mainactivity);	
		injectView();
		context = this;
		checkId=R.id.mainPage;

		mTimer = new Timer();

		sFragmentSet = new HashSet<Fragment>();

		app = (BaseRoboApplication) getApplication();
		loginServiceConn = new LoginServiceConnection();
		// Binding completes asynchronously, so loginServiceBinder stays null until
		// onServiceConnected runs. A scan handled before then does not start the ISBN screen.
		bindLoginService();
		app.addService(LoginService.ACTION);
		
		mHomeFragment=this.getSubscriptionFragment();
		WebViewerParams para=new WebViewerParams();
		para.setUseClientTool(1);
		para.setUrl(GZWebInterface.GZ_resourceSearch);
		para.setTitle("资源搜索");
		// One web fragment instance is built here and reused each time the resource tab is chosen.
		webFragment=GZWebViewerFragment.newInstance(para);
		gzMineFragment = MineFragment.getInstance();
		fm=getSupportFragmentManager();
	    mainPage.setSelected(true);
	    // commitAllowingStateLoss does not throw if the activity state has already been saved, but
	    // such a transaction can be lost on restore.
	    fm.beginTransaction().replace(R.id.main_fragment, mHomeFragment, TAG_STATIC_FRAGMENT_HOME).commitAllowingStateLoss();
		updateUnReadMsg();
		// Creates mShareHandler, which onActivityResult dereferences first, so this has to run
		// during onCreate.
		getIntentData();
		
		  //初始化云推送服务
		  PushProxy.getInstance().initPushService(getApplicationContext(),new PushMessageListener());
		
	}
	
	protected void bindLoginService() {
		bindService(new Intent(context, LoginService.class), loginServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	//-----------------扫描-----------------------
	
	protected void scan() {
		Intent intent = new Intent(this, CaptureActivity2.class);
		intent.putExtra("use_defualt_isbn_activity", true);
		// Request 991 is matched in onActivityResult to read the scan result.
		startActivityForResult(intent,991);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.alpha_out);
	}

	private void injectView() {
		viewManualInputISBN = findViewById(R.id.manualInputIsbn);	
		
		etIsbn = viewManualInputISBN.findViewById(R.id.etISBN);
		btnCancel = viewManualInputISBN.findViewById(R.id.btnCancel);	
		btnSearch = viewManualInputISBN.findViewById(R.id.btnSearch);								    
		tvTop = viewManualInputISBN.findViewById(R.id.tvTop);	
		tvBottom = viewManualInputISBN.findViewById(R.id.tvBottom);	
		
		scanner = findViewById(R.id.scanner);
		mainPage = findViewById(R.id.mainPage);
		mainPage.setOnClickListener(this);
		resourceSearch = findViewById(R.id.resourceSearch);
		resourceSearch.setOnClickListener(this);
		rb_personal_center = findViewById(R.id.mine);
		rb_personal_center.setOnClickListener(this);
		scanner.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		tvTop.setOnClickListener(this);
		tvBottom.setOnClickListener(this);
		etIsbn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Enter key is matched only on ACTION_UP so that one key press runs one
				// search. Returning true consumes every editor action, including ones that do not
				// trigger a search.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchInputIsbn();
				}
				return true;
			}
		});
	}
	
	/**
	 * Empty input shows a toast and leaves the overlay open; other input hides the overlay and
	 * keyboard, then opens the loading screen with the text unchanged.
	 */
	private void searchInputIsbn() {
		String isbn = etIsbn.getText().toString();
		if(StringUtil.isEmpty(isbn)) {
			ToastManager.showTextToast(GuangZhouMainActivity.this, R.string.scan_please_input_isbn);
		} else {			
			setInputViewState(false);
			Intent intent = new Intent(this, CaptureISBNLoading.class);
			intent.putExtra("CaptureIsbn", isbn);
			startActivity(intent);
		}		
	}
	
	private GZSubscriptment getSubscriptionFragment() {
		return GZSubscriptment.getInstance();
	}
	

	protected void getIntentData() {
		mShareHandler = new MainHandler(this);
		mShareHandler.getIntentData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share handler gets the result first; when it consumes it, none of the request codes
		// below is checked.
		if (mShareHandler.onActivityResult(requestCode, resultCode, data)) {
			return;
		}
		
		if (requestCode==991 && data != null) {
			// startISBNLoading runs before the overlay check, so if the capture result also
			// carries CaptureIsbn it is processed even when manual input is requested.
			boolean inputIsbn = data.getBooleanExtra("inputIsbn", false);				
			startISBNLoading(data);						
			if(inputIsbn) {
				setInputViewState(true);
				etIsbn.setText("");
				etIsbn.requestFocus();
				openKeyboard();
				StatWrapper.onScanBarcodeManual(this);
			}			
		} else if (requestCode == 992) {
			mHomeFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == LOGIN_CODE) {
			gzMineFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 993 && resultCode == 1) {
			showDialog();
		}		
		
	}

	public void clearFragment() {
		sFragmentSet.clear();
	}


	protected void startActivity(ActivityIntent activityIntent) {		
		startActivity(activityIntent.getIntent());
		overridePendingTransition(activityIntent.getEnterAnim(), activityIntent.getExitAnim());
		// tempIntent is cleared once the pending launch has run.
		tempIntent = null;		
	}
	
	public void showDialog() {
		CustomerDialog builder = new CustomerDialog(this);
		builder.setMessage(R.string.already_add_to_bookshelf);
		builder.setNegativeButton(R.string.goto_bookshelf, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				gotoBookShelf();
			}
		});
		builder.setPositiveButton(R.string.continue_to_scan, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				scan();
			}
		});
		builder.show();
	}	
	

	protected void gotoBookShelf() {
		Intent intent = null;
		if (ConstantModule.BookShelfAction != null) {
			intent = new Intent(ConstantModule.BookShelfAction);
		} else {
			intent = new Intent(getApplicationContext(), BookShelf.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
	}
	
	public void openKeyboard() {    	
    	final Timer timer = new Timer();
    	// Shows the keyboard 300 ms later, on the timer's thread, not straight away. A new Timer
    	// is made on every call and cancelled once it has run.
    	timer.schedule(new TimerTask(){
			public void run() {
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);	
				imm.showSoftInput(etIsbn, 0);
				timer.cancel();
	    	}
    	}, 300);
    }
	
	/**
	 * Animations are loaded on first use and cached in the fields declared just below. Hiding also
	 * closes the soft keyboard when the input method is active.
	 */
	public void setInputViewState(boolean show) {
		if(show){			
			if (visible == null) {
				visible = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
			}
			viewManualInputISBN.setVisibility(View.VISIBLE);
			viewManualInputISBN.startAnimation(visible);
		} else {
			if (gone == null) {
				gone = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
			}
			viewManualInputISBN.setVisibility(View.GONE);
			viewManualInputISBN.startAnimation(gone);
			
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(etIsbn.getWindowToken(), 0);			
			}
		}
	}	
	private Animation visible = null;
	private Animation gone = null;
	
	protected void startISBNLoading(Intent data) {
		
		// A result without CaptureIsbn does nothing here.
		String isbn = data.getStringExtra("CaptureIsbn");
		if (isbn != null) {
			L.i("CaptureIsbn : " + isbn);
			StatWrapper.onScanBarcode(this);
			Intent intent = new Intent(this, CaptureISBNLoading.class);
			intent.putExtra("CaptureIsbn", isbn);			
			// The prefix test comes before the URL test, so text holding either prefix takes the
			// request-993 path even if it is also a URL.
			if (isbn.contains("BORROWMACHINE:") || isbn.contains("GEDE:")) {				
				startActivityForResult(intent, 993);
			} else if (RegexUtils.checkUrl(isbn)) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(isbn));
				startActivity(intent);
			} else {
				// Text with no ISBN in it gets a toast. For an ISBN, the intent is kept in
				// tempIntent and started only if the login service is bound and
				// checkNeedLogin(this, 992) returns false; otherwise nothing starts here, and
				// request 992 results are passed to the home fragment.
				if (RegexUtils.getISBN(isbn) != null) {
					ActivityIntent activityIntent = new ActivityIntent(intent, 0, 0);
					tempIntent = activityIntent;
					if (loginServiceBinder != null && !loginServiceBinder.checkNeedLogin(this, 992)) {
					    startActivity(activityIntent);
					} 
				} else {
					ToastManager.showTextToast(this, R.string.scan_result_cannot_process);
				}
			}
		}
	}
	public boolean isFromScan= false;
	public boolean isFromSearch = false;
	@Override
	public void onBackPressed() {
		// Only the fragment tagged "resource" is checked, so web history is used only while that
		// tab is the one added under that tag.
		GZWebViewerFragment webFragment = (GZWebViewerFragment) fm.findFragmentByTag("resource");
		if(webFragment != null && webFragment.canGoBack()){
			webFragment.onBackPressed();
		}else{
			// First press: show the hint and start a 2000 ms reset. A second press inside that
			// window exits through the application and clears the notification.
			mCloseCount ++;
			if (mCloseCount >= 2) {
				((FanZhouRoboApplication)getApplication()).exit();		
				mCloseCount = 0;		
				clearNotification();
			} else {
				Toast.makeText(this, R.string.hint_app_exit, Toast.LENGTH_SHORT).show();
				// A cancelled Timer cannot schedule again, so a new one replaces it after each
				// cancel.
				mTimer.cancel();
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {					
					@Override
					public void run() {
						// Runs on the timer's thread, not the UI thread.
						mCloseCount = 0;				
					}
				}, 2000);
			}
		}
		
	}
	
	private void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification whose id equals this drawable's resource id, which affects only
        // one posted under that same id.
        notificationManager.cancel(R.drawable.video_view_play);
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	private void showMessageCount() {
		int messageCenterCount = SaveLoginInfo.getMessageCenterUnReadCount(this);
		int feedbackCount = SaveLoginInfo.getFeedbackUnReadCount(this);
		int count = messageCenterCount + feedbackCount;		
		// A total of zero passes null rather than "0" to the badge.
		String msgCount = count == 0 ? null : String.valueOf(count);
		rb_personal_center.setIconString(msgCount);
	}
	
	/**
	 * Each loader's callback recomputes the sum from both saved counts, so the badge ends up
	 * correct whichever load finishes last.
	 */
	private void updateUnReadMsg() {
		MsgLoader.loadMessageCenterUnReadMsg(this, new MsgLoader.MsgLoadListener() {			
			@Override
			public void loadMsgFinished(int count) {
				showMessageCount();
			}
		});
		MsgLoader.loadFeedbackUnReadMsg(this, new MsgLoader.MsgLoadListener() {			
			@Override
			public void loadMsgFinished(int count) {
				showMessageCount();
			}
		});
	}
	
	class LoginServiceConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			loginServiceBinder = (LoginService.LoginServiceBinder) service;
			// At connect time the login check runs only in offline mode.
			if (SaveLoginInfo.getMode(GuangZhouMainActivity.this) == SaveLoginInfo.LOGIN_OFFLINE) {
				loginServiceBinder.checkNeedLogin(GuangZhouMainActivity.this, false);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
		// Stops any pending reset task, unbinds the login service and overwrites the saved OPDS
		// login with empty strings.
		mTimer.cancel();
		unbindService(loginServiceConn);
		SaveOpdsLoginInfo.saveOpdsShucangLoginInfo(context, "", "");
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	
	@Override
	public void onClick(View view) {
		// Each tab branch clears the selected, checked and pressed state of the other two buttons
		// by hand, sets checkId and replaces the container's content. The scanner and overlay
		// buttons leave the current tab as it is.
		int id = view.getId();
		if (id == R.id.btnCancel) {
			setInputViewState(false);
		} else if (id == R.id.btnSearch) {
			searchInputIsbn();
		} else if (id == R.id.tvTop) {
			setInputViewState(false);
		} else if (id == R.id.tvBottom) {
			setInputViewState(false);
		} else if (id == R.id.scanner) {
			scan();
		} else if (id == R.id.mainPage) {
			checkId=R.id.mainPage;
			resourceSearch.setSelected(false);
			resourceSearch.setChecked(false);
			resourceSearch.setPressed(false);
			rb_personal_center.setSelected(false);
			rb_personal_center.setChecked(false);
			rb_personal_center.setPressed(false);
			fm.beginTransaction().replace(R.id.main_fragment, mHomeFragment, TAG_STATIC_FRAGMENT_HOME).commitAllowingStateLoss();
		} else if (id == R.id.resourceSearch) {
			rb_personal_center.setSelected(false);
			rb_personal_center.setChecked(false);
			rb_personal_center.setPressed(false);
			mainPage.setSelected(false);
			mainPage.setChecked(false);
			mainPage.setPressed(false);
			// isFromSearch is set here and no shown branch sets it back to false.
			isFromSearch = true;
			checkId=R.id.resourceSearch;
			fm.beginTransaction().replace(R.id.main_fragment, webFragment, "resource").commitAllowingStateLoss();
		} else if (id == R.id.mine) {
			checkId=R.id.mine;
			resourceSearch.setSelected(false);
			resourceSearch.setChecked(false);
			resourceSearch.setPressed(false);
			mainPage.setSelected(false);
			mainPage.setChecked(false);
			mainPage.setPressed(false);

			fm.beginTransaction().replace(R.id.main_fragment, gzMineFragment, TAG_STATIC_FRAGMENT_MINE).commitAllowingStateLoss();
		}
	}//点击切换Fragment
}
