package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privorix.medicalnetwork.data.conditionbean.CommentBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A22Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A23Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01A24Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01C9Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX2401D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M02ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.conditionbean.ProductFromNet;
import com.privorix.medicalnetwork.data.request.MedicalYhRequestData;
import com.privorix.medicalnetwork.data.request.NoyplbRequstData;
import com.privorix.medicalnetwork.data.request.SplianxiydRequestData;
import com.privorix.medicalnetwork.data.request.SppingjiaRequestData;
import com.privorix.medicalnetwork.data.request.SpshuomingshuRequestData;
import com.privorix.medicalnetwork.data.request.YaopinliebiaoRequestData;
import com.privorix.medicalnetwork.data.response.KszhaoyaoResponseData;
import com.privorix.medicalnetwork.data.response.MedicalYhResponseData;
import com.privorix.medicalnetwork.data.response.NoyplbResponseData;
import com.privorix.medicalnetwork.data.response.SdmyResponseData;
import com.privorix.medicalnetwork.data.response.SpecialistDrugResponseData;
import com.privorix.medicalnetwork.data.response.SplianxiydResponseData;
import com.privorix.medicalnetwork.data.response.SppingjiaResponsdata;
import com.privorix.medicalnetwork.data.response.SpshuomingshuResponseData;
import com.privorix.medicalnetwork.data.response.YaopinliebiaoResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the app-server stand-in: the drug catalogue.
 * <ul>
 * <li>"DDX2501M01": getSpecialistDrug, getGreenChannels (the easy-buy screen's entries and keyword chips)</li>
 * <li>"DDX2501M02": getDepartmentList (departments, each with one group of its sub-departments)</li>
 * <li>"DDX1101M01": initDrugList (drug list and search: department, area, discount, text; sorted; paged)</li>
 * <li>"DDX1101M0101": proDetail, disProDetail (drug detail with recommended drugs), evaluation (reviews, paged),
 * contactStore (the selling pharmacy's phone and its doctors)</li>
 * <li>"DDX2401M01": doAddM (asking for a drug the list doesn't have)</li>
 * </ul>
 */
public class DrugModule extends Module {

    private final ShopData shop;

    public DrugModule(State state) {
        super(state, "DDX2501M01", "DDX2501M02", "DDX1101M01", "DDX1101M0101", "DDX2401M01");
        shop = ShopData.of(state);

        on("getSpecialistDrug", new Handler() {
            @Override
            public void handle(Call call) {
                specialistDrug(call);
            }
        });
        on("getGreenChannels", new Handler() {
            @Override
            public void handle(Call call) {
                greenChannels(call);
            }
        });
        on("getDepartmentList", new Handler() {
            @Override
            public void handle(Call call) {
                departmentList(call);
            }
        });
        on("initDrugList", new Handler() {
            @Override
            public void handle(Call call) {
                drugList(call);
            }
        });
        on("proDetail", new Handler() {
            @Override
            public void handle(Call call) {
                proDetail(call);
            }
        });
        on("disProDetail", new Handler() {
            @Override
            public void handle(Call call) {
                disProDetail(call);
            }
        });
        on("evaluation", new Handler() {
            @Override
            public void handle(Call call) {
                evaluation(call);
            }
        });
        on("contactStore", new Handler() {
            @Override
            public void handle(Call call) {
                contactStore(call);
            }
        });
        on("doAddM", new Handler() {
            @Override
            public void handle(Call call) {
                askForDrug(call);
            }
        });
    }

    // ---- DDX2501M01 / DDX2501M02 ----

    /** The easy-buy grid: the seeded entries by sortSeq, pictures as image addresses. */
    private void specialistDrug(Call call) {
        List<DDX2501M01ConditionBean> list = new ArrayList<DDX2501M01ConditionBean>();
        synchronized (shop) {
            for (DDX2501M01ConditionBean seed : shop.specialistDrugs) {
                list.add(entry(seed));
            }
        }
        Collections.sort(list, new Comparator<DDX2501M01ConditionBean>() {
            @Override
            public int compare(DDX2501M01ConditionBean a, DDX2501M01ConditionBean b) {
                return Double.compare(ShopData.parseDouble(a.getSortSeq(), 0), ShopData.parseDouble(b.getSortSeq(), 0));
            }
        });
        SpecialistDrugResponseData response = new SpecialistDrugResponseData();
        response.setListApp(list);
        call.ok(response);
    }

    private void greenChannels(Call call) {
        List<DDX2501M01ConditionBean> list = new ArrayList<DDX2501M01ConditionBean>();
        synchronized (shop) {
            for (DDX2501M01ConditionBean seed : shop.greenChannels) {
                list.add(entry(seed));
            }
        }
        // SdmyResponseData keeps its list in a field without a setter: answered as JSON under "listApp"
        JsonObject tree = Call.gson().toJsonTree(new SdmyResponseData()).getAsJsonObject();
        tree.add("listApp", Call.gson().toJsonTree(list));
        call.json(tree.toString());
    }

    private DDX2501M01ConditionBean entry(DDX2501M01ConditionBean seed) {
        DDX2501M01ConditionBean b = Call.gson().fromJson(Call.gson().toJson(seed), DDX2501M01ConditionBean.class);
        if (!ShopData.empty(seed.getPicture())) {
            b.setPicture(state.imageUrl(seed.getPicture()));
        }
        return b;
    }

    /**
     * The department picker's three levels: a department (left pane), its groups (each a title over a grid),
     * the choices in a grid. The seed has two levels, so each department has one group, named after it, whose
     * grid holds its sub-departments.
     */
    private void departmentList(Call call) {
        List<DDX2501M02ConditionBean> list = new ArrayList<DDX2501M02ConditionBean>();
        synchronized (shop) {
            for (ShopData.Department d : shop.departments) {
                DDX2501M02ConditionBean b = new DDX2501M02ConditionBean();
                b.setDepNm(d.name);
                DDX2501M02ConditionBean group = new DDX2501M02ConditionBean();
                group.setDepNm(d.name);
                List<DDX2501M02ConditionBean> subs = new ArrayList<DDX2501M02ConditionBean>();
                if (d.subs != null) {
                    for (String s : d.subs) {
                        DDX2501M02ConditionBean sub = new DDX2501M02ConditionBean();
                        sub.setDepNm(s);
                        sub.setDeptList(new ArrayList<DDX2501M02ConditionBean>());
                        subs.add(sub);
                    }
                }
                group.setDeptList(subs);
                List<DDX2501M02ConditionBean> groups = new ArrayList<DDX2501M02ConditionBean>();
                groups.add(group);
                b.setDeptList(groups);
                list.add(b);
            }
        }
        KszhaoyaoResponseData response = new KszhaoyaoResponseData();
        response.setListApp(list);
        call.ok(response);
    }

    // ---- DDX1101M01 ----

    /**
     * The drug list: diseaseId is a department or sub-department name, or a disease category; cityId an area, city or province id of
     * the selling store; discountFlag "1" (or the event's isYouHui 1) keeps discounted drugs only; searchVal
     * matches name, maker, department, function or keywords; sord "0" price, "1" rating, "2" store distance.
     */
    private void drugList(Call call) {
        DDX1101M01ConditionBean q = call.read(YaopinliebiaoRequestData.class).getBean();
        if (q == null) {
            q = new DDX1101M01ConditionBean();
        }
        boolean discountOnly = "1".equals(q.getDiscountFlag()) || "1".equals(rawField(call, "drugBean", "isYouHui"));
        final String sord = q.getSord() == null ? "" : q.getSord().trim();
        List<DDX1101M01ConditionBean> rows = new ArrayList<DDX1101M01ConditionBean>();
        synchronized (shop) {
            List<ShopData.Drug> found = new ArrayList<ShopData.Drug>();
            for (ShopData.Drug d : shop.drugs) {
                if (discountOnly && !ShopData.discounted(d)) {
                    continue;
                }
                if (!ShopData.empty(q.getDiseaseId()) && !inDepartment(d, q.getDiseaseId().trim())) {
                    continue;
                }
                if (!ShopData.empty(q.getCityId()) && !inArea(shop.store(d.storeId), q.getCityId().trim())) {
                    continue;
                }
                if (!ShopData.empty(q.getSearchVal()) && !matches(d, q.getSearchVal().trim())) {
                    continue;
                }
                found.add(d);
            }
            Collections.sort(found, new Comparator<ShopData.Drug>() {
                @Override
                public int compare(ShopData.Drug a, ShopData.Drug b) {
                    int c = 0;
                    if ("0".equals(sord)) {
                        c = Double.compare(ShopData.sellingPrice(a), ShopData.sellingPrice(b));
                    } else if ("1".equals(sord)) {
                        c = Double.compare(shop.score(b.id), shop.score(a.id));
                    } else if ("2".equals(sord)) {
                        c = Double.compare(storeDistance(a), storeDistance(b));
                    }
                    return c != 0 ? c : a.id.compareTo(b.id);
                }
            });
            for (ShopData.Drug d : ShopData.page(found, q.getPageNo(), q.getPageSize(), 10)) {
                rows.add(row(d));
            }
        }
        YaopinliebiaoResponseData response = new YaopinliebiaoResponseData();
        response.setBean(q);
        response.setListApp(rows);
        call.ok(response);
    }

    /** A department or sub-department name, or a disease category (the body-part lists' 类目) the drug treats. */
    private boolean inDepartment(ShopData.Drug d, String dept) {
        return dept.equals(d.dept) || dept.equals(shop.parentDepartment(d.dept)) || matches(d, dept);
    }

    private static boolean inArea(ShopData.Store s, String areaId) {
        return s != null && (areaId.equals(String.valueOf(s.distId)) || areaId.equals(String.valueOf(s.cityId))
                || areaId.equals(String.valueOf(s.provId)));
    }

    private static boolean matches(ShopData.Drug d, String text) {
        String t = text.toLowerCase();
        String[] fields = {d.name, d.maker, d.dept, d.function, d.keywords};
        for (String f : fields) {
            if (f != null && f.toLowerCase().contains(t)) {
                return true;
            }
        }
        return false;
    }

    private double storeDistance(ShopData.Drug d) {
        ShopData.Store s = shop.store(d.storeId);
        return s == null ? Double.MAX_VALUE
                : ShopData.distance(ShopData.DEFAULT_LAT, ShopData.DEFAULT_LNG, s.lat, s.lng);
    }

    private DDX1101M01ConditionBean row(ShopData.Drug d) {
        DDX1101M01ConditionBean b = new DDX1101M01ConditionBean();
        b.setProductId(d.id);
        b.setDrugNm(d.name);
        b.setDrugPicture(state.imageUrl(d.image));
        b.setOrgId(d.storeId);
        ShopData.Store s = shop.store(d.storeId);
        b.setOrgNm(s == null ? null : s.name);
        b.setPrice(ShopData.money(ShopData.sellingPrice(d)));
        b.setDiscountFlag(ShopData.discounted(d) ? "1" : "0");
        b.setType(d.type);
        return b;
    }

    /** A field of the request's bean as the app sent it (fields its own class doesn't have), or null. */
    static String rawField(Call call, String beanKey, String field) {
        try {
            JsonElement root = JsonParser.parseString(call.json() == null ? "{}" : call.json());
            JsonElement bean = root.isJsonObject() ? root.getAsJsonObject().get(beanKey) : null;
            JsonElement v = bean != null && bean.isJsonObject() ? bean.getAsJsonObject().get(field) : null;
            return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- DDX1101M0101 ----

    private void proDetail(Call call) {
        DDX1101M01A22Bean q = call.read(SpshuomingshuRequestData.class).getBean();
        String id = q == null ? null : (ShopData.empty(q.getProductId()) ? q.getOrgProductId() : q.getProductId());
        synchronized (shop) {
            ShopData.Drug d = shop.drug(id);
            if (d == null) {
                call.actionMessage(new SpshuomingshuResponseData(), "药品不存在");
                return;
            }
            DDX1101M01A22Bean b = new DDX1101M01A22Bean();
            fill(b, d, call.user(), 5);
            SpshuomingshuResponseData response = new SpshuomingshuResponseData();
            response.setBean(b);
            response.setProductFromNet(b.getProductFromNet());
            response.setStoreProductSetList(b.getStoreProductSetList());
            response.setStoreDeliverySetList(otherStores(d, call.user()));
            call.ok(response);
        }
    }

    /** The discount view of a drug; a drug without a discount answers its own price and 0 days. */
    private void disProDetail(Call call) {
        DDX1101M01C9Bean q = call.read(MedicalYhRequestData.class).getBean();
        String id = q == null ? null : (ShopData.empty(q.getProductId()) ? q.getOrgProductId() : q.getProductId());
        synchronized (shop) {
            ShopData.Drug d = shop.drug(id);
            if (d == null) {
                call.actionMessage(new MedicalYhResponseData(), "药品不存在");
                return;
            }
            DDX1101M01C9Bean b = new DDX1101M01C9Bean();
            fill(b, d, call.user(), q.getPageSize() > 0 ? q.getPageSize() : 5);
            b.setDisPrice(ShopData.money(ShopData.sellingPrice(d)));
            b.setLastDay(String.valueOf(ShopData.discounted(d) ? d.discountDays : 0));
            MedicalYhResponseData response = new MedicalYhResponseData();
            response.setBean(b);
            response.setProductFromNet(b.getProductFromNet());
            response.setStoreDeliverySetList(otherStores(d, call.user()));
            call.ok(response);
        }
    }

    private void fill(DDX1101M01A22Bean b, ShopData.Drug d, User user, int recommendCount) {
        ShopData.Store s = shop.store(d.storeId);
        b.setProductId(d.id);
        b.setOrgProductId(d.id);
        b.setName(d.name);
        b.setImg(state.imageUrl(d.image));
        b.setStorePrice(ShopData.money(d.price));
        b.setExpressPrice(ShopData.money(0));
        b.setStartPrice(ShopData.money(0));
        b.setEvalu(String.format(java.util.Locale.ROOT, "%.1f", shop.score(d.id)));
        b.setStoreId(d.storeId);
        b.setStoreName(s == null ? null : s.name);
        b.setStoreAddress(s == null ? null : s.address);
        b.setIsCollect(shop.isFollowed(user, "drug", d.id) ? "1" : "0");
        b.setUserId(user == null ? null : user.getId());
        b.setDrugFunction(d.function);
        b.setDrugUse(d.usage);
        b.setProductFromNet(new ProductFromNet());
        b.setStoreProductSetList(recommended(d, recommendCount));
    }

    /** Other drugs of the same department first, then of the same store; at most count. */
    private List<DrugBean> recommended(ShopData.Drug d, int count) {
        List<ShopData.Drug> picked = new ArrayList<ShopData.Drug>();
        for (ShopData.Drug o : shop.drugs) {
            if (!o.id.equals(d.id) && o.dept != null && o.dept.equals(d.dept)) {
                picked.add(o);
            }
        }
        for (ShopData.Drug o : shop.drugs) {
            if (!o.id.equals(d.id) && o.storeId.equals(d.storeId) && !picked.contains(o)) {
                picked.add(o);
            }
        }
        List<DrugBean> list = new ArrayList<DrugBean>();
        for (ShopData.Drug o : picked.subList(0, Math.min(count, picked.size()))) {
            list.add(shop.drugBean(o));
        }
        return list;
    }

    /** The same drug (by name) at other stores. */
    private List<DDX1101M01A22Bean> otherStores(ShopData.Drug d, User user) {
        List<DDX1101M01A22Bean> list = new ArrayList<DDX1101M01A22Bean>();
        for (ShopData.Drug o : shop.drugs) {
            if (!o.id.equals(d.id) && o.name.equals(d.name)) {
                ShopData.Store s = shop.store(o.storeId);
                DDX1101M01A22Bean b = new DDX1101M01A22Bean();
                b.setProductId(o.id);
                b.setOrgProductId(o.id);
                b.setName(o.name);
                b.setImg(state.imageUrl(o.image));
                b.setStorePrice(ShopData.money(ShopData.sellingPrice(o)));
                b.setStoreId(o.storeId);
                b.setStoreName(s == null ? null : s.name);
                b.setStoreAddress(s == null ? null : s.address);
                b.setIsCollect(shop.isFollowed(user, "drug", o.id) ? "1" : "0");
                list.add(b);
            }
        }
        return list;
    }

    /** Reviews of a product, newest first, paged (pageNo/pageSize of the request, 10 by default). */
    private void evaluation(Call call) {
        DDX1101M01A24Bean q = call.read(SppingjiaRequestData.class).getBean();
        synchronized (shop) {
            ShopData.Drug d = q == null ? null : shop.drug(q.getProductId());
            if (d == null) {
                call.actionMessage(new SppingjiaResponsdata(), "药品不存在");
                return;
            }
            List<ShopData.Review> all = shop.reviewsOf(d.id);
            Collections.sort(all, new Comparator<ShopData.Review>() {
                @Override
                public int compare(ShopData.Review a, ShopData.Review b) {
                    return String.valueOf(b.time).compareTo(String.valueOf(a.time));
                }
            });
            List<CommentBean> comments = new ArrayList<CommentBean>();
            for (ShopData.Review r : ShopData.page(all, q.getPageNo(), q.getPageSize(), 10)) {
                comments.add(comment(r));
            }
            DDX1101M01A24Bean b = new DDX1101M01A24Bean();
            b.setProductId(d.id);
            b.setPageNo(Math.max(q.getPageNo(), 1));
            b.setPageSize(q.getPageSize() > 0 ? q.getPageSize() : 10);
            b.setDataList(comments);
            SppingjiaResponsdata response = new SppingjiaResponsdata();
            response.setBean(b);
            response.setDataList(comments);
            call.ok(response);
        }
    }

    static CommentBean comment(ShopData.Review r) {
        CommentBean c = new CommentBean();
        c.setName(r.name);
        c.setLevel(r.level);
        c.setType(levelText(r.level));
        c.setContent(r.content);
        c.setTime(r.time);
        return c;
    }

    static String levelText(String level) {
        if ("5".equals(level)) {
            return "非常满意";
        }
        if ("3".equals(level)) {
            return "满意";
        }
        return "1".equals(level) ? "不满意" : null;
    }

    /** The store selling the product: its phone and the doctors its customers can contact (distance from the user). */
    private void contactStore(Call call) {
        DDX1101M01A23Bean q = call.read(SplianxiydRequestData.class).getBean();
        synchronized (shop) {
            ShopData.Drug d = q == null ? null : shop.drug(q.getProductId());
            ShopData.Store s = d == null ? null : shop.store(d.storeId);
            if (s == null) {
                call.actionMessage(new SplianxiydResponseData(), "药品不存在");
                return;
            }
            Double distance = null;
            double lat = ShopData.parseDouble(q.getUserlatitude(), Double.NaN);
            double lng = ShopData.parseDouble(q.getUserlongitude(), Double.NaN);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                distance = ShopData.distance(lat, lng, s.lat, s.lng);
            }
            List<DoctorBean> docs = new ArrayList<DoctorBean>();
            if (s.doctorIds != null) {
                for (String id : s.doctorIds) {
                    ShopData.Doctor doc = shop.doctor(id);
                    if (doc != null) {
                        docs.add(shop.doctorBean(doc, distance));
                    }
                }
            }
            DDX1101M01A23Bean b = new DDX1101M01A23Bean();
            b.setProductId(d.id);
            b.setUserId(q.getUserId());
            b.setUserlatitude(q.getUserlatitude());
            b.setUserlongitude(q.getUserlongitude());
            b.setTel(s.tel);
            b.setDocList(docs);
            SplianxiydResponseData response = new SplianxiydResponseData();
            response.setBean(b);
            response.setDocList(docs);
            call.ok(response);
        }
    }

    // ---- DDX2401M01 ----

    /** Records a request for a drug the list doesn't have. */
    private void askForDrug(Call call) {
        DDX2401D01ConditionBean q = call.read(NoyplbRequstData.class).getBean();
        if (q == null || ShopData.empty(q.getContent())) {
            call.actionMessage(new NoyplbResponseData(), "请输入您要找的药品");
            return;
        }
        User user = call.user();
        ShopData.DrugRequest r = new ShopData.DrugRequest();
        synchronized (shop) {
            r.id = shop.newId("R");
            r.userId = user == null ? null : user.getId();
            r.content = q.getContent().trim();
            r.time = new Date();
            shop.drugRequests.add(r);
        }
        DDX2401D01ConditionBean b = new DDX2401D01ConditionBean();
        b.setContent(r.content);
        NoyplbResponseData response = new NoyplbResponseData();
        response.setBean(b);
        call.ok(response);
    }
}
