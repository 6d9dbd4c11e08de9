/*
 * Robolectric tests of the signed-in user's drug orders: the tabbed order lists, an order's
 * detail, confirming receipt, cancelling, complaining, rating and general feedback. setUp wraps
 * the server's state in a ShopData view and logs in. order() then creates real orders through the
 * same remote call that checkout uses and returns the newest order of user U0001. Tests set order
 * fields such as status directly on that data and, after driving the screens, read the fields and
 * the feedback list back to see what the screens sent. The helpers list, ordersScreen and ids
 * reach into the three tab fragments of the orders ViewPager.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.framework.otto.BusProvider;
import com.privorix.medicalnetwork.Event.MedicalRecordEvent;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderHeadIfaceBean;
import com.privorix.medicalnetwork.data.request.OtcRequestData;
import com.privorix.medicalnetwork.data.response.OtcResponseData;
import com.privorix.medicalnetwork.home.MyMedicalListActivity;
import com.privorix.medicalnetwork.home.Pingjia;
import com.privorix.medicalnetwork.home.YiJianFanKui;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.AdviceActivity;
import com.privorix.medicalnetwork.view.CancelReasonActivity;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.view.MyMedicineSingleActivity;
import com.privorix.medicalnetwork.view.MyOrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.ShopData;
import com.squareup.otto.Subscribe;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.launch;
import static com.privorix.medicalnetwork.AppTestSupport.nextStarted;
import static com.privorix.medicalnetwork.AppTestSupport.text;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static com.privorix.medicalnetwork.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My drug orders, an order's detail, cancelling, complaining, rating, and feedback, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Server data that tests both set up and assert on; its orders and feedback are read directly
     * after UI actions.
     */
    private ShopData shop;

    @Before
    public void setUp() throws Exception {
        shop = ShopData.of(AppTestSupport.freshServer().state());
        // Logs in before any screen is started, so each test acts as this phone number.
        AppTestSupport.logIn("13800000001", "123456");
    }

    /** Puts the drugs (id, quantity, ...) in the cart and orders them as checkout does; returns the order. */
    private ShopData.Order order(String psfs, Object... drugQty) {
        List<DDX1002M01ConditionBean> pres = new ArrayList<DDX1002M01ConditionBean>();
        // drugQty holds pairs of drug id and quantity. For example, ("P001", 2, "P005", 1) makes
        // two cart items with quantities 2 and 1. An odd count or a wrong type fails with an
        // exception.
        for (int i = 0; i < drugQty.length; i += 2) {
            ShopData.CartItem item = new ShopData.CartItem();
            item.id = shop.newId("C");
            // Each item is given to U0001, the user whose orders are read back at the end.
            item.userId = "U0001";
            item.drugId = (String) drugQty[i];
            item.qty = (Integer) drugQty[i + 1];
            // Cart additions hold shop's lock.
            synchronized (shop) {
                shop.cart.add(item);
            }
            // The order request refers to each cart row only by its id and quantity.
            DDX1002M01ConditionBean pre = new DDX1002M01ConditionBean();
            pre.setId(item.id);
            pre.setQty(item.qty);
            pres.add(pre);
        }
        DDX1001D01ConditionBean bean = new DDX1001D01ConditionBean();
        bean.setManyOrderPre(pres);
        bean.setAddressId("A0001");
        bean.setPsfs(psfs);
        OtcRequestData data = new OtcRequestData();
        data.setBean(bean);
        // A one-element array lets the anonymous callback hand the result out, because a captured
        // local must be effectively final.
        final Result<?>[] answer = new Result<?>[1];
        new RemoteProcess(RuntimeEnvironment.getApplication()).invoke("DDX1001M01", "createOrderM", data,
                OtcResponseData.class, new RemoteResponseInvoke<OtcResponseData>() {
                    @Override
                    public void InvokeCompleted(Result<OtcResponseData> result) {
                        answer[0] = result;
                    }
                });
        // Blocks until the callback has stored a result; only then is success checked.
        AppTestSupport.waitFor("createOrderM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertTrue(answer[0].isSuccess());
        List<ShopData.Order> orders = shop.ordersOf("U0001");
        // Relies on ordersOf listing the new order last.
        return orders.get(orders.size() - 1);
    }

    /** The order-list tab's ListView on a tabbed orders screen. */
    private static ListView list(FragmentActivity screen, int tab) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_yaodan_viewpager);
        // Takes the fragment that the pager adapter returns for the tab and finds the order list
        // in that fragment's view.
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return (ListView) page.findViewById(R.id.lv_yaodan_list);
    }

    /**
     * A tabbed orders screen whose pull-to-refresh headers move at once: their scroller posts itself again at
     * the same instant until its time has passed, which the paused test clock never lets happen.
     */
    private static <T extends FragmentActivity> T ordersScreen(T screen) {
        for (int tab = 0; tab < 3; tab++) {
            // The pull-to-refresh layout is the list's direct parent. Both close durations are set
            // to 0 on each of the three tabs.
            PtrFrameLayout ptr = (PtrFrameLayout) list(screen, tab).getParent();
            ptr.setDurationToClose(0);
            ptr.setDurationToCloseHeader(0);
        }
        return screen;
    }

    /** The ids of the orders a tab lists. */
    private static List<String> ids(FragmentActivity screen, int tab) {
        List<String> ids = new ArrayList<String>();
        ListAdapter adapter = list(screen, tab).getAdapter();
        // A tab whose adapter is still null yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ids.add(((OrderHeadIfaceBean) adapter.getItem(i)).getOrderHeadId());
        }
        return ids;
    }

    private static MainActivity meTab() {
        MainActivity main = launch(MainActivity.class, null);
        // the start takes a new session, as on a device before the user logs in
        AppTestSupport.logIn("13800000001", "123456");
        // Opens the tab at index 3 through the activity's static TabHost, then settles.
        MainActivity.tHost.getTabWidget().getChildTabViewAt(3).performClick();
        AppTestSupport.settle();
        return main;
    }

    private static MyOrderDetailActivity detail(String orderId) {
        return launch(MyOrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
    }

    @Test
    public void myDrugOrdersFromTheMeTabListTheCheckoutOrdersInTheirTabs() {
        ShopData.Order open = order(ShopData.PSFS_DELIVERY, "P001", 2, "P005", 1);
        ShopData.Order received = order(ShopData.PSFS_PICKUP, "P007", 1);
        // Set directly in the data, so this order counts as received without any screen action.
        received.status = ShopData.ST_PICKED_UP;

        MainActivity main = meTab();
        click(main, R.id.ll_person_intoyaodan);
        MyMedicineSingleActivity orders = ordersScreen((MyMedicineSingleActivity) AppTestSupport.follow(main));
        // Tab 0 lists both orders with the newest first; tab 1 holds only the open order and tab 2
        // only the received one.
        assertEquals(Arrays.asList(received.id, open.id), ids(orders, 0));
        assertEquals(Arrays.asList(open.id), ids(orders, 1));
        assertEquals(Arrays.asList(received.id), ids(orders, 2));
        // Builds row 0 of tab 1 (the open order) straight from the adapter; its drug area has one
        // child per ordered drug, two here.
        View row = list(orders, 1).getAdapter().getView(0, null, list(orders, 1));
        assertEquals("同仁堂药店(王府井店)", text(row, R.id.tv_orgName));
        assertEquals("41.50", text(row, R.id.tv_amt));
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.ll_medical_item)).getChildCount());

        // tabFlag 2 must open the screen on tab 2.
        MyMedicalListActivity other = ordersScreen(launch(MyMedicalListActivity.class, new Intent().putExtra("tabFlag", 2)));
        assertEquals(2, ((ViewPager) other.findViewById(R.id.vp_yaodan_viewpager)).getCurrentItem());
        assertEquals(Arrays.asList(received.id), ids(other, 2));
        assertEquals(Arrays.asList(open.id), ids(other, 1));
        // Each screen must post its current tab while it is dragged: 2 here, and 1 for a
        // single-order screen opened with tabFlag 1.
        assertEquals(2, dragged(other));
        assertEquals(1, dragged(launch(MyMedicineSingleActivity.class, new Intent().putExtra("tabFlag", 1))));
    }

    /** Drags the screen's pager a little and lets go on the same page: the tab the screen posts meanwhile. */
    private static int dragged(FragmentActivity screen) {
        // -1 means that nothing was posted.
        final int[] posted = {-1};
        Object recorder = new Object() {
            @Subscribe
            public void on(MedicalRecordEvent event) {
                posted[0] = event.getPosition();
            }
        };
        // Otto finds the @Subscribe method when the object is registered and delivers posts on the
        // posting thread, so the event arrives during the drag itself.
        BusProvider.getInstance().register(recorder);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_yaodan_viewpager);
        // A 30-pixel fake drag is too short to change pages, so the pager settles back on the page
        // it started from.
        pager.beginFakeDrag();
        pager.fakeDragBy(-30);
        pager.endFakeDrag();
        // Unregistered at once, so this recorder does not outlive the call.
        BusProvider.getInstance().unregister(recorder);
        return posted[0];
    }

    @Test
    public void orderDetailShowsTheOrderAndConfirmingReceiptMovesItToReview() {
        ShopData.Order o = order(ShopData.PSFS_DELIVERY, "P001", 2, "P005", 1);
        MyMedicineSingleActivity orders = ordersScreen(launch(MyMedicineSingleActivity.class, new Intent().putExtra("tabFlag", 0)));
        ListView all = list(orders, 0);
        // The only order is row 0 of tab 0; clicking it must open the order's detail.
        all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
        MyOrderDetailActivity detail = (MyOrderDetailActivity) AppTestSupport.follow(orders);
        View screen = detail.getWindow().getDecorView();
        assertEquals("订单号：" + o.number, text(screen, R.id.tv_order_num));
        assertEquals("同仁堂药店(王府井店)", text(screen, R.id.tv_yaodian));
        assertEquals("¥41.50", text(screen, R.id.tv_price));
        assertEquals("¥0.00", text(screen, R.id.tv_price_delivery));
        assertEquals("张三", text(screen, R.id.tv_contact_name));
        assertTrue(text(screen, R.id.tv_contact_addr).endsWith("王府井大街1号"));
        assertEquals("货到付款", text(screen, R.id.tv_pay_type));
        assertEquals("尽快送达", text(screen, R.id.tv_arrive_time));
        // The order time must appear exactly as ShopData.time formats it.
        assertEquals(ShopData.time(o.time), text(screen, R.id.tv_order_time));
        LinearLayout drugs = (LinearLayout) detail.findViewById(R.id.ll_medicaldetail);
        assertEquals(2, drugs.getChildCount());
        assertEquals("阿司匹林肠溶片", text(drugs.getChildAt(0), R.id.tv_title));
        assertEquals("x2", text(drugs.getChildAt(0), R.id.tv_count));
        assertEquals("9.90", text(drugs.getChildAt(1), R.id.tv_price));

        click(detail, R.id.btn_contact);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("联系客服", text(menu.getWindow().getDecorView(), R.id.menu_tel));
        click(menu.findViewById(R.id.menu_tel));
        // Choosing the phone entry must close the menu.
        assertFalse(menu.isShowing());

        click(detail, R.id.btn_confirm);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        // Confirming in the dialog's right-hand button must move the order to delivered.
        assertEquals(ShopData.ST_DELIVERED, o.status);
        // a second confirmation is refused with the server's message
        click(detail, R.id.btn_confirm);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnRight));
        assertEquals("订单当前状态不能确认", toast());

        // A fresh list after the confirmation must show the order on tab 2 and leave tab 1 empty.
        orders = ordersScreen(launch(MyMedicineSingleActivity.class, new Intent().putExtra("tabFlag", 0)));
        assertTrue(ids(orders, 1).isEmpty());
        assertEquals(Arrays.asList(o.id), ids(orders, 2));
    }

    @Test
    public void cancellingFromTheDetailMenuWithTheFifthReasonSendsTheMemo() {
        ShopData.Order o = order(ShopData.PSFS_DELIVERY, "P001", 1);
        MyOrderDetailActivity detail = detail(o.id);
        click(detail, R.id.btn_contact);
        // The cancel entry of the same menu starts the cancel screen, whose intent is kept so its
        // result can be fed back.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.menu_cancel));
        Intent toCancel = nextStarted(detail);
        CancelReasonActivity cancel = launch(CancelReasonActivity.class, toCancel);
        ((RadioButton) cancel.findViewById(R.id.five)).setChecked(true);
        type(cancel, R.id.et_memo, "地址填错了");
        click(cancel, R.id.tijiao);
        assertEquals(ShopData.ST_CANCELLED, o.status);
        // With the fifth reason checked, the stored cancel type must be "4", stored along with the
        // typed memo.
        assertEquals("4", o.cancelType);
        assertEquals("地址填错了", o.cancelMemo);
        assertTrue(cancel.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());

        // Returns RESULT_OK to the detail screen, as the finished cancel screen would. The detail
        // screen must show a success notice and finish when it is acknowledged.
        shadowOf(detail).receiveResult(toCancel, Activity.RESULT_OK, null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("订单取消成功", text(notice.getWindow().getDecorView(), R.id.tools_dialog_message));
        click(notice.findViewById(R.id.tools_dialog_positive));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void complainingAboutAnOrderFromItsDetailKeepsTheReasonAndMemo() {
        ShopData.Order o = order(ShopData.PSFS_DELIVERY, "P001", 1);
        MyOrderDetailActivity detail = detail(o.id);
        click(detail, R.id.btn_advice);
        AdviceActivity advice = (AdviceActivity) AppTestSupport.follow(detail);
        ((RadioButton) advice.findViewById(R.id.three)).setChecked(true);
        type(advice, R.id.ed_memo, "包装破损");
        click(advice, R.id.tijiao);
        assertEquals("已提交", toast());
        assertTrue(advice.isFinishing());
        // Feedback starts empty in each test, so index 0 is the complaint just sent; with the
        // third reason checked, its type must be "0".
        ShopData.Feedback f = shop.feedback.get(0);
        assertEquals(o.id, f.orderHeadId);
        assertEquals("0", f.type);
        assertEquals("包装破损", f.memo);
    }

    @Test
    public void ratingAReceivedOrderFromItsDetailMarksItRatedAndAnOpenOneHasNoRating() {
        ShopData.Order open = order(ShopData.PSFS_DELIVERY, "P005", 1);
        // An order that has not been received must hide the rating section.
        assertEquals(View.GONE, detail(open.id).findViewById(R.id.ll_pingjia).getVisibility());

        ShopData.Order received = order(ShopData.PSFS_PICKUP, "P001", 1, "P005", 1);
        received.status = ShopData.ST_PICKED_UP;
        MyOrderDetailActivity detail = detail(received.id);
        // The third rating button must store satisfaction "3" and set reviewFlag to "1", while the
        // other order keeps "0".
        click(detail, R.id.btn_pingjia_3);
        assertTrue(AppTestSupport.follow(detail) instanceof Pingjia);
        assertEquals("1", received.reviewFlag);
        assertEquals("3", received.satisfaction);
        assertEquals("0", open.reviewFlag);
    }

    @Test
    public void feedbackFromTheMeTabRefusesAnEmptyTextThenSendsIt() {
        MainActivity main = meTab();
        click(main, R.id.ll_yijianfankui);
        YiJianFanKui feedback = (YiJianFanKui) AppTestSupport.follow(main);
        // Text made only of spaces must be refused as empty, and nothing may be stored.
        type(feedback, R.id.et_advice_content, "   ");
        click(feedback, R.id.tv_advice_submit);
        assertEquals("请输入内容", toast());
        assertTrue(shop.feedback.isEmpty());

        type(feedback, R.id.et_advice_content, "希望增加夜间配送");
        click(feedback, R.id.tv_advice_submit);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间配送", shop.feedback.get(0).memo);
        // The feedback's contact must be the phone number used to log in.
        assertEquals("13800000001", shop.feedback.get(0).contact);
    }
}
