/*
 * Activity that loads a list of followed entries from the initList3 method of service DDX1301M01
 * into a swipeable list, and cancels one follow when a row is swiped away. onCreate builds the
 * RemoteProcess first. initView then binds the list to a SwipeHospitalListAdapter and sends the
 * load request, whose callback fills that adapter. The adapter's delete callback hands a collectId
 * to guanzhu, which posts doCancelAttention through the same RemoteProcess. Both callbacks report
 * failure the same way: a field error, else the first action message, else a fixed failure text,
 * and a connection-failure toast when the server sent no message.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.CustomSwipeListView;
import com.privorix.medicalnetwork.adapter.ListAdapter;
import com.privorix.medicalnetwork.adapter.SwipeHospitalListAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301M01ConditionBean;
import com.privorix.medicalnetwork.data.request.GuanZhuyljgRequestData;
import com.privorix.medicalnetwork.data.response.GuanZhuyljgResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//关注的药房
public class Guanzhudeyaodian extends Activity {
    private LinearLayout ll_gzyp_back;
    private CustomSwipeListView lv_gzyp_list;
    private ListAdapter listAdapter;
    public static final String TAG = Guanzhudeyaodian.class
            .getSimpleName();
    private RequestQueue requestQueue;
    private RemoteProcess rp;
    private String collectId;
    /**
     * Never assigned in this class, so initView passes null to guanzhudeyaodian, which does not
     * read its parameter.
     */
    private String UserId;

    private List<Object> objList;
    /**
     * Created once in initView and kept; each successful load swaps its data instead of building a
     * new adapter.
     */
    private SwipeHospitalListAdapter swipeAdapter;// 自定义的适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanzhudeyaodian);
        // rp must exist before initView, because the swipe adapter receives rp in its constructor
        // and the list request is sent through it.
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
        // The creator returns a new ViewHolder on every call, so no holder is shared between rows.
        listAdapter = new ListAdapter(new ListAdapter.ViewHolderCreator() {

            @Override
            public ListAdapter.ViewHolderBase createViewHolder() {
                return new ViewHolder();
            }
        });
        objList = new ArrayList<>();
        // The condition i <= 10 yields eleven placeholder strings, numbered 0 through 10.
        for (int i = 0; i <= 10; i++) {
            objList.add("医院"+i);
        }
        // Runs after setContentView, since it looks up the list view by id, and after rp is set,
        // since it starts a request.
        initView();
    }

    private void initView() {
        // The cast assumes the view with this id in the guanzhudeyaodian layout is a
        // CustomSwipeListView; any other type throws ClassCastException.
        lv_gzyp_list = (CustomSwipeListView) findViewById(R.id.lv_gzyd_list);
        // The delete callback passes the swiped row's collectId straight to guanzhu; the callback
        // itself does not change the list.
        swipeAdapter = new SwipeHospitalListAdapter(this, rp, new SwipeHospitalListAdapter.CustomInterface() {
            @Override
            public void deleteHospital(String collectId) {
                guanzhu(collectId);
            }
        });
        // The adapter is attached before the request goes out, so the success callback only has to
        // replace its data and notify it.
        lv_gzyp_list.setAdapter(swipeAdapter);
        guanzhudeyaodian(UserId);

    }

    /**
     * Row holder for ListAdapter: createView inflates item_guanzhuyaodian and keeps its three
     * views, while showData binds nothing, so rows show the layout's own content.
     */
    public class ViewHolder extends ListAdapter.ViewHolderBase<Object> {

        ImageView iv_gzyd_image;
        TextView iv_gzyd_hospital;
        TextView iv_gzyd_address;

        @Override
        public View createView(LayoutInflater layoutInflater) {
            // With a null root, the item root's layout params are not applied by a parent at
            // inflation time.
            View view = layoutInflater.inflate(R.layout.item_guanzhuyaodian,
                    null);
            iv_gzyd_hospital = (TextView) view.findViewById(R.id.iv_gzyd_hospital);
            iv_gzyd_address = (TextView) view.findViewById(R.id.iv_gzyd_address);
            iv_gzyd_image = (ImageView) view.findViewById(R.id.iv_gzyp_image);
            return view;
        }

        @Override
        public void showData(View view, int i, Object o) {

        }
    }
    /**
     * Sends doCancelAttention with the collectId in a fresh condition bean.
     */
    private void guanzhu(String collectId) {
        DDX1301D01ConditionBean ecBean =new DDX1301D01ConditionBean
                ();
        ecBean.setCollectId(collectId);
        GuanZhuyljgRequestData data =new GuanZhuyljgRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX1301M01","doCancelAttention", data,
                GuanZhuyljgResponseData.class,new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        // Success does nothing here: this callback neither reloads nor edits the
                        // list.
                        if (result.isSuccess()) {
                        } else if (result.isHasMessage()) {
                            // isHasMessage separates a server answer carrying errors from the
                            // final else, which covers results with neither success nor messages.
                            Map<String, String> fieldErrors =result.getData
                                    ().getFieldErrors();
                            if(fieldErrors!=null&&fieldErrors.size()>0){
                                String error="";
                                // Only the ecBean.code entry is shown; if the map holds other keys
                                // but not that one, get returns null and the toast reads "null".
                                error=error+fieldErrors.get("ecBean.code");
                                MyToastUtils.show(Guanzhudeyaodian.this,error);
                            }else{
                                // Unchecked cast; only the first message is shown, so of two
                                // messages the second is dropped.
                                List<String> listMessager=(List<String>) result.getData()
                                        .getActionMessages();
                                if(listMessager!=null&&listMessager.size()>0){
                                    String error=listMessager.get(0);
                                    MyToastUtils.show(Guanzhudeyaodian.this,error);
                                }else{
                                    // Reached when the server flagged a message but sent neither
                                    // field errors nor action messages.
                                    MyToastUtils.show(Guanzhudeyaodian.this,"查询失败");
                                }
                            }
                        } else {
                            Log.d(TAG, "error");
                            MyToastUtils.show(Guanzhudeyaodian.this,"连接失败");

                        }

                    }
                });

    }
    /**
     * Requests the followed pharmacies through initList3.
     */
    private void guanzhudeyaodian(String UserId) {
        // A blank condition bean: neither a user id nor a collect id is set before sending.
        DDX1301D01ConditionBean ecBean =new DDX1301D01ConditionBean
                ();
        GuanZhuyljgRequestData data =new GuanZhuyljgRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX1301M01","initList3", data,
                GuanZhuyljgResponseData.class,new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            // The cast relies on RemoteProcess having parsed the body into the
                            // GuanZhuyljgResponseData class passed to invoke.
                            GuanZhuyljgResponseData rd = (GuanZhuyljgResponseData) result.getData();
                            List<DDX1301M01ConditionBean> host = rd.getListApp();
                            // Since the adapter was set on the list in initView,
                            // notifyDataSetChanged is what makes the list redraw with the new
                            // data.
                            swipeAdapter.setList(host);
                            swipeAdapter.notifyDataSetChanged();
                            for(DDX1301M01ConditionBean hosts : host) {
                                hosts.getCollectId();
                                hosts.getOrgProductId();
                                hosts.getDrugNm();
                                hosts.getPrice();
                            }
                        } else if (result.isHasMessage()) {
                            // Same ladder as guanzhu: the ecBean.code field error, else the first
                            // action message, else the fixed query-failed text.
                            Map<String, String> fieldErrors =result.getData
                                    ().getFieldErrors();
                            if(fieldErrors!=null&&fieldErrors.size()>0){
                                String error="";
                                error=error+fieldErrors.get("ecBean.code");
                                MyToastUtils.show(Guanzhudeyaodian.this,error);
                            }else{
                                List<String> listMessager=(List<String>) result.getData()
                                        .getActionMessages();
                                if(listMessager!=null&&listMessager.size()>0){
                                    String error=listMessager.get(0);
                                    MyToastUtils.show(Guanzhudeyaodian.this,error);
                                }else{
                                    MyToastUtils.show(Guanzhudeyaodian.this,"查询失败");
                                }
                            }
                        } else {
                            Log.d(TAG, "error");
                            MyToastUtils.show(Guanzhudeyaodian.this,"连接失败");

                        }

                    }
                });


    }
}
