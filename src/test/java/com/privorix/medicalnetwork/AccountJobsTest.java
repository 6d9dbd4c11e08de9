/*
 * Drives the account screens under Robolectric against a BackendServer that is started fresh for
 * each test. setUp logs NIM out and builds MainActivity, so every test begins logged out on the
 * main screen. The tests click and type through the app's own screens, then check toasts,
 * AppController's user and the server's state. They read SMS codes directly from that state
 * instead of receiving a message. Because separately launched activities do not pass results to
 * each other here, a test that needs a login result hands it to MainActivity itself. tearDown
 * clears the QQ test user so a successful QQ login cannot leak into a later test.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.privorix.medicalnetwork.data.Constant;
import com.privorix.medicalnetwork.home.Bangzhuzhongxin;
import com.privorix.medicalnetwork.home.Gerenxinxi;
import com.privorix.medicalnetwork.home.Guanyuyiduoyun;
import com.privorix.medicalnetwork.home.Shezhi;
import com.privorix.medicalnetwork.home.Wodexiaoxi;
import com.privorix.medicalnetwork.home.Xiugaiyouxiangdizhi;
import com.privorix.medicalnetwork.home.YiJianFanKui;
import com.privorix.medicalnetwork.view.AgreementActivity;
import com.privorix.medicalnetwork.view.AddressListActivity;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.view.MyMedicineSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.ShopData;
import backend.User;
import cn.sharesdk.framework.ShareSDK;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.launch;
import static com.privorix.medicalnetwork.AppTestSupport.nextStarted;
import static com.privorix.medicalnetwork.AppTestSupport.text;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static com.privorix.medicalnetwork.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in (password, SMS code, QQ), register, reset the password, the me tab, profile, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Replaced by each setUp. The tests read the last SMS code and stored users from its state,
     * and change users there to check that screens reload them.
     */
    private BackendServer server;
    /**
     * Built and set up once per test. tab() clicks its tabs and reads the intent it started.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.freshServer();
        // Logs out before MainActivity is built, so assertions on NIMClient.getStatus() start from
        // an unlogged client rather than from an earlier test's log-in.
        NIMClient.getService(AuthService.class).logout();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until every request MainActivity sent while starting has been answered, so tests
        // begin from a loaded screen.
        AppTestSupport.settle();
    }

    @After
    public void tearDown() {
        // Clearing the QQ user makes QQ authorization fail again. This matters because one test
        // sets a user, and the next test may expect the failure path.
        ShareSDK.setTestUser("QQ", null, null);
    }

    private static AppController app() {
        return AppController.getInstance();
    }

    /** Clicks the main screen's tab at index; returns the screen it started, or null. */
    private Intent tab(int index) {
        // tHost is static and holds the tabs of the MainActivity built most recently. A tab that
        // needs a user starts LoginActivity while nobody is logged in; tab 3 does so at 286 but
        // returns null at 403 after a log-in.
        MainActivity.tHost.getTabWidget().getChildTabViewAt(index).performClick();
        AppTestSupport.settle();
        // getNextStartedActivity removes the intent it returns. A second call therefore sees only
        // screens started after this one, and returns null when the click started nothing.
        return nextStarted(main.get());
    }

    private static Activity open(Activity from, int id) {
        // Precondition: the click must start an activity. The intent's component names the class
        // to launch, and passing the intent on keeps its extras for the new screen.
        click(from, id);
        Intent next = nextStarted(from);
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static void waitFinished(final Activity activity) {
        // Password log-in finishes its activity only after the server answers, so this polls
        // isFinishing while the main looper runs. AppTestSupport.waitFor gives up after ten
        // seconds.
        AppTestSupport.waitFor(activity + " to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** The WebView's address, and that the stand-in serves it with the given text. */
    private static void assertServes(Activity activity, int webViewId, String url, String text) throws Exception {
        // Robolectric's WebView records the address it was asked to load but does not fetch it.
        // The lines after this one fetch the page themselves to check that the server serves it.
        assertEquals(url, shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl());
        InputStream in = new URL(url).openStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole page as
        // one token.
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // The page text is the failure message, so a mismatch shows what was actually served.
        assertTrue(page, page.contains(text));
    }

    @Test
    public void logInWithPasswordFromATabReopensThatTab() {
        // The intent is kept so that LoginActivity's result can be handed back to MainActivity at
        // 300.
        Intent toLogin = tab(3);
        LoginActivity login = launch(LoginActivity.class, toLogin);
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "000000");
        click(login, R.id.iv_login);
        AppTestSupport.settle();
        // A wrong password toasts an error and leaves AppController without a user.
        assertEquals("用户名或密码错误", toast());
        assertNull(app().getUserInfo());

        type(login, R.id.password, "123456");
        click(login, R.id.iv_login);
        // The right password finishes the screen asynchronously, once both the app log-in and NIM
        // log-in are done, as the next two assertions check.
        waitFinished(login);
        assertEquals("张三", app().getUserInfo().getNickname());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // LoginActivity was launched on its own, so its result never reaches MainActivity
        // automatically. Delivering it here makes MainActivity switch to the "wo" tab it was asked
        // for.
        shadowOf(main.get()).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppTestSupport.settle();
        assertEquals("wo", MainActivity.tHost.getCurrentTabTag());
    }

    @Test
    public void logInWithAnSmsCode() {
        // A logged-out click on tab 1 leads to LoginActivity, and bt_code_login there opens the
        // SMS-code screen.
        Activity msg = open(launch(LoginActivity.class, tab(1)), R.id.bt_code_login);
        type(msg, R.id.et_username, "13800000002");
        click(msg, R.id.tv_achmsgcode);
        assertEquals("短信已发送,请注意查收", toast());
        // Prefixing "x" makes the typed code differ from the server's last code, so the rejection
        // path runs first.
        type(msg, R.id.et_msgcode, "x" + server.state().lastCode("13800000002"));
        click(msg, R.id.bt_login);
        assertEquals("验证码错误", toast());
        type(msg, R.id.et_msgcode, server.state().lastCode("13800000002"));
        click(msg, R.id.bt_login);
        // Unlike password log-in, the SMS log-in finishes within the click's settle, so no polling
        // is needed.
        assertTrue(msg.isFinishing());
        assertEquals("李四", app().getUserInfo().getNickname());
    }

    @Test
    public void logInThroughQqOnlyWhenThePlatformHasAUser() {
        LoginActivity login = launch(LoginActivity.class, tab(2));
        // With no QQ test user set, ShareSDK authorization fails: the app shows an error toast and
        // no user is stored.
        click(login, R.id.ll_login_qq);
        assertEquals("授权操作遇到错误", toast());
        assertNull(app().getUserInfo());

        // Once a test user exists, authorization succeeds with that openid. The account stored and
        // shown gets the app's own nickname "QQ用户", not the nickname given to ShareSDK.
        ShareSDK.setTestUser("QQ", "qq-openid-7", "小王");
        click(login, R.id.ll_login_qq);
        assertTrue(login.isFinishing());
        assertEquals("QQ用户", app().getUserInfo().getNickname());
        // The result carries currentTag=true for MainActivity, and the server now keeps a user
        // keyed by the openid.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("currentTag", false));
        assertEquals("QQ用户", server.state().findUserByQqOpenId("qq-openid-7").getNickname());
    }

    @Test
    public void registerWithTheSmsCodeAfterTheAgreement() throws Exception {
        Activity reg = open(launch(LoginActivity.class, tab(3)), R.id.tv_register);
        // The registration screen has its own button with the same id, tv_register. This click
        // submits with an empty phone number.
        click(reg, R.id.tv_register);
        assertEquals("手机号码不能为空", toast());
        // Ten digits fail the format check when a code is requested; the eleven digits at 343 pass
        // it.
        type(reg, R.id.et_phone, "1390000000");
        click(reg, R.id.tv_msgcode);
        assertEquals("手机号码格式不正确", toast());
        type(reg, R.id.et_phone, "13900000009");
        click(reg, R.id.tv_msgcode);
        assertEquals("短信已发送,请注意查收", toast());
        // The app leaves the code field empty after sending, so the test types the code it reads
        // from the server.
        assertEquals("the user types the SMS code", "", text(reg.getWindow().getDecorView(), R.id.et_yzm));
        type(reg, R.id.et_yzm, server.state().lastCode("13900000009"));
        type(reg, R.id.et_pwd, "abcdef");
        type(reg, R.id.et_repwd, "abcdeg");
        click(reg, R.id.tv_register);
        assertEquals("两次密码不同,请重新输入", toast());

        // One click leaves the agreement box unchecked and disables registering, so the box starts
        // checked. The agreement page can still be opened while the box is unchecked.
        reg.findViewById(R.id.cb_agreed).performClick();
        assertFalse(reg.findViewById(R.id.tv_register).isEnabled());
        Activity agreement = open(reg, R.id.xieyi);
        assertTrue(agreement instanceof AgreementActivity);
        assertServes(agreement, R.id.wv_yonghuxieyi_content, Constant.agreementUrl, "用户协议");
        // Checking the box again and fixing the repeated password is what finally lets
        // registration through.
        reg.findViewById(R.id.cb_agreed).performClick();
        type(reg, R.id.et_repwd, "abcdef");
        click(reg, R.id.tv_register);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // The server keeps exactly the password typed on the form.
        assertEquals("abcdef", server.state().findUserByMobile("13900000009").getPassword());
    }

    @Test
    public void resetThePasswordFromSettingsThenLogInWithIt() {
        // Settings can open password recovery without anyone logged in, since Shezhi is launched
        // with no intent and no log-in.
        Activity find = open(launch(Shezhi.class, null), R.id.ll_set_findpwd);
        type(find, R.id.et_findpwd_phone, "13800000001");
        click(find, R.id.tv_findpwd_getcode);
        assertEquals("短信已发送,请注意查收", toast());
        type(find, R.id.et_findpwd_code, server.state().lastCode("13800000001"));
        type(find, R.id.et_findpwd_pwd, "new-pass");
        // The repeat differs by one character, so the mismatch toast appears before any reset
        // happens.
        type(find, R.id.et_findpwd_repwd, "new-pas");
        click(find, R.id.bt_findpwd_submit);
        assertEquals("两次密码不同,请重新输入", toast());
        type(find, R.id.et_findpwd_repwd, "new-pass");
        click(find, R.id.bt_findpwd_submit);
        assertEquals("密码已重置", toast());
        assertTrue(find.isFinishing());

        // A fresh log-in with the new password proves the reset reached the server.
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "new-pass");
        click(login, R.id.iv_login);
        waitFinished(login);
        assertEquals("13800000001", app().getUserInfo().getMobile());
    }

    @Test
    public void theMeTabShowsTheHeaderAndEachEntryOpensItsScreen() {
        ShopData shop = ShopData.of(server.state());
        // Two of the three statuses count as in progress and the cancelled one as ended, as the
        // counts of 2 and 1 asserted below show.
        String[] statuses = {ShopData.ST_SUBMITTED, ShopData.ST_DELIVERING, ShopData.ST_CANCELLED};
        for (String status : statuses) {
            ShopData.Order order = new ShopData.Order();
            order.id = shop.newId("O");
            // U0001 is the account logged in at 401, so these orders belong to the header's user.
            order.userId = "U0001";
            order.status = status;
            shop.orders.add(order);
        }
        AppTestSupport.logIn("13800000001", "123456");
        // The nickname is changed on the server after log-in. The header showing the new name
        // proves that the me tab fetches the user again instead of reusing the bean from log-in.
        server.state().findUserByMobile("13800000001").setNickname("张三丰");
        // Once a user is logged in, tab 3 opens in place and starts no screen.
        assertNull(tab(3));
        View me = main.get().getWindow().getDecorView();
        assertEquals("张三丰", text(me, R.id.tv_my_nickname));
        assertEquals("13800000001", text(me, R.id.tv_my_phone));
        assertEquals("zhangsan@example.com", text(me, R.id.tv_my_email));
        assertEquals("2", text(me, R.id.tv_my_ing_count));
        assertEquals("1", text(me, R.id.tv_my_end_count));

        // entries and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.lay_head, R.id.iv_wodexiaoxi, R.id.ll_person_intoyaodan, R.id.ll_yijianfankui,
                R.id.ll_shezhi, R.id.ll_guanyuyiduoyun};
        Class<?>[] screens = {Gerenxinxi.class, Wodexiaoxi.class, MyMedicineSingleActivity.class, YiJianFanKui.class,
                Shezhi.class, Guanyuyiduoyun.class};
        for (int i = 0; i < entries.length; i++) {
            click(me.findViewById(entries[i]));
            // Each nextStarted call consumes that click's intent, so every check sees only the
            // screen started by its own entry.
            assertEquals(screens[i].getName(), nextStarted(main.get()).getComponent().getClassName());
        }
        click(me.findViewById(R.id.ll_person_call));
        // The call entry opens a sheet dialog. Its first item starts an ACTION_CALL intent with a
        // tel: URI.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tools_sheet_content)).getChildAt(0));
        Intent call = nextStarted(main.get());
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    @Test
    public void changeTheNicknameAndTheEmailInTheProfile() {
        AppTestSupport.logIn("13800000001", "123456");
        server.state().findUserByMobile("13800000001").setNickname("张三丰");
        // The controller is kept so the profile can be paused and resumed at 458 to make it
        // reload.
        ActivityController<Gerenxinxi> controller = Robolectric.buildActivity(Gerenxinxi.class).setup();
        AppTestSupport.settle();
        Gerenxinxi profile = controller.get();
        View root = profile.getWindow().getDecorView();
        assertEquals("张三丰", text(root, R.id.tv_person_name));
        assertEquals("13800000001", text(root, R.id.tv_person_phone));
        assertEquals("zhangsan@example.com", text(root, R.id.tv_person_email));

        Activity nicheng = open(profile, R.id.ll_xiugainicheng);
        // The nickname screen starts prefilled with the nickname the server currently holds.
        assertEquals("张三丰", text(nicheng.getWindow().getDecorView(), R.id.et_nc_name));
        type(nicheng, R.id.et_nc_name, "小张");
        click(nicheng, R.id.tv_baocun_nicheng);
        assertTrue(nicheng.isFinishing());

        Activity email = open(profile, R.id.ll_xiugaiyoujian);
        // A value with nothing after "@" fails the email format check and is not saved.
        type(email, R.id.et_update_email, "zhang@");
        click(email, R.id.tv_update_save);
        assertEquals("邮箱格式不正确", toast());
        type(email, R.id.et_update_email, "zhang@example.org");
        click(email, R.id.tv_update_save);
        assertEquals("保存成功", toast());
        assertEquals("zhang@example.org", server.state().findUserByMobile("13800000001").getEmail());

        // A second, directly launched email screen saves again, so the last save is the value the
        // profile must show.
        Activity email2 = launch(Xiugaiyouxiangdizhi.class, null);
        type(email2, R.id.et_update_email, "zhang3@example.net");
        click(email2, R.id.tv_update_save);
        assertEquals("保存成功", toast());

        // Resuming makes the profile read the user again. root is the same decor view, so its text
        // now shows the saved values.
        controller.pause().resume();
        assertEquals("小张", text(root, R.id.tv_person_name));
        assertEquals("zhang3@example.net", text(root, R.id.tv_person_email));
        User user = server.state().findUserByMobile("13800000001");
        assertEquals("小张", user.getNickname());
        assertEquals("zhang3@example.net", user.getEmail());
        assertTrue(open(profile, R.id.ll_myaddress) instanceof AddressListActivity);
    }

    @Test
    public void settingsPagesAndLogOut() throws Exception {
        AppTestSupport.logIn("13800000001", "123456");
        // The NIM log-in is done separately so the exit below can be shown to move NIM from
        // LOGINED to UNLOGIN.
        NIMClient.getService(AuthService.class).login(new LoginInfo("13800000001", "123456"));
        tab(3);
        // ll_shezhi is found in MainActivity because tab 3, the me tab, is showing there.
        Shezhi settings = (Shezhi) open(main.get(), R.id.ll_shezhi);
        Activity help = open(settings, R.id.ll_bangzhu);
        assertTrue(help instanceof Bangzhuzhongxin);
        assertServes(help, R.id.wv_help_content, Constant.helpUrl, "帮助中心");
        assertTrue(open(main.get(), R.id.ll_guanyuyiduoyun) instanceof Guanyuyiduoyun);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        click(settings, R.id.tv_set_exit);
        // Exit asks for confirmation; the positive button clears the app user, logs NIM out and
        // finishes settings.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_positive));
        assertTrue(settings.isFinishing());
        assertNull(app().getUserInfo());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        // MainActivity notices the log-out only when it resumes: it then returns to the "shouye"
        // tab, and the me tab asks for a log-in again.
        main.pause().resume();
        AppTestSupport.settle();
        assertEquals("shouye", MainActivity.tHost.getCurrentTabTag());
        assertEquals(LoginActivity.class.getName(), tab(3).getComponent().getClassName());
    }
}
