/*
 * Lists the doctors that a "contactStore" request returns for the product the host activity was
 * opened for. The request fires when the host's drug detail is posted on the Otto bus. The bus
 * subscription is held only while the fragment is resumed. The product id comes from the activity
 * intent, while the user id and coordinates are fixed values. Each reply replaces the adapter's
 * rows, and each row shows doctor fields plus a profile image whose URL is built by the same
 * RemoteProcess that sends the request. A failed reply is reported in a toast in the same order as
 * the evaluation list uses: field error first, then the first action message, then fixed text.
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

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A23Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.privorix.medicalnetwork.data.request.SplianxiydRequestData;
import com.privorix.medicalnetwork.data.response.SplianxiydResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.framework.view.ECircleImageView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists contacts for a product, asked for once the host's drug detail arrives on the bus.
 */
public class Fragment_lianxiyaodian extends Fragment {
    /**
     * Tag for this class's log output, written when the call fails without a server message.
     */
    public static final String TAG = Fragment_lianxiyaodian.class.getSimpleName();
    private ListView mListView;
    private ListAdapter<DoctorBean> mAdapter;
    /**
     * Used both to send the request and, in ViewHolder.showData, to build each doctor's image URL,
     * so it must exist before any row is drawn.
     */
    private RemoteProcess rp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onViewCreated builds the list whose rows use it.
        rp = new RemoteProcess(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lianxiyaodian, container,false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list);
        // The adapter starts empty; the response handler fills it with the doctors it receives.
        mAdapter = new ListAdapter<DoctorBean>(new ListAdapter.ViewHolderCreator<DoctorBean>() {
            @Override
            public ListAdapter.ViewHolderBase<DoctorBean> createViewHolder() {
                return new ViewHolder();
            }
        });
        // The list is wired to the still-empty adapter right away, so a later notifyDataSetChanged
        // is enough to show new rows.
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so the request fires only if the detail event is posted
        // while this fragment is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Row binder: createView inflates one row and keeps its views, and showData fills them from
     * one DoctorBean each time a row is bound.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<DoctorBean>{
        ECircleImageView  iv_img;
        TextView tv_name,tv_dept,tv_lever,tv_hospital,tv_spec,tv_interCount,tv_score,tv_zaixianzhuangtai;
        @Override
        public View createView(LayoutInflater layoutInflater) {
            // Inflated with no parent, so the list supplies the row's layout params.
            View view = layoutInflater.inflate(R.layout.item_medical_lianxiyaodian,null);
            iv_img = (ECircleImageView)view.findViewById(R.id.iv_img);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            tv_dept = (TextView)view.findViewById(R.id.tv_dept);
            tv_lever = (TextView)view.findViewById(R.id.tv_lever);
            tv_hospital = (TextView)view.findViewById(R.id.tv_hospital);
            tv_spec = (TextView)view.findViewById(R.id.tv_spec);
            tv_interCount = (TextView)view.findViewById(R.id.tv_interCount);
            tv_score = (TextView)view.findViewById(R.id.tv_score);
            tv_zaixianzhuangtai = (TextView)view.findViewById(R.id.tv_zaixianzhuangtai);
            return view;
        }

        @Override
        public void showData(View view, int position, DoctorBean itemData) {
            tv_name.setText(itemData.getName());
            tv_dept.setText(itemData.getDept());
            tv_lever.setText(itemData.getLever());
            tv_hospital.setText(itemData.getHospital());
            tv_spec.setText(itemData.getSpec());
            tv_interCount.setText(itemData.getInterCount());
            tv_score.setText(itemData.getScore());
            // A null status shows a fixed default label; any non-null status, even an empty one,
            // is shown as it is.
            if (itemData.getStatus()==null){
                tv_zaixianzhuangtai.setText("在线");
            }else {
                tv_zaixianzhuangtai.setText(itemData.getStatus());
            }
            // The default and error drawables are set on every bind, before the image URL is
            // given.
            iv_img.setDefaultImageResId(R.drawable.default_img);
            iv_img.setErrorImageResId(R.drawable.default_image);
            // The URL comes from rp with the "access" and "profileDocImage" names and the doctor's
            // id as the "doctorImgKey" parameter, and it is loaded through AppController's
            // authenticated image loader.
            iv_img.setImageUrl(rp.prepareUrlWithParameter("access", "profileDocImage", "doctorImgKey", itemData.getId()),
                    AppController.getInstance().getImageLoaderAuth());
        }
    }

