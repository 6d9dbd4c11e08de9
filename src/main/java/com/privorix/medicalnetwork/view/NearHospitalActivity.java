/*
 * An activity that only inflates the nearby hospital layout when created, with no state or
 * requests.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;

import com.privorix.medicalnetwork.R;

public class NearHospitalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_hospital);
	}

}
