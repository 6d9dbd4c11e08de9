/*
 * Shows one kind of consultation record, chosen by the launching intent, in a list; the user can
 * select and delete records, or tap one to open its details. onCreate binds the views and the
 * adapter, then calls one of four fetch methods. Each sends an empty request bean through
 * RemoteProcess and, on success, rebuilds doctList from the regular list followed by the VIP list
 * and hands it to the ListAdapter. In edit mode, row checkboxes and the select-all box keep
 * isCheckView and checkId in step. Deleting sends the selected ids and, on success, clears the
 * selection and repeats the fetch recorded by intParam, moKuai and fangFa.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M01I14Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I16Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I18Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I20Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I3Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorHealthBean;
import com.privorix.medicalnetwork.data.request.DDX1206M02I16RequestData;
import com.privorix.medicalnetwork.data.request.DianhuazixunRequestData;
import com.privorix.medicalnetwork.data.request.Jkda_quanbuRequestData;
import com.privorix.medicalnetwork.data.request.Ship_bianjiRequestData;
import com.privorix.medicalnetwork.data.request.TuwenRequestData;
import com.privorix.medicalnetwork.data.response.DDX1206M02I16ResponseData;
import com.privorix.medicalnetwork.data.response.DianhuazixunResponseData;
import com.privorix.medicalnetwork.data.response.Jkda_quanbuResponseData;
import com.privorix.medicalnetwork.data.response.TuwenResponseData;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.nimlib.innermessage.InnerMessage;
import com.framework.view.ECircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康档案
 */
@SuppressWarnings("rawtypes")
public class JiankangdanganActivity extends Activity implements View.OnClickListener {

    public static final String TAG = JiankangdanganActivity.class.getSimpleName();
    /**
     * 返回按钮
     */
    private ImageView iv_jkda_back;
    /**
     * 编辑按钮
     */
    private TextView tv_jkda_edit;
    /**
     * 展示列表数据
     */
    private ListView lv_consultation;
    /**
     * 删除按钮
     */
    private TextView tv_jkda_delete;
    /**
     * 全选按钮
     */
    private CheckBox cb_jkda_selectall;
    /**
     * 页面标题分类
     */
    private TextView tv_title_jkda;
    /**
     * 删除布局
     */
    private LinearLayout ll_jkda_delete;

