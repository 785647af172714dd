/*
 * Stores order records in a local SQLite table and hands them back for upload. All data methods
 * are static and share one lazily built helper instance. Reads, inserts and deletes all take the
 * same lock, so callers on different threads do not interleave them. queryAndClearTable reads
 * every row and deletes it in one transaction, and inisertListItemIntoTable puts rows back in one
 * transaction, so a batch is removed or restored as a whole. Rows are returned as maps from column
 * name to string value, including the generated id.
 */
package com.galrovel.android.sdk.online.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoDBHelper extends SQLiteOpenHelper {
	/**
	 * Schema version given to SQLiteOpenHelper; onCreate builds the table only when the database
	 * file is first created.
	 */
	private static final int VER = 1;
	private static final String TB_NAME = "report_orderid";
	/**
	 * Used as the database file name passed to the helper, while TB_NAME is the table inside it.
	 */
	private static final String DB_TABLE_NAME = "db_report_orderid";
	private static OrderInfoDBHelper instance;
	/**
	 * Monitor shared by every locked method. Java locks are reentrant, so queryAndClearTable can
	 * hold it while queryTable and del take it again.
	 */
	private static final byte[] lock = { 1 };

	public OrderInfoDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		doCreateTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Creates the singleton on first use from the first Context passed. It has no lock of its own,
	 * and every caller here invokes it inside the lock.
	 */
	private static void buildInstance(Context context) {
		if (instance == null) {
			instance = new OrderInfoDBHelper(context, DB_TABLE_NAME, null, VER);

		}

	}

	private static void closeCursor(Cursor cursor) {
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Every data column is declared TEXT, so all values, even quantity and fee, are stored and
	 * read back as strings; id is assigned by AUTOINCREMENT.
	 */
	private static void doCreateTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TB_NAME
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "orderid TEXT(50)," + "galrovel_key TEXT(50),"
				+ "channelId TEXT(20)," + "name TEXT(50)," + "ver TEXT(20),"
				+ "quantity TEXT(20)," + "totalfee TEXT(50)," + "feeway TEXT(50),"
				+ "imei TEXT(50)," + "idfa TEXT(50)," + "platform TEXT(50),"
				+ "gameUserId TEXT(50)," + "cpDefineInfo TEXT(50),"
				+ "gameOrderId TEXT(50)," + "orderTime TEXT(50)," + "sign TEXT(50))";

		db.execSQL(sql);
	}


	/**
	 * Pairs names with values by index, so the value array must be at least as long as the name
	 * array or indexing throws.
	 */
	private static ContentValues buildContentValues(String[] contents_idx,
			String[] contents_idx_v) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < contents_idx.length; i++) {
			values.put(contents_idx[i], contents_idx_v[i]);
		}
		return values;
	}

	private static Cursor doQuery(Context context, String tableName) {
		buildInstance(context);
		Cursor cursor = instance.getReadableDatabase().query(tableName, null,
				null, null, null, null, null);
		return cursor;
	}

	/**
	 * Copies every row into a map and closes the cursor before returning. An empty table gives an
	 * empty list, and the integer id comes back as its string form via getString.
	 */
	private static List<Map<String, String>> queryTable(Context context,
			String tableName) {
		synchronized (lock) {
			Cursor cursor = doQuery(context, tableName);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			int count = cursor.getCount();
			String[] columnName = cursor.getColumnNames();
			for (int i = 0; i < count; i++) {
				cursor.moveToPosition(i);
				Map<String, String> map = new HashMap<String, String>();
				for (int j = 0; j < columnName.length; j++) {
					map.put(columnName[j], cursor.getString(j));
				}
				list.add(map);
			}
			closeCursor(cursor);
			return list;
		}
	}

	public static List<Map<String, String>> queryTable(Context context) {
		return queryTable(context, TB_NAME);
	}
	
	private static void doInsert(Context context, String tablename,
			ContentValues values) {
		synchronized (lock) {
			buildInstance(context);
			SQLiteDatabase db = instance.getWritableDatabase();
			db.insert(tablename, null, values);
		}
	}
	
	/**
	 * Deletes through removeItemFromTable join this transaction because getWritableDatabase
	 * returns the same open database. Either all read rows are removed, or on an exception none
	 * are and an empty list is returned.
	 */
	public static List<Map<String, String>> queryAndClearTable(Context context) {
		synchronized (lock) {
			final List<Map<String, String>> result;
			result = queryTable(context);
			// instance is already built here because queryTable has just called buildInstance.
			final SQLiteDatabase db=instance.getWritableDatabase();
			db.beginTransaction();
			try {
				for (Map<String, String> map : result) {
					removeItemFromTable(context, map.get("id"));
				}
				db.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
				result.clear();
			} finally {

				db.endTransaction();
			}
			return result;
		}
	}

	public static void insertItemIntoTable(Context context, String orderid,
			String galrovel_key, String channelId, String name, String ver,
			String quantity, String totalFee, String feeway, String imei,
			String idfa, String platform, String gameUserId,
			String cpDefineInfo, String gameOrderId, String orderTime, 
			String sign) {
		// id is given a null value so SQLite assigns a fresh row id; a re-inserted row therefore
		// gets a new id, not its old one.
		String[] contents_idx = new String[] { "id", "orderid", "galrovel_key",
				"channelId", "name", "ver", "quantity", "totalfee", "feeway",
				"imei", "idfa", "platform", "gameUserId", "cpDefineInfo",
				"gameOrderId", "orderTime", "sign" };
		String[] contents_idx_v = new String[] { null, orderid, galrovel_key,
				channelId, name, ver, quantity, totalFee, feeway, imei, idfa,
				platform, gameUserId, cpDefineInfo, gameOrderId, orderTime, sign };
		ContentValues values = buildContentValues(contents_idx, contents_idx_v);
		doInsert(context, TB_NAME, values);
	}

	/**
	 * Each insertItemIntoTable call uses the same open database, so all rows commit together. An
	 * exception rolls back every insert of the batch and is only printed.
	 */
	public static void inisertListItemIntoTable(Context context,
			List<Map<String, String>> result) {
		synchronized (lock) {
			buildInstance(context);
			final SQLiteDatabase db=instance.getWritableDatabase();
			db.beginTransaction();
			try {
				for (Map<String, String> map : result) {
					insertItemIntoTable(context, map.get("orderid"),
							map.get("galrovel_key"), map.get("channelId"),
							map.get("name"), map.get("ver"),
							map.get("quantity"), map.get("totalfee"),
							map.get("feeway"), map.get("imei"),
							map.get("idfa"), map.get("platform"),
							map.get("gameUserId"), map.get("cpDefineInfo"),
							map.get("gameOrderId"), map.get("orderTime"), map.get("sign"));
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				db.endTransaction();
			}
		}
	}
	
	public static void removeItemFromTable(Context context, String id) {
		del(context, TB_NAME, new String[] { "id" }, new String[] { id });
	}

	/**
	 * Unlike queryAndClearTable, this deletes row by row with no transaction, and rows added after
	 * the query are kept.
	 */
	public static void clearTable(Context context) {
		List<Map<String, String>> result = queryTable(context);
		for (Map<String, String> map : result) {
			removeItemFromTable(context, map.get("id"));
		}
	}

	private static void del(Context context, String tablename,
			String[] conditions, String[] conditionsVal) {
		synchronized (lock) {
			buildInstance(context);
			SQLiteDatabase db = instance.getWritableDatabase();
			String condition = buildClause(conditions);
			db.delete(tablename, condition, conditionsVal);
		}
	}
	
	/**
	 * Joins columns as "col=? and ", then cuts the last four characters: {"id"} gives "id=? and ",
	 * trimmed to "id=? ". At least one column is required, since an empty array makes the delete
	 * start index negative and throws.
	 */
	private static String buildClause(String[] where) {
		StringBuffer condition = new StringBuffer();
		for (int i = 0; i < where.length; i++) {
			condition.append(where[i] + "=?" + " and ");
		}
		condition.delete(condition.length() - 4, condition.length());
		return condition.toString();
	}
}
