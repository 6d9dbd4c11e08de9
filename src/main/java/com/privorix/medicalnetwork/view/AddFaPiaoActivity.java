/*
 * Lets the user enter an invoice title and submit it to the remote DDX1006M01 service. A tap on
 * save checks that the trimmed text is non-empty, then addFaPiao wraps the text in a condition
 * bean and sends doAdd. Success closes the screen, and failure shows the server result and keeps
 * the input.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.privorix.medicalnetwork.data.request.FapiaoxinxiRequestData;
import com.privorix.medicalnetwork.data.response.FapiaoxinxiResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

/**
 * <p>
 * Title: DDX_Medical_Network_Staff
 * </p>
 * <p>
 * Description: 添加发票抬头
 * </p>
 */
public class AddFaPiaoActivity extends Activity implements View.OnClickListener{

	private LinearLayout ll_addfapiao_back;
	private EditText et_addfapiao_content;
	private TextView tv_addfapiao_save;
	
	private RemoteProcess rp;
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_invoice);

		rp = new RemoteProcess(this);
		requestQueue = AppController.getInstance().getRequestQueue();
		
		initView();
	}
	
	private void initView(){
		ll_addfapiao_back = (LinearLayout) findViewById(R.id.ll_addfapiao_back);
		ll_addfapiao_back.setOnClickListener(this);
		
		et_addfapiao_content = (EditText) findViewById(R.id.et_addfapiao_content);
		
		tv_addfapiao_save = (TextView) findViewById(R.id.tv_addfapiao_save);
		tv_addfapiao_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addfapiao_back:
			finish();
			break;
		case R.id.tv_addfapiao_save:
			// Whitespace-only input counts as empty, but the text sent is the original untrimmed
			// value: "  ABC " is sent with its spaces.
			if(et_addfapiao_content.getText()!=null && et_addfapiao_content.getText().toString().trim().length()>0){
				addFaPiao(et_addfapiao_content.getText()+"");
			}else{
				MyToastUtils.show(this, "请输入发票抬头");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Does no validation itself; onClick performs the emptiness check before calling it.
	 */
	public void addFaPiao(String content){
		DDX1006M01ConditionBean ecBean = new DDX1006M01ConditionBean();
		ecBean.setInvoiceTitle(content);
		
		FapiaoxinxiRequestData data = new FapiaoxinxiRequestData();
		data.setBean(ecBean);
		
			// The callback runs when the response arrives. On success, finish returns to the
			// previous screen; on failure the typed title stays, so the user can retry.
			rp.invoke("DDX1006M01", "doAdd", data, FapiaoxinxiResponseData.class, new RemoteResponseInvoke<FapiaoxinxiResponseData>() {

				@Override
				public void InvokeCompleted(Result result) {
					if(result.isSuccess()){
						MyToastUtils.show(AddFaPiaoActivity.this, "添加成功");
						finish();
					}else{
						Utils.showResult(AddFaPiaoActivity.this, result, "添加失败");
					}
				}
				
			});

	}
}
