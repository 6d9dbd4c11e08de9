package backend;

import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;

/**
 * Part of the app-server stand-in: modules "access" (session, pictures) and "accessm" (log-in and SMS codes).
 * Requests are AccessRequestData, answers AccessResponseData (the user bean under "ecBean").
 */
public class AccessModule extends Module {

    public AccessModule(State state) {
        super(state, "access", "accessm");

        // GET access/logonMobile: a new session, its id in the JSESSIONID cookie
        on("logonMobile", new Handler() {
            @Override
            public void handle(Call call) {
                call.newSession();
                call.json("{\"status\":\"ok\"}");
            }
        });

        // access/profileDocImage?doctorImgKey=X: the doctor's picture (a placeholder)
        on("profileDocImage", new Handler() {
            @Override
            public void handle(Call call) {
                call.png(Png.square(64, Png.colourFor(call.param("doctorImgKey"))));
            }
        });

        on("getMobileCodeByRegister", new Handler() {
            @Override
            public void handle(Call call) {
                String mobile = mobileOf(call);
                if (!isMobile(mobile)) {
                    call.actionMessage(new AccessResponseData(), "手机号码格式不正确");
                } else if (AccessModule.this.state.findUserByMobile(mobile) != null) {
                    call.actionMessage(new AccessResponseData(), "该手机号已注册");
                } else {
                    answerCode(call, mobile, AccessModule.this.state.issueCode(State.CODE_REGISTER, mobile));
                }
            }
        });

        on("getMobileCodeByLogin", new Handler() {
            @Override
            public void handle(Call call) {
                codeForUser(call, State.CODE_LOGIN);
            }
        });

        on("getMobileCodeByForgetPassword", new Handler() {
            @Override
            public void handle(Call call) {
                codeForUser(call, State.CODE_FORGET_PASSWORD);
            }
        });

        // password log-in
        on("login", new Handler() {
            @Override
            public void handle(Call call) {
                UserConditionBean bean = call.read(AccessRequestData.class).getBean();
                User user = bean == null ? null : AccessModule.this.state.findUserByMobile(bean.getMobile());
                if (user == null || bean.getPassword() == null || !bean.getPassword().equals(user.getPassword())) {
                    call.actionMessage(new AccessResponseData(), "用户名或密码错误");
                } else {
                    logIn(call, user);
                }
            }
        });

        // SMS code log-in
        on("loginMobile", new Handler() {
            @Override
            public void handle(Call call) {
                UserConditionBean bean = call.read(AccessRequestData.class).getBean();
                String mobile = bean == null || bean.getMobile() == null ? null : bean.getMobile().trim();
                User user = AccessModule.this.state.findUserByMobile(mobile);
                if (user == null) {
                    call.fieldError(new AccessResponseData(), "ecBean.mobile", "该手机号未注册");
                } else if (!AccessModule.this.state.useCode(State.CODE_LOGIN, mobile, bean.getCode())) {
                    call.actionMessage(new AccessResponseData(), "验证码错误");
                } else {
                    logIn(call, user);
                }
            }
        });

        // QQ log-in: the code is the QQ open id; a first log-in makes the account
        on("loginQq", new Handler() {
            @Override
            public void handle(Call call) {
                UserConditionBean bean = call.read(AccessRequestData.class).getBean();
                String openId = bean == null ? null : bean.getCode();
                if (openId == null || openId.trim().length() == 0) {
                    call.actionMessage(new AccessResponseData(), "授权失败");
                    return;
                }
                User user = AccessModule.this.state.findUserByQqOpenId(openId);
                if (user == null) {
                    user = new User();
                    user.setQqOpenId(openId);
                    user.setNickname("QQ用户");
                    user.setRole(bean.getRole());
                    AccessModule.this.state.addUser(user);
                }
                logIn(call, user);
            }
        });
    }

    /** The user bean the app keeps (AppController.setUserInfo). */
    public static UserConditionBean userBean(User user) {
        UserConditionBean bean = new UserConditionBean();
        bean.setMobile(user.getMobile());
        bean.setNickname(user.getNickname());
        bean.setEmail(user.getEmail());
        bean.setRole(user.getRole());
        return bean;
    }

    private void logIn(Call call, User user) {
        call.session().setUser(user);
        AccessResponseData response = new AccessResponseData();
        response.setBean(userBean(user));
        call.ok(response);
    }

    /** A code for a registered mobile (log-in, forgotten password). */
    private void codeForUser(Call call, String purpose) {
        String mobile = mobileOf(call);
        if (!isMobile(mobile)) {
            call.actionMessage(new AccessResponseData(), "手机号码格式不正确");
        } else if (state.findUserByMobile(mobile) == null) {
            call.actionMessage(new AccessResponseData(), "该手机号未注册");
        } else {
            answerCode(call, mobile, state.issueCode(purpose, mobile));
        }
    }

    /** The issued code also comes back in ecBean.code; the app does not use it (tests read State.lastCode). */
    private static void answerCode(Call call, String mobile, String code) {
        UserConditionBean bean = new UserConditionBean();
        bean.setMobile(mobile);
        bean.setCode(code);
        AccessResponseData response = new AccessResponseData();
        response.setBean(bean);
        call.ok(response);
    }

    private static String mobileOf(Call call) {
        UserConditionBean bean = call.read(AccessRequestData.class).getBean();
        return bean == null || bean.getMobile() == null ? null : bean.getMobile().trim();
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
