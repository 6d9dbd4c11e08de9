package com.privorix.medicalnetwork.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.fragment.BodyFragment;

/**
 * 部位找药: shows BodyFragment (pick the sex and a body part) in R.id.fragment. BodyFragment puts
 * the part's BodyListFragment in its place on the back stack, so back returns to the picker.
 */
public class BodyMedicalActivity extends FragmentActivity {

    public static final String TAG = BodyMedicalActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold both R.id.home and R.id.fragment for the calls below.
        setContentView(R.layout.activity_body_medical);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the back key: leaves the part list first, then the screen.
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            // The tag "BodyFragment" is how this fragment can be found again with
            // findFragmentByTag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, BodyFragment.newInstance(), "BodyFragment").commit();
        }
    }
}
