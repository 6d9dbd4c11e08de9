/*
 * Drives the find-a-doctor screen through Robolectric: MainActivity is opened, its doctor entry
 * starts ZxysActivity, and the test filters by department and then applies a sort. Filter choices
 * are made by clicking rows in the popup window most recently shown, then running the app long
 * enough for the reload. Each opened activity controller is recorded so tearDown can pause it.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privorix.medicalnetwork.home.ZxysActivity;
import com.privorix.medicalnetwork.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.privorix.medicalnetwork.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a doctor: the department and sort filters of ZxysActivity. */
@RunWith(RobolectricTestRunner.class)
public class DoctorFilterTest {

    /**
     * Every activity opened through open, kept so it can be paused after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause();
        }
    }

    private Activity open(Class<? extends Activity> cls, android.content.Intent intent) {
        // setup drives the activity through create, start and resume before any views are read.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        AppTestSupport.settle();
        return c.get();
    }

    /** Picks a row of the popup window shown last. */
    private static void pick(int listId, int position) throws InterruptedException {
        // Only the latest popup window is searched, so pick must follow the click that opened the
        // popup it targets.
        AdapterView<?> list = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(listId);
        // The row view comes from the adapter and the position is also passed as the id, which is
        // enough to trigger the list's click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTestSupport.run(3000);
    }

    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        // Footer views are subtracted so only doctor rows are read; this counts on footers
        // following the rows.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // Every listed doctor must belong to a department whose name ends in 内科, which checks
            // that the department filter held.
            assertTrue(text(row, R.id.tv_keshi), text(row, R.id.tv_keshi).endsWith("内科"));
            s.append(text(row, R.id.tv_name)).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void pickingADepartmentListsItsDoctorsAndASortOrdersThem() throws Exception {
        AppTestSupport.freshServer();
        MainActivity main = (MainActivity) open(MainActivity.class, null);
        main.findViewById(R.id.ll_doctor).performClick();
        // The intent MainActivity tried to start is reused, so ZxysActivity opens with the same
        // extras.
        Activity zxys = open(ZxysActivity.class, AppTestSupport.nextStarted(main));
        AppTestSupport.run(3000);
        ListView list = (ListView) zxys.findViewById(R.id.list);
        // Before filtering, the list shows ten doctors.
        assertEquals(10, list.getCount() - list.getFooterViewsCount());

        zxys.findViewById(R.id.tv_title_keshi).performClick();
        AppTestSupport.run(1000);
        // Grid row 0 of the department popup is the 内科 department, which narrows the list to six
        // doctors.
        pick(R.id.grid, 0);
        assertEquals("内科", text(zxys.getWindow().getDecorView(), R.id.tv_title_keshi));
        assertEquals("王建国 李秀英 张伟 刘芳 赵磊 冯涛", names(list));

        zxys.findViewById(R.id.tv_title_sequence).performClick();
        // Row 0 of the sort popup reorders the same six doctors without changing which ones are
        // listed.
        pick(R.id.list, 0);
        assertEquals("刘芳 赵磊 王建国 李秀英 冯涛 张伟", names(list));
    }
}
