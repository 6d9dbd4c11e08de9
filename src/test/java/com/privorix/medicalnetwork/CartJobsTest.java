/*
 * Drives the cart tab and the checkout screens under Robolectric against a fresh BackendServer for
 * each test. Tests seed cart items, addresses and invoice titles straight into the server's
 * ShopData, drive the screens, and then check both the views and what ShopData holds. Robolectric
 * does not start screens or return results on its own: follow launches the screen an activity
 * started, and answer hands a finished screen's result back to the screen that started it. Lists
 * are laid out at a fixed size before their rows are searched, and swipe sends raw touch events to
 * reach the swipe-to-delete rows.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privorix.medicalnetwork.home.Addfapiaoxinxi;
import com.privorix.medicalnetwork.home.FaPiaoXinXiActivity;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.home.ShoppingCartCommitActivity;
import com.privorix.medicalnetwork.home.YouhuimaActivity;
import com.privorix.medicalnetwork.view.AddressListActivity;
import com.privorix.medicalnetwork.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import backend.BackendServer;
import backend.ShopData;

import static com.privorix.medicalnetwork.AppTestSupport.click;
import static com.privorix.medicalnetwork.AppTestSupport.follow;
import static com.privorix.medicalnetwork.AppTestSupport.launch;
import static com.privorix.medicalnetwork.AppTestSupport.nextStarted;
import static com.privorix.medicalnetwork.AppTestSupport.settle;
import static com.privorix.medicalnetwork.AppTestSupport.text;
import static com.privorix.medicalnetwork.AppTestSupport.toast;
import static com.privorix.medicalnetwork.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Cart and checkout jobs (issue 7): the cart tab, checking out, addresses, invoice titles and coupon codes. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * The server's shop data. Tests add rows to its lists before the app asks for them and read
     * its lists afterwards to see what the app saved.
     */
    private ShopData shop;

    @Before
    public void setUp() throws Exception {
        BackendServer server = AppTestSupport.freshServer();
        // Taken from the freshly started server, so no test sees another test's cart, orders or
        // titles.
        shop = ShopData.of(server.state());
    }

    @Test
    public void theCartGroupsByPharmacySelectsChangesDeletesAndChecksOut() {
        ActivityController<MainActivity> main = mainLoggedIn();
        View cart = cartTab(main);
        // The empty cart shows ll_cart_hide. Its shortcut opens SearchActivity with the extra
        // search=medical.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_cart_hide).getVisibility());
        click(cart.findViewById(R.id.tv_cart_shandianmaiyao));
        Intent search = nextStarted(main.get());
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("medical", search.getStringExtra("search"));

        // Items added after the cart tab has loaded appear only after a reload, which switching to
        // tab 0 and back triggers. p002 keeps the id used to check its deletion at 894.
        inCart("P001", 2);
        inCart("P005", 1);
        String p002 = inCart("P002", 1);
        MainActivity.tHost.setCurrentTab(0);
        cart = cartTab(main);
        // Three drugs make two groups because rows are grouped by pharmacy; the P002 row sits in a
        // different group from the checked pharmacy's rows.
        assertEquals(2, ((android.widget.ExpandableListView) cart.findViewById(R.id.elv_list))
                .getExpandableListAdapter().getGroupCount());
        click(row(cart, R.id.tv_header_orgname, "同仁堂药店(王府井店)").findViewById(R.id.cb_cart_checktitle));
        click(row(cart, R.id.tv_cart_name, "硝苯地平缓释片").findViewById(R.id.cb_cart_check));
        // The total sums every checked row, across pharmacies.
        assertEquals("70.0", text(cart, R.id.tv_cart_total));
        click(cart.findViewById(R.id.tv_cart_ordernum));
        // Checkout refuses rows from more than one pharmacy and starts nothing.
        assertEquals("亲~不同药店的药品不能同时提交噢", toast());
        assertNull(nextStarted(main.get()));

        click(row(cart, R.id.tv_cart_name, "硝苯地平缓释片").findViewById(R.id.cb_cart_check));
        // The plus button raises that row's quantity to 2, and the total and the checkout label
        // ("(2)" counts selected rows) follow at once.
        click(row(cart, R.id.tv_cart_name, "感冒灵颗粒").findViewById(R.id.bt_cart_jia));
        assertEquals("2", text(row(cart, R.id.tv_cart_name, "感冒灵颗粒"), R.id.tv_cart_num));
        assertEquals("51.4", text(cart, R.id.tv_cart_total));
        assertEquals("去结算(2)", text(cart, R.id.tv_cart_ordernum));
        click(cart.findViewById(R.id.tv_cart_ordernum));
        Intent commit = nextStarted(main.get());
        assertEquals(ShoppingCartCommitActivity.class.getName(), commit.getComponent().getClassName());
        // The total travels as a String extra. The selected rows are kept in AppController's drug
        // list, and isRx "0" marks that none of them needs a prescription.
        assertEquals("51.4", commit.getStringExtra("total"));
        AppController app = AppController.getInstance();
        assertEquals(2, app.getDrugList().size());
        assertEquals("0", app.isRx);

        // delete what is selected, after a confirmation
        click(row(cart, R.id.tv_header_orgname, "同仁堂药店(王府井店)").findViewById(R.id.cb_cart_checktitle));
        // Clicking the header again unchecks that pharmacy's rows, so only the P002 row is
        // selected for deletion.
        click(row(cart, R.id.tv_cart_name, "硝苯地平缓释片").findViewById(R.id.cb_cart_check));
        // performClick without settle only switches the bottom bar to edit mode, where
        // tv_cart_delete acts.
        cart.findViewById(R.id.cb_cart_edit).performClick();
        click(cart.findViewById(R.id.tv_cart_delete));
        // Deletion happens only after the confirmation dialog's positive button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_positive));
        settle();
        assertEquals(2, shop.cartOf("U0001").size());
        assertNull(shop.cartItem("U0001", p002));
        assertEquals(1, ((android.widget.ExpandableListView) cart.findViewById(R.id.elv_list))
                .getExpandableListAdapter().getGroupCount());
        // The quantity changed by the plus button was saved on the server, not just shown on
        // screen.
        assertEquals(2.0, shop.cartOf("U0001").get(1).qty, 0);
    }

    @Test
    public void aCartEmptiedByDeletingShowsOnlyItsEmptyStateAndItsListWhenItHasItemsAgain() {
        inCart("P001", 1);
        ActivityController<MainActivity> main = mainLoggedIn();
        View cart = cartTab(main);
        // A RequestQueue starts its own NetworkDispatcher threads, so an unchanged thread count
        // after the reload at 910 shows the cart reused the app's queue.
        int threads = AppTestSupport.queueThreads();
        click(row(cart, R.id.tv_cart_name, "阿司匹林肠溶片").findViewById(R.id.cb_cart_check));
        cart.findViewById(R.id.cb_cart_edit).performClick();
        click(cart.findViewById(R.id.tv_cart_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_positive));
        assertEquals("the reloaded cart starts no request queue", threads, AppTestSupport.queueThreads());
        // isShown also checks every ancestor. An emptied cart shows only its empty state and hides
        // both the list and the bottom bar.
        assertTrue(cart.findViewById(R.id.ll_cart_hide).isShown());
        assertFalse(cart.findViewById(R.id.elv_list).isShown());
        assertFalse(cart.findViewById(R.id.rl_cart_menue).isShown());

        inCart("P005", 1);
        MainActivity.tHost.setCurrentTab(0);
        cart = cartTab(main);
        // row() fails the test if the new item has no row, so this checks that the reload found
        // it.
        row(cart, R.id.tv_cart_name, "感冒灵颗粒");
        assertTrue(cart.findViewById(R.id.elv_list).isShown());
        assertFalse(cart.findViewById(R.id.ll_cart_hide).isShown());
    }

    @Test
    public void checkingOutPicksAddressDeliveryRemarkInvoiceCouponAndPhotoThenOrders() throws Exception {
        // A second, non-default address to pick during checkout. Each region id extends its
        // parent's digits: province 32, city 3201, district 320104, street 32010401.
        ShopData.Address other = new ShopData.Address();
        other.id = "A0009";
        other.userId = "U0001";
        other.contact = "李四";
        other.mobile = "13800000003";
        other.addrDetail = "夫子庙1号";
        other.provId = 32;
        other.cityId = 3201;
        other.distId = 320104;
        other.streetId = 32010401;
        other.defaultFlg = "0";
        shop.addresses.add(other);
        inCart("P001", 1);
        inCart("P003", 2);
        // The P002 item belongs to another pharmacy and stays unselected; other2 is its id for
        // checking that ordering leaves it in the cart.
        String other2 = inCart("P002", 1);
        ActivityController<MainActivity> main = mainLoggedIn();
        View cart = cartTab(main);
        click(row(cart, R.id.tv_header_orgname, "同仁堂药店(王府井店)").findViewById(R.id.cb_cart_checktitle));
        click(cart.findViewById(R.id.tv_cart_ordernum));
        // follow runs the clock until MainActivity starts the checkout screen, then launches it
        // with that intent.
        Activity commit = follow(main.get());
        // Before any pick, the checkout shows the account's default address; the selected drugs
        // need a prescription, so the upload row is visible.
        assertEquals("张三", text(commit.getWindow().getDecorView(), R.id.tv_drugcommit_name));
        assertEquals(View.VISIBLE, commit.findViewById(R.id.ll_drugcommit_uploadimage).getVisibility());

        click(commit, R.id.ll_drugcommit_selectaddress);
        Activity addresses = follow(commit);
        // ll_address_jump on the chosen row ends the address list with that address as its result.
        click(row(addresses.findViewById(R.id.lv_address), R.id.tv_address_name, "李四").findViewById(R.id.ll_address_jump));
        answer(commit, addresses);
        assertEquals("李四", text(commit.getWindow().getDecorView(), R.id.tv_drugcommit_name));

        click(commit, R.id.ll_drugcommit_showpopu);
        // The delivery-method popup and the time popup both use lv_songhuo_list. Positions 1 and 3
        // are the choices checked later as psfs PSFS002 and requiredTime 晚上.
        pickInPopup(R.id.lv_songhuo_list, 1);
        click(commit, R.id.ll_drugcommit_songhuotime);
        pickInPopup(R.id.lv_songhuo_list, 3);
        assertEquals("到店自提", text(commit.getWindow().getDecorView(), R.id.tv_drugcommit_songhuoname));

        click(commit, R.id.ll_drugcommit_beizhu);
        Activity remark = follow(commit);
        type(remark, R.id.et_beizhu_content, "请放门卫");
        click(remark, R.id.tv_beizhu_save);
        answer(commit, remark);
        click(commit, R.id.ll_drugcommit_fapiao);
        Activity invoice = follow(commit);
        // With no row tapped, OK still returns a title: the account's single seeded one, shown
        // next and later stored on the order.
        click(invoice, R.id.tv_fapiao_ok);
        answer(commit, invoice);
        assertEquals("张三", text(commit.getWindow().getDecorView(), R.id.tv_drugcommit_fapiao));
        click(commit, R.id.ll_drugcommit_youhui);
        Activity coupon = follow(commit);
        type(coupon, R.id.et_youhui_code, "VIP20");
        click(coupon, R.id.tv_youhui_ok);
        answer(commit, coupon);
        // The displayed total already includes the VIP20 deduction; 1007 checks that the order was
        // saved with this same amount.
        assertEquals("合计:￥93.8", text(commit.getWindow().getDecorView(), R.id.tv_drugcommit_heji));

        click(commit, R.id.tv_drugcommit_commit);
        // Ordering is refused while the selection has a prescription drug and no prescription
        // photo.
        assertEquals("亲~你的药品中含有处方药,请上传处方单", toast());
        click(commit, R.id.iv_drugcommit_addrximage);
        // withText searches the dialog's view tree depth-first for the option labelled 相册.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        Intent pick = nextStarted(commit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("the gallery's photos", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The pick intent carries EXTRA_OUTPUT, the file where the app expects the photo. No
        // gallery runs here, so the test writes a 20x20 JPEG there itself.
        File photo = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Result data is null, so the app has to take the photo from its own output file; settle
        // waits for the upload.
        shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, null);
        settle();

        click(commit, R.id.tv_drugcommit_commit);
        Dialog done = ShadowDialog.getLatestDialog();
        // Ordering succeeds once the photo is uploaded, and the success dialog's positive button
        // closes checkout.
        assertEquals("订单生成成功", text(done.getWindow().getDecorView(), R.id.tools_dialog_message));
        click(done.findViewById(R.id.tools_dialog_positive));
        assertTrue(commit.isFinishing());

        assertEquals(1, shop.orders.size());
        ShopData.Order order = shop.orders.get(0);
        assertEquals(2, order.items.size());
        assertEquals("A0009", order.addressId);
        assertEquals("PSFS002", order.psfs);
        assertEquals("晚上", order.requiredTime);
        assertEquals("请放门卫", order.memo);
        assertEquals("张三", order.invoiceTitle);
        assertEquals("VIP20", order.couponCode);
        assertEquals(93.8, order.amt, 0.001);
        // The single prescription id comes from the uploaded photo. Only the unselected P002 item
        // stays in the cart.
        assertEquals(1, order.prescriptionIds.size());
        assertEquals(1, shop.cartOf("U0001").size());
        assertNotNull(shop.cartItem("U0001", other2));
    }

    @Test
    public void aDeliveryTimeAndCouponChosenBeforeAreShownAndOrderedAtTheNextCheckout() {
        inCart("P001", 1);
        ActivityController<MainActivity> main = mainLoggedIn();
        View cart = cartTab(main);
        click(row(cart, R.id.tv_cart_name, "阿司匹林肠溶片").findViewById(R.id.cb_cart_check));
        click(cart.findViewById(R.id.tv_cart_ordernum));
        Activity commit = follow(main.get());
        click(commit, R.id.ll_drugcommit_showpopu);
        pickInPopup(R.id.lv_songhuo_list, 1);
        click(commit, R.id.ll_drugcommit_songhuotime);
        pickInPopup(R.id.lv_songhuo_list, 3);
        click(commit, R.id.ll_drugcommit_youhui);
        Activity coupon = follow(commit);
        type(coupon, R.id.et_youhui_code, "NEW5");
        click(coupon, R.id.tv_youhui_ok);
        answer(commit, coupon);
        // Leaving checkout after choosing delivery and a coupon; the cart keeps its selection, so
        // the next checkout needs no new checks.
        click(commit, R.id.ll_drugcommit_back);

        click(cart.findViewById(R.id.tv_cart_ordernum));
        commit = follow(main.get());
        View screen = commit.getWindow().getDecorView();
        // The earlier delivery time is shown again and, at 1039, ordered.
        assertEquals("晚上", text(screen, R.id.tv_drugcommit_songhuotime));
        click(commit, R.id.tv_drugcommit_commit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tools_dialog_positive));
        ShopData.Order order = shop.orders.get(0);
        assertEquals("晚上", order.requiredTime);
        // The shown total must equal the stored amount written by Java's double-to-text
        // conversion, for example 93.8 gives "合计:￥93.8".
        assertEquals("合计:￥" + order.amt, text(screen, R.id.tv_drugcommit_heji));
    }

    @Test
    public void addressesAreListedAddedWithTheRegionPickersAndEdited() throws Exception {
        AppTestSupport.logIn("13800000001", "123456");
        // The region pickers read the address database that SplashActivity normally copies, so it
        // is copied here before any picker opens.
        AppTestSupport.copyAddressDatabase();
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        settle();
        AddressListActivity list = controller.get();
        click(list, R.id.rl_address_add);
        Activity add = follow(list);
        type(add, R.id.et_addaddress_name, "李四");
        // A seven-digit phone fails the format check on save, and the screen stays open.
        type(add, R.id.et_addaddress_phone, "1380000");
        type(add, R.id.et_addaddress_detial, "夫子庙1号");
        click(add, R.id.tv_addaddress_save);
        assertEquals("联系电话格式不正确", toast());
        type(add, R.id.et_addaddress_phone, "13900000009");
        // tv_address_add opens the province popup. The province pick at position 1 and the area
        // pick at position 0 give the three-part region text asserted at 1061.
        click(add, R.id.tv_address_add);
        pickInPopup(R.id.lv_province, 1);
        pickInPopup(R.id.lv_area, 0);
        assertEquals("江苏省,南京市,秦淮区", text(add.getWindow().getDecorView(), R.id.tv_address_add));
        click(add, R.id.tv_address_street);
        pickInPopup(R.id.lv_street, 0);
        add.findViewById(R.id.cb_addaddress_default).performClick();
        click(add, R.id.tv_addaddress_save);
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        // The new address comes second and stores the street id of the first street listed,
        // following the digit nesting shown at 925.
        assertEquals(Integer.valueOf(32010401), shop.addressesOf("U0001").get(1).streetId);

        // Resuming the list reloads it from the server, so both addresses have rows.
        controller.pause().resume();
        settle();
        ListView rows = (ListView) list.findViewById(R.id.lv_address);
        assertEquals(2, rows.getAdapter().getCount());
        click(row(rows, R.id.tv_address_name, "李四").findViewById(R.id.ll_address_edit));
        Activity edit = follow(list);
        type(edit, R.id.et_addaddress_detial, "夫子庙2号");
        click(edit, R.id.tv_address_street);
        pickInPopup(R.id.lv_street, 1);
        // Street position 1 shows 其他, which is stored as street id -1 (checked at 1085).
        assertEquals("其他", text(edit.getWindow().getDecorView(), R.id.tv_address_street));
        click(edit, R.id.tv_addaddress_save);
        assertTrue(edit.isFinishing());
        List<ShopData.Address> saved = shop.addressesOf("U0001");
        assertEquals(2, saved.size());
        assertEquals("夫子庙2号", saved.get(1).addrDetail);
        assertEquals(Integer.valueOf(-1), saved.get(1).streetId);
        assertEquals("1", saved.get(1).defaultFlg);
        // Saving the new address as default clears the flag on the account's earlier address.
        assertEquals("0", saved.get(0).defaultFlg);
    }

    @Test
    public void editingAnAddressShowsItsRegionAndStreet() throws Exception {
        AppTestSupport.logIn("13800000001", "123456");
        AppTestSupport.copyAddressDatabase();
        AddressListActivity list = launch(AddressListActivity.class, null);
        click(row(list.findViewById(R.id.lv_address), R.id.tv_address_name, "张三").findViewById(R.id.ll_address_edit));
        View edit = follow(list).getWindow().getDecorView();
        assertEquals("北京市,北京城区,东城区", text(edit, R.id.tv_address_add));
        // Editing turns the stored region and street ids back into names through the copied
        // database.
        assertEquals("东华门街道", text(edit, R.id.tv_address_street));
    }

    @Test
    public void invoiceTitlesAreAddedChosenAndDeletedBySwipe() {
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaPiaoXinXiActivity.class);
        // Opened with getFaPiao=300, the list acts as a chooser: OK ends it with result 301 and
        // the chosen title in the "fapiao" extra.
        intent.putExtra("getFaPiao", 300);
        ActivityController<FaPiaoXinXiActivity> controller = Robolectric.buildActivity(FaPiaoXinXiActivity.class, intent).setup();
        settle();
        FaPiaoXinXiActivity titles = controller.get();
        click(titles, R.id.tv_fapiao_add);
        Activity add = follow(titles);
        // An empty title is refused with a toast and nothing is saved.
        click(add, R.id.tv_addfapiao_save);
        assertEquals("请输入发票抬头", toast());
        type(add, R.id.et_addfapiao_content, "北京某某科技有限公司");
        click(add, R.id.tv_addfapiao_save);
        assertTrue(add.isFinishing());

        Intent other = new Intent(RuntimeEnvironment.getApplication(), Addfapiaoxinxi.class);
        other.putExtra("InvoiceTitle", "上海某某贸易有限公司");
        // Launched with an InvoiceTitle extra, this screen saves that title without a click, so
        // the account ends up with three titles.
        launch(Addfapiaoxinxi.class, other);
        assertEquals(3, shop.invoiceTitlesOf("U0001").size());

        controller.pause().resume();
        settle();
        ListView list = (ListView) titles.findViewById(R.id.lv_fapiao_list);
        View first = row(list, R.id.tv_fapiao_title, "张三");
        // A leftward drag of 200 px uncovers the row's delete holder, and clicking it deletes that
        // title on the server.
        swipe(list, first, -200);
        click(first.findViewById(R.id.holder));
        assertEquals("删除成功", toast());
        assertEquals(2, shop.invoiceTitlesOf("U0001").size());
        // dx 0 is a tap, which chooses the row for OK.
        swipe(list, row(list, R.id.tv_fapiao_title, "上海某某贸易有限公司"), 0);
        click(titles, R.id.tv_fapiao_ok);
        assertEquals(301, shadowOf(titles).getResultCode());
        assertEquals("上海某某贸易有限公司", shadowOf(titles).getResultIntent().getStringExtra("fapiao"));
    }

    @Test
    public void anInvoiceTitleTappedInAScrolledListIsTheOneChosen() {
        // Twelve more titles overflow a 300 px list, so after scrolling the visible child indexes
        // no longer match adapter positions.
        for (int i = 1; i <= 12; i++) {
            ShopData.InvoiceTitle title = new ShopData.InvoiceTitle();
            title.id = shop.newId("I");
            title.userId = "U0001";
            title.invoiceTitle = "抬头" + i;
            shop.invoiceTitles.add(title);
        }
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaPiaoXinXiActivity.class);
        intent.putExtra("getFaPiao", 300);
        FaPiaoXinXiActivity titles = launch(FaPiaoXinXiActivity.class, intent);
        ListView list = (ListView) titles.findViewById(R.id.lv_fapiao_list);
        AppTestSupport.layOut(list, 480, 300);
        list.scrollListBy(500);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("抬头10".equals(text(list.getChildAt(i), R.id.tv_fapiao_title))) {
                // The row is found by its text, not by index, so the assertion checks that the
                // chooser maps the touched child to its own title.
                swipe(list, list.getChildAt(i), 0);
            }
        }
        click(titles, R.id.tv_fapiao_ok);
        assertEquals("抬头10", shadowOf(titles).getResultIntent().getStringExtra("fapiao"));
    }

    @Test
    public void backFromInvoiceTitlesChoosesNoneAndDeletingTheOnlyTitleLeavesNoneToChoose() {
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaPiaoXinXiActivity.class);
        FaPiaoXinXiActivity titles = launch(FaPiaoXinXiActivity.class, intent.putExtra("getFaPiao", 300));
        // Back ends the chooser with RESULT_CANCELED, choosing nothing.
        click(titles, R.id.ll_fapiao_back);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(titles).getResultCode());

        // A copy of the intent with the same extras opens the chooser again.
        titles = launch(FaPiaoXinXiActivity.class, new Intent(intent));
        ListView list = (ListView) titles.findViewById(R.id.lv_fapiao_list);
        View only = row(list, R.id.tv_fapiao_title, "张三");
        swipe(list, only, -200);
        click(only.findViewById(R.id.holder));
        assertEquals(0, shop.invoiceTitlesOf("U0001").size());
        // Deleting the last title removes the list's adapter instead of leaving an empty one.
        assertNull(list.getAdapter());
        click(titles, R.id.tv_fapiao_ok);
        // OK with no titles still sets a result, but its "fapiao" extra is null.
        assertNull(shadowOf(titles).getResultIntent().getStringExtra("fapiao"));
    }

    @Test
    public void aCouponCodeGivesItsDeductionForTheOrderTotal() {
        AppTestSupport.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouhuimaActivity.class);
        // The order total the coupon screen receives.
        intent.putExtra("priceTotal", 60.0);
        YouhuimaActivity coupon = launch(YouhuimaActivity.class, intent);
        type(coupon, R.id.et_youhui_code, "NOSUCH");
        click(coupon, R.id.tv_youhui_ok);
        // An unknown code is refused with a toast and sets no result.
        assertEquals("优惠码无效", toast());
        type(coupon, R.id.et_youhui_code, "YDY10");
        click(coupon, R.id.tv_youhui_ok);
        // A valid code ends the screen with result 401, the deduction as the double extra youHui
        // and the code as youHuiCode.
        assertEquals(401, shadowOf(coupon).getResultCode());
        assertEquals(10.0, shadowOf(coupon).getResultIntent().getDoubleExtra("youHui", 0), 0);
        assertEquals("YDY10", shadowOf(coupon).getResultIntent().getStringExtra("youHuiCode"));
    }

    // ---- helpers ----

    /** Puts a drug in U0001's cart on the stand-in; answers the cart item's id. */
    private String inCart(String drugId, double qty) {
        ShopData.CartItem item = new ShopData.CartItem();
        // newId gives each seeded row its own id, so items added in one test never collide.
        item.id = shop.newId("C");
        item.userId = "U0001";
        item.drugId = drugId;
        item.qty = qty;
        // Added straight to the server's cart list; a screen sees it only on its next load.
        shop.cart.add(item);
        return item.id;
    }

    /** MainActivity, then the log-in (MainActivity gets a new session when it starts). */
    private static ActivityController<MainActivity> mainLoggedIn() {
        // MainActivity is built and settled before the log-in, and the cart tests rely on that
        // order.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        AppTestSupport.logIn("13800000001", "123456");
        return main;
    }

    /** Opens the cart tab of MainActivity; answers the cart's view once it has loaded. */
    private static View cartTab(ActivityController<MainActivity> main) {
        // Tab 1 is the cart. settle waits for the cart's load before its view is read from the
        // fragment tagged mylist.
        MainActivity.tHost.setCurrentTab(1);
        settle();
        return main.get().getSupportFragmentManager().findFragmentByTag("mylist").getView();
    }

    /** The row of a list (laid out first) whose TextView id shows text. */
    private static View row(View listView, int id, String text) {
        // Accepts either a list or a view holding the cart's elv_list. The 480x2000 px layout
        // makes the list create children for its rows, and only those children are searched.
        ViewGroup list = (ViewGroup) (listView instanceof AbsListView ? listView : listView.findViewById(R.id.elv_list));
        AppTestSupport.layOut(list, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // fail throws, so the return below is never reached.
        fail("no row showing " + text);
        return null;
    }

    /** The view under root that shows text. */
    private static View withText(View root, String text) {
        // Depth-first search that returns the first match, so a label used twice in a dialog finds
        // the earlier one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the item at position of the list listId in the popup window shown last. */
    private static void pickInPopup(int listId, int position) {
        // Uses the popup shown most recently; it must still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        // performItemClick with a null view runs the list's item listener for that position, the
        // same way a tap does.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Hands the result that child finished with back to parent, which started it for a result. */
    private static void answer(Activity parent, Activity child) {
        // Precondition: the child must have finished. Its own starting intent is passed back as
        // the request that the result answers.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** A finger on a row of the list, moved sideways by dx (0: a tap), then lifted. */
    private static void swipe(ListView list, View row, int dx) {
        // x 400 lies inside the 480 px width row() lays out. y is the row's vertical centre in
        // list coordinates.
        float x = 400;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            // The drag is split into two steps. dx/2 is integer division, so -200 moves to -100
            // and then -200.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Waits for whatever the touch triggered, such as a delete request, before the test goes
        // on.
        settle();
    }
}
