package backend;

import com.google.gson.JsonObject;
import com.privorix.medicalnetwork.data.conditionbean.City;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.Dist;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.conditionbean.OrgService;
import com.privorix.medicalnetwork.data.conditionbean.Prov;
import com.privorix.medicalnetwork.data.conditionbean.Street;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the app-server stand-in: the shop's data, shared by the shop modules (DrugModule, CartModule,
 * OrderModule, AddressModule, InvoiceModule, CouponModule, FeedbackModule, AroundModule, MyInfoModule).
 * The catalogue (departments, drugs, stores, hospitals, reviews, coupons, regions) comes from seed.json;
 * carts, orders, addresses, invoice titles, feedback and drug requests are kept here per user and change
 * with the requests. One instance per {@link State} ({@link #of(State)}), which is also the hook for tests:
 * {@code ShopData.of(server.state())}. Handlers work on it inside {@code synchronized (shop)}.
 */
public class ShopData {

    /** Where the app's location stand-in is by default: the centre used when a request sends no position. */
    public static final double DEFAULT_LAT = 39.9087;
    public static final double DEFAULT_LNG = 116.3975;

    /** Delivery methods the checkout offers (SongHuoPopupWindow). */
    public static final String PSFS_DELIVERY = "PSFS001";
    public static final String PSFS_PICKUP = "PSFS002";

    /** Order statuses, as the order list shows them. */
    public static final String ST_WAITING = "0";      // 等待提交
    public static final String ST_SUBMITTED = "1";    // 清单已提交
    public static final String ST_CONFIRMED = "2";    // 清单已确认
    public static final String ST_DELIVERING = "3";   // 配送中
    public static final String ST_DELIVERY_CANCELLED = "4"; // 取消配送
    public static final String ST_DELIVERED = "5";    // 已送达
    public static final String ST_WAIT_PICKUP = "6";  // 等待自提
    public static final String ST_PICKED_UP = "7";    // 已自提
    public static final String ST_CANCELLED = "8";    // 已取消

    // ---- seed types (read with plain Gson from seed.json) ----

    /** "drugDepartments": a department and its sub-departments (the names drugs are filed under). */
    public static class Department {
        public String name;
        public List<String> subs;
    }

    /** "drugs": one product sold by one store; its id is both productId and orgProductId. */
    public static class Drug {
        public String id;
        public String name;
        public String spec;
        public String maker;
        /** sub-department name */
        public String dept;
        /** "0" OTC, "1" prescription (Rx), "2" class-A OTC */
        public String type;
        public double price;
        /** discounted price, null when the drug has no discount */
        public Double disPrice;
        /** days the discount still runs */
        public int discountDays;
        public String storeId;
        public String image;
        public String function;
        public String usage;
        public String keywords;
        public int monthSales;
    }

    /** "stores": a pharmacy. */
    public static class Store {
        public String id;
        public String name;
        public String address;
        public String tel;
        public String image;
        public String opentime;
        public double lat;
        public double lng;
        public Integer provId;
        public Integer cityId;
        public Integer distId;
        /** service numbers 1-6 (see "storeServices") */
        public List<Integer> services;
        /** doctors the pharmacy's customers can contact (ids of "hospitalDoctors") */
        public List<String> doctorIds;
        public String gsp;
        public String businessLicence;
        public String businessCertificate;
        public String businessScope;
    }

    /** "hospitals" */
    public static class Hospital {
        public String id;
        public String name;
        public String address;
        public String image;
        public String level;
        public String type;
        public String honor;
        public String tel;
        public double lat;
        public double lng;
        public List<String> doctorIds;
    }

    /** "hospitalDoctors": a doctor as the hospital and pharmacy lists show one (ids "D001".. as the doctor modules'). */
    public static class Doctor {
        public String id;
        public String name;
        public String dept;
        public String lever;
        public String spec;
        public String hospitalId;
        public String interCount;
        public String score;
        public String isVip;
    }

    /** "drugReviews", and the ratings made later. */
    public static class Review {
        public String drugId;
        public String userId;
        public String name;
        /** "1" 不满意, "3" 满意, "5" 非常满意 */
        public String level;
        public String content;
        public String time;
    }

    /** "coupons": a coupon code taking deduction off an order of at least full. */
    public static class Coupon {
        public String code;
        public double full;
        public double deduction;
        public boolean oncePerUser;
        public boolean expired;
    }

    /** "addresses" (seed) and the addresses added later. */
    public static class Address {
        public String id;
        public String userId;
        public String contact;
        public String mobile;
        public String addrDetail;
        public Integer provId;
        public Integer cityId;
        public Integer distId;
        public Integer streetId;
        public String defaultFlg;
    }

    /** "invoiceTitles" (seed) and the titles added later. */
    public static class InvoiceTitle {
        public String id;
        public String userId;
        public String invoiceTitle;
    }

    // ---- kept state ----

    public static class CartItem {
        public String id;
        public String userId;
        public String drugId;
        public double qty;
    }

    public static class OrderItem {
        public String detailId;
        public String drugId;
        public String name;
        public String image;
        public String type;
        public double price;
        public double qty;
    }

    public static class Order {
        public String id;
        public String number;
        public String userId;
        public String storeId;
        public String status;
        /** "1" once rated */
        public String reviewFlag = "0";
        public String satisfaction;
        public Date time;
        public String psfs;
        public String requiredTime;
        public String memo;
        public String invoiceTitle;
        /** "P" with prescriptions, "O" otherwise */
        public String type;
        public String addressId;
        public String contact;
        public String mobile;
        public String address;
        public String couponCode;
        public double orderAmt;
        public double deliveryAmt;
        public double discountAmt;
        public double amt;
        public List<OrderItem> items = new ArrayList<OrderItem>();
        /** ids of the uploaded prescription pictures */
        public List<String> prescriptionIds = new ArrayList<String>();
        public String cancelType;
        public String cancelMemo;
    }

    /** A complaint about an order (AdviceActivity) or general feedback (YiJianFanKui). */
    public static class Feedback {
        public String id;
        public String userId;
        public String orderHeadId;
        public String type;
        public String memo;
        /** what the app sent as id (the feedback screen sends the mobile) */
        public String contact;
        public Date time;
    }

    /** A request for a drug the list doesn't have (Noyplb). */
    public static class DrugRequest {
        public String id;
        public String userId;
        public String content;
        public Date time;
    }

    /** Whether a user follows a drug ("drug"), store ("store") or hospital ("hospital"); the follow module may set one. */
    public interface FollowCheck {
        boolean isFollowed(User user, String kind, String id);
    }

    private static final Map<State, ShopData> ALL = new WeakHashMap<State, ShopData>();

    private final State state;
    public final List<Department> departments;
    public final List<Drug> drugs;
    public final List<Store> stores;
    public final List<Hospital> hospitals;
    public final List<Doctor> doctors;
    public final List<Coupon> coupons;
    public final List<DDX2501M01ConditionBean> specialistDrugs;
    public final List<DDX2501M01ConditionBean> greenChannels;
    public final List<OrgService> storeServices;
    public final List<Prov> provinces;
    public final List<City> cities;
    public final List<Dist> dists;
    public final List<Street> streets;

    public final List<Review> reviews;
    public final List<Address> addresses;
    public final List<InvoiceTitle> invoiceTitles;
    public final List<CartItem> cart = new ArrayList<CartItem>();
    public final List<Order> orders = new ArrayList<Order>();
    public final List<Feedback> feedback = new ArrayList<Feedback>();
    public final List<DrugRequest> drugRequests = new ArrayList<DrugRequest>();
    /** userId + ":" + code of the once-per-user coupons used */
    public final Set<String> usedCoupons = new HashSet<String>();

    private FollowCheck followCheck;
    /** ids made here start above the seed's ("A0001", "I0001") */
    private int nextId = 101;

    private ShopData(State state) {
        this.state = state;
        departments = state.seedList("drugDepartments", Department.class);
        drugs = state.seedList("drugs", Drug.class);
        stores = state.seedList("stores", Store.class);
        hospitals = state.seedList("hospitals", Hospital.class);
        doctors = state.seedList("hospitalDoctors", Doctor.class);
        coupons = state.seedList("coupons", Coupon.class);
        specialistDrugs = state.seedList("specialistDrugs", DDX2501M01ConditionBean.class);
        greenChannels = state.seedList("greenChannels", DDX2501M01ConditionBean.class);
        storeServices = state.seedList("storeServices", OrgService.class);
        provinces = state.seedList("regionProvinces", Prov.class);
        cities = state.seedList("regionCities", City.class);
        dists = state.seedList("regionDists", Dist.class);
        streets = state.seedList("regionStreets", Street.class);
        reviews = state.seedList("drugReviews", Review.class);
        addresses = state.seedList("addresses", Address.class);
        invoiceTitles = state.seedList("invoiceTitles", InvoiceTitle.class);
        overrideDoctorsFromSeed();
    }

    /** The shop data of this server state (made from its seed on first use). */
    public static ShopData of(State state) {
        synchronized (ALL) {
            ShopData shop = ALL.get(state);
            if (shop == null) {
                shop = new ShopData(state);
                ALL.put(state, shop);
            }
            return shop;
        }
    }

    public State state() {
        return state;
    }

    /** A new id with the prefix, unique in this shop (e.g. "C0007"). */
    public synchronized String newId(String prefix) {
        return String.format(Locale.ROOT, "%s%04d", prefix, nextId++);
    }

    public synchronized void setFollowCheck(FollowCheck check) {
        this.followCheck = check;
    }

    public synchronized boolean isFollowed(User user, String kind, String id) {
        return user != null && followCheck != null && followCheck.isFollowed(user, kind, id);
    }

    // ---- look-ups ----

    public synchronized Drug drug(String id) {
        if (id != null) {
            for (Drug d : drugs) {
                if (d.id.equals(id.trim())) {
                    return d;
                }
            }
        }
        return null;
    }

    public synchronized Store store(String id) {
        if (id != null) {
            for (Store s : stores) {
                if (s.id.equals(id.trim())) {
                    return s;
                }
            }
        }
        return null;
    }

    public synchronized Hospital hospital(String id) {
        if (id != null) {
            for (Hospital h : hospitals) {
                if (h.id.equals(id.trim())) {
                    return h;
                }
            }
        }
        return null;
    }

    public synchronized Doctor doctor(String id) {
        if (id != null) {
            for (Doctor d : doctors) {
                if (d.id.equals(id)) {
                    return d;
                }
            }
        }
        return null;
    }

    /** The department a sub-department name belongs to, or null. */
    public synchronized String parentDepartment(String sub) {
        for (Department d : departments) {
            if (d.subs != null && d.subs.contains(sub)) {
                return d.name;
            }
        }
        return null;
    }

    public synchronized List<Drug> drugsOfStore(String storeId) {
        List<Drug> list = new ArrayList<Drug>();
        for (Drug d : drugs) {
            if (d.storeId.equals(storeId)) {
                list.add(d);
            }
        }
        return list;
    }

    public synchronized List<Review> reviewsOf(String drugId) {
        List<Review> list = new ArrayList<Review>();
        for (Review r : reviews) {
            if (r.drugId.equals(drugId)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Mean review level of the drug (0 without reviews). */
    public synchronized double score(String drugId) {
        double sum = 0;
        int n = 0;
        for (Review r : reviews) {
            if (r.drugId.equals(drugId)) {
                sum += parseDouble(r.level, 0);
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    public synchronized List<Order> ordersOf(String userId) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders) {
            if (o.userId.equals(userId)) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized Order order(String userId, String id) {
        for (Order o : orders) {
            if (o.userId.equals(userId) && o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<CartItem> cartOf(String userId) {
        List<CartItem> list = new ArrayList<CartItem>();
        for (CartItem c : cart) {
            if (c.userId.equals(userId)) {
                list.add(c);
            }
        }
        return list;
    }

    public synchronized CartItem cartItem(String userId, String id) {
        for (CartItem c : cart) {
            if (c.userId.equals(userId) && c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<Address> addressesOf(String userId) {
        List<Address> list = new ArrayList<Address>();
        for (Address a : addresses) {
            if (userId.equals(a.userId)) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized Address address(String userId, String id) {
        for (Address a : addresses) {
            if (userId.equals(a.userId) && a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<InvoiceTitle> invoiceTitlesOf(String userId) {
        List<InvoiceTitle> list = new ArrayList<InvoiceTitle>();
        for (InvoiceTitle t : invoiceTitles) {
            if (userId.equals(t.userId)) {
                list.add(t);
            }
        }
        return list;
    }

    public synchronized Coupon coupon(String code) {
        if (code != null) {
            for (Coupon c : coupons) {
                if (c.code.equalsIgnoreCase(code.trim())) {
                    return c;
                }
            }
        }
        return null;
    }

    // ---- what the beans carry ----

    /** The price the drug sells at now (the discounted one while it has a discount). */
    public static double sellingPrice(Drug d) {
        return d.disPrice != null ? d.disPrice.doubleValue() : d.price;
    }

    public static boolean discounted(Drug d) {
        return d.disPrice != null;
    }

    /** A drug as the recommendation lists and order details show it. */
    public synchronized DrugBean drugBean(Drug d) {
        DrugBean b = new DrugBean();
        b.setProductId(d.id);
        b.setOrgProductId(d.id);
        b.setDrugName(d.name);
        b.setDrugImg(state.imageUrl(d.image));
        b.setDrugGug(d.spec);
        b.setDrugFac(d.maker);
        b.setDrugDetail(d.function);
        b.setPrice(money(sellingPrice(d)));
        b.setTranPrice(money(d.price));
        b.setMonthNum(String.valueOf(d.monthSales));
        Store s = store(d.storeId);
        b.setStore(s == null ? null : s.name);
        b.setDrugType(drugTypeName(d.type));
        b.setIsDiscount(discounted(d) ? "1" : "0");
        return b;
    }

    /** "rx" for a prescription drug, "aotc" for class-A OTC, else "otc". */
    public static String drugTypeName(String type) {
        if ("1".equals(type)) {
            return "rx";
        }
        return "2".equals(type) ? "aotc" : "otc";
    }

    /** A doctor as the hospital and pharmacy lists show one; distance in metres or null. */
    public synchronized DoctorBean doctorBean(Doctor d, Double distance) {
        DoctorBean b = new DoctorBean();
        b.setId(d.id);
        b.setName(d.name);
        b.setDept(d.dept);
        b.setLever(d.lever);
        b.setSpec(d.spec);
        Hospital h = hospital(d.hospitalId);
        b.setHospital(h == null ? null : h.name);
        b.setInterCount(d.interCount == null ? "0" : d.interCount);
        b.setScore(d.score);
        b.setDistance(distance == null ? null : showDistance(distance.doubleValue()));
        b.setImg(state.doctorImageUrl(d.id));
        b.setIfOpen("Y");
        b.setIsVip(d.isVip == null ? "0" : d.isVip);
        return b;
    }

    /**
     * The doctor modules seed their doctors under "doctors" with the same ids: where an entry there has
     * the same id, its texts for the fields DoctorBean shows win, so both lists name a doctor alike.
     */
    private void overrideDoctorsFromSeed() {
        for (JsonObject o : state.seedList("doctors", JsonObject.class)) {
            Doctor d = o.has("id") && o.get("id").isJsonPrimitive() ? doctor(o.get("id").getAsString()) : null;
            if (d == null) {
                continue;
            }
            for (String key : new String[]{"name", "dept", "lever", "spec"}) {
                if (o.has(key) && o.get(key).isJsonPrimitive()) {
                    try {
                        Field f = Doctor.class.getField(key);
                        f.set(d, o.get(key).getAsString());
                    } catch (Exception ignored) {
                        // a field of ours by that name always exists
                    }
                }
            }
        }
    }

    // ---- helpers ----

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "850m", "1.3km" */
    public static String showDistance(double metres) {
        if (Math.round(metres) < 1000) {
            return Math.round(metres) + "m";
        }
        return String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    public static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Rounds to cents. */
    public static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    public static double parseDouble(String s, double dflt) {
        if (s == null || s.trim().length() == 0) {
            return dflt;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(date);
    }

    /** Page pageNo (from 1) of pageSize items; pageSize 0 or less takes dfltSize. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize, int dfltSize) {
        return ClinicData.page(all, pageNo, pageSize > 0 ? pageSize : dfltSize);
    }

    /** Unmodifiable view for tests. */
    public synchronized List<Order> allOrders() {
        return Collections.unmodifiableList(new ArrayList<Order>(orders));
    }
}
