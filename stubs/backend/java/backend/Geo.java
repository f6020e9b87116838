// Part of the backend stand-in: Google's geocoding and directions (maps/api/...), the Places autocomplete
// (places/autocomplete) and the place Lambdas (lambda/<function>), answered from the gazetteer data file.
package backend;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Http.OPEN;
import static backend.Store.m;

class Geo {
    private final Store s;

    Geo(Store s) {
        this.s = s;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    /** Whether a point lies in a polygon of [lat, lng] corners (an empty one holds everything). */
    static boolean inside(List<double[]> polygon, double lat, double lng) {
        boolean in = polygon.isEmpty();
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i), b = polygon.get(j);
            if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    /** Google's encoded polyline of [lat, lng] points. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                for (; v >= 0x20; v >>= 5) out.append((char) ((0x20 | (v & 0x1f)) + 63));
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    void routes(Http h) {
        h.on("maps/api/geocode/json", OPEN, r -> google(r, () -> {
            // Reverse geocoding gives the five gazetteer places nearest the point, however far
            // away they are, sorted by distance. Google instead describes the point itself with
            // addresses of street and area types.
            if (!r.s("latlng").isEmpty()) {
                double[] at = latLng(r.s("latlng"));
                List<Store.Place> near = new ArrayList<>(s.places);
                near.sort(Comparator.comparingDouble((Store.Place p) -> km(at[0], at[1], p.lat, p.lng)));
                return results(near.subList(0, Math.min(5, near.size())));
            }
            // Forward geocoding matches only the gazetteer's names, addresses and cities by word
            // prefixes and returns at most five places, rather than Google's parsed address match.
            return results(search(r.need("address"), null));
        }));
        h.on("maps/api/directions/json", OPEN, r -> google(r, () -> directions(place(r.need("origin")), place(r.need("destination")))));
        h.on("places/autocomplete", OPEN, r -> google(r, () -> {
            String input = r.s("input").isEmpty() ? r.need("query") : r.s("input");
            double[] at = !r.s("location").isEmpty() ? latLng(r.s("location"))
                    : !r.s("lat").isEmpty() ? new double[]{r.d("lat"), r.d("lng")} : null;
            List<Map<String, Object>> predictions = new ArrayList<>();
            for (Store.Place p : search(input, at)) {
                // Here distance_meters comes from the location or lat/lng bias. Google's
                // autocomplete gives it only when an origin parameter is sent.
                predictions.add(m("place_id", p.id, "description", p.name + ", " + p.address, "structured_formatting",
                        m("main_text", p.name, "secondary_text", p.address), "distance_meters",
                        at == null ? null : Math.round(km(at[0], at[1], p.lat, p.lng) * 1000)));
            }
            return m("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
        }));
        h.on("lambda/invokeSearch", OPEN, r -> lambda(r, "result"));
        h.on("lambda/invokeDetails", OPEN, r -> lambda(r, "result"));
        h.on("lambda/invokeGeocode", OPEN, r -> lambda(r, "results"));
    }

    interface Answer {
        Map<String, Object> get();
    }

    /** Google's way: every answer is 200 with a status; a key that isn't the company's is denied. */
    private Map<String, Object> google(Http.Req r, Answer answer) {
        if (!s.company.googleKeys.contains(r.s("key"))) {
            return m("status", "REQUEST_DENIED", "error_message", "The provided API key is invalid.", "results", new ArrayList<>());
        }
        try {
            return answer.get();
        } catch (Http.Err e) {
            return m("status", "INVALID_REQUEST", "error_message", e.getMessage(), "results", new ArrayList<>());
        }
    }

    /** A lambda's raw answer: {"data": {"status", "result" (first match) or "results"}} for a place id or a text. */
    private Map<String, Object> lambda(Http.Req r, String shape) {
        String query = r.s("place_id").isEmpty() ? r.s("query").isEmpty() ? r.s("address") : r.s("query") : r.s("place_id");
        List<Store.Place> found = new ArrayList<>();
        for (Store.Place p : s.places) {
            if (p.id.equals(query)) found.add(p);
        }
        if (found.isEmpty() && !query.isEmpty()) found = search(query, null);
        Map<String, Object> data = m("status", query.isEmpty() ? "INVALID_REQUEST" : found.isEmpty() ? "ZERO_RESULTS" : "OK");
        if ("result".equals(shape) && !found.isEmpty()) data.put("result", result(found.get(0)));
        if ("results".equals(shape)) data.put("results", results(found).get("results"));
        return m("data", data);
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] latLng(String text) {
        double[] p = point(text);
        if (p == null) throw Http.bad("Invalid location: " + text);
        return p;
    }

    /** A "lat,lng" or a place's name or address. */
    private double[] place(String text) {
        double[] p = point(text);
        if (p != null) return p;
        List<Store.Place> found = search(text, null);
        if (found.isEmpty()) throw Http.bad("Not found: " + text);
        return new double[]{found.get(0).lat, found.get(0).lng};
    }

    private static String norm(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    /** Places whose every query word starts a word of their name, address or city: names starting so first, then nearest. */
    List<Store.Place> search(String query, double[] near) {
        String q = norm(query).trim();
        List<Store.Place> out = new ArrayList<>();
        for (Store.Place p : s.places) {
            String words = " " + norm(p.name + " " + p.address + " " + p.city).replaceAll("[^a-z0-9]+", " ");
            boolean all = !q.isEmpty();
            for (String w : q.split("[^a-z0-9]+")) {
                if (!w.isEmpty() && !words.contains(" " + w)) all = false;
            }
            if (all) out.add(p);
        }
        out.sort(Comparator.comparingInt((Store.Place p) -> norm(p.name).startsWith(q) ? 0 : 1)
                .thenComparingDouble(p -> near == null ? 0 : km(near[0], near[1], p.lat, p.lng)));
        return out.subList(0, Math.min(5, out.size()));
    }

    private static Map<String, Object> result(Store.Place p) {
        // Every result is marked a ROOFTOP point_of_interest with a single locality component,
        // whatever the place. Google gives each place its own types and its full address
        // components.
        return m("place_id", p.id, "name", p.name, "formatted_address", p.name + ", " + p.address, "types",
                new String[]{"point_of_interest"}, "address_components", new Object[]{m("long_name", p.city, "short_name", p.city,
                        "types", new String[]{"locality"})}, "geometry", m("location", m("lat", p.lat, "lng", p.lng),
                        "location_type", "ROOFTOP"));
    }

    private static Map<String, Object> results(List<Store.Place> places) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Place p : places) out.add(result(p));
        return m("status", out.isEmpty() ? "ZERO_RESULTS" : "OK", "results", out);
    }

