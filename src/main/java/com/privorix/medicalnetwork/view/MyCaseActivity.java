/*
 * Shows one medical case read-only. onCreate takes the case id from the launching intent, looks up
 * the views, then asks the remote service "DDX0701M04" (method "doInit") for that case. The
 * asynchronous callback fills the text fields, the sex radio buttons and two wrapping rows of
 * network images, one for prescriptions and one for laboratory results, from the first record of
 * the answer. initView has to run before the request is sent, because the callback writes into the
 * view fields it sets. The only click acted on is the back bar, which finishes the activity.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.WordWrapView;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M04ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0701M04RequestData;
import com.privorix.medicalnetwork.data.response.DDX0701M04ResponseData;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

public class MyCaseActivity extends Activity implements View.OnClickListener {

    protected static final String TAG = MyCaseActivity.class.getSimpleName();
    private ImageView iv_case_laboratory;
    private LinearLayout ll_case_back;
    private Intent intent;
    private TextView et_case_birthday;
    private TextView et_case_doctor_name;
    private TextView et_case_hospital;
    private TextView et_case_content;
    private ImageView iv_case_otc;
    private RadioButton rb_case_man;
    private RadioButton rb_case_woman;
    private WordWrapView wwv_case_otcimage;
    /**
     * Read once in onCreate from the "caseId" extra and used only as the id filter of the request;
     * it is null when the caller passed no such extra.
     */
    private String caseId;
    private RemoteProcess rp;

    private RequestQueue requestQueue;

    private WordWrapView wwv_case_laboratory;
    private TextView tv_case_id;
    private TextView tv_case_name;
    private TextView tv_case_seedoctordate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_case);
        intent = getIntent();
        caseId = intent.getStringExtra("caseId");
        // Remote caller tied to this activity; getPersonCase uses it for the single request this
        // screen makes.
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
        // Views are bound before initData so that InvokeCompleted, which may run as soon as the
        // answer arrives, finds non-null view fields.
        initView();
        initData();
    }

    private void initData() {
        //获取病历的数据
        getPersonCase();
    }

    private void getPersonCase() {
        DDX0701D04ConditionBean ecBean = new DDX0701D04ConditionBean();
        ecBean.setId(caseId);
        // The person id is a fixed literal, the same one MyCaseListActivity sends.
        ecBean.setPersonId("0001");
        DDX0701M04RequestData data = new DDX0701M04RequestData();
        data.setBean(ecBean);
        // The answer is parsed into DDX0701M04ResponseData and handed to InvokeCompleted as a
        // Result; the list screen calls the same service with "initList" instead of "doInit".
        rp.invoke("DDX0701M04", "doInit", data,
                DDX0701M04ResponseData.class,
                new RemoteResponseInvoke<DDX0701M04ResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        // A failed call and a successful call with no records show the same
                        // message through Utils.showResult, which also gets the Result.
                        if (result.isSuccess()) {
                            DDX0701M04ResponseData data = (DDX0701M04ResponseData) result.getData();
                            // No case in the answer (the empty page's card has no case id): nothing to show.
                            if (data.getListApp() == null || data.getListApp().isEmpty()) {
                                Utils.showResult(MyCaseActivity.this, result, "病例获取失败");
                                return;
                            }
                            // Only the first record is shown; any further records in the answer
                            // are ignored.
                            DDX0701M04ConditionBean ecBean = data.getListApp().get(0);
                            initCase(ecBean);
                        } else {
                            Utils.showResult(MyCaseActivity.this, result, "病例获取失败");
                        }
                    }
                });
    }

    private void initCase(DDX0701M04ConditionBean ecBean) {
        tv_case_name.setText(ecBean.getName() == null ? "" : ecBean.getName());
        tv_case_id.setText(ecBean.getId() == null ? "" : ecBean.getId());
        // Appending "" turns the age into a String, so setText can never take it as a resource id.
        et_case_birthday.setText(ecBean.getAge() + "");
        // Only "M", in any letter case, checks the man button; every other value, null included,
        // checks the woman button.
        if ("M".equalsIgnoreCase(ecBean.getSex())) {
            rb_case_man.setChecked(true);
        } else {
            rb_case_woman.setChecked(true);
        }
        et_case_content.setText(ecBean.getConditionDes() == null ? "" : ecBean.getConditionDes());
        // The visit time is rendered by Utils.getDateFormat with the pattern yyyy-MM-dd, for
        // example 2-digit month and day.
        tv_case_seedoctordate.setText(Utils.getDateFormat(ecBean.getVisitTime(), "yyyy-MM-dd"));
        et_case_doctor_name.setText(ecBean.getDoctorNm() == null ? "" : ecBean.getDoctorNm());
        et_case_hospital.setText(ecBean.getHospitalNm() == null ? "" : ecBean.getHospitalNm());

        // One LayoutParams object is shared by every image in both rows: width is forced to 160 px
        // over WRAP_CONTENT, with a 15 px right margin and a 2 px bottom margin; with
        // adjustViewBounds the height follows the image's aspect ratio.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 15, 2);
        layoutParams.width = 160;

        // One NetworkImageView per prescription URL is appended to wwv_case_otcimage, showing
        // default_image while loading and on error. The row is not cleared first, so another call
        // of initCase would add to the images already there. The bean's URL lists must be
        // non-null, since size() is called on them directly.
        for (int i = 0; i < ecBean.getPrescriptionDesUrlList().size(); i++) {
            NetworkImageView imageView = new NetworkImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setAdjustViewBounds(true);
            imageView.setDefaultImageResId(R.drawable.default_image);
            imageView.setErrorImageResId(R.drawable.default_image);
            imageView.setImageUrl(ecBean.getPrescriptionDesUrlList().get(i),
                    AppController.getInstance().getImageLoaderAuth());

            wwv_case_otcimage.addView(imageView);// 处方图片
        }
        // Same steps for the laboratory URLs, appended to wwv_case_laboratory with the same shared
        // layout parameters.
        for (int i = 0; i < ecBean.getLaboratoryDesUrlList().size(); i++) {
            NetworkImageView imageView = new NetworkImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setAdjustViewBounds(true);
            imageView.setDefaultImageResId(R.drawable.default_image);
            imageView.setErrorImageResId(R.drawable.default_image);
            imageView.setImageUrl(ecBean.getLaboratoryDesUrlList().get(i),
                    AppController.getInstance().getImageLoaderAuth());

            wwv_case_laboratory.addView(imageView);// 化验图片
        }
    }

    /**
     * tv_case_name is bound to the view with id et_case_name. Only the visit-date field and the
     * back bar get this activity as their click listener.
     */
    private void initView() {
        wwv_case_otcimage = (WordWrapView) findViewById(R.id.wwv_case_otcimage);
        wwv_case_laboratory = (WordWrapView) findViewById(R.id.wwv_case_laboratory);
        iv_case_laboratory = (ImageView) findViewById(R.id.iv_case_laboratory);
        tv_case_id = (TextView) findViewById(R.id.tv_case_id);
        tv_case_name = (TextView) findViewById(R.id.et_case_name);
        et_case_birthday = (TextView) findViewById(R.id.et_case_birthday);
        tv_case_seedoctordate = (TextView) findViewById(R.id.tv_case_seedoctordate);
        tv_case_seedoctordate.setOnClickListener(this);
        et_case_doctor_name = (TextView) findViewById(R.id.et_case_doctor_name);
        et_case_hospital = (TextView) findViewById(R.id.et_case_hospital);
        rb_case_man = (RadioButton) findViewById(R.id.rb_case_man);
        rb_case_woman = (RadioButton) findViewById(R.id.rb_case_woman);
        et_case_content = (TextView) findViewById(R.id.et_case_content);
        iv_case_otc = (ImageView) findViewById(R.id.iv_case_otc);
        ll_case_back = (LinearLayout) findViewById(R.id.ll_case_back);
        ll_case_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back bar has a case here; a click on the visit-date field reaches default and
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_case_back:
                finish();
                break;
            default:
                break;
        }
    }

}
