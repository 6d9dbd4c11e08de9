/*
 * Books a timed VIP consultation with one doctor: the screen loads the doctor's minimum length and
 * per-minute price, then the user's balance, lets the user step the length in minutes and pick a
 * slot, then submits the order. Control runs from onCreate to doInitAppoint, and on success to
 * queryAccount, so the stepper handlers rely on initAppointBean and accountBean set by those two
 * calls. The picked slot comes back as a PickTimeEvent on the Otto bus, which is registered only
 * between onResume and onPause. The length in curPlusTime and the cost in payNum are shared state,
 * written by the init callback and the stepper handlers and read on submit.
 */
package com.privorix.medicalnetwork.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.PickTimeEvent;
import com.privorix.medicalnetwork.Event.TimeResponseDataEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401D0101ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C3Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M02ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.privorix.medicalnetwork.data.request.QueryAccountRequest;
import com.privorix.medicalnetwork.data.request.TimeRequestData;
import com.privorix.medicalnetwork.data.request.VipshipRequestData;
import com.privorix.medicalnetwork.data.request.VipzixunInitRequestData;
import com.privorix.medicalnetwork.data.response.QueryAccountResponse;
import com.privorix.medicalnetwork.data.response.TimeResponseData;
import com.privorix.medicalnetwork.data.response.VipshipResponseData;
import com.privorix.medicalnetwork.data.response.VipzixunInitResponseData;
import com.privorix.medicalnetwork.fragment.PickTimeFragment;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.otto.BusProvider;
import com.framework.view.ECircleImageView;
import com.framework.view.ProgressLayout;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 会员预约医生咨询
 */
