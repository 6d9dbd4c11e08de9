package backend;

import com.privorix.medicalnetwork.data.conditionbean.CommentBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A6Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A7Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C2Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C3Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1201M01ConditionBean;
import com.privorix.medicalnetwork.data.request.VippinglunRequestData;
import com.privorix.medicalnetwork.data.request.VipyishengRequestData;
import com.privorix.medicalnetwork.data.request.YishenngxqRequestData;
import com.privorix.medicalnetwork.data.request.YonghupinglunRequestData;
import com.privorix.medicalnetwork.data.request.ZxysRequestDate;
import com.privorix.medicalnetwork.data.response.VippinglunResponseData;
import com.privorix.medicalnetwork.data.response.VipyishengResponseData;
import com.privorix.medicalnetwork.data.response.YishengxqResponseData;
import com.privorix.medicalnetwork.data.response.YonghupinglunResponseData;
import com.privorix.medicalnetwork.data.response.ZxysResponseDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the app-server stand-in: the doctors.
 * <ul>
 * <li>"DDX1201M01" initList: the doctor list (doctorBean: searchVal in name, department, hospital, speciality
 * or introduction; city of the hospital; depId (department id, or a department name
 * (DDX2501M02) the doctor's department contains, e.g. 内科: 心内科); ifVip "1" VIP only, "0" the others;
 * sord "0" most consultations first, "1" best score first; paged, a pageSize of 0 gives all)</li>
 * <li>"DDX1101M0201" docMerage (a doctor's page, a6Bean), docVipMerage (a VIP doctor's page with the prices,
 * c3Bean), userComment / userVipComment (comments on the doctor's consultations / VIP consultations, paged)</li>
 * </ul>
 */
public class DoctorModule extends Module {

    private final ClinicData data;

    public DoctorModule(State state) {
        super(state, "DDX1201M01", "DDX1101M0201");
        data = ClinicData.of(state);

        on("initList", new Handler() {
            @Override
            public void handle(Call call) {
                doctorList(call);
            }
        });
        on("docMerage", new Handler() {
            @Override
            public void handle(Call call) {
                doctorPage(call);
            }
        });
        on("docVipMerage", new Handler() {
            @Override
            public void handle(Call call) {
                vipDoctorPage(call);
            }
        });
        on("userComment", new Handler() {
            @Override
            public void handle(Call call) {
                DDX1101M02A7Bean q = call.read(YonghupinglunRequestData.class).getBean();
                if (q == null) {
                    q = new DDX1101M02A7Bean();
                }
                ClinicData.Doctor d = data.doctor(q.getDoctorId());
                if (d == null) {
                    call.actionMessage(new YonghupinglunResponseData(), "医生不存在");
                    return;
                }
                DDX1101M02A7Bean bean = new DDX1101M02A7Bean();
                bean.setDoctorId(d.id);
                bean.setPageNo(q.getPageNo());
                bean.setPageSize(q.getPageSize());
                bean.setDataList(comments(d.id, false, q.getPageNo(), q.getPageSize()));
                YonghupinglunResponseData response = new YonghupinglunResponseData();
                response.setBean(bean);
                call.ok(response);
            }
        });
        on("userVipComment", new Handler() {
            @Override
            public void handle(Call call) {
                DDX1101M02C2Bean q = call.read(VippinglunRequestData.class).getBean();
                if (q == null) {
                    q = new DDX1101M02C2Bean();
                }
                ClinicData.Doctor d = data.doctor(q.getDoctorId());
                if (d == null) {
                    call.actionMessage(new VippinglunResponseData(), "医生不存在");
                    return;
                }
                List<CommentBean> list = comments(d.id, true, q.getPageNo(), q.getPageSize());
                DDX1101M02C2Bean bean = new DDX1101M02C2Bean();
                bean.setDoctorId(d.id);
                bean.setPageNo(q.getPageNo());
                bean.setPageSize(q.getPageSize());
                bean.setDataList(list);
                VippinglunResponseData response = new VippinglunResponseData();
                response.setBean(bean);
                response.setDataList(list);
                call.ok(response);
            }
        });
    }

    private void doctorList(Call call) {
        DDX1201M01ConditionBean q = call.read(ZxysRequestDate.class).getBean();
        if (q == null) {
            q = new DDX1201M01ConditionBean();
        }
        final String text = q.getSearchVal() == null ? "" : q.getSearchVal().trim();
        String city = q.getCity() == null ? "" : q.getCity().trim();
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        String dep = q.getDepId() == null ? "" : q.getDepId().trim();
        String vip = q.getIfVip() == null ? "" : q.getIfVip().trim();
        final String sord = q.getSord() == null ? "" : q.getSord().trim();
        List<DDX1201M01ConditionBean> page = new ArrayList<DDX1201M01ConditionBean>();
        synchronized (data) {
            List<ClinicData.Doctor> found = new ArrayList<ClinicData.Doctor>();
            for (ClinicData.Doctor d : data.doctors) {
                ClinicData.HospitalRef h = data.hospital(d.hospitalId);
                if (text.length() > 0 && !contains(d.name, text) && !contains(d.dept, text)
                        && !contains(h == null ? null : h.name, text) && !contains(d.spec, text)
                        && !contains(d.intro, text)) {
                    continue;
                }
                if (city.length() > 0 && (h == null || !contains(h.address, city))) {
                    continue;
                }
                if (dep.length() > 0 && !dep.equals(d.deptId) && !contains(d.dept, dep)) {
                    continue;
                }
                if ("1".equals(vip) && !ClinicData.isVip(d) || "0".equals(vip) && ClinicData.isVip(d)) {
                    continue;
                }
                found.add(d);
            }
            if ("0".equals(sord) || "1".equals(sord)) {
                Collections.sort(found, new Comparator<ClinicData.Doctor>() {
                    @Override
                    public int compare(ClinicData.Doctor a, ClinicData.Doctor b) {
                        if ("0".equals(sord)) {
                            return Double.compare(ClinicData.parseDouble(b.interCount, 0),
                                    ClinicData.parseDouble(a.interCount, 0));
                        }
                        return Double.compare(ClinicData.parseDouble(data.score(b), 0),
                                ClinicData.parseDouble(data.score(a), 0));
                    }
                });
            }
            for (ClinicData.Doctor d : ClinicData.page(found, q.getPageNo(), q.getPageSize())) {
                DDX1201M01ConditionBean b = new DDX1201M01ConditionBean();
                b.setId(d.id);
                b.setName(d.name);
                b.setDepNm(d.dept);
                b.setTitle(d.lever);
                b.setHospital(data.hospitalName(d));
                b.setDrSpec(ClinicData.text(d.spec));
                b.setDrInfo(d.intro);
                b.setInterrogationTimes(d.interCount == null ? "0" : d.interCount);
                page.add(b);
            }
        }
        ZxysResponseDate response = new ZxysResponseDate();
        response.setBean(q);
        response.setListApp(page);
        call.ok(response);
    }

    private static boolean contains(String s, String part) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private void doctorPage(Call call) {
        DDX1101M02A6Bean q = call.read(YishenngxqRequestData.class).getBean();
        User user = call.user();
        synchronized (data) {
            ClinicData.Doctor d = data.doctor(q == null ? null : q.getDoctorId());
            if (d == null) {
                call.actionMessage(new YishengxqResponseData(), "医生不存在");
                return;
            }
            DDX1101M02A6Bean bean = new DDX1101M02A6Bean();
            fill(bean, d, user);
            YishengxqResponseData response = new YishengxqResponseData();
            response.setBean(bean);
            call.ok(response);
        }
    }

    private void vipDoctorPage(Call call) {
        DDX1101M02C3Bean q = call.read(VipyishengRequestData.class).getBean();
        User user = call.user();
        synchronized (data) {
            ClinicData.Doctor d = data.doctor(q == null ? null : q.getDoctorId());
            if (d == null) {
                call.actionMessage(new VipyishengResponseData(), "医生不存在");
                return;
            }
            if (!ClinicData.isVip(d)) {
                call.actionMessage(new VipyishengResponseData(), "该医生未开通名医咨询");
                return;
            }
            DDX1101M02C3Bean bean = new DDX1101M02C3Bean();
            fill(bean, d, user);
            bean.setPhonePrice(d.phonePrice == null ? null : ClinicData.money(d.phonePrice.doubleValue()));
            bean.setVideoPrice(d.videoPrice == null ? null : ClinicData.money(d.videoPrice.doubleValue()));
            VipyishengResponseData response = new VipyishengResponseData();
            response.setBean(bean);
            call.ok(response);
        }
    }

    /** The doctor's page; isCollect "1" when the user follows the doctor. */
    private void fill(DDX1101M02A6Bean bean, ClinicData.Doctor d, User user) {
        bean.setDoctorId(d.id);
        bean.setCmUserId(d.cmUserId);
        bean.setName(d.name);
        bean.setDept(d.dept);
        bean.setLever(d.lever);
        bean.setHospital(data.hospitalName(d));
        bean.setSpec(d.spec);
        bean.setIntro(d.intro);
        bean.setInterCount(d.interCount == null ? "0" : d.interCount);
        bean.setScore(data.score(d));
        boolean followed = user != null && data.isFollowed(user.getId(), ClinicData.FOLLOW_DOCTOR, d.id);
        bean.setIsCollect(followed ? "1" : "0");
    }

    private List<CommentBean> comments(String doctorId, boolean vip, int pageNo, int pageSize) {
        List<CommentBean> list = new ArrayList<CommentBean>();
        synchronized (data) {
            for (ClinicData.Comment c : ClinicData.page(data.commentsOf(doctorId, vip), pageNo, pageSize)) {
                CommentBean b = new CommentBean();
                b.setName(c.name);
                b.setLevel(c.level == null ? "0" : c.level);
                b.setType(c.type);
                b.setContent(c.content);
                b.setTime(c.time);
                list.add(b);
            }
        }
        return list;
    }
}
