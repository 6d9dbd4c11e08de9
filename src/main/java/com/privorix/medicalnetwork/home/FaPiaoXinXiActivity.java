/*
 * Lists the saved invoice titles, fetched from service "DDX1006M01" method "initList" on every
 * onResume, so the list reloads after returning from AddFaPiaoActivity. The swipe adapter's
 * callbacks store the title the user picks in faPiaoTitle and start deletions, and each successful
 * deletion reloads the list. Confirm returns the chosen title, and decline returns a fixed text,
 * both to the calling screen in the "fapiao" extra with result code 301.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.CustomSwipeListView;
import com.privorix.medicalnetwork.adapter.SwipeFaPiaoListAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.privorix.medicalnetwork.data.request.FapiaoxinxiRequestData;
import com.privorix.medicalnetwork.data.response.FapiaoxinxiResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.AddFaPiaoActivity;

import java.util.List;

public class FaPiaoXinXiActivity extends Activity implements View.OnClickListener{
	public static final String TAG = FaPiaoXinXiActivity.class.getSimpleName();
	private RequestQueue requestQueue;
	private RemoteProcess rp;

	private LinearLayout ll_fapiao_back;
	private CustomSwipeListView lv_fapiao_list;
	private TextView tv_fapiao_no;
	private TextView tv_fapiao_ok;
	private TextView tv_fapiao_add;
	private SwipeFaPiaoListAdapter adapter;
	private Intent backIntent;
	private String faPiaoTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fapiaoxinxi);
		// A single RemoteProcess is created before any request and is used by both the load and
		// the delete calls.
		rp = new RemoteProcess(this);
		requestQueue = AppController.getInstance().getRequestQueue();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume covers both the first display and the return from the add screen.
		fapiaoxinxi();
	}
	private void initView() {
		ll_fapiao_back = (LinearLayout) findViewById(R.id.ll_fapiao_back);
		ll_fapiao_back.setOnClickListener(this);
		lv_fapiao_list = (CustomSwipeListView) findViewById(R.id.lv_fapiao_list);
		tv_fapiao_no = (TextView) findViewById(R.id.tv_fapiao_no);
		tv_fapiao_no.setOnClickListener(this);
		tv_fapiao_ok = (TextView) findViewById(R.id.tv_fapiao_ok);
		tv_fapiao_ok.setOnClickListener(this);
		tv_fapiao_add = (TextView) findViewById(R.id.tv_fapiao_add);
		tv_fapiao_add.setOnClickListener(this);
	}

	/**
	 * 获取发票信息
	 */
	private void fapiaoxinxi() {
		DDX1006M01ConditionBean ecBean = new DDX1006M01ConditionBean();
		FapiaoxinxiRequestData data =  new FapiaoxinxiRequestData();
		data.setBean(ecBean);
		rp.invoke("DDX1006M01", "initList", data, FapiaoxinxiResponseData.class, new RemoteResponseInvoke<FapiaoxinxiResponseData>() {		
		public void InvokeCompleted(Result result)
                {				
					if (result.isSuccess()) {						
					    FapiaoxinxiResponseData data = (FapiaoxinxiResponseData) result.getData();
					    List<DDX1006M01ConditionBean> list = data.getBeanList();
					    // An empty list empties the list and the stored title.
					    if (!list.isEmpty()) {
					    	// A new adapter is built on each load; getFaPiao records the title the
					    	// adapter reports, and deleteFaPiao passes the id on to a delete
					    	// request.
					    	adapter = new SwipeFaPiaoListAdapter(FaPiaoXinXiActivity.this, new SwipeFaPiaoListAdapter.CustomInterface() {
								
								@Override
								public void getFaPiao(String title) {
									faPiaoTitle = title;
								}
								
								@Override
								public void deleteFaPiao(String drugId) {
									delFaPiao(drugId);
									
								}
							});
					    	// The first bean's title is the default choice until the adapter
					    	// reports another one.
					    	faPiaoTitle = list.get(0).getInvoiceTitle();
					    	adapter.setList(list);
						    lv_fapiao_list.setAdapter(adapter);
						} else {
							faPiaoTitle = null;
							lv_fapiao_list.setAdapter(null);
						}
					
				} else {
					Utils.showResult(FaPiaoXinXiActivity.this, result,"发票信息获取失败");
				}					
              }
           });	
	}
	/**
	 * 删除发票
	 */
	private void delFaPiao(String id) {
		DDX1006M01ConditionBean ecBean = new DDX1006M01ConditionBean();
		// Only the id is set, so the delete request names just the entry to remove.
		ecBean.setId(id);
		FapiaoxinxiRequestData data =  new FapiaoxinxiRequestData();
		data.setBean(ecBean);
		rp.invoke("DDX1006M01", "doDelete", data, FapiaoxinxiResponseData.class, new RemoteResponseInvoke<FapiaoxinxiResponseData>() {		
			public void InvokeCompleted(Result result)
		    {				
				if (result.isSuccess()) {
					MyToastUtils.show(FaPiaoXinXiActivity.this, "删除成功");
					// The reload after a delete refreshes both the list and the stored title from
					// the server.
					fapiaoxinxi();
				} else {
					Utils.showResult(FaPiaoXinXiActivity.this, result, "删除失败");
				}					
		  }
		   });	
	}
	
	@Override
	public void onClick(View v) {
		// The intent that started this activity is reused, so its extras go back together with the
		// result.
		backIntent = getIntent();
		switch (v.getId()) {
		// Back sets no result, so the caller keeps its invoice.
		case R.id.ll_fapiao_back:
			finish();
			break;
		case R.id.tv_fapiao_ok:
			// faPiaoTitle is null while the loaded list is empty.
			backIntent.putExtra("fapiao", faPiaoTitle);
			// Confirm and decline both return code 301 and differ only in the "fapiao" extra.
			setResult(301, backIntent);
			finish();
			break;
		case R.id.tv_fapiao_no:
			backIntent.putExtra("fapiao", "不需要发票");
			setResult(301, backIntent);
			finish();
			break;
		case R.id.tv_fapiao_add:
			Intent intent = new Intent(this,AddFaPiaoActivity.class);
			// The add screen is not started for a result; a new entry shows up through the
			// onResume reload.
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	
}
