// Part of the backend stand-in (the app's servers): cab types and fares, dispatch, trips and the driver side,
// cancellations, histories, rental, outstation, shuttle and card payments of dues.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static backend.Http.SIGNED_IN;
import static backend.Http.bad;
import static backend.Store.m;
import static backend.Store.now;
import static backend.Store.round;

class Rides {
    private static final List<Integer> LIVE = Arrays.asList(1, 3, 4, 9, 5), CANCELLED = Arrays.asList(6, 7, 10, 12);
    private static final int SEARCHING = 1, NO_DRIVER = 2, ACCEPTED = 3, STARTED = 5, COMPLETED = 8, ARRIVED = 9,
            RIDER_CANCELLED = 10, SCHEDULED = 11;

    private final Backend b;
    private final Store s;

    Rides(Backend b) {
        this.b = b;
        this.s = b.store;
    }

    static String base(String kind) {
        return kind.isEmpty() ? "trip" : new String[]{"pool", "rental", "outstation", "corporate"}["PROC".indexOf(kind)];
    }

    void routes(Http h) {
        h.on("user/homepage", SIGNED_IN, this::homepage);
        h.on("user/nearbycab", SIGNED_IN, r -> cabs(r, "", r.d("latitude"), r.d("longitude")));
        h.on("rental/nearbycab", SIGNED_IN, r -> cabs(r, "R", r.d("latitude"), r.d("longitude")));
        h.on("rental/packages", SIGNED_IN, r -> m("Package", s.packages));
        h.on("outstation/citylist", SIGNED_IN, this::cities);
        h.on("outstation/nearbycab", SIGNED_IN, this::outstationCabs);
        h.on("user/timedistance", SIGNED_IN, r -> {
            double km = Geo.km(r.d("pickup_latitude"), r.d("pickup_longitude"), r.d("dropoff_latitude"), r.d("dropoff_longitude"));
            return m("distance", Math.round(km * 1000), "duration", Math.round(minutes(km) * 60));
        });
        h.on("user/cancelreason", SIGNED_IN, r -> m("Reason", s.reasons));
        h.on("trip/checkpromocode", SIGNED_IN, r -> {
            Store.Promo p = promo(r.user, r.need("promocode"));
            return m("message", "Promocode applied: " + ("P".equals(p.type) ? (int) p.value + "% off" : s.company.currencySymbol
                    + (int) p.value + " off"), "Promocode", m("code", p.code, "type", p.type, "value", p.value));
        });
        h.on("trip/retry", SIGNED_IN, this::retry);
        h.on("user/sos", SIGNED_IN, this::sos);
        h.on("driver/giverate", SIGNED_IN, this::rate);
        h.on("driver/myratings", SIGNED_IN, r -> {
            Store.Driver d = s.driver(r.need("driver_id"));
            if (d == null) throw new Http.Err(404, "Driver not found");
            return m("Myrating", m("ratings", String.format(java.util.Locale.ENGLISH, "%.2f", s.rating(d)), "total_reviews",
                    String.valueOf(d.ratingCount + d.reviews.size())), "Reviews", d.reviews, "Driver", s.driverJson(d));
        });
        h.on("payment/stripedue", SIGNED_IN, r -> {
            if (Accounts.find(r.user.cards, "id", r.need("card_id")) == null) throw bad("Unknown card");
            return payDue(r, r.s("card_id"), "");
        });
        h.on("payment/payudue", SIGNED_IN, r -> payDue(r, "payu:" + r.need("mihpayid"), " (" + r.s("txnid") + ")"));
        h.on("shuttle/route", SIGNED_IN, this::shuttleRoutes);
        h.on("shuttle/routedetail", SIGNED_IN, this::shuttleRoute);
        for (String kind : Store.KINDS) {
            String base = base(kind);
            h.on(base + "/request", SIGNED_IN, r -> request(kind, r));
            h.on(base + "/cancelbypass", SIGNED_IN, r -> cancel(own(r), r.s("reason_for_cancel"), false));
            if (!"P".equals(kind)) h.on(base + "/detail", SIGNED_IN, r -> s.tripJson(own(r)));
            if (!"P".equals(kind) && !"C".equals(kind)) {
                h.on(base + "/history", SIGNED_IN, r -> history(r, kind.isEmpty() ? "||P|C|" : "|" + kind + "|", false));
            }
            if ("C".equals(kind) || kind.isEmpty()) {
                h.on(base + "/upcomming", SIGNED_IN, r -> history(r, "|" + kind + "|", true));
                h.on(base + "/edittime", SIGNED_IN, r -> {
                    Store.Trip t = scheduled(r);
                    t.requestTime = laterTime(r.need("request_time"));
                    return m("message", "Pickup time changed", "trip_id", t.id);
                });
                h.on(base + "/cancelschedulepassenger", SIGNED_IN, r -> cancel(scheduled(r), r.s("reason_for_cancel"), true));
            }
        }
    }

