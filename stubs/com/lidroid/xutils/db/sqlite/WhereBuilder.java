// Stand-in for the xUtils WhereBuilder used by db/DatabaseHelper: one "column op ?" condition, its value kept
// apart to be bound as a parameter.
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final String sql;
    private final String arg;

    private WhereBuilder(String column, String op, Object value) {
        if (!OPERATORS.contains(op.toUpperCase())) {
            throw new IllegalArgumentException("operator " + op);
        }
        sql = Selector.quote(column) + " " + op + " ?";
        arg = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName, op, value);
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return new String[]{arg};
    }
}
