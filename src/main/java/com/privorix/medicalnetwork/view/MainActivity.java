/*
 * Runs the app's four-tab home screen. The TabHost tabs hold only placeholder content, and an
 * OnTabChangeListener swaps fragments in and out of realtabcontent, using one FragmentTransaction
 * per switch. The three tabs other than "shouye" need AppController to hold user info. Without it,
 * the listener falls back to "shouye", remembers the wanted tag and starts LoginActivity for a
 * result; onActivityResult returns to that tag when the login screen says so. onResume can also
 * force the second tab from a flag kept in AppController, and a back press asks for confirmation
 * before exiting.
 */
package com.privorix.medicalnetwork.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.fragment.HealthRecordsFragment;
import com.privorix.medicalnetwork.fragment.PersonFragment;
import com.privorix.medicalnetwork.fragment.ShoppingCartFragment;
import com.privorix.medicalnetwork.shopping.MainFragment;
import com.privorix.medicalnetwork.tools.DummyTabContent;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponsePrepare;
import com.privorix.medicalnetwork.tools.network.Result;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity {
	private RequestQueue requestQueue;
	private RemoteProcess rp;
	private AppController myData;
	private boolean isFirst = true;
	/**
	 * Static, so it always points at the TabHost of the most recently created MainActivity.
	 */
	public static TabHost tHost;
	/**
	 * Tag of the login-gated tab the user last tried to open; isLogin sets it and onActivityResult
	 * reads it back.
	 */
	private String currentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		myData = (AppController) this.getApplication();
		// fm must be assigned before initView, because adding the first tab already runs the tab
		// listener, which looks up fragments through fm.
		fm = getSupportFragmentManager();
		initView();
		rp = new RemoteProcess(MainActivity.this);
		if (isFirst) {
			sendHttpRequest();
			isFirst = false;
		}
	}

	private void sendHttpRequest() {
		// Asks RemoteProcess to prepare a session id; the callback only logs the Result it
		// receives.
		rp.prepareSessionId(new RemoteResponsePrepare() {

			@Override
			public void prepareCompleted(Result result) {
				Log.i("result", "====" + result);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is set elsewhere in AppController. Index 1 is "mylist", the second tab added in
		// initView, and clearing the flag limits the jump to a single resume.
		if (myData.isShopCart()) {
			tHost.setCurrentTab(1);
			myData.setIsShopCart(false);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
		
	}

	FragmentManager fm;

	private void initView() {
		tHost = (TabHost) findViewById(android.R.id.tabhost);
		tHost.setup();
		OnTabChangeListener tabChangeListener = new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				MainFragment homePageFragment = (MainFragment) fm
						.findFragmentByTag("shouye");
				ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) fm
						.findFragmentByTag("mylist");
				HealthRecordsFragment healthRecordsFragment = (HealthRecordsFragment) fm
						.findFragmentByTag("fragment_advisory_record");
				PersonFragment personFragment = (PersonFragment) fm
						.findFragmentByTag("wo");
				// Every known fragment is hidden first, so only the one chosen below ends up
				// visible. The cart fragment is detached instead of hidden, so attaching it later
				// rebuilds its view hierarchy rather than just showing the old one.
				FragmentTransaction ft = fm.beginTransaction();
				if (homePageFragment != null)
					ft.hide(homePageFragment);
				if (shoppingCartFragment != null)
					ft.detach(shoppingCartFragment);
				if (healthRecordsFragment != null)
					ft.hide(healthRecordsFragment);
				if (personFragment != null)
					ft.hide(personFragment);

				if (tabId.equalsIgnoreCase("shouye")) {
					if (homePageFragment == null) {
						homePageFragment = new MainFragment();
						ft.add(R.id.realtabcontent, homePageFragment, "shouye");
					} else {
						ft.show(homePageFragment);
					}
				} else if (tabId.equalsIgnoreCase("mylist")) {
					// A null user info counts as not logged in; isLogin then redirects to "shouye"
					// and adds or shows the home fragment in this same transaction.
					if (myData.getUserInfo() == null) {
						isLogin(homePageFragment, ft, "mylist");
					} else {
						if (shoppingCartFragment == null) {
							shoppingCartFragment = new ShoppingCartFragment();
							ft.add(R.id.realtabcontent, shoppingCartFragment,
									"mylist");
						} else {
							ft.attach(shoppingCartFragment);
						}
					}

				} else if (tabId.equalsIgnoreCase("fragment_advisory_record")) {
					if (myData.getUserInfo() == null) {
						isLogin(homePageFragment, ft, "fragment_advisory_record");
					} else {
						if (healthRecordsFragment == null) {
							healthRecordsFragment = new HealthRecordsFragment();
							ft.add(R.id.realtabcontent, healthRecordsFragment,
									"fragment_advisory_record");
						} else {
							ft.show(healthRecordsFragment);
						}
					}

				} else if (tabId.equalsIgnoreCase("wo")) {
					if (myData.getUserInfo() == null) {
						isLogin(homePageFragment, ft, "wo");
					} else {
						if (personFragment == null) {
							personFragment = new PersonFragment();
							ft.add(R.id.realtabcontent, personFragment, "wo");
						} else {
							ft.show(personFragment);
						}
					}

				}
				ft.commit();
			}
		};
		// Registered before any addTab, because adding the first tab makes TabHost select index 0,
		// which runs this listener for "shouye" and creates the home fragment.
		tHost.setOnTabChangedListener(tabChangeListener);
		// The order of addTab calls fixes the indexes 0 to 3, and onResume relies on "mylist"
		// being index 1. The visible content comes from fragments, so each tab gets only a
		// DummyTabContent.
		TabSpec ts_firstpager = tHost.newTabSpec("shouye");
		ts_firstpager
				.setIndicator(createTabView(
						"首页",
						this.getResources().getDrawable(
								R.drawable.main_tab_shouye_selector)));
		ts_firstpager.setContent(new DummyTabContent(getBaseContext()));
		tHost.addTab(ts_firstpager);

		TabSpec ts_shoppingcart = tHost.newTabSpec("mylist");
		ts_shoppingcart.setIndicator(createTabView(
				"购物车",
				this.getResources().getDrawable(
						R.drawable.main_tab_mylist_selector)));
		ts_shoppingcart.setContent(new DummyTabContent(getBaseContext()));
		tHost.addTab(ts_shoppingcart);

		TabSpec ts_healthrecords = tHost.newTabSpec("fragment_advisory_record");
		ts_healthrecords
				.setIndicator(createTabView(
						"健康档案",
						this.getResources().getDrawable(
								R.drawable.main_tab_jiankangdangan_selector)));
		ts_healthrecords.setContent(new DummyTabContent(getBaseContext()));
		tHost.addTab(ts_healthrecords);

		TabSpec ts_person = tHost.newTabSpec("wo");
		ts_person.setIndicator(createTabView(
				"我",
				this.getResources().getDrawable(R.drawable.main_tab_wo_selector)));
		ts_person.setContent(new DummyTabContent(getBaseContext()));
		tHost.addTab(ts_person);

	}

	// ------------进入登录页面----------
	private void isLogin(MainFragment homePageFragment, FragmentTransaction ft,
			String tag) {
		// Moving the TabHost back to "shouye" fires the tab listener again for that tag, so the
		// selection does not stay on the gated tab.
		tHost.setCurrentTabByTag("shouye");
		currentTag = tag;
		if (homePageFragment == null) {
			homePageFragment = new MainFragment();
			ft.add(R.id.realtabcontent, homePageFragment, "shouye");
		} else {
			ft.show(homePageFragment);
		}
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, LoginActivity.class);
		// Request code 100 is the only one that onActivityResult acts on.
		startActivityForResult(intent, 100);
	}

	int currentTab = -1;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// data is null when the login screen finishes without a result Intent. Only a true
			// "currentTag" extra moves to the remembered tab, which re-runs the tab listener for
			// that tag.
			if (data != null) {
				boolean currentTagFlag = data.getBooleanExtra("currentTag",
						false);
				if (currentTagFlag) {
					tHost.setCurrentTabByTag(currentTag);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 推出确认提示
	 */
	@Override
	public void onBackPressed() {
		com.privorix.medicalnetwork.tools.MyDialog.Builder builder = new com.privorix.medicalnetwork.tools.MyDialog.Builder(
				this);
		builder.setTitle("提示");
		builder.setMessage("确定退出医朵云吗?");
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Dismisses the dialog first, then hands the app shutdown to
						// AppController.exit.
						AppController.getInstance().exit();

					}
				});
		builder.create().show();
	}

	protected static final String TAG = MainActivity.class.getSimpleName();

	private View createTabView(String text, Drawable icon) {
		// Inflated with no parent, because setIndicator attaches it to the tab widget; the icon is
		// set as the ImageView background rather than as its image.
		View view = getLayoutInflater().inflate(R.layout.tabhost_item, null);
		((TextView) view.findViewById(R.id.text)).setText(text);
		((ImageView) view.findViewById(R.id.icon))
				.setBackgroundDrawable(icon);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the whole process once the activity is destroyed.
		System.exit(0);
		Log.i("onDestroy", "==onDestroy");
	}

}
