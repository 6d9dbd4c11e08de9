/*
 * Shows a fixed layout with no data or behaviour of its own; onCreateView only inflates it and
 * leaves attaching it to the fragment manager.
 */
package com.privorix.medicalnetwork.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privorix.medicalnetwork.R;

public class Fragment_yaodan1 extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yaodan1,container,false);
    }
}
