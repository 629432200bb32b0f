/*
 * Stand-in for the collector service, the server that commands network elements. It is not the
 * collector: it keeps sessions as keys, answers SNMP queries from an OID -> value table loaded
 * from a text file ("oid value" a line), echoes telnet and SSH commands without running them,
 * pings with InetAddress.isReachable and reads an SSH server's host key with the library's SSHKey.
 *
 * Run: java -cp <classes and dependencies> standin.CollectorStandIn [port] [data file]
 * (defaults 18080 and stubs/standin/collector-data.txt; rows page size: -Dstandin.pageSize, 100).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.ralledor.col.cbb.protocol.sshkey.SSHKey;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.smi.OID;

public class CollectorStandIn {
    private static final String BASE = "/rest/nerescollectorservice/v1/ne/";
    private static final int NOT_IN_CACHE = 88888888;
    private static final int USER_OR_PWD_ERROR = 19;
    private static final String[] KEY_NAMES = {"snmpKey", "snmpKey", "telnetKey", "telnetKey", "sshKey", "sshKey"};

    private final ObjectMapper mapper = new ObjectMapper();
    private final NavigableMap<OID, String> mib = new TreeMap<>();
    private final int pageSize;
    private final HttpServer server;
    /** session key -> create type (0 SNMP, 2 telnet, 4 SSH). */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** interactUuid -> answer (null when the interaction failed) and the polls seen. */
    private final Map<String, Object[]> interactions = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> responseCache = new ConcurrentHashMap<>();

    public CollectorStandIn(int port, Path dataFile, int pageSize) throws IOException {
        for (String line : Files.readAllLines(dataFile)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && !parts[0].startsWith("#")) {
                mib.put(new OID(parts[0]), parts[1]);
            }
        }
        this.pageSize = pageSize;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/standin/collector-data.txt");
        CollectorStandIn standIn = new CollectorStandIn(port, data, Integer.getInteger("standin.pageSize", 100));
        standIn.start();
        System.out.println("collector stand-in listening on http://127.0.0.1:" + standIn.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(BASE.length()).split("/");
        String query = exchange.getRequestURI().getRawQuery();
        String method = exchange.getRequestMethod();
        try {
            if ("responsecache".equals(path[0])) {
                List<Map<String, String>> rows = responseCache.get(path[1]);
                if ("DELETE".equals(method)) {
                    responseCache.remove(path[1]);
                    reply(exchange, 200, "");
                } else if (rows == null) {
                    reply(exchange, 404, "");
                } else {
                    reply(exchange, 200, mapper.writeValueAsString(page(rows, Integer.parseInt(param(query, "fileIndex")))));
                }
            } else if ("GET".equals(method) && "asyinteraction".equals(path[1])) {
                reply(exchange, 200, mapper.writeValueAsString(poll(param(query, "interactUuid"))));
            } else if ("POST".equals(method)) {
                JsonNode req = mapper.readTree(exchange.getRequestBody());
                if ("syninteraction".equals(path[1])) {
                    reply(exchange, 200, answer(req.path("interactType").asInt(), req.path("interactParam").asText()));
                } else {
                    reply(exchange, 200, interact(req));
                }
            } else {
                reply(exchange, 404, "");
            }
        } catch (RuntimeException | IOException e) {
            reply(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private String interact(JsonNode req) {
        String uuid = UUID.randomUUID().toString();
        String answer;
        try {
            answer = answer(req.path("interactType").asInt(), req.path("interactParam").asText());
        } catch (RuntimeException | IOException e) {
            answer = null;
        }
        interactions.put(uuid, new Object[] {answer, 0});
        return uuid;
    }

    /** The first poll of a uuid answers running, the next the result; an unknown uuid failed. */
    private Map<String, Object> poll(String uuid) {
        Map<String, Object> rsp = new LinkedHashMap<>();
        Object[] task = interactions.get(uuid);
        if (task == null || (int) task[1] > 0 && task[0] == null) {
            rsp.put("status", -1);
        } else if ((int) task[1] == 0) {
            task[1] = 1;
            rsp.put("status", 0);
        } else {
            rsp.put("status", 1);
            rsp.put("interactRsp", task[0]);
        }
        return rsp;
    }

    private String answer(int type, String paramJson) throws IOException {
        JsonNode param = mapper.readTree(paramJson);
        Map<String, Object> rsp = new LinkedHashMap<>();
        switch (type) {
            case 0:
            case 2:
            case 4:
                String userField = type != 0 ? "userName" : param.path("version").asInt() == 3 ? "username" : "community";
                String user = param.path(userField).asText("");
                if (user.isEmpty()) {
                    rsp.put("errCode", USER_OR_PWD_ERROR);
                    rsp.put("errMsg", "USER_OR_PWD_ERROR");
                } else {
                    String key = UUID.randomUUID().toString();
                    sessions.put(key, type);
                    rsp.put(KEY_NAMES[type], key);
                    rsp.put("errCode", 0);
                }
                return mapper.writeValueAsString(rsp);
            case 1:
            case 3:
            case 5:
                Integer created = sessions.get(param.path(KEY_NAMES[type]).asText());
                if (created == null || created != type - 1) {
                    rsp.put("errCode", NOT_IN_CACHE);
                    rsp.put("errMsg", "NOT_IN_CACHE");
                } else if (type == 1) {
                    snmpQuery(param, rsp);
                } else {
                    StringBuilder content = new StringBuilder(param.path("cmd").asText());
                    param.path("repEx").fields().forEachRemaining(
                        e -> content.append('\n').append(e.getKey()).append(' ').append(e.getValue().asText()));
                    rsp.put("content", content.toString());
                    rsp.put("errCode", 0);
                }
                return mapper.writeValueAsString(rsp);
            case 7:
                return String.valueOf(InetAddress.getByName(param.path("ip").asText())
                        .isReachable(param.path("timeOut").asInt()));
            case 8:
                return SSHKey.getSSHkeyFingerPrint(param.path("userName").asText(), param.path("host").asText(),
                        param.path("port").asInt());
            default:
                throw new IllegalArgumentException("interactType " + type + " is not served");
        }
    }

    private void snmpQuery(JsonNode req, Map<String, Object> rsp) throws IOException {
        List<String> oids = new ArrayList<>();
        req.path("oidValues").forEach(oid -> oids.add(oid.asText()));
        String index = req.path("index").isNull() ? null : req.path("index").asText(null);
        Map<String, Object> content = new LinkedHashMap<>();
        Object answer = content;
        switch (req.path("queryType").asInt()) {
            case 0:
                for (String oid : oids) {
                    String instance = index == null ? oid : oid + "." + index;
                    content.put(instance, mib.get(new OID(instance)));
                }
                break;
            case 1:
            case 4:
                boolean paged = req.path("queryType").asInt() == 4;
                for (String oid : oids) {
                    content.put(oid, column(oid, paged ? index : null, paged ? req.path("snmpWalkCount").asInt() : -1));
                }
                break;
            case 3:
                for (String oid : oids) {
                    Map.Entry<OID, String> next = mib.higherEntry(new OID(oid));
                    if (next != null) {
                        content.put(next.getKey().toDottedString(), next.getValue());
                    }
                }
                break;
            case 2:
                List<Map<String, String>> rows = rows(oids);
                if (rows.size() > pageSize) {
                    String bigDataId = UUID.randomUUID().toString();
                    responseCache.put(bigDataId, rows);
                    rsp.put("bigDataId", bigDataId);
                    answer = rows.size() / pageSize;
                } else {
                    answer = rows;
                }
                break;
            default:
                throw new IllegalArgumentException("queryType is not served");
        }
        rsp.put("content", answer instanceof Integer ? answer.toString() : mapper.writeValueAsString(answer));
        rsp.put("errCode", 0);
    }

    /** Row index -> value of one column, after the given index, at most count rows (-1: all). */
    private Map<String, String> column(String column, String after, int count) {
        OID col = new OID(column);
        Map<String, String> rows = new LinkedHashMap<>();
        OID from = after == null || after.isEmpty() ? col : new OID(column + "." + after);
        for (Map.Entry<OID, String> e : mib.tailMap(from, false).entrySet()) {
            if (!e.getKey().startsWith(col) || rows.size() == count) {
                break;
            }
            rows.put(new OID(e.getKey().getValue(), col.size(), e.getKey().size() - col.size()).toDottedString(),
                e.getValue());
        }
        return rows;
    }

    private List<Map<String, String>> rows(List<String> columns) {
        Map<OID, Map<String, String>> rows = new TreeMap<>();
        for (String column : columns) {
            column(column, null, -1).forEach((index, value) -> {
                Map<String, String> row = rows.computeIfAbsent(new OID(index), k -> new LinkedHashMap<>());
                row.put("index", index);
                row.put(column, value);
            });
        }
        return new ArrayList<>(rows.values());
    }

    /** Page i of the full pages, or with -1 the rows that fill no whole page. */
    private List<Map<String, String>> page(List<Map<String, String>> rows, int fileIndex) {
        int full = rows.size() / pageSize * pageSize;
        return fileIndex < 0 ? rows.subList(full, rows.size())
                : rows.subList(fileIndex * pageSize, Math.min(full, (fileIndex + 1) * pageSize));
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