    /**
     * 上页面跳转过来的参数
     */
    private String intentParam;
    /**
     * The launching intent, kept so its "param" can be read and later reused as the navigation
     * intent when a row is tapped.
     */
    private Intent intent;
    /**
     * volley操作类
     */
    private RequestQueue requestQueue;
    /**
     * 医生列表数据
     */
    private List<DoctorHealthBean> doctList = new ArrayList<>();
    /**
     * listAdapter适配器
     */
    private ListAdapter adapter;
    /**
     * 初始化编辑界面时使用
     */
    private Boolean isEdit = false;
    /**
     * Checked state per row position, not per record id, so an entry refers to whatever row sits
     * at that index after the list is rebuilt.
     */
    private Map<Integer,Boolean> isCheckView = new HashMap<Integer, Boolean>();
    /**
     * Ids of the selected records, in the order they were checked, without duplicates;
     * deleteRecord joins these into its request, and the delete button does nothing while this is
     * null or empty.
     */
    private List<String> checkId;
    private RemoteProcess rp;
    /**
     * Progress indicator, shown only while a delete request is outstanding.
     */
    private CustomProgressBar bar;
    /**
     * 根据参数创建不同的请求网络数据
     */
    private int intParam;
    /**
     * Module name passed to rp.invoke, kept with fangFa so a successful delete can repeat the same
     * fetch.
     */
    private String moKuai;
    private String fangFa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiankangdangan_quanbu);
        // initView runs before any fetch because the fetch callbacks and the title assignments
        // below use the views it binds.
        bar = CustomProgressBar.getInstance(this);
        initView();
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();

        // The adapter must exist before any fetch callback or select-all toggle calls setList or
        // notifyDataSetChanged on it.
        adapter = new ListAdapter(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });

        intent = getIntent();
        intentParam = intent.getStringExtra("param");
        // The intent's "param" chooses the title, the endpoint and intParam. Any other value, or
        // none, loads nothing, which leaves doctList empty.
        if ("allConsultation".equals(intentParam)) {
            intParam = 0;
            tv_title_jkda.setText("全部");
            moKuai = "DDX1206M01";
            fangFa = "initList";
            allConsult(moKuai,fangFa);
        } else if ("videoConsultation".equals(intentParam)) {
            intParam = 1;
            tv_title_jkda.setText("视频咨询");
            moKuai = "DDX1206M02";
            fangFa = "initMedia";
            getVdieoConsult(moKuai,fangFa);
        } else if ("phoneConsultation".equals(intentParam)) {
            intParam = 2;
            tv_title_jkda.setText("电话咨询");
            moKuai = "DDX1206M02";
            fangFa = "initPhone";
            getPhoneConsult(moKuai,fangFa);
        } else if ("leaveMessage".equals(intentParam)) {
            intParam = 3;
            tv_title_jkda.setText("我的留言");
            moKuai = "DDX1206M02";
            fangFa = "initNews";
            getNews(moKuai,fangFa);
        }
    }

    /**
     * Fetches every kind of record; on success it replaces doctList with a new list: dataList
     * first, then dataVipList, skipping either one that is null. For example, 2 regular and 1 VIP
     * record give 3 rows with the VIP record at index 2. On failure doctList and the list view
     * keep their previous contents and Utils.showResult reports the result with a fallback
     * message.
     */
    private void allConsult(String moKuai, String fangFa) {
        DDX1206M01I14Bean i14Bean = new DDX1206M01I14Bean();
        Jkda_quanbuRequestData data = new Jkda_quanbuRequestData();
        data.setBean(i14Bean);
        rp.invoke(moKuai, fangFa, data, Jkda_quanbuResponseData.class, new RemoteResponseInvoke<Jkda_quanbuResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    Jkda_quanbuResponseData rd = (Jkda_quanbuResponseData) result.getData();
                    // A fresh list is assigned to the field, so the item click and select-all
                    // listeners, which read doctList when they run, see the new rows.
                    doctList = new ArrayList<>();
                    List<DoctorHealthBean> dataList = rd.getBean().getDataList();
                    List<DoctorHealthBean> dataVipList = rd.getBean().getDataVipList();
                    if (dataList != null) {
                        doctList.addAll(dataList);
                    }
                    if (dataVipList != null) {
                        doctList.addAll(dataVipList);
                    }
                    setCheckView(doctList);

                    adapter.setList(doctList);
                    // Setting the adapter again on every successful fetch makes the ListView
                    // rebuild its rows from the new list.
                    lv_consultation.setAdapter(adapter);
                } else {
                    Utils.showResult(JiankangdanganActivity.this, result, "获取失败");
                }
            }
        });
    }

    /**
     * Fetches video consultation records with the same merge of regular then VIP lists, and the
     * same failure handling, as allConsult.
     */
    private void getVdieoConsult(String moKuai,String fangFa) {
        DDX1206M02I16Bean i16Bean = new DDX1206M02I16Bean();
        DDX1206M02I16RequestData data = new DDX1206M02I16RequestData();
        data.setBean(i16Bean);
        rp.invoke(moKuai,  fangFa, data, DDX1206M02I16ResponseData.class, new RemoteResponseInvoke<DDX1206M02I16ResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    DDX1206M02I16ResponseData rd = (DDX1206M02I16ResponseData) result.getData();
                    doctList = new ArrayList<>();
                    List<DoctorHealthBean> dataList = rd.getBean().getDataList();
                    List<DoctorHealthBean> dataVipList = rd.getBean().getDataVipList();
                    if (dataList != null) {
                        doctList.addAll(dataList);
                    }
                    if (dataVipList != null) {
                        doctList.addAll(dataVipList);
                    }
                    setCheckView(doctList);
                    adapter.setList(doctList);
                    lv_consultation.setAdapter(adapter);
                } else {
                    Utils.showResult(JiankangdanganActivity.this, result, "获取失败");
                }
            }
        });
    }

    /**
     * Fetches phone consultation records; the response handling matches allConsult.
     */
    private void getPhoneConsult(String moKuai,String fangFa) {
        DDX1206M02I3Bean i3Bean = new DDX1206M02I3Bean();
        DianhuazixunRequestData data = new DianhuazixunRequestData();
        data.setBean(i3Bean);
        rp.invoke(moKuai, fangFa, data, DianhuazixunResponseData.class, new RemoteResponseInvoke<DianhuazixunResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    DianhuazixunResponseData rd = (DianhuazixunResponseData) result.getData();
                    doctList = new ArrayList<>();
                    List<DoctorHealthBean> dataList = rd.getBean().getDataList();
                    List<DoctorHealthBean> dataVipList = rd.getBean().getDataVipList();
                    if (dataList != null) {
                        doctList.addAll(dataList);
                    }
                    if (dataVipList != null) {
                        doctList.addAll(dataVipList);
                    }
                    setCheckView(doctList);
                    adapter.setList(doctList);
                    lv_consultation.setAdapter(adapter);
                } else {
                    Utils.showResult(JiankangdanganActivity.this, result, "获取失败");
                }
            }
        });
    }

    /**
     * Fetches message records; the response handling matches allConsult.
     */
    private void getNews(String moKuai,String fangFa) {
        DDX1206M02I20Bean i20Bean = new DDX1206M02I20Bean();
        TuwenRequestData data = new TuwenRequestData();
        data.setBean(i20Bean);
        rp.invoke(moKuai, fangFa, data, TuwenResponseData.class, new RemoteResponseInvoke<TuwenResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    TuwenResponseData rd = (TuwenResponseData) result.getData();
                    doctList = new ArrayList<>();
                    List<DoctorHealthBean> dataList = rd.getBean().getDataList();
                    List<DoctorHealthBean> dataVipList = rd.getBean().getDataVipList();
                    if (dataList != null) {
                        doctList.addAll(dataList);
                    }
                    if (dataVipList != null) {
                        doctList.addAll(dataVipList);
                    }
                    setCheckView(doctList);
                    adapter.setList(doctList);
                    lv_consultation.setAdapter(adapter);
                } else {
                    Utils.showResult(JiankangdanganActivity.this, result, "获取失败");
                }
            }
        });
    }

    private void initView() {
        cb_jkda_selectall = (CheckBox) findViewById(R.id.cb_jkda_selectall);
        // Selecting all fills checkId with the id of every row in current order and marks every
        // position true; clearing marks every position false and empties checkId. For example,
        // with rows a, b, c, checking gives {0:true, 1:true, 2:true} and [a, b, c], and unchecking
        // gives all false and [].
        cb_jkda_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkId == null) {
                    checkId = new ArrayList<String>();
                } else {
                    checkId.clear();
                }
                // doctList and isCheckView start empty, so toggling this box before a fetch has
                // succeeded selects nothing.
                for (int i = 0; i < doctList.size(); i++) {
                    isCheckView.put(i, isChecked);
                    checkId.add(doctList.get(i).getId());
                }
                if (!isChecked) {
                    checkId.clear();
                }
                // Rebinding the rows makes each visible row checkbox show its new isCheckView
                // value.
                adapter.notifyDataSetChanged();
            }
        });

        tv_jkda_delete = (TextView) findViewById(R.id.tv_jkda_delete);
        tv_jkda_delete.setOnClickListener(this);
        tv_title_jkda = (TextView) findViewById(R.id.tv_title_jkda);
        lv_consultation = (ListView) findViewById(R.id.lv_consultation);
        tv_jkda_edit = (TextView) findViewById(R.id.tv_jkda_edit);
        tv_jkda_edit.setOnClickListener(this);
        ll_jkda_delete = (LinearLayout) findViewById(R.id.ll_jkda_delete);
        iv_jkda_back = (ImageView) findViewById(R.id.iv_jkda_back);
        iv_jkda_back.setOnClickListener(this);

        // Position indexes doctList directly, which holds because the list view has only adapter
        // rows over the same list.
        lv_consultation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoctorHealthBean doctBean = doctList.get(position);
                // The launching intent is reused, so its existing extras, including "param",
                // travel to the detail screen together with the record fields added here.
                intent.setClass(JiankangdanganActivity.this, ConsultationDetailActivity.class);
                intent.putExtra("commId", doctBean.getId());
                intent.putExtra("type", doctBean.getType());
                intent.putExtra("status", doctBean.getStatus());
                intent.putExtra("isVip",doctBean.getIsVip());
                InnerMessage msgTo = getIntent().getParcelableExtra("sendTo");
                if (msgTo != null) {
                    intent.putExtra("sendTo", msgTo);
                }
                startActivity(intent);
            }
        });
    }

    private void setCheckView(List<DoctorHealthBean> list) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_jkda_back:
                this.finish();
                break;
            // Toggling edit mode shows or hides the delete bar and rebinds every row, so showData
            // can show or hide each row's checkbox area.
            case R.id.tv_jkda_edit:
                isEdit = !isEdit;
                ll_jkda_delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_jkda_delete:
                // Nothing happens without a selection, which also guarantees deleteRecord gets a
                // non-empty list.
                if (checkId != null && checkId.size() > 0) {
                    MyDialog.Builder builder = new MyDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("确定删除吗?");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The shared checkId list itself is passed, not a copy.
                            deleteRecord(checkId);
                        }
                    });
                    builder.create().show();
                }
                break;
        }
    }

    /**
     * Joins the ids with commas, e.g. ["12", "15"] becomes "12,15" once the trailing comma is
     * removed; the list must not be empty, since deleteCharAt(-1) would throw. On success the
     * selection is reset and the list is fetched again; on failure the selection and rows stay as
     * they were.
     */
    private void deleteRecord(List<String> list) {
        bar.show();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i) + ",");
        }
        sb.deleteCharAt(sb.length() - 1);
        DDX1206M02I18Bean i18Bean = new DDX1206M02I18Bean();
        i18Bean.setId(sb.toString());
        Ship_bianjiRequestData data = new Ship_bianjiRequestData();
        data.setBean(i18Bean);
        rp.invoke("DDX1206M02", "delRecord", data, DianhuazixunResponseData.class, new RemoteResponseInvoke<DianhuazixunResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                bar.dismiss();
                if (result.isSuccess()) {
                    // Because isCheckView is keyed by position, leftover true entries would mark
                    // whatever records land at those indexes after the refetch.
                    for (Integer s : isCheckView.keySet()) {
                        if (isCheckView.get(s)) {
                            isCheckView.put(s, false);
                        }
                    }
                    MyToastUtils.show(JiankangdanganActivity.this, "删除成功");
                    tv_jkda_edit.setVisibility(View.GONE);
                    // When the box was checked, this fires its listener, which empties checkId and
                    // marks each current position false before the refetch.
                    cb_jkda_selectall.setChecked(false);
                    // intParam, moKuai and fangFa still hold what onCreate chose, so the same kind
                    // of list is reloaded.
                    switch (intParam) {
                        case 0:
                            allConsult(moKuai,fangFa);
                            break;
                        case 1:
                            getVdieoConsult(moKuai,fangFa);
                            break;
                        case 2:
                            getPhoneConsult(moKuai,fangFa);
                            break;
                        case 3:
                            getNews(moKuai,fangFa);
                            break;
                    }
                } else {
                    Utils.showResult(JiankangdanganActivity.this, result, "删除失败");
                }
            }
        });
    }

    /**
     * Row holder for the list: createView inflates a row and caches its views, and showData fills
     * them from one DoctorHealthBean at a given position, including the edit-mode checkbox.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<DoctorHealthBean> {
        TextView tv_zxjl_id;
        TextView tv_zxjl_name;
        TextView tv_zxjl_ks;
        TextView tv_zxjl_level;
        TextView tv_zxjl_zhicheng;
        TextView tv_zxjl_date;
        TextView tv_zxjl_time;
        ECircleImageView tv_zxjl_pic;
        ImageView iv_zxjl_vip;
        ImageView iv_zxjl_type;
        LinearLayout ll_zxjl_edit;
        TextView tv_zxjl_state;
        CheckBox cb_zxjl_check;

        @Override
        public View createView(LayoutInflater inflater) {
            // checkId is created lazily when the first row is built (isCheckView exists from the
            // start), so the selection code can assume both exist once the list has any rows.
            if (checkId == null) {
                checkId = new ArrayList<String>();
            }
            if (isCheckView == null) {
                isCheckView = new HashMap<Integer, Boolean>();
            }
            View view = inflater.inflate(R.layout.item_jkda_consultion, null);
            tv_zxjl_id = (TextView) view.findViewById(R.id.tv_zxjl_id);
            tv_zxjl_name = (TextView) view.findViewById(R.id.tv_zxjl_name);
            tv_zxjl_ks = (TextView) view.findViewById(R.id.tv_zxjl_ks);
            tv_zxjl_level = (TextView) view.findViewById(R.id.tv_zxjl_level);
            tv_zxjl_zhicheng = (TextView) view.findViewById(R.id.tv_zxjl_zhicheng);
            tv_zxjl_date = (TextView) view.findViewById(R.id.tv_zxjl_date);
            tv_zxjl_time = (TextView) view.findViewById(R.id.tv_zxjl_time);
            tv_zxjl_pic = (ECircleImageView) view.findViewById(R.id.tv_zxjl_pic);
            iv_zxjl_vip = (ImageView) view.findViewById(R.id.iv_zxjl_vip);
            iv_zxjl_type = (ImageView) view.findViewById(R.id.iv_zxjl_type);
            ll_zxjl_edit = (LinearLayout) view.findViewById(R.id.ll_zxjl_edit);
            cb_zxjl_check = (CheckBox) view.findViewById(R.id.cb_zxjl_check);
            return view;
        }

        /**
         * Binds one row; in edit mode its checkbox reflects and updates isCheckView and checkId
         * for this position and record.
         */
        @Override
        public void showData(View convertView, final int position, final DoctorHealthBean itemData) {

            if (isEdit) {
                ll_zxjl_edit.setVisibility(View.VISIBLE);
                ll_zxjl_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_zxjl_check.setChecked(!cb_zxjl_check.isChecked());
                    }
                });
                // The listener is replaced before setChecked below, so the call that restores the
                // state reports this row's position and id. If the row view is reused from another
                // position, the old listener would otherwise record the new state under the old
                // position.
                cb_zxjl_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Adding only a missing id keeps checkId free of duplicates when
                        // setChecked repeats an already checked state; remove drops the id when
                        // present and does nothing otherwise.
                        isCheckView.put(position, isChecked);
                        if (isChecked) {
                            if (!checkId.contains(itemData.getId())) {
                                checkId.add(itemData.getId());
                            }
                            Log.i("id", position + "id======" + itemData.getId());
                        } else {
                            checkId.remove(itemData.getId());
                            Log.i("id", position + "id======" + itemData.getId());
                        }
                    }
                });
                // A position with no entry counts as unchecked.
                cb_zxjl_check.setChecked(isCheckView.get(position) == null ? false : isCheckView.get(position));
            } else {
                // INVISIBLE rather than GONE keeps the checkbox area's space, so the row layout
                // does not shift when edit mode is toggled.
                ll_zxjl_edit.setVisibility(View.INVISIBLE);
            }

            // Only the exact string "1" marks a VIP record, which shows the VIP badge and the
            // level text; any other value, including null, hides both.
            if ("1".equals(itemData.getIsVip())) {
                iv_zxjl_vip.setVisibility(View.VISIBLE);
                tv_zxjl_level.setVisibility(View.VISIBLE);
                tv_zxjl_level.setText(itemData.getLever());
            } else {
                iv_zxjl_vip.setVisibility(View.GONE);
                tv_zxjl_level.setVisibility(View.GONE);
            }
            // A null type is treated as "0", which matches no case and leaves the type icon as it
            // was; 1, 2 and 3 pick the phone, video and message icons.
            switch (Integer.parseInt(itemData.getType() == null ? "0" : itemData.getType())) {
                case 2://视频咨询
                    iv_zxjl_type.setImageDrawable(getResources().getDrawable(R.drawable.jiankangdangan_ship));
                    break;
                case 1://电话咨询
                    iv_zxjl_type.setImageDrawable(getResources().getDrawable(R.drawable.jiankangdangan_dianhua));
                    break;
                case 3://图文患者留言
                    iv_zxjl_type.setImageDrawable(getResources().getDrawable(R.drawable.jiankangdangan_liuyan));
                    break;
            }

            tv_zxjl_id.setText(itemData.getId());
            tv_zxjl_name.setText(itemData.getName());
            tv_zxjl_ks.setText(itemData.getDept());
            // The delta from Utils.getTimeDelta is converted to long through its decimal string
            // before formatting as a duration.
            int timeDelta = Utils.getTimeDelta(itemData.getStartTime(), itemData.getEndTime());
            tv_zxjl_date.setText(Utils.getDateFormat(itemData.getStartTime()));
            tv_zxjl_time.setText(Utils.formatTime(Long.parseLong("" + timeDelta)));
            tv_zxjl_pic.setDefaultImageResId(R.drawable.default_img);
            tv_zxjl_pic.setErrorImageResId(R.drawable.default_image);
            // The image URL is built by rp from the record's image key under the doctorImgKey
            // parameter and loaded with the loader from getImageLoaderAuth; the default and error
            // images are set first.
            tv_zxjl_pic.setImageUrl(rp.prepareUrlWithParameter("access", "profileDocImage", "doctorImgKey",itemData.getImg()), AppController.getInstance().getImageLoaderAuth());
        }
    }
}
