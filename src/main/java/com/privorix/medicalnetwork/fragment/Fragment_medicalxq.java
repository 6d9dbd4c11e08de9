/*
 * Shows a drug's name, store price, store name, address and image from the drug-detail bean posted
 * on the Otto bus while the fragment is resumed. Each event overwrites every field and keeps the
 * bean. A tap on the store row then opens Yaodianxinxi with that bean's store id. Before any event
 * arrives, the tap does nothing.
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
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.privorix.medicalnetwork.home.Yaodianxinxi;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

public class Fragment_medicalxq extends Fragment {
    NetworkImageView iv_img;
    TextView tv_name, tv_storePrice, tv_storeAddress, tv_storeName;
    LinearLayout drugstore;
    private String productId;
    /**
     * Null until the first detail event; the store-row click relies on it to find the store id.
     */
    DDX1101M01A22Bean mData;

    /**
     * Stores the product id in the arguments bundle, which onCreate reads back into productId.
     */
    public static Fragment_medicalxq newInstance(String productId) {
        Fragment_medicalxq fragment = new Fragment_medicalxq();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getString("productId");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_medicalxq, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_img = (NetworkImageView) view.findViewById(R.id.iv_img);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_storePrice = (TextView) view.findViewById(R.id.tv_storePrice);
        tv_storeAddress = (TextView) view.findViewById(R.id.tv_storeAddress);
        tv_storeName = (TextView) view.findViewById(R.id.tv_storeName);
        drugstore = (LinearLayout) view.findViewById(R.id.ll_yaodianxinxi);
        drugstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before the detail has arrived are ignored instead of opening the store
                // page without a store id.
                if (mData != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), Yaodianxinxi.class);
                    intent.putExtra("storeId", mData.getStoreId());
                    startActivity(intent);
                }
            }
        });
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
    public void onBusEvent(DDX1101M01A22Bean ecBean) {
        // A null event leaves the fields and mData as they were.
        if(ecBean!=null){
            mData = ecBean;
            tv_name.setText(ecBean.getName());
            // The price string is parsed and shown with two decimals: "12.5" shows as "12.50". A
            // null or non-numeric price throws here, before the address and store fields are set.
            Double price = Double.parseDouble(ecBean.getStorePrice());
            tv_storePrice.setText(String.format("%.2f",price));
            tv_storeAddress.setText(ecBean.getStoreAddress());

            tv_storeName.setText(ecBean.getStoreName());
            iv_img.setDefaultImageResId(R.drawable.buy_drug);
            iv_img.setErrorImageResId(R.drawable.buy_drug);
            // The default and error drawables are the same image, so a missing or failing URL
            // looks the same as the placeholder.
            iv_img.setImageUrl(ecBean.getImg(), AppController.getInstance().getImageLoader());

        }

    }


}
