/*
 * onCreate builds one RemoteProcess shared by both remote calls and queries the balance at once.
 * The pay button runs chongzhi, which validates the amount, asks the payment module for an order,
 * passes the returned order number to PayStandIn.pay and, on true, queries the balance again. Each
 * remote call reports through a RemoteResponseInvoke callback, and the balance label changes only
 * inside queryAccount's callback.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.Constant;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401D0101ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.WechatPayDetailContionBean;
import com.privorix.medicalnetwork.data.request.QueryAccountRequest;
import com.privorix.medicalnetwork.data.request.WexinpayRequestData;
import com.privorix.medicalnetwork.data.response.QueryAccountResponse;
import com.privorix.medicalnetwork.data.response.WexinpayResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import pay.PayStandIn;

/**
 * 余额充值 (from Vipyishengzixun): shows the account balance and tops it up through the payment
 * service. The balance shown always comes from the server: after a payment it is queried again,
 * and a payment that was not made leaves it as it was.
 */
public class YuEchongzhi extends Activity implements View.OnClickListener {

    public static final String TAG = YuEchongzhi.class.getSimpleName();
    private TextView tv_yue_account;
    private EditText et_yue_amount;
    /**
     * One RemoteProcess, bound to this activity, serves both the order request and the balance
     * query.
     */
    private RemoteProcess rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuechongzhi);
        rp = new RemoteProcess(this);
        tv_yue_account = (TextView) findViewById(R.id.tv_yue_account);
        et_yue_amount = (EditText) findViewById(R.id.et_yue_amount);
        findViewById(R.id.ll_yue_back).setOnClickListener(this);
        findViewById(R.id.tv_yue_pay).setOnClickListener(this);
        // Queried on every creation, so a recreated screen reloads the balance instead of keeping
        // old text.
        queryAccount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yue_back:
                finish();
                break;
            case R.id.tv_yue_pay:
                chongzhi();
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server for a top-up order of the amount typed in and pays that order. Only a payment
     * that was made counts: the payment service tells the server, and the balance is read again
     * from the server; otherwise nothing changes.
     */
    private void chongzhi() {
        double amount;
        try {
            // Blank or non-numeric text throws NumberFormatException and becomes 0, so it gets the
            // same prompt as zero or a negative amount. For example, "abc" becomes 0 and shows the
            // prompt, "-5" shows the prompt, and "12.5" is sent as 12.5.
            amount = Double.parseDouble(et_yue_amount.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            MyToastUtils.show(this, "请输入充值金额");
            return;
        }
        WechatPayDetailContionBean bean = new WechatPayDetailContionBean();
        // The order number is left unset here; it is read from the server's reply.
        bean.setAmount(amount);
        bean.setPayType(Constant.ModuleWeChatPayDetail.Wechat);
        WexinpayRequestData request = new WexinpayRequestData();
        request.setBean(bean);
        rp.invoke(Constant.ModuleWeChatPayDetail.name, Constant.ModuleWeChatPayDetail.MethodunOrder, request,
                WexinpayResponseData.class, new RemoteResponseInvoke<WexinpayResponseData>() {
                    @Override
                    public void InvokeCompleted(Result<WexinpayResponseData> result) {
                        // On a failed call, the result goes to Utils.showResult with 充值失败 and no
                        // payment is attempted.
                        if (!result.isSuccess()) {
                            Utils.showResult(YuEchongzhi.this, result, "充值失败");
                        } else if (PayStandIn.pay(result.getData().getBean().getOrderNo())) {
                            MyToastUtils.show(YuEchongzhi.this, "充值成功");
                            // The field is cleared only after success, so an unfinished payment
                            // keeps the typed amount for a retry.
                            et_yue_amount.setText("");
                            // The new balance is read back from the server rather than added
                            // locally.
                            queryAccount();
                        } else {
                            MyToastUtils.show(YuEchongzhi.this, "支付未完成，余额未变");
                        }
                    }
                });
    }

    /*
     * 查询个人账户余额
     */
    private void queryAccount() {
        // An empty condition bean is sent; no fields are set on it here.
        DDX0401D0101ConditionBean bean = new DDX0401D0101ConditionBean();
        QueryAccountRequest request = new QueryAccountRequest();
        request.setBean(bean);
        // Module and method are given as literals here, while the payment call takes its names
        // from Constant.
        rp.invoke("DDX0401M0101", "queryAccountM", request, QueryAccountResponse.class,
                new RemoteResponseInvoke<QueryAccountResponse>() {
                    @Override
                    public void InvokeCompleted(Result<QueryAccountResponse> result) {
                        if (result.isSuccess()) {
                            DDX0401D0101ConditionBean bean = result.getData().getBean();
                            // A missing bean or account leaves the label as it was; for example,
                            // an account of 30 shows "30元".
                            if (bean != null && bean.getAccount() != null) {
                                tv_yue_account.setText(bean.getAccount() + "元");
                            }
                        } else {
                            // A failed query leaves the old text and reports the result with
                            // 余额查询失败.
                            Utils.showResult(YuEchongzhi.this, result, "余额查询失败");
                        }
                    }
                });
    }
}
