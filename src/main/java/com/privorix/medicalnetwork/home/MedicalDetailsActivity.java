/*
 * Shows one product's detail screen, picked by the "productId" and "discountFlag" extras. A flag
 * of 0 hosts Fragment_medicalxq and sends a "proDetail" request; any other number hosts
 * Fragment_medicalyouhui and sends "disProDetail". Each successful reply sets the follow label and
 * stores the reply bean in detailBean. It also posts that bean and its ProductFromNet on the event
 * bus, and fills the recommended-products list. The follow and add-to-cart buttons read the
 * product id from detailBean, so they act only once a reply has arrived, and they send a user with
 * no login to the login screen. The bus is registered only between onResume and onPause, and
 * onResume repeats the detail request each time.
 */
package com.privorix.medicalnetwork.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0901D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01C9Bean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.conditionbean.ProductFromNet;
import com.privorix.medicalnetwork.data.request.AddgouwucheRquestData;
import com.privorix.medicalnetwork.data.request.DDX0901RequestData;
import com.privorix.medicalnetwork.data.request.MedicalYhRequestData;
import com.privorix.medicalnetwork.data.request.SpshuomingshuRequestData;
import com.privorix.medicalnetwork.data.response.AddgouwucheResponseData;
import com.privorix.medicalnetwork.data.response.DDX0901ResponsData;
import com.privorix.medicalnetwork.data.response.MedicalYhResponseData;
import com.privorix.medicalnetwork.data.response.SpshuomingshuResponseData;
import com.privorix.medicalnetwork.fragment.Fragment_medicalxq;
import com.privorix.medicalnetwork.fragment.Fragment_medicalyouhui;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;

import java.util.List;

/**
 * Activity that implements its own click listener, so onClick handles the home, follow, cart and
 * add-to-cart views that initview wires to it.
 */
public class MedicalDetailsActivity extends ActivityBase implements View.OnClickListener {

    public static final String TAG = MedicalDetailsActivity.class.getSimpleName();
    private ListView mListView;
    /**
     * Null until a detail reply succeeds. The discount reply's DDX1101M01C9Bean is also assigned
     * here, so both reply kinds feed the same button logic.
     */
    private DDX1101M01A22Bean detailBean;
    /**
     * Sends every server call made by this screen, and is created before the first request in
     * initContext.
     */
    private RemoteProcess rp;
    public Fragment fragment;
    private ListAdapter<DrugBean> mAdapter;
    private ImageView home, gouwuche;
    private TextView tv_addgouwuche, tv_guanzhu, qipao, qipao_yuan;
    private AppController myData;


    /**
     * One Intent shared by the follow, cart and add-to-cart clicks. Extras put by an earlier
     * click, such as "index" from the cart icon, stay on it for later ones.
     */
    Intent intent = new Intent();
    /**
     * Quantity of one sent with each add-to-cart tap.
     */
    private Double one = 1D;

    @Override
    protected void initContext() {
    }

    @Override
    protected void initContext(Bundle savedInstanceState) {
        // The layout must be set before initview looks up its views, and rp must exist before
        // medicalxq or medicalyouhui calls rp.invoke below.
        setContentView(R.layout.medicaldetails);
        rp = new RemoteProcess(this);
        myData = (AppController) getApplication();

        initview();

        FragmentManager fm = getSupportFragmentManager();
        // On a recreated activity the FragmentManager restores the fragment it already holds, so
        // the fragment is added only on a fresh start. With no extras at all, no fragment is added
        // here and no request is sent.
        if (savedInstanceState == null) {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                String productId = this.getIntent().getExtras()
                        .getString("productId");
                // The flag travels as a string and is parsed here. For example, "0" gives the
                // plain detail fragment and "1" gives the discount one. A missing or non-numeric
                // flag makes parseInt throw NumberFormatException.
                if (Integer.parseInt(bundle.getString("discountFlag")) == 0) {
                    fragment = Fragment_medicalxq.newInstance(productId);
                    medicalxq(productId);
                } else {
                    fragment = Fragment_medicalyouhui.newInstance();
                    medicalyouhui(productId);
                }
                // The fragment goes into the R.id.fragment container, and commit schedules the add
                // rather than running it at once.
                fm.beginTransaction().add(R.id.fragment, fragment).commit();
            }
        }


