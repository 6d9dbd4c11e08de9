/*
 * Shows the saoma layout and nothing else; no listeners or data are attached in code.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;

import com.privorix.medicalnetwork.R;

public class SaoMa extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saoma);
    }
}
