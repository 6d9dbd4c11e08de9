/*
 * Inflates layout_spxq_item into this LinearLayout. The title constructor also stores the title in
 * SpTitle and then calls getView.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;

public class TabSpItenView extends LinearLayout {
	private TextView mTextview;
    private String SpTitle;
    
	public TabSpItenView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_spxq_item, this);
	}
	public TabSpItenView(Context context,String title){
		this(context);
		SpTitle = title;
		getView();
	}
	public void getView(){
	}
}
