package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the app-server stand-in: one server module (the first path segment after framework3/, e.g. "accessm"),
 * mapping each method name (the second segment) to its handler. Subclasses register their handlers with
 * {@link #on(String, Handler)} in their constructor; "*" answers any method name.
 */
public abstract class Module {

    /** Work of one method: reads the request from the call and answers on it. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    protected final State state;
    private final String[] names;
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();

    protected Module(State state, String... names) {
        this.state = state;
        this.names = names;
    }

    protected void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    public String[] names() {
        return names;
    }

    public Handler handler(String method) {
        Handler h = handlers.get(method);
        return h != null ? h : handlers.get("*");
    }
}
