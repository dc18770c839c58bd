/*
 * Part of the backend stand-in: its in-memory tables, seeded from the JSON files beside this class.
 * A seed value "@now-N" is the time N seconds before the server started, as epoch seconds.
 */
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** One row of a table; its keys are the JSON keys the app reads. */
    public static class Row extends LinkedHashMap<String, Object> {
        public Row() {
        }

        public Row(Map<String, Object> values) {
            super(values);
        }

        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }

        public String str(String key) {
            Object value = get(key);
            return value == null ? null : String.valueOf(value);
        }

        public long num(String key) {
            Object value = get(key);
            if (value instanceof Number)
                return ((Number) value).longValue();
            try {
                return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public double dec(String key) {
            Object value = get(key);
            if (value instanceof Number)
                return ((Number) value).doubleValue();
            try {
                return value == null ? 0 : Double.parseDouble(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public long id() {
            return num("id");
        }
    }

    public final long startedAt = System.currentTimeMillis() / 1000;
    private final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();
    private final Map<String, Long> lastIds = new LinkedHashMap<String, Long>();

    /** Adds the rows of a seed file (a JSON object of arrays) on the class path beside this class. */
    public void load(String resource) {
        try {
            Reader reader = new InputStreamReader(Store.class.getResourceAsStream(resource), Backend.UTF8);
            Map<String, List<Map<String, Object>>> seed = Backend.GSON.fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {
                    }.getType());
            reader.close();
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet())
                for (Map<String, Object> values : e.getValue())
                    insert(e.getKey(), (Row) plain(new Row(values)));
        } catch (Exception e) {
            throw new IllegalStateException("seed " + resource, e);
        }
    }

    /** Whole numbers as longs (Gson reads every number as a double) and "@now-N" as a time. */
    @SuppressWarnings("unchecked")
    private Object plain(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value))
            return ((Double) value).longValue();
        if (value instanceof String && ((String) value).startsWith("@now")) {
            String offset = ((String) value).substring(4).replace("+", "").trim();
            return startedAt + (offset.isEmpty() ? 0 : Long.parseLong(offset));
        }
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            for (Map.Entry<String, Object> e : map.entrySet())
                e.setValue(plain(e.getValue()));
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++)
                list.set(i, plain(list.get(i)));
        }
        return value;
    }

    public List<Row> table(String name) {
        List<Row> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Row>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose key has this value (compared as text), or null. */
    public Row find(String table, String key, Object value) {
        for (Row row : table(table))
            if (value != null && String.valueOf(value).equals(row.str(key)))
                return row;
        return null;
    }

    public List<Row> where(String table, String key, Object value) {
        List<Row> rows = new ArrayList<Row>();
        for (Row row : table(table))
            if (value != null && String.valueOf(value).equals(row.str(key)))
                rows.add(row);
        return rows;
    }

    /** Adds the row, giving it the next id of its table when it has none. */
    public Row insert(String table, Row row) {
        long last = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        if (row.get("id") == null)
            row.put("id", ++last);
        lastIds.put(table, Math.max(last, row.num("id")));
        table(table).add(row);
        return row;
    }

    public boolean delete(String table, Row row) {
        return table(table).remove(row);
    }

    /** The live session of a token, or null. */
    public Row session(String token) {
        Row session = token == null || token.isEmpty() ? null : find("sessions", "token", token);
        return session != null && session.get("ended") == null ? session : null;
    }

    public Row openSession(Row account, String deviceId, String clientId) {
        return insert("sessions", new Row().with("token", UUID.randomUUID().toString().replace("-", ""))
                .with("account_id", account.id()).with("device_id", deviceId).with("client_id", clientId)
                .with("login_time", System.currentTimeMillis() / 1000));
    }

    public long now() {
        return System.currentTimeMillis() / 1000;
    }
}
