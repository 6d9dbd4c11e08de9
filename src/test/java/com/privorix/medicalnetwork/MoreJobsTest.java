/*
 * Robolectric tests for the remaining screens and helpers: the message pages reached from the home
 * tab, sharing through ShareSDK test users, placeholder screens and views, inner messaging over
 * the NIM SDK, the framework's BaseActivity and fragment bases, the network status listener, and
 * the server check in WebTools. setUp calls freshServer() before each test, and tests that need a
 * session log in with the same test account. Screens are driven with two local helpers: open()
 * clicks a view and launches the activity that click asked for, passing its intent on, and shows()
 * searches a view tree for a TextView with an exact text. Host, Tabs, Page and Pager are small
 * subclasses of the framework bases, so the framework test can add, switch and replace fragments
 * without app layouts.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.framework.base.BaseActivity;
import com.framework.base.BaseMenuFragment;
import com.framework.base.BasePagerFragment;
import com.framework.base.BaseTabFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.privorix.medicalnetwork.fragment.Fragment_yaodan1;
import com.privorix.medicalnetwork.fragment.TabItemView;
import com.privorix.medicalnetwork.fragment.TabSpItenView;
import com.privorix.medicalnetwork.home.Huoqudiyongquan;
import com.privorix.medicalnetwork.home.SaoMa;
import com.privorix.medicalnetwork.home.Shiyongdiyongquan;
import com.privorix.medicalnetwork.home.Tuijianhaoyou;
import com.privorix.medicalnetwork.home.Wodexiaoxi;
import com.privorix.medicalnetwork.home.YiJianFanKui;
import com.privorix.medicalnetwork.service.WebTools;
import com.privorix.medicalnetwork.shopping.EmptyActivity;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.module.ViewHandler;
import com.privorix.module.presenter.NimLoginPresenter;
import com.privorix.nimlib.config.preference.Preferences;
import com.privorix.nimlib.innermessage.InnerMessage;
import com.privorix.nimlib.innermessage.OnInnerMessageCallback;
import com.privorix.nimlib.innermessage.SdkHelper;
import com.privorix.nimlib.login.LogoutHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import in.srain.cube.util.NetworkStatusManager;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.launch;
import static com.privorix.medicalnetwork.AppTestSupport.nextStarted;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remaining jobs: messages, sharing, the screens that only show, the IM helper, the framework base, WebTools. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    @Before
    public void setUp() throws Exception {
        // Only the call matters here; no test in this class reads the server's state directly.
        AppTestSupport.freshServer();
    }

    /** Whether a TextView under the root shows the text. */
    private static boolean shows(View root, String text) {
        // Matches the whole text exactly, so a view that shows the text inside a longer string
        // does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        // Searches child views depth-first. The loop runs only for ViewGroups and returns at the
        // first match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        // Searches from the decor view, so everything in the window is included.
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Clicks a view of the screen and starts the screen it opened. */
    private static Activity open(Activity from, int id) {
        click(from, id);
        // nextStarted() gives the intent the click started. The class named in its component is
        // launched with that same intent so its extras reach the new screen.
        Intent next = nextStarted(from);
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void myMessagesFromTheHomeTab() {
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.iv_message);
        // Before logging in, the message icon leads to LoginActivity instead of the messages
        // screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        AppTestSupport.logIn("13800000001", "123456");
        Activity messages = open(main, R.id.iv_message);
        assertTrue(messages instanceof Wodexiaoxi);
        // The three arrays line up by index: each message row, the back control on the page it
        // opens, and the empty-state text that page must show.
        int[] rows = {R.id.ll_xitongxiaoxi, R.id.ll_yishengxinxi, R.id.ll_quan};
        int[] backs = {R.id.ll_xitongxiaoxi_back, R.id.ll_yishengxiaoxi_back, R.id.ll_youhuiquan_back};
        String[] empty = {"暂无系统消息", "暂无医生消息", "暂无优惠券"};
        for (int i = 0; i < 3; i++) {
            Activity page = open(messages, rows[i]);
            assertTrue(empty[i], shows(page, empty[i]));
            click(page, backs[i]);
            // Back only finishes the page, so the loop opens the next row from the same messages
            // screen.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void recommendTheAppOnEachChannel() {
        MainActivity main = launch(MainActivity.class, null);
        AppTestSupport.logIn("13800000001", "123456");
        // Index 3 of the tab widget holds the recommend row used below.
        click(MainActivity.tHost.getTabWidget().getChildTabViewAt(3));
        Activity share = open(main, R.id.ll_tuijianhaoyou);
        assertTrue(share instanceof Tuijianhaoyou);
        click(share, R.id.ll_qq);
        // No ShareSDK test user is set yet, so sharing to QQ must fail and show the failure toast.
        assertEquals("分享失败", toast());
        int[] rows = {R.id.ll_weixin_friend, R.id.ll_weixin, R.id.ll_sina, R.id.ll_qq, R.id.ll_message};
        String[] platforms = {"WechatMoments", "Wechat", "SinaWeibo", "QQ", "ShortMessage"};
        for (int i = 0; i < rows.length; i++) {
            // Rows and platform names line up by index. Each platform gets a test user just for
            // its own click, and the user is cleared right after, so no later click or test shares
            // as that user.
            ShareSDK.setTestUser(platforms[i], "u" + i, "用户" + i);
            click(share, rows[i]);
            ShareSDK.setTestUser(platforms[i], null, null);
            // The platform name is the assertion message, so a failure shows which channel broke.
            assertEquals(platforms[i], "分享成功", toast());
        }
        click(share, R.id.ll_tuijianhaoyou_back);
        assertTrue(share.isFinishing());
    }

    @Test
    public void theFeedbackScreenStartsNoRequestQueueOfItsOwn() {
        MainActivity main = launch(MainActivity.class, null);
        AppTestSupport.logIn("13800000001", "123456");
        click(MainActivity.tHost.getTabWidget().getChildTabViewAt(3));
        // The thread count is taken once the main screen is up. Opening and leaving the feedback
        // screen three times must leave it unchanged.
        int threads = AppTestSupport.queueThreads();
        for (int i = 0; i < 3; i++) {
            Activity feedback = open(main, R.id.ll_yijianfankui);
            assertTrue(feedback instanceof YiJianFanKui);
            click(feedback, R.id.ll_advice_back);
        }
        assertEquals(threads, AppTestSupport.queueThreads());
    }

    @Test
    public void screensThatOnlyShow() {
        // These three screens are launched bare and checked only for their fixed placeholder
        // texts.
        assertTrue(shows(launch(SaoMa.class, null), "扫码功能暂未开放"));
        assertTrue(shows(launch(Huoqudiyongquan.class, null), "暂无可领取的抵用券"));
        assertTrue(shows(launch(Shiyongdiyongquan.class, null), "暂无可用的抵用券"));
        // The famous-doctor entry on the main screen opens EmptyActivity, which must show that
        // entry's title and finish on its back button.
        Activity empty = open(launch(MainActivity.class, null), R.id.ll_famous_doctor);
        assertTrue(empty instanceof EmptyActivity);
        assertTrue(shows(empty, "名医馆"));
        click(empty, R.id.btn_back);
        assertTrue(empty.isFinishing());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted in a plain FragmentActivity. commit() is asynchronous, so
        // settle() must run before its empty-list text can be found.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_yaodan1()).commit();
        AppTestSupport.settle();
        assertTrue(shows(host, "暂无药单"));
        assertTrue(shows(new TabItemView(host, "药品"), "药品"));
        // Both tab views are built directly on that host. TabSpItenView is checked for a fixed
        // text different from the label passed in.
        assertTrue(shows(new TabSpItenView(host, "说明书"), "商品详情"));
    }

    @Test
    public void innerMessagesSentAndReceivedThenLogOut() {
        AppTestSupport.logIn("13800000001", "123456");
        final List<Object> answers = new ArrayList<Object>();
        new NimLoginPresenter(RuntimeEnvironment.getApplication(), new ViewHandler() {
            @Override
            public void onResult(int action, Object data) {
                // Results and errors go into one list, so the assertion below also proves the
                // login raised no error and reported only the account.
                answers.add(data);
            }

            @Override
            public void onError(int action, Object err) {
                answers.add(err);
            }
        }).login();
        AppTestSupport.settle();
        assertEquals(Arrays.<Object>asList("13800000001"), answers);

        final List<IMMessage> sent = new ArrayList<IMMessage>();
        Observer<IMMessage> status = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                sent.add(message);
            }
        };
        // Passing true registers the observer for status changes of sent messages; the finally
        // block removes it by passing false.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, true);
        final List<InnerMessage> received = new ArrayList<InnerMessage>();
        OnInnerMessageCallback callback = new OnInnerMessageCallback() {
            @Override
            public boolean onMessage(InnerMessage msg) {
                // Returns true, as ArrayList.add always does.
                return received.add(msg);
            }
        };
        SdkHelper.getHelper().addInnerMessageCallback(callback);
        try {
            InnerMessage waiting = new InnerMessage();
            waiting.setTo("D001");
            waiting.setUserId("13800000001");
            // The first message goes to D001 with type 4. Its status must be success, and its
            // content must be the InnerMessage written as JSON.
            waiting.setType(4);
            SdkHelper.getHelper().sendInnerMsg(waiting);
            AppTestSupport.settle();
            assertEquals(MsgStatusEnum.success, sent.get(0).getStatus());
            assertEquals("D001", JSON.parseObject(sent.get(0).getContent(), InnerMessage.class).getTo());

            InnerMessage fromDoctor = new InnerMessage();
            fromDoctor.setTo("13800000001");
            fromDoctor.setUserId("D002");
            fromDoctor.setType(4);
            // Feeds in a type-4 message from D002. The helper must pass it to the callback, post a
            // notification titled with the sender, and send a message of its own.
            NIMClient.receiveForTest("D002", JSON.toJSONString(fromDoctor));
            AppTestSupport.settle();
            assertEquals("D002", received.get(0).getUserId());
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals("D002", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
            // The second status report belongs to that answer: it goes back to D002 with type 8.
            InnerMessage reply = JSON.parseObject(sent.get(1).getContent(), InnerMessage.class);
            assertEquals("D002 8", reply.getTo() + " " + reply.getType());
        } finally {
            // Both registrations are removed even when an assertion fails, so they cannot reach
            // later tests.
            SdkHelper.getHelper().removeInnerMessageCallback(callback);
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, false);
        }

        // After both logouts the stored account must be gone.
        LogoutHelper.logout();
        SdkHelper.getHelper().logout();
        assertNull(Preferences.getUserAccount());
    }

    /** A small screen of the framework base: one container; tabs, and a page that takes Back once. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate, so it is in place before the
            // window and content are created.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The only view carries the framework's container id, and the fragments the test adds
            // or replaces appear in it.
            container.setId(com.framework.R.id.container);
            setContentView(container);
        }

        public int getMenuId() {
            return 0;
        }

        public int getTitleId() {
            return 0;
        }
    }

    public static class Tabs extends BaseTabFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            // TabHost looks up children with the ids android.R.id.tabs and
            // android.R.id.tabcontent. Both are added at 0 by 0 size so they take no room, and a
            // third FrameLayout with default size carries the framework's own tabcontent id.
            TabHost host = new TabHost(getActivity(), null);
            host.setId(android.R.id.tabhost);
            host.addView(new TabWidget(getActivity()), 0, 0);
            host.getChildAt(0).setId(android.R.id.tabs);
            host.addView(new FrameLayout(getActivity()), 0, 0);
            host.getChildAt(1).setId(android.R.id.tabcontent);
            host.addView(new FrameLayout(getActivity()));
            host.getChildAt(2).setId(com.framework.R.id.tabcontent);
            return host;
        }

        public FragmentManager getTabFragmentManager() {
            return getChildFragmentManager();
        }

        public List<BaseMenuFragment> getFragments() {
            // Two pages, which the test finds in the child fragment manager by the tags "0" and
            // "1".
            return Arrays.<BaseMenuFragment>asList(new Page(), new Page());
        }

        public View getIndicator(int position) {
            TextView tab = new TextView(getActivity());
            // Each tab's indicator is a TextView whose text ends with its position.
            tab.setText("标签" + position);
            return tab;
        }
    }

    public static class Page extends BaseMenuFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            return new View(getActivity());
        }

        public int getTitle() {
            return 0;
        }

        public void initData(Bundle savedInstanceState) {
        }

        public void initView(View view, Bundle savedInstanceState) {
        }
    }

    public static class Pager extends BasePagerFragment {
        /**
         * Counts every Back the pager is offered.
         */
        int backs;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
            return new View(getActivity());
        }

        @Override
        public boolean onBackPressed() {
            // Returns true only on the first call. The first Back is therefore kept by the pager,
            // and each later one passes on.
            return ++backs == 1;
        }

        public int getIcon() {
            return 0;
        }

        public int getTitle() {
            return 0;
        }

        public void initData(Bundle savedInstanceState) {
        }

        public void initView(View view, Bundle savedInstanceState) {
        }
    }

    @Test
    public void theFrameworkBaseAddsAndSwitchesFragmentsAndHandsBackToTheSelectedOne() {
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        Host host = screen.get();
        // addFragment puts Tabs in the container. After settle() the first page, tagged "0", must
        // be showing.
        Tabs tabs = (Tabs) host.addFragment(Tabs.class, null);
        AppTestSupport.settle();
        FragmentManager pages = tabs.getChildFragmentManager();
        assertTrue(pages.findFragmentByTag("0").isVisible());
        ((TabHost) tabs.getView()).setCurrentTab(1);
        AppTestSupport.settle();
        // Switching to tab 1 detaches page 0 rather than removing it, and shows page 1.
        assertTrue(pages.findFragmentByTag("0").isDetached());
        assertTrue(pages.findFragmentByTag("1").isVisible());

        // replaceFragment swaps in the Pager with no animation. The first Back is kept by the
        // pager, and the second brings Tabs back; both reached onBackPressed, as backs == 2 shows.
        Pager pager = (Pager) host.replaceFragment(Pager.class, null, BaseActivity.Animat.NONE);
        AppTestSupport.settle();
        assertTrue(pager.isVisible());
        host.onBackPressed();
        assertTrue(pager.isVisible());
        host.onBackPressed();
        AppTestSupport.settle();
        assertTrue(tabs.isVisible());
        assertEquals(2, pager.backs);
        // the framework's list of live activities is process-wide
        screen.pause().stop().destroy();
    }

    @Test
    public void theNetworkListenerStillHearsAfterASecondScreenCloses() {
        ActivityController<Host> first = Robolectric.buildActivity(Host.class).setup();
        // A second Host is built and fully destroyed while the first stays alive. The broadcast
        // below must still reach NetworkStatusManager.
        Robolectric.buildActivity(Host.class).setup().pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("reason", "roaming"));
        // Idling the main looper delivers the broadcast, and its "reason" extra is what
        // getReason() must then report.
        ShadowLooper.idleMainLooper();
        assertEquals("roaming", NetworkStatusManager.getInstance().getReason());
        // The first Host is destroyed at the end, so no live Host is left for later tests.
        first.pause().stop().destroy();
    }

    @Test
    public void webToolsShowsTheServersMessage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity is enough as host. loginRemoteService must show an AlertDialog whose
        // message is the server's connection report.
        new WebTools(screen).loginRemoteService("13800000001", "123456");
        assertEquals("服务器连接正常", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }
}
