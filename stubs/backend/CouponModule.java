package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX1003M03ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX1003M03RequestData;
import com.privorix.medicalnetwork.data.response.DDX1003M03ResponseData;

import java.util.Locale;

/**
 * Part of the app-server stand-in: module "DDX1003M03", loadCoupon: checks a coupon code (seed "coupons")
 * against the order total the checkout sends as "full" and answers the code and its deduction; an unknown,
 * expired or used code, or a total below the code's minimum, answers a message.
 */
public class CouponModule extends Module {

    private final ShopData shop;

    public CouponModule(State state) {
        super(state, "DDX1003M03");
        shop = ShopData.of(state);

        on("loadCoupon", new Handler() {
            @Override
            public void handle(Call call) {
                load(call);
            }
        });
    }

    private void load(Call call) {
        User user = call.user(new DDX1003M03ResponseData());
        if (user == null) {
            return;
        }
        DDX1003M03ConditionBean q = call.read(DDX1003M03RequestData.class).getBean();
        String code = q == null ? null : q.getCode();
        double total = q == null || q.getFull() == null ? 0 : q.getFull().doubleValue();
        synchronized (shop) {
            String error = check(shop, user, code, total);
            if (error != null) {
                call.actionMessage(new DDX1003M03ResponseData(), error);
                return;
            }
            ShopData.Coupon c = shop.coupon(code);
            DDX1003M03ConditionBean b = new DDX1003M03ConditionBean();
            b.setCode(c.code);
            b.setFull(c.full);
            b.setDeduction(deduction(c, total));
            DDX1003M03ResponseData response = new DDX1003M03ResponseData();
            response.setBean(b);
            call.ok(response);
        }
    }

    /** Why the code can't be used by this user on an order of total, or null when it can. */
    static String check(ShopData shop, User user, String code, double total) {
        if (ShopData.empty(code)) {
            return "请输入优惠码";
        }
        ShopData.Coupon c = shop.coupon(code);
        if (c == null) {
            return "优惠码无效";
        }
        if (c.expired) {
            return "优惠码已过期";
        }
        if (c.oncePerUser && shop.usedCoupons.contains(user.getId() + ":" + c.code)) {
            return "优惠码已使用";
        }
        if (total < c.full) {
            return String.format(Locale.ROOT, "订单满%s元才能使用该优惠码", ShopData.money(c.full));
        }
        return null;
    }

    /** What the coupon takes off an order of total (never more than the total). */
    static double deduction(ShopData.Coupon c, double total) {
        return ShopData.cents(Math.min(c.deduction, Math.max(total, 0)));
    }
}