    Store.Trip trip(String id) {
        Store.Trip t = s.trips.get(id);
        if (t == null) throw new IllegalStateException("No trip " + id);
        return t;
    }

    private Store.Trip own(Http.Req r) {
        Store.Trip t = s.trips.get(r.need("trip_id"));
        if (t == null || t.user != r.user) throw new Http.Err(404, "Trip not found");
        return t;
    }

    boolean live(Store.Trip t) {
        return LIVE.contains(t.status);
    }

    Store.Trip active(Store.User u) {
        for (Store.Trip t : s.trips.values()) {
            if (t.user == u && live(t)) return t;
        }
        return null;
    }

    private Store.Trip due(Store.User u) {
        for (Store.Trip t : s.trips.values()) {
            if (t.user == u && t.status == COMPLETED && !t.paid) return t;
        }
        return null;
    }

    private double minutes(double km) {
        return km / s.company.avgSpeedKmh * 60;
    }

    /** A driver the trip may be offered to: free, or on pool rides with seats to spare for a pool trip. */
    private boolean free(Store.Driver d, Store.Trip t) {
        int seats = t == null ? 0 : t.passengers;
        for (Store.Trip o : d.trips) {
            if (t == null || !"P".equals(t.kind) || !"P".equals(o.kind) || o.status == SEARCHING) return false;
            seats += o.passengers;
        }
        return t == null || seats <= s.cab(d.cabTypeId).seats;
    }

    private List<Store.Driver> near(double lat, double lng, double radiusKm, String cabTypeId) {
        List<Store.Driver> out = new ArrayList<>();
        for (Store.Driver d : s.drivers) {
            if ((cabTypeId == null || cabTypeId.equals(d.cabTypeId)) && free(d, null) && Geo.km(lat, lng, d.lat, d.lng) <= radiusKm) {
                out.add(d);
            }
        }
        out.sort(Comparator.comparingDouble((Store.Driver d) -> Geo.km(lat, lng, d.lat, d.lng)));
        return out;
    }

    /** Fewer free cars near the pickup than the threshold raise the fare, a step for each missing car. */
    private double surge(double lat, double lng) {
        Store.Company c = s.company;
        int free = near(lat, lng, c.surgeRadiusKm, null).size();
        return Math.min(c.surgeMax, 1 + c.surgeStep * Math.max(0, c.surgeThreshold - free));
    }

    private boolean served(double lat, double lng) {
        return Geo.inside(s.company.geofence, lat, lng);
    }

