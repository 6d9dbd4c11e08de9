/*
 * Inflates layout_tab_item into this LinearLayout. The title constructor then shows the title in
 * tab_title through getView, while the one-argument constructor sets no text.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;

public class TabItemView extends LinearLayout {
	private TextView mTextView;
    private String mTitle;

	public TabItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_tab_item, this);
	}
	public TabItemView(Context context,String title) {
		this(context);
		mTitle = title;
		getView();
	}
	public void getView(){
        mTextView = (TextView) findViewById(R.id.tab_title);
        mTextView.setText(mTitle);
	}
}
