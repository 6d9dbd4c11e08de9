package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1001M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1004M01E14ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1204D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.conditionbean.MultData;
import com.privorix.medicalnetwork.data.conditionbean.OrderBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderHeadIfaceBean;
import com.privorix.medicalnetwork.data.request.CancelRequestData;
import com.privorix.medicalnetwork.data.request.OrderDetailConfirmReqData;
import com.privorix.medicalnetwork.data.request.OrderDetailReqData;
import com.privorix.medicalnetwork.data.request.OtcRequestData;
import com.privorix.medicalnetwork.data.request.PingjiaRequestData;
import com.privorix.medicalnetwork.data.request.YaodanRequestData;
import com.privorix.medicalnetwork.data.response.CancelResponseData;
import com.privorix.medicalnetwork.data.response.OrderDetailConfirmResData;
import com.privorix.medicalnetwork.data.response.OrderDetailResData;
import com.privorix.medicalnetwork.data.response.OtcResponseData;
import com.privorix.medicalnetwork.data.response.PingjiaResponseData;
import com.privorix.medicalnetwork.data.response.YaodanResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the app-server stand-in: the logged-in user's drug orders (there is no online payment: orders are
 * paid on delivery or at the store).
 * <ul>
 * <li>"DDX1001M01": createOrderM (an order from chosen cart items of one store, which leave the cart)</li>
 * <li>"DDX1004M01": myOrder (by tab: "0" all, "3" in progress, "4" to review), orderDetail, confirmOrder
 * (receipt confirmed: delivered or picked up)</li>
 * <li>"DDX1005M01": doCancelOrder (with reason type and memo; the order shows cancelled)</li>
 * <li>"DDX1205M01": doEdit (rating a received order 1/3/5; its drugs get the rating as a review)</li>
 * </ul>
 */
public class OrderModule extends Module {

    /** Tabs of the order list. */
    static final String TAB_IN_PROGRESS = "3";
    static final String TAB_TO_REVIEW = "4";

    static final List<String> OPEN = Arrays.asList(ShopData.ST_WAITING, ShopData.ST_SUBMITTED,
            ShopData.ST_CONFIRMED, ShopData.ST_DELIVERING, ShopData.ST_WAIT_PICKUP);
    static final List<String> RECEIVED = Arrays.asList(ShopData.ST_DELIVERED, ShopData.ST_PICKED_UP);

    private final ShopData shop;

    public OrderModule(State state) {
        super(state, "DDX1001M01", "DDX1004M01", "DDX1005M01", "DDX1205M01");
        shop = ShopData.of(state);

        on("createOrderM", new Handler() {
            @Override
            public void handle(Call call) {
                create(call);
            }
        });
        on("myOrder", new Handler() {
            @Override
            public void handle(Call call) {
                myOrder(call);
            }
        });
        on("orderDetail", new Handler() {
            @Override
            public void handle(Call call) {
                detail(call);
            }
        });
        on("confirmOrder", new Handler() {
            @Override
            public void handle(Call call) {
                confirm(call);
            }
        });
        on("doCancelOrder", new Handler() {
            @Override
            public void handle(Call call) {
                cancel(call);
            }
        });
        on("doEdit", new Handler() {
            @Override
            public void handle(Call call) {
                rate(call);
            }
        });
    }

    // ---- DDX1001M01 ----

