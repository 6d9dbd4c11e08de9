/*
 * Shows one booking's details to a patient and gives its two buttons and its round call button
 * actions chosen by the booking's status and consultation type. newInstance copies display strings
 * out of the booking bean and picks the click listeners. onViewCreated later pushes those fields
 * into the inflated views, so the fragment must come from the factory or its strings and listeners
 * stay null. The buttons either start call or doctor-list screens, or send one of two server
 * requests (open the health record, cancel the booking) through the RemoteProcess built in
 * onCreate. Both requests share the same error-to-toast handling.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M0102I21Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.data.request.QuxiaoRequestData;
import com.privorix.medicalnetwork.data.request.YinsiRequestData;
import com.privorix.medicalnetwork.data.response.QuxiaoesponseData;
import com.privorix.medicalnetwork.data.response.YinsiResponseData;
import com.privorix.medicalnetwork.home.WattingRoomActivity;
import com.privorix.medicalnetwork.home.ZxysActivity;
import com.privorix.medicalnetwork.moudle.VisitStatus;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.voip.CallWaitingActivity;
import com.privorix.nimlib.innermessage.InnerMessage;
import com.framework.view.CircleImageView;
import com.framework.view.ECircleImageView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppointmentFragment extends Fragment {
    /**
     * String.valueOf on a Class gives "class " followed by the full class name, not the simple
     * name.
     */
    protected static final String TAG = String.valueOf(AppointmentFragment.class);

    /**
     * Created in onCreate, so it is null until then; onViewCreated and both request methods rely
     * on it already existing.
     */
    RemoteProcess remoteProcess;
    /**
     * Kept after newInstance so reVideo can read the callee's user id at click time; every other
     * value is copied out up front.
     */
    DDX1206M02I1Bean orderDetailBean;
    String orderTime;
    String orderTimeLength;
    String orderAmt;
    String name;
    String phone;
    String time;
    String timeLength;
    /**
     * Button labels; an empty or null bnt2 hides the second button in onViewCreated.
     */
    String bnt1;
    String bnt2;
    String photo;
    /**
     * Booking id, sent by the cancel request and handed to the waiting room by reVoice.
     */
    String commId;

    boolean isVip;

    /**
     * Set from the item argument: 1 picks the voice paths and the phone icon, 2 the video icon. It
     * is also used directly as an index into VisitStatus.typeRes, so it must lie inside that
     * array.
     */
    int type;
    /**
     * Picks the branch in newInstance and indexes VisitStatus.statusRes and descriptionRes, so it
     * must lie inside both arrays.
     */
    int status;

    /**
     * Any of these may be null; a view given a null listener does nothing when clicked.
     */
    View.OnClickListener onClickListener1;
    View.OnClickListener onClickListener2;
    View.OnClickListener onClickListener3;

    ECircleImageView tv_photo;

    TextView tv_status;
    TextView tv_description;

    TextView tv_orderTime;
    TextView tv_orderTimeLength;
    TextView tv_orderAmt;
    TextView tv_name;
    TextView tv_type;
    TextView tv_phone;
    TextView tv_time;
    TextView tv_timeLength;

    Button tv_bnt1;
    Button tv_bnt2;
    CircleImageView tv_bnt3;

    /**
     * Only statuses 1, 3 and 4 fill the display fields; any other status leaves the strings and
     * listeners null, so the views show empty text and clicks do nothing. The listener fields read
     * here (openRecord, reVoice and the rest) are instance initializers, already set once the
     * constructor returns, which is why this static method can assign them.
     */
    public static AppointmentFragment newInstance(DDX1206M02I1Bean orderDetailBean, String commId, int item, int status, boolean isVip) {
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.orderDetailBean = orderDetailBean;
        fragment.commId = commId;
        fragment.type = item;
        fragment.status = status;
        fragment.isVip = isVip;

        switch (status) {
            case 1:
                // Status 1: date and time joined by two spaces, amount from getOrderAmt, and the
                // second button cancels the booking.
                fragment.orderTime = orderDetailBean.getOrderDate() + "  " + orderDetailBean.getOrderTime();
                fragment.orderTimeLength = orderDetailBean.getOrderTimeLength() + " 分钟";
                fragment.orderAmt = (orderDetailBean.getOrderAmt());
                fragment.name = (orderDetailBean.getName());
                fragment.phone = (OrderDetailFragment.markPhone(orderDetailBean.getPersonPhone()));
                fragment.photo = (orderDetailBean.getImg());
                fragment.time = "预约时间：";
                fragment.timeLength = "预约时长：";
                fragment.bnt1 = "向医生开放您的健康档案";
                fragment.bnt2 = "取消预约";
                fragment.onClickListener1 = fragment.openRecord;
                fragment.onClickListener2 = fragment.cancelAppointment;
                // Type 1 gives the round button a voice redial; any other type gives it a video
                // call.
                if (item == 1) {
                    //电话
                    fragment.onClickListener3 = fragment.reVoice;
                } else {
                    fragment.onClickListener3 = fragment.reVideo;
                }
                break;
            case 3:
                // Status 3: amount comes from getAmt instead, the empty bnt2 hides the second
                // button, and the round button gets no action.
                fragment.orderTime = (orderDetailBean.getOrderDate() + "    " + orderDetailBean.getOrderTime());
                fragment.orderTimeLength = (orderDetailBean.getOrderTimeLength() + " 分钟");
                fragment.orderAmt = (orderDetailBean.getAmt());
                fragment.name = (orderDetailBean.getName());
                fragment.phone = (OrderDetailFragment.markPhone(orderDetailBean.getPersonPhone()));
                fragment.photo = (orderDetailBean.getImg());
                fragment.time = "预约时间：";
                fragment.timeLength = "预约时长：";
                fragment.bnt1 = "向医生开放您的健康档案";
                fragment.bnt2 = "";
                fragment.onClickListener1 = fragment.openRecord;
                fragment.onClickListener2 = null;
                fragment.onClickListener3 = null;
                break;
            case 4:
                // Status 4: shows the call time, or "00:00:00" when the bean has none, and a fixed
                // "00:00:00" length.
                fragment.orderTime = (orderDetailBean.getConsuTime() == null ? "00:00:00" : orderDetailBean.getConsuTime());
                fragment.orderTimeLength = "00:00:00";
                fragment.orderAmt = (orderDetailBean.getAmt());
                fragment.name = (orderDetailBean.getName());
                fragment.phone = (OrderDetailFragment.markPhone(orderDetailBean.getPersonPhone()));
                fragment.photo = (orderDetailBean.getImg());
                fragment.time = "拨打时间：";
                fragment.timeLength = "时长：";
                fragment.bnt1 = "重新拨打";
                fragment.bnt2 = "查看其他医生";
                // Here the first button and the round button redial the same channel, and the
                // second button goes to the doctor list.
                if (item == 1) {
                    //电话
                    fragment.onClickListener1 = fragment.reVoice;
                    fragment.onClickListener3 = fragment.reVoice;
                } else {
                    fragment.onClickListener1 = fragment.reVideo;
                    fragment.onClickListener3 = fragment.reVideo;
                }
                fragment.onClickListener2 = fragment.viewOther;
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity() is non-null here.
        remoteProcess = new RemoteProcess(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_photo = (ECircleImageView) view.findViewById(R.id.tv_photo);
        tv_bnt3 = (CircleImageView) view.findViewById(R.id.tv_bnt3);

        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_description = (TextView) view.findViewById(R.id.tv_description);

        tv_orderTime = (TextView) view.findViewById(R.id.tv_orderTime);
        tv_orderTimeLength = (TextView) view.findViewById(R.id.tv_orderTimeLength);
        tv_orderAmt = (TextView) view.findViewById(R.id.tv_orderAmt);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_timeLength = (TextView) view.findViewById(R.id.tv_timeLength);
        tv_bnt1 = (Button) view.findViewById(R.id.tv_bnt1);
        tv_bnt2 = (Button) view.findViewById(R.id.tv_bnt2);

        // Only types 1 and 2 set an icon; any other type keeps the layout's own image.
        switch (type) {
            case 1:
                tv_bnt3.setImageResource(R.drawable.dianhuazixun);
                break;
            case 2:
                tv_bnt3.setImageResource(R.drawable.ship_vip);
                break;
            default:
                break;
        }
        tv_status.setText(VisitStatus.statusRes[status]);
        tv_description.setText(VisitStatus.descriptionRes[status]);
        tv_orderTime.setText(orderTime);
        tv_orderTimeLength.setText(orderTimeLength);
        // A null amount shows "0元"; otherwise a space and the unit follow, e.g. "120" becomes "120
        // 元".
        if (orderAmt == null)
            tv_orderAmt.setText("0元");
        else
            tv_orderAmt.setText(orderAmt + " 元");
        tv_name.setText(name);
        tv_type.setText(VisitStatus.typeRes[type]);
        tv_phone.setText(phone);
        tv_time.setText(time);
        tv_timeLength.setText(timeLength);
        tv_bnt1.setText(bnt1);

        // GONE removes the button from layout space; its listener is still set below but cannot be
        // reached.
        if (bnt2 == null || bnt2.isEmpty())
            tv_bnt2.setVisibility(View.GONE);
        else tv_bnt2.setText(bnt2);

        tv_bnt1.setOnClickListener(onClickListener1);
        tv_bnt2.setOnClickListener(onClickListener2);
        tv_bnt3.setOnClickListener(onClickListener3);

        tv_photo.setDefaultImageResId(R.drawable.default_img);
        tv_photo.setErrorImageResId(R.drawable.default_image);
        // The image URL carries photo as the doctorImgKey parameter and is fetched with the app's
        // authenticating image loader. default_img shows while loading and default_image on error.
        tv_photo.setImageUrl(remoteProcess.prepareUrlWithParameter("access", "profileDocImage", "doctorImgKey", photo), AppController.getInstance().getImageLoaderAuth());
    }


    /**
     * Asks the server to open the health record, passing the photo value as the doctor id.
     */
    View.OnClickListener openRecord = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getActivity(), "openRecord", Toast.LENGTH_SHORT).show();
            initPrivacy("Y",photo);
        }
    };
    View.OnClickListener cancelAppointment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getActivity(), "cancelAppointment", Toast.LENGTH_SHORT).show();
            // commId is the booking id this fragment was created with.
            doUpdateAppintStatus(commId);
        }
    };
    View.OnClickListener viewOther = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // finish() only schedules the activity's end, so getActivity() still returns it for
            // setClass and startActivity below.
            getActivity().finish();
            Intent intent = new Intent();
            // isVip selects "mingyiguan" as the name extra for ZxysActivity; otherwise the extra
            // is "zxys".
            if (isVip) {
                intent.putExtra("name", "mingyiguan");
            } else {
                intent.putExtra("name", "zxys");
            }
            intent.setClass(getActivity(), ZxysActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Video redial starts the video call with the booking's doctor, as the doctor page's video
     * button does.
     */
    View.OnClickListener reVideo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getActivity(), "reVideo", Toast.LENGTH_SHORT).show();
            // Callee id, name and photo key travel to CallWaitingActivity as the "sendTo" extra;
            // orderDetailBean must be non-null at click time.
            InnerMessage inner = new InnerMessage();
            inner.setTo(orderDetailBean.getCmUserId());
            inner.setUserName(name);
            inner.setIcon(photo);
            Intent intent = new Intent(getActivity(), CallWaitingActivity.class);
            intent.putExtra("sendTo", inner);
            startActivity(intent);
        }
    };
    View.OnClickListener reVoice = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getActivity(), "reVoice", Toast.LENGTH_SHORT).show();
            // No server request here: the waiting room gets the booking id, the photo value under
            // "doctorId", and the name.
            Intent intent=new Intent();
            intent.putExtra("commId", commId);
            intent.putExtra("doctorId", photo);
            intent.putExtra("name",name);
            intent.setClass(getActivity(), WattingRoomActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Wraps the ifOpen flag and doctor id in YinsiRequestData and sends it asynchronously as
     * DDX0401M0102 "initPrivacy". The callback reports the outcome only by toast.
     */
    private void initPrivacy(String ifopen,String doctor) {
        DDX0401M0102I21Bean ecBean = new DDX0401M0102I21Bean();
        ecBean.setIfOpen(ifopen);
        ecBean.setDoctorId(doctor);
        YinsiRequestData data = new YinsiRequestData();
        data.setBean(ecBean);
        remoteProcess.invoke("DDX0401M0102", "initPrivacy", data, YinsiResponseData.class, new RemoteResponseInvoke<YinsiResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                Result<YinsiResponseData> tempResult = result;
                if (result.isSuccess()) {
                    // The returned data is discarded; only the success flag decides the toast.
                    tempResult.getData();
                    MyToastUtils.show(getActivity(),"已开放");
                } else {
                    // Failure handling: if the server sent a message, show the first field error,
                    // else the first action message, else a generic text. With no message at all,
                    // log and show a connection-failure toast.
                    if (result.isHasMessage()) {

                        Map<String, String> fieldErrors = tempResult.getData().getFieldErrors();
                        if (fieldErrors != null && fieldErrors.size() > 0) {
                            // Because size() > 0, the iterator always yields an entry, so
                            // strKey[0] is set. Which entry counts as first depends on the map's
                            // iteration order. The "" + concatenation turns a null value into the
                            // text "null".
                            String[] strKey = new String[1];
                            Iterator<Map.Entry<String, String>> iterator = fieldErrors.entrySet().iterator();
                            if (iterator.hasNext()) {
                                Map.Entry<String, String> entry = iterator.next();
                                strKey[0] = entry.getKey();
                            }
                            String error = "" + fieldErrors.get(strKey[0]);
                            MyToastUtils.show(getActivity(),error);
                        } else {
                            List<String> list = tempResult.getData().getActionMessages();
                            if (list != null && list.size() > 0) {
                                String msg = list.get(0);
                                MyToastUtils.show(getActivity(),msg);
                            }
                            else {
                                MyToastUtils.show(getActivity(),"信息获取失败");
                            }

                        }
                    } else {
                        Log.d(TAG, "error");
                        MyToastUtils.show(getActivity(),"连接失败");
                    }
                }
            }
        });
    }

    /**
     * Sends the booking id with status "2" as DDX1102M02 "doUpdateAppintStatus". On success it
     * closes the host activity; on failure it uses the same message chain as initPrivacy.
     */
    private void doUpdateAppintStatus(String id) {
        DDX1102M03ConditionBean ecBean = new DDX1102M03ConditionBean();
        ecBean.setId(id);
        ecBean.setStatus("2");
        QuxiaoRequestData data = new QuxiaoRequestData();
        data.setBean(ecBean);
        remoteProcess.invoke("DDX1102M02", "doUpdateAppintStatus", data, QuxiaoesponseData.class, new RemoteResponseInvoke<QuxiaoesponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                Result<QuxiaoesponseData> tempResult = result;
                // The screen was left before the answer came (getActivity() is null then).
                if (getActivity() == null) return;
                if (result.isSuccess()) {
                    // The returned data is not used; success alone triggers closing.
                    tempResult.getData();
                    // The activity is finished before the toast is shown.
                    getActivity().finish();
                    MyToastUtils.show(getActivity(),"已取消");
                } else {
                    if (result.isHasMessage()) {

                        // Same first-field-error, then first-action-message, then generic fallback
                        // as in initPrivacy.
                        Map<String, String> fieldErrors = tempResult.getData().getFieldErrors();
                        if (fieldErrors != null && fieldErrors.size() > 0) {
                            String[] strKey = new String[1];
                            Iterator<Map.Entry<String, String>> iterator = fieldErrors.entrySet().iterator();
                            if (iterator.hasNext()) {
                                Map.Entry<String, String> entry = iterator.next();
                                strKey[0] = entry.getKey();
                            }
                            String error = "" + fieldErrors.get(strKey[0]);
                            MyToastUtils.show(getActivity(),error);
                        } else {
                            List<String> list = tempResult.getData().getActionMessages();
                            if (list != null && list.size() > 0) {
                                String msg = list.get(0);
                                MyToastUtils.show(getActivity(),msg);
                            }
                            else {
                                MyToastUtils.show(getActivity(),"信息获取失败");
                            }

                        }
                    } else {
                        Log.d(TAG, "error");
                        MyToastUtils.show(getActivity(),"连接失败");
                    }
                }
            }
        });
    }

}
