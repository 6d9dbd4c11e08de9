/*
 * Shows the user's saved delivery addresses and lets them add, edit or pick one. onResume
 * re-queries the list each time through the remote service and fills a single ListAdapter whose
 * ViewHolder binds each row. Each row carries one click listener serving two areas: the edit area
 * opens EditAddressActivity with that row's bean, and the row body returns the bean to the caller
 * only when this screen was started with "getAddress" set to 100. The add button and back button
 * go through the activity's own onClick.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402M01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0402M01RequestData;
import com.privorix.medicalnetwork.data.response.DDX0402M01ResponseData;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;

/**
 * 收货地址列表类
 */

public class AddressListActivity extends Activity implements View.OnClickListener {

    protected static final String TAG = AddressListActivity.class.getSimpleName();
    /**
     * Shown at the start of every list query and dismissed in its callback, whether the query
     * succeeds or fails.
     */
    private CustomProgressBar bar;
    /**
     * One Intent is reused for both edit and add navigation; each use calls setClass first, which
     * retargets it to the screen being opened.
     */
    private Intent intent;
    private ListView lv_address;//地址管理列表
    private RelativeLayout rl_address_add;//添加地址
    private RemoteProcess rp;
    private LinearLayout ll_addresslist_back;//返回
    private RequestQueue requestQueue;
    /**
     * Created once in onCreate; each successful query hands it a new list.
     */
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        bar = CustomProgressBar.getInstance(AddressListActivity.this);
        intent = new Intent();
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
        // The creator returns a new ViewHolder for each row view the adapter inflates, so each row
        // keeps its own cached child views.
        adapter = new ListAdapter(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });

        // initView looks up lv_address here; the query callback started from onResume uses that
        // field when it attaches the adapter.
        initView();
    }

    @Override
    protected void onResume() {
        // The list is queried again each time the activity returns to the foreground, including on
        // return from the add and edit screens it starts.
        super.onResume();
        //初始化地址列表
        initAddressList();

    }

    /*地址编辑跳转*/
    private View.OnClickListener addressEditListener(final DDX0402M01ConditionBean itemData) {
        // The same listener is attached to both the edit area and the row body of a row, so it
        // branches on the clicked view's id.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_address_edit:
                        intent.setClass(AddressListActivity.this, EditAddressActivity.class);
                        // The row's bean travels to the edit screen under the "address" key.
                        intent.putExtra("address",itemData);
                        startActivity(intent);
                        break;
                    case R.id.ll_address_jump:
                        // getIntent() is the intent that started this screen, not the shared
                        // navigation intent field.
                        Intent i = getIntent();
                        int getAddressState = i.getIntExtra("getAddress",0);
                        // The extra defaults to 0 when absent, so a row-body tap does nothing
                        // unless the caller passed 100.
                        if (getAddressState == 100) {
                            i.putExtra("address",itemData);
                            // The chosen bean goes back with result code 101 in the same intent
                            // under "address", and the screen then closes.
                            setResult(101,i);
                            finish();
                        }
                }

            }
        };
    }

    /**
     * Sends an empty DDX0402D01 condition bean, wrapped in DDX0402M01RequestData, to service
     * "DDX0402M01" method "initM". The callback receives the answer parsed as
     * DDX0402M01ResponseData.
     */
    private void initAddressList() {
        bar.show();
        DDX0402D01ConditionBean ecBean = new DDX0402D01ConditionBean();
        //查询列表
        DDX0402M01RequestData data = new DDX0402M01RequestData();
        data.setBean(ecBean);

        rp.invoke("DDX0402M01", "initM", data, DDX0402M01ResponseData.class, new RemoteResponseInvoke<DDX0402M01ResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                // Dismissed before the success check, so the spinner ends on both paths.
                bar.dismiss();
                if (result.isSuccess()) {
                    DDX0402M01ResponseData rd = (DDX0402M01ResponseData) result.getData();
                    List<DDX0402M01ConditionBean> beanList = rd.getBeanList();
                    adapter.setList(beanList);
                    // The adapter is attached only after the first successful load; until then the
                    // list shows nothing.
                    lv_address.setAdapter(adapter);
                } else {
                    // Failures are shown through Utils.showResult, with "查询失败" passed as the
                    // message.
                    Utils.showResult(AddressListActivity.this, result, "查询失败");
                }

            }
        });
    }

    /**
     * Only the add and back views route to this activity's onClick; row clicks are wired per row
     * in ViewHolder.showData.
     */
    private void initView() {
        rl_address_add = (RelativeLayout) findViewById(R.id.rl_address_add);
        rl_address_add.setOnClickListener(this);
        lv_address = (ListView) findViewById(R.id.lv_address);
        ll_addresslist_back = (LinearLayout) findViewById(R.id.ll_addresslist_back);
        ll_addresslist_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.ll_addresslist_back:
                finish();
                break;
            //添加地址
            case R.id.rl_address_add:
                intent.setClass(AddressListActivity.this, AddAddressActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * 地址列表项的ViewHolder
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<DDX0402M01ConditionBean> {
        LinearLayout ll_address_edit;//编辑
        TextView tv_address_name;//姓名
        TextView tv_address_phone;//手机号
        TextView tv_address_content;//地址
        LinearLayout ll_address_jump;//跳转

        /**
         * Runs once per new row view. It caches the child views in fields that showData later
         * fills.
         */
        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.list_item_address, null);
            ll_address_jump = (LinearLayout) view.findViewById(R.id.ll_address_jump);
            ll_address_edit = (LinearLayout) view.findViewById(R.id.ll_address_edit);
            tv_address_name = (TextView) view.findViewById(R.id.tv_address_name);
            tv_address_phone = (TextView) view.findViewById(R.id.tv_address_phone);
            tv_address_content = (TextView) view.findViewById(R.id.tv_address_content);
            return view;

        }

        @Override
        public void showData(View convertView, int position, DDX0402M01ConditionBean itemData) {
            // A default flag of "1" prefixes the address with a "[默认]" marker coloured #4bc7c7,
            // built through Html.fromHtml; any other value shows the plain address. For example,
            // defaultFlg "1" with detail "A路1号" shows "[默认]A路1号". Both listeners are rebound on
            // every call because row views are reused for different beans.
            if ("1".equals(itemData.getDefaultFlg())) {
                tv_address_name.setText(itemData.getContact());
                tv_address_phone.setText(itemData.getMobile());
                tv_address_content.setText(Html.fromHtml("<font color='#4bc7c7'>[默认]</font>" + itemData.getAddrDetail()));
            } else {
                tv_address_name.setText(itemData.getContact());
                tv_address_phone.setText(itemData.getMobile());
                tv_address_content.setText(itemData.getAddrDetail());
            }
            //编辑
            ll_address_edit.setOnClickListener(addressEditListener(itemData));
            //跳转
            ll_address_jump.setOnClickListener(addressEditListener(itemData));
        }
    }
}
