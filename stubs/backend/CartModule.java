package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX1002D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.privorix.medicalnetwork.data.request.AddgouwucheRquestData;
import com.privorix.medicalnetwork.data.request.DDX1002D01RequestData;
import com.privorix.medicalnetwork.data.response.AddgouwucheResponseData;
import com.privorix.medicalnetwork.data.response.DDX1002M01ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app-server stand-in: module "DDX1002M01", the logged-in user's cart. addCartM (a product and a
 * quantity; the same product again adds up), listCartM (every item, with its store, which the cart screen
 * groups by), updateCartM (one item's quantity), batchDelCartM (items named by comma-separated ids).
 */
public class CartModule extends Module {

    /** Most of one product the cart takes (the cart screen's limit). */
    static final int MAX_QTY = 999;

    private final ShopData shop;

    public CartModule(State state) {
        super(state, "DDX1002M01");
        shop = ShopData.of(state);

        on("addCartM", new Handler() {
            @Override
            public void handle(Call call) {
                add(call);
            }
        });
        on("listCartM", new Handler() {
            @Override
            public void handle(Call call) {
                list(call);
            }
        });
        on("updateCartM", new Handler() {
            @Override
            public void handle(Call call) {
                update(call);
            }
        });
        on("batchDelCartM", new Handler() {
            @Override
            public void handle(Call call) {
                delete(call);
            }
        });
    }

    private void add(Call call) {
        User user = call.user(new AddgouwucheResponseData());
        if (user == null) {
            return;
        }
        DDX1002D01ConditionBean q = call.read(AddgouwucheRquestData.class).getBean();
        double qty = q == null || q.getQty() == null ? 1 : q.getQty().doubleValue();
        synchronized (shop) {
            ShopData.Drug d = q == null ? null : shop.drug(q.getOrgProductUid());
            if (d == null) {
                call.actionMessage(new AddgouwucheResponseData(), "药品不存在");
                return;
            }
            if (qty < 1 || qty != Math.floor(qty)) {
                call.actionMessage(new AddgouwucheResponseData(), "数量不正确");
                return;
            }
            ShopData.CartItem item = null;
            for (ShopData.CartItem c : shop.cartOf(user.getId())) {
                if (c.drugId.equals(d.id)) {
                    item = c;
                }
            }
            if (item == null) {
                item = new ShopData.CartItem();
                item.id = shop.newId("C");
                item.userId = user.getId();
                item.drugId = d.id;
                shop.cart.add(item);
            }
            item.qty = Math.min(MAX_QTY, item.qty + qty);
            DDX1002D01ConditionBean b = new DDX1002D01ConditionBean();
            b.setId(item.id);
            b.setOrgProductUid(d.id);
            b.setPersonUid(user.getId());
            b.setQty(item.qty);
            AddgouwucheResponseData response = new AddgouwucheResponseData();
            response.setBean(b);
            call.ok(response);
        }
    }

    private void list(Call call) {
        User user = call.user(new DDX1002M01ResponseData());
        if (user == null) {
            return;
        }
        DDX1002M01ResponseData response = new DDX1002M01ResponseData();
        synchronized (shop) {
            response.setBeanList(items(user));
        }
        call.ok(response);
    }

    private void update(Call call) {
        User user = call.user(new DDX1002M01ResponseData());
        if (user == null) {
            return;
        }
        DDX1002D01ConditionBean q = call.read(DDX1002D01RequestData.class).getBean();
        synchronized (shop) {
            ShopData.CartItem item = q == null || q.getId() == null ? null : shop.cartItem(user.getId(), q.getId());
            if (item == null) {
                call.actionMessage(new DDX1002M01ResponseData(), "购物车中没有该药品");
                return;
            }
            double qty = q.getQty() == null ? 0 : q.getQty().doubleValue();
            if (qty < 1 || qty > MAX_QTY || qty != Math.floor(qty)) {
                call.actionMessage(new DDX1002M01ResponseData(), "数量不正确");
                return;
            }
            item.qty = qty;
            DDX1002M01ResponseData response = new DDX1002M01ResponseData();
            response.setBean(bean(item));
            call.ok(response);
        }
    }

    private void delete(Call call) {
        User user = call.user(new DDX1002M01ResponseData());
        if (user == null) {
            return;
        }
        DDX1002D01ConditionBean q = call.read(DDX1002D01RequestData.class).getBean();
        String ids = q == null ? null : (ShopData.empty(q.getOrderPreIds()) ? q.getId() : q.getOrderPreIds());
        synchronized (shop) {
            List<ShopData.CartItem> gone = new ArrayList<ShopData.CartItem>();
            if (ids != null) {
                for (String id : ids.split(",")) {
                    ShopData.CartItem item = shop.cartItem(user.getId(), id.trim());
                    if (item != null) {
                        gone.add(item);
                    }
                }
            }
            if (gone.isEmpty()) {
                call.actionMessage(new DDX1002M01ResponseData(), "购物车中没有该药品");
                return;
            }
            shop.cart.removeAll(gone);
            DDX1002M01ResponseData response = new DDX1002M01ResponseData();
            response.setBeanList(items(user));
            call.ok(response);
        }
    }

    private List<DDX1002M01ConditionBean> items(User user) {
        List<DDX1002M01ConditionBean> list = new ArrayList<DDX1002M01ConditionBean>();
        for (ShopData.CartItem c : shop.cartOf(user.getId())) {
            list.add(bean(c));
        }
        return list;
    }

    /** One cart item as the cart screen reads it: price is the drug's selling price, isRx its type. */
    private DDX1002M01ConditionBean bean(ShopData.CartItem c) {
        ShopData.Drug d = shop.drug(c.drugId);
        ShopData.Store s = shop.store(d.storeId);
        double price = ShopData.sellingPrice(d);
        DDX1002M01ConditionBean b = new DDX1002M01ConditionBean();
        b.setId(c.id);
        b.setName(d.name);
        b.setOrgId(d.storeId);
        b.setOrgName(s == null ? null : s.name);
        b.setProductImg(state.imageUrl(d.image));
        b.setIsRx(d.type);
        b.setPrice(price);
        b.setQty(c.qty);
        b.setPriceTotal(ShopData.cents(price * c.qty));
        return b;
    }
}
