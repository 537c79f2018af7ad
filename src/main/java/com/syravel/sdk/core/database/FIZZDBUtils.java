package com.syravel.sdk.core.database;

/**
 * Builds the placeholder parts of SQL clauses, so values always travel as bound arguments.
 */
public class FIZZDBUtils {

    private FIZZDBUtils() {
    }

    /**
     * Gives "k1 = ? AND k2 = ?" for the keys, in order, to pair with a values array of the same
     * length. No keys give "", which update and delete read as no WHERE clause, i.e. every row.
     */
    public static String makePlaceholdersEqualsQuery(String[] keys) {
        StringBuilder builder = new StringBuilder();
        if (keys == null) {
            return builder.toString();
        }

        for (int index = 0; index < keys.length; index++) {
            if (index > 0) {
                builder.append(" AND ");
            }
            builder.append(keys[index]).append(" = ?");
        }

        return builder.toString();
    }

    /**
     * Gives "?,?,?" with count placeholders, for an IN (...) list. A count below 1 gives "".
     */
    public static String makePlaceholdersINQuery(int count) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < count; index++) {
            if (index > 0) {
                builder.append(',');
            }
            builder.append('?');
        }

        return builder.toString();
    }
}
