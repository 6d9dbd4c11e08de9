/*
 * Activity that loads followed entries from the initList1 method of service DDX1301M01 and shows
 * them in a plain ListView through a SwipeDrugListAdapter. onCreate creates the RemoteProcess,
 * finds the list view, and only then sends the request, because the success callback sets the
 * adapter on that view. The adapter's deleteDrug callback routes a collectId to Dguanzhu, which
 * sends doCancelAttention through the same RemoteProcess. onClick closes the activity when the
 * clicked view has the ll_gzyp_back id.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.adapter.SwipeDrugListAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.privorix.medicalnetwork.data.request.GuanZhuyljgRequestData;
import com.privorix.medicalnetwork.data.request.GuanzhuyaopinRequstData;
import com.privorix.medicalnetwork.data.response.GuanZhuyljgResponseData;
import com.privorix.medicalnetwork.data.response.GuanzhuyaopinResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

public class Guanzhudeyaopin extends Activity implements View.OnClickListener{
    private LinearLayout ll_gzyp_back;
    private ListView lv_gzyp_list;
    private ListAdapter listAdapter;
    public static final String TAG = Guanzhudeyaopin.class
            .getSimpleName();
    private RequestQueue requestQueue;
    /**
     * Shared by the load request, the cancel request and each SwipeDrugListAdapter, which receives
     * it in its constructor.
     */
    private RemoteProcess rp;
    private String collectId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanzhudeyaopin);
        // Must be created before guanzhudeyaopin runs, since that request and later cancel
        // requests go through it.
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
        listAdapter = new ListAdapter(new ListAdapter.ViewHolderCreator() {

            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });
        // Found before guanzhudeyaopin is called, because its success callback calls setAdapter on
        // this field.
        lv_gzyp_list = (ListView) findViewById(R.id.lv_gzyp_list);
        guanzhudeyaopin();
    }

    private void Dguanzhu(String collectId) {
        DDX1301D01ConditionBean ecBean=new DDX1301D01ConditionBean();
       // The collectId is the one the adapter reports through deleteDrug, and it is the only field
       // set on this bean.
       ecBean.setCollectId(collectId);
        GuanZhuyljgRequestData data =new GuanZhuyljgRequestData();
        data.setBean(ecBean);
        // Same service and request wrapper as the other cancel calls, but method doCancelAttention
        // instead of a list method.
        rp.invoke("DDX1301M01","doCancelAttention", data,
                GuanZhuyljgResponseData.class,new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        // Success changes nothing on screen; the list keeps its current adapter
                        // and data.
                        if (result.isSuccess()) {
                        } else if (result.isHasMessage()) {
                            Map<String, String> fieldErrors =result.getData
                                    ().getFieldErrors();
                            if(fieldErrors!=null&&fieldErrors.size()>0){
                                String error="";
                                // A field-error map without an ecBean.code key makes get return
                                // null, and the toast text becomes "null".
                                error=error+fieldErrors.get("ecBean.code");
                                MyToastUtils.show(Guanzhudeyaopin.this,error);
                            }else{
                                // Unchecked cast; only element 0 is shown even when several
                                // messages arrive.
                                List<String> listMessager=(List<String>) result.getData()
                                        .getActionMessages();
                                if(listMessager!=null&&listMessager.size()>0){
                                    String error=listMessager.get(0);
                                    MyToastUtils.show(Guanzhudeyaopin.this,error);
                                }else{
                                    MyToastUtils.show(Guanzhudeyaopin.this,"查询失败");
                                }
                            }
                        } else {
                            // Neither success nor a server message: logged under TAG and shown as
                            // a connection failure.
                            Log.d(TAG, "error");
                            MyToastUtils.show(Guanzhudeyaopin.this,"连接失败");

                        }

                    }
                });

    }
    /**
     * Loads followed medicines through initList1, using its own request type and the institution
     * response type (which carries the list); a swipe-delete on a row cancels that follow.
     */
    private void guanzhudeyaopin() {
       DDX1301D01ConditionBean ecBean =new DDX1301D01ConditionBean
               ();
        ecBean.setUserId("");
       GuanzhuyaopinRequstData data =new GuanzhuyaopinRequstData();
        data.setBean(ecBean);
        rp.invoke("DDX1301M01","initList1", data,
                GuanZhuyljgResponseData.class,new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            GuanZhuyljgResponseData rd = (GuanZhuyljgResponseData) result.getData();
                            // A new adapter is built on every successful load, so repeating the
                            // load replaces the whole adapter rather than updating the old one.
                            SwipeDrugListAdapter drugListAdapter = new SwipeDrugListAdapter(Guanzhudeyaopin.this, rp, new SwipeDrugListAdapter.CustomInterface() {
                                @Override
                                public void deleteDrug(String collectId) {
                                    Dguanzhu(collectId);
                                }
                            });
                            // setList runs before setAdapter, so the list view sees the full data
                            // when the adapter is attached and needs no notifyDataSetChanged.
                            drugListAdapter.setList(rd.getListApp());
                            lv_gzyp_list.setAdapter(drugListAdapter);
                            }
                         else if (result.isHasMessage()) {
                            // Error ladder: the ecBean.code field error first, else the first
                            // action message, else the fixed query-failed text.
                            Map<String, String> fieldErrors =result.getData
                                    ().getFieldErrors();
                            if(fieldErrors!=null&&fieldErrors.size()>0){
                                String error="";
                                error=error+fieldErrors.get("ecBean.code");
                                MyToastUtils.show(Guanzhudeyaopin.this,error);
                            }else{
                                List<String> listMessager=(List<String>) result.getData()
                                        .getActionMessages();
                                if(listMessager!=null&&listMessager.size()>0){
                                    String error=listMessager.get(0);
                                    MyToastUtils.show(Guanzhudeyaopin.this,error);
                                }else{
                                    MyToastUtils.show(Guanzhudeyaopin.this,"查询失败");
                                }
                            }
                        } else {
                            Log.d(TAG, "error");
                            MyToastUtils.show(Guanzhudeyaopin.this,"连接失败");

                        }

                    }
                });

    }

    @Override
    public void onClick(View v) {
      // Only the ll_gzyp_back id is handled; clicks from any other view fall through the switch
      // with no effect.
      switch (v.getId()){
          case R.id.ll_gzyp_back:
              finish();
              break;
      }
    }

    /**
     * Holder for item_guanzhuyaopin rows, made by listAdapter's creator: createView keeps the
     * three views found by id, and showData is empty, so nothing is bound to them.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<Object> {

        ImageView iv_gzyp_image;
        TextView tv_gzyp_medicine;
        TextView tv_gzyp_price;

        @Override
        public View createView(LayoutInflater layoutInflater) {
            // A null root means the item root's layout params are not applied by a parent during
            // inflation.
            View view = layoutInflater.inflate(R.layout.item_guanzhuyaopin,
                    null);
            tv_gzyp_medicine = (TextView) view.findViewById(R.id.tv_gzyp_medicine);
            tv_gzyp_price = (TextView) view.findViewById(R.id.tv_gzyp_price);
            iv_gzyp_image = (ImageView)view.findViewById(R.id.iv_gzyp_image);
            return view;
        }

        @Override
        public void showData(View view, int i, Object o) {

        }
    }

}
