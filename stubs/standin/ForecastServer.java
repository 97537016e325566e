/*
 * Runs a small HTTP server on the loopback address, on a port the system picks, so url() only
 * works after start(). POST /data answers a 15-day forecast: each day's flags come from its day of
 * the year modulo 2, 3 and 5, and a value is given only on days whose flag is set. POST /pay marks
 * an id as paid only after allowPayments(true), and /data then answers needpay false for that id.
 * /app/ answers HEAD or GET with files from apkDir, and the names of its .apk files also fill the
 * forecast's versions list.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's forecast, shop and download servers, which can't be had: one small JDK
 * HttpServer on 127.0.0.1. POST /data computes a forecast from the request and the current time
 * (flags and values are derived from the date, not from astrology); POST /pay answers unpaid (402)
 * unless a test's own call allows payments; HEAD/GET /app/NAME.apk serves the files of apkDir.
 */
public final class ForecastServer {
    public static final String PAYMENT_PHONE = "+7 900 000-00-00";

    private final File apkDir;
    private final Set<String> paidIds = ConcurrentHashMap.newKeySet();
    private volatile boolean paymentsAllowed;
    private HttpServer server;

    public ForecastServer(File apkDir) {
        this.apkDir = apkDir;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data", exchange -> handle(exchange, this::data));
        server.createContext("/pay", exchange -> handle(exchange, this::pay));
        server.createContext("/app/", this::apk);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Only a test's own call lets /pay accept payments. */
    public void allowPayments(boolean allowed) {
        paymentsAllowed = allowed;
    }

    private interface JsonHandler {
        void answer(HttpExchange exchange, JSONObject request) throws IOException, JSONException;
    }

    /** Reads the request's JSON object; a body that isn't one gets 400. */
    private void handle(HttpExchange exchange, JsonHandler handler) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request;
            try {
                request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "text/plain", "Тело запроса не JSON");
                return;
            }
            try {
                handler.answer(exchange, request);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    private void data(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String id = request.optString("id", "");
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        JSONArray day = new JSONArray();
        JSONArray m = new JSONArray();
        JSONArray e = new JSONArray();
        JSONArray c = new JSONArray();
        JSONArray mv = new JSONArray();
        JSONArray ev = new JSONArray();
        JSONArray cv = new JSONArray();
        for (int i = 0; i < 15; i++) {
            LocalDate date = today.plusDays(i);
            int n = date.getDayOfYear();
            day.put(date.getDayOfMonth());
            m.put(n % 2 == 0);
            e.put(n % 3 == 0);
            c.put(n % 5 == 0);
            // A value exists only on a day whose flag is set.
            mv.put(n % 2 == 0 ? (Object) (n * 7 % 100) : JSONObject.NULL);
            ev.put(n % 3 == 0 ? (Object) (n * 11 % 100) : JSONObject.NULL);
            cv.put(n % 5 == 0 ? (Object) (n * 13 % 100) : JSONObject.NULL);
        }
        SimpleDateFormat utc = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        String zone = String.format("%s%02d:%02d", offsetMinutes < 0 ? "-" : "+",
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
        JSONObject forecast = new JSONObject()
                .put("city", request.optString("city", ""))
                .put("region", request.optString("region", ""))
                .put("timeUTC", utc.format(new Date()))
                .put("Z", zone)
                .put("data", new JSONObject().put("day", day).put("m", m).put("e", e).put("c", c)
                        .put("mv", mv).put("ev", ev).put("cv", cv))
                .put("versions", new JSONArray(versions()));
        JSONObject answer = new JSONObject()
                .put("needpay", !paidIds.contains(id))
                .put("payment_phone", PAYMENT_PHONE)
                .put("data", forecast);
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", answer.toString());
    }

    private void pay(HttpExchange exchange, JSONObject request) throws IOException {
        if (!paymentsAllowed) {
            send(exchange, HttpURLConnection.HTTP_PAYMENT_REQUIRED, "text/plain; charset=UTF-8", "Оплата не принята");
            return;
        }
        paidIds.add(request.optString("id", ""));
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=UTF-8", "{\"paid\":true}");
    }

    /** The versions on offer: the names of the .apk files in apkDir. */
    private Set<String> versions() {
        Set<String> versions = new TreeSet<>();
        File[] files = apkDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    versions.add(file.getName().substring(0, file.getName().length() - 4));
                }
            }
        }
        return versions;
    }

    private void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/app/".length());
        File file = new File(apkDir, name);
        if (!file.isFile()) {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Нет файла " + name);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(file.length()));
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.transferTo(out);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
