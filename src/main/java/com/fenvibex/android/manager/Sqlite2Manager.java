package com.fenvibex.android.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the instances of one entity class in one SQLite table named after the class. Every
 * field that is neither static nor transient is a column of the same name: long fields as
 * INTEGER, String fields as TEXT. The database is closed after each call.
 */
public abstract class Sqlite2Manager extends SQLiteOpenHelper {

	private final Class entityClass;
	private final String tableName;
	private final List<Field> fields = new ArrayList<Field>();

	public Sqlite2Manager(Context context, String databaseName, int version, Class entityClass) {
		super(context, databaseName, null, version);
		this.entityClass = entityClass;
		this.tableName = entityClass.getSimpleName();
		for (Field field : entityClass.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (");
		for (Field field : fields) {
			sql.append(field == fields.get(0) ? "" : ", ").append(field.getName())
					.append(field.getType() == long.class ? " INTEGER" : " TEXT");
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}

	public String[] allColums() {
		String[] columns = new String[fields.size()];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = fields.get(i).getName();
		}
		return columns;
	}

	public List queryHelper(String[] columns) {
		return queryHelper(columns, null, null, null);
	}

	/** Returns the matching rows as new entity instances, in the order the table gives them. */
	public List queryHelper(String[] columns, String selection, String[] selectionArgs, String orderBy) {
		List list = new ArrayList();
		Cursor cursor = getReadableDatabase().query(tableName, columns, selection, selectionArgs, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				Object entity = entityClass.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0) {
						field.set(entity, field.getType() == long.class ? cursor.getLong(index) : cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
			close();
		}
		return list;
	}

	public void saveEntity(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				Object value = field.get(entity);
				if (value instanceof Long) {
					values.put(field.getName(), (Long) value);
				} else {
					values.put(field.getName(), (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		getWritableDatabase().insert(tableName, null, values);
		close();
	}

	/** Reads entities from the stream and saves them. */
	public abstract List decoded(InputStream is) throws IOException;
}