        mListView = (ListView) findViewById(R.id.list_tuijian);
        // Each row of the recommended list gets its own ViewHolder, which the adapter uses to
        // build and bind the row for a DrugBean.
        mAdapter = new ListAdapter<DrugBean>(new ListAdapter.ViewHolderCreator() {
            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });
        mListView.setAdapter(mAdapter);

        // A tap on a recommended product opens a new copy of this activity with that row's id and
        // discount flag. The current one is then finished, so it is not left on the back stack
        // under the new one.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("productId", mAdapter.getDataList().get(position).getProductId());
                intent.putExtra("discountFlag", mAdapter.getDataList().get(position).getIsDiscount());
                intent.setClass(MedicalDetailsActivity.this, MedicalDetailsActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests still queued in the shared Volley queue under this activity as tag, so
        // their callbacks do not run after the screen is gone.
        AppController.getInstance().getRequestQueue().cancelAll(this);
    }

    private void initview() {
        tv_addgouwuche = (TextView) findViewById(R.id.tv_addgouwuche);
        tv_addgouwuche.setOnClickListener(this);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(this);
        gouwuche = (ImageView) findViewById(R.id.gouwuche);
        gouwuche.setOnClickListener(this);
        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(this);
        qipao = (TextView) findViewById(R.id.qipao);
        qipao_yuan = (TextView) findViewById(R.id.qipao_yuan);
    }

