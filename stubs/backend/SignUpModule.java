package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX0201D01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0101M01RequestData;
import com.privorix.medicalnetwork.data.response.DDX0101M01ResponseData;

/**
 * Part of the app-server stand-in: module "DDX0101M01", sign-up and the forgotten-password reset, both checked
 * against the SMS code the access module issued. Requests are DDX0101M01RequestData, answers
 * DDX0101M01ResponseData (a DDX0201D01ConditionBean under "ecBean").
 */
public class SignUpModule extends Module {

    public SignUpModule(State state) {
        super(state, "DDX0101M01");

        on("doSignUpJson", new Handler() {
            @Override
            public void handle(Call call) {
                DDX0201D01ConditionBean bean = call.read(DDX0101M01RequestData.class).getBean();
                if (bean == null) {
                    bean = new DDX0201D01ConditionBean();
                }
                String mobile = bean.getMobile() == null ? null : bean.getMobile().trim();
                State st = SignUpModule.this.state;
                if (!AccessModule.isMobile(mobile)) {
                    call.actionMessage(new DDX0101M01ResponseData(), "手机号码格式不正确");
                } else if (st.findUserByMobile(mobile) != null) {
                    call.actionMessage(new DDX0101M01ResponseData(), "该手机号已注册");
                } else if (bean.getPassword() == null || bean.getPassword().trim().length() < 6) {
                    call.actionMessage(new DDX0101M01ResponseData(), "密码长度不能小于6");
                } else if (!st.useCode(State.CODE_REGISTER, mobile, bean.getCode())) {
                    call.fieldError(new DDX0101M01ResponseData(), "ecBean.code", "验证码错误");
                } else {
                    User user = new User();
                    user.setMobile(mobile);
                    user.setPassword(bean.getPassword());
                    user.setNickname(mobile);
                    user.setRole(bean.getRole());
                    st.addUser(user);
                    call.ok(answer(user));
                }
            }
        });

        // the new password for a registered mobile, with the code from accessm/getMobileCodeByForgetPassword
        on("doForgotPasswordMobile", new Handler() {
            @Override
            public void handle(Call call) {
                DDX0201D01ConditionBean bean = call.read(DDX0101M01RequestData.class).getBean();
                if (bean == null) {
                    bean = new DDX0201D01ConditionBean();
                }
                String mobile = bean.getMobile() == null ? null : bean.getMobile().trim();
                State st = SignUpModule.this.state;
                User user = st.findUserByMobile(mobile);
                if (user == null) {
                    call.actionMessage(new DDX0101M01ResponseData(), "该手机号未注册");
                } else if (bean.getPassword() == null || bean.getPassword().trim().length() < 6) {
                    call.actionMessage(new DDX0101M01ResponseData(), "密码长度不能小于6");
                } else if (bean.getPasswordAgain() != null && !bean.getPasswordAgain().equals(bean.getPassword())) {
                    call.actionMessage(new DDX0101M01ResponseData(), "两次密码不同,请重新输入");
                } else if (!st.useCode(State.CODE_FORGET_PASSWORD, mobile, bean.getCode())) {
                    call.fieldError(new DDX0101M01ResponseData(), "ecBean.code", "验证码错误");
                } else {
                    user.setPassword(bean.getPassword());
                    call.ok(answer(user));
                }
            }
        });
    }

    private static DDX0101M01ResponseData answer(User user) {
        DDX0201D01ConditionBean bean = new DDX0201D01ConditionBean();
        bean.setId(user.getId());
        bean.setMobile(user.getMobile());
        bean.setUsername(user.getMobile());
        bean.setRole(user.getRole());
        DDX0101M01ResponseData response = new DDX0101M01ResponseData();
        response.setBean(bean);
        return response;
    }
}
