package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX0401D0101ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M0101ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M02ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1102M03ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.RonglianCallbackConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.TimeFlgConditionBean;
import com.privorix.medicalnetwork.data.request.QuxiaoRequestData;
import com.privorix.medicalnetwork.data.request.RonglianCallbackRequestData;
import com.privorix.medicalnetwork.data.request.TimeRequestData;
import com.privorix.medicalnetwork.data.request.VipshipRequestData;
import com.privorix.medicalnetwork.data.request.VipzixunInitRequestData;
import com.privorix.medicalnetwork.data.response.QueryAccountResponse;
import com.privorix.medicalnetwork.data.response.QuxiaoesponseData;
import com.privorix.medicalnetwork.data.response.RonglianCallbackResponseData;
import com.privorix.medicalnetwork.data.response.TimeResponseData;
import com.privorix.medicalnetwork.data.response.VipshipResponseData;
import com.privorix.medicalnetwork.data.response.VipzixunInitResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the app-server stand-in: booking a VIP doctor's phone or video consultation.
 * <ul>
 * <li>"DDX1102M01" doAppointTimeList: the doctor's free slots, per day, from tomorrow for
 * {@link ClinicData#BOOKING_DAYS} days on the doctor's work days (a booked slot is not offered again)</li>
 * <li>"DDX1102M02" doInitAppoint: the price per minute of the kind (type "1" phone, "2" video) and the shortest
 * booking (startTime, minutes); doSubmitAppoint: books the slot and charges length x price to the balance
 * (not enough balance: an action message, nothing booked); doUpdateAppintStatus: status "2" cancels the user's
 * booking and gives the amount back</li>
 * <li>"DDX0401M0101" queryAccountM: the user's balance</li>
 * <li>"ronglian" callback: asks for the call-back of a booked phone consultation (answers the number called)</li>
 * </ul>
 */
public class AppointmentModule extends Module {

    private final ClinicData data;

    public AppointmentModule(State state) {
        super(state, "DDX1102M01", "DDX1102M02", "DDX0401M0101", "ronglian");
        data = ClinicData.of(state);

        on("doAppointTimeList", new Handler() {
            @Override
            public void handle(Call call) {
                timeList(call);
            }
        });
        on("doInitAppoint", new Handler() {
            @Override
            public void handle(Call call) {
                initAppoint(call);
            }
        });
        on("doSubmitAppoint", new Handler() {
            @Override
            public void handle(Call call) {
                submitAppoint(call);
            }
        });
        on("doUpdateAppintStatus", new Handler() {
            @Override
            public void handle(Call call) {
                updateStatus(call);
            }
        });
        on("queryAccountM", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new QueryAccountResponse());
                if (user == null) {
                    return;
                }
                DDX0401D0101ConditionBean bean = new DDX0401D0101ConditionBean();
                bean.setAccount(data.balance(user.getId()));
                QueryAccountResponse response = new QueryAccountResponse();
                response.setBean(bean);
                call.ok(response);
            }
        });
        on("callback", new Handler() {
            @Override
            public void handle(Call call) {
                callback(call);
            }
        });
    }

    private void timeList(Call call) {
        DDX1102M01ConditionBean q = call.read(TimeRequestData.class).getBean();
        synchronized (data) {
            ClinicData.Doctor d = data.doctor(q == null ? null : q.getDoctorId());
            if (d == null) {
                call.actionMessage(new TimeResponseData(), "医生不存在");
                return;
            }
            if (!ClinicData.isVip(d)) {
                call.actionMessage(new TimeResponseData(), "该医生未开通预约");
                return;
            }
            List<DDX1102M0101ConditionBean> days = new ArrayList<DDX1102M0101ConditionBean>();
            for (Date day : data.bookingDays(d)) {
                String dayText = ClinicData.format(day, ClinicData.DAY);
                List<TimeFlgConditionBean> free = new ArrayList<TimeFlgConditionBean>();
                for (int i = 0; i < d.slots.size(); i++) {
                    if (!data.slotTaken(d.id, dayText, ClinicData.slotId(i))) {
                        TimeFlgConditionBean t = new TimeFlgConditionBean();
                        t.setId(ClinicData.slotId(i));
                        t.setTime(d.slots.get(i));
                        free.add(t);
                    }
                }
                if (!free.isEmpty()) {
                    DDX1102M0101ConditionBean b = new DDX1102M0101ConditionBean();
                    b.setOrderDate(day);
                    b.setWeekNo(ClinicData.weekName(day));
                    b.setTimeFlgList(free);
                    days.add(b);
                }
            }
            TimeResponseData response = new TimeResponseData();
            response.setList(days);
            call.ok(response);
        }
    }

    /** The price per minute of the kind, or null when the doctor does not offer it. */
    private static Double price(ClinicData.Doctor d, String type) {
        if (ClinicData.TYPE_PHONE.equals(type)) {
            return d.phonePrice;
        }
        if (ClinicData.TYPE_VIDEO.equals(type)) {
            return d.videoPrice;
        }
        return null;
    }

    private static int minMinutes(ClinicData.Doctor d) {
        return d.minMinutes == null ? 1 : d.minMinutes.intValue();
    }

    private void initAppoint(Call call) {
        DDX1102M02ConditionBean q = call.read(VipzixunInitRequestData.class).getBean();
        synchronized (data) {
            ClinicData.Doctor d = data.doctor(q == null ? null : q.getDoctorId());
            if (d == null) {
                call.actionMessage(new VipzixunInitResponseData(), "医生不存在");
                return;
            }
            String type = q.getType() == null ? null : q.getType().trim();
            Double price = ClinicData.isVip(d) ? price(d, type) : null;
            if (price == null) {
                call.actionMessage(new VipzixunInitResponseData(), "该医生未开通此类咨询");
                return;
            }
            DDX1102M02ConditionBean bean = new DDX1102M02ConditionBean();
            bean.setDoctorId(d.id);
            bean.setType(type);
            bean.setPrice(price);
            bean.setStartTime(Double.valueOf(minMinutes(d)));
            VipzixunInitResponseData response = new VipzixunInitResponseData();
            response.setBean(bean);
            call.ok(response);
        }
    }

    private void submitAppoint(Call call) {
        User user = call.user(new VipshipResponseData());
        if (user == null) {
            return;
        }
        DDX1102M03ConditionBean q = call.read(VipshipRequestData.class).getBean();
        if (q == null) {
            q = new DDX1102M03ConditionBean();
        }
        synchronized (data) {
            ClinicData.Doctor d = data.doctor(q.getDoctorId());
            if (d == null) {
                call.actionMessage(new VipshipResponseData(), "医生不存在");
                return;
            }
            String type = q.getType() == null ? null : q.getType().trim();
            Double price = ClinicData.isVip(d) ? price(d, type) : null;
            if (price == null) {
                call.actionMessage(new VipshipResponseData(), "该医生未开通此类咨询");
                return;
            }
            if (q.getOrderDate() == null || ClinicData.empty(q.getOrderTimeId())) {
                call.actionMessage(new VipshipResponseData(), "您还没有预约时间");
                return;
            }
            String day = ClinicData.format(q.getOrderDate(), ClinicData.DAY);
            String slotId = q.getOrderTimeId().trim();
            String slot = ClinicData.slotTime(d, slotId);
            boolean offered = false;
            for (Date open : data.bookingDays(d)) {
                if (day.equals(ClinicData.format(open, ClinicData.DAY))) {
                    offered = true;
                }
            }
            if (slot == null || !offered) {
                call.actionMessage(new VipshipResponseData(), "该时间不可预约");
                return;
            }
            if (data.slotTaken(d.id, day, slotId)) {
                call.actionMessage(new VipshipResponseData(), "该时间已被预约，请选择其他时间");
                return;
            }
            double minutes = q.getOrderTimeLength() == null ? 0 : q.getOrderTimeLength().doubleValue();
            if (minutes != Math.floor(minutes) || minutes < minMinutes(d) || minutes > ClinicData.MAX_BOOKING_MINUTES) {
                call.actionMessage(new VipshipResponseData(),
                        "预约时长应为" + minMinutes(d) + "到" + ClinicData.MAX_BOOKING_MINUTES + "分钟");
                return;
            }
            // the amount is the server's: minutes x price (what the app shows may not have been recomputed)
            double amount = ClinicData.cents(minutes * price.doubleValue());
            if (data.balance(user.getId()) < amount) {
                call.actionMessage(new VipshipResponseData(), "余额不足，请先充值");
                return;
            }
            data.credit(user.getId(), -amount);
            String now = ClinicData.format(data.now(), ClinicData.SECOND);
            ClinicData.Consultation c = new ClinicData.Consultation();
            c.id = data.newId("R");
            c.userId = user.getId();
            c.doctorId = d.id;
            c.type = type;
            c.status = ClinicData.ST_APPOINTED;
            c.vip = "1";
            c.orderDate = day;
            c.orderTimeId = slotId;
            c.orderTime = slot;
            c.orderTimeLength = minutes;
            c.price = price;
            c.orderAmt = amount;
            c.created = now;
            data.consultations.add(c);

            VipshipResponseData response = new VipshipResponseData();
            response.setBean(booking(c));
            call.ok(response);
        }
    }

    private static DDX1102M03ConditionBean booking(ClinicData.Consultation c) {
        DDX1102M03ConditionBean bean = new DDX1102M03ConditionBean();
        bean.setId(c.id);
        bean.setDoctorId(c.doctorId);
        bean.setType(c.type);
        bean.setStatus(c.status);
        bean.setOrderAmt(c.orderAmt);
        bean.setOrderDate(ClinicData.parse(c.orderDate));
        bean.setOrderTimeId(c.orderTimeId);
        bean.setOrderTimeLength(c.orderTimeLength);
        return bean;
    }

    private void updateStatus(Call call) {
        User user = call.user(new QuxiaoesponseData());
        if (user == null) {
            return;
        }
        DDX1102M03ConditionBean q = call.read(QuxiaoRequestData.class).getBean();
        if (q == null) {
            q = new DDX1102M03ConditionBean();
        }
        synchronized (data) {
            ClinicData.Consultation c = data.consultation(user.getId(), q.getId());
            if (c == null) {
                call.actionMessage(new QuxiaoesponseData(), "预约不存在");
                return;
            }
            if (!ClinicData.ST_PATIENT_CANCEL.equals(q.getStatus())) {
                call.actionMessage(new QuxiaoesponseData(), "不能修改为该状态");
                return;
            }
            if (!ClinicData.ST_APPOINTED.equals(c.status)) {
                call.actionMessage(new QuxiaoesponseData(), "该预约不能取消");
                return;
            }
            c.status = ClinicData.ST_PATIENT_CANCEL;
            if (c.orderAmt != null) {
                data.credit(user.getId(), c.orderAmt.doubleValue());
            }
            QuxiaoesponseData response = new QuxiaoesponseData();
            response.setBean(booking(c));
            call.ok(response);
        }
    }

    private void callback(Call call) {
        User user = call.user(new RonglianCallbackResponseData());
        if (user == null) {
            return;
        }
        RonglianCallbackConditionBean q = call.read(RonglianCallbackRequestData.class).getBean();
        if (q == null) {
            q = new RonglianCallbackConditionBean();
        }
        synchronized (data) {
            ClinicData.Consultation c = data.consultation(user.getId(), q.getVipOrderId());
            if (c == null || (q.getDoctorId() != null && !q.getDoctorId().equals(c.doctorId))) {
                call.actionMessage(new RonglianCallbackResponseData(), "预约不存在");
                return;
            }
            if (!ClinicData.TYPE_PHONE.equals(c.type)) {
                call.actionMessage(new RonglianCallbackResponseData(), "该预约不是电话咨询");
                return;
            }
            if (!ClinicData.ST_APPOINTED.equals(c.status) && !ClinicData.ST_NOT_CONNECTED.equals(c.status)) {
                call.actionMessage(new RonglianCallbackResponseData(), "该预约不能回拨");
                return;
            }
            if (ClinicData.empty(user.getMobile())) {
                call.actionMessage(new RonglianCallbackResponseData(), "请先绑定手机号");
                return;
            }
            c.callbackTime = ClinicData.format(data.now(), ClinicData.SECOND);
            RonglianCallbackConditionBean bean = new RonglianCallbackConditionBean();
            bean.setDoctorId(c.doctorId);
            bean.setVipOrderId(c.id);
            bean.setPhoneNum(user.getMobile());
            RonglianCallbackResponseData response = new RonglianCallbackResponseData();
            response.setBean(bean);
            call.ok(response);
        }
    }
}
