package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX0701D04ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0701M04ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0701M04RequestData;
import com.privorix.medicalnetwork.data.response.DDX0701D04ResponseData;
import com.privorix.medicalnetwork.data.response.DDX0701M04ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app-server stand-in: module "DDX0701M04", the health record's cases and photos.
 * <ul>
 * <li>doInit: with ecBean.id the user's case (listApp [case]); without, the health profile (personBean) and
 * the cases, newest first (listApp, paged; a pageSize of 0 gives all)</li>
 * <li>initList: the cases, paged the same way</li>
 * <li>uploadPhoto (multipart: jsonString and the file part "ecBean.picture"): keeps the photo and answers its
 * id (ecBean.id), which doAdd and the checkout's prescription photos name; without a file it keeps nothing
 * (with an ecBean.id it deletes that photo of the user, unless a case shows it)</li>
 * <li>doAdd: a new case (name, age, description, visit date and hospital needed; doctor optional) with the
 * uploaded prescription and laboratory photos</li>
 * <li>photo?id=X (GET): the uploaded photo itself</li>
 * </ul>
 */
public class HealthModule extends Module {

    /** Largest photo kept, in bytes. */
    public static final int MAX_PHOTO_BYTES = 5 * 1024 * 1024;

    private final ClinicData data;

    public HealthModule(State state) {
        super(state, "DDX0701M04");
        data = ClinicData.of(state);

        on("doInit", new Handler() {
            @Override
            public void handle(Call call) {
                init(call);
            }
        });
        on("initList", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new DDX0701M04ResponseData());
                if (user == null) {
                    return;
                }
                DDX0701D04ConditionBean q = call.read(DDX0701M04RequestData.class).getBean();
                if (q == null) {
                    q = new DDX0701D04ConditionBean();
                }
                DDX0701M04ResponseData response = new DDX0701M04ResponseData();
                synchronized (data) {
                    response.setListApp(caseBeans(ClinicData.page(data.casesOf(user.getId()),
                            q.getPageNo(), q.getPageSize())));
                }
                call.ok(response);
            }
        });
        on("uploadPhoto", new Handler() {
            @Override
            public void handle(Call call) {
                upload(call);
            }
        });
        on("doAdd", new Handler() {
            @Override
            public void handle(Call call) {
                add(call);
            }
        });
        on("photo", new Handler() {
            @Override
            public void handle(Call call) {
                ClinicData.Photo p = data.photo(call.param("id"));
                if (p == null) {
                    call.png(Png.square(64, Png.colourFor(call.param("id"))));
                } else {
                    call.content(p.contentType, p.bytes);
                }
            }
        });
    }

    private void init(Call call) {
        User user = call.user(new DDX0701M04ResponseData());
        if (user == null) {
            return;
        }
        DDX0701D04ConditionBean q = call.read(DDX0701M04RequestData.class).getBean();
        if (q == null) {
            q = new DDX0701D04ConditionBean();
        }
        DDX0701M04ResponseData response = new DDX0701M04ResponseData();
        synchronized (data) {
            if (!ClinicData.empty(q.getId())) {
                ClinicData.MedicalCase c = data.medicalCase(user.getId(), q.getId());
                if (c == null) {
                    call.actionMessage(new DDX0701M04ResponseData(), "病历不存在");
                    return;
                }
                List<ClinicData.MedicalCase> one = new ArrayList<ClinicData.MedicalCase>();
                one.add(c);
                response.setListApp(caseBeans(one));
                response.setBean(caseBean(c));
            } else {
                response.setPersonBean(ProfileModule.profileBean(data.profile(user.getId())));
                response.setListApp(caseBeans(ClinicData.page(data.casesOf(user.getId()),
                        q.getPageNo(), q.getPageSize())));
            }
        }
        call.ok(response);
    }

    private void upload(Call call) {
        User user = call.user(new DDX0701D04ResponseData());
        if (user == null) {
            return;
        }
        DDX0701D04ConditionBean q = call.read(DDX0701M04RequestData.class).getBean();
        if (q == null) {
            q = new DDX0701D04ConditionBean();
        }
        byte[] bytes = call.fileBytes();
        DDX0701D04ConditionBean bean = new DDX0701D04ConditionBean();
        synchronized (data) {
            if (bytes == null || bytes.length == 0) {
                if (!ClinicData.empty(q.getId())) {
                    ClinicData.Photo p = data.photo(q.getId());
                    if (p == null || !p.userId.equals(user.getId())) {
                        call.actionMessage(new DDX0701D04ResponseData(), "图片不存在");
                        return;
                    }
                    for (ClinicData.MedicalCase c : data.cases) {
                        if (contains(c.prescriptionPhotos, p.id) || contains(c.laboratoryPhotos, p.id)) {
                            call.actionMessage(new DDX0701D04ResponseData(), "病历中的图片不能删除");
                            return;
                        }
                    }
                    data.photos.remove(p);
                    bean.setId(p.id);
                }
                DDX0701D04ResponseData response = new DDX0701D04ResponseData();
                response.setBean(bean);
                call.ok(response);
                return;
            }
            String type = call.fileType() != null ? call.fileType() : q.getPictureContentType();
            if (type == null || !type.toLowerCase().startsWith("image/")) {
                call.fieldError(new DDX0701D04ResponseData(), "ecBean.picture", "只能上传图片");
                return;
            }
            if (bytes.length > MAX_PHOTO_BYTES) {
                call.fieldError(new DDX0701D04ResponseData(), "ecBean.picture", "图片不能超过5M");
                return;
            }
            ClinicData.Photo p = new ClinicData.Photo();
            p.id = data.newId("PH");
            p.userId = user.getId();
            p.fileName = call.fileName();
            p.contentType = type;
            p.bytes = bytes;
            data.photos.add(p);
            bean.setId(p.id);
            bean.setPictureContentType(type);
        }
        DDX0701D04ResponseData response = new DDX0701D04ResponseData();
        response.setBean(bean);
        call.ok(response);
    }

    private static boolean contains(List<String> list, String id) {
        return list != null && list.contains(id);
    }

    private void add(Call call) {
        User user = call.user(new DDX0701M04ResponseData());
        if (user == null) {
            return;
        }
        DDX0701D04ConditionBean q = call.read(DDX0701M04RequestData.class).getBean();
        if (q == null) {
            q = new DDX0701D04ConditionBean();
        }
        if (ClinicData.empty(q.getName())) {
            call.fieldError(new DDX0701M04ResponseData(), "ecBean.name", "姓名不能为空");
            return;
        }
        if (q.getAge() == null || q.getAge().intValue() < 0 || q.getAge().intValue() > 150) {
            call.fieldError(new DDX0701M04ResponseData(), "ecBean.age", "年龄不正确");
            return;
        }
        if (ClinicData.empty(q.getConditionDes())) {
            call.fieldError(new DDX0701M04ResponseData(), "ecBean.conditionDes", "病情描述不能为空");
            return;
        }
        if (q.getVisitTime() == null) {
            call.fieldError(new DDX0701M04ResponseData(), "ecBean.visitTime", "就诊日期不能为空");
            return;
        }
        if (ClinicData.empty(q.getHospitalNm())) {
            call.fieldError(new DDX0701M04ResponseData(), "ecBean.hospitalNm", "就诊医院不能为空");
            return;
        }
        if (q.getSex() != null && !"M".equals(q.getSex()) && !"F".equals(q.getSex())) {
            call.fieldError(new DDX0701M04ResponseData(), "ecBean.sex", "性别不正确");
            return;
        }
        synchronized (data) {
            if (q.getVisitTime().after(data.now())) {
                call.fieldError(new DDX0701M04ResponseData(), "ecBean.visitTime", "就诊日期不能晚于今天");
                return;
            }
            List<String> rx = photoIds(user, q.getPrescriptionDesMultDateIds());
            List<String> lab = photoIds(user, q.getLaboratoryDesMultDateIds());
            if (rx == null || lab == null) {
                call.actionMessage(new DDX0701M04ResponseData(), "图片不存在，请重新上传");
                return;
            }
            ClinicData.MedicalCase c = new ClinicData.MedicalCase();
            c.id = data.newId("B");
            c.userId = user.getId();
            c.name = q.getName().trim();
            c.sex = q.getSex();
            c.age = q.getAge();
            c.conditionDes = q.getConditionDes().trim();
            c.hospitalNm = q.getHospitalNm().trim();
            c.doctorNm = q.getDoctorNm() == null ? null : q.getDoctorNm().trim();
            c.visitTime = ClinicData.format(q.getVisitTime(), ClinicData.DAY);
            c.addDate = ClinicData.format(data.now(), ClinicData.DAY);
            c.prescriptionPhotos = rx;
            c.laboratoryPhotos = lab;
            data.cases.add(c);
            DDX0701M04ResponseData response = new DDX0701M04ResponseData();
            response.setBean(caseBean(c));
            call.ok(response);
        }
    }

    /** The ids, when each is a photo the user uploaded (null otherwise). */
    private List<String> photoIds(User user, List<String> ids) {
        List<String> list = new ArrayList<String>();
        if (ids != null) {
            for (String id : ids) {
                ClinicData.Photo p = data.photo(id);
                if (p == null || !p.userId.equals(user.getId())) {
                    return null;
                }
                if (!list.contains(p.id)) {
                    list.add(p.id);
                }
            }
        }
        return list;
    }

    private List<DDX0701M04ConditionBean> caseBeans(List<ClinicData.MedicalCase> cases) {
        List<DDX0701M04ConditionBean> list = new ArrayList<DDX0701M04ConditionBean>();
        for (ClinicData.MedicalCase c : cases) {
            list.add(caseBean(c));
        }
        return list;
    }

    /** A case as the screens show it (photo addresses, never null lists). */
    private DDX0701M04ConditionBean caseBean(ClinicData.MedicalCase c) {
        DDX0701M04ConditionBean b = new DDX0701M04ConditionBean();
        b.setId(c.id);
        b.setName(c.name);
        b.setSex(c.sex);
        b.setAge(c.age);
        b.setConditionDes(c.conditionDes);
        b.setHospitalNm(c.hospitalNm);
        b.setDoctorNm(c.doctorNm);
        b.setVisitTime(ClinicData.parse(c.visitTime));
        b.setAddDate(c.addDate);
        List<String> rx = new ArrayList<String>();
        if (c.prescriptionPhotos != null) {
            for (String id : c.prescriptionPhotos) {
                rx.add(data.photoUrl(id));
            }
        }
        List<String> lab = new ArrayList<String>();
        if (c.laboratoryPhotos != null) {
            for (String id : c.laboratoryPhotos) {
                lab.add(data.photoUrl(id));
            }
        }
        b.setPrescriptionDesUrlList(rx);
        b.setLaboratoryDesUrlList(lab);
        return b;
    }
}
