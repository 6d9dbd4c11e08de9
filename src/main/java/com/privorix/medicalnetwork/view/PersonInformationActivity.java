/*
 * Edits one person's profile, which arrives in the launching Intent under the "person" extra, and
 * sends the edited values to the server. onCreate binds the widgets in initView and then fills
 * them from the bean in initData, but only when a bean was supplied, so a missing extra leaves the
 * form blank. Taps reach onClick: the sex buttons show or hide the menstruation section, the age
 * label opens a date picker that stores its pick in dob, and the save control runs savePersonInfo.
 * savePersonInfo builds a new bean from the widgets, calls updatePersonSetM remotely and closes
 * the screen on success.
 */
package com.privorix.medicalnetwork.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0601M01RequestData;
import com.privorix.medicalnetwork.data.response.DDX0601M01ResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonInformationActivity extends FragmentActivity implements View.OnClickListener{
	protected static final String TAG = PersonInformationActivity.class.getSimpleName();
    private AppController myData;
    private Intent intent;
	private RemoteProcess rp;
	private RequestQueue requestQueue;
	private LinearLayout ll_info_menstruation;
	private LinearLayout ll_save_personinfo;
	private LinearLayout ll_personinfo_back;
	private RadioGroup rg_info_sex;
	private RadioButton rb_info_man;
	private RadioButton rb_info_woman;
	private EditText et_info_name;
	private TextView tv_info_age;
	private EditText et_info_height;
	private EditText et_info_weight;
	private EditText et_average_menstruation;
	private EditText et_menstruation_duration;
	private RadioGroup rg_info_marriage;
	private RadioButton rb_info_marriage;//已婚
	private RadioButton rb_info_nomarriage;//未婚
	private RadioGroup rg_info_prepare;
	private RadioButton rb_info_prepare;//备孕
	private RadioButton rb_info_noprepare;//不备孕
	private RadioGroup rg_info_huaiyun;
	private RadioButton rb_info_huaiyun;//怀孕
	private RadioButton rb_info_nohuaiyun;//未怀孕
	/**
	 * Record read from the Intent; null when no "person" extra was passed, in which case initData
	 * is skipped.
	 */
	private DDX0601D01ConditionBean bean;
	/**
	 * Birth date picked in the dialog during this visit; while null, savePersonInfo takes the date
	 * from the application's stored person bean instead.
	 */
	private Date dob;
	
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
	    setContentView(R.layout.activity_person_information); 
        myData = (AppController) getApplication();
        intent = getIntent();
        bean = (DDX0601D01ConditionBean) intent.getSerializableExtra("person");
		rp = new RemoteProcess(this);
		requestQueue = AppController.getInstance().getRequestQueue();
        // initView must run before initData, because initData writes into the widget fields that
        // initView assigns.
        initView();
        if (bean != null) {
        	initData();
		}
	} 
	
	private void initData(){
		et_info_name.setText(bean.getName());
		// The label only displays the date. savePersonInfo checks that this text is non-empty but
		// sends dob or the stored date, never a value parsed from the label.
		tv_info_age.setText(Utils.getDateFormat(bean.getDob(), "yyyy-MM-dd"));
		String height ="";
		// A null number becomes "" so the box stays blank rather than showing "null"; a height of
		// 170 becomes "170". Weight, period and days below follow the same rule.
		if (bean.getHeight()== null) {
			height="";
		} else {
			height = bean.getHeight()+"";
		}
		String weight ="";
		if (bean.getWeight()== null) {
			weight="";
		} else {
			weight = bean.getWeight()+"";
		}
		String menstruation;
		if (bean.getPeriod()== null) {
			menstruation="";
		} else {
			menstruation = bean.getPeriod()+"";
		}
		String duration;
		if (bean.getDays()== null) {
			duration="";
		} else {
			duration = bean.getDays()+"";
		}
		et_info_height.setText(height);
		et_info_weight.setText(weight);
		et_average_menstruation.setText(menstruation);
		et_menstruation_duration.setText(duration);
		// Any sex other than "M" in any case, null included, checks the woman button and leaves
		// the menstruation section visible.
		if ("M".equalsIgnoreCase(bean.getSex())) {
			rb_info_man.setChecked(true);
			ll_info_menstruation.setVisibility(View.GONE);
		} else {
			rb_info_woman.setChecked(true);
		}

		// Flg7, flg8 and flg9 each map "Y" in any case to the first button of their pair; any
		// other value or null checks the second, so each group ends with one button checked.
		if ("Y".equalsIgnoreCase(bean.getFlg7())) {
			rb_info_marriage.setChecked(true);
		} else {
			rb_info_nomarriage.setChecked(true);
		}

		if ("Y".equalsIgnoreCase(bean.getFlg8())) {
			rb_info_prepare.setChecked(true);
		} else {
			rb_info_noprepare.setChecked(true);
		}

		if ("Y".equalsIgnoreCase(bean.getFlg9())) {
			rb_info_huaiyun.setChecked(true);
		} else {
			rb_info_nohuaiyun.setChecked(true);
		}
	}
	
	private void initView(){
		ll_info_menstruation = (LinearLayout) findViewById(R.id.ll_info_menstruation);// 月经史
		ll_info_menstruation.setOnClickListener(this);

		ll_save_personinfo=(LinearLayout) findViewById(R.id.ll_save_personinfo);
		ll_save_personinfo.setOnClickListener(this);
		
		ll_personinfo_back=(LinearLayout) findViewById(R.id.ll_personinfo_back);
		ll_personinfo_back.setOnClickListener(this);
		
		rg_info_sex=(RadioGroup) findViewById(R.id.rg_info_sex);
		rg_info_marriage = (RadioGroup) findViewById(R.id.rg_info_marriage);
		rg_info_prepare = (RadioGroup) findViewById(R.id.rg_info_prepare);
		rg_info_huaiyun = (RadioGroup) findViewById(R.id.rg_info_huaiyun);


		// The sex buttons use click listeners, so only user taps reach onClick and toggle the
		// menstruation section; initData hides it itself when it checks the man button.
		rb_info_man=(RadioButton) findViewById(R.id.rb_info_man);
		rb_info_man.setOnClickListener(this);
		rb_info_woman=(RadioButton) findViewById(R.id.rb_info_woman);
		rb_info_woman.setOnClickListener(this);
		
		rb_info_marriage = (RadioButton) findViewById(R.id.rb_info_marriage);
		rb_info_nomarriage = (RadioButton) findViewById(R.id.rb_info_nomarriage);
		rb_info_prepare = (RadioButton) findViewById(R.id.rb_info_prepare);
		rb_info_noprepare = (RadioButton) findViewById(R.id.rb_info_noprepare);
		rb_info_huaiyun = (RadioButton) findViewById(R.id.rb_info_huaiyun);
		rb_info_nohuaiyun = (RadioButton) findViewById(R.id.rb_info_nohuaiyun);

		et_info_name=(EditText) findViewById(R.id.et_info_name);
		
		tv_info_age=(TextView) findViewById(R.id.tv_info_age);
		tv_info_age.setOnClickListener(this);
		
		et_info_height=(EditText) findViewById(R.id.et_info_height);
		et_info_weight=(EditText) findViewById(R.id.et_info_weight);
		rb_info_marriage = (RadioButton) findViewById(R.id.rb_info_marriage);//已婚
		et_average_menstruation=(EditText) findViewById(R.id.et_average_menstruation);
		et_menstruation_duration=(EditText) findViewById(R.id.et_menstruation_duration);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_personinfo_back:
			finish();
			break;
		case R.id.ll_save_personinfo:
			savePersonInfo();
			break;
		case R.id.rb_info_man:
			ll_info_menstruation.setVisibility(View.GONE);
			break;
		case R.id.rb_info_woman:
			ll_info_menstruation.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_info_age:
			try {
				// The picker opens on 1990-01-01 and refuses dates after now. Parsing this fixed
				// literal is the only thing that can throw ParseException here.
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				Date initialDate = sf.parse("1990-01-01");
				new SlideDateTimePicker.Builder(getSupportFragmentManager())
					.setListener(new SlideDateTimeListener() {
							@Override
							public void onDateTimeSet(Date date) {
								Log.i("onDateTimeSet======","====="+date);
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								String strDate = sdf.format(date);
								tv_info_age.setText(strDate + "");
								// Keeps the full Date for saving, while the label shows only the
								// yyyy-MM-dd part.
								dob=date;
							}
					})
					.setIs24HourTime(true)
					.setInitialDate(initialDate)
					.setMaxDate(new Date())
					.build().show();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	/**
	 * 		保存个人信息：出生日期、姓名、身高、体重、性别、
	 * 		是否已婚、是否备孕、是否怀孕、平均月经周期、经期天数
	 * */
	private void savePersonInfo(){
		// Adding "" turns the label's CharSequence into a String; it is empty only if no date was
		// ever shown, and saving then stops with a prompt.
		String birthday = tv_info_age.getText() + "";
		if (birthday == null || birthday.length()<=0){
			MyToastUtils.show(PersonInformationActivity.this, "请选择出生日期");
			return;
		}
		
		String name=(et_info_name.getText()+"");
		// Empty inputs become "" and the matching setter is skipped below, so the field is left
		// unset on the bean rather than sent as 0.
		String heightStr = et_info_height.getText() == null ? "" : et_info_height.getText()+"";
		String weightStr = et_info_weight.getText() == null ? "" : et_info_weight.getText()+"";
		String menstruation = et_average_menstruation.getText() == null ? "" : et_average_menstruation.getText()+"";
		String duration = et_menstruation_duration.getText() == null ? "" : et_menstruation_duration.getText()+"";

		// A new bean is filled rather than the one from the Intent, so only the fields set below
		// go to the server.
		DDX0601D01ConditionBean ecBean=new DDX0601D01ConditionBean();

		if (heightStr != null && heightStr.length()>0)
		{
			int height=Integer.valueOf(heightStr);
			ecBean.setHeight(height);
		}

		if (weightStr != null && weightStr.length()>0)
		{
			int weight=Integer.valueOf(weightStr);
			ecBean.setWeight(weight);
		}

		// Period and day counts are sent only while the woman button is checked; for a man they
		// stay unset even if the hidden boxes still hold text.
		if(rb_info_woman.isChecked()){
			if (menstruation != null && menstruation.length()>0)
			{
				int average_menstruation=Integer.valueOf(menstruation);
				ecBean.setPeriod(average_menstruation);
			}

			if (duration != null && duration.length()>0)
			{
				int menstruation_duration=Integer.valueOf(duration);
				ecBean.setDays(menstruation_duration);
			}

		}
		ecBean.setName(name);

		if (dob !=null) {
			ecBean.setDob(dob);
		} else {
			ecBean.setDob(myData.getPersonBean().getDob());
		}

		// With no sex button checked, getCheckedRadioButtonId returns -1 and the sex falls to "F";
		// each flag group below likewise falls to "N".
		if (rg_info_sex.getCheckedRadioButtonId() == R.id.rb_info_man) {
			ecBean.setSex("M");
		} else {
			ecBean.setSex("F");
		}

		if (rg_info_marriage.getCheckedRadioButtonId() == R.id.rb_info_marriage) {
			ecBean.setFlg7("Y");
		} else {
			ecBean.setFlg7("N");
		}

		if (rg_info_prepare.getCheckedRadioButtonId() == R.id.rb_info_prepare) {
			ecBean.setFlg8("Y");
		} else {
			ecBean.setFlg8("N");
		}

		if (rg_info_huaiyun.getCheckedRadioButtonId() == R.id.rb_info_huaiyun) {
			ecBean.setFlg9("Y");
		} else {
			ecBean.setFlg9("N");
		}

		DDX0601M01RequestData data = new DDX0601M01RequestData();
		data.setBean(ecBean);
		// The callback closes the screen only on success; on failure the screen stays open with
		// the user's input, and Utils.showResult is given the result with "保存失败" as its fallback
		// text.
		rp.invoke("DDX0401M01", "updatePersonSetM", data,
				DDX0601M01ResponseData.class, new RemoteResponseInvoke<DDX0601M01ResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							MyToastUtils.show(PersonInformationActivity.this, "保存成功");
							finish();
						} else {
							Utils.showResult(PersonInformationActivity.this, result, "保存失败");
						}
					}
				});
	}

}
