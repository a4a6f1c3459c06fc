/*
 * Rows are tracked by baseObjId; any RuntimeException from ModelTable becomes false or 0 instead
 * of propagating.
 */
package org.litepal.crud;

import java.util.Arrays;

/* Stand-in for LitePal's model base class: saveOrUpdate and update on the model's own SQLite table. */
public class LitePalSupport {
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    private boolean store() {
        try {
            ModelTable table = ModelTable.of(getClass());
            if (isSaved()) return table.write(this, baseObjId) > 0;
            table.setId(this, table.insert(this));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions.length == 0) return store();
        try {
            ModelTable table = ModelTable.of(getClass());
            long[] ids = table.ids(conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
            if (ids.length == 0) return store();
            for (long id : ids) table.write(this, id);
            table.setId(this, ids[0]);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int update() {
        if (!isSaved()) return 0;
        try {
            return ModelTable.of(getClass()).write(this, baseObjId);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
