package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelTable;

import java.util.List;

/* Stand-in for LitePal's entry point: keeps the app context and starts queries on the models' SQLite tables. */
public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        ModelTable.open(context);
    }

    public static Query where(String... conditions) {
        return new Query().where(conditions);
    }

    public static Query order(String column) {
        return new Query().order(column);
    }

    public static Query limit(int value) {
        return new Query().limit(value);
    }

    public static final class Query {
        private String where = "";
        private String[] args = new String[0];
        private String order = "";
        private int limit = -1;
        private int offset;

        /**
         * Called with no arguments, this throws ArrayIndexOutOfBoundsException on conditions[0],
         * unlike LitePal, whose where only stores the array it is given.
         */
        public Query where(String... conditions) {
            where = conditions[0];
            args = java.util.Arrays.copyOfRange(conditions, 1, conditions.length);
            return this;
        }

        public Query order(String column) {
            order = column;
            return this;
        }

        public Query limit(int value) {
            limit = value;
            return this;
        }

        public Query offset(int value) {
            offset = value;
            return this;
        }

        public <T> List<T> find(Class<T> type) {
            return ModelTable.of(type).find(type, where, args, order, limit, offset);
        }

        public <T> T findFirst(Class<T> type) {
            List<T> rows = ModelTable.of(type).find(type, where, args, order, 1, offset);
            return rows.isEmpty() ? null : rows.get(0);
        }
    }
}
