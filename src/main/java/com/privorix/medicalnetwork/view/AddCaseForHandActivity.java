/*
 * Displays the activity_add_case_for_hand layout with no listeners, fields or remote calls of its
 * own; everything on screen comes from the layout.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;

import com.privorix.medicalnetwork.R;

/**
 * <p>
 * Title: DDX_Medical_Network_Staff
 * </p>
 * <p>
 * Description: 就诊档案录入
 * </p>
 */
public class AddCaseForHandActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_case_for_hand);

	}
}
