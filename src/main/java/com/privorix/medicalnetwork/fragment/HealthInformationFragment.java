/*
 * Shows the signed-in person's profile summary and up to five case records as swipeable pages with
 * dot indicators, and opens the screens for adding a case, editing the profile and adding habits.
 * getPersonInfo sends one remote request. Its callback stops the parent screen's pull-to-refresh
 * spinner, stores the returned person in the shared AppController, rebuilds the case pages through
 * initCase and initPoint, and then fills the profile text through initData from that stored copy.
 * A request is made in onCreate, on each onResume once a person is stored, and whenever a
 * HealthRecordsEvent for position 1 arrives between onResume and onPause. The callback writes to
 * views that initView sets, so it relies on onCreateView having run first.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.HealthRecordsEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.HealthViewPagerAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M04ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0701M04RequestData;
import com.privorix.medicalnetwork.data.response.DDX0701M04ResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.AddCaseActivity;
import com.privorix.medicalnetwork.view.LiveHabitActivity;
import com.privorix.medicalnetwork.view.MyCaseActivity;
import com.privorix.medicalnetwork.view.PersonInformationActivity;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案--健康信息
 */
public class HealthInformationFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	protected static final String TAG = HealthInformationFragment.class.getSimpleName();
	private LinearLayout ll_addhabit;
	private ImageView iv_addcase;
	private TextView tv_information_habit1;
	private TextView tv_information_habit2;
	private TextView tv_information_birthday;
	private TextView tv_information_data;
	private LinearLayout ll_health_addcase, ll_health_allcase, ll_health_point;
	private ViewPager vp_healthdata_viewpager;
	private ViewGroup vg;
	private List<View> viewList;
	private HealthViewPagerAdapter healthAdapter;
	private LinearLayout ll_personinfo;

	private DDX0601D01ConditionBean personBean;
	/**
	 * Application object holding the person bean shared across screens; initData reads the person
	 * back from here rather than from the response.
	 */
	private AppController myData;
	private RequestQueue requestQueue;
	private RemoteProcess rp;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rp = new RemoteProcess(getActivity());
		requestQueue = AppController.getInstance().getRequestQueue();
		myData = (AppController)getActivity().getApplication();
		// Starts the first load before any view exists; the result is drawn into views that
		// onCreateView creates afterwards.
		getPersonInfo();
	}

	@Subscribe
	public void onBusEvent(HealthRecordsEvent event){
		// Position 1 is the health-information tab in the parent HealthRecordsFragment, so pulls
		// made on other tabs do not reload this fragment.
		if(event.getPosition() == 1){
			getPersonInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_health_information, null);
		initView(view);
		return view;
	}

	/**
	 * One dot per case page; a disabled dot marks the page being shown and the others stay
	 * enabled.
	 */
	private ImageView[] points;
	/**
	 * Index of the page whose dot is disabled; reset to 0 each time the pages are rebuilt.
	 */
	private int currentIndex;

	private void initPoint() {
		// Clears the dots from the previous load so that repeated refreshes do not stack extra
		// dots.
		vg.removeAllViews();
		points = new ImageView[viewList.size()];
		for (int i = 0; i < viewList.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(8, 0, 8, 0);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.selector_point);
			// Each case page keeps its case id in tv_mycase_id; tapping the page image opens
			// MyCaseActivity with that id as the caseId extra.
			ImageView iView = (ImageView) viewList.get(i).findViewById(R.id.iv_health_mycase);
			TextView textView = (TextView) viewList.get(i).findViewById(R.id.tv_mycase_id);
			iView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(getActivity(), MyCaseActivity.class);
					// Reads the id text at tap time; appending an empty string turns the
					// CharSequence into a String.
					intent.putExtra("caseId", textView.getText() + "");
					startActivity(intent);
				}
			});
			points[i] = imageView;
			// setAdapter shows the first page, so its dot starts disabled.
			if (i == 0) {
				points[i].setEnabled(false);
			} else {
				points[i].setEnabled(true);
			}
			vg.addView(points[i]);
		}
		currentIndex = 0;
	}

	/**
	 * 读取本地保存的个人信息并显示
	 */
	private void initData() {
		// Reads the copy stored by getPersonInfo; if nothing is stored, the text views keep their
		// current contents.
		DDX0601D01ConditionBean personBean = myData.getPersonBean();

		if(null != personBean){
			String smoke;
			String drink;
			// Only a case-insensitive "Y" counts as yes for smoking, for drinking (Flg2) and for
			// marriage (Flg7); null or any other value gives the negative label.
			if("Y".equalsIgnoreCase(personBean.getFlg1())){
				smoke = "有抽烟史";
			}else{
				smoke = "无抽烟史";
			}
			if("Y".equalsIgnoreCase(personBean.getFlg2())){
				drink = "喝酒";
			}else{
				drink = "不喝酒";
			}

			String name;
			if(personBean.getName() == null){
				name = "";
			}else{
				name = personBean.getName();
			}

			String sex;
			// Any sex value other than "M", including null, is shown as female.
			if("M".equalsIgnoreCase(personBean.getSex())){
				sex = "男";
			}else{
				sex = "女";
			}

			String jieHun;
			if("Y".equalsIgnoreCase(personBean.getFlg7())){
				jieHun = "已婚";
			}else{
				jieHun = "未婚";
			}

			String brithdayStr;
			// A null date of birth is shown as an empty string instead of being formatted.
			if(personBean.getDob() == null){
				brithdayStr = "";
			}else{
				brithdayStr = Utils.getDateFormat(personBean.getDob(), "yyyy-MM-dd");
			}


			//初始化显示名字，性别和婚姻状况
			tv_information_data.setText(name + " " + sex + " " + jieHun);
			tv_information_birthday.setText(brithdayStr);
			tv_information_habit1.setText(smoke);
			tv_information_habit2.setText(drink);
		}
	}

	private void initView(View view) {
		vp_healthdata_viewpager = (ViewPager) view.findViewById(R.id.vp_healthdata_viewpager);
		// onPageSelected on this fragment keeps the dots in step with swipes.
		vp_healthdata_viewpager.setOnPageChangeListener(this);
		vp_healthdata_viewpager.setOnClickListener(this);
		vg = (ViewGroup) view.findViewById(R.id.ll_health_point);
		ll_personinfo = (LinearLayout) view.findViewById(R.id.ll_personinfo);
		ll_personinfo.setOnClickListener(this);
		ll_health_addcase = (LinearLayout) view.findViewById(R.id.ll_health_addcase);
		ll_health_addcase.setOnClickListener(this);
		ll_addhabit = (LinearLayout) view.findViewById(R.id.ll_addhabit);
		ll_addhabit.setOnClickListener(this);
		tv_information_habit1 = (TextView) view.findViewById(R.id.tv_information_habit1);
		tv_information_habit2 = (TextView) view.findViewById(R.id.tv_information_habit2);
		tv_information_birthday = (TextView) view.findViewById(R.id.tv_information_birthday);
		tv_information_data = (TextView) view.findViewById(R.id.tv_information_data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_health_addcase:
		case R.id.tv_nocase_addcase:
			intent = new Intent(getActivity(), AddCaseActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_personinfo:
			intent = new Intent(getActivity(), PersonInformationActivity.class);
			// Passes the stored person bean, which is null until the first successful load.
			intent.putExtra("person", myData.getPersonBean());
			startActivity(intent);
			break;
		case R.id.ll_addhabit://点击添加生活习惯
			intent = new Intent(getActivity(), LiveHabitActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 请求后台获取个人信息
	 */
	private void getPersonInfo() {
		DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
		// The query always asks for person id "0001", first page.
		ecBean.setPersonId("0001");  //设置查询条件
		ecBean.setPageNo(1);
		DDX0701M04RequestData data = new DDX0701M04RequestData();
		data.setBean(ecBean);
		rp.invoke("DDX0701M04", "doInit", data, DDX0701M04ResponseData.class, new RemoteResponseInvoke<DDX0701M04ResponseData>() {
			@Override
			public void InvokeCompleted(Result result) {
				// The refresh layout belongs to the parent HealthRecordsFragment and is looked up
				// through the activity; the spinner is stopped on both success and failure.
				PtrClassicFrameLayout pcfl_jkda_refresh = (PtrClassicFrameLayout) getActivity().findViewById(R.id.pcfl_jkda_refresh);
				pcfl_jkda_refresh.refreshComplete();
				if (result.isSuccess()) {
					DDX0701M04ResponseData rd = (DDX0701M04ResponseData) result.getData();
					// Must be stored before initData runs, because initData reads from
					// AppController and not from rd.
					myData.setPersonBean(rd.getPersonBean());  //用户信息存储
					initCase(rd.getListApp());    //履历信息初始化
					initData();
				}else{
					MyToastUtils.show(getActivity(),"获取个人信息失败");
				}
			}
		});
	}

	/**
	 * 初始化履历信息
	 *
	 * @param listBean
	 */
	private void initCase(List<DDX0701M04ConditionBean> listBean) {
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		TextView tv_mycase_name, tv_mycase_id, tv_mycase_age, tv_mycase_shoushu, tv_mycase_date, tv_mycase_address;
		ImageView iv_mycase_sex;
		// A new list on every call, so the pages from the previous load are replaced rather than
		// added to.
		viewList = new ArrayList<View>();
		int listSize;

		//** 判断listBean是否存在
		//** 如果不存在，添加空视图项
		//** 存在，根据listBean数据填充视图项

		if (listBean != null && listBean.size() > 0) {
			//** 如果listBean的数据>=5，取前5个数据放入视图项，以便滑动显示
			//** 如果listBean的数据<5，直接显示即可

			if (listBean.size() >= 5) {
				// Example: 8 records give 5 pages and 3 records give 3 pages.
				listSize = 5;
			} else {
				listSize = listBean.size();
			}

			for (int i = 0; i < listSize; i++) {
				DDX0701M04ConditionBean bean = listBean.get(i);
				View view = layoutInflater.inflate(R.layout.item_health_information, null);
				//** 初始化标题数据
				tv_mycase_id = (TextView) view.findViewById(R.id.tv_mycase_id);
				tv_mycase_name = (TextView) view.findViewById(R.id.tv_mycase_name);
				iv_mycase_sex = (ImageView) view.findViewById(R.id.iv_mycase_sex);
				tv_mycase_age = (TextView) view.findViewById(R.id.tv_mycase_age);
				tv_mycase_shoushu = (TextView) view.findViewById(R.id.tv_mycase_shoushu);
				tv_mycase_date = (TextView) view.findViewById(R.id.tv_mycase_date);
				tv_mycase_address = (TextView) view.findViewById(R.id.tv_mycase_address);

				tv_mycase_name.setText(bean.getName()== null ? "" : bean.getName());
				// The id goes into a text view that initPoint later reads to build the caseId
				// extra.
				tv_mycase_id.setText(bean.getId() == null ? "" : bean.getId());

				//疾病的男女
				//包含两种性别，一种是男性，一种是女性
				if ("M".equalsIgnoreCase(bean.getSex())) {
					iv_mycase_sex.setImageDrawable(getResources().getDrawable(R.drawable.man));
				} else {
					iv_mycase_sex.setImageDrawable(getResources().getDrawable(R.drawable.woman));
				}

				// The age is shown as the number followed by the years suffix.
				tv_mycase_age.setText(bean.getAge() + "岁");
				tv_mycase_shoushu.setText(bean.getConditionDes() == null ? "" : bean.getConditionDes());
				// The visit time is formatted as yyyy-MM-dd, the same pattern used for the
				// birthday.
				tv_mycase_date.setText(Utils.getDateFormat(bean.getVisitTime(), "yyyy-MM-dd"));
				tv_mycase_address.setText(bean.getHospitalNm() == null ? "" : bean.getHospitalNm());
				viewList.add(view);

			}
		} else {
			//** 如果listBean的数据大小=0，添加空视图项
			View view = layoutInflater.inflate(R.layout.item_health_noinformation, null);
			TextView tv_nocase_addcase = (TextView) view.findViewById(R.id.tv_nocase_addcase);
			tv_nocase_addcase.setOnClickListener(this);
			viewList.add(view);
		}
		healthAdapter = new HealthViewPagerAdapter(viewList);
		vp_healthdata_viewpager.setAdapter(healthAdapter);
		// Dots are built after the new adapter is set, so their count matches viewList.
		initPoint();
	}

	private void setCurDot(int positon) {
		// Ignores positions out of range and the page already marked. Example: with 3 pages and
		// currentIndex 0, selecting 2 disables points[2], re-enables points[0] and sets
		// currentIndex to 2.
		if (positon < 0 || positon > viewList.size() - 1 || currentIndex == positon) {
			return;
		}
		points[positon].setEnabled(false);
		points[currentIndex].setEnabled(true);
		currentIndex = positon;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means bus events arrive only while the
		// fragment is resumed.
		BusProvider.getInstance().register(this);
		// The first load comes from onCreate; later resumes reload only after a person has been
		// stored.
		if (myData.getPersonBean() != null) {
			getPersonInfo();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);

	}
}
