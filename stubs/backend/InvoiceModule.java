package backend;

import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.privorix.medicalnetwork.data.request.FapiaoxinxiRequestData;
import com.privorix.medicalnetwork.data.response.FapiaoxinxiResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app-server stand-in: module "DDX1006M01", the logged-in user's invoice titles: initList (under
 * "listApp"), doAdd (a new, non-empty title), doDelete (by id).
 */
public class InvoiceModule extends Module {

    private final ShopData shop;

    public InvoiceModule(State state) {
        super(state, "DDX1006M01");
        shop = ShopData.of(state);

        on("initList", new Handler() {
            @Override
            public void handle(Call call) {
                list(call);
            }
        });
        on("doAdd", new Handler() {
            @Override
            public void handle(Call call) {
                add(call);
            }
        });
        on("doDelete", new Handler() {
            @Override
            public void handle(Call call) {
                delete(call);
            }
        });
    }

    private void list(Call call) {
        User user = call.user(new FapiaoxinxiResponseData());
        if (user == null) {
            return;
        }
        FapiaoxinxiResponseData response = new FapiaoxinxiResponseData();
        synchronized (shop) {
            response.setBeanList(beans(user));
        }
        call.ok(response);
    }

    private List<DDX1006M01ConditionBean> beans(User user) {
        List<DDX1006M01ConditionBean> list = new ArrayList<DDX1006M01ConditionBean>();
        for (ShopData.InvoiceTitle t : shop.invoiceTitlesOf(user.getId())) {
            list.add(bean(t));
        }
        return list;
    }

    private static DDX1006M01ConditionBean bean(ShopData.InvoiceTitle t) {
        DDX1006M01ConditionBean b = new DDX1006M01ConditionBean();
        b.setId(t.id);
        b.setPersonId(t.userId);
        b.setInvoiceTitle(t.invoiceTitle);
        return b;
    }

    private void add(Call call) {
        User user = call.user(new FapiaoxinxiResponseData());
        if (user == null) {
            return;
        }
        DDX1006M01ConditionBean q = call.read(FapiaoxinxiRequestData.class).getBean();
        if (q == null || ShopData.empty(q.getInvoiceTitle())) {
            call.actionMessage(new FapiaoxinxiResponseData(), "请输入发票抬头");
            return;
        }
        String title = q.getInvoiceTitle().trim();
        synchronized (shop) {
            for (ShopData.InvoiceTitle t : shop.invoiceTitlesOf(user.getId())) {
                if (title.equals(t.invoiceTitle)) {
                    call.actionMessage(new FapiaoxinxiResponseData(), "该发票抬头已存在");
                    return;
                }
            }
            ShopData.InvoiceTitle t = new ShopData.InvoiceTitle();
            t.id = shop.newId("I");
            t.userId = user.getId();
            t.invoiceTitle = title;
            shop.invoiceTitles.add(t);
            FapiaoxinxiResponseData response = new FapiaoxinxiResponseData();
            response.setBean(bean(t));
            response.setBeanList(beans(user));
            call.ok(response);
        }
    }

    private void delete(Call call) {
        User user = call.user(new FapiaoxinxiResponseData());
        if (user == null) {
            return;
        }
        DDX1006M01ConditionBean q = call.read(FapiaoxinxiRequestData.class).getBean();
        synchronized (shop) {
            ShopData.InvoiceTitle found = null;
            for (ShopData.InvoiceTitle t : shop.invoiceTitlesOf(user.getId())) {
                if (q != null && t.id.equals(q.getId())) {
                    found = t;
                }
            }
            if (found == null) {
                call.actionMessage(new FapiaoxinxiResponseData(), "发票信息不存在");
                return;
            }
            shop.invoiceTitles.remove(found);
            FapiaoxinxiResponseData response = new FapiaoxinxiResponseData();
            response.setBean(bean(found));
            response.setBeanList(beans(user));
            call.ok(response);
        }
    }
}
