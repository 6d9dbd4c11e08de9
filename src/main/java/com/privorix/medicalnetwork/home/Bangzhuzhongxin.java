/*
 * Shows the help page in a WebView loaded from Constant.helpUrl when the screen is created, and
 * the back row, handled in onClick, closes the screen.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.Constant;

public class Bangzhuzhongxin extends Activity implements View.OnClickListener {

	private LinearLayout ll_help_back;
	private WebView wv_help_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bangzhuzhongxin);
		initView();

	}

	private void initView() {
		ll_help_back = (LinearLayout) findViewById(R.id.ll_help_back);
		ll_help_back.setOnClickListener(this);

		wv_help_content = (WebView) findViewById(R.id.wv_help_content);
		// The content comes only from the app's server (Constant.helpUrl). Nothing is bundled
		// locally.
		wv_help_content.loadUrl(Constant.helpUrl);

	}

	@Override
	public void onClick(View v) {
		// Only the back row registers this listener, so any other id falls to default and is
		// ignored.
		switch (v.getId()) {
		case R.id.ll_help_back:
			finish();
			break;

		default:
			break;
		}
	}
}
