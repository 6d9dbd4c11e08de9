/*
 * Shows one doctor's details in six TextViews, taken from a DDX1101M02A6Bean posted on the Otto
 * bus. The fragment listens only between onResume and onPause, so a bean posted while it is paused
 * never reaches it. Registration happens in onResume, after onViewCreated has bound the TextViews,
 * so onBusEvent always finds them set. onViewCreated in turn re-applies any bean kept from before,
 * as when the view is rebuilt.
 */
package com.privorix.medicalnetwork.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A6Bean;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

public class Yishengxiangqing extends Fragment {

    public static final String TAG = Yishengxiangqing.class.getSimpleName();
    private TextView hospital;
    private TextView spec;
    private TextView intro;
    private TextView name;
    private TextView dept;
    private TextView lever;
    /**
     * The last bean received; it is kept across view recreation so onViewCreated can fill the new
     * views.
     */
    private DDX1101M02A6Bean event;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);

    }
    @Subscribe
    public void onBusEvent(DDX1101M02A6Bean bean) {
        this.event = bean;
        initView(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.ysxq_yishengxiangqing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hospital = (TextView) view.findViewById(R.id.hospital);
        spec = (TextView) view.findViewById(R.id.spec);
        intro =  (TextView) view.findViewById(R.id.intro);
        name = (TextView) view.findViewById(R.id.tv_name);
        dept = (TextView) view.findViewById(R.id.tv_dept);
        lever = (TextView) view.findViewById(R.id.tv_lever);
        initView(event);
    }
    public void initView(DDX1101M02A6Bean event){
        // Before any bean arrives, nothing is set and the layout's own text remains.
        if (event != null){
            hospital.setText(event.getHospital());
            spec.setText(event.getSpec());
            intro.setText(event.getIntro());
            name.setText(event.getName());
            dept.setText(event.getDept());
            lever.setText(event.getLever());
        }
    }
}
