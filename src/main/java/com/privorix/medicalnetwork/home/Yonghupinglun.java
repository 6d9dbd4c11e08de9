/*
 * Shows a list of up to ten comments, fetched from one of three remote queries chosen by the type
 * of the host activity. onCreate builds the RemoteProcess and the list adapter. onViewCreated
 * binds the ListView and the ProgressLayout, then, while isFirst is set, calls update with the
 * launching intent's doctorId extra. update picks the doctor, VIP or product query. Every query
 * shows progress, requests page 1 of size 10, and on success replaces the adapter rows, stretches
 * the ListView to fit them and shows the content. Otherwise it shows a field error, the first
 * action message or fixed fallback text.
 */
package com.privorix.medicalnetwork.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.CommentBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A24Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A7Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C2Bean;
import com.privorix.medicalnetwork.data.request.SppingjiaRequestData;
import com.privorix.medicalnetwork.data.request.VippinglunRequestData;
import com.privorix.medicalnetwork.data.request.YonghupinglunRequestData;
import com.privorix.medicalnetwork.data.response.SppingjiaResponsdata;
import com.privorix.medicalnetwork.data.response.VippinglunResponseData;
import com.privorix.medicalnetwork.data.response.YonghupinglunResponseData;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.framework.view.ProgressLayout;

import java.util.List;
import java.util.Map;

public class Yonghupinglun extends Fragment{

    private ListView mListView;
    /**
     * Shared by all three queries: each successful response clears this adapter's list and refills
     * it, so the last query to finish decides what is shown.
     */
    private ListAdapter<CommentBean> mListAdapter;

    private RemoteProcess rp;
    public static final String TAG = Yonghupinglun.class.getSimpleName();

    private ProgressLayout progressLayout;

