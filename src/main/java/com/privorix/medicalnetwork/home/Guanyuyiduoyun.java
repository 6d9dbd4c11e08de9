/*
 * A static screen whose only behaviour is closing itself when the back row is tapped; the layout
 * supplies all of its content.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.privorix.medicalnetwork.R;

public class Guanyuyiduoyun extends Activity implements View.OnClickListener{
	private Intent intent;
	private LinearLayout ll_guanyuyiduoyun_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanyuyiduoyun);
		intent = new Intent();
		initView();
	}

	private void initView() {
		ll_guanyuyiduoyun_back = (LinearLayout) findViewById(R.id.ll_guanyuyiduoyun_back);
		ll_guanyuyiduoyun_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_guanyuyiduoyun_back:
			finish();
			break;

		default:
			break;
		}
	}

}
