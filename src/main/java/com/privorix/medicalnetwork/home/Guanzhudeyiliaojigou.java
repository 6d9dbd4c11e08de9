/*
 * Activity that fetches followed entries from the initList4 method of service DDX1301M01 and shows
 * them in the lv_gzjg_list ListView through a SwipeJiGouListAdapter. onCreate inflates the layout,
 * creates the RemoteProcess and sends the request at once; the list view is looked up only inside
 * the success callback. Each adapter's deleteJiGou callback passes a collectId to Dguanzhu, which
 * sends doCancelAttention through the same RemoteProcess. Both callbacks report failures alike: a
 * field error under ecBean.code, else the first action message, else a fixed failure text, and a
 * connection toast when the server sent no message.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.SwipeJiGouListAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301M01ConditionBean;
import com.privorix.medicalnetwork.data.request.GuanZhuyljgRequestData;
import com.privorix.medicalnetwork.data.response.GuanZhuyljgResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

//关注的医疗机构
public class Guanzhudeyiliaojigou extends Activity implements View.OnClickListener{
    /**
     * Tag under which both callbacks log a result that carried neither success nor messages.
     */
    public static final String TAG = Guanzhudeyiliaojigou.class
            .getSimpleName();
    private String collectId;
    /**
     * Set once in onCreate and shared by both requests and by each SwipeJiGouListAdapter built on
     * a successful load.
     */
    private RemoteProcess rp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanzhudeyiliaojigou);
        // rp must exist before the call below, since it goes through it.
        rp = new RemoteProcess(this);
        guanzhuyiyuanlievbiao();
    }

    private void Dguanzhu(String collectId) {
        DDX1301D01ConditionBean ecBean =new DDX1301D01ConditionBean();
        // Only the collectId is set, taken from the row reported through deleteJiGou; no user id
        // travels with the cancel request.
        ecBean.setCollectId(collectId);
        GuanZhuyljgRequestData data =new GuanZhuyljgRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX1301M01","doCancelAttention", data,
                GuanZhuyljgResponseData.class,new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        // Success leaves the screen as it is; the list is neither reloaded nor
                        // edited here.
                        if (result.isSuccess()) {
                        } else if (result.isHasMessage()) {
                            Map<String, String> fieldErrors =result.getData
                                    ().getFieldErrors();
                            if(fieldErrors!=null&&fieldErrors.size()>0){
                                String error="";
                                // If the map lacks the ecBean.code key, get returns null and the
                                // toast shows "null".
                                error=error+fieldErrors.get("ecBean.code");
                                MyToastUtils.show(Guanzhudeyiliaojigou.this,error);
                            }else{
                                // Unchecked cast; only the first action message reaches the toast.
                                List<String> listMessager=(List<String>) result.getData()
                                        .getActionMessages();
                                if(listMessager!=null&&listMessager.size()>0){
                                    String error=listMessager.get(0);
                                    MyToastUtils.show(Guanzhudeyiliaojigou.this,error);
                                }else{
                                    MyToastUtils.show(Guanzhudeyiliaojigou.this,"查询失败");
                                }
                            }
                        } else {
                            // No success and no server message: logged under TAG and shown as a
                            // connection failure.
                            Log.d(TAG, "error");
                            MyToastUtils.show(Guanzhudeyiliaojigou.this,"连接失败");

                        }

                    }
                });

    }
    /**
     * Fetches followed institutions through initList4, sending an empty user id; a swipe-delete on
     * a row cancels that follow.
     */
    private void guanzhuyiyuanlievbiao() {
        DDX1301D01ConditionBean ecBean =new DDX1301D01ConditionBean
                ();
        ecBean.setUserId("");
        GuanZhuyljgRequestData data =new GuanZhuyljgRequestData();
        data.setBean(ecBean);
        // Same service, request wrapper and response class as Dguanzhu; only the method name and
        // the bean field set differ.
        rp.invoke("DDX1301M01","initList4", data,
                GuanZhuyljgResponseData.class,new RemoteResponseInvoke<GuanZhuyljgResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            // The cast relies on invoke having parsed the body into
                            // GuanZhuyljgResponseData, the class passed above.
                            GuanZhuyljgResponseData rd = (GuanZhuyljgResponseData) result.getData();
                            List<DDX1301M01ConditionBean> host = rd.getListApp();
                            // A fresh adapter is built on each successful load, so a second load
                            // replaces the adapter rather than refreshing the old one.
                            SwipeJiGouListAdapter jiGouListAdapter = new SwipeJiGouListAdapter(Guanzhudeyiliaojigou.this, rp, new SwipeJiGouListAdapter.CustomInterface() {
                                @Override
                                public void deleteJiGou(String collectId) {
                                    Dguanzhu(collectId);
                                }
                            });
                            // The list view is found at callback time, which works because
                            // setContentView ran in onCreate before the request was sent; setting
                            // data before setAdapter avoids a separate notify.
                            jiGouListAdapter.setList(host);
                            ((ListView) findViewById(R.id.lv_gzjg_list)).setAdapter(jiGouListAdapter);
                            for(DDX1301M01ConditionBean hosts : host) {
                                hosts.getCollectId();
                            }
                        } else if (result.isHasMessage()) {
                            // Ladder: the ecBean.code field error first, else the first action
                            // message, else the fixed query-failed text.
                            Map<String, String> fieldErrors =result.getData
                                    ().getFieldErrors();
                            if(fieldErrors!=null&&fieldErrors.size()>0){
                                String error="";
                                error=error+fieldErrors.get("ecBean.code");
                                MyToastUtils.show(Guanzhudeyiliaojigou.this,error);
                            }else{
                                List<String> listMessager=(List<String>) result.getData()
                                        .getActionMessages();
                                if(listMessager!=null&&listMessager.size()>0){
                                    String error=listMessager.get(0);
                                    MyToastUtils.show(Guanzhudeyiliaojigou.this,error);
                                }else{
                                    MyToastUtils.show(Guanzhudeyiliaojigou.this,"查询失败");
                                }
                            }
                        } else {
                            Log.d(TAG, "error");
                            MyToastUtils.show(Guanzhudeyiliaojigou.this,"连接失败");

                        }

                    }
                });

    }
    /**
     * Required by View.OnClickListener; every click is ignored.
     */
    @Override
    public void onClick(View view) {
    }

}
