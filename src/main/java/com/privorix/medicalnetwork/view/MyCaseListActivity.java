/*
 * Lists the user's medical cases. onCreate builds a ListAdapter whose holder factory returns a new
 * inner ViewHolder, binds the views, then requests page 1 from the remote service "DDX0701M04"
 * (method "initList"). On success the returned list replaces the adapter's data and the adapter is
 * attached to the ListView again. ViewHolder supplies createView to inflate and bind one row and
 * showData to fill that row from one bean, rebuilding its two image rows each time. The add bar
 * opens AddCaseActivity through one shared Intent, and the back bar finishes the activity.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.adapter.WordWrapView;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M04ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0701M04RequestData;
import com.privorix.medicalnetwork.data.response.DDX0701M04ResponseData;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;

public class MyCaseListActivity extends Activity implements View.OnClickListener {

    protected static final String TAG = MyCaseListActivity.class.getSimpleName();
    private LinearLayout ll_addcase;
    private LinearLayout ll_mycase_back;
    private Intent intent;
    private ListAdapter listAdapter;
    private ListView lv_case_list;
    private RemoteProcess rp;
    private RequestQueue requestQueue;
    /**
     * Starts at 1 and grows by one after each successful response, so after the first load it is
     * 2; getCase takes its page number as an argument rather than reading this field.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_case_list);
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
        // One empty Intent is kept and reused; onClick sets its target class just before each
        // start, and no extras are ever put on it.
        intent = new Intent();
        // Each call of the factory yields a fresh ViewHolder, and each holder keeps the widget
        // references of the single row it inflated, so showData on a holder only writes to that
        // row.
        listAdapter = new ListAdapter<>(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });
        initView();
        // Page 1 is passed explicitly; pageNo does not feed this first request.
        getCase(1); // 获取数据
    }

    private void initView() {
        ll_addcase = (LinearLayout) findViewById(R.id.ll_addcase);
        ll_addcase.setOnClickListener(this);
        ll_mycase_back = (LinearLayout) findViewById(R.id.ll_mycase_back);
        ll_mycase_back.setOnClickListener(this);
        lv_case_list = (ListView) findViewById(R.id.lv_case_list);
    }

    /**
     * 翻页获取数据
     *
     * @param dataNo
     */
    private void getCase(int dataNo) {
        DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
        // Same fixed person id as MyCaseActivity. No case id is set, so the request filters only
        // by person and page.
        ecBean.setPersonId("0001");
        ecBean.setPageNo(dataNo);
        DDX0701M04RequestData data = new DDX0701M04RequestData();
        data.setBean(ecBean);
        rp.invoke("DDX0701M04", "initList", data,
                DDX0701M04ResponseData.class,
                new RemoteResponseInvoke<DDX0701M04ResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            DDX0701M04ResponseData data = (DDX0701M04ResponseData) result
                                    .getData();
                            List<DDX0701M04ConditionBean> listApp = data.getListApp();
                            // The new list replaces the adapter's content instead of being
                            // appended, and setAdapter runs again on every success; a null list
                            // from the answer is passed to setList as it is.
                            listAdapter.setList(listApp);
                            lv_case_list.setAdapter(listAdapter);
                            pageNo++;// 下次查询，数据+1
                        } else {
                            // On failure the list keeps what it already shows and pageNo stays
                            // unchanged.
                            Utils.showResult(MyCaseListActivity.this, result, "获取数据失败");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mycase_back:
                finish();
                break;
            case R.id.ll_addcase:
                // The reused Intent is retargeted each time; the list is not reloaded here, so
                // cases added in AddCaseActivity do not appear until the screen is created again.
                intent.setClass(this, AddCaseActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    /**
     * Inner, not static, so it can pass MyCaseListActivity.this as the Context for the image views
     * it builds.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<DDX0701M04ConditionBean> {

        TextView tv_case_id;
        TextView tv_case_date;
        TextView tv_case_edit;
        TextView tv_case_name;
        TextView tv_case_sex;
        TextView tv_case_age;
        TextView tv_case_shoushu;
        TextView tv_case_shoushu_date;
        TextView tv_case_doctor_name;
        TextView tv_case_address;
        WordWrapView wwv_mycase_image;
        WordWrapView wwv_mycase_check;

        @Override
        public View createView(LayoutInflater layoutInflater) {
            // Inflated with a null parent, so the layout attributes on the row's root element are
            // not applied from the XML.
            View view = layoutInflater.inflate(R.layout.item_my_case, null);
            tv_case_id = (TextView) view.findViewById(R.id.tv_case_id);
            tv_case_date = (TextView) view.findViewById(R.id.tv_case_date);
            tv_case_edit = (TextView) view.findViewById(R.id.tv_case_edit);
            tv_case_name = (TextView) view.findViewById(R.id.tv_case_name);
            tv_case_sex = (TextView) view.findViewById(R.id.tv_case_sex);
            tv_case_age = (TextView) view.findViewById(R.id.tv_case_age);
            tv_case_shoushu = (TextView) view.findViewById(R.id.tv_case_shoushu);
            tv_case_shoushu_date = (TextView) view
                    .findViewById(R.id.tv_case_shoushu_date);
            tv_case_doctor_name = (TextView) view
                    .findViewById(R.id.tv_case_doctor_name);
            tv_case_address = (TextView) view.findViewById(R.id.tv_case_address);
            wwv_mycase_image = (WordWrapView) view
                    .findViewById(R.id.wwv_mycase_image);
            wwv_mycase_check = (WordWrapView) view
                    .findViewById(R.id.wwv_mycase_check);
            return view;
        }

        @Override
        public void showData(View convertView, int position,
                             DDX0701M04ConditionBean bean) {
            tv_case_id.setText(bean.getId());
            tv_case_date.setText(bean.getAddDate() == null ? "" : bean.getAddDate());
            tv_case_name.setText(bean.getName());
            // "M" in any letter case shows 男; every other value, null included, shows 女.
            tv_case_sex.setText("M".equalsIgnoreCase(bean.getSex()) ? "男" : "女");
            tv_case_age.setText(bean.getAge() + "");
            tv_case_shoushu.setText(bean.getConditionDes() == null ? "" : bean.getConditionDes());
            tv_case_shoushu_date.setText(Utils.getDateFormat(bean.getVisitTime(), "yyyy-MM-dd"));
            tv_case_doctor_name.setText(bean.getDoctorNm() == null ? "" : bean.getDoctorNm());
            tv_case_address.setText(bean.getHospitalNm() == null ? ""
                    : bean.getHospitalNm());

            // New parameters on every showData call, shared by all images of this row: 160 px
            // wide, 15 px right margin, 2 px bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 15, 2);
            layoutParams.width = 160;

            // Cleared first because showData can run again on the same holder for another
            // position; without this the previous bean's prescription images would stay and the
            // new ones would pile up after them.
            wwv_mycase_image.removeAllViews();

            // One NetworkImageView per prescription URL, showing default_image while loading and
            // on error; the URL lists must be non-null, since size() is called on them directly.
            for (int i = 0; i < bean.getPrescriptionDesUrlList().size(); i++) {
                NetworkImageView imageView = new NetworkImageView(
                        MyCaseListActivity.this);
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
                imageView.setDefaultImageResId(R.drawable.default_image);
                imageView.setErrorImageResId(R.drawable.default_image);
                imageView.setImageUrl(bean.getPrescriptionDesUrlList().get(i),
                        AppController.getInstance().getImageLoaderAuth());

                wwv_mycase_image.addView(imageView);// 处方图片
            }
            // Cleared for the same reason before the laboratory images are added.
            wwv_mycase_check.removeAllViews();
            for (int i = 0; i < bean.getLaboratoryDesUrlList().size(); i++) {
                NetworkImageView imageView = new NetworkImageView(
                        MyCaseListActivity.this);
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
                imageView.setDefaultImageResId(R.drawable.default_image);
                imageView.setErrorImageResId(R.drawable.default_image);
                imageView.setImageUrl(bean.getLaboratoryDesUrlList().get(i),
                        AppController.getInstance().getImageLoaderAuth());

                wwv_mycase_check.addView(imageView);// 化验图片
            }
        }
    }

}
