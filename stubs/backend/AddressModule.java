package backend;

import com.privorix.medicalnetwork.data.conditionbean.City;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.Dist;
import com.privorix.medicalnetwork.data.conditionbean.Prov;
import com.privorix.medicalnetwork.data.conditionbean.Street;
import com.privorix.medicalnetwork.data.request.DDX0402M01RequestData;
import com.privorix.medicalnetwork.data.request.ShouhuodizhiRequestData;
import com.privorix.medicalnetwork.data.response.DDX0402M01ResponseData;
import com.privorix.medicalnetwork.data.response.ShouhuodizhiResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the app-server stand-in: module "DDX0402M01", the logged-in user's delivery addresses:
 * initM (the list, default first), addM, editM, delM, setDefaultM (one default: "1"), and loadData (the
 * province/city/district/street lists of seed "regionProvinces".."regionStreets", as in the app's
 * ydyaddress.db). An address names a province, city, district and street that belong together.
 */
public class AddressModule extends Module {

    private final ShopData shop;

    public AddressModule(State state) {
        super(state, "DDX0402M01");
        shop = ShopData.of(state);

        on("initM", new Handler() {
            @Override
            public void handle(Call call) {
                list(call);
            }
        });
        on("addM", new Handler() {
            @Override
            public void handle(Call call) {
                save(call, false);
            }
        });
        on("editM", new Handler() {
            @Override
            public void handle(Call call) {
                save(call, true);
            }
        });
        on("delM", new Handler() {
            @Override
            public void handle(Call call) {
                delete(call);
            }
        });
        on("setDefaultM", new Handler() {
            @Override
            public void handle(Call call) {
                setDefault(call);
            }
        });
        on("loadData", new Handler() {
            @Override
            public void handle(Call call) {
                regions(call);
            }
        });
    }

    private void list(Call call) {
        User user = call.user(new DDX0402M01ResponseData());
        if (user == null) {
            return;
        }
        DDX0402M01ResponseData response = new DDX0402M01ResponseData();
        synchronized (shop) {
            response.setBeanList(beans(user));
        }
        response.setBean(new DDX0402D01ConditionBean());
        call.ok(response);
    }

    private List<DDX0402M01ConditionBean> beans(User user) {
        List<DDX0402M01ConditionBean> list = new ArrayList<DDX0402M01ConditionBean>();
        for (ShopData.Address a : shop.addressesOf(user.getId())) {
            if ("1".equals(a.defaultFlg)) {
                list.add(0, bean(a));
            } else {
                list.add(bean(a));
            }
        }
        return list;
    }

    private static DDX0402M01ConditionBean bean(ShopData.Address a) {
        DDX0402M01ConditionBean b = new DDX0402M01ConditionBean();
        b.setId(a.id);
        b.setContact(a.contact);
        b.setMobile(a.mobile);
        b.setAddrDetail(a.addrDetail);
        b.setProvId(a.provId);
        b.setCityId(a.cityId);
        b.setDistId(a.distId);
        b.setStreetId(a.streetId);
        b.setDefaultFlg("1".equals(a.defaultFlg) ? "1" : "0");
        return b;
    }

    /** addM (edit false) or editM (edit true: the id must be one of the user's addresses). */
    private void save(Call call, boolean edit) {
        User user = call.user(new ShouhuodizhiResponseData());
        if (user == null) {
            return;
        }
        DDX0402D01ConditionBean q = call.read(ShouhuodizhiRequestData.class).getBean();
        if (q == null) {
            q = new DDX0402D01ConditionBean();
        }
        synchronized (shop) {
            ShopData.Address a = null;
            if (edit) {
                a = q.getId() == null ? null : shop.address(user.getId(), q.getId());
                if (a == null) {
                    call.actionMessage(new ShouhuodizhiResponseData(), "地址不存在");
                    return;
                }
            }
            String error = check(q);
            if (error != null) {
                call.actionMessage(new ShouhuodizhiResponseData(), error);
                return;
            }
            if (a == null) {
                a = new ShopData.Address();
                a.id = shop.newId("A");
                a.userId = user.getId();
                // the first address is the default one
                a.defaultFlg = shop.addressesOf(user.getId()).isEmpty() ? "1" : "0";
                shop.addresses.add(a);
            }
            a.contact = q.getContact().trim();
            a.mobile = q.getMobile().trim();
            a.addrDetail = q.getAddrDetail().trim();
            a.provId = q.getProvId();
            a.cityId = q.getCityId();
            a.distId = q.getDistId();
            a.streetId = q.getStreetId();
            if ("1".equals(q.getDefaultFlg())) {
                makeDefault(user, a);
            } else if (edit && "1".equals(a.defaultFlg) && "0".equals(q.getDefaultFlg())) {
                a.defaultFlg = "0";
            }
            ShouhuodizhiResponseData response = new ShouhuodizhiResponseData();
            response.setBean(d01(a));
            call.ok(response);
        }
    }