    private void create(Call call) {
        User user = call.user(new OtcResponseData());
        if (user == null) {
            return;
        }
        DDX1001D01ConditionBean q = call.read(OtcRequestData.class).getBean();
        if (q == null || q.getManyOrderPre() == null || q.getManyOrderPre().isEmpty()) {
            call.actionMessage(new OtcResponseData(), "请选择要购买的药品");
            return;
        }
        synchronized (shop) {
            List<ShopData.CartItem> chosen = new ArrayList<ShopData.CartItem>();
            List<Double> quantities = new ArrayList<Double>();
            String storeId = null;
            boolean rx = false;
            for (DDX1002M01ConditionBean pre : q.getManyOrderPre()) {
                ShopData.CartItem item = pre == null || pre.getId() == null ? null : shop.cartItem(user.getId(), pre.getId());
                if (item == null) {
                    call.actionMessage(new OtcResponseData(), "购物车中没有该药品");
                    return;
                }
                if (chosen.contains(item)) {
                    continue;
                }
                double qty = pre.getQty() == null ? item.qty : pre.getQty().doubleValue();
                if (qty < 1 || qty > CartModule.MAX_QTY || qty != Math.floor(qty)) {
                    call.actionMessage(new OtcResponseData(), "数量不正确");
                    return;
                }
                ShopData.Drug d = shop.drug(item.drugId);
                if (storeId != null && !storeId.equals(d.storeId)) {
                    call.actionMessage(new OtcResponseData(), "不同药店的药品不能同时提交");
                    return;
                }
                storeId = d.storeId;
                rx |= "1".equals(d.type);
                chosen.add(item);
                quantities.add(qty);
            }
            if (!ShopData.empty(q.getOrgId()) && !q.getOrgId().equals(storeId)) {
                call.actionMessage(new OtcResponseData(), "药店信息不正确");
                return;
            }
            ShopData.Address address = q.getAddressId() == null ? null : shop.address(user.getId(), q.getAddressId());
            if (address == null) {
                call.actionMessage(new OtcResponseData(), "请选择收货地址");
                return;
            }
            if (!ShopData.PSFS_DELIVERY.equals(q.getPsfs()) && !ShopData.PSFS_PICKUP.equals(q.getPsfs())) {
                call.actionMessage(new OtcResponseData(), "请选择送货方式");
                return;
            }
            List<String> pictures = new ArrayList<String>();
            if (q.getManyMultData() != null) {
                for (MultData m : q.getManyMultData()) {
                    if (m != null && !ShopData.empty(m.getId()) && !"null".equals(m.getId())) {
                        pictures.add(m.getId());
                    }
                }
            }
            if (rx && pictures.isEmpty()) {
                call.actionMessage(new OtcResponseData(), "您的药品中含有处方药,请上传处方单");
                return;
            }

            ShopData.Order o = new ShopData.Order();
            o.userId = user.getId();
            o.storeId = storeId;
            double total = 0;
            for (int i = 0; i < chosen.size(); i++) {
                ShopData.Drug d = shop.drug(chosen.get(i).drugId);
                ShopData.OrderItem oi = new ShopData.OrderItem();
                oi.detailId = shop.newId("OD");
                oi.drugId = d.id;
                oi.name = d.name;
                oi.image = d.image;
                oi.type = d.type;
                oi.price = ShopData.sellingPrice(d);
                oi.qty = quantities.get(i).doubleValue();
                total += oi.price * oi.qty;
                o.items.add(oi);
            }
            o.orderAmt = ShopData.cents(total);
            if (!ShopData.empty(q.getDiscountCodeId())) {
                String error = CouponModule.check(shop, user, q.getDiscountCodeId(), o.orderAmt);
                if (error != null) {
                    call.actionMessage(new OtcResponseData(), error);
                    return;
                }
                ShopData.Coupon c = shop.coupon(q.getDiscountCodeId());
                o.couponCode = c.code;
                o.discountAmt = CouponModule.deduction(c, o.orderAmt);
                if (c.oncePerUser) {
                    shop.usedCoupons.add(user.getId() + ":" + c.code);
                }
            }
            o.deliveryAmt = 0;
            o.amt = ShopData.cents(Math.max(0, o.orderAmt - o.discountAmt + o.deliveryAmt));
            o.id = shop.newId("O");
            o.time = new Date();
            o.number = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(o.time) + o.id.substring(1);
            o.status = ShopData.ST_SUBMITTED;
            o.psfs = q.getPsfs();
            o.requiredTime = ShopData.empty(q.getRequiredTime()) ? "尽快送达" : q.getRequiredTime();
            o.memo = q.getMemo();
            o.invoiceTitle = q.getInvoiceTitle();
            o.type = rx || !pictures.isEmpty() ? "P" : "O";
            o.prescriptionIds.addAll(pictures);
            o.addressId = address.id;
            o.contact = address.contact;
            o.mobile = address.mobile;
            o.address = AddressModule.fullAddress(shop, address);
            shop.orders.add(o);
            shop.cart.removeAll(chosen);

            OtcResponseData response = new OtcResponseData();
            response.setBean(new DDX1001M01ConditionBean());
            response.setCbbean(new OrderDetailConditionBean());
            call.ok(response);
        }
    }

    // ---- DDX1004M01 ----

