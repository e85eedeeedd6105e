/*
 * Keeps praised, favourite and read marks per id as bit flags, in one preferences file per
 * PraistmpType. The singleton lazily creates and caches one PriseToken per type.
 */
package com.ds.app.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.ds.app.App;
import com.ds.app.model.PraistmpType;

import java.util.HashMap;
import java.util.Map;

/**
 * The praised, favourite and read marks of ids, one store per {@link PraistmpType}, kept in the
 * app's preferences.
 */
public class IGetPriseManager {
    private static IGetPriseManager instance;
    /**
     * Each token wraps the preferences file "prise_" plus the type's name.
     */
    private final Map<PraistmpType, PriseToken> tokens = new HashMap<>();

    public static synchronized IGetPriseManager getInstance() {
        if (instance == null) {
            instance = new IGetPriseManager();
        }
        return instance;
    }

    /**
     * Synchronized, so two threads asking for the same type share one token.
     */
    public synchronized PriseToken getProseToken(PraistmpType type) {
        PriseToken token = tokens.get(type);
        if (token == null) {
            token = new PriseToken(App.getInstance().getSharedPreferences("prise_" + type.name(), Context.MODE_PRIVATE));
            tokens.put(type, token);
        }
        return token;
    }

    public static class PriseToken {
        /**
         * The marks are separate bits that combine into one int per id. For example, praise plus
         * read is 1 | 4 = 5.
         */
        private static final int PRAISE = 1;
        private static final int FAVORITE = 2;
        private static final int READ = 4;
        private SharedPreferences preferences;

        PriseToken(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** Adds the marks passed as true to the id's marks. */
        public void updateValuse(long id, boolean isPraise, boolean isFavorite, boolean isRead) {
            // OR only adds bits, so passing false never clears a mark. If id 42 holds 1, calling
            // updateValuse(42, false, true, false) stores 1 | 2 = 3.
            int flags = preferences.getInt(String.valueOf(id), 0)
                    | (isPraise ? PRAISE : 0) | (isFavorite ? FAVORITE : 0) | (isRead ? READ : 0);
            // apply saves the change in memory at once and writes it to disk in the background.
            preferences.edit().putInt(String.valueOf(id), flags).apply();
        }
    }
}
