package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.Constant;
import com.privorix.medicalnetwork.data.conditionbean.City;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.Dist;
import com.privorix.medicalnetwork.data.conditionbean.Prov;
import com.privorix.medicalnetwork.data.conditionbean.Street;
import com.privorix.medicalnetwork.data.request.ShouhuodizhiRequestData;
import com.privorix.medicalnetwork.data.response.ShouhuodizhiResponseData;
import com.privorix.medicalnetwork.db.DataBaseManager;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

/**
 * 功能描述:编辑送货地址. AddressListActivity passes the address as extra "address"; the form is
 * the one of AddAddressActivity, filled from it. Region and street keep their old ids unless new
 * ones are picked; saving sends the address id with the fields to DDX0402M01/editM.
 */
public class EditAddressActivity extends Activity implements View.OnClickListener {
    public static final String TAG = EditAddressActivity.class.getSimpleName();
    private EditText et_addaddress_name;
    private EditText et_addaddress_phone;
    private EditText et_addaddress_detial;
    private CheckBox cb_addaddress_default;
    private TextView tv_addaddress_save;
    private LinearLayout ll_insertaddress_back;
    private LinearLayout ll_address_poputop;
    private AddressPopupWindow addressPopupWindow = null;
    private StreetPopupWindow streetPopupWindow = null;
    private TextView tv_address_add;
    private TextView tv_address_street;
    private DDX0402M01ConditionBean address;
    private String provinceId;
    private String cityId;
    private String areaId;
    private String streetId;
    private CustomProgressBar bar;
    private RemoteProcess rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        bar = CustomProgressBar.getInstance(this);
        rp = new RemoteProcess(this);
        address = (DDX0402M01ConditionBean) getIntent().getSerializableExtra("address");
        initView();
        if (address != null) {
            initData();
        }
    }

    private void initView() {
        et_addaddress_name = (EditText) findViewById(R.id.et_addaddress_name);
        et_addaddress_phone = (EditText) findViewById(R.id.et_addaddress_phone);
        et_addaddress_detial = (EditText) findViewById(R.id.et_addaddress_detial);
        cb_addaddress_default = (CheckBox) findViewById(R.id.cb_addaddress_default);
        tv_addaddress_save = (TextView) findViewById(R.id.tv_addaddress_save);
        tv_addaddress_save.setOnClickListener(this);
        ll_insertaddress_back = (LinearLayout) findViewById(R.id.ll_insertaddress_back);
        ll_insertaddress_back.setOnClickListener(this);
        ll_address_poputop = (LinearLayout) findViewById(R.id.ll_address_poputop);
        tv_address_add = (TextView) findViewById(R.id.tv_address_add);
        tv_address_add.setOnClickListener(this);
        tv_address_street = (TextView) findViewById(R.id.tv_address_street);
        tv_address_street.setOnClickListener(this);
    }

    /**
     * Fills the form from the address being edited; its region ids stay until new ones are
     * picked.
     */
    private void initData() {
        et_addaddress_name.setText(address.getContact());
        et_addaddress_phone.setText(address.getMobile());
        et_addaddress_detial.setText(address.getAddrDetail());
        cb_addaddress_default.setChecked("1".equals(address.getDefaultFlg()));
        provinceId = address.getProvId() == null ? null : address.getProvId() + "";
        cityId = address.getCityId() == null ? null : address.getCityId() + "";
        areaId = address.getDistId() == null ? null : address.getDistId() + "";
        streetId = address.getStreetId() == null ? null : address.getStreetId() + "";
        // The region and street show as the pickers named them, from the address database.
        String region = "";
        for (Prov p : DataBaseManager.getProvinceList(this)) {
            if ((p.getId() + "").equals(provinceId)) region = p.getName();
        }
        for (City c : DataBaseManager.getCityList(this, provinceId)) {
            if ((c.getId() + "").equals(cityId)) region += "," + c.getName();
        }
        for (Dist d : DataBaseManager.getAreaList(this, cityId)) {
            if ((d.getId() + "").equals(areaId)) region += "," + d.getName();
        }
        tv_address_add.setText(region);
        for (Street st : DataBaseManager.getStreetList(this, areaId)) {
            if ((st.getId() + "").equals(streetId)) tv_address_street.setText(st.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_insertaddress_back://返回
                finish();
                break;
            case R.id.tv_address_add://省市区
                showPoPuWindow();
                break;
            case R.id.tv_address_street://街道
                if (areaId != null) {
                    showStreetPoPuWindow(areaId);
                } else {
                    MyToastUtils.show(EditAddressActivity.this, "请先选择区域");
                }
                break;
            case R.id.tv_addaddress_save://保存
                saveClicked();
                break;
        }
    }

    /**
     * Checks the fields in screen order, the first problem only, as AddAddressActivity does.
     */
    private void saveClicked() {
        String name = et_addaddress_name.getText() + "";
        String phone = et_addaddress_phone.getText() + "";
        String detial = et_addaddress_detial.getText() + "";
        if (name.length() <= 0) {
            MyToastUtils.show(this, "联系人不能为空");
        } else if (phone.length() <= 0) {
            MyToastUtils.show(this, "联系电话不能为空");
        } else if (!Utils.isCellphone(phone)) {
            MyToastUtils.show(this, "联系电话格式不正确");
        } else if (provinceId == null || cityId == null || areaId == null) {
            MyToastUtils.show(this, "送货区域不能为空");
        } else if (streetId == null) {
            MyToastUtils.show(this, "街道不能为空");
        } else if (detial.length() <= 0) {
            MyToastUtils.show(this, "详细地址不能为空");
        } else {
            DDX0402D01ConditionBean ecBean = new DDX0402D01ConditionBean();
            ecBean.setId(address == null ? null : address.getId());
            ecBean.setContact(name);
            ecBean.setMobile(phone);
            ecBean.setAddrDetail(detial);
            ecBean.setProvId(Integer.parseInt(provinceId));
            ecBean.setCityId(Integer.parseInt(cityId));
            ecBean.setDistId(Integer.parseInt(areaId));
            ecBean.setStreetId(Integer.parseInt(streetId));
            ecBean.setDefaultFlg(cb_addaddress_default.isChecked() ? "1" : "0");
            saveAddress(ecBean);
        }
    }

    /**
     * 街道弹出选择框
     */
    private void showStreetPoPuWindow(String addressId) {
        if (streetPopupWindow == null) {
            streetPopupWindow = new StreetPopupWindow(EditAddressActivity.this, addressId, new AddAddressActivity.StreetInterface() {
                @Override
                public void getIdandName(String id, String name) {
                    streetId = id;
                    tv_address_street.setText(name);
                }
            });
            streetPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        } else if (streetPopupWindow.isShowing()) {
            streetPopupWindow.dismiss();
        } else {
            streetPopupWindow.initData(addressId);
            streetPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        }
    }

    /**
     * 省市区弹出选择框
     */
    private void showPoPuWindow() {
        if (addressPopupWindow == null) {
            addressPopupWindow = new AddressPopupWindow(EditAddressActivity.this, new AddAddressActivity.CityInterface() {
                @Override
                public void getCity(String proId, String proName, String cityId, String cityName, String distId, String distName) {
                    provinceId = proId;
                    EditAddressActivity.this.cityId = cityId;
                    areaId = distId;
                    tv_address_add.setText(proName + "," + cityName + "," + distName);
                    // A new district needs a new street.
                    streetId = null;
                    tv_address_street.setText(null);
                }
            });
            addressPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        } else if (addressPopupWindow.isShowing()) {
            addressPopupWindow.dismiss();
        } else {
            addressPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        }
    }

    /**
     * 保存地址信息
     */
    private void saveAddress(DDX0402D01ConditionBean ecBean) {
        bar.show();
        ShouhuodizhiRequestData data = new ShouhuodizhiRequestData();
        data.setBean(ecBean);
        rp.invoke(Constant.ModuleDDX0402.name, Constant.ModuleDDX0402.MethodEditM, data, ShouhuodizhiResponseData.class, new RemoteResponseInvoke<ShouhuodizhiResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                bar.dismiss();
                if (result.isSuccess()) {
                    MyToastUtils.show(EditAddressActivity.this, "保存成功");
                    finish();
                } else {
                    Utils.showResult(EditAddressActivity.this, result, "保存失败");
                }
            }
        });
    }
}
