/*
 * Shows a discounted offer: drug name, store price, discount price, store name and address, image,
 * and the days left. The data come from the DDX1101M01C9Bean posted on the Otto bus, and the
 * subscription is held only while the fragment is resumed. Each event overwrites all fields and
 * keeps the bean. A tap on the store row always opens Yaodianxinxi, and it passes the store id
 * only once a bean has arrived.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01C9Bean;
import com.privorix.medicalnetwork.home.Yaodianxinxi;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

public class Fragment_medicalyouhui extends Fragment {
    NetworkImageView iv_img;
    TextView tv_name, tv_storePrice, tv_storeAddress,tv_storeName,tv_disprice,tv_lastDay;
    LinearLayout drugstore;
    /**
     * Last offer received from the bus; null until the first event, and read by the store-row
     * click.
     */
    private DDX1101M01C9Bean c9Bean;
    /**
     * Sets no arguments, because all the shown data arrive on the bus.
     */
    public static Fragment_medicalyouhui newInstance(){
        Fragment_medicalyouhui fragment = new Fragment_medicalyouhui();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_youhui, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up once here, so the bus handler must not run before onViewCreated;
        // registering in onResume ensures this.
        tv_lastDay = (TextView)view.findViewById(R.id.tv_lastDay);
        iv_img = (NetworkImageView) view.findViewById(R.id.iv_img);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_storePrice = (TextView) view.findViewById(R.id.tv_storePrice);
        tv_storeAddress = (TextView) view.findViewById(R.id.tv_storeAddress);
        tv_storeName = (TextView) view.findViewById(R.id.tv_storeName);
        tv_disprice = (TextView)view.findViewById(R.id.tv_disprice);
        drugstore = (LinearLayout) view.findViewById(R.id.ll_yaodianxinxi);
        drugstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the store of the bean last received (none before it arrives).
                Intent intent = new Intent();
                intent.setClass(getActivity(), Yaodianxinxi.class);
                intent.putExtra("storeId", c9Bean == null ? null : c9Bean.getStoreId());
                startActivity(intent);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so offers posted while the fragment is paused are not
        // shown.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }
    @Subscribe
    public void onBusEvent(DDX1101M01C9Bean c9Bean) {
        // A null event leaves the fields and the saved bean as they were.
        if (c9Bean!=null){
            this.c9Bean = c9Bean;
            tv_name.setText(c9Bean.getName());
            // Both prices are parsed and shown with two decimals, so "8" shows as "8.00". A null
            // or non-numeric value throws, and the fields after it stay unset.
            Double price = Double.parseDouble(c9Bean.getStorePrice());
            tv_storePrice.setText(String.format("%.2f", price));
            tv_storeAddress.setText(c9Bean.getStoreAddress());
            tv_storeName.setText(c9Bean.getStoreName());
            Double disprice = Double.parseDouble(c9Bean.getDisPrice());
            tv_disprice.setText(String.format("%.2f",disprice));
            iv_img.setDefaultImageResId(R.drawable.buy_drug);
            iv_img.setErrorImageResId(R.drawable.buy_drug);
            iv_img.setImageUrl(c9Bean.getImg(), AppController.getInstance().getImageLoader());
            // The days-left value is placed between a fixed prefix and suffix exactly as received,
            // with no parsing.
            tv_lastDay.setText("离优惠结束还有"+c9Bean.getLastDay()+"天");

        }

    }
}
