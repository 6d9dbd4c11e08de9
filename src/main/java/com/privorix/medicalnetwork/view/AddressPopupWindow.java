/*
 * Provides a full-screen, three-column province, city and district picker backed by the local
 * database through DataBaseManager. The constructor builds the views and then loads provinces,
 * simulating a tap on the first one. A province tap loads that province's cities and simulates a
 * tap on the first city, which loads its districts. A district tap sends all six ids and names to
 * the CityInterface callback and dismisses the window. The pId/pName and cId/cName fields carry
 * earlier choices forward to that final callback.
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
import com.privorix.medicalnetwork.data.conditionbean.City;
import com.privorix.medicalnetwork.data.conditionbean.Dist;
import com.privorix.medicalnetwork.data.conditionbean.Prov;
import com.privorix.medicalnetwork.db.DataBaseManager;

import java.util.List;

public class AddressPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ListView lv_province;
    private ListView lv_city;
    private ListView lv_area;
    private ListAdapter pAdapter;
    private ListAdapter aAdapter;
    private ListAdapter cAdapter;
    private AddAddressActivity.CityInterface cityInterface;
    private boolean flag = true;
    private List<Prov> pList;
    private List<City> cList;
    private List<Dist> aList;
    /**
     * Set on a province tap and read again when a district is finally tapped.
     */
    private String pId, pName;
    /**
     * Set on a city tap and read on the district tap.
     */
    private String cId, cName;

    public AddressPopupWindow(Context context, AddAddressActivity.CityInterface cityInterface) {
        super(context);
        this.context = context;
        this.cityInterface = cityInterface;
        inflater = LayoutInflater.from(context);
        // The province adapter is built once. City and district adapters are rebuilt on every
        // selection.
        pAdapter = new ListAdapter(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });

        // initView must run first because initData uses lv_province.
        initView();
        initData();
    }

    private void initData() {
        //查询数据库初始化省份列表
        pList = DataBaseManager.getProvinceList(context);
        pAdapter.setList(pList);
        lv_province.setAdapter(pAdapter);
        // Simulates a tap on row 0 so the first province's cities load at once. onItemClick reads
        // only the parent and position, so the view argument does not matter. Row 0 must exist,
        // since onItemClick reads pList.get(0).
        lv_province.performItemClick(lv_province.getChildAt(0), 0, lv_province.getItemIdAtPosition(0));
    }

    private void initView() {

        // A background together with outside touchable and focusable lets a tap outside the
        // window, or the back key, dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        View view = inflater.inflate(R.layout.item_popuwindow_address_layout, null);
        lv_province = (ListView) view.findViewById(R.id.lv_province);
        lv_province.setOnItemClickListener(this);
        lv_city = (ListView) view.findViewById(R.id.lv_city);
        lv_city.setOnItemClickListener(this);
        lv_area = (ListView) view.findViewById(R.id.lv_area);
        lv_area.setOnItemClickListener(this);
        setContentView(view);

        // FILL_PARENT in both directions makes the popup cover the whole screen.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three lists share this listener, so the list's view id selects the level.
        switch (parent.getId()) {
            case R.id.lv_province:
                //初始化城市适配器
                pId = pList.get(position).getId() + "";
                pName = pList.get(position).getName();
                initCAdapter();
                //查询数据库中的城市列表
                cList = DataBaseManager.getCityList(context, pId);
                cAdapter.setList(cList);
                lv_city.setAdapter(cAdapter);
                // This chained simulated tap means one province tap fills both the city and
                // district columns.
                lv_city.performItemClick(lv_city.getChildAt(0), 0, lv_city.getItemIdAtPosition(0));
                break;
            case R.id.lv_city:
                cId = cList.get(position).getId() + "";
                cName = cList.get(position).getName();
                //初始化区域适配器
                initAAdapter();
                // Districts are not auto-selected; the user must tap one to finish, because only
                // that tap reports back and closes the window.
                aList = DataBaseManager.getAreaList(context, cId);
                aAdapter.setList(aList);
                lv_area.setAdapter(aAdapter);
                break;
            case R.id.lv_area:
                String areaId = aList.get(position).getId() + "";
                String areaName = aList.get(position).getName();
                // Reports province, city and district ids and names in that order, then closes the
                // popup.
                cityInterface.getCity(pId, pName, cId, cName, areaId, areaName);
                dismiss();
                break;
        }
    }

    /**
     * 初始化城市列表适配器
     */
    private void initCAdapter() {
        // A fresh adapter per province selection replaces the previous city list.
        cAdapter = new ListAdapter(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolderCity();
            }
        });
    }

    /**
     * 初始化区域列表适配器
     */
    private void initAAdapter() {
        // A fresh adapter per city selection replaces the previous district list.
        aAdapter = new ListAdapter(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolderArea();
            }
        });
    }

    /**
     * 自定义省份列表适配器
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<Prov> {

        TextView tv_city_id;
        TextView tv_city_name;

        @Override
        public View createView(LayoutInflater inflater) {
            // All three holders inflate the same item_city layout and show the id next to the
            // name.
            View view = inflater.inflate(R.layout.item_city, null);
            tv_city_id = (TextView) view.findViewById(R.id.tv_city_id);
            tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
            return view;
        }

        @Override
        public void showData(View convertView, int position, Prov itemData) {
            tv_city_id.setText(itemData.getId() + "");
            tv_city_name.setText(itemData.getName());
        }
    }

    /**
     * 自定义城市列表适配器
     */
    public class ViewHolderCity extends ListAdapter.ViewHolderBase<City> {

        TextView tv_city_id;
        TextView tv_city_name;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.item_city, null);
            tv_city_id = (TextView) view.findViewById(R.id.tv_city_id);
            tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
            return view;
        }

        @Override
        public void showData(View convertView, int position, City itemData) {
            tv_city_id.setText(itemData.getId() + "");
            tv_city_name.setText(itemData.getName());
        }
    }

    /**
     * 自定义区域列表适配器
     */
    public class ViewHolderArea extends ListAdapter.ViewHolderBase<Dist> {
        TextView tv_city_id;
        TextView tv_city_name;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.item_city, null);
            tv_city_id = (TextView) view.findViewById(R.id.tv_city_id);
            tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
            return view;
        }

        @Override
        public void showData(View convertView, int position, Dist itemData) {
            tv_city_id.setText(itemData.getId() + "");
            tv_city_name.setText(itemData.getName());
        }
    }
}
