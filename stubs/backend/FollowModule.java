package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX0901D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101D02ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1301M01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0901RequestData;
import com.privorix.medicalnetwork.data.request.GuanZhuyljgRequestData;
import com.privorix.medicalnetwork.data.request.GuanzhuDoctorRequestData;
import com.privorix.medicalnetwork.data.response.DDX0901ResponsData;
import com.privorix.medicalnetwork.data.response.GuanZhuyljgResponseData;
import com.privorix.medicalnetwork.data.response.GuanzhuDoctorResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app-server stand-in: module "DDX1301M01", what the user follows.
 * <ul>
 * <li>doAddDoctorAttention (doctorBean.id), doAddProductAttention (orgProductBean.id, a drug of the shop):
 * follows it (following it again is an error)</li>
 * <li>initList1 drugs, initList2 doctors, initList3 pharmacies, initList4 hospitals: the user's follows of
 * that kind, newest first (listApp; each with its collectId)</li>
 * <li>doCancelAttention (ecBean.collectId): ends that follow</li>
 * </ul>
 * It also tells the shop modules what is followed ({@link ShopData#setFollowCheck}).
 */
public class FollowModule extends Module {

    private final ClinicData data;

    public FollowModule(State state) {
        super(state, "DDX1301M01");
        data = ClinicData.of(state);
        ShopData.of(state).setFollowCheck(new ShopData.FollowCheck() {
            @Override
            public boolean isFollowed(User user, String kind, String id) {
                return user != null && data.isFollowed(user.getId(), kind, id);
            }
        });

        on("doAddDoctorAttention", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new GuanzhuDoctorResponseData());
                if (user == null) {
                    return;
                }
                DDX1101D02ConditionBean q = call.read(GuanzhuDoctorRequestData.class).getBean();
                synchronized (data) {
                    ClinicData.Doctor d = data.doctor(q == null ? null : q.getId());
                    if (d == null) {
                        call.actionMessage(new GuanzhuDoctorResponseData(), "医生不存在");
                        return;
                    }
                    if (data.addFollow(user.getId(), ClinicData.FOLLOW_DOCTOR, d.id) == null) {
                        call.actionMessage(new GuanzhuDoctorResponseData(), "已关注该医生");
                        return;
                    }
                }
                DDX1101D02ConditionBean bean = new DDX1101D02ConditionBean();
                bean.setId(q.getId().trim());
                GuanzhuDoctorResponseData response = new GuanzhuDoctorResponseData();
                response.setBean(bean);
                call.ok(response);
            }
        });

        on("doAddProductAttention", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new DDX0901ResponsData());
                if (user == null) {
                    return;
                }
                DDX0901D01ConditionBean q = call.read(DDX0901RequestData.class).getBean();
                synchronized (data) {
                    ClinicData.DrugRef drug = data.drug(q == null ? null : q.getId());
                    if (drug == null) {
                        call.actionMessage(new DDX0901ResponsData(), "药品不存在");
                        return;
                    }
                    if (data.addFollow(user.getId(), ClinicData.FOLLOW_DRUG, drug.id) == null) {
                        call.actionMessage(new DDX0901ResponsData(), "已关注该药品");
                        return;
                    }
                }
                DDX0901D01ConditionBean bean = new DDX0901D01ConditionBean();
                bean.setId(q.getId().trim());
                DDX0901ResponsData response = new DDX0901ResponsData();
                response.setBean(bean);
                call.ok(response);
            }
        });

        on("initList1", new Handler() {
            @Override
            public void handle(Call call) {
                list(call, ClinicData.FOLLOW_DRUG);
            }
        });
        on("initList2", new Handler() {
            @Override
            public void handle(Call call) {
                list(call, ClinicData.FOLLOW_DOCTOR);
            }
        });
        on("initList3", new Handler() {
            @Override
            public void handle(Call call) {
                list(call, ClinicData.FOLLOW_STORE);
            }
        });
        on("initList4", new Handler() {
            @Override
            public void handle(Call call) {
                list(call, ClinicData.FOLLOW_HOSPITAL);
            }
        });

        on("doCancelAttention", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new GuanZhuyljgResponseData());
                if (user == null) {
                    return;
                }
                DDX1301D01ConditionBean q = call.read(GuanZhuyljgRequestData.class).getBean();
                String collectId = q == null || q.getCollectId() == null ? "" : q.getCollectId().trim();
                if (collectId.length() == 0) {
                    call.actionMessage(new GuanZhuyljgResponseData(), "请选择要取消的关注");
                    return;
                }
                synchronized (data) {
                    ClinicData.Follow gone = null;
                    for (ClinicData.Follow f : data.follows) {
                        if (f.userId.equals(user.getId()) && f.collectId.equals(collectId)) {
                            gone = f;
                        }
                    }
                    if (gone == null) {
                        call.actionMessage(new GuanZhuyljgResponseData(), "该关注不存在");
                        return;
                    }
                    data.follows.remove(gone);
                }
                DDX1301D01ConditionBean bean = new DDX1301D01ConditionBean();
                bean.setCollectId(collectId);
                bean.setUserId(user.getId());
                GuanZhuyljgResponseData response = new GuanZhuyljgResponseData();
                response.setBean(bean);
                response.setListApp(new ArrayList<DDX1301M01ConditionBean>());
                call.ok(response);
            }
        });
    }

    private void list(Call call, String kind) {
        User user = call.user(new GuanZhuyljgResponseData());
        if (user == null) {
            return;
        }
        List<DDX1301M01ConditionBean> list = new ArrayList<DDX1301M01ConditionBean>();
        synchronized (data) {
            for (ClinicData.Follow f : data.followsOf(user.getId(), kind)) {
                DDX1301M01ConditionBean b = new DDX1301M01ConditionBean();
                b.setId(f.targetId);
                b.setCollectId(f.collectId);
                if (ClinicData.FOLLOW_DOCTOR.equals(kind)) {
                    ClinicData.Doctor d = data.doctor(f.targetId);
                    if (d == null) {
                        continue;
                    }
                    b.setDoctorId(d.id);
                    b.setDoctorName(d.name);
                    b.setDeptmentName(d.dept);
                    b.setTitle(d.lever);
                    b.setOrgName(data.hospitalName(d));
                } else if (ClinicData.FOLLOW_DRUG.equals(kind)) {
                    ClinicData.DrugRef drug = data.drug(f.targetId);
                    if (drug == null) {
                        continue;
                    }
                    b.setDrugNm(drug.name);
                    b.setOrgProductId(drug.id);
                    b.setPrice(ClinicData.money(drug.disPrice != null ? drug.disPrice.doubleValue() : drug.price));
                    b.setShowPicture(state.imageUrl(drug.image));
                    ClinicData.StoreRef s = data.store(drug.storeId);
                    if (s != null) {
                        b.setStoOrgNm(s.name);
                        b.setAddress(s.address);
                    }
                } else if (ClinicData.FOLLOW_STORE.equals(kind)) {
                    ClinicData.StoreRef s = data.store(f.targetId);
                    if (s == null) {
                        continue;
                    }
                    b.setStoOrgNm(s.name);
                    b.setAddress(s.address);
                    b.setShowPicture(state.imageUrl(s.image));
                } else {
                    ClinicData.HospitalRef h = data.hospital(f.targetId);
                    if (h == null) {
                        continue;
                    }
                    b.setOrgName(h.name);
                    b.setAddress(h.address);
                    b.setShowPicture(state.imageUrl(h.image));
                }
                list.add(b);
            }
        }
        DDX1301D01ConditionBean bean = new DDX1301D01ConditionBean();
        bean.setUserId(user.getId());
        GuanZhuyljgResponseData response = new GuanZhuyljgResponseData();
        response.setBean(bean);
        response.setListApp(list);
        call.ok(response);
    }
}
