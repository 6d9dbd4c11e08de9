package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the app-server stand-in: the data of the doctor, booking, record, profile and follow modules
 * (DoctorModule, AppointmentModule, RecordModule, HealthModule, ProfileModule, FollowModule, PageModule).
 * Doctors, their comments and schedules, balances, consultation records, health profiles, cases, privacy
 * entries and follows come from seed.json; drugs, stores and hospitals are read from the shop's seed sections
 * ("drugs", "stores", "hospitals"). Everything the requests change is kept here, per user. One instance per
 * {@link State} ({@link #of(State)}), which is also the hook for tests: {@code ClinicData.of(server.state())}.
 * All methods are synchronized; handlers that read and then write work inside {@code synchronized (data)}.
 */
public class ClinicData {

    /** Consultation kinds, as the record screens show them. */
    public static final String TYPE_PHONE = "1";   // 电话咨询
    public static final String TYPE_VIDEO = "2";   // 视频咨询
    public static final String TYPE_NEWS = "3";    // 图文(留言)咨询

    /** Consultation statuses (the app's VisitStatus). */
    public static final String ST_APPOINTED = "1";       // 预约完成
    public static final String ST_PATIENT_CANCEL = "2";  // 患者取消
    public static final String ST_DOCTOR_REFUSED = "3";  // 医生拒绝
    public static final String ST_NOT_CONNECTED = "4";   // 未接通
    public static final String ST_UNDONE = "5";          // 未完成
    public static final String ST_DONE = "6";            // 已完成
    public static final String ST_EVALUATED = "7";       // 已评价

    /** What a follow is of. */
    public static final String FOLLOW_DOCTOR = "doctor";
    public static final String FOLLOW_DRUG = "drug";
    public static final String FOLLOW_STORE = "store";
    public static final String FOLLOW_HOSPITAL = "hospital";

    /** Days ahead that the booking screen offers (from tomorrow on). */
    public static final int BOOKING_DAYS = 7;
    /** Longest consultation that can be booked, in minutes. */
    public static final int MAX_BOOKING_MINUTES = 60;

    public static final String DAY = "yyyy-MM-dd";
    public static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    // ---- seed types (read with plain Gson from seed.json) ----

    /** "doctors" (ids "D001".., the same doctors as the shop's "hospitalDoctors"). */
    public static class Doctor {
        public String id;
        public String name;
        public String dept;
        public String deptId;
        /** title, e.g. 主任医师 */
        public String lever;
        public String spec;
        public String intro;
        public String hospitalId;
        /** IM (call) account */
        public String cmUserId;
        public String interCount;
        /** used while the doctor has no comments */
        public String score;
        /** "1" VIP (名医馆: bookable phone and video consultations) */
        public String isVip;
        /** "1" online now */
        public String online;
        /** yuan per minute, VIP doctors only */
        public Double phonePrice;
        public Double videoPrice;
        /** shortest consultation that can be booked, in minutes */
        public Integer minMinutes;
        /** weekdays the doctor takes bookings, 1 Monday .. 7 Sunday */
        public List<Integer> workDays;
        /** the day's time slots, e.g. "09:00-09:30"; slot ids are "T01".. in this order */
        public List<String> slots;
    }

    /** "doctorComments": what a user said about a doctor (vip: about a VIP consultation). */
    public static class Comment {
        public String doctorId;
        public String userId;
        public String name;
        /** 1..5 */
        public String level;
        public String type;
        public String content;
        public String time;
        public boolean vip;
    }

    /** "consultations": a consultation record or booking (times "yyyy-MM-dd HH:mm:ss", orderDate "yyyy-MM-dd"). */
    public static class Consultation {
        public String id;
        public String userId;
        public String doctorId;
        public String type;
        public String status;
        /** "1" a VIP doctor's consultation */
        public String vip;
        public String orderDate;
        public String orderTimeId;
        public String orderTime;
        /** minutes booked */
        public Double orderTimeLength;
        /** yuan per minute */
        public Double price;
        /** amount charged to the balance */
        public Double orderAmt;
        public String startTime;
        public String endTime;
        public String advice;
        /** the patient's message (TYPE_NEWS) */
        public String content;
        public List<DrugItem> drugs;
        /** the calls of the consultation, when it had several */
        public List<Segment> segments;
        public String created;
        /** when the patient last asked for the call-back (ronglian/callback) */
        public String callbackTime;
    }

    /** A drug the doctor recommended (id of the shop's "drugs"). */
    public static class DrugItem {
        public String drugId;
        public int num;
    }

    /** One call of a consultation. */
    public static class Segment {
        public String singleAmt;
        public String startDate;
        public String endDate;
    }

    /** "accounts": a user's balance in yuan. */
    public static class Account {
        public String userId;
        public double balance;
    }

    /** "privacy": whether a doctor may see the user's health record ("Y"/"N"). */
    public static class Privacy {
        public String userId;
        public String doctorId;
        public String ifOpen;
    }

    /** "healthProfiles": the user's health profile (dob "yyyy-MM-dd"; flg1..6 habits, flg7..9 marriage, pregnancy). */
    public static class HealthProfile {
        public String userId;
        public String name;
        public String dob;
        public String sex;
        public Integer height;
        public Integer weight;
        public Integer period;
        public Integer days;
        public String flg1;
        public String flg2;
        public String flg3;
        public String flg4;
        public String flg5;
        public String flg6;
        public String flg7;
        public String flg8;
        public String flg9;
    }

    /** "cases": a case the user recorded (visitTime, addDate "yyyy-MM-dd"); photos are photo ids or image names. */
    public static class MedicalCase {
        public String id;
        public String userId;
        public String name;
        public String sex;
        public Integer age;
        public String conditionDes;
        public String hospitalNm;
        public String doctorNm;
        public String visitTime;
        public String addDate;
        public List<String> prescriptionPhotos;
        public List<String> laboratoryPhotos;
    }

    /** An uploaded photo (case photos, prescription photos). */
    public static class Photo {
        public String id;
        public String userId;
        public String fileName;
        public String contentType;
        public byte[] bytes;
    }

    /** "follows": what a user follows (kind FOLLOW_*, target the doctor, drug, store or hospital id). */
    public static class Follow {
        public String collectId;
        public String userId;
        public String kind;
        public String targetId;
        public String time;
    }

    /** "helpItems": one question of the help centre. */
    public static class HelpItem {
        public String title;
        public String content;
    }

    /** The shop's "hospitals" (what these modules show of them). */
    public static class HospitalRef {
        public String id;
        public String name;
        public String address;
        public String image;
    }

    /** The shop's "stores". */
    public static class StoreRef {
        public String id;
        public String name;
        public String address;
        public String image;
    }

    /** The shop's "drugs". */
    public static class DrugRef {
        public String id;
        public String name;
        public String spec;
        public String maker;
        public String type;
        public double price;
        public Double disPrice;
        public String storeId;
        public String image;
        public String function;
        public int monthSales;
    }

    private static final Map<State, ClinicData> ALL = new WeakHashMap<State, ClinicData>();

    private final State state;
    public final List<Doctor> doctors;
    public final List<HospitalRef> hospitals;
    public final List<StoreRef> stores;
    public final List<DrugRef> drugs;
    public final List<Comment> comments;
    public final List<Consultation> consultations;
    public final List<Account> accounts;
    public final List<Privacy> privacy;
    public final List<HealthProfile> profiles;
    public final List<MedicalCase> cases;
    public final List<Follow> follows;
    public final List<HelpItem> helpItems;
    public final List<String> agreement;
    public final List<Photo> photos = new ArrayList<Photo>();

    private int nextId = 1;
    /** fixed "now" for tests, or null for the clock */
    private Date fixedNow;

    private ClinicData(State state) {
        this.state = state;
        doctors = state.seedList("doctors", Doctor.class);
        hospitals = state.seedList("hospitals", HospitalRef.class);
        stores = state.seedList("stores", StoreRef.class);
        drugs = state.seedList("drugs", DrugRef.class);
        comments = state.seedList("doctorComments", Comment.class);
        consultations = state.seedList("consultations", Consultation.class);
        accounts = state.seedList("accounts", Account.class);
        privacy = state.seedList("privacy", Privacy.class);
        profiles = state.seedList("healthProfiles", HealthProfile.class);
        cases = state.seedList("cases", MedicalCase.class);
        follows = state.seedList("follows", Follow.class);
        helpItems = state.seedList("helpItems", HelpItem.class);
        agreement = state.seedList("userAgreement", String.class);
    }

    /** The clinic data of this server state (made from its seed on first use). */
    public static ClinicData of(State state) {
        synchronized (ALL) {
            ClinicData data = ALL.get(state);
            if (data == null) {
                data = new ClinicData(state);
                ALL.put(state, data);
            }
            return data;
        }
    }

    public State state() {
        return state;
    }

    /** A new id with the prefix, unique in this data (e.g. "R0007"). */
    public synchronized String newId(String prefix) {
        return String.format(Locale.ROOT, "%s%04d", prefix, nextId++);
    }

    /** Now (the clock, or the time a test fixed). */
    public synchronized Date now() {
        return fixedNow != null ? new Date(fixedNow.getTime()) : new Date();
    }

    /** Test hook: fixes "now" (null goes back to the clock). */
    public synchronized void setNow(Date now) {
        this.fixedNow = now;
    }

    // ---- look-ups ----

    public synchronized Doctor doctor(String id) {
        if (id != null) {
            for (Doctor d : doctors) {
                if (d.id.equals(id.trim())) {
                    return d;
                }
            }
        }
        return null;
    }

    public synchronized HospitalRef hospital(String id) {
        if (id != null) {
            for (HospitalRef h : hospitals) {
                if (h.id.equals(id.trim())) {
                    return h;
                }
            }
        }
        return null;
    }

    public synchronized StoreRef store(String id) {
        if (id != null) {
            for (StoreRef s : stores) {
                if (s.id.equals(id.trim())) {
                    return s;
                }
            }
        }
        return null;
    }

    public synchronized DrugRef drug(String id) {
        if (id != null) {
            for (DrugRef d : drugs) {
                if (d.id.equals(id.trim())) {
                    return d;
                }
            }
        }
        return null;
    }

    /** Name of the doctor's hospital, or null. */
    public synchronized String hospitalName(Doctor d) {
        HospitalRef h = hospital(d.hospitalId);
        return h == null ? null : h.name;
    }

    public static boolean isVip(Doctor d) {
        return "1".equals(d.isVip);
    }

    /** The doctor's comments: the VIP consultations' ones, or the others. */
    public synchronized List<Comment> commentsOf(String doctorId, boolean vip) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.doctorId.equals(doctorId) && c.vip == vip) {
                list.add(c);
            }
        }
        // newest first
        Collections.sort(list, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                return text(b.time).compareTo(text(a.time));
            }
        });
        return list;
    }

    /** Mean level of all the doctor's comments ("4.7"), or the seeded score while there are none. */
    public synchronized String score(Doctor d) {
        double sum = 0;
        int n = 0;
        for (Comment c : comments) {
            if (c.doctorId.equals(d.id)) {
                sum += parseDouble(c.level, 0);
                n++;
            }
        }
        if (n == 0) {
            return d.score == null ? "0.0" : d.score;
        }
        return String.format(Locale.ROOT, "%.1f", sum / n);
    }

    // ---- balances ----

    public synchronized double balance(String userId) {
        Account a = account(userId, false);
        return a == null ? 0 : a.balance;
    }

    /** Test hook (and top-up): adds amount (yuan, may be negative) to the user's balance. */
    public synchronized void credit(String userId, double amount) {
        Account a = account(userId, true);
        a.balance = cents(a.balance + amount);
    }

    private Account account(String userId, boolean create) {
        for (Account a : accounts) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        if (!create) {
            return null;
        }
        Account a = new Account();
        a.userId = userId;
        accounts.add(a);
        return a;
    }

    // ---- consultations ----

    /** The user's records, newest first. */
    public synchronized List<Consultation> consultationsOf(String userId) {
        List<Consultation> list = new ArrayList<Consultation>();
        for (Consultation c : consultations) {
            if (c.userId.equals(userId)) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Consultation>() {
            @Override
            public int compare(Consultation a, Consultation b) {
                int byTime = sortTime(b).compareTo(sortTime(a));
                return byTime != 0 ? byTime : b.id.compareTo(a.id);
            }
        });
        return list;
    }

    public synchronized Consultation consultation(String userId, String id) {
        if (id != null) {
            for (Consultation c : consultations) {
                if (c.userId.equals(userId) && c.id.equals(id.trim())) {
                    return c;
                }
            }
        }
        return null;
    }

    /** When the record happened (its start), else when it was booked for, else when it was made. */
    public static String sortTime(Consultation c) {
        if (c.startTime != null) {
            return c.startTime;
        }
        String booked = bookedTime(c);
        if (booked != null) {
            return booked;
        }
        return text(c.created);
    }

    /** "yyyy-MM-dd HH:mm:ss" of the booked slot's start, or null. */
    public static String bookedTime(Consultation c) {
        if (c.orderDate == null) {
            return null;
        }
        String hm = c.orderTime != null && c.orderTime.length() >= 5 ? c.orderTime.substring(0, 5) : "00:00";
        return c.orderDate + " " + hm + ":00";
    }

    /** Whether another booking still holds the doctor's slot on that day. */
    public synchronized boolean slotTaken(String doctorId, String day, String slotId) {
        for (Consultation c : consultations) {
            if (ST_APPOINTED.equals(c.status) && doctorId.equals(c.doctorId) && day.equals(c.orderDate)
                    && slotId.equals(c.orderTimeId)) {
                return true;
            }
        }
        return false;
    }

    /** The days the doctor can be booked: from tomorrow, BOOKING_DAYS days, on the doctor's work days. */
    public synchronized List<Date> bookingDays(Doctor d) {
        List<Date> days = new ArrayList<Date>();
        if (d.workDays == null || d.slots == null || d.slots.isEmpty()) {
            return days;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(now());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        for (int i = 1; i <= BOOKING_DAYS; i++) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            if (d.workDays.contains(weekday(cal.getTime()))) {
                days.add(cal.getTime());
            }
        }
        return days;
    }

    /** 1 Monday .. 7 Sunday */
    public static int weekday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    public static String weekName(Date date) {
        return new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"}[weekday(date) - 1];
    }

    /** "T01" for the doctor's first slot. */
    public static String slotId(int index) {
        return String.format(Locale.ROOT, "T%02d", index + 1);
    }

    /** The slot's text, or null when the doctor has no such slot. */
    public static String slotTime(Doctor d, String slotId) {
        if (d.slots == null || slotId == null) {
            return null;
        }
        for (int i = 0; i < d.slots.size(); i++) {
            if (slotId(i).equals(slotId.trim())) {
                return d.slots.get(i);
            }
        }
        return null;
    }

    // ---- privacy ----

    /** "Y" when the user opened the health record to the doctor, else "N". */
    public synchronized String ifOpen(String userId, String doctorId) {
        for (Privacy p : privacy) {
            if (p.userId.equals(userId) && p.doctorId.equals(doctorId)) {
                return "Y".equalsIgnoreCase(p.ifOpen) ? "Y" : "N";
            }
        }
        return "N";
    }

    public synchronized void setIfOpen(String userId, String doctorId, String ifOpen) {
        for (Privacy p : privacy) {
            if (p.userId.equals(userId) && p.doctorId.equals(doctorId)) {
                p.ifOpen = ifOpen;
                return;
            }
        }
        Privacy p = new Privacy();
        p.userId = userId;
        p.doctorId = doctorId;
        p.ifOpen = ifOpen;
        privacy.add(p);
    }

    /** The doctors the privacy screen lists: those with an entry and those the user consulted, by id. */
    public synchronized List<Doctor> privacyDoctors(String userId) {
        List<Doctor> list = new ArrayList<Doctor>();
        for (Doctor d : doctors) {
            boolean listed = false;
            for (Privacy p : privacy) {
                if (p.userId.equals(userId) && p.doctorId.equals(d.id)) {
                    listed = true;
                }
            }
            for (Consultation c : consultations) {
                if (c.userId.equals(userId) && d.id.equals(c.doctorId)) {
                    listed = true;
                }
            }
            if (listed) {
                list.add(d);
            }
        }
        return list;
    }

    // ---- health profile, cases, photos ----

    /** The user's profile, or null. */
    public synchronized HealthProfile profile(String userId) {
        for (HealthProfile p : profiles) {
            if (p.userId.equals(userId)) {
                return p;
            }
        }
        return null;
    }

    /** The user's profile, made (empty) when there is none. */
    public synchronized HealthProfile profileFor(String userId) {
        HealthProfile p = profile(userId);
        if (p == null) {
            p = new HealthProfile();
            p.userId = userId;
            profiles.add(p);
        }
        return p;
    }

    /** The user's cases, newest first. */
    public synchronized List<MedicalCase> casesOf(String userId) {
        List<MedicalCase> list = new ArrayList<MedicalCase>();
        for (MedicalCase c : cases) {
            if (c.userId.equals(userId)) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<MedicalCase>() {
            @Override
            public int compare(MedicalCase a, MedicalCase b) {
                int byDate = text(b.addDate).compareTo(text(a.addDate));
                return byDate != 0 ? byDate : b.id.compareTo(a.id);
            }
        });
        return list;
    }

    public synchronized MedicalCase medicalCase(String userId, String id) {
        if (id != null) {
            for (MedicalCase c : cases) {
                if (c.userId.equals(userId) && c.id.equals(id.trim())) {
                    return c;
                }
            }
        }
        return null;
    }

    /** An uploaded photo (any user's), or null: also what the checkout's prescription photo ids name. */
    public synchronized Photo photo(String id) {
        if (id != null) {
            for (Photo p : photos) {
                if (p.id.equals(id.trim())) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Address of a case photo: an uploaded photo, else a seeded image name (a placeholder). */
    public synchronized String photoUrl(String photoId) {
        if (photo(photoId) != null) {
            return state.baseUrl() + "DDX0701M04/photo?id=" + photoId;
        }
        return state.imageUrl(photoId);
    }

    // ---- follows ----

    public synchronized List<Follow> followsOf(String userId, String kind) {
        List<Follow> list = new ArrayList<Follow>();
        for (Follow f : follows) {
            if (f.userId.equals(userId) && f.kind.equals(kind)) {
                list.add(f);
            }
        }
        // newest first
        Collections.sort(list, new Comparator<Follow>() {
            @Override
            public int compare(Follow a, Follow b) {
                int byTime = text(b.time).compareTo(text(a.time));
                return byTime != 0 ? byTime : b.collectId.compareTo(a.collectId);
            }
        });
        return list;
    }

    public synchronized Follow follow(String userId, String kind, String targetId) {
        for (Follow f : follows) {
            if (f.userId.equals(userId) && f.kind.equals(kind) && f.targetId.equals(targetId)) {
                return f;
            }
        }
        return null;
    }

    public synchronized boolean isFollowed(String userId, String kind, String targetId) {
        return userId != null && targetId != null && follow(userId, kind, targetId.trim()) != null;
    }

    /** Test hook too: the user follows the target (a second follow of the same target returns null). */
    public synchronized Follow addFollow(String userId, String kind, String targetId) {
        if (follow(userId, kind, targetId) != null) {
            return null;
        }
        Follow f = new Follow();
        f.collectId = newId("G");
        f.userId = userId;
        f.kind = kind;
        f.targetId = targetId;
        f.time = format(now(), SECOND);
        follows.add(f);
        return f;
    }

    // ---- helpers ----

    public static String text(String s) {
        return s == null ? "" : s;
    }

    public static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" to a date; null when empty or unreadable. */
    public static Date parse(String text) {
        if (empty(text)) {
            return null;
        }
        for (String pattern : new String[]{SECOND, DAY}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    public static double parseDouble(String s, double dflt) {
        if (empty(s)) {
            return dflt;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** "12.50" */
    public static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Page pageNo (from 1) of pageSize items; a pageSize of 0 or less means everything on page 1. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) {
            return pageNo <= 1 ? new ArrayList<T>(all) : new ArrayList<T>();
        }
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
