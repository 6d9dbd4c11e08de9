/*
 * Robolectric tests that drive the main screen's health record tab and the screens it opens,
 * checking what they show against a ClinicData view of the server's state and checking that taps
 * change that data. Each test that needs the tab reaches it through recordsTab, which builds
 * MainActivity, logs in, opens the third tab and shortens the pull-to-refresh header's timings.
 * Time then moves only when step, refreshed or frame move it: step runs the main looper by hand,
 * and refreshed and frame build on it. Field main keeps the controller so that tearDown can pause
 * it; screens opened from a page are reached with follow.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.home.ConsultationDetailActivity;
import com.privorix.medicalnetwork.home.JiankangdanganActivity;
import com.privorix.medicalnetwork.view.AddCaseActivity;
import com.privorix.medicalnetwork.view.AddCaseForHandActivity;
import com.privorix.medicalnetwork.view.LiveHabitActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.view.MyCaseActivity;
import com.privorix.medicalnetwork.view.MyCaseListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.ClinicData;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.follow;
import static com.privorix.medicalnetwork.AppTestSupport.settle;
import static com.privorix.medicalnetwork.AppTestSupport.text;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static com.privorix.medicalnetwork.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health record jobs: the records tab, consultation history, health information, cases, privacy (U0001). */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    /**
     * The server's state seen through ClinicData: tests change it before a reload and read it
     * after taps to see what reached the server.
     */
    private ClinicData data;
    /**
     * Set only by recordsTab, so it stays null in tests that never build MainActivity, which
     * tearDown allows for.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the state of a fresh server, so every test starts from the same
        // six consultations, two of each kind.
        data = ClinicData.of(AppTestSupport.freshServer().state());
    }

    @After
    public void tearDown() {
        // the pages leave the app's one event bus
        if (main != null) main.pause();
    }

    @Test
    public void theRecordsTabSlidesOverItsPagesAndPullsToRefreshTheOneShown() {
        // Page 0 shows first: its total reads six records, and the all-cases link stays invisible,
        // as it does on page 2.
        MainActivity a = recordsTab(0);
        assertEquals("共6次咨询纪录", text(a.getWindow().getDecorView(), R.id.tv_zxjl_all));
        assertEquals("咨询记录", text(tab(a, 0), R.id.tv_stlitem_id));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_health_allcase).getVisibility());

        click(tab(a, 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_health_allcase).getVisibility());
        assertEquals("张三 男 已婚", text(a.getWindow().getDecorView(), R.id.tv_information_data));
        // A profile name and a consultation are both changed on the server, but the pull reloads
        // only the page on screen: the new name shows while the consultation total still reads
        // six.
        data.profile("U0001").name = "张大三";
        data.consultations.remove(0);
        pull(a);
        assertEquals("张大三 男 已婚", text(a.getWindow().getDecorView(), R.id.tv_information_data));
        assertEquals("only the page shown reloads", "共6次咨询纪录", text(a.getWindow().getDecorView(), R.id.tv_zxjl_all));

        click(tab(a, 2));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_health_allcase).getVisibility());
        // The list on page 2 has one row per privacy doctor of U0001.
        assertEquals(data.privacyDoctors("U0001").size(), ((ListView) a.findViewById(R.id.lv_ysgl_list)).getCount());
    }

    @Test
    public void consultationHistoryCountsEachKindOpensARecordAndDeletesSeveral() {
        MainActivity a = recordsTab(0);
        View page = a.getWindow().getDecorView();
        // Each of the three kind counters reads two of the six records.
        assertEquals("2条咨询纪录", text(page, R.id.tv_zxjl_vdieo));
        assertEquals("2条咨询纪录", text(page, R.id.tv_zxjl_phone));
        assertEquals("2条咨询纪录", text(page, R.id.tv_zxjl_leave_msg));

        click(a.findViewById(R.id.ll_video_zixun));
        JiankangdanganActivity list = (JiankangdanganActivity) follow(a);
        assertEquals("视频咨询", text(list.getWindow().getDecorView(), R.id.tv_title_jkda));
        ListView lv = (ListView) list.findViewById(R.id.lv_consultation);
        // The list fills from the server's answer, so layout and queued work must run before the
        // count.
        frame();
        assertEquals(2, lv.getCount());
        View row = lv.getChildAt(0);
        assertEquals(R.drawable.jiankangdangan_ship, shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_zxjl_type))
                .getDrawable()).getCreatedFromResId());
        String first = text(row, R.id.tv_zxjl_id);

        // A tap on a row starts ConsultationDetailActivity with that row's id text as commId.
        lv.performItemClick(row, 0, 0);
        Intent open = AppTestSupport.nextStarted(list);
        assertEquals(ConsultationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("commId"));

        // Edit mode shows the delete bar; both rows are ticked, then the confirm dialog's positive
        // button deletes them.
        click(list.findViewById(R.id.tv_jkda_edit));
        frame();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_jkda_delete).getVisibility());
        lv.getChildAt(0).findViewById(R.id.cb_zxjl_check).performClick();
        lv.getChildAt(1).findViewById(R.id.cb_zxjl_check).performClick();
        click(list.findViewById(R.id.tv_jkda_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_positive));
        assertEquals("删除成功", toast());
        assertEquals(0, lv.getCount());
        // No video record is left on the server, and 6 − 2 = 4 remain.
        for (ClinicData.Consultation c : data.consultationsOf("U0001")) {
            assertTrue(c.id, !ClinicData.TYPE_VIDEO.equals(c.type));
        }
        assertEquals(4, data.consultationsOf("U0001").size());
    }

    @Test
    public void selectAllTappedBeforeTheRecordsComeSelectsNothingAndTheScreenStartsNoQueue() {
        MainActivity a = recordsTab(0);
        click(a.findViewById(R.id.ll_video_zixun));
        // Queue threads counted before the list screen opens, so the last check can show that the
        // screen added none.
        int threads = AppTestSupport.queueThreads();
        JiankangdanganActivity list;
        // While this test holds data's monitor the server's answer is held back, so edit and
        // select-all run on a still-empty list; once the block ends, the two rows arrive unticked.
        synchronized (data) { // the server answers after the taps
            list = Robolectric.buildActivity(JiankangdanganActivity.class, AppTestSupport.nextStarted(a)).setup().get();
            list.findViewById(R.id.tv_jkda_edit).performClick();
            list.findViewById(R.id.cb_jkda_selectall).performClick();
        }
        frame();
        ListView lv = (ListView) list.findViewById(R.id.lv_consultation);
        assertEquals(2, lv.getCount());
        assertFalse(((CheckBox) lv.getChildAt(0).findViewById(R.id.cb_zxjl_check)).isChecked());
        assertEquals(threads, AppTestSupport.queueThreads());
    }

    @Test
    public void healthInformationShowsProfileHabitsAndCasesAndEditsComeBackChanged() {
        MainActivity a = recordsTab(1);
        View page = a.getWindow().getDecorView();
        assertEquals("1985-06-15", text(page, R.id.tv_information_birthday));
        assertEquals("无抽烟史", text(page, R.id.tv_information_habit1));
        assertEquals("喝酒", text(page, R.id.tv_information_habit2));
        assertEquals("B901", text(page, R.id.tv_mycase_id));

        click(a.findViewById(R.id.ll_personinfo));
        Activity person = follow(a);
        type(person, R.id.et_info_name, "张小三");
        click(person.findViewById(R.id.tv_info_age));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field reads 1986-03-03.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1986, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1986-03-03", text(person.getWindow().getDecorView(), R.id.tv_info_age));
        click(person.findViewById(R.id.ll_save_personinfo));
        assertEquals("保存成功", toast());
        assertTrue(person.isFinishing());
        // Only the first ten characters of dob, the date, are compared.
        assertEquals("1986-03-03", data.profile("U0001").dob.substring(0, 10));

        click(a.findViewById(R.id.ll_addhabit));
        Activity habits = follow(a);
        assertTrue(((android.widget.RadioButton) habits.findViewById(R.id.rb_live_yinjiu)).isChecked());
        // Choosing rb_live_chouyan and saving sets flg1 to "Y" on the server.
        habits.findViewById(R.id.rb_live_chouyan).performClick();
        click(habits.findViewById(R.id.tv_save_habit));
        assertTrue(habits.isFinishing());
        assertEquals("Y", data.profile("U0001").flg1);

        // Pausing and resuming MainActivity makes the page load again, so the name, birthday and
        // first habit line show the edits made on the other screens.
        main.pause().resume();
        settle();
        assertEquals("张小三 男 已婚", text(page, R.id.tv_information_data));
        assertEquals("1986-03-03", text(page, R.id.tv_information_birthday));
        assertEquals("有抽烟史", text(page, R.id.tv_information_habit1));
    }

    @Test
    public void casesListOneAndAddOneWithPhotosThatCanBeRemoved() throws Exception {
        MainActivity a = recordsTab(1);
        click(a.findViewById(R.id.iv_health_mycase));
        MyCaseActivity one = (MyCaseActivity) follow(a);
        assertEquals("反复胸闷两周，活动后加重", text(one.getWindow().getDecorView(), R.id.et_case_content));
        // The case shown has one picture in the wwv_case_otcimage strip and two in the
        // wwv_case_laboratory strip.
        assertEquals(1, ((ViewGroup) one.findViewById(R.id.wwv_case_otcimage)).getChildCount());
        assertEquals(2, ((ViewGroup) one.findViewById(R.id.wwv_case_laboratory)).getChildCount());

        click(a.findViewById(R.id.tv_health_allcase));
        MyCaseListActivity list = (MyCaseListActivity) follow(a);
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_case_list)).getCount());
        click(list.findViewById(R.id.ll_addcase));
        AddCaseActivity add = (AddCaseActivity) follow(list);
        // Three photos are picked, one for the otc row and two for the laboratory row, and each
        // reaches the server.
        photo(add, R.id.iv_addcase_otc);
        photo(add, R.id.iv_addcase_laboratory);
        photo(add, R.id.iv_addcase_laboratory);
        assertEquals(3, data.photos.size());
        ViewGroup lab = (ViewGroup) add.findViewById(R.id.wwv_addcase_laboratory);
        // Tapping the second laboratory photo and confirming removes it from the strip and from
        // the server: 3 photos become 2.
        click(lab.getChildAt(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_positive));
        assertEquals("删除成功", toast());
        assertEquals(1, lab.getChildCount());
        assertEquals(2, data.photos.size());

        type(add, R.id.et_addcase_name, "张三");
        type(add, R.id.tv_addcase_birthday, "39");
        type(add, R.id.et_addcase_content, "头痛三天");
        click(add.findViewById(R.id.tv_addcase_seedoctordate));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Saving without a hospital is refused with a toast; once the hospital is typed, the save
        // goes through.
        click(add.findViewById(R.id.ll_addcase_save));
        assertEquals("就诊医院不能为空", toast());
        type(add, R.id.et_addcase_hospital, "北京协和医院");
        click(add.findViewById(R.id.ll_addcase_save));
        assertEquals("保存成功", toast());
        // The new case comes first in casesOf and keeps one photo in each row, since the removed
        // one is gone.
        ClinicData.MedicalCase added = data.casesOf("U0001").get(0);
        assertEquals("头痛三天", added.conditionDes);
        assertEquals(1, added.prescriptionPhotos.size());
        assertEquals(1, added.laboratoryPhotos.size());

        click(list.findViewById(R.id.ll_mycase_back));
        // AddCaseForHandActivity is launched on its own and only checked to show some TextView.
        Activity byHand = AppTestSupport.launch(AddCaseForHandActivity.class, null);
        assertNotNull(find(byHand.getWindow().getDecorView(), TextView.class));
    }

    @Test
    public void theEmptyCaseCardOfAUserWithoutCasesOpensNoCase() {
        // With no cases on the server, the case card opens MyCaseActivity, which toasts the
        // failure and leaves the content empty.
        data.cases.clear();
        MainActivity a = recordsTab(1);
        click(a.findViewById(R.id.iv_health_mycase));
        MyCaseActivity none = (MyCaseActivity) follow(a);
        assertEquals("病例获取失败", toast());
        assertEquals("", text(none.getWindow().getDecorView(), R.id.et_case_content));
    }

    /** As when the system brings the habits screen back in a new process: no profile is held yet. */
    @Test
    public void habitsSavedBeforeTheProfileIsLoadedReachTheServer() {
        // The user logs in without MainActivity, and the habits screen is launched directly.
        AppTestSupport.logIn("13800000001", "123456");
        Activity habits = AppTestSupport.launch(LiveHabitActivity.class, null);
        habits.findViewById(R.id.rb_live_chouyan).performClick();
        click(habits.findViewById(R.id.tv_save_habit));
        assertEquals("保存成功", toast());
        assertTrue(habits.isFinishing());
        assertEquals("Y", data.profile("U0001").flg1);
    }

    @Test
    public void privacyListsTheDoctorsAndOpensOrClosesTheRecordToEach() {
        MainActivity a = recordsTab(2);
        ListView lv = (ListView) a.findViewById(R.id.lv_ysgl_list);
        frame();
        assertEquals(data.privacyDoctors("U0001").size(), lv.getCount());
        // D001 starts open and D002 closed; tapping each box flips ifOpen on the server, and no
        // toast is shown.
        CheckBox open = (CheckBox) doctorRow(lv, "D001").findViewById(R.id.cb_ysgl_check);
        CheckBox closed = (CheckBox) doctorRow(lv, "D002").findViewById(R.id.cb_ysgl_check);
        assertTrue(open.isChecked() && !closed.isChecked());
        click(closed);
        click(open);
        assertEquals("Y", data.ifOpen("U0001", "D002"));
        assertEquals("N", data.ifOpen("U0001", "D001"));
        assertNull(toast());
    }

    /** The app started, the user logged in, then on the health record tab's page, after its first refresh. */
    private MainActivity recordsTab(int page) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        // Start-up work settles before the log-in.
        settle();
        AppTestSupport.logIn("13800000001", "123456");
        // Index 2 is the health record tab.
        click(MainActivity.tHost.getTabWidget().getChildTabViewAt(2));
        // Its header's scroller posts itself again at the same instant until its time has passed, which a paused
        // test clock never lets happen: here it moves in 10 ms, back to the top at once, and only in step().
        PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(R.id.pcfl_jkda_refresh);
        ptr.setDurationToClose(10);
        ptr.setDurationToCloseHeader(10);
        ptr.setKeepHeaderWhenRefresh(false);
        // 400 ms of stepped clock, well past the 10 ms close durations set above, lets the first
        // refresh end and its header close; then the page lays out.
        step(400);
        frame();
        settle();
        // Pages other than 0 are reached by tapping that tab of the strip.
        if (page > 0) {
            click(tab(a, page));
            frame();
        }
        return a;
    }

    /** A tab of the records tab's sliding strip. */
    private static View tab(Activity a, int i) {
        // The strip's first child holds the tab views in order, so child i is tab i.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.stl_sliding_tabs)).getChildAt(0);
        return strip.getChildAt(i);
    }

    /** Pulls the records tab down and lets it go. */
    private static void pull(Activity a) {
        PtrFrameLayout ptr = (PtrFrameLayout) a.findViewById(R.id.pcfl_jkda_refresh);
        // Any refresh still running is waited out, so the drag below starts a new one.
        refreshed(ptr);
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        // Down at y 10, ten moves of 60 px every 10 ms, then up at y 610: a 600 px drag over 120
        // ms.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // Waits for the refresh started by the release to end, then lays the page out.
        refreshed(ptr);
        frame();
    }

    /**
     * Steps the app's clock until the records tab's refresh has ended (the page's answer ends it once a least
     * loading time, counted on the wall clock, has passed; the tab's own fallback after 5 s).
     */
    private static void refreshed(PtrFrameLayout ptr) {
        // At most 60 rounds of 100 ms, 6 s of app clock, which is past the tab's 5 s fallback; the
        // 10 ms sleep lets wall-clock time pass for the least loading time.
        for (int i = 0; i < 60 && ptr.isRefreshing(); i++) {
            step(100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test.
                throw new AssertionError(e);
            }
        }
        // A further 400 ms lets the header close after the refresh ends.
        step(400);
    }

    /** Runs the app's clock a millisecond at a time, a few tasks per millisecond. */
    private static void step(int millis) {
        ShadowLooper looper = shadowOf(AppTestSupport.mainLooper());
        for (int i = 0; i < millis; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            // Each millisecond runs at most ten tasks, so a task that posts itself again at the
            // same instant cannot keep this loop from moving the clock.
            for (int n = 0; n < 10 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
        }
    }

    /** Picks a photo from the gallery for the button's row: the picker writes it where the screen asked. */
    private static void photo(AddCaseActivity add, int button) throws Exception {
        click(add.findViewById(button));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (TextView item : all(sheet, TextView.class)) {
            // Taps the sheet item whose text starts with 从相册中获取.
            if (item.getText().toString().startsWith("从相册中获取")) {
                item.performClick();
            }
        }
        // The request must target the gallery's images, and its EXTRA_OUTPUT names the file the
        // screen later reads.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("the gallery's photos", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File out = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folder of that file may not exist yet.
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        // An 8×8 JPEG at quality 80 is written to that file.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
        // The result carries an empty intent, so the photo can only come from the output file.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent());
        settle();
        // Lets a second of queued work run after the result.
        AppTestSupport.idleFor(1000);
    }

    private static View doctorRow(ListView lv, String doctorId) {
        // Only rows laid out as children are searched, so a doctor whose row is not on screen
        // fails the test.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (doctorId.equals(text(lv.getChildAt(i), R.id.tv_ysgl_docid))) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + doctorId);
    }

    /** Lets the screen lay itself out. */
    private static void frame() {
        AppTestSupport.idleFor(500);
        settle();
    }

    /**
     * The first match in the order all returns, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Collects root and each descendant that is an instance of type, each parent before its
     * children, children in index order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
