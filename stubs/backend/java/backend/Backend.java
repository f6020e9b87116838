// Stands in for the app's servers on 127.0.0.1: the REST API (ApiClient.baseUrl), the socket.io server
// (ApiClient.prodConnectUrl), Google's geocoding and directions, the Places autocomplete and the place Lambdas.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.MultiTypeEventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.net.ssl.SSLContext;

/**
 * One per JVM: {@link #start()} starts it once. State lives in memory; {@link #reset()} goes back to the data files.
 * The driver side is played by the methods accept … chatFromDriver, each of which moves the trip on and tells the
 * rider's app over its socket. Card charges go to {@link #cardProcessor}, which declines them all unless a test sets
 * its own.
 */
public class Backend {
    private static Backend instance;

    public CardProcessor cardProcessor = (cardId, amount, currency, description) -> false;

    final Store store = new Store();
    final Rides rides = new Rides(this);
    private final Http http = new Http(store);
    private final Map<String, SocketIOClient> clients = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int httpPort, socketPort;

    public static synchronized Backend start() {
        if (instance == null) {
            instance = new Backend();
            instance.listen();
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    /** Forgets all users, sessions and trips; drivers and data as in the data files. */
    public void reset() {
        locked(() -> {
            store.load();
            return null;
        });
    }

    /** The last one-time code sent by SMS to a phone number (with or without its dial code), or null. */
    public String lastOtp(String phone) {
        return locked(() -> {
            String d = Store.digits(phone);
            for (Map.Entry<String, String> e : store.lastOtps.entrySet()) {
                if (e.getKey().endsWith(d)) return e.getValue();
            }
            return null;
        });
    }

    /** The company's sign-in setting: "P" (a password, or a code when the user has none) or "O" (a code by SMS). */
    public void authenticationType(String type) {
        locked(() -> store.company.authenticationType = type);
    }

    /** A company setting as its admin sets it (e.g. manage_payment_from "1": dues paid through the PayU gateway). */
    public void setting(String key, String value) {
        locked(() -> {
            store.company.settings.addProperty(key, value);
            return null;
        });
    }

    /** A wallet the company adds, as its admin does: every user holds it from then on, empty. */
    public void wallet(String name) {
        locked(() -> {
            Map<String, Object> wallet = Store.m("wallet_id", String.valueOf(store.company.wallets.size() + 1), "wallet_name", name);
            store.company.wallets.add(wallet);
            for (Store.User u : store.users.values()) u.wallets.add(Accounts.held(wallet));
            return null;
        });
    }

    /** The id of the trip booked last, or null. */
    public String lastTripId() {
        return locked(() -> {
            String id = null;
            for (String t : store.trips.keySet()) id = t;
            return id;
        });
    }

    /** The gazetteer's address nearest a point (what the device's geocoder answers). */
    public String addressNear(double lat, double lng) {
        return locked(() -> java.util.Collections.min(store.places,
                java.util.Comparator.comparingDouble((Store.Place p) -> Geo.km(lat, lng, p.lat, p.lng))).address);
    }

    /** A verified user, signed in; the answer is the sign-in JSON (LoginResponse) with its token. */
    public String addUser(String dialCode, String phoneNo, String firstName, String lastName, String email, String password) {
        return locked(() -> {
            Store.User u = new Accounts(this).create(dialCode, phoneNo, firstName, lastName, email);
            u.password = password;
            u.phoneVerified = "Y";
            return gson.toJson(store.loginJson(u, store.newSession(u, true), "Signed in"));
        });
    }

    public void accept(String tripId) {
        locked(() -> rides.accept(tripId));
    }

    public void arriving(String tripId) {
        locked(() -> rides.step(tripId, 4, "driverArriving", 3));
    }

    public void arrived(String tripId) {
        locked(() -> rides.step(tripId, 9, "driverArrived", 3, 4));
    }

    public void start(String tripId) {
        locked(() -> rides.step(tripId, 5, "startRide", 9));
    }

    public void move(String tripId, double lat, double lng) {
        locked(() -> rides.move(tripId, lat, lng));
    }

    public void end(String tripId) {
        locked(() -> rides.end(tripId));
    }

    public void cancelByDriver(String tripId) {
        locked(() -> rides.cancelByDriver(tripId));
    }

    public void chatFromDriver(String tripId, String message) {
        locked(() -> rides.chatFromDriver(tripId, message));
    }

    /** A trip as its detail call answers it ("Ride": status, driver_rating, notes, …), for checks. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> ride(String tripId) {
        return locked(() -> (Map<String, Object>) store.tripJson(rides.trip(tripId)).get("Ride"));
    }

    /** The issues a user reported, newest first. */
    public List<Map<String, Object>> issues(String userId) {
        return locked(() -> new ArrayList<>(store.users.get(userId).issues));
    }

    /** The SOS alerts the rider of a trip has raised, oldest first. */
    public List<Map<String, Object>> alerts(String tripId) {
        return locked(() -> new ArrayList<>(rides.trip(tripId).user.alerts));
    }

    /** The device (push token) the server holds for a user. */
    public String deviceId(String userId) {
        return locked(() -> store.users.get(userId).deviceId);
    }

    /** What the rider wrote to the driver on a trip, oldest first. */
    public List<String> riderMessages(String tripId) {
        return locked(() -> new ArrayList<>(rides.trip(tripId).riderMessages));
    }

    private <T> T locked(Supplier<T> action) {
        synchronized (store) {
            return action.get();
        }
    }

    void emit(Store.User user, String event, Object... args) {
        SocketIOClient client = clients.get(user.id);
        if (client != null) client.sendEvent(event, args);
    }

    String json(Object o) {
        return gson.toJson(o);
    }

    private void listen() {
        try {
            store.load();
            new Accounts(this).routes(http);
            rides.routes(http);
            new Geo(store).routes(http);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", http);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            httpPort = server.getAddress().getPort();
            // Optional: the same answers over TLS (for Google's hosts mapped here), keys from javax.net.ssl.keyStore;
            // backend.tls.host: another loopback address, so that parallel test JVMs don't clash on the port.
            String tlsPort = System.getProperty("backend.tls.port");
            if (tlsPort != null) {
                HttpsServer tls = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.tls.host", "127.0.0.1"),
                        Integer.parseInt(tlsPort)), 0);
                tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
                tls.createContext("/", http);
                tls.setExecutor(Executors.newCachedThreadPool());
                tls.start();
            }
            ServerSocket probe = new ServerSocket(0);
            socketPort = probe.getLocalPort();
            probe.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer io = new SocketIOServer(config);
        io.addConnectListener(client -> {
            String userId = client.getHandshakeData().getSingleUrlParam("user_id");
            if (userId != null) bind(userId, client);
        });
        io.addDisconnectListener(client -> {
            synchronized (store) {
                clients.values().remove(client);
            }
        });
        on(io, "join", 3, (client, a, ack) -> {
            String key = String.valueOf((Object) a.get(0));
            bind(key.substring(key.lastIndexOf('-') + 1), client);
            client.sendEvent("onJoin", "");
        });
        for (String kind : Store.KINDS) {
            on(io, kind + "sendRequest", 4, (client, a, ack) -> socketCall(client, kind, "request", a.get(0), a.get(1)));
            on(io, kind + "cancelRequest", 4, (client, a, ack) -> socketCall(client, kind, "cancelbypass", a.get(0), a.get(1)));
        }
        on(io, "getLocation", 4, (client, a, ack) -> {
            synchronized (store) {
                Store.Driver d = store.driver(String.valueOf((Object) a.get(1)));
                Store.Trip t = rides.active(user(client));
                if (d != null && t != null && t.driver == d) {
                    client.sendEvent("setLocation", String.valueOf(d.lat), String.valueOf(d.lng));
                } else {
                    client.sendEvent("onLocationError", json(Store.m("code", 1, "message", "This driver is not on your ride")));
                }
            }
        });
        on(io, "ChatMessage", 4, (client, a, ack) -> {
            synchronized (store) {
                Store.Trip t = store.trips.get(String.valueOf((Object) a.get(1)));
                if (t != null && t.user == user(client) && t.driver != null && t.driver.id.equals(String.valueOf((Object) a.get(0)))
                        && rides.live(t)) {
                    t.riderMessages.add(String.valueOf((Object) a.get(2)));
                }
            }
        });
        io.start();
    }

    private static void on(SocketIOServer io, String event, int args, MultiTypeEventListener listener) {
        Class<?>[] types = new Class<?>[args];
        Arrays.fill(types, Object.class);
        io.addMultiTypeEventListener(event, listener, types);
    }

    private void bind(String userId, SocketIOClient client) {
        synchronized (store) {
            clients.put(userId, client);
        }
    }

    private Store.User user(SocketIOClient client) {
        for (Map.Entry<String, SocketIOClient> e : clients.entrySet()) {
            if (e.getValue() == client) return store.users.get(e.getKey());
        }
        return null;
    }

    /** sendRequest / cancelRequest (and their P, R, O, C forms): the REST call, answered by socket events. */
    private void socketCall(SocketIOClient client, String kind, String action, Object token, Object payload) {
        synchronized (store) {
            Map<String, String> params = new HashMap<>();
            Http.flatten(new JsonParser().parse(String.valueOf(payload)).getAsJsonObject(), params);
            try {
                Map<?, ?> out = (Map<?, ?>) http.call(Rides.base(kind) + "/" + action,
                        String.valueOf(token).trim().replaceAll(".*\\s", ""), params);
                Map<?, ?> trip = (Map<?, ?>) out.get("Trip");
                String event = trip == null ? "onCancel" : "".equals(trip.get("driver_id")) ? "noDriver" : "onRequestSent";
                client.sendEvent(kind + event, json(out));
            } catch (Http.Err e) {
                if (e.code == 401) {
                    client.sendEvent("401", "");
                } else {
                    client.sendEvent("onLocationError", json(Store.m("code", e.code == 409 ? 2 : 1, "message", e.getMessage())));
                }
            }
        }
    }
}
