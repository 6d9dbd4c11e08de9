/*
 * An activity that only inflates the nearby drug store list layout when created, with no state or
 * requests.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;

import com.privorix.medicalnetwork.R;

public class NearDrugStoreListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_drug_store_list);
	}

}
