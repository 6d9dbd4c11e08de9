/*
 * Shows a focusable, full-width dropdown listing two fixed SongHuo choices and hands the tapped
 * choice's psfsId and psfsName back through SongHuoInterface. The constructor builds a ListAdapter
 * whose rows come from the inner ViewHolder. initView then inflates the list layout and registers
 * this class as its click listener, and initData fills sList and attaches the adapter. A tap looks
 * up sList at the tapped position, calls getIdandName and closes the window.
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

public class SongHuoPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener {
	private Context context;
	private List<SongHuo> sList;
	private LayoutInflater inflater;
	private ListAdapter adapter;
	private SongHuoInterface sinterface;
	private ListView lv_songhuo_list;

	/**
	 * initView must run before initData, because initData sets the adapter on lv_songhuo_list, and
	 * only initView assigns that field.
	 */
	public SongHuoPopupWindow(Context context, SongHuoInterface sinterface) {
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
	 * The same list goes to the adapter and is read by onItemClick, so row position N maps to
	 * sList element N; with these two entries, tapping position 1 yields PSFS002.
	 */
	private void initData() {
		sList = new ArrayList<SongHuo>();
		SongHuo s=new SongHuo();
		s.psfsId="PSFS001";
		s.psfsName="(货到付款)由药店为您配送";
		sList.add(s);
		SongHuo s1=new SongHuo();
		s1.psfsId="PSFS002";
		s1.psfsName="到店自提";
		sList.add(s1);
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
		 * Each row inflates popup_item_drugcommit and keeps its two TextViews, so showData can
		 * fill them without searching the view again.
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
			tv_popup_titleid.setText(""
					+ itemData.psfsId);
			tv_popup_title.setText(itemData.psfsName);

		}
	}


	/**
	 * Only clicks whose parent is lv_songhuo_list are acted on; any other parent id falls to the
	 * empty default branch and leaves the window open.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_songhuo_list:
			String sId = sList.get(position).psfsId;
			String sName = sList.get(position).psfsName;
			sinterface.getIdandName(sId, sName);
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
