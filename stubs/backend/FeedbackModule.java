package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX2601M01ConditionBean;
import com.privorix.medicalnetwork.data.request.AdviceRequestData;
import com.privorix.medicalnetwork.data.response.AdviceResponseData;

import java.util.Date;

/**
 * Part of the app-server stand-in: module "DDX2601M01", doAdd: a logged-in user's complaint about one of
 * the user's orders (orderHeadId, reason type, memo; AdviceActivity) or general feedback (memo required;
 * YiJianFanKui). Kept in {@link ShopData#feedback}.
 */
public class FeedbackModule extends Module {

    private final ShopData shop;

    public FeedbackModule(State state) {
        super(state, "DDX2601M01");
        shop = ShopData.of(state);

        on("doAdd", new Handler() {
            @Override
            public void handle(Call call) {
                add(call);
            }
        });
    }

    private void add(Call call) {
        User user = call.user(new AdviceResponseData());
        if (user == null) {
            return;
        }
        DDX2601M01ConditionBean q = call.read(AdviceRequestData.class).getBean();
        if (q == null) {
            q = new DDX2601M01ConditionBean();
        }
        synchronized (shop) {
            if (!ShopData.empty(q.getOrderHeadId())) {
                if (shop.order(user.getId(), q.getOrderHeadId().trim()) == null) {
                    call.actionMessage(new AdviceResponseData(), "订单不存在");
                    return;
                }
            } else if (ShopData.empty(q.getMemo())) {
                call.actionMessage(new AdviceResponseData(), "请输入反馈内容");
                return;
            }
            ShopData.Feedback f = new ShopData.Feedback();
            f.id = shop.newId("F");
            f.userId = user.getId();
            f.orderHeadId = ShopData.empty(q.getOrderHeadId()) ? null : q.getOrderHeadId().trim();
            f.type = q.getType();
            f.memo = q.getMemo();
            f.contact = q.getId();
            f.time = new Date();
            shop.feedback.add(f);
            DDX2601M01ConditionBean b = new DDX2601M01ConditionBean();
            b.setId(f.id);
            b.setOrderHeadId(f.orderHeadId);
            b.setType(f.type);
            b.setMemo(f.memo);
            AdviceResponseData response = new AdviceResponseData();
            response.setBean(b);
            call.ok(response);
        }
    }
}
