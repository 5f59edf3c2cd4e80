package server;

// Stand-in for the maker's account services (sign-in, registration, verification codes, profile,
// connectors and service cards, sub accounts of a main account, and the find- and change-password
// web pages the app shows) on the local server: accounts,
// issued tokens, verification codes, service cards and sub-account relations are kept in files of
// the server's data folder. Passwords are kept as salted SHA-256 hashes; a wrong password, an unknown
// user, a wrong or expired code and an expired or unknown token are refused. The areas of the
// countries (provinces and their cities, one city a line in areas.txt of the data folder, a copy of
// areas.txt beside this class: country code|province code|province|city code|city) are listed by
// area.get_province (of the country ncode; without one, of the signed-in user's country; of every
// country when neither is known) and area.get_city (of the province pcode); user.set_area keeps the
// signed-in user's country, province and city.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class AccountServices {
    /** Lifetime of an access token, in seconds. */
    public static final long ACCESS_TOKEN_SECONDS = 7200L;
    /** Lifetime of a refresh token, in seconds. */
    public static final long REFRESH_TOKEN_SECONDS = 30L * 24 * 3600;
    /** Lifetime of a verification code, in milliseconds. */
    public static final long CODE_MILLIS = 10L * 60 * 1000;

    public static final int WRONG_PASSWORD = 30001;
    public static final int NO_SUCH_USER = 30002;
    public static final int TOKEN_INVALID = 30004;
    public static final int ADDRESS_REGISTERED = 30007;
    public static final int USER_NAME_TAKEN = 1025;
    public static final int WRONG_CODE = 300011;
    public static final int CONNECTOR_REFUSED = 220001;
    public static final int CONNECTOR_BOUND_ELSEWHERE = 220002;
    public static final int CARD_REFUSED = 220016;
    public static final String AREAS_FILE = "stubs/server/areas.txt";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final LocalWebServices server;
    private final Path accountsFile;
    private final Path tokensFile;
    private final Path codesFile;
    private final Path outbox;
    private final Path connectorsFile;
    private final Path cardsFile;
    private final Path connectorDatesFile;
    private final Path subConnectorsFile;
    private final Path aitDevicesFile;
    private final Path cardProductsFile;
    private final Path subAccountsFile;

    private AccountServices(LocalWebServices server) {
        this.server = server;
        this.accountsFile = server.dataDir().resolve("accounts.json");
        this.tokensFile = server.dataDir().resolve("tokens.properties");
        this.codesFile = server.dataDir().resolve("codes.properties");
        this.outbox = server.dataDir().resolve("outbox.txt");
        this.connectorsFile = server.dataDir().resolve("connectors.properties");
        this.cardsFile = server.dataDir().resolve("service_cards.properties");
        this.connectorDatesFile = server.dataDir().resolve("connector_dates.properties");
        this.subConnectorsFile = server.dataDir().resolve("sub_connectors.properties");
        this.aitDevicesFile = server.dataDir().resolve("ait_devices.properties");
        this.cardProductsFile = server.dataDir().resolve("card_products.properties");
        this.subAccountsFile = server.dataDir().resolve("sub_accounts.properties");
    }

    /** Adds the account endpoints to the started server. */
    public static AccountServices install(LocalWebServices server) throws IOException {
        AccountServices services = new AccountServices(server);
        server.handle("/svc/login_2023", services::deviceAuthorization);
        server.handle("/svc/verify.req_send_code", services::sendCode);
        server.handle("/svc/verify.verify_code", services::verifyCode);
        server.handle("/svc/register", services::register);
        server.handle("/svc/userinfo.set_password", services::setPassword);
        server.handle("/svc/user.get_base_info_car_logo", services::baseInfo);
        server.handle("/svc/user.set_base", services::setBase);
        server.handle("/svc/area.get_country_list", services::countries);
        server.handle("/svc/register_connector", services::registerConnector);
        server.handle("/svc/active_service", services::activateService);
        server.handle("/svc/query_registered_products", services::registeredProducts);
        server.handle("/svc/query_products_reg_date", services::productsRegDate);
        server.handle("/svc/query_sub_sn", services::subConnector);
        server.handle("/svc/user_bind_email", services::bindEmail);
        server.handle("/svc/user_bind_mobile", services::bindMobile);
        server.handle("/svc/get_ait_bingding_devices", services::aitDevices);
        server.handle("/svc/binding_ait_device_by_sn", services::bindAitDevice);
        server.handle("/svc/unbinding_ait_device", services::unbindAitDevice);
        server.handle("/svc/getSubAccount", services::subAccounts);
        server.handle("/svc/createSubRelation", services::createSubRelation);
        server.handle("/svc/updateSubAccount", services::updateSubAccount);
        server.handle("/svc/deleteSubAccount", services::deleteSubAccount);
        server.handleRaw("/svc/forget_password_url", services::forgetPasswordPage);
        server.handleRaw("/svc/reset_password_url", services::resetPasswordPage);
        if (Files.exists(java.nio.file.Paths.get(AREAS_FILE))) {
            Files.copy(java.nio.file.Paths.get(AREAS_FILE), server.dataDir().resolve("areas.txt"));
        }
        server.handle("/svc/area.get_province", services::provinces);
        server.handle("/svc/area.get_city", services::cities);
        server.handle("/svc/user.set_area", services::setArea);
        return services;
    }

    // ---- the data files ----

    private synchronized List<Map<String, String>> accounts() throws IOException {
        if (!Files.exists(accountsFile)) {
            return new ArrayList<>();
        }
        try (Reader reader = Files.newBufferedReader(accountsFile, StandardCharsets.UTF_8)) {
            List<Map<String, String>> list = GSON.fromJson(reader, new TypeToken<List<Map<String, String>>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        }
    }

    private synchronized void saveAccounts(List<Map<String, String>> list) throws IOException {
        try (Writer writer = Files.newBufferedWriter(accountsFile, StandardCharsets.UTF_8)) {
            GSON.toJson(list, writer);
        }
    }

    private synchronized Properties load(Path file) throws IOException {
        Properties props = new Properties();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                props.load(reader);
            }
        }
        return props;
    }

    private synchronized void store(Path file, Properties props) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            props.store(writer, null);
        }
    }

    /** The account whose user name, e-mail or phone is key (case-insensitive); null when none. */
    public synchronized Map<String, String> findAccount(String key) throws IOException {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (Map<String, String> account : accounts()) {
            for (String field : new String[]{"username", "email", "phone"}) {
                String value = account.get(field);
                if (value != null && !value.isEmpty() && value.equalsIgnoreCase(key.trim())) {
                    return account;
                }
            }
        }
        return null;
    }

    private synchronized Map<String, String> accountById(String userId) throws IOException {
        for (Map<String, String> account : accounts()) {
            if (account.get("user_id").equals(userId)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Adds an account (the registration service does this too); returns its user id. Throws when
     * the user name, e-mail or phone is already taken.
     */
    public synchronized String addAccount(String username, String email, String phone, String password) throws IOException {
        for (String key : new String[]{username, email, phone}) {
            if (key != null && !key.isEmpty() && findAccount(key) != null) {
                throw new IOException(key + " is already registered");
            }
        }
        List<Map<String, String>> list = accounts();
        Map<String, String> account = new LinkedHashMap<>();
        String userId = String.valueOf(100000 + list.size() + 1);
        account.put("user_id", userId);
        account.put("username", username == null ? "" : username);
        account.put("email", email == null ? "" : email);
        account.put("phone", phone == null ? "" : phone);
        setPassword(account, password);
        list.add(account);
        saveAccounts(list);
        return userId;
    }

    private static void setPassword(Map<String, String> account, String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        String saltHex = hex(salt);
        account.put("salt", saltHex);
        account.put("password", password == null || password.isEmpty() ? "" : sha256(saltHex + password));
    }

    private static boolean passwordMatches(Map<String, String> account, String password) {
        String hash = account.get("password");
        return hash != null && !hash.isEmpty() && password != null
                && MessageDigest.isEqual(hash.getBytes(StandardCharsets.UTF_8),
                sha256(account.get("salt") + password).getBytes(StandardCharsets.UTF_8));
    }

    // ---- tokens ----

    private String issue(String kind, Map<String, String> account, long seconds, Map<String, Object> claims) throws IOException {
        byte[] id = new byte[12];
        RANDOM.nextBytes(id);
        long expires = System.currentTimeMillis() + seconds * 1000L;
        Map<String, Object> payload = new LinkedHashMap<>(claims);
        payload.put("jwi", hex(id));
        payload.put("sub", account.get("user_id"));
        payload.put("exp", expires / 1000L);
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = enc.encodeToString(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
        String token = head + "." + body + "." + enc.encodeToString(sha256(head + "." + body + hex(id)).getBytes(StandardCharsets.UTF_8));
        Properties tokens = load(tokensFile);
        tokens.setProperty(token, account.get("user_id") + "|" + kind + "|" + expires);
        store(tokensFile, tokens);
        return token;
    }

    /**
     * The keys a signed-in user signs the other services' requests with: the token id ("jwi") of
     * each live access token of the user (the app signs with LoginHelper.getAccessTokenOrToken).
     */
    public List<String> signKeys(String userId) throws IOException {
        List<String> keys = new ArrayList<>();
        for (String token : load(tokensFile).stringPropertyNames()) {
            if (userId != null && userId.equals(tokenUser(token, "access"))) {
                String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
                keys.add(String.valueOf(GSON.fromJson(payload, Map.class).get("jwi")));
            }
        }
        return keys;
    }

    /** The user id of a live token of that kind ("access" or "refresh"); null when unknown or expired. */
    public String tokenUser(String token, String kind) throws IOException {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String entry = load(tokensFile).getProperty(token);
        if (entry == null) {
            return null;
        }
        String[] parts = entry.split("\\|");
        if (!parts[1].equals(kind) || Long.parseLong(parts[2]) < System.currentTimeMillis()) {
            return null;
        }
        return parts[0];
    }

    private void revoke(String token) throws IOException {
        Properties tokens = load(tokensFile);
        if (tokens.remove(token) != null) {
            store(tokensFile, tokens);
        }
    }

    /**
     * The signed-in user of a request signed by the app (BaseService.buildUrl: user_id and sign =
     * md5 of the body params, app_id and user_id with the access token): null when the user has no
     * live access token that gives that sign.
     */
    private Map<String, String> signedUser(Map<String, String> params) throws IOException {
        String userId = params.get("user_id");
        String sign = params.get("sign");
        if (userId == null || sign == null) {
            return null;
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            if (name.equals("app_id") || name.equals("user_id") || name.equals("sign")) {
                continue;
            }
            signed.append(signed.length() > 0 ? "&" : "").append(name).append('=').append(encode(entry.getValue()));
        }
        signed.append(signed.length() > 0 ? "&" : "").append("app_id=").append(encode(params.getOrDefault("app_id", "")));
        signed.append("&user_id=").append(encode(userId));
        Properties tokens = load(tokensFile);
        for (String token : tokens.stringPropertyNames()) {
            if (userId.equals(tokenUser(token, "access")) && sign.equalsIgnoreCase(md5(signed + token))) {
                return accountById(userId);
            }
        }
        return null;
    }

    // ---- verification codes ----

    /** The last code sent to address (the outbox of the stand-in mail and SMS gateway); null when none. */
    public synchronized String lastCode(String address) throws IOException {
        String entry = load(codesFile).getProperty(address.trim().toLowerCase());
        return entry == null ? null : entry.split("\\|")[0];
    }

    private synchronized boolean codeMatches(String address, String code) throws IOException {
        if (address == null || code == null) {
            return false;
        }
        String entry = load(codesFile).getProperty(address.trim().toLowerCase());
        if (entry == null) {
            return false;
        }
        String[] parts = entry.split("\\|");
        return parts[0].equals(code.trim()) && Long.parseLong(parts[1]) + CODE_MILLIS > System.currentTimeMillis();
    }

    private synchronized void useCode(String address) throws IOException {
        Properties codes = load(codesFile);
        codes.remove(address.trim().toLowerCase());
        store(codesFile, codes);
    }

    // ---- endpoints ----

    // The device authorization of the app's log-in (UserAccountApi.authorizeDevice): grant_type
    // password (username / email / phone with password, or email / phone with passCode) or
    // refresh_token (the refresh token as the Bearer of the Authorization header).
    private Object deviceAuthorization(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> account;
        if ("refresh_token".equals(params.get("grant_type"))) {
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            String refresh = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
            String userId = tokenUser(refresh, "refresh");
            if (userId == null) {
                return LocalWebServices.reply(TOKEN_INVALID, "The refresh token is invalid or expired", null);
            }
            revoke(refresh);
            account = accountById(userId);
        } else {
            String key = firstOf(params, "username", "email", "phone");
            account = findAccount(key);
            if (account == null) {
                return LocalWebServices.reply(NO_SUCH_USER, "The user does not exist", null);
            }
            String passCode = params.get("passCode");
            if (passCode != null && !passCode.isEmpty()) {
                if (!codeMatches(key, passCode)) {
                    return LocalWebServices.reply(WRONG_CODE, "The verification code is wrong", null);
                }
                useCode(key);
            } else if (!passwordMatches(account, params.get("password"))) {
                return LocalWebServices.reply(WRONG_PASSWORD, "The password is wrong", null);
            }
        }
        Map<String, Object> idClaims = new LinkedHashMap<>();
        idClaims.put("username", account.get("username"));
        idClaims.put("email", account.get("email"));
        idClaims.put("phone_number", account.get("phone"));
        idClaims.put("is_set_password", !account.get("password").isEmpty());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", issue("access", account, ACCESS_TOKEN_SECONDS, new LinkedHashMap<>()));
        data.put("refresh_token", issue("refresh", account, REFRESH_TOKEN_SECONDS, new LinkedHashMap<>()));
        data.put("id_token", issue("id", account, ACCESS_TOKEN_SECONDS, idClaims));
        data.put("token_type", "Bearer");
        data.put("expires_in", ACCESS_TOKEN_SECONDS);
        data.put("user_id", account.get("user_id"));
        return LocalWebServices.reply(0, "ok", data);
    }

    // Sends a four-digit code to req_info (written to the outbox file). isres "1": for a new
    // account, refused when req_info is already registered.
    private Object sendCode(Map<String, String> params, HttpExchange exchange) throws IOException {
        String address = params.get("req_info");
        if (address == null || address.trim().isEmpty()) {
            return LocalWebServices.reply(-1, "req_info is empty", null);
        }
        if ("1".equals(params.get("isres")) && findAccount(address) != null) {
            return LocalWebServices.reply(ADDRESS_REGISTERED, "The address is already registered", null);
        }
        issueCode(address);
        return LocalWebServices.reply(0, "ok", null);
    }

    private void issueCode(String address) throws IOException {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (this) {
            Properties codes = load(codesFile);
            codes.setProperty(address.trim().toLowerCase(), code + "|" + System.currentTimeMillis());
            store(codesFile, codes);
        }
        Files.write(outbox, (System.currentTimeMillis() + " " + address.trim() + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private Object verifyCode(Map<String, String> params, HttpExchange exchange) throws IOException {
        if (!codeMatches(params.get("req_info"), params.get("verify_code"))) {
            return LocalWebServices.reply(WRONG_CODE, "The verification code is wrong", null);
        }
        return LocalWebServices.reply(0, "ok", null);
    }

    // A new account (UserAccountApi.register): user name (login_name), phone (login_mobile) or
    // e-mail (loginKey), the code sent to the phone or e-mail, and the password.
    private Object register(Map<String, String> params, HttpExchange exchange) throws IOException {
        String username = params.getOrDefault("login_name", "");
        String phone = params.getOrDefault("login_mobile", "");
        String email = params.getOrDefault("loginKey", "");
        if (email.isEmpty()) {
            email = params.getOrDefault("email", "");
        }
        String password = params.get("password");
        if (password == null || password.length() < 6) {
            return LocalWebServices.reply(-1, "The password must have at least 6 characters", null);
        }
        String codeAddress = !phone.isEmpty() ? phone : email;
        if (codeAddress.isEmpty() && username.isEmpty()) {
            return LocalWebServices.reply(-1, "No user name, phone or e-mail", null);
        }
        if (!codeAddress.isEmpty()) {
            if (!codeMatches(codeAddress, params.get("verify_code"))) {
                return LocalWebServices.reply(WRONG_CODE, "The verification code is wrong", null);
            }
        }
        if (!username.isEmpty() && findAccount(username) != null) {
            return LocalWebServices.reply(USER_NAME_TAKEN, "The user name already exists", null);
        }
        if ((!email.isEmpty() && findAccount(email) != null) || (!phone.isEmpty() && findAccount(phone) != null)) {
            return LocalWebServices.reply(ADDRESS_REGISTERED, "The address is already registered", null);
        }
        String userId = addAccount(username, email, phone, password);
        if (!codeAddress.isEmpty()) {
            useCode(codeAddress);
        }
        synchronized (this) {
            List<Map<String, String>> list = accounts();
            for (Map<String, String> account : list) {
                if (account.get("user_id").equals(userId)) {
                    for (String field : new String[]{"nick_name", "nation_id", "zipcode", "company", "address"}) {
                        account.put(field, params.getOrDefault(field, ""));
                    }
                }
            }
            saveAccounts(list);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", userId);
        return LocalWebServices.reply(0, "ok", data);
    }

    // Sets a new password (chpw, repeated in repw) for the signed-in user.
    private Object setPassword(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        String password = params.get("chpw");
        if (password == null || password.length() < 6 || !password.equals(params.get("repw"))) {
            return LocalWebServices.reply(-1, "The passwords do not match", null);
        }
        changePassword(user.get("user_id"), password);
        return LocalWebServices.reply(0, "ok", null);
    }

    // The signed-in user's profile (remote.EmailInfo).
    private Object baseInfo(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.get("user_id"));
        data.put("user_name", user.get("username"));
        data.put("nick_name", user.getOrDefault("nick_name", ""));
        data.put("email", user.get("email"));
        data.put("mobile", user.get("phone"));
        data.put("country", user.getOrDefault("nation_id", ""));
        data.put("is_bind_email", user.get("email").isEmpty() ? 0 : 1);
        return LocalWebServices.reply(0, "ok", data);
    }

    // Changes the signed-in user's profile fields (name, e-mail, mobile, company, address,
    // zipcode ...).
    private Object setBase(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        synchronized (this) {
            List<Map<String, String>> list = accounts();
            for (Map<String, String> account : list) {
                if (account.get("user_id").equals(user.get("user_id"))) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        String name = entry.getKey();
                        if (name.equals("name")) {
                            account.put("nick_name", entry.getValue());
                        } else if (!name.equals("app_id") && !name.equals("user_id") && !name.equals("sign")
                                && !name.equals("password") && !name.equals("salt") && !name.equals("username")) {
                            account.put(name.equals("mobile") ? "phone" : name, entry.getValue());
                        }
                    }
                }
            }
            saveAccounts(list);
        }
        return LocalWebServices.reply(0, "ok", null);
    }

    // ---- the password pages (HTML) the app shows in its web view; the app's script bridge is
    // "Yuanzheng" (exit: close the page, relogin: log in again) ----

    // Forgot password: the account (user name, e-mail or phone); then the code sent to its
    // e-mail or phone, with the new password.
    private void forgetPasswordPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = formOf(exchange);
        String key = form.getOrDefault("account", "").trim();
        Map<String, String> account = findAccount(key);
        String address = account == null ? null : account.get("email").isEmpty() ? account.get("phone") : account.get("email");
        String password = form.getOrDefault("password", "");
        String body;
        if (account == null) {
            body = page("Find your password", key.isEmpty() ? "Enter your user name, e-mail or phone number." : "The user does not exist.",
                    field("account", "User name, e-mail or phone", "text", key));
        } else if (!form.containsKey("code")) {
            issueCode(address);
            body = page("Find your password", "A verification code was sent to " + address + ".", hidden("account", key)
                    + field("code", "Verification code", "text", "") + field("password", "New password", "password", ""));
        } else if (!codeMatches(address, form.get("code")) || password.length() < 6) {
            body = page("Find your password", password.length() < 6 ? "The password must have at least 6 characters."
                    : "The verification code is wrong.", hidden("account", key)
                    + field("code", "Verification code", "text", "") + field("password", "New password", "password", ""));
        } else {
            changePassword(account.get("user_id"), password);
            useCode(address);
            body = "<p>Your password has been changed. Log in with the new password.</p>"
                    + "<button onclick=\"Yuanzheng.exit()\">Back</button>";
        }
        writeHtml(exchange, body);
    }

    // Change password, for the signed-in user (user_id with a live access_token): the new
    // password twice; then the app logs in again.
    private void resetPasswordPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = formOf(exchange);
        String password = form.getOrDefault("password", "");
        String body;
        if (form.get("user_id") == null || !form.get("user_id").equals(tokenUser(form.get("access_token"), "access"))) {
            body = "<p>Your sign-in has expired.</p><button onclick=\"Yuanzheng.relogin()\">Log in</button>";
        } else if (!form.containsKey("password")) {
            body = page("Change password", "", field("password", "New password", "password", "")
                    + field("confirm", "New password again", "password", ""));
        } else if (password.length() < 6 || !password.equals(form.get("confirm"))) {
            body = page("Change password", password.length() < 6 ? "The password must have at least 6 characters."
                    : "The passwords do not match.", field("password", "New password", "password", "")
                    + field("confirm", "New password again", "password", ""));
        } else {
            changePassword(form.get("user_id"), password);
            body = "<p>Your password has been changed. Log in with the new password.</p><script>Yuanzheng.relogin()</script>";
        }
        writeHtml(exchange, body);
    }

    private synchronized void changePassword(String userId, String password) throws IOException {
        List<Map<String, String>> list = accounts();
        for (Map<String, String> account : list) {
            if (account.get("user_id").equals(userId)) {
                setPassword(account, password);
            }
        }
        saveAccounts(list);
    }

    /** The query's values and, for a POST, the form's. */
    private static Map<String, String> formOf(HttpExchange exchange) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
                int eq = pair.indexOf('=');
                values.put(java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    // A form posted back to the page's own address (its query kept).
    private static String page(String title, String message, String fields) {
        return "<h2>" + html(title) + "</h2><p>" + html(message) + "</p><form method=\"post\" action=\"\">" + fields
                + "<button type=\"submit\">OK</button></form>";
    }

    private static String field(String name, String label, String type, String value) {
        return "<p><label>" + html(label) + "<br><input name=\"" + name + "\" type=\"" + type + "\" value=\""
                + html(value) + "\"></label></p>";
    }

    private static String hidden(String name, String value) {
        return "<input name=\"" + name + "\" type=\"hidden\" value=\"" + html(value) + "\">";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void writeHtml(HttpExchange exchange, String body) throws IOException {
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (java.io.OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- activation ----

    /** Adds a connector made by the maker: its serial number and the verification code that comes with it. */
    public synchronized void addConnector(String serialNo, String verifyCode) throws IOException {
        Properties connectors = load(connectorsFile);
        connectors.setProperty(serialNo, verifyCode + "|");
        store(connectorsFile, connectors);
    }

    /** Adds a service card (card number and activation code) that may be activated once. */
    public synchronized void addServiceCard(String cardNo, String activeCode) throws IOException {
        Properties cards = load(cardsFile);
        cards.setProperty(cardNo, activeCode + "||");
        store(cardsFile, cards);
    }

    /** As addServiceCard, for a card that renews the product configuration confName for years. */
    public synchronized void addServiceCard(String cardNo, String activeCode, String confName, int years) throws IOException {
        addServiceCard(cardNo, activeCode);
        Properties products = load(cardProductsFile);
        products.setProperty(cardNo, confName + "|" + years);
        store(cardProductsFile, products);
    }

    /**
     * A service card as kept: activation code, the serial number it was activated for ("" when
     * unused), the activation time in ms ("" when unused), the configuration it renews and the
     * years; null when the card is unknown.
     */
    public synchronized String[] serviceCard(String cardNo) throws IOException {
        String entry = load(cardsFile).getProperty(cardNo);
        if (entry == null) {
            return null;
        }
        String[] parts = entry.split("\\|", -1);
        String[] product = load(cardProductsFile).getProperty(cardNo, "|0").split("\\|", -1);
        return new String[]{parts[0], parts[1], parts[2], product[0], product[1]};
    }

    /** The user id the connector is registered to; null when it is not registered. */
    public synchronized String connectorOwner(String serialNo) throws IOException {
        String entry = load(connectorsFile).getProperty(serialNo);
        if (entry == null) {
            return null;
        }
        String owner = entry.substring(entry.indexOf('|') + 1);
        return owner.isEmpty() ? null : owner;
    }

    /** The serial number a service card was activated for; null when it is unused or unknown. */
    public synchronized String cardSerial(String cardNo) throws IOException {
        String entry = load(cardsFile).getProperty(cardNo);
        if (entry == null) {
            return null;
        }
        String serial = entry.split("\\|", -1)[1];
        return serial.isEmpty() ? null : serial;
    }

    // The countries the registration offers (code and name), from countries.properties in the data
    // folder when present.
    private Object countries(Map<String, String> params, HttpExchange exchange) throws IOException {
        Properties table = load(server.dataDir().resolve("countries.properties"));
        if (table.isEmpty()) {
            table.setProperty("325", "United States");
            table.setProperty("137", "Canada");
            table.setProperty("235", "Mexico");
            table.setProperty("44", "United Kingdom");
            table.setProperty("49", "Germany");
            table.setProperty("86", "China");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String code : new java.util.TreeSet<>(table.stringPropertyNames())) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("ncode", code);
            item.put("display", table.getProperty(code));
            list.add(item);
        }
        return LocalWebServices.reply(0, "ok", list);
    }

    // ---- the areas of the countries (the personal information's country) ----

    /** The lines of areas.txt: country code, province code, province, city code, city. */
    private List<String[]> areas() throws IOException {
        List<String[]> areas = new ArrayList<>();
        Path file = server.dataDir().resolve("areas.txt");
        for (String line : Files.exists(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : new ArrayList<String>()) {
            String[] f = line.split("\\|", -1);
            if (!line.startsWith("#") && f.length == 5) {
                areas.add(f);
            }
        }
        return areas;
    }

    // The provinces of the country ncode (without one: of the signed-in user's country; of every
    // country when neither is known), each once, as remote.AreaInfo (pcode, display).
    private Object provinces(Map<String, String> params, HttpExchange exchange) throws IOException {
        String ncode = params.getOrDefault("ncode", "");
        Map<String, String> user = ncode.isEmpty() ? signedUser(params) : null;
        if (user != null) {
            ncode = user.getOrDefault("nation_id", "");
        }
        Map<String, Map<String, String>> provinces = new LinkedHashMap<>();
        for (String[] area : areas()) {
            if (ncode.isEmpty() || area[0].equals(ncode)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("pcode", area[1]);
                item.put("display", area[2]);
                provinces.putIfAbsent(area[1], item);
            }
        }
        return LocalWebServices.reply(0, "ok", new ArrayList<>(provinces.values()));
    }

    // The cities of the province pcode, as remote.CityInfo (ccode, display).
    private Object cities(Map<String, String> params, HttpExchange exchange) throws IOException {
        List<Map<String, String>> cities = new ArrayList<>();
        for (String[] area : areas()) {
            if (area[1].equals(params.get("pcode"))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("ccode", area[3]);
                item.put("display", area[4]);
                cities.add(item);
            }
        }
        return LocalWebServices.reply(0, "ok", cities);
    }

    // The signed-in user's area: the city ccode of the province pcode (and of its country).
    private Object setArea(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        for (String[] area : areas()) {
            if (area[1].equals(params.get("pcode")) && area[3].equals(params.get("ccode"))) {
                synchronized (this) {
                    List<Map<String, String>> list = accounts();
                    for (Map<String, String> account : list) {
                        if (account.get("user_id").equals(user.get("user_id"))) {
                            account.put("nation_id", area[0]);
                            account.put("province", area[1]);
                            account.put("city", area[3]);
                        }
                    }
                    saveAccounts(list);
                }
                return LocalWebServices.reply(0, "ok", null);
            }
        }
        return LocalWebServices.reply(-1, "No such city", null);
    }

    // Registers a connector to the signed-in user: the serial number must be one of the maker's
    // connectors and the verification code must be its own; a connector registered to another
    // user is refused.
    private Object registerConnector(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        String serialNo = params.getOrDefault("serial_no", "");
        synchronized (this) {
            Properties connectors = load(connectorsFile);
            String entry = connectors.getProperty(serialNo);
            if (entry == null || !entry.substring(0, entry.indexOf('|')).equals(params.get("verify_code"))) {
                return LocalWebServices.reply(CONNECTOR_REFUSED, "The serial number or the verification code is wrong", null);
            }
            String owner = entry.substring(entry.indexOf('|') + 1);
            if (!owner.isEmpty() && !owner.equals(user.get("user_id"))) {
                return LocalWebServices.reply(CONNECTOR_BOUND_ELSEWHERE, "The connector is registered to another account", null);
            }
            connectors.setProperty(serialNo, entry.substring(0, entry.indexOf('|')) + "|" + user.get("user_id"));
            store(connectorsFile, connectors);
            Properties dates = load(connectorDatesFile);
            if (dates.getProperty(serialNo) == null || !owner.equals(user.get("user_id"))) {
                dates.setProperty(serialNo, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                store(connectorDatesFile, dates);
            }
        }
        return LocalWebServices.reply(0, "ok", null);
    }

    // Activates a service card for a connector of the signed-in user: the card must be known,
    // unused, and the activation code its own.
    private Object activateService(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        String serialNo = params.getOrDefault("serial_no", "");
        if (!user.get("user_id").equals(connectorOwner(serialNo))) {
            return LocalWebServices.reply(CONNECTOR_REFUSED, "The connector is not registered to this account", null);
        }
        synchronized (this) {
            Properties cards = load(cardsFile);
            String entry = cards.getProperty(params.getOrDefault("card_no", ""));
            String[] parts = entry == null ? null : entry.split("\\|", -1);
            if (parts == null || !parts[0].equals(params.get("active_code")) || !parts[1].isEmpty()) {
                return LocalWebServices.reply(CARD_REFUSED, "The card number or the activation code is wrong", null);
            }
            cards.setProperty(params.get("card_no"), parts[0] + "|" + serialNo + "|" + System.currentTimeMillis());
            store(cardsFile, cards);
        }
        return LocalWebServices.reply(0, "ok", null);
    }

    // ---- the signed-in user's connectors, sub connectors, contact binding, AIT devices ----

    /** The connectors registered to the signed-in user. */
    private Object registeredProducts(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        List<Map<String, String>> products = new ArrayList<>();
        Properties connectors = load(connectorsFile);
        for (String serialNo : new java.util.TreeSet<>(connectors.stringPropertyNames())) {
            if (user.get("user_id").equals(connectorOwner(serialNo))) {
                Map<String, String> product = new LinkedHashMap<>();
                product.put("serialNo", serialNo);
                products.add(product);
            }
        }
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        reply.put("productDTOs", products);
        return reply;
    }

    /** When the connectors of serial_nos (of the signed-in user) were registered. */
    private Object productsRegDate(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, String> user = signedUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        Properties dates = load(connectorDatesFile);
        List<Map<String, String>> list = new ArrayList<>();
        for (String serialNo : params.getOrDefault("serial_nos", "").split(",")) {
            if (!serialNo.isEmpty() && user.get("user_id").equals(connectorOwner(serialNo))) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("serialNo", serialNo);
                item.put("regDate", dates.getProperty(serialNo, ""));
                item.put("snState", "1");
                list.add(item);
            }
        }
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        reply.put("productsRegDateDTOs", list);
        return reply;
    }

    /** The sub connector (key copier) bound to a connector of the signed-in user: code "602" when one is. */
    private Object subConnector(Map<String, String> params, HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, String> user = signedUser(params);
        String serialNo = params.getOrDefault("serial_no", "");
        if (user == null || !user.get("user_id").equals(connectorOwner(serialNo))) {
            reply.put("code", String.valueOf(TOKEN_INVALID));
            reply.put("message", "Not signed in or not your connector");
            return reply;
        }
        String entry = load(subConnectorsFile).getProperty(serialNo);
        if (entry == null) {
            reply.put("code", "601");
            reply.put("message", "No sub connector is bound");
            return reply;
        }
        String[] parts = entry.split("\\|", -1);
        reply.put("code", "602");
        reply.put("vwkeycoperSN", parts[0]);
        reply.put("vwkeyRndCode", parts.length > 1 ? parts[1] : "");
        reply.put("obdSN", serialNo);
        return reply;
    }

    /** The account of user_id when it holds a live access token (the bind pages sign with it). */
    private Map<String, String> liveUser(Map<String, String> params) throws IOException {
        String userId = params.get("user_id");
        if (userId == null) {
            return null;
        }
        Properties tokens = load(tokensFile);
        for (String token : tokens.stringPropertyNames()) {
            if (userId.equals(tokenUser(token, "access"))) {
                return accountById(userId);
            }
        }
        return null;
    }

    private synchronized Object bindContact(Map<String, String> params, String field, String value, boolean codeNeeded) throws IOException {
        Map<String, String> user = liveUser(params);
        if (user == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        if (value == null || value.isEmpty()) {
            return LocalWebServices.reply(1023, "Nothing to bind", null);
        }
        if (codeNeeded && !codeMatches(value, params.get("verify_code"))) {
            return LocalWebServices.reply(WRONG_CODE, "The verification code is wrong", null);
        }
        Map<String, String> other = findAccount(value);
        if (other != null && !other.get("user_id").equals(user.get("user_id"))) {
            return LocalWebServices.reply(ADDRESS_REGISTERED, value + " belongs to another account", null);
        }
        List<Map<String, String>> list = accounts();
        for (Map<String, String> account : list) {
            if (account.get("user_id").equals(user.get("user_id"))) {
                account.put(field, value);
            }
        }
        saveAccounts(list);
        return LocalWebServices.reply(0, "ok", null);
    }

    private Object bindEmail(Map<String, String> params, HttpExchange exchange) throws IOException {
        return bindContact(params, "email", params.get("email"), false);
    }

    private Object bindMobile(Map<String, String> params, HttpExchange exchange) throws IOException {
        return bindContact(params, "phone", firstOf(params, "mobile", "tel"), true);
    }

    /** The AIT devices bound to the account cc_user_id. */
    private Object aitDevices(Map<String, String> params, HttpExchange exchange) throws IOException {
        String userId = params.getOrDefault("cc_user_id", "");
        List<Map<String, String>> list = new ArrayList<>();
        Properties devices = load(aitDevicesFile);
        for (String serial : new java.util.TreeSet<>(devices.stringPropertyNames())) {
            String[] parts = devices.getProperty(serial).split("\\|", -1);
            if (parts.length > 2 && parts[1].equals(userId)) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("serial_number", serial);
                item.put("language", parts.length > 3 ? parts[3] : "");
                item.put("btime", parts.length > 2 ? parts[2] : "");
                list.add(item);
            }
        }
        return LocalWebServices.reply(0, "ok", list);
    }

    /**
     * Binds an AIT device (serial_number, known to the maker: "code|owner|time|language" in
     * ait_devices.properties) to cc_user_id; the verification code must be the device's own, and
     * a device bound to another account is refused.
     */
    private synchronized Object bindAitDevice(Map<String, String> params, HttpExchange exchange) throws IOException {
        String userId = params.getOrDefault("cc_user_id", "");
        if (accountById(userId) == null) {
            return LocalWebServices.reply(TOKEN_INVALID, "Unknown user", null);
        }
        Properties devices = load(aitDevicesFile);
        String serial = params.getOrDefault("serial_number", "");
        String entry = devices.getProperty(serial);
        String[] parts = entry == null ? null : entry.split("\\|", -1);
        if (parts == null || !parts[0].equals(params.getOrDefault("verify_code", ""))) {
            return LocalWebServices.reply(CONNECTOR_REFUSED, "The serial number or the verification code is wrong", null);
        }
        if (parts.length > 1 && !parts[1].isEmpty() && !parts[1].equals(userId)) {
            return LocalWebServices.reply(CONNECTOR_BOUND_ELSEWHERE, "The device is bound to another account", null);
        }
        devices.setProperty(serial, parts[0] + "|" + userId + "|" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())
                + "|" + params.getOrDefault("language", ""));
        store(aitDevicesFile, devices);
        return LocalWebServices.reply(0, "ok", null);
    }

    /** Unbinds the AIT devices serial_number (comma-separated) of cc_user_id. */
    private synchronized Object unbindAitDevice(Map<String, String> params, HttpExchange exchange) throws IOException {
        String userId = params.getOrDefault("cc_user_id", "");
        Properties devices = load(aitDevicesFile);
        for (String serial : params.getOrDefault("serial_number", "").split(",")) {
            String entry = devices.getProperty(serial);
            String[] parts = entry == null ? null : entry.split("\\|", -1);
            if (parts == null || parts.length < 2 || !parts[1].equals(userId)) {
                return LocalWebServices.reply(CONNECTOR_REFUSED, serial + " is not bound to this account", null);
            }
            devices.setProperty(serial, parts[0] + "||");
        }
        store(aitDevicesFile, devices);
        return LocalWebServices.reply(0, "ok", null);
    }

    // ---- sub accounts of a main account (the user type manager) ----

    /**
     * The request was signed by userId as SignUtils signs (md5 of the signed text with one of the
     * user's live access tokens, or that token's jwi, appended).
     */
    private boolean signedBy(String userId, String text, String sign) throws IOException {
        if (userId == null || sign == null) {
            return false;
        }
        Properties tokens = load(tokensFile);
        for (String token : tokens.stringPropertyNames()) {
            if (!userId.equals(tokenUser(token, "access"))) {
                continue;
            }
            String jwi = "";
            try {
                String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
                jwi = String.valueOf(GSON.fromJson(payload, Map.class).get("jwi"));
            } catch (RuntimeException e) {
                // not a token of this server's form: only the token itself signs
            }
            for (String key : new String[]{token, jwi}) {
                if (!key.isEmpty() && sign.equalsIgnoreCase(md5(text + key))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** names=values of the non-empty params among names, sorted by name and joined with '&' (values: the values alone). */
    private static String signedText(Map<String, String> params, boolean values, String... names) {
        java.util.TreeMap<String, String> sorted = new java.util.TreeMap<>();
        for (String name : names) {
            String value = params.get(name);
            if (value != null && !value.isEmpty()) {
                sorted.put(name, value);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (!values && text.length() > 0) {
                text.append('&');
            }
            text.append(values ? "" : entry.getKey() + "=").append(entry.getValue());
        }
        return text.toString();
    }

    /** The sub accounts of mainCc (cc signed over mainCc), with the server's time. */
    private synchronized Object subAccounts(Map<String, String> params, HttpExchange exchange) throws IOException {
        String mainCc = params.getOrDefault("mainCc", "");
        if (!mainCc.equals(params.get("cc")) || !signedBy(mainCc, signedText(params, false, "mainCc"), params.get("sign"))) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Properties relations = load(subAccountsFile);
        for (String subCc : new java.util.TreeSet<>(relations.stringPropertyNames())) {
            String[] parts = relations.getProperty(subCc).split("\\|", -1);
            Map<String, String> sub = accountById(subCc);
            if (parts[0].equals(mainCc) && sub != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", subCc);
                item.put("subCc", subCc);
                item.put("subName", sub.get("username"));
                item.put("mainName", parts[1]);
                item.put("endTime", Long.parseLong(parts[2]));
                list.add(item);
            }
        }
        Map<String, Object> reply = LocalWebServices.reply(0, "ok", null);
        reply.put("userList", list);
        reply.put("serverTime", System.currentTimeMillis());
        return reply;
    }

    /**
     * Makes an account a sub account of mainCc: type 0 an existing account (its password must
     * match; code 601 unknown user, 602 wrong password, 606 it is the main account itself or a
     * sub account already), type 1 a new account (602 when the user name is taken).
     */
    private synchronized Object createSubRelation(Map<String, String> params, HttpExchange exchange) throws IOException {
        String mainCc = params.getOrDefault("mainCc", "");
        if (!mainCc.equals(params.get("cc"))
                || !signedBy(mainCc, signedText(params, false, "userName", "passWord", "mainCc", "type"), params.get("sign"))) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        String userName = params.getOrDefault("userName", "");
        Map<String, String> sub;
        if ("1".equals(params.get("type"))) {
            if (findAccount(userName) != null) {
                return LocalWebServices.reply(602, "The user name already exists", null);
            }
            sub = accountById(addAccount(userName, "", "", params.get("passWord")));
        } else {
            sub = findAccount(userName);
            if (sub == null) {
                return LocalWebServices.reply(601, "The user does not exist", null);
            }
            if (!passwordMatches(sub, params.get("passWord"))) {
                return LocalWebServices.reply(602, "The password is wrong", null);
            }
        }
        Properties relations = load(subAccountsFile);
        String subCc = sub.get("user_id");
        if (subCc.equals(mainCc) || relations.getProperty(subCc) != null || isMainAccount(relations, subCc)) {
            return LocalWebServices.reply(606, "The user is a main account or a sub account already", null);
        }
        relations.setProperty(subCc, mainCc + "|" + params.getOrDefault("mainName", "") + "|0");
        store(subAccountsFile, relations);
        return LocalWebServices.reply(0, "ok", null);
    }

    private static boolean isMainAccount(Properties relations, String userId) {
        for (String subCc : relations.stringPropertyNames()) {
            if (relations.getProperty(subCc).startsWith(userId + "|")) {
                return true;
            }
        }
        return false;
    }

    /** The main account cc sets the end time (ms) and the remark of its sub account subCc. */
    private synchronized Object updateSubAccount(Map<String, String> params, HttpExchange exchange) throws IOException {
        String mainCc = params.getOrDefault("cc", "");
        if (!signedBy(mainCc, signedText(params, false, "subCc"), params.get("sign"))) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        Properties relations = load(subAccountsFile);
        String subCc = params.getOrDefault("subCc", "");
        String entry = relations.getProperty(subCc);
        if (entry == null || !entry.startsWith(mainCc + "|")) {
            return LocalWebServices.reply(601, "Not a sub account of this account", null);
        }
        long endTime;
        try {
            endTime = Long.parseLong(params.getOrDefault("endTime", ""));
        } catch (NumberFormatException e) {
            return LocalWebServices.reply(-1, "The end time is wrong", null);
        }
        relations.setProperty(subCc, mainCc + "|" + params.getOrDefault("mainName", "") + "|" + endTime);
        store(subAccountsFile, relations);
        return LocalWebServices.reply(0, "ok", null);
    }

    /**
     * Ends the relation of subCc with its main account cc: signed by the main account, or with
     * type "1" by the sub account itself (it leaves its main account).
     */
    private synchronized Object deleteSubAccount(Map<String, String> params, HttpExchange exchange) throws IOException {
        String mainCc = params.getOrDefault("cc", "");
        String subCc = params.getOrDefault("subCc", "");
        String signer = "1".equals(params.get("type")) ? subCc : mainCc;
        if (!signedBy(signer, signedText(params, true, "subCc"), params.get("sign"))) {
            return LocalWebServices.reply(TOKEN_INVALID, "Not signed in", null);
        }
        Properties relations = load(subAccountsFile);
        String entry = relations.getProperty(subCc);
        if (entry == null || !entry.startsWith(mainCc + "|")) {
            return LocalWebServices.reply(601, "Not a sub account of this account", null);
        }
        relations.remove(subCc);
        store(subAccountsFile, relations);
        return LocalWebServices.reply(0, "ok", null);
    }

    // ---- helpers ----

    private static String firstOf(Map<String, String> params, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String sha256(String text) {
        return digest("SHA-256", text);
    }

    private static String md5(String text) {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
