/*
 * Collects a new delivery address (contact, phone, province/city/district, street, detail and a
 * default flag) and submits it to a remote service. Region and street are picked from two popup
 * windows anchored below the same layout. Their callbacks store the chosen ids in fields and write
 * the names into two text views. Tapping save checks the fields in a fixed order and shows a toast
 * for the first one that fails. If all pass, it parses the stored ids into a
 * DDX0402D01ConditionBean and hands it to savaAddress, which calls the service and closes the
 * screen on success. A street can only be picked after a region, because the street popup is
 * loaded by the district id.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.privorix.medicalnetwork.data.request.ShouhuodizhiRequestData;
import com.privorix.medicalnetwork.data.response.ShouhuodizhiResponseData;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

/**
 * 功能描述:添加新的送货地址
 */
public class AddAddressActivity extends Activity implements View.OnClickListener {
    public static final String TAG = AddAddressActivity.class.getSimpleName();
    private EditText et_addaddress_name;
    private EditText et_addaddress_phone;
    private EditText et_addaddress_detial;
    private CheckBox cb_addaddress_default;
    private TextView tv_addaddress_save;
    private LinearLayout ll_insertaddress_back;
    private LinearLayout ll_address_poputop;
    /**
     * Both popups are built on the first tap and then reused, so later taps toggle the existing
     * window instead of creating a new one.
     */
    private AddressPopupWindow addressPopupWindow = null;
    private StreetPopupWindow streetPopupWindow = null;
    private TextView tv_address_add;
    private TextView tv_address_street;
    /**
     * District id from the region callback. It selects which streets the street popup loads and,
     * like the other id fields below, is parsed to an int on save.
     */
    private String areaId;
    private String areaName;
    private String cityName;
    private String provinceName;
    private String streetName;
    private String streetId;
    private String cityId;
    private String id;
    private String provinceId;
    private CustomProgressBar bar;
    private RemoteProcess rp;
    private RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // The progress bar is shown while the save request runs and is dismissed in its callback.
        bar = CustomProgressBar.getInstance(this);
        initView();
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
    }

    private void initView() {
        //姓名
        et_addaddress_name = (EditText) findViewById(R.id.et_addaddress_name);
        //电话
        et_addaddress_phone = (EditText) findViewById(R.id.et_addaddress_phone);
        //详细地址
        et_addaddress_detial = (EditText) findViewById(R.id.et_addaddress_detial);
        //是否默认
        cb_addaddress_default = (CheckBox) findViewById(R.id.cb_addaddress_default);
        //保存
        tv_addaddress_save = (TextView) findViewById(R.id.tv_addaddress_save);
        tv_addaddress_save.setOnClickListener(this);
        // 返回
        ll_insertaddress_back = (LinearLayout) findViewById(R.id.ll_insertaddress_back);
        ll_insertaddress_back.setOnClickListener(this);
        //地区窗口
        ll_address_poputop = (LinearLayout) findViewById(R.id.ll_address_poputop);
        //地区
        tv_address_add = (TextView) findViewById(R.id.tv_address_add);
        // Both selectors are text views acting as buttons. The street and save checks test their
        // displayed text, not the id fields.
        tv_address_add.setOnClickListener(this);
        //街道
        tv_address_street = (TextView) findViewById(R.id.tv_address_street);
        tv_address_street.setOnClickListener(this);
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
                // Concatenating with an empty string turns the CharSequence into a String.
                // Non-empty region text means the region callback has run and set areaId.
                String address = tv_address_add.getText() + "";
                if (address != null && address.length() > 0) {
                    showStreetPoPuWindow(areaId);
                } else {
                    MyToastUtils.show(AddAddressActivity.this, "请先选择区域");
                }
                break;
            case R.id.tv_addaddress_save://保存
                // Checks run in this order: name, phone present, phone format, region, street,
                // detail. Only the first failing check is reported before the click returns.
                if (et_addaddress_name.getText() != null && et_addaddress_name.getText().length() > 0) {
                    if (et_addaddress_phone.getText() != null && et_addaddress_phone.getText().length() > 0) {
                        String phone = et_addaddress_phone.getText() + "";
                        // The format check is delegated to Utils.isCellphone, so a non-empty but
                        // wrongly formatted number stops here.
                        if (!Utils.isCellphone(phone)) {
                            MyToastUtils.show(AddAddressActivity.this, "联系电话格式不正确");
                        } else {
                            if (tv_address_add.getText() != null && tv_address_add.getText().length() > 0) {
                                if (tv_address_street.getText() != null && tv_address_street.getText().length() > 0) {
                                    if (et_addaddress_detial.getText() != null && et_addaddress_detial.getText().length() > 0) {
                                        String name = et_addaddress_name.getText() + "";
                                        String phoneValue = et_addaddress_phone.getText() + "";
                                        String detial = et_addaddress_detial.getText() + "";
                                        DDX0402D01ConditionBean ecBean = new DDX0402D01ConditionBean();
                                        //联系人
                                        ecBean.setContact(name);
                                        //电话
                                        ecBean.setMobile(phoneValue);
                                        //详细地址
                                        ecBean.setAddrDetail(detial);
                                        //省、市、区、街道 id
                                        ecBean.setProvId(Integer.parseInt(provinceId));
                                        ecBean.setCityId(Integer.parseInt(cityId));
                                        ecBean.setDistId(Integer.parseInt(areaId));
                                        ecBean.setStreetId(Integer.parseInt(streetId));
                                        // The default flag is sent as the string "1" when checked
                                        // and "0" otherwise.
                                        if (cb_addaddress_default.isChecked()) {
                                            ecBean.setDefaultFlg("1");
                                        } else {
                                            ecBean.setDefaultFlg("0");
                                        }
                                        savaAddress(ecBean);
                                    } else {
                                        MyToastUtils.show(AddAddressActivity.this, "详细地址不能为空");
                                    }
                                } else {
                                    MyToastUtils.show(AddAddressActivity.this, "街道不能为空");
                                }
                            } else {
                                MyToastUtils.show(AddAddressActivity.this, "送货区域不能为空");
                            }
                        }
                    } else {
                        MyToastUtils.show(AddAddressActivity.this, "联系电话不能为空");
                    }
                } else {
                    MyToastUtils.show(AddAddressActivity.this, "联系人不能为空");
                }
                break;
        }
    }

    /**
     * 街道弹出选择框
     */
    private void showStreetPoPuWindow(String addressId) {
        // Three-way toggle. The first tap creates and shows the window for this district, and a
        // tap while it is showing dismisses it. Any later tap reloads it through initData with the
        // current district, then shows it again.
        if (streetPopupWindow == null) {
            // 1.showAsDropDown(anchor )  相对某个控件的位置（正左下方） ,无偏移
            // 2.showAsDropDown(anchor, xoff, yoff )  相对某个控件的位置,有偏移
            streetPopupWindow = new StreetPopupWindow(AddAddressActivity.this, addressId, new StreetInterface() {
                @Override
                public void getIdandName(String id, String name) {
                    streetId = id;
                    tv_address_street.setText(name);
                }
            });
            // Shown below ll_address_poputop, shifted 2 pixels down with no horizontal offset.
            streetPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        } else if (streetPopupWindow != null && streetPopupWindow.isShowing()) {
            streetPopupWindow.dismiss();
        } else {
            // The window was built with the district id from its first use, so reloading here is
            // what lets a changed region show its own streets.
            streetPopupWindow.initData(addressId);
            streetPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        }
    }

    /**
     * Callback the street popup uses to hand back the chosen street id and name.
     */
    public interface StreetInterface {
        public void getIdandName(String id, String name);
    }

    /**
     * 省市区弹出选择框
     */
    private void showPoPuWindow() {

        // Same toggle as the street popup, but with no reload step: the window is shown again as
        // it was built.
        if (addressPopupWindow == null) {
            // 1.showAsDropDown(anchor )  相对某个控件的位置（正左下方） ,无偏移
            // 2.showAsDropDown(anchor, xoff, yoff )  相对某个控件的位置,有偏移
            addressPopupWindow = new AddressPopupWindow(AddAddressActivity.this, new CityInterface() {
                @Override
                public void getCity(String proId, String proName, String cityId, String cityName, String distId, String distName) {
                    provinceId = proId;
                    // The callback parameter cityId shadows the field, so the qualified name is
                    // needed to store it in the field.
                    AddAddressActivity.this.cityId = cityId;
                    areaId = distId;
                    // Example: choosing names A, B and C displays "A,B,C".
                    tv_address_add.setText(proName + "," + cityName + "," + distName);
                    // Clearing the street text forces a new street choice after a region change,
                    // because save rejects an empty street text.
                    tv_address_street.setText(null);
                }
            });
            addressPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        } else if (addressPopupWindow != null && addressPopupWindow.isShowing()) {
            addressPopupWindow.dismiss();
        } else {
            addressPopupWindow.showAsDropDown(ll_address_poputop, 0, 2);
        }
    }

    /**
     * Callback the region popup uses to return province, city and district ids together with their
     * names.
     */
    public interface CityInterface {
        public void getCity(String proId, String proName, String cityId, String cityName, String distId, String distName);
    }

    /**
     * 保存地址信息
     */
    private void savaAddress(DDX0402D01ConditionBean ecBean) {
        // The bar is shown before the request, and both result paths in the callback dismiss it.
        bar.show();
        ShouhuodizhiRequestData data = new ShouhuodizhiRequestData();
        data.setBean(ecBean);
        // Service and method names are passed as strings. The reply is read into
        // ShouhuodizhiResponseData, and InvokeCompleted receives the outcome as a Result.
        rp.invoke("DDX0402M01", "addM", data, ShouhuodizhiResponseData.class, new RemoteResponseInvoke<ShouhuodizhiResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                bar.dismiss();
                // On success the activity finishes and returns to the previous screen. On failure,
                // Utils.showResult is given the result and a default failure message.
                if (result.isSuccess()) {
                    MyToastUtils.show(AddAddressActivity.this, "保存成功");
                    finish();
                } else {
                    Utils.showResult(AddAddressActivity.this, result, "保存失败");
                }
            }
        });
    }
}
