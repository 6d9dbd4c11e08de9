/*
 * Shows the signed-in user's profile header and a menu of rows that open other screens. Creating
 * the view binds the widgets, routes their clicks to this fragment, and asks the DDX0401M10
 * service for the profile, whose answer fills the name, phone, email and two counters. Each resume
 * also writes the cached user from the application object into the same name, phone and email
 * views, so whichever write lands last is what shows. Clicks go through one switch on the view id;
 * most reuse one shared Intent to start an activity, and the phone row opens a dialog that places
 * a call.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M10H1ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.WoRequestData;
import com.privorix.medicalnetwork.data.response.WoResponseDatae;
import com.privorix.medicalnetwork.home.Gerenxinxi;
import com.privorix.medicalnetwork.home.Guanyuyiduoyun;
import com.privorix.medicalnetwork.home.Shezhi;
import com.privorix.medicalnetwork.home.Tuijianhaoyou;
import com.privorix.medicalnetwork.home.Wodeguanzhu;
import com.privorix.medicalnetwork.home.Wodexiaoxi;
import com.privorix.medicalnetwork.home.YiJianFanKui;
import com.privorix.medicalnetwork.tools.ActionSheetDialog;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.view.MyMedicineSingleActivity;

import java.util.List;
import java.util.Map;

/**
 * 我（我的）
 */
public class PersonFragment extends Fragment implements View.OnClickListener{
	public static final String TAG = PersonFragment.class.getSimpleName();
	private LinearLayout ll_person_intoyaodan,ll_person_call,ll_guanyuyiduoyun,ll_shezhi,ll_lianxiwo;
	private ImageView iv_wodexiaoxi;
	private TextView tv_my_nickname,tv_my_phone,tv_my_email,tv_my_ing_count,tv_my_end_count;
	private RemoteProcess rp;
	private Context context;
	private AppController myData;
	/**
	 * Created once per view and reused by every menu click; setClass swaps the target but keeps
	 * extras, so after the medicine screen is opened its tabFlag extra rides along on later
	 * launches too.
	 */
	private Intent intent;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The cast requires the app's Application class to be AppController; onResume reads the
		// cached user and the exit flag from it.
		myData = (AppController) getActivity().getApplication();
		View  view = inflater.inflate(R.layout.fragment_person, null);
		context = getActivity();
		intent = new Intent();
		
