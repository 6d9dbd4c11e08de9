package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privorix.medicalnetwork.tools.network.GsonBuilderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the app-server stand-in: one request (module, method, parameters, JSON body, uploaded file, session)
 * and the answer a handler gives to it. JSON goes through the app's own GsonBuilderUtil, so dates match.
 */
public class Call {

    private static final String JSON = "application/json; charset=utf-8";

    private final State state;
    private final String module;
    private final String method;
    private final String httpMethod;
    private final Map<String, String> params = new HashMap<String, String>();
    private final String cookieSessionId;
    private String json;

    private String fileField;
    private String fileName;
    private String fileType;
    private byte[] fileBytes;

    private Session session;
    private String setCookie;
    private String contentType = JSON;
    private byte[] responseBody = new byte[0];

    Call(State state, String module, String method, String httpMethod, String rawQuery,
         Map<String, List<String>> headers, byte[] body) throws UnsupportedEncodingException {
        this.state = state;
        this.module = module;
        this.method = method;
        this.httpMethod = httpMethod;
        parseForm(rawQuery);
        this.cookieSessionId = sessionIdFromCookie(header(headers, "Cookie"));

        String type = header(headers, "Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(type, body);
            json = params.get("jsonString");
        } else {
            String text = new String(body, "UTF-8").trim();
            if (text.startsWith("{")) {
                json = text;
            } else {
                // a form body (RemoteProcess.invokeUsingMap)
                parseForm(text);
                json = params.get("jsonString");
            }
        }
    }

    public static Gson gson() {
        return GsonBuilderUtil.create();
    }

    public State state() {
        return state;
    }

    public String module() {
        return module;
    }

    public String method() {
        return method;
    }

    public String httpMethod() {
        return httpMethod;
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** The JSON the app sent (the body, or the form field jsonString), or null. */
    public String json() {
        return json;
    }

    /** The request read into the app's own request class. */
    public <T> T read(Class<T> type) {
        return gson().fromJson(json == null || json.length() == 0 ? "{}" : json, type);
    }

    /** Name of the uploaded file's form part (e.g. "ecBean.picture"), or null when nothing was uploaded. */
    public String fileField() {
        return fileField;
    }

    public String fileName() {
        return fileName;
    }

    public String fileType() {
        return fileType;
    }

    public byte[] fileBytes() {
        return fileBytes;
    }

    /** The session named by the request's JSESSIONID cookie; a new one (sent back as a cookie) when there is none. */
    public Session session() {
        if (session == null) {
            session = cookieSessionId == null ? null : state.session(cookieSessionId);
            if (session == null) {
                newSession();
            }
        }
        return session;
    }

    /** Starts a new session and sends its cookie. */
    public Session newSession() {
        session = state.newSession();
        setCookie = "JSESSIONID=" + session.getId() + "; Path=/";
        return session;
    }

    /** The logged-in user of this session, or null. */
    public User user() {
        return session().getUser();
    }

    /** The logged-in user; without one, answers the empty response with the message 请先登录 and gives null. */
    public User user(Object emptyResponse) {
        User user = user();
        if (user == null) {
            actionMessage(emptyResponse, "请先登录");
        }
        return user;
    }

    // ---- answers ----

    /** Answers the app's response object as JSON. */
    public void ok(Object response) {
        json(gson().toJson(response));
    }

    /** Answers the response object with fieldErrors {key: message} (Struts style, e.g. key "ecBean.code"). */
    public void fieldError(Object response, String key, String message) {
        JsonObject tree = tree(response);
        JsonObject errors = new JsonObject();
        errors.addProperty(key, message);
        tree.add("fieldErrors", errors);
        json(tree.toString());
    }

    /** Answers the response object with actionMessages [message]. */
    public void actionMessage(Object response, String message) {
        JsonObject tree = tree(response);
        JsonArray messages = new JsonArray();
        messages.add(message);
        tree.add("actionMessages", messages);
        json(tree.toString());
    }

    public void json(String text) {
        contentType = JSON;
        responseBody = utf8(text);
    }

    public void png(byte[] png) {
        contentType = "image/png";
        responseBody = png;
    }

    void exception(Throwable t) {
        JsonObject o = new JsonObject();
        o.addProperty("exception", String.valueOf(t.getMessage() != null ? t.getMessage() : t));
        json(o.toString());
    }

    String contentType() {
        return contentType;
    }

    byte[] responseBody() {
        return responseBody;
    }

    String setCookie() {
        return setCookie;
    }

    // ---- parsing ----

    private static JsonObject tree(Object response) {
        JsonElement e = gson().toJsonTree(response);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String header(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    private static String sessionIdFromCookie(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            part = part.trim();
            if (part.startsWith("JSESSIONID=")) {
                return part.substring("JSESSIONID=".length());
            }
        }
        return null;
    }

    private void parseForm(String text) throws UnsupportedEncodingException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** multipart/form-data: text fields go to the parameters, the part with a filename is the upload. */
    private void parseMultipart(String contentType, byte[] body) throws UnsupportedEncodingException {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + "boundary=".length()).trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back into bytes
        String all = new String(body, "ISO-8859-1");
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String partHeaders = part.substring(0, headerEnd);
                byte[] content = part.substring(headerEnd + 4).getBytes("ISO-8859-1");
                String name = headerValue(partHeaders, "name");
                String filename = headerValue(partHeaders, "filename");
                if (filename != null) {
                    fileField = name;
                    fileName = filename;
                    fileBytes = content;
                    for (String line : partHeaders.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            fileType = line.substring("content-type:".length()).trim();
                        }
                    }
                } else if (name != null) {
                    params.put(name, new String(content, "UTF-8"));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    /** Answers a body of another content type (an HTML page, an uploaded photo). */
    public void content(String type, byte[] body) {
        contentType = type;
        responseBody = body;
    }
}
