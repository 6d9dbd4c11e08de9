/*
 * Robolectric tests for the follow screens of user U0001. They seed or remove follows in a
 * ClinicData view of the fake server's state, drive the screens with taps and synthetic swipe
 * gestures, and then check both the rows shown and the follows left in that data. setUp builds the
 * data and logs in before each test, and menu() logs in again after launching MainActivity. The
 * helpers chain: menu() reaches the Wodeguanzhu screen, open() taps one of its rows and returns
 * the list of the GuanzhudeContentActivity it starts, swipeAndDelete() slides a row open and taps
 * its delete area, and frame() lets layout and animations finish between steps.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.privorix.medicalnetwork.home.GuanzhudeContentActivity;
import com.privorix.medicalnetwork.home.Guanzhudeyaodian;
import com.privorix.medicalnetwork.home.Guanzhudeyaopin;
import com.privorix.medicalnetwork.home.Guanzhudeyiliaojigou;
import com.privorix.medicalnetwork.home.Wodeguanzhu;
import com.privorix.medicalnetwork.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import backend.ClinicData;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.follow;
import static com.privorix.medicalnetwork.AppTestSupport.launch;
import static com.privorix.medicalnetwork.AppTestSupport.settle;
import static com.privorix.medicalnetwork.AppTestSupport.text;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The follow jobs: my follows (doctors, drugs, pharmacies, institutions) and unfollowing by swipe (U0001). */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    /**
     * Follows added or removed through this object are what the screens then show and what their
     * unfollow requests change, as the assertions below rely on.
     */
    private ClinicData data;

    @Before
    public void setUp() throws Exception {
        // Rebuilt before each test from the state of the server that freshServer() returns.
        data = ClinicData.of(AppTestSupport.freshServer().state());
        AppTestSupport.logIn("13800000001", "123456");
    }

    @Test
    public void myFollowsListEachKindAndASwipeUnfollows() {
        // followed from the doctor and the drug pages
        data.addFollow("U0001", ClinicData.FOLLOW_DOCTOR, "D002");
        // With D002 added the doctor list shows two rows, so one doctor follow is already seeded.
        // The new D002 comes first: row 0 is the one checked, swiped, and then found unfollowed.
        data.addFollow("U0001", ClinicData.FOLLOW_DRUG, "P002");
        Wodeguanzhu menu = menu();

        ListView doctors = open(menu, R.id.ll_wdgz_yisheng, "关注的医生");
        assertEquals(2, doctors.getCount());
        assertEquals("李秀英", text(doctors.getChildAt(0), R.id.tv_gzys_name));
        // The unfollow must drop the row from the list at once, so the remaining row moves up to
        // position 0.
        swipeAndDelete(doctors, 0);
        assertEquals(1, doctors.getCount());
        assertEquals("王建国", text(doctors.getChildAt(0), R.id.tv_gzys_name));
        assertFalse(data.isFollowed("U0001", ClinicData.FOLLOW_DOCTOR, "D002"));

        ListView drugs = open(menu, R.id.ll_wdgz_yaopin, "关注的药品");
        // Three drug rows after adding P002. Swiping row 1 ends the follow of P001, so P001 sits
        // in the middle of the list.
        assertEquals(3, drugs.getCount());
        swipeAndDelete(drugs, 1);
        assertEquals(2, drugs.getCount());
        assertFalse(data.isFollowed("U0001", ClinicData.FOLLOW_DRUG, "P001"));

        ListView stores = open(menu, R.id.ll_wdgz_yaodian, "关注的药店");
        // Only the first store row is checked, against the store's name taken from the data.
        assertEquals(data.store("S001").name, text(stores.getChildAt(0), R.id.iv_gzyd_hospital));

        ListView hospitals = open(menu, R.id.ll_wdgz_jigou, "关注的医疗机构");
        assertEquals(2, hospitals.getCount());
        swipeAndDelete(hospitals, 1);
        // The hospital unfollow is checked through the data alone, leaving one of two follows. No
        // toast means none of the swipes above met an error.
        assertEquals(1, data.followsOf("U0001", ClinicData.FOLLOW_HOSPITAL).size());
        assertNull(toast());
    }

    @Test
    public void aFollowedDoctorOpensItsPageAndAFollowedDrugItsDetail() {
        Wodeguanzhu menu = menu();
        // row() taps the first row and returns the decor of the screen that opens. The doctor name
        // is read from the doctor's page and the drug name from the drug detail, not from the list
        // rows.
        assertEquals("王建国", text(row(open(menu, R.id.ll_wdgz_yisheng, "关注的医生"), 0), R.id.name));
        assertEquals("阿司匹林肠溶片", text(row(open(menu, R.id.ll_wdgz_yaopin, "关注的药品"), 0), R.id.tv_name));
    }

    @Test
    public void theSingleListsShowTheirFollowsAndUnfollowOnlyWhatIsSwiped() {
        // Adding S002 gives the store list a second row, and the follow total below counts it.
        data.addFollow("U0001", ClinicData.FOLLOW_STORE, "S002");
        Guanzhudeyaopin drugs = launch(Guanzhudeyaopin.class, null);
        Guanzhudeyiliaojigou hospitals = launch(Guanzhudeyiliaojigou.class, null);
        // The three list screens are launched directly, without the my-follows menu, and one
        // frame() lays all of them out.
        Guanzhudeyaodian stores = launch(Guanzhudeyaodian.class, null);
        frame();
        assertNull("opening cancels nothing", toast());
        // The lists' row counts show two drugs, two hospitals and two stores, six in all, before
        // anything is swiped.
        assertEquals(6, data.followsOf("U0001", ClinicData.FOLLOW_DRUG).size()
                + data.followsOf("U0001", ClinicData.FOLLOW_HOSPITAL).size()
                + data.followsOf("U0001", ClinicData.FOLLOW_STORE).size());

        ListView drugList = (ListView) drugs.findViewById(R.id.lv_gzyp_list);
        assertEquals(2, drugList.getCount());
        swipeAndDelete(drugList, 0);
        assertEquals(1, data.followsOf("U0001", ClinicData.FOLLOW_DRUG).size());

        ListView hospitalList = (ListView) hospitals.findViewById(R.id.lv_gzjg_list);
        // H001 is the first hospital row here and is the one unfollowed.
        assertEquals(data.hospital("H001").name, text(hospitalList.getChildAt(0), R.id.tv_gzjg_name));
        swipeAndDelete(hospitalList, 0);
        assertFalse(data.isFollowed("U0001", ClinicData.FOLLOW_HOSPITAL, "H001"));

        ListView storeList = (ListView) stores.findViewById(R.id.lv_gzyd_list);
        assertEquals(2, storeList.getCount());
        // The newly added S002 is row 0, so after its unfollow the S001 row moves to position 0.
        assertEquals(data.store("S002").name, text(storeList.getChildAt(0), R.id.iv_gzyd_hospital));
        swipeAndDelete(storeList, 0);
        assertEquals(1, data.followsOf("U0001", ClinicData.FOLLOW_STORE).size());

        // a follow already ended elsewhere: the stale row's unfollow is refused
        data.follows.remove(data.follow("U0001", ClinicData.FOLLOW_STORE, "S001"));
        // Row 0 still shows S001 because the list was not reloaded, so its unfollow request must
        // be refused with a toast.
        swipeAndDelete(storeList, 0);
        assertEquals("该关注不存在", toast());
    }

    @Test
    public void theFollowListsStartNoRequestQueuesOfTheirOwn() {
        Wodeguanzhu menu = menu();
        // Counts the request-queue threads before any list screen opens. Opening the doctor list
        // and launching two more screens must not add any.
        int threads = AppTestSupport.queueThreads();
        open(menu, R.id.ll_wdgz_yisheng, "关注的医生");
        launch(Guanzhudeyaopin.class, null);
        launch(Guanzhudeyaodian.class, null);
        assertEquals(threads, AppTestSupport.queueThreads());
    }

    /** My follows, from the me tab. */
    private static Wodeguanzhu menu() {
        MainActivity main = launch(MainActivity.class, null);
        AppTestSupport.logIn("13800000001", "123456"); // the start takes a new session
        // Index 3 of the tab widget is the tab that holds the my-follows row.
        click(MainActivity.tHost.getTabWidget().getChildTabViewAt(3));
        click(main, R.id.ll_wodeguanzhu);
        // The cast fails the test if the screen that main started is not Wodeguanzhu.
        return (Wodeguanzhu) follow(main);
    }

    /** Taps a row of a follow list; returns the decor of the screen it opens. */
    private static View row(ListView list, int position) {
        // The item id passed is the position as well. The tap uses the child view at that
        // position, so the row must already be laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        return follow((Activity) list.getContext()).getWindow().getDecorView();
    }

    /** Opens a row of the my-follows menu and returns the list it shows. */
    private static ListView open(Wodeguanzhu menu, int row, String title) {
        click(menu.findViewById(row));
        Activity list = follow(menu);
        // All four kinds of follow open this same activity, told apart only by their title.
        assertTrue(list instanceof GuanzhudeContentActivity);
        assertEquals(title, text(list.getWindow().getDecorView(), R.id.tv_guanzhu_title));
        frame();
        // Each kind uses the same list id. frame() has run first, so the list already has child
        // rows when it is returned.
        return (ListView) list.findViewById(R.id.lv_gzys_list);
    }

    /** Slides a row open to the left, then taps its delete area. */
    private static void swipeAndDelete(ListView list, int position) {
        // Lays the list out first, so getChildAt returns the row and its top and height are final.
        frame();
        View row = list.getChildAt(position);
        // The touch starts 10 px inside the right edge at the row's vertical centre; for example,
        // a row at top 120 with height 80 gives y = 160.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves 10 ms apart each go 50 px further left, from x - 50 to x - 400.
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 50, y, 0));
        }
        // The lift lands at x - 400 at t + 90, which makes a 400 px drag to the left over 90 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x - 400, y, 0));
        frame();
        // A positive horizontal scroll of the row shows the drag slid it open before its holder
        // area is tapped.
        assertTrue("slid open", row.getScrollX() > 0);
        click(row.findViewById(R.id.holder));
        // Lets the unfollow and any row animation finish before the caller checks counts or
        // toasts.
        frame();
    }

    /** Lets the screens lay themselves out and finish their animations. */
    private static void frame() {
        // Idles 500 ms so delayed work and animations can run, then settle() drains what is left.
        AppTestSupport.idleFor(500);
        settle();
    }
}
