// Replacement for the portal server (http://api.portal.example with the service urls its /public/settings
// hands out, the mobile web m.portal.example and the image host img.portal.example), which can't be had
// here. It listens on 127.0.0.1 and is reached through the JVM proxy settings (useAsProxy), so each request
// carries its host: it routes on host + path and answers from its data (stubs/portal/portal.json) and the
// request: paging, ids, columns, the user of the X-TOKEN header; posts, deletes, praises, follows,
// favourites, check-ins and logins are kept in memory for the run. Images get a plain placeholder PNG,
// web pages a tiny HTML page; an unknown path or id gets {"error":{"code":N,"message":"..."}}.
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class PortalServer {
    private static final Gson GSON = new Gson();
    private static final byte[] PNG = placeholderPng(16, 16, 0xCCCCCC);
    private final HttpServer server;
    private final JsonObject db;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    /** An error answer: status code and message. */
    private static class PortalError extends RuntimeException {
        final int code;

        PortalError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private PortalServer(JsonObject db) throws IOException {
        this.db = db;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port with the data file stubs/portal/portal.json of the working directory. */
    public static PortalServer start() {
        return start("stubs/portal/portal.json");
    }

    public static PortalServer start(String dataPath) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
            return new PortalServer(JsonParser.parseString(json).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("portal: " + e.getMessage(), e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends the JVM's plain http requests (java.net) here. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** Each request seen, as "METHOD host/path?query". */
    public List<String> getRequests() {
        return requests;
    }

    /** The data as changed by the requests so far. */
    public JsonObject getData() {
        return db;
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
        String method = ex.getRequestMethod();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        requests.add(method + " " + host + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        try {
            if (host.startsWith("img.")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.equals("/public/settings") && db.get("settings").isJsonPrimitive()) {
                // a test's settings body given as text (empty or broken) is sent as it is
                send(ex, 200, "application/json", db.get("settings").getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (host.startsWith("m.")) {
                html(ex, webPage(path));
            } else {
                String[] seg = path.split("/");
                String svc = seg.length > 1 && !seg[1].equals("public") ? seg[1] : "general";
                String rest = svc.equals("general") && (seg.length < 2 || seg[1].equals("public")) ? path : path.substring(svc.length() + 1);
                if (svc.equals("shop")) {
                    html(ex, page("shop:" + (rest.isEmpty() ? "/" : rest)));
                    return;
                }
                JsonObject body = new JsonObject();
                if (method.equals("POST") || method.equals("PUT")) {
                    String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                    body = text.isEmpty() ? body : JsonParser.parseString(text).getAsJsonObject();
                }
                JsonObject answer;
                synchronized (this) {
                    answer = api(svc, method, rest, query(uri.getRawQuery()), body, ex.getRequestHeaders().getFirst("X-TOKEN"));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (PortalError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            if (host.startsWith("m.") || path.startsWith("/shop")) {
                send(ex, e.code, "text/html; charset=utf-8", htmlOf(e.getMessage()));
            } else {
                send(ex, e.code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    ("{\"error\":{\"code\":500,\"message\":" + GSON.toJson(String.valueOf(e)) + "}}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The api of one service: the route is "service METHOD path" with each number in the path as {}. */
    private JsonObject api(String svc, String method, String path, Map<String, String> q, JsonObject body, String token) {
        List<Long> ids = new ArrayList<>();
        StringBuilder route = new StringBuilder(svc + " " + method + " ");
        for (String s : path.split("/")) {
            if (s.isEmpty()) {
                continue;
            }
            route.append('/');
            if (s.matches("-?\\d+")) {
                ids.add(Long.parseLong(s));
                route.append("{}");
            } else {
                route.append(s);
            }
        }
        long id = ids.isEmpty() ? 0 : ids.get(0);
        JsonObject me = user(token);
        switch (route.toString()) {
            // general
            case "general GET /public/settings":
                return db.getAsJsonObject("settings");
            case "general GET /public/skin":
                return data(db.get("skin"));
            case "general GET /public/apps": {
                JsonArray apps = sorted(db.getAsJsonArray("apps"), x -> true, Comparator.comparingLong(a -> -num(a, "version_code")));
                return data(apps.size() == 0 ? null : apps.get(0));
            }
            case "general GET /public/users/current":
                return data(userBean(login(me)));
            case "general POST /public/login/third":
                return thirdLogin(body);
            case "general PUT /public/users/current/device":
                login(me).add("device_id", body.get("device_id"));
                return new JsonObject();
            case "general GET /public/users/current/messages/unread": {
                JsonArray unread = filter(login(me).getAsJsonArray("messages"), m -> !m.get("read").getAsBoolean());
                JsonObject info = new JsonObject();
                info.addProperty("count", unread.size());
                info.addProperty("title", unread.size() == 0 ? "" : str(unread.get(0), "title"));
                return data(info);
            }
            case "general GET /public/users/current/blacklist":
                return page(login(me).getAsJsonArray("blacklist"), q);
            case "general DELETE /public/users/current/blacklist/{}":
                login(me).getAsJsonArray("blacklist").remove(find(login(me).getAsJsonArray("blacklist"), id, "黑名单中没有此用户"));
                return new JsonObject();
            case "general GET /public/users/current/checkin":
                return data(checkin(login(me), false));
            case "general POST /public/users/current/checkin":
                return data(checkin(login(me), true));
            case "general GET /public/users/current/permissions":
                return data(login(me).get("permissions"));
            case "general POST /public/users/current/tasks/open_app":
                login(me).addProperty("open_app_date", LocalDate.now().toString());
                return new JsonObject();
            case "general POST /public/users/{}/follow":
            case "general DELETE /public/users/{}/follow":
                find(db.getAsJsonArray("users"), id, "用户不存在");
                toggle(login(me).getAsJsonArray("following"), id, method.equals("POST"));
                return new JsonObject();
            // cms
            case "cms GET /public/columns":
                return data(columnTree(0));
            case "cms GET /public/columns/{}/contents":
                find(db.getAsJsonArray("columns"), id, "栏目不存在");
                return page(contents(c -> num(c, "column_id") == id), q);
            case "cms GET /public/contents": {
                String keyword = q.getOrDefault("keyword", "");
                return page(contents(c -> str(c, "title").contains(keyword)), q);
            }
            case "cms GET /public/contents/{}":
                return data(detail(find(db.getAsJsonArray("contents"), id, "内容不存在")));
            case "cms GET /public/videos/{}":
                return data(find(db.getAsJsonArray("videos"), id, "视频不存在"));
            case "cms GET /public/users/current/favorites": {
                JsonArray favorites = login(me).getAsJsonArray("favorites");
                return page(contents(c -> favorites.contains(c.get("id"))), q);
            }
            // live
            case "live GET /public/shows/{}":
                return data(find(db.getAsJsonArray("shows"), id, "直播不存在"));
            case "live GET /public/users/current/service-rooms": {
                long uid = num(login(me), "id");
                return page(filter(db.getAsJsonArray("shows"), s -> num(s, "owner_id") == uid), q);
            }
            // ad
            case "ad GET /public/columns/{}/ads": {
                long start = Long.parseLong(q.getOrDefault("start", "0")), end = Long.parseLong(q.getOrDefault("end", "0"));
                return data(filter(db.getAsJsonArray("ads"), a -> num(a, "column_id") == id && num(a, "position") >= start && num(a, "position") < end));
            }
            case "ad GET /public/ads/pop":
                return data(db.get("pop_ad"));
            case "ad POST /public/ads/{}/clicks":
                if (filter(db.getAsJsonArray("ads"), a -> num(a, "ad_id") == id).size() == 0 && num(db.get("pop_ad"), "adid") != id) {
                    throw new PortalError(404, "广告不存在");
                }
                if (!db.has("ad_clicks")) {
                    db.add("ad_clicks", new JsonArray());
                }
                body.addProperty("ad_id", id);
                db.getAsJsonArray("ad_clicks").add(body);
                return new JsonObject();
            // community
            case "community GET /public/columns":
                return data(db.get("community_columns"));
            case "community GET /public/columns/{}/topics":
                find(db.getAsJsonArray("community_columns"), id, "栏目不存在");
                return page(topics(t -> num(t, "column_id") == id, me), q);
            case "community GET /public/users/{}/topics":
                find(db.getAsJsonArray("users"), id, "用户不存在");
                return page(topics(t -> num(t, "author_id") == id, me), q);
            case "community POST /public/topics/{}/praise":
            case "community DELETE /public/topics/{}/praise":
                toggle(find(db.getAsJsonArray("topics"), id, "帖子不存在").getAsJsonArray("praises"), num(login(me), "id"), method.equals("POST"));
                return new JsonObject();
            case "community POST /public/topics/{}/favorite":
            case "community DELETE /public/topics/{}/favorite":
                find(db.getAsJsonArray("topics"), id, "帖子不存在");
                toggle(login(me).getAsJsonArray("topic_favorites"), id, method.equals("POST"));
                return new JsonObject();
            case "community DELETE /public/topics/{}": {
                JsonObject topic = find(db.getAsJsonArray("topics"), id, "帖子不存在");
                if (num(topic, "author_id") != num(login(me), "id")) {
                    throw new PortalError(403, "只能删除自己的帖子");
                }
                db.getAsJsonArray("topics").remove(topic);
                return new JsonObject();
            }
            case "community POST /public/replies/{}/praise":
            case "community DELETE /public/replies/{}/praise": {
                JsonArray replies = new JsonArray();
                for (JsonElement t : db.getAsJsonArray("topics")) {
                    replies.addAll(t.getAsJsonObject().getAsJsonArray("replyList"));
                }
                toggle(find(replies, id, "回复不存在").getAsJsonArray("likes"), num(login(me), "id"), method.equals("POST"));
                return new JsonObject();
            }
            case "community POST /public/columns/{}/topics":
                return data(publish(find(db.getAsJsonArray("community_columns"), id, "栏目不存在"), login(me), body));
            // paike
            case "paike GET /public/activities":
                return page(db.getAsJsonArray("activities"), q);
            case "paike GET /public/activities/{}":
                return data(find(db.getAsJsonArray("activities"), id, "活动不存在"));
            case "paike GET /public/activities/{}/contents":
                find(db.getAsJsonArray("activities"), id, "活动不存在");
                return page(paike(p -> num(p, "activity_id") == id && num(p, "state") != 2, q.get("sort")), q);
            case "paike GET /public/contents":
                return page(paike(p -> num(p, "state") != 2, q.get("sort")), q);
            case "paike GET /public/users/{}/contents": {
                find(db.getAsJsonArray("users"), id, "用户不存在");
                boolean own = me != null && num(me, "id") == id;
                return page(paike(p -> num(p, "user_id") == id && (own || num(p, "state") != 2), "latest"), q);
            }
            case "paike DELETE /public/users/current/contents/{}": {
                JsonObject content = find(db.getAsJsonArray("paike"), id, "视频不存在");
                if (num(content, "user_id") != num(login(me), "id")) {
                    throw new PortalError(403, "只能删除自己的视频");
                }
                db.getAsJsonArray("paike").remove(content);
                return new JsonObject();
            }
            default:
                throw new PortalError(404, "接口不存在: " + method + " " + svc + path);
        }
    }

    // ---- the data, computed for the request ----

    private JsonArray columnTree(long parentId) {
        JsonArray tree = new JsonArray();
        for (JsonElement c : db.getAsJsonArray("columns")) {
            if (num(c, "parent_id") == parentId) {
                JsonObject column = c.getAsJsonObject().deepCopy();
                JsonArray children = columnTree(num(c, "id"));
                if (children.size() > 0) {
                    column.add("dlist", children);
                }
                tree.add(column);
            }
        }
        return tree;
    }

    /** Contents matching, sticky first then newest first, each with its column's name. */
    private JsonArray contents(Predicate<JsonObject> match) {
        JsonArray list = sorted(db.getAsJsonArray("contents"), match, Comparator
                .comparingLong((JsonObject c) -> c.has("sticky") && c.get("sticky").getAsBoolean() ? 0 : 1)
                .thenComparingLong(c -> -num(c, "publish_time")));
        for (JsonElement c : list) {
            JsonObject column = find(db.getAsJsonArray("columns"), num(c, "column_id"), "栏目不存在");
            c.getAsJsonObject().addProperty("column_name", str(column, "name"));
        }
        return list;
    }

    /** A content's detail: its live id, its video groups resolved from the videos, its first image. */
    private JsonObject detail(JsonObject content) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "title", "type", "summary", "liveId"}) {
            if (content.has(key)) {
                info.add(key, content.get(key));
            }
        }
        if (content.has("thumbnail_urls") && content.getAsJsonArray("thumbnail_urls").size() > 0) {
            info.add("imageThumb", content.getAsJsonArray("thumbnail_urls").get(0));
        }
        JsonArray groups = new JsonArray();
        if (content.has("videoGroups")) {
            for (JsonElement v : content.getAsJsonArray("videoGroups")) {
                groups.add(find(db.getAsJsonArray("videos"), v.getAsLong(), "视频不存在"));
            }
        } else if (content.has("videoId")) {
            groups.add(find(db.getAsJsonArray("videos"), num(content, "videoId"), "视频不存在"));
        }
        info.add("videoGroups", groups);
        return info;
    }

    /** Posts matching, newest first, with authors, replies, praises and the viewer's relation to them. */
    private JsonArray topics(Predicate<JsonObject> match, JsonObject me) {
        long viewer = me == null ? -1 : num(me, "id");
        JsonArray list = sorted(db.getAsJsonArray("topics"), match, Comparator.comparingLong(t -> -num(t, "post_time")));
        for (JsonElement e : list) {
            JsonObject t = e.getAsJsonObject();
            JsonObject author = userOf(num(t, "author_id"));
            t.addProperty("author_nickname", str(author, "nickname"));
            t.addProperty("author_avatar_url", str(author, "avatar_url"));
            JsonArray praises = t.getAsJsonArray("praises");
            JsonArray beans = new JsonArray();
            for (JsonElement uid : praises) {
                JsonObject bean = new JsonObject();
                bean.add("user_id", uid);
                bean.addProperty("nickname", str(userOf(uid.getAsLong()), "nickname"));
                beans.add(bean);
            }
            t.add("praiseBeanList", beans);
            t.remove("praises");
            t.addProperty("attitude", praises.contains(GSON.toJsonTree(viewer)) ? 1 : 0);
            t.addProperty("favl", me != null && me.getAsJsonArray("topic_favorites").contains(t.get("id")));
            t.addProperty("relationRole", me != null && me.getAsJsonArray("following").contains(t.get("author_id")) ? 1 : 0);
            JsonArray replies = t.getAsJsonArray("replyList");
            t.addProperty("comment_count", replies.size());
            for (JsonElement r : replies) {
                JsonObject reply = r.getAsJsonObject();
                JsonArray likes = reply.getAsJsonArray("likes");
                reply.addProperty("author_nickname", str(userOf(num(reply, "author_id")), "nickname"));
                reply.addProperty("like_count", likes.size());
                reply.addProperty("attitude", likes.contains(GSON.toJsonTree(viewer)) ? 1 : 0);
                reply.remove("likes");
            }
        }
        return list;
    }

    private JsonObject publish(JsonObject column, JsonObject me, JsonObject body) {
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) {
            throw new PortalError(400, "内容不能为空");
        }
        JsonObject topic = new JsonObject();
        long id = nextId(db.getAsJsonArray("topics"));
        topic.addProperty("id", id);
        topic.add("column_id", column.get("id"));
        topic.addProperty("type", body.has("type") ? body.get("type").getAsInt() : 1);
        topic.addProperty("content", content);
        topic.add("author_id", me.get("id"));
        topic.addProperty("post_time", System.currentTimeMillis() / 1000);
        topic.add("praises", new JsonArray());
        topic.add("replyList", new JsonArray());
        JsonArray attachments = new JsonArray();
        if (body.has("attachments") && body.get("attachments").isJsonArray()) {
            for (JsonElement url : body.getAsJsonArray("attachments")) {
                JsonObject a = new JsonObject();
                a.addProperty("id", id * 100 + attachments.size());
                a.add("url", url);
                a.add("thumbnail_url", url);
                attachments.add(a);
            }
        }
        topic.add("attachmentInfos", attachments);
        db.getAsJsonArray("topics").add(topic);
        return topics(t -> num(t, "id") == id, me).get(0).getAsJsonObject();
    }

    /** Paike videos matching, with their activity's name: sort "rank" by likes, else newest first. */
    private JsonArray paike(Predicate<JsonObject> match, String sort) {
        JsonArray list = sorted(db.getAsJsonArray("paike"), match,
                Comparator.comparingLong(p -> "rank".equals(sort) ? -num(p, "like_count") : -num(p, "id")));
        for (JsonElement p : list) {
            p.getAsJsonObject().addProperty("activity_name", str(find(db.getAsJsonArray("activities"), num(p, "activity_id"), "活动不存在"), "name"));
        }
        return list;
    }

    private JsonObject checkin(JsonObject me, boolean doIt) {
        String today = LocalDate.now().toString();
        boolean checked = today.equals(str(me, "checkin_date"));
        JsonObject state = new JsonObject();
        if (doIt) {
            if (checked) {
                throw new PortalError(400, "今日已签到");
            }
            long points = num(db, "checkin_points");
            me.addProperty("checkin_date", today);
            me.addProperty("score", num(me, "score") + points);
            state.addProperty("score", points);
            checked = true;
        }
        state.addProperty("checked", checked);
        return state;
    }

    /** Signs in the user bound to the platform's openid; an unknown one is registered. */
    private JsonObject thirdLogin(JsonObject body) {
        String type = body.has("type") ? body.get("type").getAsString() : "";
        String openid = body.has("openid") ? body.get("openid").getAsString() : "";
        if (!type.matches("weixin|qq|weibo") || openid.isEmpty() || !body.has("token") || body.get("token").getAsString().isEmpty()) {
            throw new PortalError(400, "第三方登录信息不完整");
        }
        JsonElement binding = GSON.toJsonTree(type + ":" + openid);
        JsonArray users = db.getAsJsonArray("users");
        JsonArray bound = filter(users, u -> u.has("bindings") && u.getAsJsonArray("bindings").contains(binding));
        JsonObject user;
        if (bound.size() > 0) {
            user = bound.get(0).getAsJsonObject();
        } else {
            user = new JsonObject();
            user.addProperty("id", nextId(users));
            user.addProperty("username", type + "_" + openid);
            user.addProperty("nickname", type + "用户" + user.get("id"));
            for (String list : new String[]{"following", "favorites", "topic_favorites", "permissions", "messages", "blacklist", "bindings"}) {
                user.add(list, new JsonArray());
            }
            user.getAsJsonArray("bindings").add(binding);
            users.add(user);
        }
        if (!user.has("token")) {
            user.addProperty("token", UUID.randomUUID().toString());
        }
        JsonObject account = new JsonObject();
        account.add("token", user.get("token"));
        account.add("user", userBean(user));
        return data(account);
    }

    private JsonObject userBean(JsonObject u) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "username", "nickname", "avatar_url", "phone"}) {
            if (u.has(key)) {
                bean.add(key, u.get(key));
            }
        }
        bean.addProperty("follow_count", u.has("following") ? u.getAsJsonArray("following").size() : 0);
        bean.addProperty("fan_count", filter(db.getAsJsonArray("users"),
                x -> x.has("following") && x.getAsJsonArray("following").contains(u.get("id"))).size());
        return bean;
    }

    private JsonObject user(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonArray found = filter(db.getAsJsonArray("users"), u -> token.equals(str(u, "token")));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonObject login(JsonObject me) {
        if (me == null) {
            throw new PortalError(401, "请先登录");
        }
        return me;
    }

    private JsonObject userOf(long id) {
        return find(db.getAsJsonArray("users"), id, "用户不存在");
    }

    /** A mobile web page: a content's or a live room's page, else one of the data's pages. */
    private String webPage(String path) {
        String[] seg = path.split("/");
        if (seg.length == 3 && seg[1].equals("content")) {
            return str(find(db.getAsJsonArray("contents"), Long.parseLong(seg[2]), "内容不存在"), "title");
        }
        if (seg.length >= 3 && seg[1].matches("live|live-service") && seg[2].matches("\\d+")) {
            JsonArray rooms = filter(db.getAsJsonArray("shows"), r -> num(r, "roomId") == Long.parseLong(seg[2]));
            if (rooms.size() == 0) {
                throw new PortalError(404, "直播间不存在");
            }
            return str(rooms.get(0), "title") + (path.endsWith("/replay") ? " 回放" : "");
        }
        return page(path);
    }

    private String page(String path) {
        String key = path.length() > 1 && path.endsWith("/") && !path.endsWith(":/") ? path.substring(0, path.length() - 1) : path;
        JsonObject pages = db.getAsJsonObject("pages");
        if (!pages.has(key)) {
            throw new PortalError(404, "页面不存在");
        }
        return pages.get(key).getAsString();
    }

    // ---- json helpers ----

    private static JsonObject data(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** One page of the list: query page (from 1) and size (20 unless given); total is the whole count. */
    private static JsonObject page(JsonArray all, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("size", "20")));
        JsonArray slice = new JsonArray();
        for (long i = (long) (page - 1) * size; i < all.size() && i < (long) page * size; i++) {
            slice.add(all.get((int) i));
        }
        JsonObject answer = data(slice);
        answer.addProperty("total", all.size());
        return answer;
    }

    private static JsonArray filter(JsonArray list, Predicate<JsonObject> match) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (match.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Copies of the matching items, in order. */
    private static JsonArray sorted(JsonArray list, Predicate<JsonObject> match, Comparator<JsonObject> order) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : filter(list, match)) {
            items.add(e.getAsJsonObject().deepCopy());
        }
        items.sort(order);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonObject find(JsonArray list, long id, String message) {
        JsonArray found = filter(list, e -> num(e, "id") == id);
        if (found.size() == 0) {
            throw new PortalError(404, message);
        }
        return found.get(0).getAsJsonObject();
    }

    private static void toggle(JsonArray ids, long id, boolean on) {
        JsonElement value = GSON.toJsonTree(id);
        while (ids.remove(value)) {
            // drops every copy
        }
        if (on) {
            ids.add(value);
        }
    }

    private static long nextId(JsonArray list) {
        long max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, num(e, "id"));
        }
        return max + 1;
    }

    private static long num(JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject();
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static String str(JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject();
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (IOException e) {
                        throw new PortalError(400, "参数错误");
                    }
                }
            }
        }
        return q;
    }

    // ---- http ----

    private static void html(HttpExchange ex, String title) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", htmlOf(title));
    }

    private static byte[] htmlOf(String title) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A plain w x h PNG of one colour (RGB). */
    private static byte[] placeholderPng(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        png.write(typeBytes, 0, 4);
        png.write(data, 0, data.length);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
