package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX0401M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0601M01RequestData;
import com.privorix.medicalnetwork.data.request.NichengRequestData;
import com.privorix.medicalnetwork.data.response.DDX0601M01ResponseData;
import com.privorix.medicalnetwork.data.response.GerenxinxiReponseData;
import com.privorix.medicalnetwork.data.response.NichengResponseData;

import java.util.Date;

/**
 * Part of the app-server stand-in: module "DDX0401M01", the logged-in user's own data.
 * <ul>
 * <li>initPersonInfoM: nickname and email (ecBean) and the health profile (bean)</li>
 * <li>updatePersonInfoM: changes the nickname and/or the email that the request carries (the session's user)</li>
 * <li>updatePersonSetM: saves the health profile; the habits (flg1..flg6) and the personal part (name, birthday,
 * sex, height, weight, period, days, flg7..flg9) are each replaced when the request carries any of them</li>
 * </ul>
 * The nickname and email screens show only "ecBean.code" field errors, so their errors are action messages;
 * the health screens show any field error.
 */
public class ProfileModule extends Module {

    private final ClinicData data;

    public ProfileModule(State state) {
        super(state, "DDX0401M01");
        data = ClinicData.of(state);

        on("initPersonInfoM", new Handler() {
            @Override
            public void handle(Call call) {
                User user = call.user(new GerenxinxiReponseData());
                if (user == null) {
                    return;
                }
                GerenxinxiReponseData response = new GerenxinxiReponseData();
                response.setEcBean(personInfo(user));
                synchronized (data) {
                    response.setBean(profileBean(data.profile(user.getId())));
                }
                call.ok(response);
            }
        });

        on("updatePersonInfoM", new Handler() {
            @Override
            public void handle(Call call) {
                updatePersonInfo(call);
            }
        });

        on("updatePersonSetM", new Handler() {
            @Override
            public void handle(Call call) {
                updatePersonSet(call);
            }
        });
    }

    private void updatePersonInfo(Call call) {
        User user = call.user(new NichengResponseData());
        if (user == null) {
            return;
        }
        DDX0401M01ConditionBean bean = call.read(NichengRequestData.class).getBean();
        String nickname = bean == null || bean.getNickname() == null ? null : bean.getNickname().trim();
        String email = bean == null || bean.getEmail() == null ? null : bean.getEmail().trim();
        if (nickname == null && email == null) {
            call.actionMessage(new NichengResponseData(), "没有要修改的内容");
            return;
        }
        if (nickname != null && nickname.length() == 0) {
            call.actionMessage(new NichengResponseData(), "昵称不能为空");
            return;
        }
        if (nickname != null && nickname.length() > 20) {
            call.actionMessage(new NichengResponseData(), "昵称不能超过20个字");
            return;
        }
        if (email != null && !email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) {
            call.actionMessage(new NichengResponseData(), "邮箱格式不正确");
            return;
        }
        synchronized (state) {
            if (nickname != null) {
                user.setNickname(nickname);
            }
            if (email != null) {
                user.setEmail(email);
            }
        }
        NichengResponseData response = new NichengResponseData();
        response.setBean(personInfo(user));
        call.ok(response);
    }