    private Store.Promo promo(Store.User u, String code) {
        for (Store.Promo p : s.promos) {
            if (p.code.equalsIgnoreCase(code)) {
                if (p.validUntil.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) < 0) {
                    throw bad("This promocode has expired");
                }
                if (u.promoUses.getOrDefault(p.code, 0) >= p.usesPerUser) throw bad("You have already used this promocode");
                return p;
            }
        }
        throw bad("Invalid promocode");
    }

    /** Fare of a trip over km and minutes at its cab type's rates, with surge, promo, tax and a cancellation fee owed. */
    Map<String, Object> fare(Store.Trip t, double km, double min) {
        Store.CabType c = s.cab(t.cabTypeId);
        double base = c.baseFare, dist = km * c.perKm, time = min * c.perMin, minFare = c.minFare, pkg = 0, extraKm = 0,
                extraTime = 0, night = 0, allowance = 0;
        if ("R".equals(t.kind)) {
            Store.Named p = rentalPackage(t.packageId);
            pkg = minFare = p.amount * c.rentalFactor;
            extraKm = Math.max(0, km - p.km) * c.perKm;
            extraTime = Math.max(0, min - p.hours * 60) * c.perMin;
            base = dist = time = 0;
        } else if ("O".equals(t.kind)) {
            Map<String, Object> q = s.quotes.get(t.packageId);
            int trips = "Y".equals(t.roundTrip) ? 2 : 1;
            int days = trips == 1 ? 1 : (int) Math.max(1, Math.ceil((t.returnTime - t.requestTime) / 86400.0));
            pkg = minFare = (double) q.get("amount") * trips;
            extraKm = Math.max(0, km - (double) q.get("km") * trips) * c.outstationPerKm;
            allowance = c.driverAllowance * days;
            night = c.nightCharge * (days - 1);
            base = dist = time = 0;
        } else if ("P".equals(t.kind)) {
            base *= t.passengers;
            dist *= t.passengers;
            time *= t.passengers;
        }
        double trip = base + dist + time + pkg + extraKm + extraTime + night + allowance;
        if (t.surge > 1) {
            trip *= t.surge;
            minFare *= t.surge;
        }
        trip = Math.max(trip, minFare);
        double discount = 0;
        for (Store.Promo p : s.promos) {
            if (p.code.equalsIgnoreCase(t.promo)) {
                discount = "P".equals(p.type) ? Math.min(trip * p.value / 100, p.maxDiscount > 0 ? p.maxDiscount : trip) : Math.min(p.value, trip);
            }
        }
        double tax = (trip - discount) * s.company.taxPercent / 100, total = trip - discount + tax + t.user.cancellationDue;
        return m("base_fare", round(base), "distance_fare", round(dist), "time_fare", round(time), "package_fare", round(pkg),
                "trip_extra_km_amount", round(extraKm), "extra_time_amount", round(extraTime), "trip_per_night_charge", round(night),
                "trip_driver_allowance_amount", round(allowance), "night_allowance", 0.0, "parking_charge", 0.0,
                "minimum_fare", round(minFare), "surge_multiplier", t.surge,
                "trip_fare", round(trip), "discount", round(discount), "additional_discount", 0.0, "gov_tax", round(tax),
                "user_added_cancellation", round(t.user.cancellationDue), "extra_charge", 0.0, "tolls_amount", 0.0, "waiting_charge", 0.0, "tip", 0.0,
                "commission", 0.0, "exchange_rate", 1.0, "charge_per_kilometer", c.perKm, "ride_time_charge", c.perMin,
                "total_fare", round(total), "estimated_fare", t.fare == null ? round(total) : t.fare.get("estimated_fare"),
                "meter_fare", round(total), "distance", round(km), "duration", Math.round(min));
    }

    private Store.Named rentalPackage(String id) {
        for (Store.Named p : s.packages) {
            if (p.id.equals(id)) return p;
        }
        throw bad("Unknown rental package");
    }

    private Object homepage(Http.Req r) {
        List<Map<String, Object>> drivers = new ArrayList<>();
        for (Store.Driver d : near(r.d("latitude"), r.d("longitude"), s.company.nearbyRadiusKm, null)) {
            drivers.add(m("driver_id", d.id, "no_of_seat", s.cab(d.cabTypeId).seats, "lat", d.lat, "lng", d.lng));
        }
        Map<String, Object> out = m("google_api_keys", s.company.googleKeys, "google_key", s.company.googleKeys.get(0),
                "search_char", s.company.searchChar, "Drivers", drivers, "Company", s.companyJson());
        out.putAll(s.settings(r.user));
        return out;
    }

    /** The cab types near a pickup with their free cars and fares: the normal list or, for kind R, a rental package's. */
    private Object cabs(Http.Req r, String kind, double lat, double lng) {
        Store.Trip due = due(r.user);
        if (due != null && kind.isEmpty()) {
            return m("payment_due", "Y", "trip_id", due.id, "message", "Please pay for your last ride first");
        }
        Store.Trip est = new Store.Trip();
        est.user = r.user;
        est.kind = kind;
        est.packageId = r.s("package_id");
        if ("R".equals(kind)) rentalPackage(est.packageId);
        boolean hasDrop = !r.s("destination_latitude").isEmpty();
        double km = hasDrop ? Geo.km(lat, lng, r.d("destination_latitude"), r.d("destination_longitude")) : 0;
        est.surge = kind.isEmpty() ? surge(lat, lng) : 1;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.CabType c : s.cabTypes) {
            if ("Y".equals(c.isPool) && !kind.isEmpty()) continue;
            est.cabTypeId = c.id;
            List<Map<String, Object>> cars = new ArrayList<>();
            List<Store.Driver> near = near(lat, lng, s.company.nearbyRadiusKm, c.id);
            for (Store.Driver d : near) cars.add(m("location", m("latitude", d.lat, "longitude", d.lng)));
            Map<String, Object> f = fare(est, "R".equals(kind) ? rentalPackage(est.packageId).km : km,
                    "R".equals(kind) ? rentalPackage(est.packageId).hours * 60 : minutes(km));
            list.add(m("id", c.id, "title", c.title, "description", c.description, "image", "", "amount",
                    "R".equals(kind) || hasDrop ? f.get("total_fare") : c.minFare, "base_fare", c.baseFare, "minimum_fare", c.minFare,
                    "charge_per_kilometer", c.perKm, "ride_time_charge", c.perMin, "price_type", 1, "no_of_seat", c.seats,
                    "exchange_rate", 1, "vehicle_type", c.vehicleType, "is_zone", "N", "is_pool", c.isPool,
                    "extra_charge_per_kilometer", c.perKm, "extra_charge_per_minute", c.perMin, "Cab", cars,
                    "latitude", near.isEmpty() ? null : near.get(0).lat, "longitude", near.isEmpty() ? null : near.get(0).lng));
        }
        List<Map<String, Object>> fence = new ArrayList<>();
        for (double[] p : s.company.geofence) fence.add(m("lat", p[0], "lng", p[1]));
        Map<String, Object> out = m("CabType", list, "Company", s.companyJson(), "surgePrice", m("multiplier", est.surge),
                "geofence", fence);
        if (r.user.cancellationDue > 0) {
            out.putAll(m("is_cancellation", "Y", "force_pay", "N", "cancellation_amount", round(r.user.cancellationDue)));
        }
        return out;
    }

    private Store.Named city(double lat, double lng) {
        return Collections.min(s.cities, Comparator.comparingDouble((Store.Named c) -> Geo.km(lat, lng, c.lat, c.lng)));
    }

    private Object cities(Http.Req r) {
        double lat = r.d("latitude"), lng = r.d("longitude");
        Store.Named here = city(lat, lng);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Named c : s.cities) {
            if (c != here) {
                out.add(m("id", c.id, "title", c.title, "latitude", String.valueOf(c.lat), "longitude", String.valueOf(c.lng),
                        "distance", round(Geo.km(lat, lng, c.lat, c.lng))));
            }
        }
        out.sort(Comparator.comparingDouble(c -> (double) c.get("distance")));
        return m("Location", out);
    }

    /** Quotes for a one-way outstation trip per cab type; each quote's package_id books it. */
    private Object outstationCabs(Http.Req r) {
        double lat = r.d("pickup_latitude"), lng = r.d("pickup_longitude"), toLat = r.d("dropoff_latitude"),
                toLng = r.d("dropoff_longitude"), km = Geo.km(lat, lng, toLat, toLng);
        if (km < s.company.minOutstationKm) {
            throw bad("Outstation rides go at least " + (int) s.company.minOutstationKm + " km; book a city ride instead");
        }
        Store.Named from = city(lat, lng), to = city(toLat, toLng);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.CabType c : s.cabTypes) {
            if ("Y".equals(c.isPool)) continue;
            String id = s.next();
            double amount = round(km * c.outstationPerKm);
            s.quotes.put(id, m("amount", amount, "km", km, "lat", toLat, "lng", toLng, "drop", r.s("dropoff_location").isEmpty()
                    ? to.title : r.s("dropoff_location"), "from", from.id, "to", to.id, "cab_type_id", c.id));
            List<Store.Driver> near = near(lat, lng, s.company.dispatchRadiusKm, c.id);
            list.add(m("package_id", id, "id", c.id, "title", c.title, "description", c.description, "image", "", "amount", amount,
                    "pickup_city_id", from.id, "dropoff_city_id", to.id, "extra_charge_per_kilometer", c.outstationPerKm,
                    "extra_charge_per_hour", c.perMin * 60, "per_night_charge", c.nightCharge,
                    "driver_allowance_per_day", c.driverAllowance, "pakage_distance", round(km), "pakage_duration",
                    round(minutes(km) / 60), "latitude", near.isEmpty() ? null : near.get(0).lat,
                    "longitude", near.isEmpty() ? null : near.get(0).lng));
        }
        return m("CabType", list, "surgePrice", m("multiplier", 1.0));
    }

    /** A booking of any kind: checked, priced, then offered to the nearest free driver, or scheduled. */
    private Object request(String kind, Http.Req r) {
        Store.User u = r.user;
        boolean scheduled = "Y".equalsIgnoreCase(r.s("is_scheduled"));
        Store.Trip waiting = scheduled ? null : active(u);
        if (waiting != null && waiting.status != SEARCHING) throw bad("You already have a ride in progress");
        if (due(u) != null) throw bad("Please pay for your last ride first");
        Store.Trip t = new Store.Trip();
        t.kind = kind;
        t.user = u;
        t.pickup = r.s("pickup_location");
        t.pickupLat = r.d("pickup_latitude");
        t.pickupLng = r.d("pickup_longitude");
        if (!served(t.pickupLat, t.pickupLng)) throw bad("We don't serve this pickup location yet");
        Store.CabType c = s.cab(r.need("cab_type_id"));
        if (c == null || "Y".equals(c.isPool) != "P".equals(kind)) throw bad("This cab type can't be booked for this ride");
        t.cabTypeId = c.id;
        if ("C".equals(kind) && s.corporate(u) == null) throw bad("Corporate rides are for employees of our business customers");
        t.passengers = r.i("no_of_passenger", 1);
        if (t.passengers < 1 || t.passengers > c.seats) throw bad("A " + c.title + " seats up to " + c.seats);
        if ("R".equals(kind)) {
            Store.Named p = rentalPackage(r.need("package_id"));
            t.packageId = p.id;
            t.estKm = p.km;
            t.estMin = p.hours * 60;
        } else if ("O".equals(kind)) {
            Map<String, Object> q = s.quotes.get(r.need("package_id"));
            if (q == null || !c.id.equals(q.get("cab_type_id"))) throw bad("This outstation fare is no longer valid");
            t.packageId = r.s("package_id");
            t.hasDrop = true;
            t.drop = (String) q.get("drop");
            t.dropLat = (double) q.get("lat");
            t.dropLng = (double) q.get("lng");
            t.fromCityId = (String) q.get("from");
            t.toCityId = (String) q.get("to");
            t.roundTrip = "Y".equalsIgnoreCase(r.s("is_round_trip")) ? "Y" : "N";
        } else if (!r.s("dropoff_latitude").isEmpty()) {
            t.hasDrop = true;
            t.drop = r.s("dropoff_location");
            t.dropLat = r.d("dropoff_latitude");
            t.dropLng = r.d("dropoff_longitude");
            if (!served(t.dropLat, t.dropLng)) throw bad("We don't serve this drop-off location yet");
        }
        if (t.hasDrop && !"R".equals(kind)) {
            t.estKm = Geo.km(t.pickupLat, t.pickupLng, t.dropLat, t.dropLng) * ("Y".equals(t.roundTrip) ? 2 : 1);
            t.estMin = minutes(t.estKm);
        }
        t.paymentMode = r.s("payment_mode").isEmpty() ? "1" : r.s("payment_mode");
        if (!t.paymentMode.matches("[1-4]")) throw bad("Unknown payment mode");
        if ("2".equals(t.paymentMode)) {
            t.card = r.s("payment_token").isEmpty() ? u.defaultCard : r.s("payment_token");
            if (t.card != null && Accounts.find(u.cards, "id", t.card) == null) throw bad("Unknown card");
        } else if ("3".equals(t.paymentMode)) {
            Map<String, Object> w = Accounts.find(u.wallets, "wallet_id", r.s("wallet_id").isEmpty()
                    ? (String) u.wallets.get(0).get("wallet_id") : r.s("wallet_id"));
            if (w == null || (double) w.get("balance") < s.company.minWalletBalance) throw bad("Your wallet balance is too low");
            t.walletId = (String) w.get("wallet_id");
        }
        if (!r.s("promocode").isEmpty()) t.promo = promo(u, r.s("promocode")).code;
        t.notes = r.s("notes");
        t.luggage = r.s("trip_luggage");
        if (!r.s("additional_first_name").isEmpty()) {
            t.additionalName = r.s("additional_first_name");
            t.additionalDial = r.s("additional_dial_code");
            t.additionalPhone = r.s("additional_phone_no");
        }
        t.created = now();
        t.scheduled = scheduled;
        t.requestTime = t.scheduled ? laterTime(r.need("request_time")) : t.created;
        t.returnTime = "Y".equals(t.roundTrip) ? time(r.need("return_time")) : 0;
        if (t.returnTime != 0 && t.returnTime < t.requestTime) throw bad("The return must be after the pickup");
        if (waiting != null) {
            waiting.driver.trips.remove(waiting);
            waiting.status = NO_DRIVER;
        }
        t.surge = kind.isEmpty() || "P".equals(kind) ? surge(t.pickupLat, t.pickupLng) : 1;
        t.fare = fare(t, t.estKm, t.estMin);
        t.id = s.next();
        s.trips.put(t.id, t);
        if (t.scheduled) {
            t.status = SCHEDULED;
            return m("message", "Your ride is scheduled", "trip_id", t.id, "Trip", m("trip_id", t.id, "request_time", t.requestTime));
        }
        return offer(t);
    }

    /** Offers the trip to the nearest free driver of its cab type not tried yet; none left means no driver. */
    private Map<String, Object> offer(Store.Trip t) {
        Store.Driver found = null;
        for (Store.Driver d : s.drivers) {
            if (d.cabTypeId.equals(t.cabTypeId) && !t.tried.contains(d.id) && free(d, t)
                    && Geo.km(t.pickupLat, t.pickupLng, d.lat, d.lng) <= s.company.dispatchRadiusKm
                    && (found == null || Geo.km(t.pickupLat, t.pickupLng, d.lat, d.lng) < Geo.km(t.pickupLat, t.pickupLng, found.lat, found.lng))) {
                found = d;
            }
        }
        t.driver = found;
        t.status = found == null ? NO_DRIVER : SEARCHING;
        if (found != null) {
            found.trips.add(t);
            t.tried.add(found.id);
        }
        return m("message", found == null ? "No drivers are available near you right now" : "Your request was sent to a driver",
                "trip_id", t.id, "Trip", m("trip_id", t.id, "driver_id", found == null ? "" : found.id,
                        "driver_latitude", found == null ? null : String.valueOf(found.lat),
                        "driver_longitude", found == null ? null : String.valueOf(found.lng),
                        "pickup_latitude", String.valueOf(t.pickupLat), "pickup_longitude", String.valueOf(t.pickupLng),
                        "request_time_out", String.valueOf(s.company.requestTimeOut)));
    }

    /** The offered driver let the request time out: offer it to the next one. */
    private Object retry(Http.Req r) {
        Store.Trip t = own(r);
        if (t.status != SEARCHING) throw bad("This request is no longer waiting for a driver");
        t.driver.trips.remove(t);
        return offer(t);
    }

    private Object cancel(Store.Trip t, String reason, boolean scheduled) {
        if (CANCELLED.contains(t.status) || t.status == NO_DRIVER) throw new Http.Err(409, "This ride is already cancelled");
        if (t.status == STARTED || t.status == COMPLETED) throw bad("This ride has already " + (t.status == STARTED ? "started" : "ended"));
        if (scheduled != (t.status == SCHEDULED)) throw bad(scheduled ? "This ride is not scheduled" : "Cancel scheduled rides from your upcoming trips");
        if (t.status == ARRIVED) t.user.cancellationDue += s.cab(t.cabTypeId).cancelFee;
        if (t.driver != null) t.driver.trips.remove(t);
        t.status = RIDER_CANCELLED;
        t.reason = reason;
        s.notify(t.user, "Ride cancelled", "Your ride " + t.id + " was cancelled");
        return m("message", "Your ride was cancelled", "trip_id", t.id);
    }

    private Store.Trip scheduled(Http.Req r) {
        Store.Trip t = own(r);
        if (t.status != SCHEDULED) throw bad("This ride is not scheduled");
        return t;
    }

    /** A time sent as seconds (or milliseconds) since the epoch, or as yyyy-MM-dd HH:mm[:ss] in the company's zone. */
    private long time(String text) {
        if (text.matches("\\d+")) {
            long v = Long.parseLong(text);
            return v > 100000000000L ? v / 1000 : v;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setTimeZone(TimeZone.getTimeZone(s.company.timezone));
                f.setLenient(false);
                return f.parse(text).getTime() / 1000;
            } catch (Exception ignored) {
            }
        }
        throw bad("Invalid time: " + text);
    }

    private long laterTime(String text) {
        long t = time(text);
        if (t < now() + 30 * 60) throw bad("Pick a time at least 30 minutes from now");
        return t;
    }

    private Object history(Http.Req r, String kinds, boolean upcoming) {
        List<Store.Trip> trips = new ArrayList<>();
        for (Store.Trip t : s.trips.values()) {
            if (t.user == r.user && kinds.contains("|" + t.kind + "|")
                    && (upcoming ? t.status == SCHEDULED : t.status == COMPLETED || CANCELLED.contains(t.status))) {
                trips.add(t);
            }
        }
        trips.sort(Comparator.comparingLong((Store.Trip t) -> upcoming ? t.requestTime : -t.requestTime));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Trip t : trips) list.add(s.tripJson(t));
        return Store.page("History", list, r);
    }

    private Object sos(Http.Req r) {
        String tripId = r.s("trip_id");
        if (!tripId.isEmpty() && !"-1".equals(tripId)) own(r);
        r.user.alerts.add(m("trip_id", tripId, "latitude", r.d("latitude"), "longitude", r.d("longitude"),
                "address", r.s("address"), "comment", r.s("comment"), "date", now()));
        return m("message", "We have alerted our safety team and your " + r.user.contacts.size() + " emergency contacts");
    }

    private Object rate(Http.Req r) {
        Store.Trip t = own(r);
        double rate = r.d("rate");
        if (t.status != COMPLETED) throw bad("You can rate a ride once it has ended");
        if (t.rating > 0) throw bad("You have already rated this ride");
        if (!r.s("user_id").isEmpty() && !t.driver.id.equals(r.s("user_id"))) throw bad("This driver did not drive this ride");
        if (rate < 1 || rate > 5) throw bad("Rate the ride from 1 to 5 stars");
        t.rating = (float) rate;
        t.driver.reviews.add(0, m("rate", rate, "review", r.s("review"), "date", String.valueOf(now()), "user_image", r.user.image,
                "user_first_name", r.user.firstName, "trip_id", t.id));
        return m("message", "Thank you for rating your ride");
    }

    /** Pays a ride's due fare: a stored card is charged, or a gateway payment (payudue) confirmed, by the card processor. */
    private Object payDue(Http.Req r, String card, String reference) {
        Store.Trip t = own(r);
        if (t.status != COMPLETED || t.paid) throw bad("Nothing is due for this ride");
        double amount = (double) t.fare.get("total_fare");
        if (!r.s("amount").isEmpty() && Math.abs(r.d("amount") - amount) > 0.005) throw bad("The amount paid is not the fare due");
        if (!b.cardProcessor.charge(card, amount, s.company.currency, "Ride " + t.id + reference)) {
            throw new Http.Err(402, "Your card was declined");
        }
        t.paid = true;
        t.paymentMode = "2";
        t.card = card;
        return m("message", "Payment received, thank you", "trip_id", t.id, "amount", amount);
    }

    Store.Trip accept(String tripId) {
        Store.Trip t = trip(tripId);
        if (t.status != SEARCHING) throw new IllegalStateException("Trip " + tripId + " is not waiting for a driver");
        t.status = ACCEPTED;
        Store.Driver d = t.driver;
        s.notify(t.user, "Ride accepted", d.firstName + " is on the way in a " + d.manufacturer + " " + d.modelName + " (" + d.numberPlate + ")");
        return tell(t, "acceptRide");
    }

    /** A driver-side step: from one of the given statuses to the next, told to the rider. */
    Store.Trip step(String tripId, int status, String event, Integer... from) {
        Store.Trip t = trip(tripId);
        if (!Arrays.asList(from).contains(t.status)) throw new IllegalStateException("Trip " + tripId + " is in status " + t.status);
        t.status = status;
        if (status == ARRIVED) {
            t.driver.lat = t.pickupLat;
            t.driver.lng = t.pickupLng;
            s.notify(t.user, "Your driver has arrived", t.driver.firstName + " is waiting at the pickup");
        } else if (status == STARTED) {
            t.startTime = now();
            t.path.add(new double[]{t.driver.lat, t.driver.lng});
        }
        return tell(t, event);
    }

    Store.Trip move(String tripId, double lat, double lng) {
        Store.Trip t = trip(tripId);
        if (!Arrays.asList(ACCEPTED, 4, ARRIVED, STARTED).contains(t.status)) throw new IllegalStateException("Trip " + tripId + " is not on the way");
        t.driver.lat = lat;
        t.driver.lng = lng;
        if (t.status == STARTED) t.path.add(new double[]{lat, lng});
        b.emit(t.user, "setLocation", String.valueOf(lat), String.valueOf(lng));
        return t;
    }

    /** Ends the ride where the driver is (at the drop-off if the car hasn't moved since the start), prices and settles it. */
    Store.Trip end(String tripId) {
        Store.Trip t = trip(tripId);
        if (t.status != STARTED) throw new IllegalStateException("Trip " + tripId + " has not started");
        if (t.path.size() == 1 && t.hasDrop) {
            t.path.add(new double[]{t.dropLat, t.dropLng});
            t.driver.lat = t.dropLat;
            t.driver.lng = t.dropLng;
        }
        for (int i = 1; i < t.path.size(); i++) {
            t.km += Geo.km(t.path.get(i - 1)[0], t.path.get(i - 1)[1], t.path.get(i)[0], t.path.get(i)[1]);
        }
        double min = Math.max((now() - t.startTime) / 60.0, minutes(t.km));
        t.endTime = t.startTime + Math.round(min * 60);
        t.status = COMPLETED;
        t.fare = fare(t, t.km, min);
        Store.User u = t.user;
        u.cancellationDue = 0;
        if (t.promo != null) u.promoUses.merge(t.promo, 1, Integer::sum);
        double total = (double) t.fare.get("total_fare");
        if ("2".equals(t.paymentMode) && !"C".equals(t.kind)) {
            t.paid = t.card != null && b.cardProcessor.charge(t.card, total, s.company.currency, "Ride " + t.id);
        } else if ("3".equals(t.paymentMode) && !"C".equals(t.kind)) {
            Map<String, Object> w = Accounts.find(u.wallets, "wallet_id", t.walletId);
            t.paid = (double) w.get("balance") >= total;
            if (t.paid) Accounts.credit(u, w, -total, "trip", "Ride " + t.id, t.id);
        } else {
            t.paid = true;
        }
        int points = (int) (total * s.company.pointsPerCurrency);
        u.points += points;
        u.rewards.add(0, m("reward_type", 1, "reward_amount_value", round(points * s.company.pointValue), "point", points,
                "trip_id", t.id, "date", now()));
        t.driver.trips.remove(t);
        s.notify(u, "Ride completed", "Your ride cost " + s.company.currencySymbol + String.format(java.util.Locale.ENGLISH, "%.2f", total)
                + (t.paid ? "" : "; payment is due"));
        return tell(t, "endRide");
    }

    Store.Trip cancelByDriver(String tripId) {
        Store.Trip t = trip(tripId);
        if (!Arrays.asList(ACCEPTED, 4, ARRIVED).contains(t.status)) throw new IllegalStateException("Trip " + tripId + " can't be cancelled now");
        t.status = t.status == ARRIVED ? 7 : 6;
        t.driver.trips.remove(t);
        s.notify(t.user, "Ride cancelled", "Your driver cancelled the ride " + t.id);
        return tell(t, "cancelByDriver");
    }

    Store.Trip chatFromDriver(String tripId, String message) {
        Store.Trip t = trip(tripId);
        if (!live(t) || t.status == SEARCHING) throw new IllegalStateException("Trip " + tripId + " has no driver on the way");
        b.emit(t.user, "ReceiveMessage", t.driver.id, t.id, message);
        return t;
    }

    private Store.Trip tell(Store.Trip t, String event) {
        Map<String, Object> payload = s.tripJson(t);
        payload.put("message", event);
        b.emit(t.user, t.kind + event, b.json(payload));
        return t;
    }

    private Object shuttleRoutes(Http.Req r) {
        double lat = r.d("pickup_latitude"), lng = r.d("pickup_longitude"), toLat = r.d("dropoff_latitude"), toLng = r.d("dropoff_longitude");
        long from = time(r.need("start_time"));
        int seats = r.i("no_of_seat", 1);
        if (seats < 1 || seats > 16) throw bad("Book between 1 and 16 seats");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Route route : s.shuttles) {
            int on = nearest(route, lat, lng), off = nearest(route, toLat, toLng);
            Store.Place a = route.stops.get(on), z = route.stops.get(off);
            double walk = Geo.km(lat, lng, a.lat, a.lng);
            if (on >= off || walk > 2 || Geo.km(toLat, toLng, z.lat, z.lng) > 2) continue;
            List<Long> times = departures(route, on, from);
            if (times.isEmpty()) continue;
            out.add(m("route_id", route.id, "name", route.name, "pickup_location", a.address, "pickup_location_id", a.id,
                    "dropoff_location", z.address, "dropoff_location_id", z.id, "start_time", times.get(0), "walking_distance", (double) Math.round(walk * 1000)));
        }
        out.sort(Comparator.comparingDouble(o -> (double) o.get("walking_distance")));
        return m("Routes", out);
    }

    private Object shuttleRoute(Http.Req r) {
        for (Store.Route route : s.shuttles) {
            if (!route.id.equals(r.need("route_id"))) continue;
            int on = -1, off = -1;
            for (int i = 0; i < route.stops.size(); i++) {
                if (route.stops.get(i).id.equals(r.s("pickup_location_id"))) on = i;
                if (route.stops.get(i).id.equals(r.s("dropoff_location_id"))) off = i;
            }
            if (on < 0 || off <= on) throw bad("These stops are not on this route in this order");
            List<Map<String, Object>> stops = new ArrayList<>(), schedules = new ArrayList<>();
            for (Store.Place p : route.stops.subList(on, off + 1)) {
                stops.add(m("id", p.id, "address", p.address, "latitude", p.lat, "longitude", p.lng));
            }
            for (long t : departures(route, on, now())) {
                schedules.add(m("start_time", t, "amount", round(route.baseFare + route.perStop * (off - on)),
                        "number_plate", route.numberPlate, "vehicle_type", route.vehicleType));
            }
            return m("address", stops, "schedules", schedules);
        }
        throw new Http.Err(404, "Route not found");
    }

    private static int nearest(Store.Route route, double lat, double lng) {
        int best = 0;
        for (int i = 0; i < route.stops.size(); i++) {
            Store.Place p = route.stops.get(i), q = route.stops.get(best);
            if (Geo.km(lat, lng, p.lat, p.lng) < Geo.km(lat, lng, q.lat, q.lng)) best = i;
        }
        return best;
    }

    /** The day's departures from a stop at or after a time (seconds), or the next day's when none is left. */
    private List<Long> departures(Store.Route route, int stop, long from) {
        List<Long> out = new ArrayList<>();
        for (int day = 0; day < 2 && out.isEmpty(); day++) {
            for (String hhmm : route.departures) {
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone(s.company.timezone));
                c.setTimeInMillis(from * 1000);
                c.add(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
                c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3)) + route.stops.get(stop).offsetMin);
                c.set(Calendar.SECOND, 0);
                if (c.getTimeInMillis() / 1000 >= from) out.add(c.getTimeInMillis() / 1000);
            }
        }
        return out;
    }
}