public class Vipyishengzixun extends FragmentActivity implements View.OnClickListener {
    /**
     * Consultation type sent with the requests as text; onCreate replaces it with the "type"
     * extra, which Bundle.getInt reads as 0 if that key is absent.
     */
    int type=1;
    /**
     * Last slot chosen in the picker; only onBusEvent sets it, and that method also fills the time
     * view, so a non-empty time view means this is non-null when submit runs.
     */
    PickTimeEvent pickTimeEvent;
    public static final String TAG = Vipyishengzixun.class.getSimpleName();
    private TextView tv_name;
    private TextView tv_acount;
    private TextView plus_time1;
    private TextView plus_time2;
    private TextView chongzhi;
    private Button bnt_send;
    private TextView time;
    private TextView plane_time;
    private TextView tv_mymoney;
    private TextView tv_queshaomoney;
    private TextView start_time;
    private ECircleImageView tv_photo;
    /**
     * Result of doInitAppoint holding the minimum length (getStartTime) and the per-minute price;
     * null until that call succeeds.
     */
    DDX1102M02ConditionBean initAppointBean;
    /**
     * Balance from queryAccount; the stepper handlers compare the cost against its getAccount
     * value on each click.
     */
    DDX0401D0101ConditionBean accountBean;
    DDX1101M02C3Bean doctorBean;
    /**
     * Order returned by a successful submit; toAppointment reads its id, type and status.
     */
    DDX1102M03ConditionBean appointBean;
    ProgressLayout progressLayout;
    private TextView plusTime;
    private int curPlusTime=0;//当前预约的时长
    /**
     * Cost of the chosen length, computed at each assignment as curPlusTime times the per-minute
     * price; for example 12 minutes at 2.5 gives 30.0.
     */
    private double payNum;
    /**
     * Upper bound in minutes for the plus button; reaching it disables that button.
     */
    private int MAXTIME=30;
    private RemoteProcess rp;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipyishengzixun);
        rp = new RemoteProcess(this);
        // The caller has to pass a serializable DDX1101M02C3Bean under "doctorBean"; its doctor id
        // and name drive every request and the header.
        doctorBean=(DDX1101M02C3Bean) getIntent().getExtras().getSerializable("doctorBean");
        type=getIntent().getExtras().getInt("type");
        // initView must run before doInitAppoint, because the init callback writes into views that
        // initView looks up.
        initView();
        doInitAppoint(doctorBean.getDoctorId(),type+"");

    }
    public void initView(){
        progressLayout=(ProgressLayout)findViewById(R.id.progress);
        time=(TextView)findViewById(R.id.time);
        plane_time=(TextView)findViewById(R.id.plane_time);
        plane_time.setOnClickListener(this);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_name.setText(doctorBean.getName());
        tv_acount=(TextView)findViewById(R.id.tv_acount);
        plusTime=(TextView)findViewById(R.id.plusTime);
        tv_mymoney=(TextView)findViewById(R.id.tv_mymoney);
        tv_queshaomoney=(TextView)findViewById(R.id.tv_queshaomoney);
        start_time=(TextView)findViewById(R.id.start_time);
        plus_time1=(TextView)findViewById(R.id.plus_time1);
        plus_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus button: lowers the length by one minute but not below the server's
                // minimum, compared as BigDecimal. For example, with a minimum of 10.0 and a
                // length of 11, the length becomes 10, and minus is then disabled because the two
                // are equal.
                BigDecimal curPlusTimeBig=new BigDecimal(curPlusTime);
                BigDecimal startTime=new BigDecimal(initAppointBean.getStartTime().doubleValue());
                if(curPlusTimeBig.compareTo(startTime)>0){
                    curPlusTime--;
                    plus_time2.setEnabled(true);
                    if(startTime.compareTo(new BigDecimal(curPlusTime))==0){
                        plus_time1.setEnabled(false);
                    }
                }
                // Cost and shortfall are recomputed even when the length did not change. With
                // price 2.0, length 10 and balance 15, the pay of 20 exceeds 15, so the shortfall
                // view reads 还要5.0元; at or under the balance it is cleared.
                payNum=curPlusTime*initAppointBean.getPrice();
                plusTime.setText(curPlusTime+"");
                BigDecimal pay=new BigDecimal(payNum);
                BigDecimal account=new BigDecimal(accountBean.getAccount().doubleValue());
                if(pay.compareTo(account)>0){
                    double number= pay.subtract(account).doubleValue();
                    setAccountText(tv_queshaomoney,number);
                }
                if(pay.compareTo(account)<=0){
                    tv_queshaomoney.setText("");
                }
            }
        });
        plus_time2=(TextView)findViewById(R.id.plus_time2);
        plus_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus button: raises the length one minute at a time up to MAXTIME and re-enables
                // minus; at 29 a click gives 30 and disables plus, and further clicks only
                // recompute the cost.
                if(curPlusTime<MAXTIME){
                    curPlusTime=curPlusTime+1;
                    plus_time1.setEnabled(true);
                    if(curPlusTime==MAXTIME){
                        plus_time2.setEnabled(false);
                    }
                }
                // In this handler only a cost above the balance updates the shortfall text.
                payNum=curPlusTime*initAppointBean.getPrice();
                plusTime.setText(curPlusTime+"");
                BigDecimal pay=new BigDecimal(payNum);
                BigDecimal account=new BigDecimal(accountBean.getAccount().doubleValue());
                if(pay.compareTo(account)>0){
                    double number= pay.subtract(account).doubleValue();
                    setAccountText(tv_queshaomoney,number);
                }
            }
        });
        chongzhi=(TextView)findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the balance top-up screen; queryAccount runs only from the init callback,
                // so coming back from it does not refresh the balance shown here.
                Intent intent=new Intent();
                intent.setClass(Vipyishengzixun.this, YuEchongzhi.class);
                startActivity(intent);
            }
        });

        bnt_send=(Button)findViewById(R.id.bnt_send);
        bnt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time view is filled only by onBusEvent, so empty text means no slot has been
                // picked and the order is not sent.
                if(time.getText().toString().isEmpty()){
                    MyToastUtils.show(Vipyishengzixun.this,"您还没有预约时间");

                }else{
                    // payNum is set for the minimum length when the init call answers, and again
                    // by the plus and minus handlers.
                    doSubmitAppoint(doctorBean.getDoctorId(),type+"",curPlusTime,payNum);
                }
            }
        });

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_photo=(ECircleImageView)findViewById(R.id.tv_photo);
        tv_photo.setDefaultImageResId(R.drawable.default_img);
        tv_photo.setErrorImageResId(R.drawable.default_image);
        // Loads the doctor's photo from a URL built with access/profileDocImage and doctorImgKey
        // set to the doctor id, through the authenticated image loader, falling back to the
        // default and error drawables.
        tv_photo.setImageUrl(rp.prepareUrlWithParameter("access",
                "profileDocImage","doctorImgKey",doctorBean.getDoctorId()),AppController.getInstance().getImageLoaderAuth());
    }
    @Override
    public void onResume() {
        super.onResume();
        // The bus subscription lasts only while the screen is resumed, so a PickTimeEvent posted
        // while it is paused does not reach onBusEvent.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Shows the per-minute price with the number in red; for example "2.0" renders as ￥: 2.0 元/分钟.
     */
    public void setPriceText(TextView view,String count){
        String html=String.format("￥: <font color=red>%s</font> 元/分钟", count);
        view.setText(Html.fromHtml(html));
    }

    /**
     * Uses Java's default text for a double, so a shortfall of 5 shows as 还要5.0元.
     */
    public void setAccountText(TextView view,double amount) {
        view.setText("还要"+amount+"元");
    }
                            /*
                            * 查询预约时间
                            * */
    private void doAppointTimeList(String DoctorId) {
        // Asks the server for the doctor's bookable times and turns every outcome into a
        // TimeResponseDataEvent on the bus: the data with 成功 on success, otherwise null data with
        // an error text.
        DDX1102M01ConditionBean ecBean=new DDX1102M01ConditionBean();
        ecBean.setDoctorId(DoctorId);

        TimeRequestData data = new TimeRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX1102M01", "doAppointTimeList", data, TimeResponseData.class,
                new RemoteResponseInvoke<TimeResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            TimeResponseData rd = (TimeResponseData) result.getData();
                            TimeResponseDataEvent event = new TimeResponseDataEvent(rd, "成功");
                            BusProvider.getInstance().post(event);
                        } else {
                            // The error text is chosen in this order: the ecBean.code field error,
                            // then the first action message, then a generic failure; a result with
                            // no message at all is reported as a connection failure.
                            if(result.isHasMessage()) {
                                Map<String, String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors != null && fieldErrors.size() > 0) {
                                    // Concatenating with "" turns a missing ecBean.code entry into
                                    // the text null rather than throwing.
                                    String error = "" + fieldErrors.get("ecBean.code");
                                    TimeResponseDataEvent event = new TimeResponseDataEvent(null, error);
                                    BusProvider.getInstance().post(event);
                                } else {
                                    List<String> list = (List) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);
                                        TimeResponseDataEvent event = new TimeResponseDataEvent(null, msg);
                                        BusProvider.getInstance().post(event);
                                    } else {
                                        TimeResponseDataEvent event = new TimeResponseDataEvent(null, "查询失败");
                                        BusProvider.getInstance().post(event);
                                    }
                                }
                            }
                            else{
                                TimeResponseDataEvent event = new TimeResponseDataEvent(null, "连接失败");
                                BusProvider.getInstance().post(event);
                            }
                        }
                    }

                });
    }
    /*
    * 预约详情初始化
    * */
    private void doInitAppoint(String DoctorId,String type) {
        // Loads the minimum length and the price behind a progress view; on success it fills the
        // price views and chains into queryAccount, which shows the progress view again until the
        // balance arrives.
        progressLayout.showProgress();
        DDX1102M02ConditionBean ecBean=new DDX1102M02ConditionBean();
        ecBean.setDoctorId(DoctorId);
        ecBean.setType(type);
        VipzixunInitRequestData data = new VipzixunInitRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX1102M02", "doInitAppoint", data, VipzixunInitResponseData.class,
                new RemoteResponseInvoke<VipzixunInitResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            progressLayout.showContent();
                            VipzixunInitResponseData rd = (VipzixunInitResponseData) result.getData();
                             initAppointBean = rd.getBean();
                            DecimalFormat df = new DecimalFormat("0");
                            // DecimalFormat("0") rounds the minimum to a whole number with
                            // half-even rounding, so 10.4 gives 10, 10.5 gives 10 and 11.5 gives
                            // 12; that becomes the starting length.
                            curPlusTime=Integer.parseInt(df.format(initAppointBean.getStartTime()));
                            // Starting cost, so that a submit without touching the stepper sends
                            // the minimum length; for example 10 minutes at 2.0 gives 20.0.
                            payNum=curPlusTime*initAppointBean.getPrice();
                            setPriceText(tv_acount,initAppointBean.getPrice()+"");
                            start_time.setText("最低预约"+curPlusTime+"分钟");
                            plusTime.setText(curPlusTime+"");
                            queryAccount();
                        } else {
                            // Same error order as doAppointTimeList, but the text goes to the
                            // progress layout, which covers the form.
                            if(result.isHasMessage()) {
                                Map<String, String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors != null && fieldErrors.size() > 0) {
                                    String error = "" + fieldErrors.get("ecBean.code");
                                    progressLayout.showErrorText(error);
                                } else {
                                    List<String> list = (List) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);
                                        progressLayout.showErrorText(msg);
                                    } else {
                                        progressLayout.showErrorText("查询失败");
                                    }
                                }
                            }
                            else{
                                Log.d(TAG, "error");
                                progressLayout.showErrorText("连接失败！");
                            }
                        }
                    }

                });
    }

    /*
    * 查询个人账户余额
    * */
    private void queryAccount() {
        // Sends an empty condition bean; the balance comes back in the response bean.
        progressLayout.showProgress();
        DDX0401D0101ConditionBean bean = new DDX0401D0101ConditionBean();
        QueryAccountRequest request = new QueryAccountRequest();
        request.setBean(bean);
        rp.invoke("DDX0401M0101", "queryAccountM", request, QueryAccountResponse.class,
                new RemoteResponseInvoke<QueryAccountResponse>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            progressLayout.showContent();
                            QueryAccountResponse rd = (QueryAccountResponse) result.getData();
                            DDX0401D0101ConditionBean bean = rd.getBean();
                            // Kept for the stepper handlers, which read its account on each click.
                            accountBean=bean;
                            tv_mymoney.setText(bean.getAccount()+"元");

                        } else {
                            if(result.isHasMessage()) {
                                Map<String, String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors != null && fieldErrors.size() > 0) {
                                    String error = "" + fieldErrors.get("ecBean.code");
                                    progressLayout.showErrorText(error);
                                } else {
                                    List<String> list = (List) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);
                                        progressLayout.showErrorText(msg);
                                    } else {
                                        progressLayout.showErrorText("查询失败");
                                    }
                                }
                            }
                            else{
                                Log.d(TAG, "error");
                                progressLayout.showErrorText("连接失败！");
                            }
                        }
                    }

                });
    }
    /*
    * 预约
    * */
    private void doSubmitAppoint(String DoctorId,String type,double orderTimeLength,double orderAmt) {
        // Builds the order from the picked slot (date and slot id), the length in minutes as a
        // double and the precomputed cost; pickTimeEvent must be non-null, which the submit
        // button's empty-time check ensures.
        DDX1102M03ConditionBean ecBean=new DDX1102M03ConditionBean();
        ecBean.setDoctorId(DoctorId);
        ecBean.setType(type);
        ecBean.setOrderDate(pickTimeEvent.getOrderDate());
        ecBean.setOrderTimeId(pickTimeEvent.getId());
        ecBean.setOrderTimeLength(orderTimeLength);
        ecBean.setOrderAmt(orderAmt);
        VipshipRequestData data = new VipshipRequestData();
        data.setBean(ecBean);
        // Submit goes to the same DDX1102M02 service as init, under the doSubmitAppoint action.
        rp.invoke("DDX1102M02", "doSubmitAppoint", data, VipshipResponseData.class,
                new RemoteResponseInvoke<VipshipResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            VipshipResponseData rd = (VipshipResponseData) result.getData();
                            // appointBean must be set before toAppointment, which reads it; finish
                            // only schedules the close, so the next screen opens and the toast
                            // still shows.
                            appointBean = rd.getBean();
                            finish();
                            toAppointment();
                            MyToastUtils.show(Vipyishengzixun.this,"预约成功");

                        } else {
                            // Failures show as toasts in the same message order as the other calls
                            // and leave the form open for another try.
                            if(result.isHasMessage()) {
                                Map<String, String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors != null && fieldErrors.size() > 0) {
                                    String error = "" + fieldErrors.get("ecBean.code");
                                    MyToastUtils.show(Vipyishengzixun.this,error);
                                } else {
                                    List<String> list = (List) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);
                                        MyToastUtils.show(Vipyishengzixun.this,msg);
                                    } else {
                                        MyToastUtils.show(Vipyishengzixun.this,"查询失败");
                                    }
                                }
                            }
                            else{
                                Log.d(TAG, "error");
                                MyToastUtils.show(Vipyishengzixun.this,"连接失败");
                            }
                        }
                    }

                });
    }
    @Override
    public void onClick(View v) {
        // Only plane_time is registered with this listener; it opens the time picker dialog and at
        // the same time requests the doctor's times, whose result arrives on the bus as a
        // TimeResponseDataEvent.
        switch (v.getId()) {
                case R.id.plane_time:
                    PickTimeFragment pickTimeFragment = new PickTimeFragment();
                    pickTimeFragment.newInstance().show(getSupportFragmentManager(), "");
                    doAppointTimeList(doctorBean.getDoctorId());
                    break;

            default:
                break;

        }

    }

    /**
     * Receives the slot chosen in the picker and shows its date, two spaces, then the slot's time
     * text.
     */
    @Subscribe
    public void onBusEvent(PickTimeEvent event) {
        pickTimeEvent=event;
        time.setText(getDate(event.getOrderDate())+"  "+event.getTime());

    }
    public String getDate(Date date){
        // Month and day with leading zeros in the default time zone; for example 7 March becomes
        // 03月07日.
        SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("MM月dd日");
         String dateText = formatter.format(date);
        return  dateText;
    }
    /**
     * Passes the new order's id, type and status to AppointmentActivity and marks it as a VIP
     * order with "1".
     */
    public void toAppointment(){
        Intent intent=new Intent();
        intent.putExtra("commId",appointBean.getId());
        intent.putExtra("type",appointBean.getType());
        intent.putExtra("status",appointBean.getStatus());
        intent.putExtra("isVip","1");
        intent.setClass(Vipyishengzixun.this,AppointmentActivity.class);
        startActivity(intent);

    }
}
