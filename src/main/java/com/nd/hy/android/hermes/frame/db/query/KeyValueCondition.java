package com.nd.hy.android.hermes.frame.db.query;

import java.util.ArrayList;
import java.util.List;

/**
 * A where clause of column = value pairs joined by AND, with its arguments in the same order.
 */
public class KeyValueCondition {

    private final StringBuilder selection = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public KeyValueCondition(String key, Object value) {
        and(key, value);
    }

    public KeyValueCondition and(String key, Object value) {
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append(key).append(" = ?");
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String getSelection() {
        return selection.toString();
    }

    /**
     * As the database stores them: booleans as 1 or 0.
     */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
