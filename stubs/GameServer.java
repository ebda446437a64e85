// Stand-in for the game's server that the app calls at Config.ServerURL (the real one cannot be had here).
// It answers the app's calls from its own state in memory, seeded below; nothing is kept after it stops.
// Run it alone: java stubs/GameServer.java [port]   (default 8080, as Config.ServerURL)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Treats the request path after its leading slash as the operation name and reads the body as
 * URL-encoded form fields. An unknown name gets a 404 with an empty body, and a known one gets a
 * JSON array of flat string objects. Each call to reply runs under the instance lock, so point
 * balances and the ticket list change one request at a time. The current game is found by
 * comparing the local clock, as an HH:mm string, with fixed time slots. A play takes the whole
 * total from the balance at once and stores one ticket dated today for each andar or bahar field
 * that was sent. The history call then filters those tickets by user, date and game, where game
 * "0" matches any game. A play or withdrawal gives a "refused" row when the user is unknown or the
 * amount is not positive or exceeds the balance, and a non-numeric amount counts as zero.
 */
public class GameServer {
    // id, name, phone, password, points
    static final String[][] USERS = {
            {"1", "Asha", "9000000001", "asha123", "1000"},
            {"2", "Ravi", "9000000002", "ravi123", "500"},
            {"3", "Meena", "9000000003", "meena123", "2000"}};
    // id, name, start, end: together they cover the whole day
    static final String[][] GAMES = {
            {"1", "Morning", "00:00", "08:00"},
            {"2", "Day", "08:00", "16:00"},
            {"3", "Night", "16:00", "24:00"}};
    // date, game id, winning number
    static final String[][] RESULTS = {
            {"14/12/2026", "1", "4"}, {"14/12/2026", "2", "7"}, {"14/12/2026", "3", "1"},
            {"15/12/2026", "1", "9"}, {"15/12/2026", "2", "2"}};

    final Map<String, Integer> points = new HashMap<>();
    final List<Map<String, String>> tickets = new ArrayList<>();

    GameServer() {
        for (String[] user : USERS) {
            points.put(user[0], Integer.parseInt(user[4]));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GameServer game = new GameServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", game::handle);
        server.start();
        System.out.println("GameServer listening on http://127.0.0.1:" + port + "/");
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String name = exchange.getRequestURI().getPath().substring(1);
        List<Map<String, String>> rows;
        synchronized (this) {
            rows = reply(name, form);
        }
        byte[] out = (rows == null ? "" : json(rows)).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(rows == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    List<Map<String, String>> reply(String name, Map<String, String> form) {
        List<Map<String, String>> rows = new ArrayList<>();
        int now = current();
        switch (name) {
            case "current_game_list.php":
                rows.add(row("game_id", GAMES[now][0], "game_name", GAMES[now][1],
                        "game_start_time", GAMES[now][2], "game_end_time", GAMES[now][3]));
                return rows;
            case "gamelist_current.php":
                String[] next = GAMES[(now + 1) % GAMES.length];
                rows.add(row("currentgameid", GAMES[now][0], "currentgame", GAMES[now][1],
                        "nextgame", next[1], "nextgametime", GAMES[now][3]));
                return rows;
            case "gamelist.php":
            case "gamelist1.php":
                for (String[] game : GAMES) {
                    rows.add(row("id", game[0], "name", game[1]));
                }
                return rows;
            case "gamelist_result.php":
                for (String[] result : RESULTS) {
                    String[] game = game(result[1]);
                    if (result[0].equals(form.get("gamedate"))) {
                        rows.add(row("id", game[0], "name", game[1], "gametime", game[3], "winpoint", result[2]));
                    }
                }
                return rows;
            case "customer_login.php":
                for (String[] user : USERS) {
                    if (user[0].equals(form.get("user_id"))
                            || user[2].equals(form.get("phone")) && user[3].equals(form.get("password"))) {
                        rows.add(row("id", user[0], "name", user[1], "phone", user[2],
                                "totalpoints", String.valueOf(points.get(user[0]))));
                    }
                }
                return rows;
            case "playharup.php":
                String user = form.get("customer_id");
                int total = number(form.get("total_point"));
                if (game(form.get("game_id")) == null || !points.containsKey(user) || total <= 0 || total > points.get(user)) {
                    rows.add(row("response", "refused"));
                    return rows;
                }
                points.put(user, points.get(user) - total);
                for (int i = 0; i < 10; i++) {
                    for (String side : new String[]{"andar", "bahar"}) {
                        String point = form.get("txt_" + side + "_" + i);
                        if (point != null) {
                            boolean andar = side.equals("andar");
                            tickets.add(row("id", String.valueOf(tickets.size() + 1), "user_id", user,
                                    "game_id", form.get("game_id"), "gamedate", today(),
                                    "game_a", andar ? "" + i : "", "game_a_p", andar ? point : "",
                                    "game_b", andar ? "" : "" + i, "game_b_p", andar ? "" : point, "game_j", "", "game_j_p", ""));
                        }
                    }
                }
                rows.add(row("response", "success"));
                return rows;
            case "ticket_history.php":
                for (Map<String, String> ticket : tickets) {
                    if (ticket.get("user_id").equals(form.get("user_id")) && ticket.get("gamedate").equals(form.get("gamedate"))
                            && ("0".equals(form.get("game_id")) || ticket.get("game_id").equals(form.get("game_id")))) {
                        Map<String, String> shown = new LinkedHashMap<>(ticket);
                        shown.keySet().removeAll(List.of("user_id", "game_id", "gamedate"));
                        rows.add(shown);
                    }
                }
                return rows;
            case "withdrawbalance.php":
                String customer = form.get("customer_id");
                int amount = number(form.get("withdraw_balance"));
                if (!points.containsKey(customer) || amount <= 0 || amount > points.get(customer)) {
                    rows.add(row("response", "refused"));
                    return rows;
                }
                points.put(customer, points.get(customer) - amount);
                rows.add(row("response", "success"));
                return rows;
            default:
                return null;
        }
    }

    // index of the game open now by the clock
    static int current() {
        String time = LocalTime.now().toString().substring(0, 5);
        for (int i = 0; i < GAMES.length; i++) {
            if (time.compareTo(GAMES[i][2]) >= 0 && time.compareTo(GAMES[i][3]) < 0) {
                return i;
            }
        }
        return 0;
    }

    static String[] game(String id) {
        for (String[] game : GAMES) {
            if (game[0].equals(id)) {
                return game;
            }
        }
        return null;
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put(keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    static String json(List<Map<String, String>> rows) {
        StringBuilder out = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            out.append(out.length() > 1 ? ",{" : "{");
            String sep = "";
            for (Map.Entry<String, String> e : row.entrySet()) {
                out.append(sep).append('"').append(e.getKey()).append("\":\"")
                        .append(e.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                sep = ",";
            }
            out.append('}');
        }
        return out.append(']').toString();
    }
}
