/*
 * Robolectric tests of the drug screens (easy buy, department and body-part lists, search, drug
 * detail with reviews, pharmacy doctors and drug requests) against a fresh backend for each test.
 * `setUp` also empties the app's shared Otto bus so that screens left over from earlier tests do
 * not answer events. Loading is driven by `advance()`, which steps the app's clock and main looper
 * until the server has been quiet for 1.5 s of app time. Row texts are read by binding each row
 * through the screen's own adapter. Private popups are reached by reflection, and results are
 * checked against `ShopData` and `ClinicData` from the server's state.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.framework.otto.BusProvider;
import com.privorix.medicalnetwork.fragment.Fragmeent_Medicalpinia;
import com.privorix.medicalnetwork.home.BodyMedicalActivity;
import com.privorix.medicalnetwork.home.EasyBuyActivity;
import com.privorix.medicalnetwork.home.MedicalActivity;
import com.privorix.medicalnetwork.home.MedicalDetailsActivity;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.privorix.medicalnetwork.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.ClinicData;
import backend.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drug jobs: easy buy, lists by department and body part, search, detail, reviews, contact, asking. */
@RunWith(RobolectricTestRunner.class)
public class DrugJobsTest {

    /**
     * Made anew in every `setUp`. Some tests change its shop data before the screens load it, such
     * as adding a drug or clearing departments.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.freshServer();
        // the bus is static: screens of earlier tests must not answer this test's events
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            // The two names must match private fields of Otto's `Bus`, or `getDeclaredField`
            // throws and `setUp` fails.
            Field f = com.squareup.otto.Bus.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(BusProvider.getInstance())).clear();
        }
    }

    /**
     * Runs the app's clock in 10 ms steps (delayed posts, the pull-to-refresh header's scroll, which posts
     * itself again until its time is up) until nothing has been asked of the server for 1.5 s of it.
     */
    private static void advance() {
        ShadowLooper looper = shadowOf(AppTestSupport.mainLooper());
        // Wall-clock limit: app time is simulated, but answers take real time, so this bounds how
        // long a test waits for them.
        long end = System.currentTimeMillis() + 20000;
        // The loop ends only after 150 quiet steps in a row: 150 × 10 ms = 1.5 s of app time.
        for (int quiet = 0; quiet < 150; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 50 tasks per step, so a task that posts itself again cannot keep one step
            // from ending.
            for (int task = 0; task < 50 && !looper.isIdle(); task++) {
                looper.runOneTask();
            }
            int pending = AppTestSupport.pending();
            // Any waiting request resets the quiet count to 0.
            quiet = pending == 0 ? quiet + 1 : 0;
            if (pending > 0) {
                assertTrue("the app's requests", System.currentTimeMillis() < end);
                try {
                    // Gives real time to whatever answers the pending request, since app time
                    // alone does not move it.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** The text of view textId in each row the list shows (rows bound by the screen's own adapter). */
    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list. Every adapter position is bound, so rows not on
        // screen count too.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = (TextView) row.findViewById(textId);
            // Rows without the given view, such as header or footer rows, are skipped.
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
        // The row view passed is null, so this only works for screens whose item listener uses the
        // position and not the view.
        view.performItemClick(null, position, position);
        AppTestSupport.settle();
    }

    private static Object field(Object owner, String name) throws Exception {
        // Looks only in the activity's own class; a field declared in a superclass throws
        // `NoSuchFieldException`.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Easy buy, as the nearby list's 购药 opens it (NearbyJobsTest). */
    private static EasyBuyActivity easyBuy() {
        return AppTestSupport.launch(EasyBuyActivity.class, null);
    }

    @Test
    public void easyBuyShowsPromosAndChipsAShortcutListsItsDepartmentAChipSearches() {
        EasyBuyActivity easy = easyBuy();
        ListView chips = (ListView) easy.findViewById(R.id.list);
        // Three rows of symptom chips, and four promotions in the grid.
        assertEquals(3, chips.getAdapter().getCount());
        ViewGroup row = (ViewGroup) chips.getAdapter().getView(0, null, chips);
        assertEquals("咳嗽", ((TextView) row.getChildAt(1)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) easy.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("降脂特惠", AppTestSupport.text(grid.getAdapter().getView(0, null, grid), R.id.tv_keyword));

        // A chip opens the search with the chip's text as `text`.
        row.getChildAt(1).performClick();
        Intent search = AppTestSupport.nextStarted(easy);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("咳嗽", search.getStringExtra("text"));

        // A department shortcut opens the list for that department; its title and its four drugs
        // are checked.
        AppTestSupport.click(easy, R.id.ll_medical_xnxg);
        Activity list = AppTestSupport.follow(easy);
        advance();
        assertEquals("心脑血管", AppTestSupport.text(list.getWindow().getDecorView(), R.id.tv_title_keshi));
        assertEquals(Arrays.asList("阿司匹林肠溶片", "复方丹参滴丸", "硝苯地平缓释片", "阿托伐他汀钙片"), drugs(list));
    }

    @Test
    public void easyBuysShortLastChipRowShowsOnlyItsChipsAndTheGridIsAsTallAsItsRows() {
        EasyBuyActivity easy = easyBuy();
        ListView chips = (ListView) easy.findViewById(R.id.list);
        // Row 0's view is passed as the recycled view. The last row has only one chip, so the
        // reused row's second and third chips must be hidden again.
        ViewGroup last = (ViewGroup) chips.getAdapter().getView(2, chips.getAdapter().getView(0, null, chips), chips);
        assertEquals("高血压", ((TextView) last.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, last.getChildAt(1).getVisibility());
        assertEquals(View.GONE, last.getChildAt(2).getVisibility());

        // After layout at 480×800 all four promotions are visible, and the grid is exactly as tall
        // as its last row's bottom plus padding.
        AppTestSupport.layOut(easy.getWindow().getDecorView(), 480, 800);
        GridView grid = (GridView) easy.findViewById(R.id.grid);
        assertEquals(3, grid.getLastVisiblePosition());
        assertEquals(grid.getChildAt(3).getBottom() + grid.getPaddingBottom(), grid.getHeight());
    }

    @Test
    public void aDepartmentListPagesAsItScrollsAndThePickersChangeWhatIsListed() throws Exception {
        EasyBuyActivity easy = easyBuy();
        AppTestSupport.click(easy, R.id.ll_keshizhaoyao);
        MedicalActivity medical = (MedicalActivity) AppTestSupport.follow(easy);
        advance();
        ListView list = (ListView) medical.findViewById(R.id.list);
        // The first page holds 10 drugs; selecting the last row loads the next 10.
        assertEquals(10, drugs(medical).size());
        list.setSelection(9);
        advance();
        assertEquals(20, drugs(medical).size());

        PopupWindow departments = (PopupWindow) field(medical, "departmentPopWindow");
        // The department picker is already open once the list has loaded.
        assertTrue(departments.isShowing());
        ListView groups = (ListView) departments.getContentView().findViewById(R.id.listContent);
        View internal = groups.getAdapter().getView(0, null, groups);
        assertEquals("内科", AppTestSupport.text(internal, R.id.tv_title));
        // Item 4 in the first group's grid picks a sub-department, and the list narrows to its
        // three drugs.
        clickItem((AdapterView<?>) internal.findViewById(R.id.grid), 4);
        advance();
        assertEquals("消化系统", AppTestSupport.text(medical.getWindow().getDecorView(), R.id.tv_title_keshi));
        assertEquals(Arrays.asList("健胃消食片", "蒙脱石散", "奥美拉唑肠溶胶囊"), drugs(medical));

        // The city picker reads an address database, which must be copied into place before it is
        // opened.
        AppTestSupport.copyAddressDatabase();
        AppTestSupport.click(medical, R.id.ll_city);
        PopupWindow areas = (PopupWindow) field(medical, "addressPopupWindow");
        // The first area narrows the list to two drugs.
        clickItem((AdapterView<?>) areas.getContentView().findViewById(R.id.lv_area), 0);
        advance();
        assertEquals("东城区", AppTestSupport.text(medical.getWindow().getDecorView(), R.id.tv_title_city));
        assertEquals(Arrays.asList("蒙脱石散", "奥美拉唑肠溶胶囊"), drugs(medical));

        AppTestSupport.click(medical, R.id.ll_paixu);
        PopupWindow sorts = (PopupWindow) field(medical, "sequencePopWindow");
        // Sort option 1 re-orders those two.
        clickItem((AdapterView<?>) sorts.getContentView().findViewById(R.id.list), 1);
        advance();
        assertEquals("评分", AppTestSupport.text(medical.getWindow().getDecorView(), R.id.tv_title_sequence));
        assertEquals(Arrays.asList("奥美拉唑肠溶胶囊", "蒙脱石散"), drugs(medical));
    }

    @Test
    public void aBodyPartAndSymptomLeadToADiscountListOfTheCategoryOrToASearch() {
        EasyBuyActivity easy = easyBuy();
        AppTestSupport.click(easy, R.id.ll_buweizhaoyao);
        ActivityController<BodyMedicalActivity> screen = Robolectric.buildActivity(BodyMedicalActivity.class,
                AppTestSupport.nextStarted(easy)).setup();
        // Picks the women's tab and its first body part; the symptoms must then survive the screen
        // being made again.
        AppTestSupport.click(screen.get(), R.id.ll_women);
        clickItem((AdapterView<?>) screen.get().findViewById(R.id.list1), 0);
        Activity body = AppTestSupport.restore(screen).get(); // made again (rotation): the part's symptoms stay
        ListView symptoms = (ListView) body.findViewById(R.id.listContent);
        assertEquals("偏头痛", ((TextView) symptoms.getAdapter().getView(3, null, symptoms)).getText().toString());
        // Symptom 8 leads to a search for its text.
        clickItem(symptoms, 8);
        Intent search = AppTestSupport.nextStarted(body);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("失眠", search.getStringExtra("text"));

        // Symptom 3 leads to a discount list titled by its category rather than by the symptom's
        // own text.
        clickItem(symptoms, 3);
        Activity list = AppTestSupport.follow(body);
        advance();
        assertEquals("头痛", AppTestSupport.text(list.getWindow().getDecorView(), R.id.tv_title_keshi));
        assertEquals(Arrays.asList("感冒灵颗粒", "小儿氨酚黄那敏颗粒", "布洛芬缓释胶囊"), drugs(list));
    }

    private static SearchActivity search(String mode, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("search", mode);
        intent.putExtra("type", 2);
        SearchActivity search = AppTestSupport.launch(SearchActivity.class, intent);
        // The first `advance` lets the screen's initial load finish, so the typed search is not
        // overtaken by it.
        advance();
        AppTestSupport.type(search, R.id.searchVal, text);
        search.findViewById(R.id.tv_search).performClick();
        advance();
        return search;
    }

    @Test
    public void searchFindsDrugsDoctorsOrPlacesByKeywordAndAPullRefreshes() {
        MainActivity main = AppTestSupport.launch(MainActivity.class, null);
        AppTestSupport.click(main, R.id.rl_easy_buy);
        SearchActivity drugs = (SearchActivity) AppTestSupport.follow(main);
        advance();
        // Searching with an empty box is refused with a toast.
        drugs.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入您要搜索的内容", AppTestSupport.toast());
        AppTestSupport.type(drugs, R.id.searchVal, "感冒");
        drugs.findViewById(R.id.tv_search).performClick();
        advance();
        // The same drug name appearing twice is part of the expected result.
        assertEquals(Arrays.asList("感冒灵颗粒", "连花清瘟胶囊", "布洛芬缓释胶囊", "小儿氨酚黄那敏颗粒", "感冒灵颗粒", "板蓝根颗粒"), drugs(drugs));

        ShopData.Drug added = new ShopData.Drug();
        added.id = "P031";
        added.name = "感冒清热颗粒";
        added.type = "0";
        added.price = 10;
        added.storeId = "S001";
        // Added straight to the server, so only a refresh can bring it into the list.
        ShopData.of(server.state()).drugs.add(added);
        View frame = drugs.findViewById(R.id.search_ptr);
        long t = SystemClock.uptimeMillis();
        // A pull is faked: finger down at y=100, moved in 20 px steps to 700, then up, dragging
        // the pull-to-refresh frame far enough to reload.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        advance();
        // The new drug comes seventh, after the six found before.
        assertEquals("感冒清热颗粒", drugs(drugs).get(6));

        // The same keyword in discount mode finds only the first four.
        SearchActivity discounted = search("youhui", "感冒");
        assertEquals(Arrays.asList("感冒灵颗粒", "连花清瘟胶囊", "布洛芬缓释胶囊", "小儿氨酚黄那敏颗粒"), drugs(discounted));

        SearchActivity doctors = search("doctor", "心内科");
        assertEquals(Arrays.asList("王建国", "冯涛"), rows((ListView) doctors.findViewById(R.id.list), R.id.tv_name));

        SearchActivity places = search("search.around", "新街口");
        assertEquals(Arrays.asList("永安堂药房(新街口店)"), rows((ListView) places.findViewById(R.id.list), R.id.tv_name));
    }

    @Test
    public void aDrugSearchThatFindsNothingDrawsAnEmptyList() {
        // A search with no matches still lays out the screen, so it has a size to draw into.
        SearchActivity none = search("medical", "长生不老药");
        View screen = none.getWindow().getDecorView();
        // Drawing the empty list must not throw, and it has no row views.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(0, ((ListView) none.findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void aSearchOfPlacesListsEachPlaceOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // With no keyword, the place search lists all four places.
        SearchActivity places = AppTestSupport.launch(SearchActivity.class, intent.putExtra("search", "search.around").putExtra("type", 2));
        advance();
        ListView list = (ListView) places.findViewById(R.id.list);
        assertEquals(Arrays.asList("同仁堂药店(王府井店)", "嘉事堂药店(景山店)", "金象大药房(西单店)", "永安堂药房(新街口店)"), rows(list, R.id.tv_name));
        // A keyword narrows the same list to a single place, with no duplicates.
        AppTestSupport.type(places, R.id.searchVal, "西单");
        places.findViewById(R.id.tv_search).performClick();
        advance();
        assertEquals(Arrays.asList("金象大药房(西单店)"), rows(list, R.id.tv_name));
    }

    private static Intent detailOf(String productId, String discountFlag) {
        // Every detail is opened for store S001.
        return new Intent(RuntimeEnvironment.getApplication(), MedicalDetailsActivity.class)
                .putExtra("productId", productId).putExtra("discountFlag", discountFlag).putExtra("orgId", "S001");
    }

    @Test
    public void aDrugDetailIsFollowedPutInTheCartAndOpensTheCartARecommendedDrugAndItsPharmacy() throws Exception {
        // The main screen is set up first and then stopped, so it waits behind the detail the way
        // it would in the app.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        // Logs in as the second account, whose data is under U0002.
        AppTestSupport.logIn("13800000002", "654321");
        String user = "U0002";
        home.pause().stop();
        MedicalDetailsActivity detail = AppTestSupport.launch(MedicalDetailsActivity.class, detailOf("P005", "1"));
        View root = detail.getWindow().getDecorView();
        assertEquals("感冒灵颗粒", AppTestSupport.text(root, R.id.tv_name));
        // Discount flag "1" shows the discount price next to the store price.
        assertEquals("9.90", AppTestSupport.text(root, R.id.tv_disprice));
        assertEquals("12.50", AppTestSupport.text(root, R.id.tv_storePrice));

        AppTestSupport.click(detail, R.id.tv_guanzhu);
        assertEquals("关注成功", AppTestSupport.toast());
        assertTrue(ClinicData.of(server.state()).isFollowed(user, ClinicData.FOLLOW_DRUG, "P005"));
        AppTestSupport.click(detail, R.id.tv_addgouwuche);
        assertEquals("加入成功", AppTestSupport.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.tools_dialog_message));
        assertEquals("P005", ShopData.of(server.state()).cartOf(user).get(0).drugId);

        ListView recommended = (ListView) detail.findViewById(R.id.list_tuijian);
        assertEquals(Arrays.asList("复方甘草片", "盐酸氨溴索口服溶液", "阿莫西林胶囊"), rows(recommended, R.id.drugname));
        // Recommendation 0 opens its own detail with discount flag "0".
        clickItem(recommended, 0);
        Intent next = AppTestSupport.nextStarted(detail);
        assertEquals("P006", next.getStringExtra("productId"));
        assertEquals("0", next.getStringExtra("discountFlag"));

        // The pharmacy entry opens the store page with its name and opening hours.
        AppTestSupport.click(detail, R.id.ll_yaodianxinxi);
        Activity store = AppTestSupport.follow(detail);
        assertEquals("同仁堂药店(王府井店)", AppTestSupport.text(store.getWindow().getDecorView(), R.id.medical_name));
        assertEquals("营业时间：08:00-22:00", AppTestSupport.text(store.getWindow().getDecorView(), R.id.time));

        AppTestSupport.click(detail, R.id.gouwuche);
        Intent back = AppTestSupport.nextStarted(detail);
        // MainActivity is singleTask: the running one comes back (a new one would start a new session)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivers the cart intent to the existing main screen, which must switch to the "mylist"
        // tab and show the drug just added.
        home.newIntent(back).restart().resume();
        AppTestSupport.settle();
        assertEquals("mylist", MainActivity.tHost.getCurrentTabTag());
        ExpandableListView cart = (ExpandableListView) home.get().findViewById(R.id.elv_list);
        View item = cart.getExpandableListAdapter().getChildView(0, 0, true, null, cart);
        assertEquals("感冒灵颗粒", AppTestSupport.text(item, R.id.tv_cart_name));
    }

    @Test
    public void aLoggedOutUserIsSentToLogInAndAnUnknownDrugIsReported() {
        MedicalDetailsActivity detail = AppTestSupport.launch(MedicalDetailsActivity.class, detailOf("P001", "0"));
        assertEquals("阿司匹林肠溶片", AppTestSupport.text(detail.getWindow().getDecorView(), R.id.tv_name));
        // Adding to the cart while logged out sends the user to log in.
        AppTestSupport.click(detail, R.id.tv_addgouwuche);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(detail).getComponent().getClassName());

        // An unknown product id is reported with a toast.
        AppTestSupport.launch(MedicalDetailsActivity.class, detailOf("P999", "0"));
        assertEquals("药品不存在", AppTestSupport.toast());
    }

    @Test
    public void followAndAddToCartTappedBeforeTheDetailHasComeDoNothing() {
        AppTestSupport.logIn("13800000002", "654321");
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Stopping the Volley queue holds the detail request back, so both taps come before any
        // data.
        queue.stop();
        MedicalDetailsActivity detail = Robolectric.buildActivity(MedicalDetailsActivity.class, detailOf("P005", "1")).setup().get();
        detail.findViewById(R.id.tv_guanzhu).performClick();
        detail.findViewById(R.id.tv_addgouwuche).performClick();
        // Once the queue restarts, the detail loads, but the earlier add-to-cart left the cart
        // empty.
        queue.start();
        AppTestSupport.settle();
        assertEquals("感冒灵颗粒", AppTestSupport.text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(ShopData.of(server.state()).cartOf("U0002").isEmpty());
    }

    @Test
    public void theDrugDetailShowsEachOfItsUserComments() {
        MedicalDetailsActivity detail = AppTestSupport.launch(MedicalDetailsActivity.class, detailOf("P005", "1"));
        // Layout is needed for the comment list to have child views and sizes.
        AppTestSupport.layOut(detail.getWindow().getDecorView(), 480, 800);
        View comments = detail.findViewById(R.id.home_medical_pinglun);
        ListView list = (ListView) comments.findViewById(R.id.list);
        assertEquals(4, list.getChildCount());
        // All four comments are laid out and the list is exactly as tall as its last row, so no
        // comment is scrolled away.
        assertEquals(list.getHeight(), list.getChildAt(3).getBottom());
        assertTrue(comments.getHeight() >= list.getBottom());
    }

    /** Hosts a fragment that reads the product from its host's intent in the drug detail screen. */
    private static <F extends Fragment> F inDetail(F fragment, String productId) {
        ActivityController<MedicalDetailsActivity> controller =
                Robolectric.buildActivity(MedicalDetailsActivity.class, detailOf(productId, "1")).create();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the add now, so the fragment's view exists before start, resume and visible.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        controller.start().resume().visible();
        AppTestSupport.settle();
        return fragment;
    }

    @Test
    public void theReviewsOfADrugComeAPageAtATime() {
        Fragmeent_Medicalpinia reviews = inDetail(Fragmeent_Medicalpinia.newInstance(), "P005");
        List<String> page = rows((ListView) reviews.getView().findViewById(R.id.list), R.id.tv_content);
        // A page of reviews is three comments, the same first three the detail's comment section
        // shows out of its four.
        assertEquals(3, page.size());
        assertEquals("很方便，不用出门。", page.get(0));
        ListView comments = (ListView) reviews.getActivity().findViewById(R.id.home_medical_pinglun)
                .findViewById(R.id.list);
        assertEquals(4, rows(comments, R.id.tv_content).size());
        assertEquals(page, rows(comments, R.id.tv_content).subList(0, 3));
    }

    @Test
    public void theDrugDetailListsThePharmacysDoctorsToContact() {
        MedicalDetailsActivity detail = AppTestSupport.launch(MedicalDetailsActivity.class, detailOf("P001", "0"));
        ListView doctors = (ListView) detail.findViewById(R.id.home_medical_lianxiyaodian).findViewById(R.id.list);
        assertEquals(Arrays.asList("王建国", "赵磊"), rows(doctors, R.id.tv_name));
        assertEquals(Arrays.asList("北京协和医院", "北京中医医院"), rows(doctors, R.id.tv_hospital));
        // The first doctor's title, speciality, consultation count and score are read from the
        // same bound row.
        assertEquals(Arrays.asList("主任医师", "冠心病、高血压的诊治", "326", "4.9"), Arrays.asList(rows(doctors, R.id.tv_lever).get(0),
                rows(doctors, R.id.tv_spec).get(0), rows(doctors, R.id.tv_interCount).get(0), rows(doctors, R.id.tv_score).get(0)));
    }

    @Test
    public void aServerWithoutDepartmentsGivesAnEmptyDepartmentPicker() throws Exception {
        // Cleared before any screen loads, so the department request returns nothing.
        ShopData.of(server.state()).departments.clear();
        EasyBuyActivity easy = easyBuy();
        AppTestSupport.click(easy, R.id.ll_keshizhaoyao);
        MedicalActivity medical = (MedicalActivity) AppTestSupport.follow(easy);
        advance();
        PopupWindow departments = (PopupWindow) field(medical, "departmentPopWindow");
        assertTrue(departments.isShowing());
        // The picker still opens, with an empty list.
        assertEquals(0, ((ListView) departments.getContentView().findViewById(R.id.listContent)).getAdapter().getCount());
    }

    @Test
    public void aDrugSearchThatFindsNothingAsksForTheSearchedDrugAndEmptyTextIsRefused() {
        SearchActivity none = search("medical", "奥司他韦");
        // A drug search with no results shows the row for requesting that drug.
        assertTrue(none.findViewById(R.id.ll_noyplb).isShown());
        AppTestSupport.click(none, R.id.ll_noyplb);
        AppTestSupport.follow(none);
        // Tapping it stores a request on the server with the searched text.
        assertEquals("奥司他韦", ShopData.of(server.state()).drugRequests.get(0).content);

        AppTestSupport.type(none, R.id.searchVal, "");
        AppTestSupport.click(none, R.id.ll_noyplb);
        AppTestSupport.follow(none);
        // With an empty box the request is refused, and no second request is stored.
        assertEquals("请输入您要找的药品", AppTestSupport.toast());
        assertEquals(1, ShopData.of(server.state()).drugRequests.size());
    }
}