    private void myOrder(Call call) {
        User user = call.user(new YaodanResponseData());
        if (user == null) {
            return;
        }
        DDX1004M01E14ConditionBean q = call.read(YaodanRequestData.class).getBean();
        String tab = q == null || q.getStatus() == null ? "0" : q.getStatus().trim();
        List<OrderHeadIfaceBean> heads = new ArrayList<OrderHeadIfaceBean>();
        synchronized (shop) {
            List<ShopData.Order> list = shop.ordersOf(user.getId());
            Collections.sort(list, new Comparator<ShopData.Order>() {
                @Override
                public int compare(ShopData.Order a, ShopData.Order b) {
                    int c = b.time.compareTo(a.time);
                    return c != 0 ? c : b.id.compareTo(a.id);
                }
            });
            for (ShopData.Order o : list) {
                if (inTab(o, tab)) {
                    heads.add(head(o));
                }
            }
        }
        DDX1004M01E14ConditionBean b = new DDX1004M01E14ConditionBean();
        b.setStatus(tab);
        b.setOrderHeadList(heads);
        YaodanResponseData response = new YaodanResponseData();
        response.setBean(b);
        response.setOrderHeadList(heads);
        call.ok(response);
    }

    static boolean inTab(ShopData.Order o, String tab) {
        if (tab.length() == 0 || "0".equals(tab)) {
            return true;
        }
        if (TAB_IN_PROGRESS.equals(tab)) {
            return OPEN.contains(o.status);
        }
        if (TAB_TO_REVIEW.equals(tab)) {
            return RECEIVED.contains(o.status) && !"1".equals(o.reviewFlag);
        }
        return tab.equals(o.status);
    }

    /** One order in the list: an OrderBean per drug (status is the drug's type, which the row's badge shows). */
    private OrderHeadIfaceBean head(ShopData.Order o) {
        ShopData.Store s = shop.store(o.storeId);
        List<OrderBean> items = new ArrayList<OrderBean>();
        for (ShopData.OrderItem oi : o.items) {
            OrderBean b = new OrderBean();
            b.setProductName(oi.name);
            b.setProductPic(state.imageUrl(oi.image));
            b.setOrgName(s == null ? null : s.name);
            b.setAmt(ShopData.money(o.amt));
            b.setStatus(oi.type);
            b.setOrderDatetime(ShopData.time(o.time));
            items.add(b);
        }
        OrderHeadIfaceBean h = new OrderHeadIfaceBean();
        h.setOrderHeadId(o.id);
        h.setOrderList(items);
        h.setReviewFlag(o.reviewFlag);
        return h;
    }

    private void detail(Call call) {
        User user = call.user(new OrderDetailResData());
        if (user == null) {
            return;
        }
        OrderDetailBean q = call.read(OrderDetailReqData.class).getBean();
        synchronized (shop) {
            ShopData.Order o = q == null || q.getOrderId() == null ? null : shop.order(user.getId(), q.getOrderId());
            if (o == null) {
                call.actionMessage(new OrderDetailResData(), "订单不存在");
                return;
            }
            OrderDetailResData response = new OrderDetailResData();
            response.setBean(detailBean(o));
            call.ok(response);
        }
    }

    private OrderDetailBean detailBean(ShopData.Order o) {
        ShopData.Store s = shop.store(o.storeId);
        OrderDetailBean b = new OrderDetailBean();
        b.setOrderId(o.id);
        b.setOrderNumber(o.number);
        b.setStatus(o.status);
        b.setOrderTime(ShopData.time(o.time));
        b.setArriveTime(o.requiredTime);
        b.setPayType(ShopData.PSFS_PICKUP.equals(o.psfs) ? "到店自提" : "货到付款");
        b.setInvoice(o.invoiceTitle);
        b.setContactName(o.contact);
        b.setTel(o.mobile);
        b.setAddress(ShopData.PSFS_PICKUP.equals(o.psfs) && s != null ? s.address : o.address);
        b.setHosName(s == null ? null : s.name);
        b.setStoreImg(s == null ? null : state.imageUrl(s.image));
        b.setAMT(ShopData.money(o.amt));
        b.setORDER_AMT(ShopData.money(o.orderAmt));
        b.setDELIVERY_AMT(ShopData.money(o.deliveryAmt));
        List<DrugBean> drugs = new ArrayList<DrugBean>();
        for (ShopData.OrderItem oi : o.items) {
            DrugBean d = new DrugBean();
            d.setOrderDetailId(oi.detailId);
            d.setProductId(oi.drugId);
            d.setOrgProductId(oi.drugId);
            d.setDrugName(oi.name);
            d.setDrugImg(state.imageUrl(oi.image));
            d.setDrugNum(String.valueOf((int) oi.qty));
            d.setPrice(ShopData.money(oi.price));
            d.setDrugType(ShopData.drugTypeName(oi.type));
            d.setStore(s == null ? null : s.name);
            drugs.add(d);
        }
        b.setDrugList(drugs);
        return b;
    }