    private void updatePersonSet(Call call) {
        User user = call.user(new DDX0601M01ResponseData());
        if (user == null) {
            return;
        }
        DDX0601D01ConditionBean b = call.read(DDX0601M01RequestData.class).getBean();
        if (b == null) {
            b = new DDX0601D01ConditionBean();
        }
        boolean habits = b.getFlg1() != null || b.getFlg2() != null || b.getFlg3() != null
                || b.getFlg4() != null || b.getFlg5() != null || b.getFlg6() != null;
        boolean personal = b.getName() != null || b.getDob() != null || b.getSex() != null
                || b.getHeight() != null || b.getWeight() != null || b.getPeriod() != null || b.getDays() != null
                || b.getFlg7() != null || b.getFlg8() != null || b.getFlg9() != null;
        if (!habits && !personal) {
            call.actionMessage(new DDX0601M01ResponseData(), "没有要保存的内容");
            return;
        }
        String[][] flags = {
                {"ecBean.flg1", b.getFlg1()}, {"ecBean.flg2", b.getFlg2()}, {"ecBean.flg3", b.getFlg3()},
                {"ecBean.flg4", b.getFlg4()}, {"ecBean.flg5", b.getFlg5()}, {"ecBean.flg6", b.getFlg6()},
                {"ecBean.flg7", b.getFlg7()}, {"ecBean.flg8", b.getFlg8()}, {"ecBean.flg9", b.getFlg9()}};
        for (String[] flag : flags) {
            if (flag[1] != null && !"Y".equals(flag[1]) && !"N".equals(flag[1])) {
                call.fieldError(new DDX0601M01ResponseData(), flag[0], "选项不正确");
                return;
            }
        }
        if (b.getSex() != null && !"M".equals(b.getSex()) && !"F".equals(b.getSex())) {
            call.fieldError(new DDX0601M01ResponseData(), "ecBean.sex", "性别不正确");
            return;
        }
        if (!inRange(b.getHeight(), 30, 250)) {
            call.fieldError(new DDX0601M01ResponseData(), "ecBean.height", "身高不正确");
            return;
        }
        if (!inRange(b.getWeight(), 2, 300)) {
            call.fieldError(new DDX0601M01ResponseData(), "ecBean.weight", "体重不正确");
            return;
        }
        if (!inRange(b.getPeriod(), 15, 60)) {
            call.fieldError(new DDX0601M01ResponseData(), "ecBean.period", "平均月经周期不正确");
            return;
        }
        if (!inRange(b.getDays(), 1, 15)) {
            call.fieldError(new DDX0601M01ResponseData(), "ecBean.days", "经期天数不正确");
            return;
        }
        synchronized (data) {
            if (b.getDob() != null && b.getDob().after(data.now())) {
                call.fieldError(new DDX0601M01ResponseData(), "ecBean.dob", "出生日期不正确");
                return;
            }
            ClinicData.HealthProfile p = data.profileFor(user.getId());
            if (habits) {
                p.flg1 = b.getFlg1();
                p.flg2 = b.getFlg2();
                p.flg3 = b.getFlg3();
                p.flg4 = b.getFlg4();
                p.flg5 = b.getFlg5();
                p.flg6 = b.getFlg6();
            }
            if (personal) {
                p.name = b.getName() == null ? null : b.getName().trim();
                p.dob = ClinicData.format(b.getDob(), ClinicData.DAY);
                p.sex = b.getSex();
                p.height = b.getHeight();
                p.weight = b.getWeight();
                // the period only counts for a woman
                p.period = "M".equals(b.getSex()) ? null : b.getPeriod();
                p.days = "M".equals(b.getSex()) ? null : b.getDays();
                p.flg7 = b.getFlg7();
                p.flg8 = b.getFlg8();
                p.flg9 = b.getFlg9();
            }
        }
        call.ok(new DDX0601M01ResponseData());
    }

    private static boolean inRange(Integer value, int min, int max) {
        return value == null || (value.intValue() >= min && value.intValue() <= max);
    }

    /** The nickname and email the app shows (DDX0401M01ConditionBean). */
    static DDX0401M01ConditionBean personInfo(User user) {
        DDX0401M01ConditionBean bean = new DDX0401M01ConditionBean();
        bean.setNickname(user.getNickname());
        bean.setEmail(user.getEmail());
        return bean;
    }

    /** The profile as the app's bean; an empty bean when the user has none yet (the screens write into it). */
    static DDX0601D01ConditionBean profileBean(ClinicData.HealthProfile p) {
        DDX0601D01ConditionBean bean = new DDX0601D01ConditionBean();
        if (p == null) {
            return bean;
        }
        bean.setName(p.name);
        Date dob = ClinicData.parse(p.dob);
        bean.setDob(dob);
        bean.setSex(p.sex);
        bean.setHeight(p.height);
        bean.setWeight(p.weight);
        bean.setPeriod(p.period);
        bean.setDays(p.days);
        bean.setFlg1(p.flg1);
        bean.setFlg2(p.flg2);
        bean.setFlg3(p.flg3);
        bean.setFlg4(p.flg4);
        bean.setFlg5(p.flg5);
        bean.setFlg6(p.flg6);
        bean.setFlg7(p.flg7);
        bean.setFlg8(p.flg8);
        bean.setFlg9(p.flg9);
        return bean;
    }
}
