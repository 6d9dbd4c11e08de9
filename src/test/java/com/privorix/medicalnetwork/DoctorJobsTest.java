/*
 * Robolectric tests that drive the doctor screens against a fresh backend for each test, then
 * check what the user would see (view text, toasts, started intents) and what the backend stored
 * (follows, balance, consultation status). `setUp` creates the server, wraps its state in
 * `ClinicData` and subscribes to the IM SDK's message-status events, so every successfully sent
 * message lands in `sent`. `open` builds an activity through `setup()`, records its controller and
 * settles the app. `tearDown` pauses each recorded screen, unsubscribes, logs out of IM and resets
 * the payment flag. `next` follows the intent a screen started last, so a test can walk from one
 * screen to the next.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C3Bean;
import com.privorix.medicalnetwork.home.AppointmentActivity;
import com.privorix.medicalnetwork.home.ConsultationDetailActivity;
import com.privorix.medicalnetwork.home.DoctorDetailActivity;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.home.Tuwenzixun;
import com.privorix.medicalnetwork.home.VipDoctorDetailActivity;
import com.privorix.medicalnetwork.home.Vipyishengzixun;
import com.privorix.medicalnetwork.home.WattingRoomActivity;
import com.privorix.medicalnetwork.home.YuEchongzhi;
import com.privorix.medicalnetwork.home.ZxysActivity;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.voip.CallWaitingActivity;
import com.privorix.nimlib.innermessage.InnerMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.ClinicData;
import backend.ShopData;
import pay.PayStandIn;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.text;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctor jobs: find a doctor, doctor pages, booking, appointments, waiting room, consultations. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    /**
     * Id of the account the tests log in with. Assertions on follows, balance and consultations
     * read clinic data under this id after a login with the first test account.
     */
    private static final String U1 = "U0001";

    /**
     * Made anew in every `setUp`. Tests both change and read its state through `clinic`; for
     * example, `book()` adds a consultation that the appointment screen then loads by id.
     */
    private BackendServer server;
    private ClinicData clinic;
    /** Screens opened here: paused after each test, so none stays on the app's bus (MainActivity's onDestroy exits). */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /** IM messages the app sent. */
    private final List<IMMessage> sent = new ArrayList<IMMessage>();
    /**
     * JUnit makes a new test instance for each test, so this list and its observer start empty
     * every time. Only status events reporting success are kept, so `sent.get(0)` is the first
     * message the app actually delivered in that test.
     */
    private final Observer<IMMessage> sentObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            if (msg.getStatus() == MsgStatusEnum.success) {
                sent.add(msg);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        // The server must exist before `ClinicData.of` reads its state. The observer is registered
        // with `true` here and removed with `false` in `tearDown`.
        server = AppTestSupport.freshServer();
        clinic = ClinicData.of(server.state());
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sentObserver, true);
    }

    @After
    public void tearDown() {
        // Each screen recorded by `open` or added by hand is paused so it no longer reacts to
        // shared app events in the next test.
        for (ActivityController<?> c : opened) {
            try {
                // A controller whose activity a test already destroyed can throw here; the
                // exception is swallowed so the remaining screens still get paused.
                c.pause();
            } catch (RuntimeException e) {
                // finished already
            }
        }
        // The IM service is reached through a static call, so without this the next test's
        // messages would still reach this instance's list.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(sentObserver, false);
        NIMClient.getService(AuthService.class).logout();
        // `PayStandIn.setPaid` is static. The paid top-up test sets it to true, and the booking
        // test relies on it being false so that its top-up fails.
        PayStandIn.setPaid(false);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // `setup()` runs create, start, postCreate, resume and visible, so the returned activity
        // is already on screen.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        // Lets the requests the screen fired on start finish before the test reads its views.
        AppTestSupport.settle();
        return c.get();
    }

    /** Opens the screen that the activity started last. */
    private Activity next(Activity from) {
        // `nextStarted` yields null when nothing was started, and the assert turns that into a
        // readable failure.
        Intent intent = AppTestSupport.nextStarted(from);
        assertNotNull("a screen started by " + from, intent);
        try {
            // The class comes from the intent's component name, and the same intent is passed on
            // so the new screen reads its extras. `asSubclass` throws a `ClassCastException` if
            // that class is not an `Activity`.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // Wrapped as an `AssertionError` so a missing class fails the test with its cause.
            throw new AssertionError(e);
        }
    }

    private static Intent intent(Class<?> cls) {
        // Uses the application context, as the screens' own intents do.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static String started(Activity from) {
        // Assumes a screen was started; with none, `nextStarted` returns null and `getComponent`
        // throws.
        return AppTestSupport.nextStarted(from).getComponent().getClassName();
    }

    /** Logs in to the app and to the IM stand-in, as the log-in screen does. */
    private static void logInWithIm() {
        // App login first, then IM login, then a settle so both replies are handled before the
        // test taps anything that needs a session.
        AppTestSupport.logIn("13800000001", "123456");
        NIMClient.getService(AuthService.class).login(new LoginInfo("13800000001", "123456"));
        AppTestSupport.settle();
    }

    private static int rows(ListView list) {
        // Footer views such as a loading row are counted by `getCount` but are not data. For
        // example, 10 doctors plus one footer gives 11 − 1 = 10.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static void clickRow(AdapterView<?> list, int position) {
        // The row view is made fresh by the adapter, so the click does not depend on the list
        // having laid out its children; the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTestSupport.settle();
    }

    /** A phone consultation with D001, booked as doSubmitAppoint keeps it (20 yuan charged to the balance). */
    private ClinicData.Consultation book() {
        ClinicData.Consultation c = new ClinicData.Consultation();
        // `newId("R")` gives a fresh id, so it cannot clash with the fixed records R901–R905 used
        // elsewhere.
        c.id = clinic.newId("R");
        c.userId = U1;
        c.doctorId = "D001";
        c.type = "1";
        c.status = "1";
        c.vip = "1";
        c.orderDate = "2030-01-07";
        c.orderTimeId = "T01";
        c.orderTime = "09:00-09:30";
        // 10 minutes at this doctor's phone price of 2.00 per minute is the 20.0 set below.
        c.orderTimeLength = 10.0;
        c.orderAmt = 20.0;
        clinic.consultations.add(c);
        // Takes the 20 from the balance, e.g. 200 → 180; cancelling this booking is expected to
        // bring it back to 200.
        clinic.credit(U1, -20);
        return c;
    }

    private static Intent appointment(String commId, String type, String status, String isVip) {
        // All four extras are strings. `type` selects phone ("1") or video ("2"), `status` is the
        // record's state, and `isVip` chooses which doctor page "book again" opens.
        return intent(AppointmentActivity.class).putExtra("commId", commId).putExtra("type", type)
                .putExtra("status", status).putExtra("isVip", isVip);
    }

    @Test
    public void findADoctorFromTheHomeTabPagesTheListAsItScrollsAndOpensADoctor() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.ll_doctor).performClick();
        Activity zxys = next(main);
        AppTestSupport.run(3000);
        assertEquals("找医生", text(zxys.getWindow().getDecorView(), R.id.tv_title));
        ListView list = (ListView) zxys.findViewById(R.id.list);
        assertEquals(10, rows(list));
        assertEquals(android.view.View.GONE, zxys.findViewById(R.id.text_doctor).getVisibility());

        // Selecting the last row of page one makes the list ask for the next page; the server then
        // has two more, so 10 + 2 = 12.
        list.setSelection(9);
        AppTestSupport.run(3000);
        assertEquals(12, rows(list));
        assertEquals("冯涛", text(list.getAdapter().getView(11, null, list), R.id.tv_name));

        // Row 3 is the fourth doctor, so the started intent carries D004.
        clickRow(list, 3);
        Intent doctor = AppTestSupport.nextStarted(zxys);
        assertEquals(DoctorDetailActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("D004", doctor.getStringExtra("doctorId"));
    }

    @Test
    public void famousDoctorsListTheVipDoctorsAndOpenTheVipPage() throws Exception {
        // The `name` extra "mingyiguan" makes the same list screen load the VIP doctors (4 rows)
        // under a different title.
        Activity mingyi = open(ZxysActivity.class, intent(ZxysActivity.class).putExtra("name", "mingyiguan"));
        AppTestSupport.run(3000);
        assertEquals("名医馆", text(mingyi.getWindow().getDecorView(), R.id.tv_title));
        ListView list = (ListView) mingyi.findViewById(R.id.list);
        assertEquals(4, rows(list));
        assertEquals("吴强", text(list.getAdapter().getView(3, null, list), R.id.tv_name));

        // In this list, row 1 is D004, and a VIP doctor opens `VipDoctorDetailActivity` rather
        // than the plain doctor page.
        clickRow(list, 1);
        Intent vip = AppTestSupport.nextStarted(mingyi);
        assertEquals(VipDoctorDetailActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("D004", vip.getStringExtra("doctorId"));
    }

    @Test
    public void aDoctorSearchThatFindsNoneSaysSoUntilASearchFindsSome() throws Exception {
        Activity search = open(SearchActivity.class, intent(SearchActivity.class).putExtra("search", "doctor"));
        AppTestSupport.run(3000);
        ListView list = (ListView) search.findViewById(R.id.list);
        assertEquals(10, rows(list));
        AppTestSupport.type(search, R.id.searchVal, "长生不老");
        search.findViewById(R.id.tv_search).performClick();
        // Checked right after the tap, before any answer: the adapter must already have told the
        // list its rows were cleared. A `ListView` whose count differs from its adapter's fails
        // when it next lays out.
        assertEquals("the list is told at once that its rows went", list.getAdapter().getCount(), list.getCount());
        AppTestSupport.run(3000);
        // No match shows the empty message; the next search with results hides it again.
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.text_doctor).getVisibility());
        AppTestSupport.type(search, R.id.searchVal, "心内科");
        search.findViewById(R.id.tv_search).performClick();
        AppTestSupport.run(3000);
        assertEquals(2, rows(list));
        assertEquals(android.view.View.GONE, search.findViewById(R.id.text_doctor).getVisibility());
    }

    @Test
    public void aDoctorPageShowsTheDoctorAndCommentsFollowsAndCalls() {
        logInWithIm();
        Activity page = open(DoctorDetailActivity.class, intent(DoctorDetailActivity.class).putExtra("doctorId", "D002"));
        assertEquals("李秀英", text(page.getWindow().getDecorView(), R.id.name));
        assertEquals("北京协和医院", text(page.getWindow().getDecorView(), R.id.hospital));
        // The comment list shows the doctor's two comments.
        assertEquals(2, ((ListView) page.findViewById(R.id.list)).getCount());

        click(page, R.id.tv_guanzhu);
        assertEquals("加入成功", toast());
        assertTrue(clinic.isFollowed(U1, ClinicData.FOLLOW_DOCTOR, "D002"));
        // The second follow of a doctor already followed gets the failure toast.
        click(page, R.id.tv_guanzhu);
        assertEquals("加入失败", toast());

        // The video button both opens the call-waiting screen and sends one IM message to the
        // doctor's session; its JSON content carries type 4.
        click(page, R.id.imgbtn_vedio);
        Activity call = next(page);
        assertEquals(CallWaitingActivity.class, call.getClass());
        assertEquals("李秀英", text(call.getWindow().getDecorView(), R.id.tv_call_name));
        assertEquals(1, sent.size());
        assertEquals("doc_d002", sent.get(0).getSessionId());
        assertTrue(sent.get(0).getContent().contains("\"type\":4"));
    }

    @Test
    public void aVipDoctorPageShowsPricesAndCommentsAndBooksOnlyWhenOnline() {
        AppTestSupport.logIn("13800000001", "123456");
        Activity page = open(VipDoctorDetailActivity.class,
                intent(VipDoctorDetailActivity.class).putExtra("doctorId", "D001"));
        assertEquals("王建国", text(page.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("2.00元/分钟", text(page.getWindow().getDecorView(), R.id.tv_phonePrice));
        assertEquals("3.00元/分钟", text(page.getWindow().getDecorView(), R.id.tv_videoPrice));
        assertEquals(2, ((ListView) page.findViewById(R.id.list)).getCount());

        // Logged into the app but not into IM, so the phone consultation sends the user to log in
        // instead of booking.
        click(page, R.id.ll_dianhuazixun);
        assertEquals(LoginActivity.class.getName(), started(page));

        NIMClient.getService(AuthService.class).login(new LoginInfo("13800000001", "123456"));
        AppTestSupport.settle();
        // Once IM is logged in, the video entry opens booking with `type` 2 and the doctor as a
        // serializable bean.
        click(page, R.id.ll_video_zixun);
        Intent booking = AppTestSupport.nextStarted(page);
        assertEquals(Vipyishengzixun.class.getName(), booking.getComponent().getClassName());
        assertEquals(2, booking.getIntExtra("type", 0));
        assertEquals("D001", ((DDX1101M02C3Bean) booking.getSerializableExtra("doctorBean")).getDoctorId());
    }

    @Test
    public void aVipDoctorPageFollowsTheDoctor() {
        AppTestSupport.logIn("13800000001", "123456");
        Activity page = open(VipDoctorDetailActivity.class,
                intent(VipDoctorDetailActivity.class).putExtra("doctorId", "D004"));
        click(page, R.id.tv_guanzhu);
        assertEquals("加入成功", toast());
        assertTrue(clinic.isFollowed(U1, ClinicData.FOLLOW_DOCTOR, "D004"));
    }

    @Test
    public void aPaidTopUpAddsTheServersOrderToTheBalance() {
        AppTestSupport.logIn("13800000001", "123456");
        Activity topUp = open(YuEchongzhi.class, null);
        // A fresh server gives the account 200.0.
        assertEquals("200.0元", text(topUp.getWindow().getDecorView(), R.id.tv_yue_account));
        // The payment step reports success only while this flag is set, so 200 + 50 = 250 is shown
        // and stored.
        PayStandIn.setPaid(true);
        AppTestSupport.type(topUp, R.id.et_yue_amount, "50");
        click(topUp, R.id.tv_yue_pay);
        assertEquals("充值成功", toast());
        assertEquals("250.0元", text(topUp.getWindow().getDecorView(), R.id.tv_yue_account));
        assertEquals(250.0, clinic.balance(U1), 0.001);
    }

    @Test
    public void bookingAConsultationPicksATimeSetsTheLengthTopsUpAndChargesTheBalance() {
        AppTestSupport.logIn("13800000001", "123456");
        // 200 − 190 leaves 10.0, which is less than the 20 a minimum 10-minute call costs at 2.0
        // per minute.
        clinic.credit(U1, -190);
        DDX1101M02C3Bean doctor = new DDX1101M02C3Bean();
        doctor.setDoctorId("D001");
        doctor.setName("王建国");
        FragmentActivity book = (FragmentActivity) open(Vipyishengzixun.class,
                intent(Vipyishengzixun.class).putExtra("type", 1).putExtra("doctorBean", doctor));
        android.view.View screen = book.getWindow().getDecorView();
        assertEquals("￥: 2.0 元/分钟", text(screen, R.id.tv_acount));
        assertEquals("最低预约10分钟", text(screen, R.id.start_time));
        assertEquals("10.0元", text(screen, R.id.tv_mymoney));

        // Submitting before a time is picked is refused with a toast.
        click(book, R.id.bnt_send);
        assertEquals("您还没有预约时间", toast());

        click(book, R.id.plane_time);
        DialogFragment pick = null;
        // The time picker is a `DialogFragment`, found by scanning the fragment manager; the last
        // one found wins.
        for (Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                pick = (DialogFragment) f;
            }
        }
        clickRow((AdapterView<?>) pick.getView().findViewById(R.id.gv_pick_time), 0);
        // Slot 0 is shown after the date, separated by two spaces.
        assertTrue(text(screen, R.id.time).endsWith("  09:00-09:30"));

        // The plus button raises the length to 11 minutes: 11 × 2.0 = 22, minus the balance of 10,
        // leaves 12 to pay.
        click(book, R.id.plus_time2);
        assertEquals("11", text(screen, R.id.plusTime));
        assertEquals("还要12.0元", text(screen, R.id.tv_queshaomoney));
        // The other button brings it back to 10 minutes: 20 − 10 = 10 still missing.
        click(book, R.id.plus_time1);
        assertEquals("还要10.0元", text(screen, R.id.tv_queshaomoney));

        click(book, R.id.chongzhi);
        Activity topUp = next(book);
        assertEquals(YuEchongzhi.class, topUp.getClass());
        AppTestSupport.type(topUp, R.id.et_yue_amount, "50");
        // The payment flag is false here, so the top-up fails and the balance stays 10.
        click(topUp, R.id.tv_yue_pay);
        assertEquals("支付未完成，余额未变", toast());
        assertEquals(10.0, clinic.balance(U1), 0.001);

        click(book, R.id.bnt_send);
        assertEquals("余额不足，请先充值", toast());

        // 10 + 100 = 110, and booking 10 minutes at 2.0 per minute charges 20, leaving 90.
        clinic.credit(U1, 100);
        click(book, R.id.bnt_send);
        assertEquals("预约成功", toast());
        assertEquals(90.0, clinic.balance(U1), 0.001);
        ClinicData.Consultation booked = clinic.consultationsOf(U1).get(0);
        assertEquals("D001", booked.doctorId);
        assertEquals("09:00-09:30", booked.orderTime);
        // After booking, the app opens the new record's appointment screen with status "1".
        Intent appointment = AppTestSupport.nextStarted(book);
        assertEquals(AppointmentActivity.class.getName(), appointment.getComponent().getClassName());
        assertEquals(booked.id, appointment.getStringExtra("commId"));
        assertEquals("1", appointment.getStringExtra("status"));
    }

    @Test
    public void myAppointmentsShowEachStatusOpenTheRecordCancelBookAgainAndBrowse() {
        AppTestSupport.logIn("13800000001", "123456");
        ClinicData.Consultation c = book();
        // Record made by `book()`, with status "1", phone type and VIP.
        Activity booked = open(AppointmentActivity.class, appointment(c.id, "1", "1", "1"));
        android.view.View screen = booked.getWindow().getDecorView();
        assertEquals("预约完成", text(screen, R.id.tv_status));
        assertEquals("20.00 元", text(screen, R.id.tv_orderAmt));
        // The phone number is shown masked.
        assertEquals("13******001", text(screen, R.id.tv_phone));
        // The first button marks the record as open to the doctor, which the server reports as
        // "Y".
        click(booked, R.id.tv_bnt1);
        assertEquals("已开放", toast());
        assertEquals("Y", clinic.ifOpen(U1, "D001"));
        // Cancelling closes the screen, sets the status to "2" and refunds the 20, so the balance
        // is back to 200.
        click(booked, R.id.tv_bnt2);
        assertEquals("已取消", toast());
        assertTrue(booked.isFinishing());
        assertEquals("2", c.status);
        assertEquals(200.0, clinic.balance(U1), 0.001);

        // A finished VIP record (status "6"): the first button books again on the VIP doctor page.
        Activity done = open(AppointmentActivity.class, appointment("R901", "1", "6", "1"));
        assertEquals("王建国", text(done.getWindow().getDecorView(), R.id.tv_name));
        click(done, R.id.tv_bnt1);
        Intent again = AppTestSupport.nextStarted(done);
        assertEquals(VipDoctorDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("D001", again.getStringExtra("doctorId"));

        Activity plain = open(AppointmentActivity.class, appointment("R903", "1", "6", "0"));
        assertEquals("李秀英", text(plain.getWindow().getDecorView(), R.id.tv_name));
        // `mUrl` is read by reflection from the photo view; the URL must end with the doctor's
        // image key.
        String photo = ReflectionHelpers.getField(plain.findViewById(R.id.tv_photo), "mUrl");
        assertTrue(photo, photo.endsWith("doctorImgKey=D002"));
        // For a non-VIP record the second button opens the general doctor list (`name` "zxys").
        click(plain, R.id.tv_bnt2);
        Intent browse = AppTestSupport.nextStarted(plain);
        assertEquals(ZxysActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("zxys", browse.getStringExtra("name"));

        // An id the server does not know shows its error inside the progress view, read through
        // its `errorText` field.
        Activity gone = open(AppointmentActivity.class, appointment("R999", "1", "1", "1"));
        TextView error = ReflectionHelpers.getField(gone.findViewById(R.id.progress), "errorText");
        assertEquals("记录不存在", error.getText().toString());
    }

    @Test
    public void anAppointmentAndAConsultationShowTheSameWhenTheScreenIsMadeAgain() {
        AppTestSupport.logIn("13800000001", "123456");
        // Runs once for a fresh booking and once for the finished record R901.
        for (Intent shown : new Intent[]{appointment(book().id, "1", "1", "1"), appointment("R901", "1", "6", "1")}) {
            ActivityController<AppointmentActivity> first = Robolectric.buildActivity(AppointmentActivity.class, shown).setup();
            AppTestSupport.settle();
            // `restore` makes the screen again from saved state. Only the remade controller is
            // recorded for `tearDown`.
            ActivityController<AppointmentActivity> again = AppTestSupport.restore(first);
            opened.add(again);
            // Exactly one child in the container means the remade screen did not stack a second
            // fragment on top of the restored one. Its button must also be wired again.
            assertEquals(1, ((android.view.ViewGroup) again.get().findViewById(R.id.fragment)).getChildCount());
            assertEquals("王建国", text(again.get().getWindow().getDecorView(), R.id.tv_name));
            assertTrue(again.get().findViewById(R.id.tv_bnt1).hasOnClickListeners());
        }
    }

    @Test
    public void aCancelWhoseAnswerComesAfterTheScreenWasLeftStillCancels() {
        AppTestSupport.logIn("13800000001", "123456");
        ClinicData.Consultation c = book();
        // Built by hand and not recorded in `opened`, because the test destroys it itself.
        ActivityController<AppointmentActivity> booked = Robolectric.buildActivity(AppointmentActivity.class,
                appointment(c.id, "1", "1", "1")).setup();
        AppTestSupport.settle();
        booked.get().findViewById(R.id.tv_bnt2).performClick();
        booked.pause().stop().destroy(); // left before the answer
        // The cancel reply is handled only now, after the screen is gone, and the server must
        // still show the record as cancelled.
        AppTestSupport.settle();
        assertEquals("2", c.status);
    }

    @Test
    public void anUnansweredVideoConsultationCallsItsDoctorAgain() {
        logInWithIm();
        // R905 is an unanswered video consultation (type "2", status "4"); its first button starts
        // a call rather than a booking.
        Activity booked = open(AppointmentActivity.class, appointment("R905", "2", "4", "1"));
        click(booked, R.id.tv_bnt1);
        Activity call = next(booked);
        assertEquals(CallWaitingActivity.class, call.getClass());
        assertEquals("杨静", text(call.getWindow().getDecorView(), R.id.tv_call_name));
        assertEquals("doc_d006", sent.get(0).getSessionId());
    }

    @Test
    public void theWaitingRoomAsksForTheCallBackRunsItsTimerAndClosesWhenThePhoneRings() {
        AppTestSupport.logIn("13800000001", "123456");
        ClinicData.Consultation c = book();
        Activity booked = open(AppointmentActivity.class, appointment(c.id, "1", "1", "1"));
        // The third button opens the waiting room, and the server records a call-back time on the
        // consultation.
        click(booked, R.id.tv_bnt3);
        Activity room = next(booked);
        assertEquals(WattingRoomActivity.class, room.getClass());
        assertEquals("王建国", text(room.getWindow().getDecorView(), R.id.tv_name));
        assertNotNull(c.callbackTime);

        // Robolectric leaves the window's visibility GONE, which keeps a Chronometer from ticking.
        room.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        // 65 seconds of app time shows as 01:05 on the chronometer.
        AppTestSupport.idleFor(65000);
        assertEquals("01:05", text(room.getWindow().getDecorView(), R.id.chronometer));
        assertFalse(room.isFinishing());
        TelephonyManager phone = (TelephonyManager) room.getSystemService(Activity.TELEPHONY_SERVICE);
        // A ringing state from the phone service must close the room.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        AppTestSupport.settle();
        assertTrue(room.isFinishing());
        // The room is the last screen `next` recorded. Destroying it must leave the phone service
        // with no listen flags.
        opened.get(opened.size() - 1).destroy();
        assertEquals("the phone lets go of the room", PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void aConsultationShowsAdviceAndDrugsPutsThemAllInTheCartAndCallsAgain() {
        logInWithIm();
        // R901 is a finished VIP phone consultation with advice and two prescribed drugs.
        Activity detail = open(ConsultationDetailActivity.class, intent(ConsultationDetailActivity.class)
                .putExtra("commId", "R901").putExtra("type", "1").putExtra("status", "6").putExtra("isVip", "1"));
        android.view.View screen = detail.getWindow().getDecorView();
        assertEquals("王建国", text(screen, R.id.tv_name));
        assertEquals("14:30", text(screen, R.id.time));
        assertTrue(text(screen, R.id.advice).startsWith("注意休息"));
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.drugList)).getChildCount());

        click(detail, R.id.btn_add);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("加入成功", text(dialog.getWindow().getDecorView(), R.id.tools_dialog_message));
        List<ShopData.CartItem> cart = ShopData.of(server.state()).cartOf(U1);
        // Quantities are summed per drug id over all cart items, so the check holds however the
        // cart splits them: 2 of P001 and 1 of P003.
        double p001 = 0;
        double p003 = 0;
        for (ShopData.CartItem item : cart) {
            p001 += "P001".equals(item.drugId) ? item.qty : 0;
            p003 += "P003".equals(item.drugId) ? item.qty : 0;
        }
        assertEquals(2.0, p001, 0.001);
        assertEquals(1.0, p003, 0.001);
        // Confirming the dialog goes to the main screen with the shop-cart flag set on
        // `AppController`.
        click(dialog.findViewById(R.id.tools_dialog_positive));
        assertEquals(MainActivity.class.getName(), started(detail));
        assertTrue(AppController.getInstance().isShopCart());

        click(detail, R.id.btn_call);
        Intent call = AppTestSupport.nextStarted(detail);
        // Calling again addresses the IM message to the doctor's session.
        assertEquals("doc_d001", ((InnerMessage) call.getParcelableExtra("sendTo")).getTo());

        Activity news = open(ConsultationDetailActivity.class, intent(ConsultationDetailActivity.class)
                .putExtra("commId", "R904"));
        click(news, R.id.btn_add);
        assertEquals("没有推荐的药品", toast());
    }

    @Test
    public void callingAgainBeforeTheConsultationHasLoadedWaitsForIt() {
        AppTestSupport.logIn("13800000001", "123456");
        ActivityController<ConsultationDetailActivity> c = Robolectric.buildActivity(ConsultationDetailActivity.class,
                intent(ConsultationDetailActivity.class).putExtra("commId", "R901"));
        opened.add(c);
        synchronized (clinic) { // the server answers after the tap
            c.setup().get().findViewById(R.id.btn_call).performClick();
        }
        // The tap came before the consultation arrived, so no screen was started.
        assertNull(AppTestSupport.nextStarted(c.get()));
        AppTestSupport.settle();
        // After the data has come, the same tap starts the call-waiting screen.
        click(c.get(), R.id.btn_call);
        assertEquals(CallWaitingActivity.class.getName(), started(c.get()));
    }

    @Test
    public void leavingTheFamousDoctorsBeforeTheirListComesIsNoCrash() {
        Activity mingyi = open(ZxysActivity.class, intent(ZxysActivity.class).putExtra("name", "mingyiguan"));
        synchronized (clinic) { // the server answers after the user has left
            // Moves the clock 1 ms at a time, running at most 10 looper tasks per step and at most
            // 1000 steps, until the list's request is waiting for an answer.
            for (int i = 0; i < 1000 && AppTestSupport.pending() == 0; i++) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                for (int n = 0; n < 10 && !shadowOf(AppTestSupport.mainLooper()).isIdle(); n++) {
                    shadowOf(AppTestSupport.mainLooper()).runOneTask();
                }
            }
            assertEquals("the list's request", 1, AppTestSupport.pending());
            // Leaves through the home button and destroys the screen while the answer is still
            // held back.
            assertTrue(mingyi.findViewById(R.id.home).performClick());
            opened.get(opened.size() - 1).pause().stop().destroy();
        }
        // Passes if delivering the late list to the destroyed screen throws nothing.
        AppTestSupport.settle(); // the late answer reaches the list that has gone
    }

    @Test
    public void textConsultationsLoadForAUserAndAskALoggedOutUserToLogIn() {
        open(Tuwenzixun.class, null);
        // Opening it while logged out asks the user to log in.
        assertEquals("请先登录", toast());
        AppTestSupport.logIn("13800000001", "123456");
        int toasts = ShadowToast.shownToastCount();
        open(Tuwenzixun.class, null);
        // An unchanged toast count shows that no login prompt appeared once a user is logged in.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