		initView(view);
		// Must be set before myself() below, which sends its request through rp.
		rp = new RemoteProcess(getActivity());
		// The request is sent on every view creation; its answer fills the header when it arrives.
		myself();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView on each return to this screen, so the cached nickname, mobile
		// and email written here can later be replaced by the name, phone and email from the
		// remote answer.
		UserConditionBean userInfo = myData.getUserInfo();
		if (null != userInfo) {
			String nickName = userInfo.getNickname();
			String email = userInfo.getEmail();
			String phone = userInfo.getMobile();
			tv_my_nickname.setText(nickName);
			tv_my_phone.setText(phone);
			tv_my_email.setText(email);
			} else {
				// With no cached user and the exit flag set, the shared tab host jumps to the
				// first tab (index 0) and the header is left as it is.
				if (myData.isExit()) {
					MainActivity.tHost.setCurrentTab(0);
				}
		}
	}
	/**
	 * Sends an empty condition bean to the initInfo action; the bean in the answer carries every
	 * header field.
	 */
	private void myself(){
		DDX0401M10H1ConditionBean ecBean = new DDX0401M10H1ConditionBean();
		
        WoRequestData data = new WoRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX0401M10","initInfo",data,
                WoResponseDatae.class, new RemoteResponseInvoke<WoResponseDatae>() {
                    @Override
                    public void InvokeCompleted(com.privorix.medicalnetwork.tools.network.Result result) {
                        if(result.isSuccess()){
                        	GenericResponseData data = result.getData();
                        	WoResponseDatae rd = (WoResponseDatae)data;
                        	DDX0401M10H1ConditionBean ecbean = rd.getBean();
                        	tv_my_nickname.setText(ecbean.getName());
                        	ecbean.getImg();
                        	tv_my_phone.setText(ecbean.getPhone());
                        	tv_my_email.setText(ecbean.getEmail());
                        	tv_my_ing_count.setText(ecbean.getIngCount());
                        	tv_my_end_count.setText(ecbean.getEndCount());
                        }else {
							// The error text is picked in order: the field error under the
							// ecBean.code key if any field errors exist, else the first action
							// message, else a generic query-failed text. With no message at all, a
							// connection-failed text is shown and logged.
							if(result.isHasMessage()){
								Map<String, String> fieldErrors =  result.getData().getFieldErrors();
								if(null != fieldErrors && fieldErrors.size()>0){
									String error = "";
									error += fieldErrors.get("ecBean.code");
									MyToastUtils.show(getActivity(), error);
								}else{
									List<String> list = (List<String>) result.getData().getActionMessages();
									if(null != list && list.size()>0){
										String msg = list.get(0);
										MyToastUtils.show(getActivity(), msg);
									}else{
										MyToastUtils.show(getActivity(), "查询失败");
									}
								}
							}else{
								Log.d(TAG, "error");
								MyToastUtils.show(getActivity(), "连接失败");
							}
						}
                    }
                });
	}
	/**
	 * Each clickable row and the message icon register this fragment as listener, so every tap
	 * arrives in onClick keyed by view id.
	 */
	private void initView(View view) {
		view.findViewById(R.id.lay_head).setOnClickListener(this);
		ll_person_intoyaodan = (LinearLayout) view.findViewById(R.id.ll_person_intoyaodan);
		ll_person_intoyaodan.setOnClickListener(this);
		ll_person_call = (LinearLayout) view.findViewById(R.id.ll_person_call);
		ll_person_call.setOnClickListener(this);
		view.findViewById(R.id.ll_wodeguanzhu).setOnClickListener(this);
		view.findViewById(R.id.ll_tuijianhaoyou).setOnClickListener(this);
		ll_guanyuyiduoyun = (LinearLayout) view.findViewById(R.id.ll_guanyuyiduoyun);
		ll_shezhi = (LinearLayout) view.findViewById(R.id.ll_shezhi);
		// This field holds the feedback row (id ll_yijianfankui), so its taps reach the feedback
		// case in onClick.
		ll_lianxiwo = (LinearLayout) view.findViewById(R.id.ll_yijianfankui);
		iv_wodexiaoxi= (ImageView) view.findViewById(R.id.iv_wodexiaoxi);
		
		tv_my_nickname = (TextView) view.findViewById(R.id.tv_my_nickname);
		tv_my_phone = (TextView) view.findViewById(R.id.tv_my_phone);
		tv_my_email = (TextView) view.findViewById(R.id.tv_my_email);
		tv_my_ing_count = (TextView) view.findViewById(R.id.tv_my_ing_count);
		tv_my_end_count = (TextView) view.findViewById(R.id.tv_my_end_count);
		
		ll_guanyuyiduoyun.setOnClickListener(this);
		ll_shezhi.setOnClickListener(this);
		ll_lianxiwo.setOnClickListener(this);
		iv_wodexiaoxi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids with no case fall through the switch and nothing happens.
		switch (v.getId()) {
			case R.id.lay_head://个人信息
				intent.setClass(context, Gerenxinxi.class);
				startActivity(intent);
				break;
			case R.id.iv_wodexiaoxi://我的消息
				intent.setClass(context, Wodexiaoxi.class);
				startActivity(intent);
				break;
			case R.id.ll_person_intoyaodan://我的药丹
				intent.setClass(context, MyMedicineSingleActivity.class);
				intent.putExtra("tabFlag", 0);
				startActivity(intent);
				break;
			case R.id.ll_wodeguanzhu://我的关注
				intent.setClass(context, Wodeguanzhu.class);
				startActivity(intent);
				break;
			case R.id.ll_tuijianhaoyou://推荐好友
				intent.setClass(context, Tuijianhaoyou.class);
				startActivity(intent);
				break;
			case R.id.ll_person_call://客服电话
				// The sheet has one green item whose tap dials the number from the call_tel
				// string; the title and item text come from call_title and call_tel_format.
				final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
				actionSheetDialog.builder().setTitle(getString(R.string.call_title)).setCancelable(true).addSheetItem(getString(R.string.call_tel_format), ActionSheetDialog.SheetItemColor.Green,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {

										// ACTION_CALL places the call directly rather than opening
										// the dialer, which Android allows only with the
										// CALL_PHONE permission. This local Intent shadows the
										// shared field, so the menu Intent is left unchanged.
										Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_tel)));
										startActivity(intent);


									}
								}).show();
				break;
			case R.id.ll_yijianfankui://意见反馈
				intent.setClass(context, YiJianFanKui.class);
				startActivity(intent);
				break;
			case R.id.ll_shezhi://设置
				intent.setClass(context, Shezhi.class);
				startActivity(intent);
				break;
			case R.id.ll_guanyuyiduoyun://关于医多云
				intent.setClass(context, Guanyuyiduoyun.class);
				startActivity(intent);
				break;
		}
		
	}
}
