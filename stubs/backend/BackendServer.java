package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (the "framework3" web application that RemoteProcess talks to).
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver): POST BASE/MODULE/METHOD with the JSON of
 * the app's request class, answered with the JSON of the app's response class, computed from the in-memory
 * {@link State} seeded from backend/seed.json.
 *
 * Each server module is one class (a {@link Module}) registered in {@link #start(int)}.
 */
public class BackendServer {

    public static final String CONTEXT = "/framework3/";

    private final HttpServer server;
    private final State state;
    private final Map<String, Module> modules = new HashMap<String, Module>();

    private BackendServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        State state = State.fromSeed();
        final BackendServer bs = new BackendServer(http, state);
        state.setBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT);

        // one line per server module
        bs.register(new AccessModule(state));
        bs.register(new SignUpModule(state));
        bs.register(new ImageModule(state));
        bs.register(new ProfileModule(state));
        bs.register(new PageModule(state));
        bs.register(new DoctorModule(state));
        bs.register(new AppointmentModule(state));
        bs.register(new RecordModule(state));
        bs.register(new HealthModule(state));
        bs.register(new FollowModule(state));
        bs.register(new DrugModule(state));
        bs.register(new CartModule(state));
        bs.register(new OrderModule(state));
        bs.register(new MyInfoModule(state));
        bs.register(new AddressModule(state));
        bs.register(new InvoiceModule(state));
        bs.register(new CouponModule(state));
        bs.register(new FeedbackModule(state));
        bs.register(new AroundModule(state));
        bs.register(new WeChatPayModule(state));

        http.createContext(CONTEXT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                bs.serve(exchange);
            }
        });
        http.start();
        return bs;
    }

    private void register(Module module) {
        for (String name : module.names()) {
            modules.put(name, module);
        }
    }

    /** "http://127.0.0.1:PORT/framework3/": the value for the app's setting (system property medicalnetwork.server). */
    public String baseUrl() {
        return state.baseUrl();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // ".../framework3//MODULE/METHOD": empty segments are dropped
            String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
            String moduleName = null;
            String methodName = null;
            for (String part : path.split("/")) {
                if (part.length() == 0) {
                    continue;
                }
                if (moduleName == null) {
                    moduleName = part;
                } else if (methodName == null) {
                    methodName = part;
                } else {
                    methodName = null;
                    moduleName = "";
                    break;
                }
            }
            if (moduleName == null) { // the base address itself (service/WebTools): a plain message
                send(exchange, 200, "application/json; charset=utf-8", "{\"message\":\"服务器连接正常\"}".getBytes("UTF-8"), null);
                return;
            }
            Module module = moduleName == null ? null : modules.get(moduleName);
            Module.Handler handler = module == null || methodName == null ? null : module.handler(methodName);
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=utf-8", ("no such method: " + path).getBytes("UTF-8"), null);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            Call call = new Call(state, moduleName, methodName, exchange.getRequestMethod(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body);
            try {
                handler.handle(call);
            } catch (Throwable t) {
                // the app reads a body starting with {"exception" as a failure
                call.exception(t);
            }
            send(exchange, 200, call.contentType(), call.responseBody(), call.setCookie());
        } catch (Throwable t) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes("UTF-8"), null);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body, String cookie)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (cookie != null) {
            exchange.getResponseHeaders().set("Set-Cookie", cookie);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Starts the server (port from the first argument, else a free one) and prints its base address. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer bs = start(port);
        System.out.println(bs.baseUrl());
        System.out.flush();
    }
}
