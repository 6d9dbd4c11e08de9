/*
 * Shows a focusable, full-width dropdown of four fixed SongHuo choices and reports the tapped one
 * through SongHuoInterface. The constructor creates a ListAdapter backed by the inner ViewHolder.
 * initView inflates item_popuwindow_songhuo_layout and makes this class the list's click listener,
 * and initData builds sList and sets the adapter. Entries here carry only psfsName, so the
 * callback receives an empty string as its id.
 */
package com.privorix.medicalnetwork.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SongHuoTimePopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {
	private Context context;
	private List<SongHuo> sList;
	private LayoutInflater inflater;
	private ListAdapter adapter;
	private SongHuoInterface sinterface;
	private ListView lv_songhuo_list;

	/**
	 * initView has to run first: initData calls setAdapter on lv_songhuo_list, which is null until
	 * initView finds it in the inflated layout.
	 */
	public SongHuoTimePopupWindow(Context context, SongHuoInterface sinterface) {
		super(context);
		this.context = context;
		this.sinterface=sinterface;
		inflater = LayoutInflater.from(context);
		adapter = new ListAdapter<SongHuo>(
				new ListAdapter.ViewHolderCreator<SongHuo>() {
					@Override
					public ListAdapter.ViewHolderBase<SongHuo> createViewHolder() {
						return new ViewHolder();
					}
				});
		initView();
		initData();
	}

	/**
	 * The order of the adds fixes the row order, and onItemClick relies on it: tapping position 2
	 * reads the third entry added here.
	 */
	private void initData() {
		sList = new ArrayList<SongHuo>();
		SongHuo s=new SongHuo();
		s.psfsName="尽快送达";
		sList.add(s);
		SongHuo s1=new SongHuo();
		s1.psfsName="早上";
		sList.add(s1);
		SongHuo s2=new SongHuo();
		s2.psfsName="中午";
		sList.add(s2);
		SongHuo s3=new SongHuo();
		s3.psfsName="晚上";
		sList.add(s3);
		adapter.setList(sList);
		//设置适配器
		lv_songhuo_list.setAdapter(adapter);
	}

	/**
	 * 获取PopupWindow的View、设置边框等属性
	 */
	private void initView() {
		setBackgroundDrawable(new ColorDrawable(
				context.getResources().getColor(
						android.R.color.white)));
		setOutsideTouchable(true);
		// 设置可以获得焦点
		setFocusable(true);
		View view = inflater.inflate(
				R.layout.item_popuwindow_songhuo_layout, null);

		lv_songhuo_list = (ListView) view
				.findViewById(R.id.lv_songhuo_list);

		lv_songhuo_list.setOnItemClickListener(this);

		setContentView(view);
		// 设置宽度
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置高度
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 给popupwindow 里面的view带上数据
	 */
	public class ViewHolder extends
			ListAdapter.ViewHolderBase<SongHuo> {
		TextView tv_popup_title, tv_popup_titleid;

		/**
		 * Inflates popup_item_drugcommit for a row view and caches both TextViews so showData can
		 * set them directly.
		 */
		@Override
		public View createView(LayoutInflater layoutInflater) {
			View view = layoutInflater.inflate(
					R.layout.popup_item_drugcommit, null);
			tv_popup_titleid = (TextView) view
					.findViewById(R.id.tv_popup_titleid);
			tv_popup_title = (TextView) view
					.findViewById(R.id.tv_popup_title);
			return view;
		}

		@Override
		public void showData(View convertView, int position, SongHuo itemData) {
			tv_popup_titleid.setText(""+itemData.psfsId);
			tv_popup_title.setText(itemData.psfsName);

		}
	}


	/**
	 * Only events from lv_songhuo_list are handled. The id argument passed on is an empty string
	 * because no psfsId is set for these entries, and the window closes after the callback
	 * returns.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_songhuo_list:
			String sName = sList.get(position).psfsName;
			sinterface.getIdandName("", sName);
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface SongHuoInterface{
		/**
		 * 通过回调获取id和name
		 * @param id
		 * @param name
		 */
		void getIdandName(String id,String name);
	}

	private class SongHuo{
		public String psfsId;
		public String psfsName;
	}
}
