// Part of the backend stand-in (the app's servers): its state in memory, seeded from the data files, and the JSON shapes of its records.
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {
    static final Gson DATA = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    static final String[] KINDS = {"", "P", "R", "O", "C"};

    static class Company {
        String id, name, country, currency, currencySymbol, timezone, tokenType, authenticationType;
        List<String> googleKeys;
        int otpTtlSeconds, requestTimeOut, searchChar;
        double avgSpeedKmh, dispatchRadiusKm, nearbyRadiusKm, taxPercent, pointValue, pointsPerCurrency, referralAmount,
                minWalletBalance, surgeRadiusKm, surgeThreshold, surgeStep, surgeMax, minOutstationKm;
        List<double[]> geofence;
        List<Map<String, String>> corporates;
        JsonObject settings;
        List<Map<String, Object>> currencies, paymentTypes, wallets;
    }

    static class CabType {
        String id, title, description, isPool;
        int seats, vehicleType;
        double baseFare, perKm, perMin, minFare, cancelFee, rentalFactor, outstationPerKm, driverAllowance, nightCharge;
    }

    static class Driver {
        String id, firstName, lastName, dialCode, phoneNo, cabTypeId, manufacturer, modelName, numberPlate, color;
        double lat, lng, rating;
        int ratingCount;
        transient List<Trip> trips;
        transient List<Map<String, Object>> reviews;
    }

    static class Place {
        String id, name, address, city;
        double lat, lng;
        int offsetMin;
    }

    static class Named {
        String id, title, name, code;
        Double lat, lng, hours, km, amount;
    }

    static class Promo {
        String code, type, validUntil;
        double value, maxDiscount;
        int usesPerUser;
    }

    static class Route {
        String id, name, vehicleType, numberPlate;
        double baseFare, perStop;
        List<String> departures;
        List<Place> stops;
    }

    static class User {
        String id, firstName = "", lastName = "", email = "", dialCode = "", phoneNo = "", gender = "M", dob = "", image = "",
                city = "", password, phoneVerified = "N", languageId = "1", socialType, socialId, referralCode, referredBy,
                deviceId = "", defaultCard, otp;
        String[] pendingSocial;
        long created, otpExpires;
        int points;
        double cancellationDue;
        final Map<String, Integer> promoUses = new HashMap<>();
        final List<Map<String, Object>> places = new ArrayList<>(), notifications = new ArrayList<>(), rewards = new ArrayList<>(),
                redeems = new ArrayList<>(), issues = new ArrayList<>(), cards = new ArrayList<>(), wallets = new ArrayList<>(),
                transactions = new ArrayList<>(), contacts = new ArrayList<>(), alerts = new ArrayList<>();
    }

    static class Session {
        final User user;
        boolean full;

        Session(User user, boolean full) {
            this.user = user;
            this.full = full;
        }
    }

    static class Trip {
        String id, kind = "", cabTypeId, paymentMode = "1", card, walletId, promo, notes = "", luggage = "", packageId, fromCityId, toCityId,
                roundTrip = "N", reason, additionalName, additionalDial, additionalPhone, pickup = "", drop = "";
        User user;
        Driver driver;
        int status, passengers = 1;
        long created, requestTime, startTime, endTime, returnTime;
        double pickupLat, pickupLng, dropLat, dropLng, surge = 1, km, estKm, estMin;
        float rating;
        boolean hasDrop, scheduled, paid;
        final Set<String> tried = new HashSet<>();
        final List<double[]> path = new ArrayList<>();
        final List<String> riderMessages = new ArrayList<>();
        Map<String, Object> fare;

        int type() {
            return kind.isEmpty() ? 1 : "PROC".indexOf(kind) + 2;
        }
    }

    Company company;
    List<CabType> cabTypes;
    List<Driver> drivers;
    List<Place> places;
    List<Named> cities, packages, reasons, languages;
    List<Promo> promos;
    List<Route> shuttles;
    Map<String, Map<String, String>> pages;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Trip> trips = new LinkedHashMap<>();
    final Map<String, String> lastOtps = new HashMap<>();
    final Map<String, Map<String, Object>> quotes = new HashMap<>();
    private int seq;

    /** Forgets every user, session and trip and reads the data files again. */
    void load() {
        users.clear();
        sessions.clear();
        trips.clear();
        lastOtps.clear();
        quotes.clear();
        seq = 1000;
        company = read("company", Company.class);
        cabTypes = read("cab_types", new TypeToken<List<CabType>>() { }.getType());
        drivers = read("drivers", new TypeToken<List<Driver>>() { }.getType());
        places = read("places", new TypeToken<List<Place>>() { }.getType());
        Type named = new TypeToken<List<Named>>() { }.getType();
        cities = read("cities", named);
        packages = read("rental_packages", named);
        reasons = read("cancel_reasons", named);
        languages = read("languages", named);
        promos = read("promo_codes", new TypeToken<List<Promo>>() { }.getType());
        shuttles = read("shuttle_routes", new TypeToken<List<Route>>() { }.getType());
        pages = read("pages", new TypeToken<Map<String, Map<String, String>>>() { }.getType());
        for (Driver d : drivers) {
            d.trips = new ArrayList<>();
            d.reviews = new ArrayList<>();
        }
    }

    private static <T> T read(String name, Type type) {
        return DATA.fromJson(new InputStreamReader(Store.class.getResourceAsStream("/backend/" + name + ".json"),
                StandardCharsets.UTF_8), type);
    }

    String next() {
        return String.valueOf(++seq);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** A JSON object from key, value pairs, in order; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Items start..start+limit of list, under key, with is_last. */
    static Map<String, Object> page(String key, List<?> list, Http.Req r) {
        int start = Math.max(0, r.i("start", 0)), limit = Math.max(1, r.i("limit", 10));
        List<?> items = start >= list.size() ? new ArrayList<>() : list.subList(start, Math.min(list.size(), start + limit));
        return m(key, new ArrayList<>(items), "is_last", start + limit >= list.size() ? "Y" : "N");
    }

    User userByPhone(String dialCode, String phoneNo) {
        for (User u : users.values()) {
            if (!phoneNo.isEmpty() && digits(u.phoneNo).equals(digits(phoneNo)) && digits(u.dialCode).equals(digits(dialCode))) {
                return u;
            }
        }
        return null;
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    CabType cab(String id) {
        for (CabType c : cabTypes) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    Driver driver(String id) {
        for (Driver d : drivers) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    String newSession(User u, boolean full) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + next();
        sessions.put(token, new Session(u, full));
        return token;
    }

    /** The user's corporate account: the one whose email domain the user's email has. */
    Map<String, String> corporate(User u) {
        for (Map<String, String> c : company.corporates) {
            if (u.email.toLowerCase().endsWith("@" + c.get("email_domain"))) return c;
        }
        return null;
    }

    void notify(User u, String title, String message) {
        u.notifications.add(0, m("title", title, "message", message, "date", now()));
    }

    Map<String, Object> companyJson() {
        return m("id", company.id, "name", company.name, "country", company.country, "currency", company.currency,
                "currency_symbol", company.currencySymbol);
    }

    String languageName(String id) {
        for (Named l : languages) {
            if (l.id.equals(id)) return l.name;
        }
        return languages.get(0).name;
    }

    List<Map<String, Object>> places(User u, String types) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : u.places) {
            if (("," + types.replace(" ", "") + ",").contains("," + p.get("type") + ",")) out.add(p);
        }
        return out;
    }

    Map<String, Object> userJson(User u) {
        Map<String, String> corporate = corporate(u);
        return m("id", u.id, "first_name", u.firstName, "last_name", u.lastName, "email", u.email, "dial_code", u.dialCode,
                "phone_no", u.phoneNo, "phone_number", u.phoneNo, "user_image", u.image, "average_ratings", 5.0,
                "points", u.points, "dob", u.dob, "gender", u.gender, "city", u.city, "phone_verified", u.phoneVerified,
                "language_id", u.languageId, "language", languageName(u.languageId), "referral_code", u.referralCode,
                "is_password", u.password == null ? "N" : "Y", "is_social", u.socialId == null ? "N" : "Y",
                "is_employee", corporate == null ? "N" : "Y", "corporate_id", corporate == null ? "0" : corporate.get("id"),
                "Location", places(u, "1,2"), "Company", companyJson());
    }

    /** The sign-in answer (LoginResponse): message, Auth, User with its Company and saved places, and the settings. */
    Map<String, Object> loginJson(User u, String token, String message) {
        Map<String, Object> out = m("message", message, "is_exist", "Y", "authentication_type", company.authenticationType,
                "is_password", u.password == null ? "N" : "Y", "Auth", m("token", token, "token_token", company.tokenType),
                "User", userJson(u), "Company", companyJson());
        out.putAll(settings(u));
        return out;
    }

    Map<String, Object> settings(User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : company.settings.entrySet()) out.put(e.getKey(), e.getValue());
        out.put("is_employee", u != null && corporate(u) != null ? "Y" : "N");
        out.put("corporate_id", u != null && corporate(u) != null ? corporate(u).get("id") : "0");
        return out;
    }

    Map<String, Object> driverJson(Driver d) {
        return m("id", d.id, "first_name", d.firstName, "last_name", d.lastName, "dial_code", d.dialCode, "phone_no", d.phoneNo,
                "image", "", "ratings", String.format(java.util.Locale.ENGLISH, "%.2f", rating(d)), "latitude", d.lat, "longitude", d.lng,
                "info", d.manufacturer + " " + d.modelName + " (" + d.numberPlate + ")",
                "Company", m("currency_symbol", company.currencySymbol));
    }

    double rating(Driver d) {
        double sum = d.rating * d.ratingCount;
        for (Map<String, Object> r : d.reviews) sum += ((Number) r.get("rate")).doubleValue();
        return d.ratingCount + d.reviews.size() == 0 ? 0 : sum / (d.ratingCount + d.reviews.size());
    }

    Map<String, Object> point(String address, double lat, double lng) {
        return m("location", address, "address", address, "latitude", String.valueOf(lat), "longitude", String.valueOf(lng));
    }

    /** A trip as trip/detail, the histories and the socket events give it. */
    Map<String, Object> tripJson(Trip t) {
        CabType c = cab(t.cabTypeId);
        Named pkg = null;
        for (Named p : packages) {
            if ("R".equals(t.kind) && p.id.equals(t.packageId)) pkg = p;
        }
        String payment = new String[]{"Cash", "Card", "Wallet", "Mobile money"}[Integer.parseInt(t.paymentMode) - 1];
        Map<String, Object> ride = m("id", t.id, "status", t.status, "type", t.type(), "trip_type", t.type(),
                "is_pool", "P".equals(t.kind) ? "Y" : "N", "payment_mode", Integer.valueOf(t.paymentMode),
                "payment_type", Integer.valueOf(t.paymentMode), "payment", payment, "is_paid", t.paid ? "Y" : "N",
                "wallet_name", t.walletId == null ? null : Accounts.find(t.user.wallets, "wallet_id", t.walletId).get("wallet_name"), "distance", round(t.status == 8 ? t.km : t.estKm),
                "request_time", t.requestTime, "pickup_time", t.requestTime, "booking_time", t.created, "start_time", t.startTime,
                "end_time", t.endTime, "is_scheduled", t.scheduled ? "Y" : "N", "hide_breakdown", "N", "promocode_id", t.promo,
                "notes", t.notes, "trip_luggage", t.luggage, "no_of_passenger", t.passengers, "is_round_trip", t.roundTrip, "return_time", t.returnTime,
                "from_city_id", t.fromCityId, "to_city_id", t.toCityId,
                "driver_rating", t.rating, "reason_for_cancel", t.reason,
                "Location", m("image", "", "Origin", point(t.pickup, t.pickupLat, t.pickupLng),
                        "Destination", t.hasDrop ? point(t.drop, t.dropLat, t.dropLng) : point("", 0, 0)),
                "Fare", t.fare, "Package", pkg == null ? null : m("id", pkg.id, "name", pkg.title, "title", pkg.title));
        Map<String, Object> out = m("Ride", ride, "User", m("id", t.user.id, "first_name", t.user.firstName, "last_name",
                t.user.lastName, "email", t.user.email, "dial_code", t.user.dialCode, "phone_no", t.user.phoneNo),
                "VehicleType", m("id", c.id, "type", c.title, "name", c.title, "title", c.title, "image", "", "vehicle_type",
                        c.vehicleType, "price_type", 1, "fare_type", 1, "meter_type", 1, "base_fare", c.baseFare,
                        "minimum_fare", c.minFare, "charge_per_kilometer", c.perKm, "ride_time_charge", c.perMin));
        if (t.driver != null) {
            Driver d = t.driver;
            out.put("Driver", driverJson(d));
            out.put("Vehicle", m("manufacturer", d.manufacturer, "model_name", d.modelName, "number_plate", d.numberPlate,
                    "color", d.color, "type", c.title, "name", d.manufacturer + " " + d.modelName, "image", ""));
        }
        if (t.additionalName != null) {
            out.put("additional_passenger_info", m("first_name", t.additionalName, "name", t.additionalName,
                    "dial_code", t.additionalDial, "phone_no", t.additionalPhone));
        }
        return out;
    }
}
