/*
 * Robolectric tests that drive the app's nearby-pharmacy and nearby-hospital screens from the home
 * activity and check what their lists, map cards, search results, hospital detail and home-tab
 * counts show. Answers arrive asynchronously, so the tests wait with runUntil, which moves the
 * paused system clock forward in 10 ms steps and drains the main looper on each step instead of
 * only idling it. Every screen started through open is recorded in opened, and tearDown pauses,
 * stops and destroys each one after the test. A test that recreates a screen or stops it early
 * must update that list itself.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.privorix.medicalnetwork.data.conditionbean.HospitalFromNet;
import com.privorix.medicalnetwork.data.conditionbean.StoreFromNet;
import com.privorix.medicalnetwork.home.EasyBuyActivity;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.map.MapActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.view.NearDrugStoreListActivity;
import com.privorix.medicalnetwork.view.NearHospitalActivity;
import com.privorix.medicalnetwork.view.NearHospitalDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.launch;
import static com.privorix.medicalnetwork.AppTestSupport.nextStarted;
import static com.privorix.medicalnetwork.AppTestSupport.text;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby jobs: pharmacies and hospitals around the user (list, map, search, buy), the home tab's counts, a hospital. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    /**
     * Home activity, built and set up again before each test; tests click its entries and read the
     * intents it starts.
     */
    private MainActivity main;
    /**
     * Controllers that tearDown shuts down in the order they were opened. Tests remove any
     * controller they stop or replace themselves, so it is not driven through pause and stop a
     * second time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        // Runs before the home activity is built, so anything the activity loads while it is
        // created comes after this call.
        AppTestSupport.freshServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
    }

    /**
     * Runs the app's clock in small steps until the condition holds, then a little more for the animations to end.
     * (The pull-to-refresh header's scroller posts itself again at the same instant until its time has passed:
     * idling the looper without moving the clock never ends.)
     */
    private static void runUntil(String what, Callable<Boolean> condition) {
        try {
            // At most 2000 steps of 10 ms, which is 20 s of app time. The condition is checked
            // before each step, so a condition that already holds takes no steps.
            for (int i = 0; i < 2000 && !condition.call(); i++) {
                step();
            }
            // The condition is checked once more, so a timeout fails with the description. This
            // AssertionError is an Error, not an Exception, so the catch below does not wrap it;
            // the catch only wraps exceptions thrown by the condition itself.
            assertTrue("timed out waiting for " + what, condition.call());
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        // Another 150 steps, which is 1.5 s of app time, so animations that started when the
        // condition came true can finish.
        for (int i = 0; i < 150; i++) {
            step();
        }
    }

    private static void step() {
        ShadowLooper looper = shadowOf(AppTestSupport.mainLooper());
        // The clock moves first, so delayed tasks that fall due within these 10 ms become runnable
        // in this step.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        // At most 50 tasks per step, so a task that posts itself again at the same instant cannot
        // spin forever; whatever is left runs in the next step, after the clock has moved.
        for (int task = 0; task < 50 && !looper.isIdle(); task++) {
            looper.runOneTask();
        }
        try {
            // A short real sleep gives other threads real time to run between steps.
            Thread.sleep(2);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's rows once it has (at least) the given number. */
    private static Adapter rows(final Activity activity, final int count) {
        runUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) activity.findViewById(R.id.list);
                // Allows for a list that is not yet inflated (null), and uses >= so that extra
                // rows still satisfy the wait.
                return list != null && list.getAdapter().getCount() >= count;
            }
        });
        return ((ListView) activity.findViewById(R.id.list)).getAdapter();
    }

    /** Starts a screen; it stops (and leaves the app's bus) after the test. */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume before it is recorded for
        // teardown.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        AppTestSupport.settle();
        return screen;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /** The nearby screen that a home tab entry opens. */
    private ActivityController<MapActivity> openFromHome(int entry) {
        // Both home entries lead to MapActivity. The started intent is passed on unchanged, so
        // whatever it carries decides whether the screen lists pharmacies or hospitals.
        click(main, entry);
        Intent intent = nextStarted(main);
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        return open(MapActivity.class, intent);
    }

    @Test
    public void pharmaciesNearestFirstInTheListAndOnTheMapAndBuyFromOne() {
        MapActivity map = openFromHome(R.id.ll_store).get();
        assertEquals("附近药店", text(map.getWindow().getDecorView(), R.id.tv_title));
        // Waits for at least four rows; the loop below then checks the order of the first four.
        Adapter rows = rows(map, 4); // S005, S006 are beyond 5 km
        String[] nearestFirst = {"S001", "S003", "S002", "S004"};
        for (int i = 0; i < 4; i++) {
            assertEquals(nearestFirst[i], ((StoreFromNet) rows.getItem(i)).getOrgId());
        }
        ListView list = (ListView) map.findViewById(R.id.list);
        // The list has not been scrolled, so its first child is the row for item 0, the nearest
        // store.
        click(list.getChildAt(0).findViewById(R.id.btn_buy));
        assertEquals(EasyBuyActivity.class.getName(), nextStarted(map).getComponent().getClassName());

        // The same cb_right click switches to the map here and back to the list at the end of the
        // test.
        map.findViewById(R.id.cb_right).performClick(); // to the map
        AppTestSupport.settle();
        final MapView mapView = (MapView) map.findViewById(R.id.map);
        final Adapter cards = ((android.widget.AdapterView<?>) map.findViewById(R.id.gallery)).getAdapter();
        // The map fills its card gallery asynchronously, so the test waits for exactly four cards,
        // one per store within range.
        runUntil("the map's markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.getCount() == 4;
            }
        });
        assertEquals("同仁堂药店(王府井店)", ((StoreFromNet) cards.getItem(0)).getName());
        assertEquals("同仁堂药店(王府井店)", mapView.getMap().getMapScreenMarkers().get(0).getTitle());
        assertTrue(map.findViewById(R.id.btn_next).getVisibility() != android.view.View.VISIBLE); // one page
        map.findViewById(R.id.cb_right).performClick(); // back to the list
        // The list must still show its four rows after the switch back from the map.
        rows(map, 4);
    }

    @Test
    public void aPharmacyRowShowsTheBadgesOfItsServices() {
        MapActivity map = openFromHome(R.id.ll_store).get();
        rows(map, 4);
        View first = ((ListView) map.findViewById(R.id.list)).getChildAt(0);
        assertEquals("同仁堂药店(王府井店)", text(first, R.id.tv_name)); // services 1 to 4
        // isShown is true only if the badge and all its ancestors are visible.
        assertTrue(first.findViewById(R.id.tv_srvice_4).isShown());
        assertFalse(first.findViewById(R.id.tv_srvice_5).isShown());
    }

    @Test
    public void hospitalsSearchedByName() {
        ActivityController<MapActivity> map = openFromHome(R.id.ll_hospital);
        assertEquals("东华门社区卫生服务中心", ((HospitalFromNet) rows(map.get(), 5).getItem(0)).getName());
        // The old controller leaves opened before restore and the recreated one joins it, so
        // tearDown destroys the live instance.
        opened.remove(map);
        map = AppTestSupport.restore(map); // made again (rotation): still hospitals
        opened.add(map);
        assertEquals("附近医院", text(map.get().getWindow().getDecorView(), R.id.tv_title));

        click(map.get(), R.id.ll_search);
        Intent toSearch = nextStarted(map.get());
        // pause().stop() returns the same controller, so remove drops it and tearDown will not
        // pause it again.
        opened.remove(map.pause().stop()); // the search screen comes to the front
        final SearchActivity search = open(SearchActivity.class, toSearch).get();
        rows(search, 5);
        // A search with an empty field must be refused with a toast and no request.
        click(search, R.id.tv_search);
        assertEquals("请输入您要搜索的内容", toast());
        AppTestSupport.type(search, R.id.searchVal, "协和");
        search.findViewById(R.id.tv_search).performClick();
        // Results replace the rows asynchronously, so the test waits until the list is non-empty
        // and the match is on top.
        runUntil("the match on top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) search.findViewById(R.id.list);
                return list.getAdapter().getCount() > 0
                        && "北京协和医院".equals(((HospitalFromNet) list.getAdapter().getItem(0)).getName());
            }
        });
    }

    @Test
    public void homeTabCountsPharmaciesAndClinicsAroundTheCity() {
        // Waits for the hospital count, then asserts the exact texts of both counts and the city.
        runUntil("the counts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main.getWindow().getDecorView(), R.id.tv_arround_hospital).contains("25");
            }
        });
        assertEquals("北京市", text(main.getWindow().getDecorView(), R.id.tv_title_city));
        assertEquals("附近药店 45 家", text(main.getWindow().getDecorView(), R.id.tv_arround_store));
        assertEquals("附近诊所 25 家", text(main.getWindow().getDecorView(), R.id.tv_arround_hospital));
    }

    @Test
    public void aHospitalOfTheListOpensItsDetail() {
        MapActivity map = openFromHome(R.id.ll_hospital).get();
        rows(map, 5);
        // Clears earlier toasts, so assertNull below sees only toasts raised by launching the
        // detail screen.
        ShadowToast.reset();
        // The click at position 1 must start the detail for hospital H001, which is passed as the
        // hoid extra.
        shadowOf((ListView) map.findViewById(R.id.list)).performItemClick(1);
        Intent detail = nextStarted(map);
        assertEquals("H001", detail.getStringExtra("hoid"));
        launch(NearHospitalDetailActivity.class, detail);
        assertNull(toast());
        // An id the server does not know makes the detail screen show an error toast.
        launch(NearHospitalDetailActivity.class, new Intent().putExtra("hoid", "H999"));
        assertEquals("医院不存在", toast());

        // These two screens are only started with no intent; the test requires only that this
        // throws nothing.
        launch(NearHospitalActivity.class, null);
        launch(NearDrugStoreListActivity.class, null);
    }
}
