// Part of the backend stand-in (the app's REST servers): sign-in and sign-up with OTPs "sent by SMS", profiles,
// saved places, notifications, issues, rewards and referrals, wallets, cards, emergency contacts and the CMS pages.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Http.ANY_SESSION;
import static backend.Http.OPEN;
import static backend.Http.SIGNED_IN;
import static backend.Http.bad;
import static backend.Store.m;
import static backend.Store.now;
import static backend.Store.round;

class Accounts {
    private static final Random RANDOM = new Random();
    private final Backend b;
    private final Store s;

    Accounts(Backend b) {
        this.b = b;
        this.s = b.store;
    }

    void routes(Http h) {
        h.on("user/phonelogin", OPEN, this::phoneLogin);
        h.on("user/login", OPEN, this::login);
        h.on("user/forgotpassword", OPEN, r -> m("message", sendOtp(registered(r))));
        h.on("user/verifyphone", ANY_SESSION, this::verify);
        h.on("user/changephonenumber", ANY_SESSION, this::changePhone);
        h.on("user/setnewpassword", SIGNED_IN, r -> {
            r.user.password = password(r, "newpass");
            return s.loginJson(r.user, r.token, "Your password has been set");
        });
        h.on("user/phoneregister", OPEN, this::register);
        h.on("user/sociallogin", OPEN, this::socialLogin);
        h.on("user/socialregister", OPEN, r -> social(r, false));
        h.on("user/socialmerge", OPEN, r -> social(r, true));
        h.on("user/masterdata", OPEN, r -> {
            Map<String, Object> out = m("Language", s.languages, "Currency", s.company.currencies, "PaymentType", s.company.paymentTypes);
            out.putAll(s.settings(null));
            return out;
        });
        h.on("user/updatedevice", SIGNED_IN, r -> {
            r.user.deviceId = r.need("device_id");
            return m("message", "Device updated");
        });
        h.on("driver/logout", ANY_SESSION, r -> {
            s.sessions.remove(r.token);
            return m("message", "You are signed out");
        });
        h.on("user/editprofile", SIGNED_IN, this::editProfile);
        h.on("user/changepassword", SIGNED_IN, this::changePassword);
        h.on("user/getfavouritelocation", SIGNED_IN, r -> m("Location", s.places(r.user, r.s("type").isEmpty() ? "1,2,3" : r.s("type"))));
        h.on("user/addfavouritelocation", SIGNED_IN, this::savePlace);
        h.on("user/deletefavouritelocation", SIGNED_IN, r -> remove(r.user.places, "id", r.need("location_id"), "Saved place"));
        h.on("user/notifications", SIGNED_IN, r -> Store.page("Notification", r.user.notifications, r));
        h.on("user/submitissue", SIGNED_IN, this::issue);
        h.on("user/rewardhistory", SIGNED_IN, this::rewards);
        h.on("user/rewardredeemhistory", SIGNED_IN, this::redeemed);
        h.on("user/rewardredeem", SIGNED_IN, this::redeem);
        h.on("user/referralhistory", SIGNED_IN, this::referrals);
        h.on("user/walletlist", SIGNED_IN, r -> Store.page("Wallet", r.user.wallets, r));
        h.on("user/wallettransactions", SIGNED_IN, this::walletTransactions);
        h.on("user/addmoney", SIGNED_IN, this::addMoney);
        h.on("user/cardlist", SIGNED_IN, r -> cards(r.user, null));
        h.on("user/addcard", SIGNED_IN, this::addCard);
        h.on("user/deletecard", SIGNED_IN, r -> {
            remove(r.user.cards, "id", r.need("card_id"), "Card");
            if (find(r.user.cards, "id", r.user.defaultCard) == null) {
                r.user.defaultCard = r.user.cards.isEmpty() ? null : (String) r.user.cards.get(0).get("id");
            }
            return cards(r.user, "Card removed");
        });
        h.on("user/defaultcard", SIGNED_IN, r -> {
            if (find(r.user.cards, "id", r.need("card_id")) == null) throw new Http.Err(404, "Card not found");
            r.user.defaultCard = r.s("card_id");
            return cards(r.user, "Default card changed");
        });
        h.on("user/emergencycontacts", SIGNED_IN, r -> m("Contact", r.user.contacts));
        h.on("user/addemergencycontact", SIGNED_IN, this::addContact);
        h.on("user/deleteemergencycontact", SIGNED_IN, r -> {
            remove(r.user.contacts, "id", r.need("contact_id"), "Contact");
            return m("message", "Contact removed", "Contact", r.user.contacts);
        });
        h.on("cmspage", OPEN, r -> {
            Map<String, String> page = s.pages.get(r.need("page_name"));
            if (page == null) throw new Http.Err(404, "No such page");
            return "<html><head><meta charset=\"utf-8\"><title>" + page.get("title") + "</title></head><body><h1>"
                    + page.get("title") + "</h1>" + page.get("body") + "</body></html>";
        });
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> item : list) {
            if (item.get(key).equals(value)) return item;
        }
        return null;
    }

    private static Object remove(List<Map<String, Object>> list, String key, String value, String what) {
        if (!list.remove(find(list, key, value))) throw new Http.Err(404, what + " not found");
        return m("message", what + " removed");
    }

    /** Adds (or takes, when negative) an amount to a wallet and records the transaction. */
    static void credit(Store.User u, Map<String, Object> wallet, double amount, String type, String description, String tripId) {
        wallet.put("balance", round((double) wallet.get("balance") + amount));
        u.transactions.add(0, m("wallet_id", wallet.get("wallet_id"), "amount", round(amount), "payment_type", type,
                "topup_date", now(), "status", amount < 0 ? "debit" : "credit", "trip_id", tripId, "description", description));
    }

    Store.User create(String dialCode, String phoneNo, String firstName, String lastName, String email) {
        Store.User u = new Store.User();
        u.id = s.next();
        u.dialCode = dialCode;
        u.phoneNo = phoneNo;
        u.firstName = firstName;
        u.lastName = lastName;
        u.email = email;
        u.created = now();
        u.referralCode = (firstName.replaceAll("[^A-Za-z]", "") + "XXX").substring(0, 3).toUpperCase() + u.id;
        for (Map<String, Object> w : s.company.wallets) u.wallets.add(held(w));
        s.users.put(u.id, u);
        return u;
    }

    /** A user's own, empty, copy of a company wallet. */
    static Map<String, Object> held(Map<String, Object> companyWallet) {
        return m("wallet_id", companyWallet.get("wallet_id"), "wallet_name", companyWallet.get("wallet_name"), "balance", 0.0);
    }

    /** A new 4-digit code for the user's phone, "sent by SMS"; the answer is the message telling so. */
    private String sendOtp(Store.User u) {
        u.otp = String.format("%04d", RANDOM.nextInt(10000));
        u.otpExpires = now() + s.company.otpTtlSeconds;
        s.lastOtps.put(Store.digits(u.dialCode) + Store.digits(u.phoneNo), u.otp);
        return "We sent a code by SMS to " + u.dialCode + " " + u.phoneNo;
    }

    private static String phone(Http.Req r, String key) {
        String phone = r.need(key);
        if (!phone.matches("[0-9 ()-]+") || Store.digits(phone).length() < 7 || Store.digits(phone).length() > 15) {
            throw bad("Enter a valid phone number");
        }
        return phone;
    }

    private String email(Http.Req r) {
        String email = r.s("email");
        if (email.isEmpty()) return email;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("Enter a valid email address");
        if (s.userByEmail(email) != null) throw bad("This email is already registered");
        return email;
    }

    private static String password(Http.Req r, String key) {
        String password = r.need(key);
        if (password.length() < 6) throw bad("The password needs at least 6 characters");
        return password;
    }

    private Store.User registered(Http.Req r) {
        Store.User u = s.userByPhone(r.need("dial_code"), phone(r, "phone_no"));
        if (u == null) throw bad("No account is registered with this phone number");
        return u;
    }

    private void device(Store.User u, Http.Req r) {
        if (!r.s("device_id").isEmpty()) u.deviceId = r.s("device_id");
        for (Store.Named l : s.languages) {
            if (l.id.equals(r.s("language"))) u.languageId = l.id;
        }
    }

    private Object phoneLogin(Http.Req r) {
        Store.User u = s.userByPhone(r.need("dial_code"), phone(r, "phone_no"));
        String type = s.company.authenticationType;
        if (u == null) {
            Map<String, Object> out = m("message", "Sign up to continue", "is_exist", "N", "authentication_type", type);
            out.putAll(s.settings(null));
            return out;
        }
        device(u, r);
        return s.loginJson(u, s.newSession(u, false), "O".equals(type) || u.password == null ? sendOtp(u) : "Enter your password");
    }

    private Object login(Http.Req r) {
        Store.User u = registered(r);
        String password = r.need("password");
        if (u.password == null) throw bad("This account has no password yet; use Forgot password to set one");
        if (!u.password.equals(password)) throw bad("Incorrect password");
        device(u, r);
        return s.loginJson(u, s.newSession(u, true), "Welcome back, " + u.firstName);
    }

    private Object verify(Http.Req r) {
        Store.User u = r.user;
        String otp = r.need("otp");
        if (u.otp == null || now() > u.otpExpires) throw bad("The code has expired; ask for a new one");
        if (!u.otp.equals(otp)) throw bad("Invalid code");
        u.otp = null;
        u.phoneVerified = "Y";
        verified(u);
        s.sessions.get(r.token).full = true;
        device(u, r);
        return s.loginJson(u, r.token, "Your phone number is verified");
    }

    private Object changePhone(Http.Req r) {
        String dial = r.need("dial_code"), phone = phone(r, "phone_no");
        Store.User other = s.userByPhone(dial, phone);
        if (other != null && other != r.user) throw bad("This phone number is already registered");
        if (other == null) {
            r.user.dialCode = dial;
            r.user.phoneNo = phone;
            r.user.phoneVerified = "N";
        }
        return m("message", sendOtp(r.user));
    }

    private Store.User referrer(Http.Req r) {
        String code = r.s("referral_code");
        for (Store.User u : s.users.values()) {
            if (u.referralCode.equalsIgnoreCase(code)) return u;
        }
        if (!code.isEmpty()) throw bad("Invalid referral code");
        return null;
    }

    private Object register(Http.Req r) {
        String dial = r.need("dial_code"), phone = phone(r, "phone_no"), first = r.need("first_name");
        if (s.userByPhone(dial, phone) != null) throw bad("This phone number is already registered");
        String email = email(r);
        Store.User referrer = referrer(r);
        String password = r.p.containsKey("password") ? password(r, "password") : null;
        Store.User u = create(dial, phone, first, r.s("last_name"), email);
        u.gender = r.s("gender").isEmpty() ? "M" : r.s("gender");
        u.password = password;
        device(u, r);
        if (referrer != null) {
            u.referredBy = referrer.id;
            referrer.rewards.add(0, m("reward_type", 2, "reward_amount_value", s.company.referralAmount, "date", now()));
            credit(referrer, referrer.wallets.get(0), s.company.referralAmount, "referral", u.firstName + " joined with your code", null);
            s.notify(referrer, "Referral reward", u.firstName + " joined with your code");
        }
        return s.loginJson(u, s.newSession(u, false), "Welcome! " + sendOtp(u));
    }

    private Store.User socialUser(String type, String id) {
        for (Store.User u : s.users.values()) {
            if (type.equals(u.socialType) && id.equals(u.socialId)) return u;
        }
        return null;
    }

    private static void verified(Store.User u) {
        if (u.pendingSocial != null) {
            u.socialType = u.pendingSocial[0];
            u.socialId = u.pendingSocial[1];
            u.pendingSocial = null;
        }
    }

    private Object socialLogin(Http.Req r) {
        Store.User u = socialUser(r.need("social_type"), r.need("social_id"));
        if (u == null) {
            Map<String, Object> out = m("message", "Sign up to continue", "is_exist", "N");
            out.putAll(s.settings(null));
            return out;
        }
        device(u, r);
        boolean verified = "Y".equals(u.phoneVerified);
        return s.loginJson(u, s.newSession(u, verified), verified ? "Welcome back, " + u.firstName : sendOtp(u));
    }

    /** Social sign-up, or (merge) linking the social account to the account with that email or phone. */
    private Object social(Http.Req r, boolean merge) {
        String type = r.need("social_type"), id = r.need("social_id"), dial = r.s("dial_code"), phone = r.s("phone_number");
        if (socialUser(type, id) != null) throw bad("This account is already registered; sign in instead");
        Store.User byEmail = s.userByEmail(r.s("email")), byPhone = s.userByPhone(dial, phone), u;
        if (merge) {
            u = byEmail != null ? byEmail : byPhone;
            if (u == null) throw bad("There is no account to merge with");
        } else if (byEmail != null) {
            return m("email_exist", "Y", "message", "An account with this email already exists");
        } else if (byPhone != null) {
            return m("phone_exist", "Y", "message", "An account with this phone number already exists");
        } else {
            u = create(r.need("dial_code"), phone(r, "phone_number"), r.need("first_name"), r.s("last_name"), email(r));
            u.city = r.s("city");
        }
        // A merge takes effect once the code sent to the account's phone is verified.
        u.pendingSocial = new String[]{type, id};
        if (!merge) verified(u);
        if (u.image.isEmpty()) u.image = r.s("social_image");
        device(u, r);
        return s.loginJson(u, s.newSession(u, false), sendOtp(u));
    }

    private Object editProfile(Http.Req r) {
        Store.User u = r.user;
        if (r.p.containsKey("first_name")) u.firstName = r.need("first_name");
        if (r.p.containsKey("last_name")) u.lastName = r.s("last_name");
        if (r.p.containsKey("email") && !r.s("email").equalsIgnoreCase(u.email)) u.email = email(r);
        if (!r.s("phone_no").isEmpty()) {
            Store.User other = s.userByPhone(r.s("dial_code"), phone(r, "phone_no"));
            if (other != null && other != u) throw bad("This phone number is already registered");
            u.dialCode = r.need("dial_code");
            u.phoneNo = r.s("phone_no");
        }
        if (!r.s("dob").isEmpty()) u.dob = r.s("dob");
        if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
        if (!r.s("language").isEmpty()) {
            device(u, r);
            if (!u.languageId.equals(r.s("language"))) throw bad("Unknown language");
        }
        if (!r.s("image").isEmpty()) u.image = b.baseUrl() + "uploads/" + u.id + "/" + r.s("image");
        return s.loginJson(u, r.token, "Your profile has been updated");
    }

    private Object changePassword(Http.Req r) {
        Store.User u = r.user;
        String old = r.s("oldpass"), password = password(r, "newpass");
        if (u.password != null && !u.password.equals(old)) throw bad("Your current password is incorrect");
        if (password.equals(old)) throw bad("Choose a password different from the current one");
        u.password = password;
        return m("message", "Your password has been changed");
    }

    private Object savePlace(Http.Req r) {
        Store.User u = r.user;
        int type = r.i("type", 3);
        if (type < 1 || type > 3) throw bad("Unknown place type");
        Map<String, Object> place = m("title", type == 1 ? "Home" : type == 2 ? "Work" : r.need("title"), "location", r.need("location"),
                "latitude", String.valueOf(r.d("latitude")), "longitude", String.valueOf(r.d("longitude")), "type", type);
        String id = r.s("location_id");
        if (!id.isEmpty() && !"-1".equals(id)) {
            Map<String, Object> old = find(u.places, "id", id);
            if (old == null) throw new Http.Err(404, "Saved place not found");
            old.putAll(place);
            place = old;
        } else {
            if (type < 3) u.places.removeAll(s.places(u, String.valueOf(type)));
            place.put("id", s.next());
            u.places.add(place);
        }
        return m("message", "Place saved", "Location", s.places(u, "1,2,3"), "id", place.get("id"));
    }

    private Object issue(Http.Req r) {
        String tripId = r.s("trip_id");
        if (!tripId.isEmpty() && (s.trips.get(tripId) == null || s.trips.get(tripId).user != r.user)) throw bad("Trip not found");
        Map<String, Object> issue = m("id", s.next(), "title", r.need("title"), "description", r.need("description"),
                "trip_id", tripId.isEmpty() ? null : tripId, "driver_id", r.p.get("driver_id"), "status", "open", "date", now());
        r.user.issues.add(0, issue);
        return m("message", "Thank you, we have received your issue", "Issue", issue);
    }

    private Object rewards(Http.Req r) {
        double total = 0;
        for (Map<String, Object> reward : r.user.rewards) total += ((Number) reward.get("reward_amount_value")).doubleValue();
        Map<String, Object> out = Store.page("Reward", r.user.rewards, r);
        out.putAll(m("total_amount", String.format(java.util.Locale.ENGLISH, "%.2f", total), "remaining_point", r.user.points));
        return out;
    }

    private Object redeemed(Http.Req r) {
        int earned = 0;
        for (Map<String, Object> reward : r.user.rewards) {
            if (reward.get("point") != null) earned += (Integer) reward.get("point");
        }
        Map<String, Object> out = Store.page("Reward", r.user.redeems, r);
        out.putAll(m("total_point", earned, "remaining_point", r.user.points));
        return out;
    }

    private Object redeem(Http.Req r) {
        Store.User u = r.user;
        int points = r.i("redeem_points", 0);
        if (points <= 0) throw bad("Enter the points to redeem");
        if (points > u.points) throw bad("You have only " + u.points + " points");
        u.points -= points;
        u.redeems.add(0, m("point", points, "redeem_date", now()));
        double amount = round(points * s.company.pointValue);
        credit(u, u.wallets.get(0), amount, "reward", "Redeemed " + points + " points", null);
        return m("message", points + " points redeemed: " + s.company.currencySymbol + amount + " added to your wallet",
                "remaining_point", u.points);
    }

    private Object referrals(Http.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (r.user.id.equals(u.referredBy)) {
                list.add(m("referral_amount", s.company.referralAmount, "referral_date", u.created, "UserDetail", m("first_name",
                        u.firstName, "last_name", u.lastName, "dial_code", u.dialCode, "phone_no", u.phoneNo, "image", u.image)));
            }
        }
        return m("Referral", list, "referral_code", r.user.referralCode, "referral_amount", s.company.referralAmount);
    }

    private Map<String, Object> wallet(Http.Req r) {
        Map<String, Object> w = find(r.user.wallets, "wallet_id", r.need("wallet_id"));
        if (w == null) throw new Http.Err(404, "Wallet not found");
        return w;
    }

    private Object walletTransactions(Http.Req r) {
        Map<String, Object> w = wallet(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : r.user.transactions) {
            if (t.get("wallet_id").equals(w.get("wallet_id"))) list.add(t);
        }
        double balance = (double) w.get("balance");
        Map<String, Object> out = Store.page("Wallet", list, r);
        out.putAll(m("wallet_id", w.get("wallet_id"), "wallet_balance", balance, "min_balance", s.company.minWalletBalance,
                "is_show_low_bal", balance < s.company.minWalletBalance ? "Y" : "N"));
        return out;
    }

    private Object addMoney(Http.Req r) {
        Map<String, Object> w = wallet(r);
        double amount = r.d("amount");
        if (amount <= 0) throw bad("Enter an amount to add");
        if (find(r.user.cards, "id", r.need("card_id")) == null) throw bad("Unknown card");
        if (!b.cardProcessor.charge(r.s("card_id"), amount, s.company.currency, "Wallet top-up")) {
            throw new Http.Err(402, "Your card was declined");
        }
        credit(r.user, w, amount, "topup", "Added from card", null);
        return m("message", "Money added to your wallet", "wallet_id", w.get("wallet_id"), "wallet_balance", w.get("balance"));
    }

    private static Map<String, Object> cards(Store.User u, String message) {
        return m("message", message, "Card", u.cards, "default_source", u.defaultCard);
    }

    private Object addCard(Http.Req r) {
        Store.User u = r.user;
        String number = Store.digits(r.need("card_number"));
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (number.length() < 12 || number.length() > 19 || sum % 10 != 0) throw bad("Invalid card number");
        int month = r.i("exp_month", 0), year = r.i("exp_year", 0);
        year = year < 100 ? year + 2000 : year;
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12) throw bad("Invalid expiry month");
        if (year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) throw bad("This card has expired");
        if (!r.s("cvv").matches("\\d{3,4}")) throw bad("Invalid CVV");
        if (u.cards.size() >= 3) throw bad("You can save up to 3 cards");
        String id = "card_" + s.next();
        u.cards.add(m("id", id, "last4", number.substring(number.length() - 4), "exp_month", (long) month, "exp_year", (long) year,
                "brand", number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard" : number.startsWith("3") ? "American Express" : "Card"));
        if (u.defaultCard == null) u.defaultCard = id;
        return cards(u, "Card added");
    }

    private Object addContact(Http.Req r) {
        Store.User u = r.user;
        String name = r.need("name"), phone = phone(r, "phone_no");
        if (u.contacts.size() >= 5) throw bad("You can add up to 5 emergency contacts");
        for (Map<String, Object> c : u.contacts) {
            if (Store.digits((String) c.get("phone_no")).equals(Store.digits(phone))) throw bad("This contact is already added");
        }
        u.contacts.add(m("id", s.next(), "name", name, "phone_no", phone));
        return m("message", "Contact added", "Contact", u.contacts);
    }
}
