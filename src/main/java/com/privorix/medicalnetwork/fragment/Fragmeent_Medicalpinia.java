/*
 * Shows up to three evaluations of a product in a list once the host's drug detail arrives on the
 * Otto bus. The bus subscription is live only between onResume and onPause, so the event is
 * handled only while the fragment is resumed. onCreate builds the RemoteProcess and onViewCreated
 * builds the adapter, and the response handler needs both. The event starts an "evaluation"
 * request for the product id held in the host activity's intent. A successful reply replaces the
 * adapter's rows. A failed reply is reported in a toast.
 */
package com.privorix.medicalnetwork.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.CommentBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A24Bean;
import com.privorix.medicalnetwork.data.request.SppingjiaRequestData;
import com.privorix.medicalnetwork.data.response.SppingjiaResponsdata;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class Fragmeent_Medicalpinia extends Fragment {

    /**
     * Tag for this class's log output, written when the request fails without a server message.
     */
    public static final String TAG = Fragmeent_Medicalpinia.class.getSimpleName();
    private ListView mListView;
    private ListAdapter<CommentBean> mAdapter;
    /**
     * Sends the evaluation request; built in onCreate, so it exists before any bus event can reach
     * pingjia.
     */
    private RemoteProcess rp;
    /**
     * Sets no arguments: the product id is read later from the host activity's intent, not from
     * this fragment.
     */
    public static Fragmeent_Medicalpinia newInstance(){
        Fragmeent_Medicalpinia fragment = new Fragmeent_Medicalpinia();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Bound to the host activity, which is attached by the time onCreate runs.
        rp = new RemoteProcess(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the event handler from touching
        // views while the fragment is not resumed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_medicalpinjia, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list);
        // The adapter starts with no rows; the evaluation response fills it, and each row is built
        // by a fresh ViewHolder.
        mAdapter = new ListAdapter<CommentBean>(new ListAdapter.ViewHolderCreator<CommentBean>() {
            @Override
            public ListAdapter.ViewHolderBase<CommentBean> createViewHolder() {
                return new ViewHolder();
            }
        });
        mListView.setAdapter(mAdapter);

    }



    /**
     * Row binder: createView inflates one row and keeps its five TextViews, and showData copies
     * one CommentBean's fields into them.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<CommentBean>{
        TextView  tv_name,tv_level,tv_type,tv_content,tv_time;
        @Override
        public View createView(LayoutInflater layoutInflater) {
            // Inflated with no parent, so the list itself supplies the row's layout params.
            View view = layoutInflater.inflate(R.layout.item_medical_pinjia,null);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_level = (TextView)view.findViewById(R.id.tv_level);
            tv_type = (TextView)view.findViewById(R.id.tv_type);
            tv_content = (TextView)view.findViewById(R.id.tv_content);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            return view;
        }

        @Override
        public void showData(View view, int position, CommentBean itemData) {
            tv_name.setText(itemData.getName());
            tv_level.setText(itemData.getLevel());
            tv_type.setText(itemData.getType());
            tv_content.setText(itemData.getContent());
            tv_time.setText(itemData.getTime());
        }
    }

        /**
         * The host's drug detail has arrived: loads the product's evaluations.
         */
        @Subscribe
        public void onBusEvent(DDX1101M01A22Bean detail){
            // Only the arrival of the event matters; its contents are not read. The host activity
            // must have been started with a "productId" extra in its intent.
            pingjia(getActivity().getIntent().getExtras().getString("productId"));
        }
        /**
         * Builds the query for the given product and sends it; the callback runs when the remote
         * call completes.
         */
        private void pingjia(String productId){
            DDX1101M01A24Bean ecbean = new DDX1101M01A24Bean();
            ecbean.setProductId(productId);
            SppingjiaRequestData data = new SppingjiaRequestData();
            // Asks only for page 1 with a page size of 3, so at most the first three evaluations
            // are requested.
            ecbean.setPageNo(1);
            ecbean.setPageSize(3);
            data.setBean(ecbean);
            // The service and action names select the remote operation, and the reply is parsed as
            // SppingjiaResponsdata before the callback receives it.
            rp.invoke("DDX1101M0101", "evaluation", data, SppingjiaResponsdata.class,
                    new RemoteResponseInvoke<SppingjiaResponsdata>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void InvokeCompleted(Result result) {
                            if (result.isSuccess()){
                                GenericResponseData data = result.getData();
                                SppingjiaResponsdata rd = (SppingjiaResponsdata)data;
                                DDX1101M01A24Bean bean = rd.getBean();
                                bean.getDataList();
                                List<CommentBean> comments = rd.getDataList();
                                // A null list leaves the current rows untouched; a non-null list,
                                // even an empty one, replaces them all.
                                if (comments!=null){
                                    mAdapter.getDataList().clear();
                                    mAdapter.getDataList().addAll(comments);
                                    // Setting the adapter again makes the ListView re-read the
                                    // list it has just refilled.
                                    mListView.setAdapter(mAdapter);
                                }

                            }else {
                                // A failure that carries a message came from the server; one
                                // without a message is treated as a connection failure.
                                if (result.isHasMessage()){
                                    Map<String ,String> fieldErrors = (Map<String ,String>)result.getData().getFieldErrors();
                                    if (fieldErrors!=null && fieldErrors.size()>0){
                                        String error = "";
                                        // Only the entry under "ecBean.code" is shown; any other
                                        // field errors in the map are ignored.
                                        error+=fieldErrors.get("ecBean.code");
                                        MyToastUtils.show(getActivity(),error);
                                    }else {
                                        List<String> list = (List<String>)result.getData().getActionMessages();
                                        if (list !=null && list.size()>0){
                                            // Only the first action message is shown, even when
                                            // the server sends several.
                                            String  msg  = list.get(0);
                                            MyToastUtils.show(getActivity(),msg);
                                        }else {
                                            // Fixed fallback text, used when the server flags a
                                            // message but sends neither field errors nor action
                                            // messages.
                                            MyToastUtils.show(getActivity(),"查询失败");
                                        }
                                    }
                                }else {
                                    // No server message means the call itself failed, so a fixed
                                    // connection-failure text is shown.
                                    Log.d(TAG, "error");
                                    MyToastUtils.show(getActivity(),"连接失败");
                                }
                            }
                        }
                    });
        }
}
