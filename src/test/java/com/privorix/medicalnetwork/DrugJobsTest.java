package com.privorix.medicalnetwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.framework.otto.BusProvider;
import com.privorix.medicalnetwork.home.BodyMedicalActivity;
import com.privorix.medicalnetwork.home.EasyBuyActivity;
import com.privorix.medicalnetwork.home.MedicalActivity;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drug jobs: easy buy, lists by department and body part, search, detail, reviews, contact, asking. */
@RunWith(RobolectricTestRunner.class)
public class DrugJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.freshServer();
        // the bus is static: screens of earlier tests must not answer this test's events
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            Field f = com.squareup.otto.Bus.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(BusProvider.getInstance())).clear();
        }
    }

    /**
     * Runs the app's clock for 1.5 s in 10 ms steps (delayed posts, then the pull-to-refresh header's scroll,
     * which posts itself again until its time is up), then waits for the answers.
     */
    private static void advance() {
        ShadowLooper looper = shadowOf(AppTestSupport.mainLooper());
        for (int step = 0; step < 150; step++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            for (int task = 0; task < 50 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
        }
        AppTestSupport.settle();
    }

    /** The text of view textId in each row the list shows (rows bound by the screen's own adapter). */
    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = (TextView) row.findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static List<String> drugs(Activity activity) {
        return rows((ListView) activity.findViewById(R.id.list), R.id.tv_drugNm);
    }

    private static void clickItem(AdapterView<?> view, int position) {
        view.performItemClick(null, position, position);
        AppTestSupport.settle();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static EasyBuyActivity easyBuy() {
        MainActivity main = AppTestSupport.launch(MainActivity.class, null);
        AppTestSupport.click(main, R.id.rl_easy_buy);
        return (EasyBuyActivity) AppTestSupport.follow(main);
    }

    @Test
    public void easyBuyShowsPromosAndChipsAShortcutListsItsDepartmentAChipSearches() {
        EasyBuyActivity easy = easyBuy();
        ListView chips = (ListView) easy.findViewById(R.id.list);
        assertEquals(3, chips.getAdapter().getCount());
        ViewGroup row = (ViewGroup) chips.getAdapter().getView(0, null, chips);
        assertEquals("咳嗽", ((TextView) row.getChildAt(1)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) easy.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("降脂特惠", AppTestSupport.text(grid.getAdapter().getView(0, null, grid), R.id.tv_keyword));

        row.getChildAt(1).performClick();
        Intent search = AppTestSupport.nextStarted(easy);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("咳嗽", search.getStringExtra("text"));

        AppTestSupport.click(easy, R.id.ll_medical_xnxg);
        Activity list = AppTestSupport.follow(easy);
        advance();
        assertEquals("心脑血管", AppTestSupport.text(list.getWindow().getDecorView(), R.id.tv_title_keshi));
        assertEquals(Arrays.asList("阿司匹林肠溶片", "复方丹参滴丸", "硝苯地平缓释片", "阿托伐他汀钙片"), drugs(list));
    }

    @Test
    public void aDepartmentListPagesAsItScrollsAndThePickersChangeWhatIsListed() throws Exception {
        EasyBuyActivity easy = easyBuy();
        AppTestSupport.click(easy, R.id.ll_keshizhaoyao);
        MedicalActivity medical = (MedicalActivity) AppTestSupport.follow(easy);
        advance();
        ListView list = (ListView) medical.findViewById(R.id.list);
        assertEquals(10, drugs(medical).size());
        list.setSelection(9);
        advance();
        assertEquals(20, drugs(medical).size());

        PopupWindow departments = (PopupWindow) field(medical, "departmentPopWindow");
        assertTrue(departments.isShowing());
        ListView groups = (ListView) departments.getContentView().findViewById(R.id.listContent);
        View internal = groups.getAdapter().getView(0, null, groups);
        assertEquals("内科", AppTestSupport.text(internal, R.id.tv_title));
        clickItem((AdapterView<?>) internal.findViewById(R.id.grid), 4);
        advance();
        assertEquals("消化系统", AppTestSupport.text(medical.getWindow().getDecorView(), R.id.tv_title_keshi));
        assertEquals(Arrays.asList("健胃消食片", "蒙脱石散", "奥美拉唑肠溶胶囊"), drugs(medical));

        AppTestSupport.click(medical, R.id.ll_paixu);
        PopupWindow sorts = (PopupWindow) field(medical, "sequencePopWindow");
        clickItem((AdapterView<?>) sorts.getContentView().findViewById(R.id.list), 1);
        advance();
        assertEquals("评分", AppTestSupport.text(medical.getWindow().getDecorView(), R.id.tv_title_sequence));
        assertEquals("健胃消食片", drugs(medical).get(0));
    }
}
