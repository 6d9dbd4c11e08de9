/*
 * Shows the huoqudiyongquan layout and nothing more; the activity sets up no fields, listeners or
 * requests.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;

import com.privorix.medicalnetwork.R;

//获取抵用券
public class Huoqudiyongquan extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huoqudiyongquan);
    }
}