    /** The user confirms receipt: a delivered order becomes 已送达, a pick-up order 已自提. */
    private void confirm(Call call) {
        User user = call.user(new OrderDetailConfirmResData());
        if (user == null) {
            return;
        }
        OrderDetailBean q = call.read(OrderDetailConfirmReqData.class).getBean();
        synchronized (shop) {
            ShopData.Order o = q == null || q.getOrderId() == null ? null : shop.order(user.getId(), q.getOrderId());
            if (o == null) {
                call.actionMessage(new OrderDetailConfirmResData(), "订单不存在");
                return;
            }
            if (!OPEN.contains(o.status)) {
                call.actionMessage(new OrderDetailConfirmResData(), "订单当前状态不能确认");
                return;
            }
            o.status = ShopData.PSFS_PICKUP.equals(o.psfs) ? ShopData.ST_PICKED_UP : ShopData.ST_DELIVERED;
            OrderDetailConfirmResData response = new OrderDetailConfirmResData();
            response.setBean(detailBean(o));
            call.ok(response);
        }
    }

    // ---- DDX1005M01 ----

    /** Cancels an order that is not yet received; type is the reason ("0".."4"), memo the text of "other". */
    private void cancel(Call call) {
        User user = call.user(new CancelResponseData());
        if (user == null) {
            return;
        }
        DDX1001D01ConditionBean q = call.read(CancelRequestData.class).getBean();
        synchronized (shop) {
            String id = q == null ? null : (ShopData.empty(q.getId()) ? q.getOrderId() : q.getId());
            ShopData.Order o = id == null ? null : shop.order(user.getId(), id);
            if (o == null) {
                call.actionMessage(new CancelResponseData(), "订单不存在");
                return;
            }
            if (!OPEN.contains(o.status)) {
                call.actionMessage(new CancelResponseData(), "订单当前状态不能取消");
                return;
            }
            o.status = ShopData.ST_CANCELLED;
            o.cancelType = q.getType();
            o.cancelMemo = q.getMemo();
            DDX1001D01ConditionBean b = new DDX1001D01ConditionBean();
            b.setId(o.id);
            b.setStatus(o.status);
            b.setType(o.cancelType);
            b.setMemo(o.cancelMemo);
            CancelResponseData response = new CancelResponseData();
            response.setBean(b);
            call.ok(response);
        }
    }

    // ---- DDX1205M01 ----

    /** Rates a received order (satisfactionDegree 1, 3 or 5); each of its drugs gets the rating as a review. */
    private void rate(Call call) {
        User user = call.user(new PingjiaResponseData());
        if (user == null) {
            return;
        }
        DDX1204D01ConditionBean q = call.read(PingjiaRequestData.class).getBean();
        synchronized (shop) {
            ShopData.Order o = q == null || q.getId() == null ? null : shop.order(user.getId(), q.getId());
            if (o == null) {
                call.actionMessage(new PingjiaResponseData(), "评价的订单不存在");
                return;
            }
            String level = q.getSatisfactionDegree() == null ? "" : q.getSatisfactionDegree().trim();
            if (DrugModule.levelText(level) == null) {
                call.actionMessage(new PingjiaResponseData(), "请选择满意度");
                return;
            }
            if (!RECEIVED.contains(o.status)) {
                call.actionMessage(new PingjiaResponseData(), "订单尚未完成,不能评价");
                return;
            }
            if ("1".equals(o.reviewFlag)) {
                call.actionMessage(new PingjiaResponseData(), "该订单已评价");
                return;
            }
            o.reviewFlag = "1";
            o.satisfaction = level;
            String now = ShopData.time(new Date());
            for (ShopData.OrderItem oi : o.items) {
                ShopData.Review r = new ShopData.Review();
                r.drugId = oi.drugId;
                r.userId = user.getId();
                r.name = user.getNickname();
                r.level = level;
                r.time = now;
                shop.reviews.add(r);
            }
            DDX1204D01ConditionBean b = new DDX1204D01ConditionBean();
            b.setId(o.id);
            b.setSatisfactionDegree(level);
            PingjiaResponseData response = new PingjiaResponseData();
            response.setBean(b);
            call.ok(response);
        }
    }
}
