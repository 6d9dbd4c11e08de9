/*
 * Shows a full-screen popup listing the streets that DataBaseManager.getStreetList returns for a
 * given parent id, and passes the tapped street's id and name to
 * AddAddressActivity.StreetInterface before closing. The constructor builds a ListAdapter backed
 * by the inner ViewHolder. initView inflates item_popuwindow_street_layout and registers the click
 * listener, and initData queries the list and binds it. initData is public, so it can be called
 * again with another id to reload the rows.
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
import com.privorix.medicalnetwork.data.conditionbean.Street;
import com.privorix.medicalnetwork.db.DataBaseManager;

import java.util.List;

/**
 * 三级地址的popupwindow
 */

public class StreetPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private List<Street> sList;
    private LayoutInflater inflater;
    private ListAdapter sAdapter;
    private ListView lv_street;
    private AddAddressActivity.StreetInterface sInterface;

    /**
     * areaid is passed to initData as the parent id for the street query. initView must come
     * first, because initData sets the adapter on lv_street.
     */
    public StreetPopupWindow(Context context, String areaid, AddAddressActivity.StreetInterface sInterface) {
        super(context);
        this.context = context;
        this.sInterface = sInterface;

        inflater = LayoutInflater.from(context);
        sAdapter = new ListAdapter<Street>(new ListAdapter.ViewHolderCreator<Street>() {
            @Override
            public ListAdapter.ViewHolderBase<Street> createViewHolder() {
                return new ViewHolder();
            }
        });

        initView();
        initData(areaid);
    }

    /**
     * sList is replaced on each call and handed to the adapter, so onItemClick indexes the same
     * list the rows were built from.
     */
    public void initData(String fid) {
        sList = DataBaseManager.getStreetList(context, fid);
        sAdapter.setList(sList);
        lv_street.setAdapter(sAdapter);
    }

    /**
     * 获取PopupWindow的View、设置边框等属性
     */
    private void initView() {
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));

        setOutsideTouchable(true);
        // 设置可以获得焦点
        setFocusable(true);
        View view = inflater.inflate(R.layout.item_popuwindow_street_layout, null);

        lv_street = (ListView) view.findViewById(R.id.lv_street);
        lv_street.setOnItemClickListener(this);

        // Unlike the WRAP_CONTENT height of the other list popups here, this one fills its parent
        // in both width and height.
        setContentView(view);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_street:
                // Appending an empty string converts the id and name to String whatever their
                // declared types; for example, a numeric id 12 becomes the text 12.
                String sId = sList.get(position).getId() + "";
                String sName = sList.get(position).getName() + "";
                sInterface.getIdandName(sId, sName);
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 给popupwindow 里面的view带上数据
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<Street> {
        TextView tv_city_id, tv_city_name;

        @Override
        public View createView(LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.item_city, null);
            tv_city_id = (TextView) view.findViewById(R.id.tv_city_id);
            tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
            return view;
        }

        @Override
        public void showData(View convertView, int position, Street itemData) {
            tv_city_id.setText(itemData.getId() + "");
            tv_city_name.setText(itemData.getName());

        }
    }
}