    /** A straight-line route in ten legs of road, at the company's average speed. */
    private Map<String, Object> directions(double[] from, double[] to) {
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            points.add(new double[]{from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
        }
        double km = km(from[0], from[1], to[0], to[1]);
        long seconds = Math.round(km / s.company.avgSpeedKmh * 3600);
        Map<String, Object> distance = m("text", String.format(java.util.Locale.ENGLISH, "%.1f km", km), "value", Math.round(km * 1000)),
                duration = m("text", Math.max(1, Math.round(seconds / 60.0)) + " mins", "value", seconds),
                start = m("lat", from[0], "lng", from[1]), end = m("lat", to[0], "lng", to[1]),
                line = m("points", polyline(points));
        Map<String, Object> leg = m("distance", distance, "duration", duration, "start_location", start, "end_location", end,
                "start_address", address(from), "end_address", address(to), "steps", new Object[]{m("distance", distance,
                        "duration", duration, "start_location", start, "end_location", end, "polyline", line,
                        "travel_mode", "DRIVING", "html_instructions", "Head to " + address(to))});
        // There is only one route, holding one leg with one step. Google instead follows roads and
        // splits a route into turn-by-turn steps.
        return m("status", "OK", "routes", new Object[]{m("summary", "Straight line", "overview_polyline", line, "legs",
                new Object[]{leg}, "bounds", m("northeast", m("lat", Math.max(from[0], to[0]), "lng", Math.max(from[1], to[1])),
                        "southwest", m("lat", Math.min(from[0], to[0]), "lng", Math.min(from[1], to[1]))))});
    }

    private String address(double[] at) {
        Store.Place best = null;
        for (Store.Place p : s.places) {
            if (best == null || km(at[0], at[1], p.lat, p.lng) < km(at[0], at[1], best.lat, best.lng)) best = p;
        }
        return best == null ? "" : best.name + ", " + best.address;
    }
}
