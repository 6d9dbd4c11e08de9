/*
 * Lists doctors in a fragment, and it only loads on demand. Each DDX1201M01Event that arrives on
 * the event bus sends an "initList" request built from that event. The bus is listened to only
 * between onResume and onPause. A successful reply replaces the rows; a failure ends the host's
 * pull-to-refresh and shows a toast chosen from field errors, action messages or fixed text.
 * Tapping a row opens VipDoctorDetailActivity with that doctor's id.
 */
package com.privorix.medicalnetwork.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.DDX1201M01Event;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.privorix.medicalnetwork.data.request.ZxysRequestDate;
import com.privorix.medicalnetwork.data.response.ZxysResponseDate;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.framework.view.ECircleImageView;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;
import java.util.Map;

/**
 * Use the {@link MingYiGuan#newInstance} factory method to create an instance.
 */
public class MingYiGuan  extends Fragment{
    /**
     * Created in initView and refilled by each successful Update reply.
     */
    ListAdapter<DDX1201M01ConditionBean> mListAdapter;
    public static final String TAG = MingYiGuan.class.getSimpleName();
    /**
     * Created in onCreate with the host activity; both Update and each row's photo URL use it.
     */
    private RemoteProcess rp;
    ListView mlistView;
    public static MingYiGuan newInstance() {
        MingYiGuan fragment = new MingYiGuan();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view exists, so rp is ready before any bus event can trigger
        // Update.
        rp = new RemoteProcess(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mingyiguan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and its click handling can only be set up once the inflated view exists.
        initView(view);
    }

    private void initView(View view) {
        mlistView = (ListView) view.findViewById(R.id.list);
        mListAdapter = new ListAdapter<DDX1201M01ConditionBean>(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });
        mlistView.setAdapter(mListAdapter);

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent();
                // The row's id is passed as "doctorId", the same value the row uses to build its
                // photo URL.
                intent.putExtra("doctorId", mListAdapter.getDataList().get(position).getId());
                intent.setClass(getActivity(), VipDoctorDetailActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while this fragment is paused never
        // reach onBusEvent.
        BusProvider.getInstance().register(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onBusEvent(DDX1201M01Event event) {
        // Every event triggers a fresh request; two quick events send two requests, and whichever
        // answers last fills the list.
        Update(event);

    }
    private void Update(DDX1201M01Event ecBean) {
        ZxysRequestDate data = new ZxysRequestDate();
        // The event itself is sent as the request bean, so it carries the query conditions.
        data.setBean(ecBean);

        rp.invoke("DDX1201M01", "initList", data, ZxysResponseDate.class, new RemoteResponseInvoke<ZxysResponseDate>() {
            @Override
            public void InvokeCompleted(Result result) {
                // getActivity() returns null once the fragment is detached, so an answer that
                // comes after the user has left is dropped; the pull-to-refresh frame is looked
                // up in the host activity's layout. Refresh is completed before the result is
                // checked, so the spinner stops on failure too.
                if (getActivity() == null) return;
                PtrClassicFrameLayout mPtrFrame = (PtrClassicFrameLayout) getActivity().findViewById(R.id.rotate_header_list_view_frame);
                mPtrFrame.refreshComplete();
                if (result.isSuccess()) {
                    ZxysResponseDate rd = (ZxysResponseDate) result.getData();
                    List<DDX1201M01ConditionBean> doctor = rd.getListApp();
                    // A null list leaves the current rows. An empty list clears them, and
                    // notifyDataSetChanged redraws the list either way.
                    if (doctor != null) {
                        mListAdapter.getDataList().clear();
                        mListAdapter.getDataList().addAll(doctor);
                        mListAdapter.notifyDataSetChanged();

                    }
                } else if (result.isHasMessage()) {

                    // Field errors take priority, but only the entry under "ecBean.code" is shown,
                    // even when the map holds others.
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        String error = "";
                        error += fieldErrors.get("ecBean.code");
                        MyToastUtils.show(getActivity(), error);
                    } else {
                        // With no field errors, the first action message is shown; with none of
                        // either, a fixed query-failed text is shown.
                        List<String> list = result.getData().getActionMessages();
                        if (list != null && list.size() > 0) {
                            String msg = list.get(0);
                            MyToastUtils.show(getActivity(), msg);
                        } else {

                            MyToastUtils.show(getActivity(), "查询失败");
                        }
                    }
                } else {
                    // A result with no message is treated as a connection failure.
                    Log.d(TAG, "error");
                    MyToastUtils.show(getActivity(), "连接失败");
                }
            }
        });
    }


    /**
     * Binds one doctor row: name, department, title, hospital, introduction and a round photo.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<DDX1201M01ConditionBean> {

        TextView tv_name;
        TextView tv_keshi;
        TextView tv_zhiwu;
        TextView tv_hospital;
        TextView tv_jianjie;
        ECircleImageView tv_photo;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.mingyiguan, null);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_keshi = (TextView) view.findViewById(R.id.tv_keshi);
            tv_zhiwu = (TextView) view.findViewById(R.id.tv_zhiwu);
            tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            tv_jianjie = (TextView) view.findViewById(R.id.tv_jianjie);
            tv_photo = (ECircleImageView) view.findViewById(R.id.tv_photo);

            return view;
        }


        @Override
        public void showData(View convertView, int position, DDX1201M01ConditionBean itemData) {
            tv_name.setText(itemData.getName());
            tv_keshi.setText(itemData.getDepNm());
            tv_zhiwu.setText(itemData.getTitle());
            tv_hospital.setText(itemData.getHospital());
            // A null introduction shows a fixed "none" text. Otherwise the text is trimmed, so
            // surrounding spaces or line breaks from the server are dropped.
            if(itemData.getDrInfo()==null){
                tv_jianjie.setText("简介：无");
            }else {
                tv_jianjie.setText("简介：" + itemData.getDrInfo().trim());
            }
            // Different drawables are used while the photo loads and when it fails.
            tv_photo.setDefaultImageResId(R.drawable.default_img);
            tv_photo.setErrorImageResId(R.drawable.default_image);
            // The photo URL is built by rp from "access", "profileDocImage" and the doctor's id
            // under "doctorImgKey". It is fetched through the authenticated image loader rather
            // than the plain one.
            tv_photo.setImageUrl(rp.prepareUrlWithParameter("access", "profileDocImage", "doctorImgKey", itemData.getId()), AppController.getInstance().getImageLoaderAuth());
        }
    }
}