    /** What is wrong with the address the app sent, or null. */
    private String check(DDX0402D01ConditionBean q) {
        if (ShopData.empty(q.getContact())) {
            return "联系人不能为空";
        }
        if (ShopData.empty(q.getMobile())) {
            return "联系电话不能为空";
        }
        if (!AccessModule.isMobile(q.getMobile().trim())) {
            return "联系电话格式不正确";
        }
        Prov prov = null;
        for (Prov p : shop.provinces) {
            if (p.getId().equals(q.getProvId())) {
                prov = p;
            }
        }
        City city = null;
        for (City c : shop.cities) {
            if (c.getId().equals(q.getCityId()) && prov != null && c.getProvId().equals(prov.getId())) {
                city = c;
            }
        }
        Dist dist = null;
        for (Dist d : shop.dists) {
            if (d.getId().equals(q.getDistId()) && city != null && d.getCityId().equals(city.getId())) {
                dist = d;
            }
        }
        if (dist == null) {
            return "送货区域不正确";
        }
        // -1 is the street pickers' "其他" (another street, named in the detail)
        boolean street = Integer.valueOf(-1).equals(q.getStreetId());
        for (Street s : shop.streets) {
            if (s.getId().equals(q.getStreetId()) && dist.getId().equals(s.getDistId())) {
                street = true;
            }
        }
        if (!street) {
            return "街道不正确";
        }
        if (ShopData.empty(q.getAddrDetail())) {
            return "详细地址不能为空";
        }
        return null;
    }

    private void makeDefault(User user, ShopData.Address a) {
        for (ShopData.Address other : shop.addressesOf(user.getId())) {
            other.defaultFlg = "0";
        }
        a.defaultFlg = "1";
    }

    private void delete(Call call) {
        User user = call.user(new ShouhuodizhiResponseData());
        if (user == null) {
            return;
        }
        DDX0402D01ConditionBean q = call.read(ShouhuodizhiRequestData.class).getBean();
        synchronized (shop) {
            ShopData.Address a = q == null || q.getId() == null ? null : shop.address(user.getId(), q.getId());
            if (a == null) {
                call.actionMessage(new ShouhuodizhiResponseData(), "地址不存在");
                return;
            }
            shop.addresses.remove(a);
            List<ShopData.Address> rest = shop.addressesOf(user.getId());
            if ("1".equals(a.defaultFlg) && !rest.isEmpty()) {
                rest.get(0).defaultFlg = "1";
            }
            ShouhuodizhiResponseData response = new ShouhuodizhiResponseData();
            response.setBean(d01(a));
            call.ok(response);
        }
    }

    private void setDefault(Call call) {
        User user = call.user(new ShouhuodizhiResponseData());
        if (user == null) {
            return;
        }
        DDX0402D01ConditionBean q = call.read(ShouhuodizhiRequestData.class).getBean();
        synchronized (shop) {
            ShopData.Address a = q == null || q.getId() == null ? null : shop.address(user.getId(), q.getId());
            if (a == null) {
                call.actionMessage(new ShouhuodizhiResponseData(), "地址不存在");
                return;
            }
            makeDefault(user, a);
            ShouhuodizhiResponseData response = new ShouhuodizhiResponseData();
            response.setBean(d01(a));
            call.ok(response);
        }
    }

    private static DDX0402D01ConditionBean d01(ShopData.Address a) {
        DDX0402D01ConditionBean b = new DDX0402D01ConditionBean();
        b.setId(a.id);
        b.setContact(a.contact);
        b.setMobile(a.mobile);
        b.setAddrDetail(a.addrDetail);
        b.setProvId(a.provId);
        b.setCityId(a.cityId);
        b.setDistId(a.distId);
        b.setStreetId(a.streetId);
        b.setDefaultFlg(a.defaultFlg);
        return b;
    }

    private void regions(Call call) {
        DDX0402D01ConditionBean b = new DDX0402D01ConditionBean();
        synchronized (shop) {
            b.setProvList(new ArrayList<Prov>(shop.provinces));
            b.setCityList(new ArrayList<City>(shop.cities));
            b.setDistList(new ArrayList<Dist>(shop.dists));
            b.setStreetList(new ArrayList<Street>(shop.streets));
        }
        DDX0402M01ResponseData response = new DDX0402M01ResponseData();
        response.setBean(b);
        call.ok(response);
    }

    /** The address written out with its region names, e.g. "北京市北京城区东城区东华门街道王府井大街1号". */
    static String fullAddress(ShopData shop, ShopData.Address a) {
        StringBuilder sb = new StringBuilder();
        for (Prov p : shop.provinces) {
            if (p.getId().equals(a.provId)) {
                sb.append(p.getName());
            }
        }
        for (City c : shop.cities) {
            if (c.getId().equals(a.cityId)) {
                sb.append(c.getName());
            }
        }
        for (Dist d : shop.dists) {
            if (d.getId().equals(a.distId)) {
                sb.append(d.getName());
            }
        }
        for (Street s : shop.streets) {
            if (s.getId().equals(a.streetId)) {
                sb.append(s.getName());
            }
        }
        return sb.append(a.addrDetail == null ? "" : a.addrDetail).toString();
    }
}
