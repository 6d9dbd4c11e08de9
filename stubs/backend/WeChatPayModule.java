package backend;

import com.privorix.medicalnetwork.data.conditionbean.WechatPayDetailContionBean;
import com.privorix.medicalnetwork.data.request.WexinpayRequestData;
import com.privorix.medicalnetwork.data.response.WexinpayResponseData;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the app-server stand-in: balance top-ups (YuEchongzhi).
 * <ul>
 * <li>"weChatPayDetail" unOrder: a new unpaid top-up order of ecBean.amount yuan (payType "0" WeChat, "1" Alipay)
 * for the logged-in user; answers its orderNo</li>
 * <li>"weChatPayDetail" notify: the payment service's notice (form field orderNo) that an order is paid, as it
 * notifies the merchant's server; the first notice of an order adds its amount to the user's balance (what
 * "DDX0401M0101" queryAccountM reports). Answers "success", or "fail" for an unknown order.</li>
 * </ul>
 */
public class WeChatPayModule extends Module {

    /** A top-up order. */
    private static class TopUp {
        String userId;
        double amount;
        boolean paid;
    }

    private final ClinicData data;
    /** orderNo -> order */
    private final Map<String, TopUp> orders = new HashMap<String, TopUp>();

    public WeChatPayModule(State state) {
        super(state, "weChatPayDetail");
        data = ClinicData.of(state);

        on("unOrder", new Handler() {
            @Override
            public void handle(Call call) {
                unOrder(call);
            }
        });
        on("notify", new Handler() {
            @Override
            public void handle(Call call) throws Exception {
                String answer = paid(call.param("orderNo")) ? "success" : "fail";
                call.content("text/plain; charset=utf-8", answer.getBytes("UTF-8"));
            }
        });
    }

    private void unOrder(Call call) {
        User user = call.user(new WexinpayResponseData());
        if (user == null) {
            return;
        }
        WechatPayDetailContionBean q = call.read(WexinpayRequestData.class).getBean();
        double amount = q == null || q.getAmount() == null ? 0 : ClinicData.cents(q.getAmount().doubleValue());
        if (amount <= 0) {
            call.fieldError(new WexinpayResponseData(), "ecBean.amount", "请输入充值金额");
            return;
        }
        synchronized (data) {
            TopUp t = new TopUp();
            t.userId = user.getId();
            t.amount = amount;
            String orderNo = data.newId("W");
            orders.put(orderNo, t);
            WechatPayDetailContionBean bean = new WechatPayDetailContionBean();
            bean.setAmount(amount);
            bean.setPayType(q.getPayType());
            bean.setOrderNo(orderNo);
            WexinpayResponseData response = new WexinpayResponseData();
            response.setBean(bean);
            call.ok(response);
        }
    }

    /** Marks the order paid and credits its amount once; false for an unknown order. */
    private boolean paid(String orderNo) {
        synchronized (data) {
            TopUp t = orderNo == null ? null : orders.get(orderNo);
            if (t == null) {
                return false;
            }
            if (!t.paid) {
                t.paid = true;
                data.credit(t.userId, t.amount);
            }
            return true;
        }
    }
}
