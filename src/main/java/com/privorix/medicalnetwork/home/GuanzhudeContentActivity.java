/*
 * Shows one followed list chosen by the intent extra guanzhuParam: 0 doctors, 1 drugs, 2
 * pharmacies, 3 medical institutions. getParam turns that value into a title plus remote module
 * and method names, and guanzhu fetches the list and picks the matching swipe adapter. Each
 * adapter's delete callback passes an id to cancelGZ, which asks the server to cancel the follow.
 * Only doctor and drug rows get a click handler, which opens a detail screen by reusing the intent
 * that started this activity.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.CustomSwipeListView;
import com.privorix.medicalnetwork.adapter.SwipeDoctorListAdapter;
import com.privorix.medicalnetwork.adapter.SwipeDrugListAdapter;
import com.privorix.medicalnetwork.adapter.SwipeHospitalListAdapter;
import com.privorix.medicalnetwork.adapter.SwipeItemView;
import com.privorix.medicalnetwork.adapter.SwipeJiGouListAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301M01ConditionBean;
import com.privorix.medicalnetwork.data.request.GuanZhuyljgRequestData;
import com.privorix.medicalnetwork.data.request.GuanzhudeyishengRequestData;
import com.privorix.medicalnetwork.data.response.GuanZhuyljgResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

public class GuanzhudeContentActivity extends Activity implements View.OnClickListener{
	public static final String TAG = GuanzhudeContentActivity.class.getSimpleName();
	private LinearLayout ll_gzys_back;
	private ListView lv_gzys_list;
	/**
	 * Bound to the same view id as lv_gzys_list; adapters and the item click listener are attached
	 * only through this CustomSwipeListView reference.
	 */
	private CustomSwipeListView lv_gzyp_list;
	private TextView tv_guanzhu_title;
	private Intent intent;
	private RequestQueue requestQueue;
	/**
	 * Replaced on every successful list reply; a click listener keeps the list it was given when
	 * it was set.
	 */
	private List<DDX1301M01ConditionBean> listBean;
	private RemoteProcess rp;
	private SwipeItemView mLastSlideViewWithStatusOn;
	
	private String fangFa;
	private String moKuai;
	private String title = "";
	private int gzParam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // getParam must run before initView, because initView writes title into tv_guanzhu_title.
        setContentView(R.layout.guanzhudeyisheng);
        getParam();
        initView();
        guanzhu(moKuai, fangFa, gzParam);
    }
	
	/**
	 * Fetches the drug list (method initList1) and only stores it in listBean, without setting an
	 * adapter or click handling.
	 */
	private void guanzhuyaopin() {
		DDX1301D01ConditionBean ecBean = new DDX1301D01ConditionBean();
		GuanzhudeyishengRequestData data = new GuanzhudeyishengRequestData();
		data.setBean(ecBean);
		rp.invoke("DDX1301M01", "initList1", data, GuanZhuyljgResponseData.class,
				new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							GuanZhuyljgResponseData data = (GuanZhuyljgResponseData) result.getData();
							listBean = data.getListApp();
						} else if (result.isHasMessage()) {
							Map<String, String> fieldErrors = result.getData().getFieldErrors();
							if (fieldErrors != null && fieldErrors.size() > 0) {
								String error = "" + (String) fieldErrors.get("ecBean.code");
								MyToastUtils.show(GuanzhudeContentActivity.this, error);
							} else {
							
								List<String> list = (List<String>) result.getData().getActionMessages();
								if (list != null && list.size() > 0) {
									String msg = list.get(0);
									MyToastUtils.show(GuanzhudeContentActivity.this, msg);
								} else {
									MyToastUtils.show(GuanzhudeContentActivity.this, "查询失败");
								}
							}
						} else {
							Log.d(TAG, "error");
							MyToastUtils.show(GuanzhudeContentActivity.this,"连接失败");
						}
					}
				});
	}
	
	/**
	 * 获取传递过来的参数
	 */
	private void getParam() {
		intent = getIntent();
		// -1 means the extra was absent; a connection-failed toast is shown, but onCreate still
		// goes on to call guanzhu.
		int guanzhuParam = intent.getIntExtra("guanzhuParam", -1);
		
		// Every case uses module DDX1301M01 and differs only in the method: 0 uses initList2, 1
		// uses initList1, 2 uses initList3 and 3 uses initList4.
		switch (guanzhuParam) {
			case -1:
				MyToastUtils.show(this, "连接失败");
				gzParam = -1;
				break;
			case 0:
				title = "关注的医生";
				moKuai = "DDX1301M01";
				fangFa = "initList2";
				gzParam = 0;
				break;
			case 1:
				title = "关注的药品";
				moKuai = "DDX1301M01";
				fangFa = "initList1";
				gzParam = 1;
				break;
			case 2:
				title = "关注的药店";
				moKuai = "DDX1301M01";
				fangFa = "initList3";
				gzParam = 2;
				break;
			case 3:
				title = "关注的医疗机构";
				moKuai = "DDX1301M01";
				fangFa = "initList4";
				gzParam = 3;
				break;
	
			default:
				break;
		}
	}

	private void initView() {
		// rp is created here rather than in onCreate, so initView must run before guanzhu, which
		// calls rp.invoke.
		rp =new RemoteProcess(this);
		requestQueue=AppController.getInstance().getRequestQueue();
		tv_guanzhu_title = (TextView) findViewById(R.id.tv_guanzhu_title);
		lv_gzys_list = (ListView) findViewById(R.id.lv_gzys_list);
		ll_gzys_back = (LinearLayout) findViewById(R.id.ll_gzys_back);
		ll_gzys_back.setOnClickListener(this);
		tv_guanzhu_title.setText(title);
		lv_gzyp_list = (CustomSwipeListView) findViewById(R.id.lv_gzys_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_gzys_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The final parameter gzParam hides the field of the same name and is what the reply callback
	 * switches on.
	 */
	private void guanzhu(String moKuai,String fangFa, final int gzParam) {
		DDX1301D01ConditionBean ecBean = new DDX1301D01ConditionBean();
		GuanzhudeyishengRequestData data = new GuanzhudeyishengRequestData();
		data.setBean(ecBean);
		rp.invoke(moKuai, fangFa, data, GuanZhuyljgResponseData.class,
				new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							GuanZhuyljgResponseData data = (GuanZhuyljgResponseData) result.getData();
							listBean = data.getListApp();
							// Each branch builds the adapter for its kind, giving it rp and a
							// delete callback that forwards the swiped row's id to cancelGZ.
							switch (gzParam) {
							case 0:
								SwipeDoctorListAdapter listAdapter = new SwipeDoctorListAdapter(GuanzhudeContentActivity.this, rp, new SwipeDoctorListAdapter.CustomInterface() {
									@Override
									public void deleteDoct(String doctId) {
										Log.i("doctId==", "==="+doctId);
										cancelGZ(doctId);
									}

								});
								listAdapter.setList(listBean);
								lv_gzyp_list.setAdapter(listAdapter);
								
								// Only the doctor case (0) and the drug case (1) set an item click
								// listener, so rows in cases 2 and 3 open nothing.
								itemClick(0, listBean, DoctorDetailActivity.class);
								break;
								
							case 1:
								SwipeDrugListAdapter drugListAdapter = new SwipeDrugListAdapter(GuanzhudeContentActivity.this,rp,new SwipeDrugListAdapter.CustomInterface() {
									@Override
									public void deleteDrug(String drugId) {
										Log.i("drugId==", "==="+drugId);
										cancelGZ(drugId);
									}

								});
								drugListAdapter.setList(listBean);
								lv_gzyp_list.setAdapter(drugListAdapter);
								
								itemClick(1, listBean, MedicalDetailsActivity.class);
								break;
								
							case 2:
								SwipeHospitalListAdapter hospitalListAdapter = new SwipeHospitalListAdapter(GuanzhudeContentActivity.this,rp,new SwipeHospitalListAdapter.CustomInterface() {
									@Override
									public void deleteHospital(String hosId) {
										Log.i("hosId==", "==="+hosId);
										cancelGZ(hosId);
									}

								});
								hospitalListAdapter.setList(listBean);
								lv_gzyp_list.setAdapter(hospitalListAdapter);
								
								// Pharmacy rows get no click listener.
								break;
								
							case 3:
								SwipeJiGouListAdapter swipeJiGouListAdapter = new SwipeJiGouListAdapter(GuanzhudeContentActivity.this,rp,new SwipeJiGouListAdapter.CustomInterface() {
									@Override
									public void deleteJiGou(String jiGouId) {
										Log.i("jiGouId==", "==="+jiGouId);
										cancelGZ(jiGouId);
									}

								});
								swipeJiGouListAdapter.setList(listBean);
								lv_gzyp_list.setAdapter(swipeJiGouListAdapter);
								
								break;
	
								default:
								break;
							}
						} else if (result.isHasMessage()) {
							Map<String, String> fieldErrors = result.getData().getFieldErrors();
							if (fieldErrors != null && fieldErrors.size() > 0) {
								String error = "" + (String) fieldErrors.get("ecBean.code");
								MyToastUtils.show(GuanzhudeContentActivity.this, error);
							} else {
							
								List<String> list = (List<String>) result.getData().getActionMessages();
								if (list != null && list.size() > 0) {
									String msg = list.get(0);
									MyToastUtils.show(GuanzhudeContentActivity.this, msg);
								} else {
									MyToastUtils.show(GuanzhudeContentActivity.this, "查询失败");
								}
							}
						} else {
							Log.d(TAG, "error");
							MyToastUtils.show(GuanzhudeContentActivity.this,"连接失败");
						}
					}
				});
	}
	
	/**
	 * The flag chooses which extras go on the shared intent field, which is the intent this
	 * activity was started with. Extras therefore pile up: guanzhuParam stays on it, and a later
	 * click overwrites keys written by an earlier one.
	 */
	private void itemClick(final int flag,final List<DDX1301M01ConditionBean> itemBean, final Class clazz) {
		
		lv_gzyp_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (flag) {
				case 0:
					intent.putExtra("doctorId", itemBean.get(position).getDoctorId());
					break;
				case 1:
					// For a drug row the item's getId() is sent both as productId and as orgId.
					intent.putExtra("productId", itemBean.get(position).getId());
					// The detail parses discountFlag as a number: "0" opens its plain detail.
					intent.putExtra("discountFlag", "0");
					intent.putExtra("orgId", itemBean.get(position).getId());
					break;
				default:
					break;
				}
				// The flag-0 doctor row goes to DoctorDetailActivity and flag 1 to
				// MedicalDetailsActivity, as passed by guanzhu; the class is set after the extras
				// and can be any Activity class.
				intent.setClass(GuanzhudeContentActivity.this, clazz);
				startActivity(intent);
			}
		});
		}
	
	/**
	 * 取消关注
	 * @param collectId由滑动删除回调传递过来
	 */
	private void cancelGZ(String collectId) {
		// collectId is the id the adapter hands to its delete callback (doctId, drugId, hosId or
		// jiGouId), sent as the bean's collectId.
		DDX1301D01ConditionBean ecBean = new DDX1301D01ConditionBean();
		ecBean.setCollectId(collectId);
		GuanZhuyljgRequestData data = new GuanZhuyljgRequestData();
		data.setBean(ecBean);
		rp.invoke("DDX1301M01", "doCancelAttention", data, GuanZhuyljgResponseData.class,
				new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
					@Override
					public void InvokeCompleted(Result result) {
						// A successful cancel does nothing in this callback; listBean and the
						// adapter are not touched here.
						if (result.isSuccess()) {
						} else if (result.isHasMessage()) {
							// Same error order as the list queries (field error "ecBean.code",
							// then the first action message), but the fixed fallback is a
							// cancel-failed text.
							Map<String, String> fieldErrors = result.getData().getFieldErrors();
							if (fieldErrors != null && fieldErrors.size() > 0) {
								String error = "" + (String) fieldErrors.get("ecBean.code");
								MyToastUtils.show(GuanzhudeContentActivity.this, error);
							} else {
							
								List<String> list = (List<String>) result.getData().getActionMessages();
								if (list != null && list.size() > 0) {
									String msg = list.get(0);
									MyToastUtils.show(GuanzhudeContentActivity.this, msg);
								} else {
									MyToastUtils.show(GuanzhudeContentActivity.this, "取消失败");
								}
							}
						} else {
							Log.d(TAG, "error");
							MyToastUtils.show(GuanzhudeContentActivity.this,"连接失败");
						}
					}
				});
	}

}
