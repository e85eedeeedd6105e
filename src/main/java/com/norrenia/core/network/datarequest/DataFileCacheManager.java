package com.norrenia.core.network.datarequest;

import android.content.Context;

import com.norrenia.core.exception.ApiException;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.schedulers.Schedulers;

/**
 * A DataRequest that keeps the last first-page answer in the file fileName (app files dir), under
 * key (one file may hold answers for several keys). getData(params, false) reports the cached
 * answer first with the flag true (isCache), then the fresh answer with the flag false and stores
 * it. Appended pages (isAppend true) are neither read from nor written to the cache.
 */
public abstract class DataFileCacheManager<T> extends DataRequest<T> {
    /**
     * Static, so every instance shares one lock whatever its key, since several keys may share one
     * file.
     */
    private static final Object LOCK = new Object();
    private final File file;
    private final String key;

    public DataFileCacheManager(Context context, String key, String fileName) {
        this.key = key;
        this.file = new File(context.getFilesDir(), fileName);
    }

    @Override
    public DataRequest<T> getData(HttpParams params, boolean isAppend) {
        // Runs on the io scheduler; the cached and fresh answers are posted to the main thread in
        // that order.
        Schedulers.io().scheduleDirect(() -> {
            if (!isAppend) {
                JSONObject cached = readCache();
                if (cached != null) {
                    // If the request then fails, the caller has already had the cached answer and
                    // next gets onFail.
                    deliver(true, jsonToBean(cached));
                }
            }
            try {
                JSONObject json = requestJson(params);
                if (!isAppend) {
                    // Stored before delivery, and only for first pages.
                    writeCache(json);
                }
                deliver(isAppend, jsonToBean(json));
            } catch (ApiException e) {
                fail(e);
            }
        });
        return this;
    }

    /**
     * A missing, unreadable or non-JSON file yields an empty object.
     */
    private JSONObject readAll() {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return new JSONObject(new String(buf, 0, off, "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private JSONObject readCache() {
        synchronized (LOCK) {
            return file.exists() ? readAll().optJSONObject(key) : null;
        }
    }

    private void writeCache(JSONObject json) {
        synchronized (LOCK) {
            // Read before the FileOutputStream opens: opening truncates the file, which would lose
            // the other keys.
            JSONObject all = readAll();
            try (FileOutputStream out = new FileOutputStream(file)) {
                all.put(key, json);
                out.write(all.toString().getBytes("UTF-8"));
            } catch (Exception e) {
                // A failed write is only logged; the fresh answer is still delivered.
                e.printStackTrace();
            }
        }
    }
}