        /**
         * The host's drug detail has arrived: asks for the pharmacy of the product the host was
         * opened for.
         */
        @Subscribe
        public void onBusEvent(DDX1101M01A22Bean event) {
            // The event's contents are not read; the host activity must carry a "productId" extra
            // in its intent.
            lianxiyaodian(getActivity().getIntent().getExtras().getString("productId"));

        }
        /**
         * Builds the contact query for the product and sends it; the callback fills the list or
         * shows a toast.
         */
        private void  lianxiyaodian(String  productId){
            DDX1101M01A23Bean ecbean = new DDX1101M01A23Bean();
            // User and coordinates are fixed literals; the product is the one passed in.
            ecbean.setProductId(productId);
            ecbean.setUserId("123213123123");
            ecbean.setUserlatitude("21.123123");
            ecbean.setUserlongitude("32.111111");
            SplianxiydRequestData data = new SplianxiydRequestData();
            data.setBean(ecbean);
            // The "contactStore" action is sent under the same service name as the evaluation
            // request, and its reply is parsed as SplianxiydResponseData.
            rp.invoke("DDX1101M0101", "contactStore", data,SplianxiydResponseData.class,
                    new RemoteResponseInvoke<SplianxiydResponseData>() {
                        @Override
                        public void InvokeCompleted(Result result) {
                            if (result.isSuccess()){
                                GenericResponseData data = result.getData();
                                SplianxiydResponseData rd = (SplianxiydResponseData)data;
                                DDX1101M01A23Bean bean = rd.getBean();
                               bean.getTel();
                               // An absent doctor list counts as none; the doctors are listed.
                               List<DoctorBean>  doctors = rd.getDocList() != null ? rd.getDocList() : new ArrayList<DoctorBean>();
                                // Clearing before adding stops rows from piling up when the event
                                // comes more than once, and notifyDataSetChanged redraws the list
                                // with the new rows.
                                mAdapter.getDataList().clear();
                                mAdapter.getDataList().addAll(doctors);
                                mAdapter.notifyDataSetChanged();
                                for (DoctorBean doctor :  doctors){
                                    doctor.getName();
                                    doctor.getDept();
                                    doctor.getLever();
                                    doctor.getHospital();
                                    doctor.getSpec();
                                    doctor.getInterCount();
                                    doctor.getScore();
                                    doctor.getDistance();
                                    doctor.getStatus();
                                    doctor.getImg();
                                }
                            }else {
                                // A failure with a message came from the server; one without a
                                // message is treated as a connection failure.
                                if (result.isHasMessage()){
                                    Map<String ,String> fieldErrors = (Map<String ,String>)result.getData().getFieldErrors();
                                    if (fieldErrors!=null && fieldErrors.size()>0){
                                        String error = "";
                                        // Only the "ecBean.code" field error is shown; other keys
                                        // in the map are ignored.
                                        error+=fieldErrors.get("ecBean.code");
                                        MyToastUtils.show(getActivity(),error);
                                    }else {
                                        List<String> list = (List<String>)result.getData().getActionMessages();
                                        if (list !=null && list.size()>0){
                                            // Only the first action message reaches the user.
                                            String  msg  = list.get(0);
                                            MyToastUtils.show(getActivity(),msg);
                                        }else {
                                            // Fixed fallback text, used when the server sends
                                            // neither field errors nor action messages.
                                            MyToastUtils.show(getActivity(),"查询失败");
                                        }
                                    }
                                }else {
                                    // Logs, then shows fixed connection-failure text, because no
                                    // server message is available.
                                    Log.d(TAG, "error");
                                    MyToastUtils.show(getActivity(),"连接失败");
                                }
                            }
                        }
                    });

        }
}
