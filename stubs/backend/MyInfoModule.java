package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX0401M10H1ConditionBean;
import com.privorix.medicalnetwork.data.response.WoResponseDatae;

/**
 * Part of the app-server stand-in: module "DDX0401M10", initInfo: the "me" tab's header of the logged-in user
 * (name, picture, phone, email) with the counts of the user's drug orders in progress and ended.
 */
public class MyInfoModule extends Module {

    private final ShopData shop;

    public MyInfoModule(State state) {
        super(state, "DDX0401M10");
        shop = ShopData.of(state);

        on("initInfo", new Handler() {
            @Override
            public void handle(Call call) {
                info(call);
            }
        });
    }

    private void info(Call call) {
        User user = call.user(new WoResponseDatae());
        if (user == null) {
            return;
        }
        int ing = 0;
        int end = 0;
        synchronized (shop) {
            for (ShopData.Order o : shop.ordersOf(user.getId())) {
                if (OrderModule.OPEN.contains(o.status)) {
                    ing++;
                } else {
                    end++;
                }
            }
        }
        DDX0401M10H1ConditionBean b = new DDX0401M10H1ConditionBean();
        b.setName(user.getNickname());
        b.setImg(state.imageUrl("avatar_" + user.getId()));
        b.setPhone(user.getMobile());
        b.setEmail(user.getEmail());
        b.setIngCount(String.valueOf(ing));
        b.setEndCount(String.valueOf(end));
        WoResponseDatae response = new WoResponseDatae();
        response.setBean(b);
        call.ok(response);
    }
}
