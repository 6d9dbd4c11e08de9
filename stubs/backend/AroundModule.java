package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privorix.medicalnetwork.data.conditionbean.DDX2001M01B2Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX2101M01C7Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.conditionbean.HospitalFromNet;
import com.privorix.medicalnetwork.data.conditionbean.OrgService;
import com.privorix.medicalnetwork.data.conditionbean.StoreFromNet;
import com.privorix.medicalnetwork.data.request.FujinyaodianzsRequestData;
import com.privorix.medicalnetwork.data.request.YaodianrequestData;
import com.privorix.medicalnetwork.data.response.FujinyaodianzsResponseData;
import com.privorix.medicalnetwork.data.response.YaodianResponseData;
import com.privorix.medicalnetwork.map.HospitalBean;
import com.privorix.medicalnetwork.map.HospitalRequestData;
import com.privorix.medicalnetwork.map.HospitalResponseData;
import com.privorix.medicalnetwork.map.StoreBean;
import com.privorix.medicalnetwork.map.StoreRequestData;
import com.privorix.medicalnetwork.map.StoreResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the app-server stand-in: pharmacies and hospitals.
 * <ul>
 * <li>"amap": searchDrugStore, searchHospital: around the lat/lng sent (the location stand-in's default
 * position when none is sent), within the distance sent in metres (no limit when 0), name containing the
 * text sent, nearest first, paged; "count" is the number of all matches</li>
 * <li>"DDX2101M0101": hospitalDetail (a hospital and its doctors)</li>
 * <li>"DDX2001M0101": drugDetail (a pharmacy: hours, address, services, licences, its drugs)</li>
 * </ul>
 * Each hospital is answered with its "id" (HospitalFromNet.getId, read by the nearby list's rows).
 */
public class AroundModule extends Module {

    private final ShopData shop;

    public AroundModule(State state) {
        super(state, "amap", "DDX2101M0101", "DDX2001M0101");
        shop = ShopData.of(state);

        on("searchDrugStore", new Handler() {
            @Override
            public void handle(Call call) {
                searchStores(call);
            }
        });
        on("searchHospital", new Handler() {
            @Override
            public void handle(Call call) {
                searchHospitals(call);
            }
        });
        on("hospitalDetail", new Handler() {
            @Override
            public void handle(Call call) {
                hospitalDetail(call);
            }
        });
        on("drugDetail", new Handler() {
            @Override
            public void handle(Call call) {
                storeDetail(call);
            }
        });
    }

    /** A place found around the centre. */
    private static class Hit<T> {
        final T place;
        final double metres;

        Hit(T place, double metres) {
            this.place = place;
            this.metres = metres;
        }
    }

    private static double coordinate(String value, double dflt) {
        return ShopData.parseDouble(value, dflt);
    }

    private static <T> void nearestFirst(List<Hit<T>> hits) {
        Collections.sort(hits, new Comparator<Hit<T>>() {
            @Override
            public int compare(Hit<T> a, Hit<T> b) {
                return Double.compare(a.metres, b.metres);
            }
        });
    }

    private static boolean named(String name, String text) {
        return ShopData.empty(text) || (name != null && name.toLowerCase().contains(text.trim().toLowerCase()));
    }

    private void searchStores(Call call) {
        StoreBean q = call.read(StoreRequestData.class).getBean();
        if (q == null) {
            q = new StoreBean();
        }
        double lat = coordinate(q.getLat(), ShopData.DEFAULT_LAT);
        double lng = coordinate(q.getLng(), ShopData.DEFAULT_LNG);
        StoreBean b = new StoreBean();
        synchronized (shop) {
            List<Hit<ShopData.Store>> hits = new ArrayList<Hit<ShopData.Store>>();
            for (ShopData.Store s : shop.stores) {
                double m = ShopData.distance(lat, lng, s.lat, s.lng);
                if ((q.getDistance() <= 0 || m <= q.getDistance()) && named(s.name, q.getName())) {
                    hits.add(new Hit<ShopData.Store>(s, m));
                }
            }
            nearestFirst(hits);
            List<StoreFromNet> list = new ArrayList<StoreFromNet>();
            for (Hit<ShopData.Store> h : ShopData.page(hits, q.getPageNo(), q.getPageSize(), 10)) {
                list.add(storeFromNet(h.place, Double.valueOf(h.metres)));
            }
            b.setCount(hits.size());
            b.setStoreList(list);
        }
        b.setLat(q.getLat());
        b.setLng(q.getLng());
        b.setName(q.getName());
        b.setDistance(q.getDistance());
        b.setPageNo(Math.max(q.getPageNo(), 1));
        b.setPageSize(q.getPageSize() > 0 ? q.getPageSize() : 10);
        StoreResponseData response = new StoreResponseData();
        response.setBean(b);
        call.ok(response);
    }

    private StoreFromNet storeFromNet(ShopData.Store s, Double metres) {
        StoreFromNet f = new StoreFromNet();
        f.setOrgId(s.id);
        f.setName(s.name);
        f.setAddress(s.address);
        f.setLat(String.valueOf(s.lat));
        f.setLng(String.valueOf(s.lng));
        f.setShowDistance(metres == null ? null : ShopData.showDistance(metres.doubleValue()));
        f.setServiceList(s.services == null ? new ArrayList<Integer>() : new ArrayList<Integer>(s.services));
        f.setGsp(s.gsp);
        f.setBusinessLicence(s.businessLicence);
        f.setBusinessCertificate(s.businessCertificate);
        f.setBusinessScope(s.businessScope);
        return f;
    }

    private void searchHospitals(Call call) {
        HospitalBean q = call.read(HospitalRequestData.class).getBean();
        if (q == null) {
            q = new HospitalBean();
        }
        double lat = coordinate(q.getLat(), ShopData.DEFAULT_LAT);
        double lng = coordinate(q.getLng(), ShopData.DEFAULT_LNG);
        HospitalBean b = new HospitalBean();
        List<String> ids = new ArrayList<String>();
        synchronized (shop) {
            List<Hit<ShopData.Hospital>> hits = new ArrayList<Hit<ShopData.Hospital>>();
            for (ShopData.Hospital h : shop.hospitals) {
                double m = ShopData.distance(lat, lng, h.lat, h.lng);
                if ((q.getDistance() <= 0 || m <= q.getDistance()) && named(h.name, q.getName())) {
                    hits.add(new Hit<ShopData.Hospital>(h, m));
                }
            }
            nearestFirst(hits);
            List<HospitalFromNet> list = new ArrayList<HospitalFromNet>();
            for (Hit<ShopData.Hospital> h : ShopData.page(hits, q.getPageNo(), q.getPageSize(), 10)) {
                list.add(hospitalFromNet(h.place, Double.valueOf(h.metres)));
                ids.add(h.place.id);
            }
            b.setCount(hits.size());
            b.setHospitalList(list);
        }
        b.setLat(q.getLat());
        b.setLng(q.getLng());
        b.setName(q.getName());
        b.setDistance(q.getDistance());
        b.setPageNo(Math.max(q.getPageNo(), 1));
        b.setPageSize(q.getPageSize() > 0 ? q.getPageSize() : 10);
        HospitalResponseData response = new HospitalResponseData();
        response.setBean(b);
        JsonObject tree = Call.gson().toJsonTree(response).getAsJsonObject();
        JsonArray array = tree.getAsJsonObject("hospitalBean").getAsJsonArray("hospitalList");
        for (int i = 0; i < array.size(); i++) {
            array.get(i).getAsJsonObject().addProperty("id", ids.get(i));
        }
        call.json(tree.toString());
    }

    private HospitalFromNet hospitalFromNet(ShopData.Hospital h, Double metres) {
        HospitalFromNet f = new HospitalFromNet();
        f.setName(h.name);
        f.setAddress(h.address);
        f.setIcon(state.imageUrl(h.image));
        f.setLevel(h.level);
        f.setType(h.type);
        f.setHonor(h.honor);
        f.setLat(String.valueOf(h.lat));
        f.setLng(String.valueOf(h.lng));
        f.setShowDistance(metres == null ? null : ShopData.showDistance(metres.doubleValue()));
        return f;
    }

    private void hospitalDetail(Call call) {
        DDX2101M01C7Bean q = call.read(FujinyaodianzsRequestData.class).getBean();
        synchronized (shop) {
            ShopData.Hospital h = q == null ? null : shop.hospital(q.getHoId());
            if (h == null) {
                call.actionMessage(new FujinyaodianzsResponseData(), "医院不存在");
                return;
            }
            List<DoctorBean> docs = new ArrayList<DoctorBean>();
            if (h.doctorIds != null) {
                for (String id : h.doctorIds) {
                    ShopData.Doctor d = shop.doctor(id);
                    if (d != null) {
                        docs.add(shop.doctorBean(d, null));
                    }
                }
            }
            DDX2101M01C7Bean b = new DDX2101M01C7Bean();
            b.setHoId(h.id);
            b.setHospitalFromNet(hospitalFromNet(h, null));
            b.setDocList(docs);
            FujinyaodianzsResponseData response = new FujinyaodianzsResponseData();
            response.setBean(b);
            response.setDocList(docs);
            JsonObject tree = Call.gson().toJsonTree(response).getAsJsonObject();
            JsonElement hospital = tree.getAsJsonObject("c7Bean").get("hospitalFromNet");
            hospital.getAsJsonObject().addProperty("id", h.id);
            call.json(tree.toString());
        }
    }

    /** The pharmacy screen (Yaodianxinxi): storeId of the b2Bean. */
    private void storeDetail(Call call) {
        DDX2001M01B2Bean q = call.read(YaodianrequestData.class).getBean();
        synchronized (shop) {
            ShopData.Store s = q == null ? null : shop.store(q.getStoreId());
            if (s == null) {
                call.actionMessage(new YaodianResponseData(), "药店不存在");
                return;
            }
            List<OrgService> services = new ArrayList<OrgService>();
            if (s.services != null) {
                for (Integer n : s.services) {
                    for (OrgService o : shop.storeServices) {
                        if (String.valueOf(n).equals(o.getId())) {
                            services.add(o);
                        }
                    }
                }
            }
            List<DrugBean> drugs = new ArrayList<DrugBean>();
            for (ShopData.Drug d : shop.drugsOfStore(s.id)) {
                drugs.add(shop.drugBean(d));
            }
            DDX2001M01B2Bean b = new DDX2001M01B2Bean();
            b.setStoreId(s.id);
            b.setName(s.name);
            b.setOpentime(s.opentime);
            b.setAddress(s.address);
            b.setOrgServiceList(services);
            b.setStoreFromNet(storeFromNet(s, null));
            b.setDataList(drugs);
            YaodianResponseData response = new YaodianResponseData();
            response.setBean(b);
            response.setList(services);
            call.ok(response);
        }
    }
}
