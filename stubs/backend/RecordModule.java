package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX0401M0102I21Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M05I2Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M01I14Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I16Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I18Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1CommonBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I20Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I3Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorHealthBean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.request.I1requestData;
import com.privorix.medicalnetwork.data.request.Ship_bianjiRequestData;
import com.privorix.medicalnetwork.data.request.YinsiRequestData;
import com.privorix.medicalnetwork.data.response.DDX0701M05I2ResponseData;
import com.privorix.medicalnetwork.data.response.DDX1206M02I16ResponseData;
import com.privorix.medicalnetwork.data.response.DianhuazixunResponseData;
import com.privorix.medicalnetwork.data.response.I1ResponsData;
import com.privorix.medicalnetwork.data.response.Jkda_quanbuResponseData;
import com.privorix.medicalnetwork.data.response.TuwenResponseData;
import com.privorix.medicalnetwork.data.response.YinsiResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the app-server stand-in: the user's consultation records (bookings included) and who may see them.
 * <ul>
 * <li>"DDX1206M01" initList: all records; "DDX1206M02" initPhone / initMedia / initNews: the phone, video and
 * 图文 (message) ones; each split into dataList (doctors) and dataVipList (VIP doctors), newest first</li>
 * <li>"DDX1206M02" orderDetail: one record (i1Bean.commId) with its doctor, times, calls and recommended
 * drugs; delRecord: deletes the records i18Bean.id names ("a,b"; a booking still open can't be deleted)</li>
 * <li>"DDX0701M05" resRecord: the number of records of each kind</li>
 * <li>"DDX0401M0102" initPrivacy: the doctors that may be given the health record (those the user consulted
 * or decided on), each with ifOpen "Y"/"N"; with doctorId and ifOpen it first sets that doctor (the booking
 * screen's "向医生开放您的健康档案"); mergePrivacy: sets ifOpen of one doctor</li>
 * </ul>
 */
public class RecordModule extends Module {

    private final ClinicData data;

    public RecordModule(State state) {
        super(state, "DDX1206M01", "DDX1206M02", "DDX0701M05", "DDX0401M0102");
        data = ClinicData.of(state);

        // DDX1206M01 initList: everything
        on("initList", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new Jkda_quanbuResponseData());
                if (user == null) {
                    return;
                }
                List<DoctorHealthBean> plain = new ArrayList<DoctorHealthBean>();
                List<DoctorHealthBean> vip = new ArrayList<DoctorHealthBean>();
                records(user, null, plain, vip);
                DDX1206M01I14Bean bean = new DDX1206M01I14Bean();
                bean.setDataList(plain);
                bean.setDataVipList(vip);
                Jkda_quanbuResponseData response = new Jkda_quanbuResponseData();
                response.setBean(bean);
                response.setDataList(plain);
                response.setDataVipList(vip);
                call.ok(response);
            }
        });
        on("initMedia", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new DDX1206M02I16ResponseData());
                if (user == null) {
                    return;
                }
                List<DoctorHealthBean> plain = new ArrayList<DoctorHealthBean>();
                List<DoctorHealthBean> vip = new ArrayList<DoctorHealthBean>();
                records(user, ClinicData.TYPE_VIDEO, plain, vip);
                DDX1206M02I16Bean bean = new DDX1206M02I16Bean();
                bean.setDataList(plain);
                bean.setDataVipList(vip);
                DDX1206M02I16ResponseData response = new DDX1206M02I16ResponseData();
                response.setBean(bean);
                call.ok(response);
            }
        });
        on("initPhone", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new DianhuazixunResponseData());
                if (user == null) {
                    return;
                }
                List<DoctorHealthBean> plain = new ArrayList<DoctorHealthBean>();
                List<DoctorHealthBean> vip = new ArrayList<DoctorHealthBean>();
                records(user, ClinicData.TYPE_PHONE, plain, vip);
                DDX1206M02I3Bean bean = new DDX1206M02I3Bean();
                bean.setDataList(plain);
                bean.setDataVipList(vip);
                DianhuazixunResponseData response = new DianhuazixunResponseData();
                response.setBean(bean);
                response.setDatalist(plain);
                response.setDataViplist(vip);
                call.ok(response);
            }
        });
        on("initNews", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new TuwenResponseData());
                if (user == null) {
                    return;
                }
                List<DoctorHealthBean> plain = new ArrayList<DoctorHealthBean>();
                List<DoctorHealthBean> vip = new ArrayList<DoctorHealthBean>();
                records(user, ClinicData.TYPE_NEWS, plain, vip);
                DDX1206M02I20Bean bean = new DDX1206M02I20Bean();
                bean.setDataList(plain);
                bean.setDataVipList(vip);
                TuwenResponseData response = new TuwenResponseData();
                response.setBean(bean);
                response.setDataList(plain);
                response.setDataVipList(vip);
                call.ok(response);
            }
        });
        on("orderDetail", new Handler() {
            @Override
            public void handle(Call call) {
                orderDetail(call);
            }
        });
        on("delRecord", new Handler() {
            @Override
            public void handle(Call call) {
                deleteRecords(call);
            }
        });
        on("resRecord", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new DDX0701M05I2ResponseData());
                if (user == null) {
                    return;
                }
                int all = 0;
                int media = 0;
                int phone = 0;
                int news = 0;
                synchronized (data) {
                    for (ClinicData.Consultation c : data.consultationsOf(user.getId())) {
                        all++;
                        if (ClinicData.TYPE_VIDEO.equals(c.type)) {
                            media++;
                        } else if (ClinicData.TYPE_PHONE.equals(c.type)) {
                            phone++;
                        } else if (ClinicData.TYPE_NEWS.equals(c.type)) {
                            news++;
                        }
                    }
                }
                DDX0701M05I2Bean bean = new DDX0701M05I2Bean();
                bean.setAllCount(String.valueOf(all));
                bean.setMediaCount(String.valueOf(media));
                bean.setPhoneCount(String.valueOf(phone));
                bean.setNewsCount(String.valueOf(news));
                DDX0701M05I2ResponseData response = new DDX0701M05I2ResponseData();
                response.setBean(bean);
                call.ok(response);
            }
        });
        on("initPrivacy", new Handler() {
            @Override
            public void handle(Call call) {
                privacy(call, false);
            }
        });
        on("mergePrivacy", new Handler() {
            @Override
            public void handle(Call call) {
                privacy(call, true);
            }
        });
    }

    /** The user's records of the kind (all for null), split by whether the doctor is a VIP one. */
    private void records(User user, String type, List<DoctorHealthBean> plain, List<DoctorHealthBean> vip) {
        synchronized (data) {
            for (ClinicData.Consultation c : data.consultationsOf(user.getId())) {
                if (type != null && !type.equals(c.type)) {
                    continue;
                }
                ClinicData.Doctor d = data.doctor(c.doctorId);
                DoctorHealthBean b = new DoctorHealthBean();
                b.setId(c.id);
                b.setName(d == null ? null : d.name);
                b.setDept(d == null ? null : d.dept);
                b.setLever(d == null ? null : d.lever);
                b.setImg(c.doctorId);
                b.setIsVip("1".equals(c.vip) ? "1" : "0");
                b.setStatus(c.status);
                b.setType(c.type);
                b.setOrderDate(c.orderDate);
                b.setOrderTime(c.orderTime);
                Date start = ClinicData.parse(c.startTime);
                b.setStartTime(start != null ? start : ClinicData.parse(ClinicData.bookedTime(c)));
                b.setEndTime(ClinicData.parse(c.endTime));
                if ("1".equals(c.vip)) {
                    vip.add(b);
                } else {
                    plain.add(b);
                }
            }
        }
    }

    private void orderDetail(Call call) {
        User user = call.user(new I1ResponsData());
        if (user == null) {
            return;
        }
        DDX1206M02I1Bean q = call.read(I1requestData.class).getBean();
        synchronized (data) {
            ClinicData.Consultation c = data.consultation(user.getId(), q == null ? null : q.getCommId());
            if (c == null) {
                call.actionMessage(new I1ResponsData(), "记录不存在");
                return;
            }
            ClinicData.Doctor d = data.doctor(c.doctorId);
            DDX1206M02I1Bean b = new DDX1206M02I1Bean();
            b.setCommId(c.id);
            if (d != null) {
                b.setCmUserId(d.cmUserId);
                b.setName(d.name);
                b.setDept(d.dept);
                b.setLever(d.lever);
                b.setHospital(data.hospitalName(d));
                b.setSpec(d.spec);
                b.setInterCount(d.interCount == null ? "0" : d.interCount);
                b.setScore(data.score(d));
                // the doctor's state now (the screens show it as 在线状态)
                b.setStatus("1".equals(d.online) ? "在线" : "离线");
            }
            // the doctor's id: the screens load the picture and open the record with it
            b.setImg(c.doctorId);
            b.setPersonPhone(user.getMobile());
            b.setAdvice(c.advice);
            double charged = ClinicData.ST_PATIENT_CANCEL.equals(c.status) || c.orderAmt == null
                    ? 0 : c.orderAmt.doubleValue();
            b.setAmt(ClinicData.money(charged));
            b.setOrderAmt(c.orderAmt == null ? null : ClinicData.money(c.orderAmt.doubleValue()));
            b.setOrderDate(c.orderDate);
            b.setOrderTime(c.orderTime);
            b.setOrderTimeLength(c.orderTimeLength == null ? null : minutes(c.orderTimeLength.doubleValue()));
            b.setConsuTime(c.startTime);
            b.setAllTimeLength(String.valueOf(allTimeLength(c)));
            if (c.segments != null && !c.segments.isEmpty()) {
                List<DDX1206M02I1CommonBean> calls = new ArrayList<DDX1206M02I1CommonBean>();
                for (ClinicData.Segment s : c.segments) {
                    DDX1206M02I1CommonBean cb = new DDX1206M02I1CommonBean();
                    cb.setSingleAmt(s.singleAmt);
                    cb.setStartDate(s.startDate);
                    cb.setEndDate(s.endDate);
                    calls.add(cb);
                }
                b.setCommonList(calls);
            }
            List<DrugBean> drugs = new ArrayList<DrugBean>();
            if (c.drugs != null) {
                for (ClinicData.DrugItem item : c.drugs) {
                    ClinicData.DrugRef drug = data.drug(item.drugId);
                    if (drug != null) {
                        drugs.add(drugBean(drug, item.num));
                    }
                }
            }
            b.setDataList(drugs);
            I1ResponsData response = new I1ResponsData();
            response.setBean(b);
            response.setDataList(drugs);
            call.ok(response);
        }
    }

    /** "15" for 15.0 minutes, "7.5" otherwise. */
    private static String minutes(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** Milliseconds the calls took (the calls' sum, else start to end; 0 before any call). */
    private static long allTimeLength(ClinicData.Consultation c) {
        long total = 0;
        if (c.segments != null && !c.segments.isEmpty()) {
            for (ClinicData.Segment s : c.segments) {
                total += span(s.startDate, s.endDate);
            }
            return total;
        }
        return span(c.startTime, c.endTime);
    }

    private static long span(String from, String to) {
        Date start = ClinicData.parse(from);
        Date end = ClinicData.parse(to);
        if (start == null || end == null || end.before(start)) {
            return 0;
        }
        return end.getTime() - start.getTime();
    }

    /** A recommended drug as the detail screen and the cart read it. */
    private DrugBean drugBean(ClinicData.DrugRef d, int num) {
        DrugBean b = new DrugBean();
        b.setProductId(d.id);
        b.setOrgProductId(d.id);
        b.setDrugName(d.name);
        b.setDrugImg(state.imageUrl(d.image));
        b.setDrugGug(d.spec);
        b.setDrugFac(d.maker);
        b.setDrugDetail(d.function);
        b.setPrice(ClinicData.money(d.disPrice != null ? d.disPrice.doubleValue() : d.price));
        b.setTranPrice(ClinicData.money(d.price));
        b.setMonthNum(String.valueOf(d.monthSales));
        ClinicData.StoreRef s = data.store(d.storeId);
        b.setStore(s == null ? null : s.name);
        b.setIsDiscount(d.disPrice != null ? "1" : "0");
        b.setDrugNum(String.valueOf(num < 1 ? 1 : num));
        return b;
    }

    private void deleteRecords(Call call) {
        User user = call.user(new DianhuazixunResponseData());
        if (user == null) {
            return;
        }
        DDX1206M02I18Bean q = call.read(Ship_bianjiRequestData.class).getBean();
        String ids = q == null || q.getId() == null ? "" : q.getId().trim();
        if (ids.length() == 0) {
            call.actionMessage(new DianhuazixunResponseData(), "请选择要删除的记录");
            return;
        }
        synchronized (data) {
            List<ClinicData.Consultation> gone = new ArrayList<ClinicData.Consultation>();
            for (String id : ids.split(",")) {
                if (id.trim().length() == 0) {
                    continue;
                }
                ClinicData.Consultation c = data.consultation(user.getId(), id);
                if (c == null) {
                    call.actionMessage(new DianhuazixunResponseData(), "记录不存在");
                    return;
                }
                if (ClinicData.ST_APPOINTED.equals(c.status)) {
                    call.actionMessage(new DianhuazixunResponseData(), "预约尚未完成，请先取消预约");
                    return;
                }
                gone.add(c);
            }
            data.consultations.removeAll(gone);
        }
        DianhuazixunResponseData response = new DianhuazixunResponseData();
        response.setBean(new DDX1206M02I3Bean());
        call.ok(response);
    }

    private void privacy(Call call, boolean merge) {
        User user = call.user(new YinsiResponseData());
        if (user == null) {
            return;
        }
        DDX0401M0102I21Bean q = call.read(YinsiRequestData.class).getBean();
        if (q == null) {
            q = new DDX0401M0102I21Bean();
        }
        synchronized (data) {
            boolean change = merge || q.getDoctorId() != null || q.getIfOpen() != null;
            if (change) {
                ClinicData.Doctor d = data.doctor(q.getDoctorId());
                if (d == null) {
                    call.actionMessage(new YinsiResponseData(), "医生不存在");
                    return;
                }
                String ifOpen = q.getIfOpen() == null ? "" : q.getIfOpen().trim().toUpperCase(Locale.ROOT);
                if (!"Y".equals(ifOpen) && !"N".equals(ifOpen)) {
                    call.actionMessage(new YinsiResponseData(), "请选择是否开放");
                    return;
                }
                data.setIfOpen(user.getId(), d.id, ifOpen);
            }
            List<DoctorBean> list = new ArrayList<DoctorBean>();
            List<ClinicData.Doctor> doctors = data.privacyDoctors(user.getId());
            for (ClinicData.Doctor d : ClinicData.page(doctors, q.getPageNo(), q.getPageSize())) {
                DoctorBean b = new DoctorBean();
                b.setId(d.id);
                b.setName(d.name);
                b.setDept(d.dept);
                b.setLever(d.lever);
                b.setHospital(data.hospitalName(d));
                b.setSpec(d.spec);
                b.setInterCount(d.interCount == null ? "0" : d.interCount);
                b.setScore(data.score(d));
                b.setStatus("1".equals(d.online) ? "在线" : "离线");
                // the picture key (the screen asks access/profileDocImage with it)
                b.setImg(d.id);
                b.setIfOpen(data.ifOpen(user.getId(), d.id));
                b.setIsVip(ClinicData.isVip(d) ? "1" : "0");
                list.add(b);
            }
            DDX0401M0102I21Bean bean = new DDX0401M0102I21Bean();
            bean.setDoctorId(q.getDoctorId());
            bean.setIfOpen(q.getIfOpen());
            bean.setPageNo(q.getPageNo());
            bean.setPageSize(q.getPageSize());
            bean.setDocList(list);
            YinsiResponseData response = new YinsiResponseData();
            response.setBean(bean);
            response.setDoList(list);
            call.ok(response);
        }
    }
}
