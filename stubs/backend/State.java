package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the app-server stand-in: its in-memory state, seeded from the one data file backend/seed.json
 * (users, and the sections later modules read with {@link #seedList(String, Class)}). Everything the server
 * answers is computed from here. All methods are synchronized: the server's thread and a test's thread share it.
 */
public class State {

    /** What an SMS code was issued for. */
    public static final String CODE_REGISTER = "register";
    public static final String CODE_LOGIN = "login";
    public static final String CODE_FORGET_PASSWORD = "forgetPassword";

    private final JsonObject seed;
    private final List<User> users = new ArrayList<User>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    /** purpose + ":" + mobile -> code still open */
    private final Map<String, String> codes = new HashMap<String, String>();
    /** mobile -> last code issued, whatever for */
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Random random = new Random();
    private int nextUserId = 1;
    private String baseUrl = "http://127.0.0.1/framework3/";

    public State(JsonObject seed) {
        this.seed = seed;
        for (User u : seedList("users", User.class)) {
            addUser(u);
        }
    }

    /** The state of backend/seed.json (a classpath resource; else the file under stubs/ of the working directory). */
    public static State fromSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/backend/seed.json"));
        }
        try {
            return load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
    }

    public static State load(Reader seedJson) {
        return new State(JsonParser.parseReader(seedJson).getAsJsonObject());
    }

    // ---- addresses ----

    /** "http://127.0.0.1:PORT/framework3/" */
    public synchronized String baseUrl() {
        return baseUrl;
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Address of a placeholder image served by the image module. */
    public synchronized String imageUrl(String name) {
        return baseUrl + "image/" + name;
    }

    /** Address of a doctor's placeholder picture (what the app asks for with prepareUrlWithParameter). */
    public synchronized String doctorImageUrl(String doctorImgKey) {
        return baseUrl + "access/profileDocImage?doctorImgKey=" + doctorImgKey;
    }

    // ---- seed data ----

    /** The seed file's list under key, read with plain Gson into type (empty when the key is absent). */
    public synchronized <T> List<T> seedList(String key, Class<T> type) {
        List<T> list = new ArrayList<T>();
        JsonElement e = seed.get(key);
        if (e != null && e.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement item : (JsonArray) e) {
                list.add(gson.fromJson(item, type));
            }
        }
        return list;
    }

    // ---- users ----

    public synchronized List<User> users() {
        return new ArrayList<User>(users);
    }

    public synchronized User findUserByMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        for (User u : users) {
            if (mobile.trim().equals(u.getMobile())) {
                return u;
            }
        }
        return null;
    }

    public synchronized User findUserByQqOpenId(String openId) {
        if (openId == null) {
            return null;
        }
        for (User u : users) {
            if (openId.equals(u.getQqOpenId())) {
                return u;
            }
        }
        return null;
    }

    /** Adds the user, giving it an id when it has none. */
    public synchronized User addUser(User user) {
        if (user.getId() == null) {
            user.setId(String.format("U%04d", nextUserId));
        }
        nextUserId++;
        users.add(user);
        return user;
    }

    // ---- SMS codes ----

    /** Issues a new 6-digit code for the mobile (what an SMS would carry). */
    public synchronized String issueCode(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        lastCodes.put(mobile, code);
        return code;
    }

    /** The last code issued for the mobile, or null (for tests: what the SMS said). */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** True when code is the open code issued for this purpose and mobile; a matching code is used up. */
    public synchronized boolean useCode(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        String issued = codes.get(key);
        if (issued == null || code == null || !issued.equals(code.trim())) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    // ---- sessions ----

    public synchronized Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        sessions.put(s.getId(), s);
        return s;
    }

    /** The session with this id, or null. */
    public synchronized Session session(String id) {
        return sessions.get(id);
    }
}
