/* Stand-in for ActiveAndroid's Select query: new Select().from(C.class); no registry serves the library. */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}
