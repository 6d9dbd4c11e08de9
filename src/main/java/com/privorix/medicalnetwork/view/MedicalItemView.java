/*
 * Shows one ordered product as a small tile. The constructor stores the OrderBean and the display
 * flag, then initView inflates layout_item_medical into this LinearLayout and fills it in. The
 * picture loads through Volley's NetworkImageView with the shared image loader, and the order's
 * status chooses a type badge.
 */
package com.privorix.medicalnetwork.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.OrderBean;

@SuppressLint("ViewConstructor")
public class MedicalItemView extends LinearLayout {
	OrderBean orderBean;
	NetworkImageView iv_productPic;
	TextView tv_productName;
	ImageView iv_type;
	boolean showProductName = false;

	public MedicalItemView(Context context, OrderBean orderBean,
			boolean showProductName) {
		super(context);
		this.orderBean = orderBean;
		this.showProductName = showProductName;
		initView(context);
	}

	public void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated layout to the view itself, so view and
		// this share the same children.
		View view = inflater.inflate(R.layout.layout_item_medical, this);
		iv_productPic = (NetworkImageView) view.findViewById(R.id.iv_productPic);
		tv_productName = (TextView) view.findViewById(R.id.tv_productName);
		iv_type = (ImageView) view.findViewById(R.id.iv_type);

		// With the flag off only the picture is visible; the name and badge are still filled in
		// below but stay GONE.
		if (!showProductName) {
			tv_productName.setVisibility(View.GONE);
			iv_type.setVisibility(View.GONE);
		}
		if (orderBean != null) {
			tv_productName.setText(orderBean.getProductName());
			// The default image shows while the picture loads, and the error image replaces it if
			// the request fails.
			iv_productPic.setDefaultImageResId(R.drawable.default_img);
			iv_productPic.setErrorImageResId(R.drawable.default_image);
			iv_productPic.setImageUrl(orderBean.getProductPic(), AppController
					.getInstance().getImageLoader());
			// Status must parse as an integer: 0 picks otc, 1 picks rx, 2 picks aotc, and any
			// other number leaves iv_type without a drawable.
			switch (Integer.parseInt(orderBean.getStatus())) {
			case 0:
				iv_type.setImageDrawable(getResources()
						.getDrawable(R.drawable.otc));
				break;
			case 1:
				iv_type.setImageDrawable(getResources().getDrawable(
						R.drawable.rx));
				break;
			case 2:
				iv_type.setImageDrawable(getResources().getDrawable(
						R.drawable.aotc));
				break;
			default:
				break;
			}
		}
		setPadding(0, 0, 2, 0);
	}
}
