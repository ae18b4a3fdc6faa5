/* Stand-in for ActiveAndroid's Delete query: new Delete().from(C.class); no registry serves the library. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, true);
    }
}