    /**
     * Checked in onViewCreated to skip reloading when the view is recreated; only a successful
     * doctor query clears it, so the VIP and product paths query again whenever the view is
     * rebuilt.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化
        rp = new RemoteProcess(getActivity());
        // The adapter calls this factory to get a fresh ViewHolder for each row view it builds;
        // ViewHolder below inflates the row layout and fills it.
        mListAdapter = new ListAdapter<CommentBean>(new ListAdapter.ViewHolderCreator<CommentBean>() {
            public ListAdapter.ViewHolderBase<CommentBean> createViewHolder() {
                return new ViewHolder();
            }
        });

    }

    public void onAttach(Context context){
        super.onAttach(context);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the bus reaches this fragment only while it is
        // resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }


    //更新查询
    public void update(String doctorId) {
        // Chooses the query by the runtime type of the host activity. In the last branch the
        // doctorId argument is ignored and a productId extra is read instead, so the launching
        // intent must carry extras or getExtras returns null.
        if (getActivity() instanceof DoctorDetailActivity) {
            yonghupinglun(doctorId);
        } else if (getActivity() instanceof VipDoctorDetailActivity) {
            vippinglun(doctorId);
        } else {
            //跳转过来的
            medicalpinlun(getActivity().getIntent().getExtras().getString("productId"));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yonghupinglun, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list);
        mListView.setAdapter(mListAdapter);
        progressLayout = (ProgressLayout) view.findViewById(R.id.progress);
        // Runs here and not in onCreate because every query calls progressLayout and the success
        // path touches mListView, and both exist only after findViewById above.
        if(isFirst){
            update(getActivity().getIntent().getExtras().getString("doctorId"));
        }
    }

    /**
     * 查询评论
     */
    private void yonghupinglun(String doctorId) {
        progressLayout.showProgress();
        //ddx 用户评论查询
        DDX1101M02A7Bean ecBean = new DDX1101M02A7Bean();
        ecBean.setDoctorId(doctorId);
        // Only the first page of ten is requested and nothing here asks for later pages, so at
        // most ten comments are listed.
        ecBean.setPageNo(1);
        ecBean.setPageSize(10);

        YonghupinglunRequestData data = new YonghupinglunRequestData();
        data.setBean(ecBean);

        rp.invoke("DDX1101M0201", "userComment", data, YonghupinglunResponseData.class, new RemoteResponseInvoke<YonghupinglunResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    YonghupinglunResponseData rd = (YonghupinglunResponseData) result.getData();
                    DDX1101M02A7Bean ecbean = rd.getBean();
                    List<CommentBean> user = ecbean.getDataList();
                    // A null list leaves the previous rows in place, but the content view is still
                    // shown below.
                    if (user != null){
                        // Clearing before addAll replaces the rows instead of appending, so a
                        // repeated query does not duplicate comments.
                        mListAdapter.getDataList().clear();
                        mListAdapter.getDataList().addAll(user);
                        mListAdapter.notifyDataSetChanged();

                        // Must follow notifyDataSetChanged because setListViewHeight measures the
                        // rows the adapter now holds; the list is sized to show every row at once
                        // rather than scrolling.
                        setListViewHeight(mListView);
                    }



                    isFirst = false;
                    progressLayout.showContent();
                } else if (result.isHasMessage()) {
                    // Errors are reported in priority order: a field error under the key
                    // "ecBean.code" first, then the first action message, then the generic
                    // query-failed text.
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        String error = "";
                        // String concatenation turns a missing map entry into the literal text
                        // null, so a map lacking this key shows "null".
                        error += fieldErrors.get("ecBean.code");
                        progressLayout.showErrorText(error);
                    } else {
                        List<String> list= (List<String>) result.getData().getActionMessages();
                        if (list!=null&&list.size()>0){
                            String msg = list.get(0);
                            progressLayout.showErrorText(msg);
                        }else {
                            progressLayout.showErrorText("查询失败");
                        }
                    }
                } else {
                    Log.d(TAG, "error");
                    // Neither success nor server messages is treated as a connection failure; the
                    // detail is only logged under TAG.
                    progressLayout.showErrorText("连接失败");
                }
            }
        });
    }

    /**
     * 按所有子项的高度设置ListView的高度
     * 只能放在数据适配后调用
     */
    private void setListViewHeight(ListView lView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = (ListAdapter) lView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len =  listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // Passing null as convertView makes the adapter build a new row for each position,
                // so every row is measured with its current data.
                View listItem = listAdapter.getView(i, null, lView);
                // Zero is MeasureSpec UNSPECIFIED for both axes, so each row reports its natural
                // height rather than a constrained one.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lView.getLayoutParams();
            // Dividers sit between rows, hence count minus one: three rows of 120 px with a 2 px
            // divider give 360 + 2 × 2 = 364 px.
            params.height = totalHeight + (lView.getDividerHeight() * (listAdapter.getCount() - 1));
            lView.setLayoutParams(params);
        }
    }
    /**
     * vip查询评论
     */
    private void vippinglun(String doctorId) {
        progressLayout.showProgress();
        //ddx 用户评论查询
        DDX1101M02C2Bean ecBean = new DDX1101M02C2Bean();
        ecBean.setDoctorId(doctorId);
        ecBean.setPageNo(1);
        ecBean.setPageSize(10);

        VippinglunRequestData data = new VippinglunRequestData();
        data.setBean(ecBean);

        // Same service id as the doctor query but a different method name and request bean; the
        // handling below mirrors yonghupinglun except that isFirst is left unchanged.
        rp.invoke("DDX1101M0201", "userVipComment", data, VippinglunResponseData.class, new RemoteResponseInvoke<VippinglunResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    VippinglunResponseData rd = (VippinglunResponseData) result.getData();
                    DDX1101M02C2Bean ecbean = rd.getBean();
                    List<CommentBean> host = ecbean.getDataList();
                    if (host != null){
                        mListAdapter.getDataList().clear();
                        mListAdapter.getDataList().addAll(host);
                        mListAdapter.notifyDataSetChanged();
                        setListViewHeight(mListView);
                    }
                    progressLayout.showContent();
                } else if (result.isHasMessage()) {
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        String error = "";
                        error += fieldErrors.get("ecBean.code");
                        progressLayout.showErrorText(error);
                    } else {
                        List<String> list= (List<String>) result.getData().getActionMessages();
                        if (list!=null&&list.size()>0){
                            String msg = list.get(0);
                            progressLayout.showErrorText(msg);
                        }else {
                            progressLayout.showErrorText("查询失败");
                        }
                    }
                } else {
                    Log.d(TAG, "error");
                    progressLayout.showErrorText("连接失败");
                }
            }
        });
    }

    /**
     * 查询评论
     */
    private void medicalpinlun(String productId) {
        progressLayout.showProgress();
        //ddx 用户评论查询
        DDX1101M01A24Bean ecBean = new DDX1101M01A24Bean();
        ecBean.setProductId(productId);
        ecBean.setPageNo(1);
        ecBean.setPageSize(10);

        SppingjiaRequestData data = new SppingjiaRequestData();
        data.setBean(ecBean);

        // Queries by product rather than doctor, using a different service id and method; unlike
        // the other two callbacks, this one receives a typed Result, so getData needs no cast.
        rp.invoke("DDX1101M0101", "evaluation", data, SppingjiaResponsdata.class, new RemoteResponseInvoke<SppingjiaResponsdata>() {

            @Override
            public void InvokeCompleted(Result<SppingjiaResponsdata> result) {
                if (result.isSuccess()) {
                    SppingjiaResponsdata rd = result.getData();
                    DDX1101M01A24Bean ecbean = rd.getBean();
                    List<CommentBean> host = ecbean.getDataList();
                    if (host != null){
                        mListAdapter.getDataList().clear();
                        mListAdapter.getDataList().addAll(host);
                        mListAdapter.notifyDataSetChanged();
                        setListViewHeight(mListView);
                    }
                    progressLayout.showContent();
                } else if (result.isHasMessage()) {
                    // Here each field maps to a list of messages, so the concatenation below shows
                    // the list's text form, such as "[message]", rather than a single string.
                    Map<String, List<String>> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        String error = "";
                        error += fieldErrors.get("ecBean.code");
                        progressLayout.showErrorText(error);
                    } else {
                        List<String> list= (List<String>) result.getData().getActionMessages();
                        if (list!=null&&list.size()>0){
                            String msg = list.get(0);
                            progressLayout.showErrorText(msg);
                        }else {
                            progressLayout.showErrorText("查询失败");
                        }
                    }
                } else {
                    Log.d(TAG, "error");
                    progressLayout.showErrorText("连接失败");
                }
            }
        });
    }

    public class ViewHolder extends ListAdapter.ViewHolderBase<CommentBean>{
        TextView tv_username;
        TextView tv_zhuangtai;
        TextView tv_date;
        TextView tv_content;
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layout_pinglun_item, null);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_zhuangtai = (TextView) view.findViewById(R.id.tv_zhuangtai);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            return view;
        }

        public void showData(View convertView, int position, CommentBean itemData){
            // A null or empty name falls back to the anonymous-user label.
            if (itemData.getName() != null && itemData.getName().length() > 0) {
                tv_username.setText(itemData.getName());
            } else {
                tv_username.setText("匿名用户");
            }
            // The level string is parsed as an integer and only 1, 3 and 5 map to labels
            // (dissatisfied, satisfied, very satisfied); any other value leaves tv_zhuangtai as it
            // was.
            int level = Integer.parseInt(itemData.getLevel());
            switch (level) {
                case 1:
                    tv_zhuangtai.setText("不满意");
                    break;
                case 3:
                    tv_zhuangtai.setText("满意");
                    break;
                case 5:
                    tv_zhuangtai.setText("非常满意");
                    break;
            }
            // Time and content are shown exactly as the server sent them, with no formatting.
            tv_date.setText(itemData.getTime());
            tv_content.setText(itemData.getContent());


        }
    }
}
