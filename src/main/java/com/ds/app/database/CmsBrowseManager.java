/*
 * Keeps a browse history of ContentCmsEntry objects in a database through the DAO of the
 * CmsBrowseDataBase singleton. save Java-serializes each entry into a byte array and stores it
 * with the entry id and the current time, then trims the table once it grows past 500 rows. getAll
 * turns the stored rows back into entries and drops any row that cannot be read.
 */
package com.ds.app.database;

import com.ds.app.model.ContentCmsEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CmsBrowseManager {
	public static void delete(Long[] ids) {
		// A null or empty id array skips the DAO call altogether.
		if(null != ids && ids.length > 0) {
			CmsBrowseDataBase.getDataBase().getDao().delete(ids);
		}
	}

	public static void deleteAll() {
		CmsBrowseDataBase.getDataBase().getDao().deleteAll();
	}

	public static void save(ContentCmsEntry entry) {
		CmsBrowse browse = new CmsBrowse(entry.getId(), toByteArray(entry), System.currentTimeMillis());
		CmsBrowseDataBase.getDataBase().getDao().insert(browse);

		// The count is checked after the insert, so the 501st saved row triggers deleteLast(200).
		if (CmsBrowseDataBase.getDataBase().getDao().getCount() > 500) {
			CmsBrowseDataBase.getDataBase().getDao().deleteLast(200);
		}
	}

	public static List<ContentCmsEntry> getAll() {
		List<CmsBrowse> rows = CmsBrowseDataBase.getDataBase().getDao().getAll();
		List<ContentCmsEntry> list = new ArrayList<>();
		if (null != rows && rows.size() > 0) {
			for (CmsBrowse row : rows) {
				// toObject returns null for bytes it cannot read, and such rows are left out of
				// the result.
				ContentCmsEntry cms = (ContentCmsEntry) toObject(row.data);
				if(null != cms) {
					list.add(cms);
				}
			}
		}
		return list;
	}

	/**
	 * Reads a single object with ObjectInputStream; any exception is printed and null is returned.
	 */
	private static Object toObject(byte[] bytes) {
		ByteArrayInputStream in = null;
		ObjectInputStream sIn = null;
		try {
			in = new ByteArrayInputStream(bytes);
			sIn = new ObjectInputStream(in);
			return sIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != in) {
					in.close();
				}
				if (null != sIn) {
					sIn.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	//byte数组与对象的转换
	private static <T> byte[] toByteArray(T entity) {
		// On failure this returns an empty array; reading that back fails, so the entry is later
		// skipped by getAll.
		ByteArrayOutputStream out = null;
		ObjectOutputStream sOut = null;
		try {
			out = new ByteArrayOutputStream();
			sOut = new ObjectOutputStream(out);
			sOut.writeObject(entity);
			sOut.flush();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != out) {
					out.close();
				}
				if (null != sOut) {
					sOut.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new byte[]{};
	}
}
