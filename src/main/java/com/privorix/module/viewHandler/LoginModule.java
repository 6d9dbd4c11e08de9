/*
 * Collects the service name and the method-name strings for password, mobile and third-party login
 * and for verification-code requests. It holds only constants and carries no state.
 */
package com.privorix.module.viewHandler;

public final class LoginModule {


    public static final String name = "accessm";

    public static final String METHOD_LOGIN_MOBILE = "loginMobile";
    public static final String METHOD_LOGIN_NORMAL = "login";
    public static final String METHOD_LOGIN_GET_CODE = "getMobileCodeByLogin";


    public static final String MethodSina = "loginWeibo";
    public static final String MethodQQ = "loginQq";
    public static final String MethodWeiXin = "loginWeixin";

    /**
     * There are separate code-request methods for registration and for password reset, besides the
     * login one above.
     */
    public static final String MethodMobileCode="getMobileCodeByRegister";
    public static final String MethodForgotPasswordMobile = "getMobileCodeByForgetPassword";

}
