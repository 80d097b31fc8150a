/*
 * Stand-in for the app's backend, which can't be had: the auth server's part. It keeps users,
 * tokens and sent sms codes in memory and checks passwords, codes and tokens for real.
 */
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AuthBackend implements BackendServer.Backend {

    static final long EXPIRE_SECONDS = 7200;

    private static final class User {
        long uid;
        String account;
        String passwordHash;
    }

    private static final class Token {
        long uid;
        long clientId;
        String refreshToken;
        long expiresAt;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<Long, User> usersById = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> accessByRefresh = new HashMap<>();
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Map<String, String> mobileByRegisterToken = new HashMap<>();
    private long nextUid = 10001;

    /** The account name a user signed up with, or null for no such user. */
    public synchronized String accountOf(long uid) {
        User user = usersById.get(uid);
        return user == null ? null : user.account;
    }

    /** The id of the user with this account name, or -1. */
    public synchronized long uidOf(String account) {
        User user = usersByAccount.get(account);
        return user == null ? -1 : user.uid;
    }

    /** The last sms code sent to a number: what its owner would read on the phone. */
    public synchronized String smsCodeSentTo(String mobile) {
        return smsOutbox.get(mobile);
    }

    /** Lets every token given out so far run out, as its two hours would. */
    public synchronized void expireTokens() {
        for (Token token : tokens.values()) {
            token.expiresAt = 0;
        }
    }

    /** The user a valid access token belongs to, 0 for a client's token, -1 for none. */
    public synchronized long userOf(String accessToken) {
        Token token = accessToken == null ? null : tokens.get(accessToken);
        return token == null || token.expiresAt < System.currentTimeMillis() ? -1 : token.uid;
    }

    @Override
    public synchronized Object answer(String method, String path, Map<String, String> q, JsonNode body) {
        switch (method + " " + path) {
            case "POST /auth/tokens":
                return grant(body);
            case "GET /auth/users/me":
                return userOf(q.get("access_token")) > 0 ? BackendServer.ok(canModifyPassword()) : invalidToken();
            case "PUT /auth/users/me/password":
                return editPassword(q);
            case "POST /auth/users":
                return register(text(body, "caption"), text(body, "account"), body.hasNonNull("remark") ? text(body, "remark") : null,
                        text(body, "title"));
            case "POST /auth/users/phone":
            case "POST /auth/users/mobile":
                return register(q.get("access_token"), q.get("mobile"), q.getOrDefault("sms_code", ""), q.get("password"));
            case "POST /auth/mobile_tokens":
                return registerToken(q.get("access_token"), q.get("mobile"));
            case "POST /auth/sms":
                return sendSms(q.get("access_token"),
                        q.containsKey("mobile") ? q.get("mobile") : mobileByRegisterToken.get(q.get("key")));
            case "GET /auth/validations/mobile":
                return validateMobile(q);
            case "GET /auth/validations/username":
                return validateUsername(q);
            default:
                if (method.equals("GET") && path.startsWith("/auth/tokens/")) {
                    String access = path.substring("/auth/tokens/".length());
                    return userOf(access) >= 0 ? BackendServer.ok(view(access)) : invalidToken();
                }
                return null;
        }
    }

    private Object grant(JsonNode request) {
        long clientId = request.path("clientId").asLong();
        switch (text(request, "grantType")) {
            case "password": {
                User user = usersByAccount.get(text(request, "appKey"));
                if (user == null || !user.passwordHash.equals(text(request, "appSecret"))) {
                    return BackendServer.error(400007, "帐号或密码错误");
                }
                return BackendServer.ok(issue(user.uid, clientId));
            }
            case "client_credentials":
                return BackendServer.ok(issue(0, clientId));
            case "refresh_token": {
                String access = accessByRefresh.remove(text(request, "refreshToken"));
                Token old = access == null ? null : tokens.remove(access);
                if (old == null) {
                    return BackendServer.error(400, "refresh token invalid(代码:invalid_request)");
                }
                return BackendServer.ok(issue(old.uid, clientId));
            }
            default:
                return BackendServer.error(400, "unsupported_grant_type");
        }
    }

    private Object editPassword(Map<String, String> q) {
        User user = usersById.get(userOf(q.get("access_token")));
        if (user == null) {
            return invalidToken();
        }
        if (!user.passwordHash.equals(q.get("old_password"))) {
            return BackendServer.error(400007, "帐号或密码错误");
        }
        user.passwordHash = q.get("new_password");
        return BackendServer.ok(null);
    }

    private Object register(String clientToken, String account, String smsCode, String passwordHash) {
        if (userOf(clientToken) < 0) {
            return invalidToken();
        }
        if (account == null || account.isEmpty() || passwordHash == null || passwordHash.isEmpty()) {
            return BackendServer.error(400, "帐号和密码不能为空");
        }
        if (smsCode != null && !smsCode.equals(smsOutbox.get(account))) {
            return BackendServer.error(400041, "无效验证码");
        }
        if (usersByAccount.containsKey(account)) {
            return BackendServer.error(400, "帐号已存在");
        }
        User user = new User();
        user.uid = nextUid++;
        user.account = account;
        user.passwordHash = passwordHash;
        usersByAccount.put(account, user);
        usersById.put(user.uid, user);
        smsOutbox.remove(account);
        return BackendServer.ok(issue(user.uid, 0));
    }

    private Object registerToken(String clientToken, String mobile) {
        if (userOf(clientToken) < 0) {
            return invalidToken();
        }
        if (usersByAccount.containsKey(mobile)) {
            return BackendServer.error(400, "该手机号已注册");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mobileByRegisterToken.put(token, mobile);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Token", token);
        return BackendServer.ok(data);
    }

    private Object sendSms(String accessToken, String mobile) {
        if (userOf(accessToken) < 0) {
            return invalidToken();
        }
        if (mobile == null || mobile.isEmpty()) {
            return BackendServer.error(400, "手机号不能为空");
        }
        smsOutbox.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return BackendServer.ok(null);
    }

    private Object validateMobile(Map<String, String> q) {
        if (userOf(q.get("access_token")) < 0) {
            return invalidToken();
        }
        if (!q.containsKey("sms_code")) {
            return usersByAccount.containsKey(q.get("mobile"))
                    ? BackendServer.error(400, "该手机号已注册") : BackendServer.ok(null);
        }
        String sent = smsOutbox.get(q.get("mobile"));
        return sent != null && sent.equals(q.get("sms_code")) ? BackendServer.ok(null)
                : BackendServer.error(400041, "无效验证码");
    }

    private Object validateUsername(Map<String, String> q) {
        if (userOf(q.get("access_token")) < 0) {
            return invalidToken();
        }
        return usersByAccount.containsKey(q.get("user_name"))
                ? BackendServer.error(400, "用户名已被使用") : BackendServer.ok(null);
    }

    private Map<String, Object> issue(long uid, long clientId) {
        Token token = new Token();
        token.uid = uid;
        token.clientId = clientId;
        token.refreshToken = UUID.randomUUID().toString().replace("-", "");
        token.expiresAt = System.currentTimeMillis() + EXPIRE_SECONDS * 1000;
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, token);
        accessByRefresh.put(token.refreshToken, access);
        return view(access);
    }

    private Map<String, Object> view(String access) {
        Token token = tokens.get(access);
        Map<String, Object> grant = new LinkedHashMap<>();
        grant.put("client_id", token.clientId);
        grant.put("user_id", token.uid);
        grant.put("access_token", access);
        grant.put("expire_in", (token.expiresAt - System.currentTimeMillis()) / 1000);
        grant.put("refresh_token", token.refreshToken);
        grant.put("scope", token.uid > 0 ? "user" : "client");
        return grant;
    }

    private static Map<String, Object> canModifyPassword() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("IsCanModifyPwd", true);
        return info;
    }

    private static Map<String, Object> invalidToken() {
        return BackendServer.error(401, "invalid_token");
    }

    private static String text(JsonNode node, String field) {
        JsonNode value = node.get(field);
        return value == null || value.isNull() ? "" : value.asText();
    }
}