    @Override
    public void onClick(View v) {

        // Branches on the id of the tapped view; each case either leaves the screen or needs a
        // logged-in user before it sends anything.
        switch (v.getId()) {
            case R.id.home:
                finish();
                break;
            case R.id.tv_guanzhu:

                if (myData.getUserInfo() != null) {
                    // detailBean is set only when a detail response succeeds, so a tap before that
                    // does nothing. Only an isCollect of 0 sends the follow request, which
                    // keeps a followed product from being sent again.
                    if (detailBean != null && Integer.parseInt(detailBean.getIsCollect()) == 0) {

                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.getResources().getColor(R.color.text_color6);
                        guanzhu(detailBean.getOrgProductId());
                    }
                } else {

                    intent.setClass(MedicalDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The cart icon asks MainActivity for index 1 and sets the shop-cart flag on the
            // application object. It does not finish this screen.
            case R.id.gouwuche:
                intent.putExtra("index", 1);
                intent.setClass(MedicalDetailsActivity.this, MainActivity.class);
                myData.setIsShopCart(true);
                startActivity(intent);
                break;
            case R.id.tv_addgouwuche:
                // Adding to the cart needs both a logged-in user and a loaded detailBean; a tap
                // before the reply arrives does nothing.
                if (myData.getUserInfo() != null) {
                    if (detailBean != null) {
                        addgouwuche(detailBean.getOrgProductId(), one);
                    }
                } else {
                    intent.setClass(MedicalDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // This runs after initContext on every resume, so a fresh start sends a second detail
        // request. As in initContext, flag 0 is the plain detail (medicalxq), so the discount
        // call is the branch for the other flags. getExtras() is not null-checked here.
        if (Integer.parseInt(this.getIntent().getExtras()
                .getString("discountFlag")) != 0) {
            String productId = this.getIntent().getExtras()
                    .getString("productId");
            medicalyouhui(productId);
        } else {
            String productId = this.getIntent().getExtras()
                    .getString("productId");
            medicalxq(productId);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }


    /**
     * Requests the plain product detail with only the product id set. The callback reports failure
     * through Utils.showResult with its own fallback text.
     */
    private void medicalxq(String productId) {

        DDX1101M01A22Bean ecbean = new DDX1101M01A22Bean();
        ecbean.setProductId(productId);

        SpshuomingshuRequestData data = new SpshuomingshuRequestData();
        data.setBean(ecbean);

        rp.invoke("DDX1101M0101", "proDetail", data, SpshuomingshuResponseData.class,
                new RemoteResponseInvoke<SpshuomingshuResponseData>() {

                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            SpshuomingshuResponseData rd = (SpshuomingshuResponseData) result.getData();

                            // The reply bean carries the follow state, the product data and the
                            // recommended list, all read below.
                            DDX1101M01A22Bean a22bean = rd.getBean();

                            ProductFromNet productFromNet = a22bean.getProductFromNet();

                            // isCollect of 1 means the product is already followed. The response
                            // bean is kept in detailBean because the follow and cart buttons read the
                            // product id from it.
                            if (Integer.parseInt(a22bean.getIsCollect()) == 1) {

                                tv_guanzhu.setText("已关注");
                                tv_guanzhu
                                        .getResources()
                                        .getColor(R.color.text_color6);

                            } else {
                                tv_guanzhu.setText("+ 关注");
                                tv_guanzhu.getResources().getColor(R.color.aa);
                            }

                            detailBean = a22bean;

                            // Posts go out by type, so subscribers to DDX1101M01A22Bean and to
                            // ProductFromNet each get their part of the reply.
                            BusProvider.getInstance().post(a22bean);
                            BusProvider.getInstance().post(productFromNet);

                            List<DrugBean> yaopin = a22bean.getStoreProductSetList();

                            // Only a non-empty list replaces the rows, so an empty or missing list
                            // leaves the rows already shown. After a refill, setAdapter rebinds
                            // the list and the scroll view returns to the top.
                            if (yaopin != null && yaopin.size() != 0) {

                                mAdapter.getDataList().clear();
                                mAdapter.getDataList().addAll(yaopin);
                                mListView.setAdapter(mAdapter);
                                ((ScrollView) findViewById(R.id.scrollview)).smoothScrollTo(0, 0);

                            }
                        } else {
                            Utils.showResult(MedicalDetailsActivity.this, result, "数据获取失败");
                        }

                    }
                });

    }

    /**
     * Requests the discount detail, asking for page 1 with a page size of 3 alongside the product
     * id.
     */
    private void medicalyouhui(String productId) {

        DDX1101M01C9Bean ecbean = new DDX1101M01C9Bean();
        ecbean.setProductId(productId);
        ecbean.setPageNo(1);
        ecbean.setPageSize(3);
        MedicalYhRequestData data = new MedicalYhRequestData();
        data.setBean(ecbean);

        rp.invoke("DDX1101M0101", "disProDetail", data,
                MedicalYhResponseData.class,
                new RemoteResponseInvoke<MedicalYhResponseData>() {

                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            MedicalYhResponseData rd = (MedicalYhResponseData) result.getData();

                            DDX1101M01C9Bean c9Bean = rd.getBean();
                            ProductFromNet productFromNet = c9Bean.getProductFromNet();
                            if (Integer.parseInt(c9Bean.getIsCollect()) == 1) {

                                tv_guanzhu.setText("已关注");
                                tv_guanzhu
                                        .getResources()
                                        .getColor(R.color.text_color6);

                            } else {
                                tv_guanzhu.setText("+ 关注");
                                tv_guanzhu.getResources().getColor(R.color.aa);
                            }
                            // The discount bean replaces detailBean, so later follow and cart taps
                            // use its orgProductId.
                            detailBean = c9Bean;

                            BusProvider.getInstance().post(c9Bean);
                            BusProvider.getInstance().post(productFromNet);

                            List<DrugBean> yaopin = c9Bean.getStoreProductSetList();

                            // Unlike the plain detail, any non-null list replaces the rows, even
                            // an empty one, which clears them. The scroll position is left as it
                            // is.
                            if (yaopin != null) {
                                mAdapter.getDataList().clear();
                                mAdapter.getDataList().addAll(yaopin);
                                mListView.setAdapter(mAdapter);

                            }

                        } else {
                            Utils.showResult(MedicalDetailsActivity.this, result, "查询失败");
                        }

                    }
                });

    }

    /**
     * Sends one cart line with the product's org id and the given quantity. Success shows a dialog
     * with a single dismiss button, and failure shows a short toast.
     */
    private void addgouwuche(String orgProductId, Double Qty) {

        DDX1002D01ConditionBean ecbean = new DDX1002D01ConditionBean();
        ecbean.setOrgProductUid(orgProductId);
        ecbean.setQty(Qty);
        AddgouwucheRquestData data = new AddgouwucheRquestData();
        data.setBean(ecbean);

        rp.invoke("DDX1002M01", "addCartM", data, AddgouwucheResponseData.class,
                new RemoteResponseInvoke<AddgouwucheResponseData>() {

                    @Override
                    public void InvokeCompleted(Result result) {

                        if (result.isSuccess()) {

                            MyDialog.Builder builder = new MyDialog.Builder(MedicalDetailsActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("加入成功");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        } else {
                            Toast.makeText(MedicalDetailsActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * The follow label has already been switched before this runs. Any failed reply shows the same
     * already-followed text as a toast instead of a server message.
     */
    private void guanzhu(String orgProductId) {

        DDX0901D01ConditionBean ecbean = new DDX0901D01ConditionBean();
        ecbean.setId(orgProductId);
        DDX0901RequestData data = new DDX0901RequestData();
        data.setBean(ecbean);

        rp.invoke("DDX1301M01", "doAddProductAttention", data,
                DDX0901ResponsData.class,
                new RemoteResponseInvoke<DDX0901ResponsData>() {

                    @Override
                    public void InvokeCompleted(Result result) {

                        if (result.isSuccess()) {
                            Toast.makeText(MedicalDetailsActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MedicalDetailsActivity.this, "已关注", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * Binds one recommended product row: name, price, stock, image and a prescription-type icon.
     */
    private class ViewHolder extends ListAdapter.ViewHolderBase<DrugBean> {

        TextView drugname;// 名称

        TextView store; //库存

        TextView price; //价格
        NetworkImageView drugimg;//药品图片

        ImageView type; //类型


        @Override
        public View createView(LayoutInflater inflater) {
            // Inflated with a null parent, so the row is not attached here; the adapter places it
            // in the list.
            View view = inflater.inflate(R.layout.medical_list_item, null);
            drugname = (TextView) view.findViewById(R.id.drugname);
            price = (TextView) view.findViewById(R.id.price);
            store = (TextView) view.findViewById(R.id.store);
            drugimg = (NetworkImageView) view.findViewById(R.id.drugimg);
            type = (ImageView) view.findViewById(R.id.type);
            return view;
        }

        @Override
        public void showData(View convertView, int position,
                             DrugBean itemData) {
            drugname.setText(itemData.getDrugName());
            // A null price counts as "0". For example, "12.5" is parsed to 12.5 and shown as
            // "12.50" by the %.2f format. A non-numeric string throws NumberFormatException.
            double price = Double.valueOf(itemData.getPrice() == null ? "0" : itemData.getPrice());

            this.price.setText(String.format("%.2f", price));
            this.store.setText(itemData.getStore());

            // The same drawable serves as both the loading and the error image, so a missing or
            // failed image shows that placeholder.
            drugimg.setDefaultImageResId(R.drawable.buy_drug);
            drugimg.setErrorImageResId(R.drawable.buy_drug);

            drugimg.setImageUrl(itemData.getDrugImg(), AppController.getInstance().getImageLoader());

            // A drug type of "rx" in any letter case shows the rx icon. Every other value, null
            // included, shows the aotc icon.
            if ("rx".equalsIgnoreCase(itemData.getDrugType())) {
                type.setImageDrawable(getResources().getDrawable(R.drawable.rx));
            } else {
                type.setImageDrawable(getResources().getDrawable(R.drawable.aotc));
            }
        }
    }


}
