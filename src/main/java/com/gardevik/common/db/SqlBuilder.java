/*
 * Turns annotated entity classes into SQLite statements and values by reflection. Each builder
 * asks EATool for a class's fields and their EADBField annotations and walks the two arrays
 * together. It names each column by the annotation's fieldName, or by the Java field name when
 * that is empty. The table name is the class's simple name. getCreateTableSql and the drop methods
 * return schema statements and log them at debug level, getColumns returns the column names in
 * field order, getContentValuesByObj fills a ContentValues map, and getInsertSql builds a literal
 * INSERT whose values pass through toSqlValue.
 */
package com.gardevik.common.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.util.Log;

import com.gardevik.common.db.annotate.EADBField;
import com.gardevik.common.db.annotate.EADBField.EADBFieldMode;
import com.gardevik.common.db.annotate.EADBField.EADBFieldType;

import java.lang.reflect.Field;

public class SqlBuilder {
	private final static String TAG = SqlBuilder.class.getSimpleName();
	private static final String INSERT = "INSERT ";

	public static String getCreateTableSql(Class<?> cls) {
		String tableName = cls.getSimpleName();
		// Index i of fields and edbfs must describe the same field, since both arrays are read
		// with the same index below.
		Field[] fields = EATool.getField(cls);
		EADBField[] edbfs = EATool.getEADBField(fields);
		StringBuilder columns = new StringBuilder();
		for (int i = 0; i < edbfs.length; i++) {
			Field f = fields[i];
			EADBField edbf = edbfs[i];
			EADBFieldType type = edbf.type();
			EADBFieldMode[] modes = edbf.mode();
			boolean isKey = false;
			boolean isUnique = false;
			boolean isNotNull = false;
			// Modes only set flags, so their order and any repeats don't matter; a field with no
			// modes gets no constraint.
			for (int j = 0; j < modes.length; j++) {
				EADBFieldMode mode = modes[j];
				if (mode == EADBFieldMode.Key) {
					isKey = true;
				} else if (mode == EADBFieldMode.Unique) {
					isUnique = true;
				} else if (mode == EADBFieldMode.NotNull) {
					isNotNull = true;
				}
			}
			String fieldName = ("".equals(edbf.fieldName()) ? f.getName() : edbf.fieldName());
			String fType = (EADBFieldType.Default == type) ? "" : type.toString();
			String fKey = isKey ? " INTEGER PRIMARY KEY" : "";
			String fUnique = isUnique ? " UNIQUE" : "";
			String fAllowNull = isNotNull ? " NOT NULL" : "";
			// E.g. a field id with Default type and Key mode gives "id  INTEGER PRIMARY KEY", with
			// two spaces because fType is empty.
			String column = String.format("%s %s%s%s%s", fieldName, fType, fKey, fUnique, fAllowNull);
			
			// A comma follows every column but the last; with no annotated fields the result is
			// "CREATE TABLE IF NOT EXISTS Foo();".
			columns.append(column + ((i + 1 == edbfs.length) ? "" : ","));
		}
		String sql = String.format("CREATE TABLE IF NOT EXISTS %s(%s);", tableName, columns);
		Log.d(TAG, "create table sql:" + sql);
		return sql;
	}

	public static String getDropTableSql(Class<?> cls){
		String sql = "DROP TABLE IF EXISTS " + cls.getSimpleName() + ";";
		Log.d(TAG, "drop table sql:" + sql);
		return sql;
	}

	/**
	 * clsName goes into the SQL as given, whereas the Class overload uses the simple class name.
	 */
	public static String getDropTableSql(String clsName){
		String sql = "DROP TABLE IF EXISTS " + clsName + ";";
		Log.d(TAG, "drop table sql:" + sql);
		return sql;
	}

	public static String[] getColumns(Class<?> cls){
		Field[] fields = EATool.getField(cls);
		EADBField[] edbfs = EATool.getEADBField(fields);
		String[] columns = new String[edbfs.length];
		for (int i = 0; i < edbfs.length; i++) {
			Field f = fields[i];
			EADBField edbf = edbfs[i];
			String fieldName = ("".equals(edbf.fieldName()) ? f.getName() : edbf.fieldName());
			columns[i] = fieldName;
		}
		return columns;
	}

	public static ContentValues getContentValuesByObj(Object obj){
		ContentValues cv = new ContentValues();
		Field[] fields = EATool.getField(obj.getClass());
		EADBField[] edbfs = EATool.getEADBField(fields);

		for (int i = 0; i < edbfs.length; i++) {
			Field f = fields[i];
			EADBField edbf = edbfs[i];
			if(!EATool.isKeyField(edbf)){	//不处理KeyField
				Object val = null;
				try {
					//获取对象字段值
					val = f.get(obj);
				} catch (Exception e) {
					// On a reflection failure val stays null, so this column is left out of the
					// map.
					Log.e(TAG, e.getMessage());
				}
				String fieldName = ("".equals(edbf.fieldName()) ? f.getName() : edbf.fieldName());
				// Null values are omitted from the map rather than stored as SQL NULL.
				if(val != null){
					//boolean类型特殊处理
					if(f.getType() == Boolean.class || f.getType() == boolean.class){
						// Booleans become the text "true" or "false", which matches the quoted
						// text toSqlValue writes for them in an INSERT.
						cv.put(fieldName, ((Boolean)val) ? "true" : "false");
					}else{
						// All other values, numbers included, are stored as their toString text.
						cv.put(fieldName, val.toString());
					}
				}
			}
		}

		return cv;
	}

	public static String getInsertSql(Object obj, boolean hasKey){
		Field[] fields = EATool.getField(obj.getClass());
		EADBField[] edbfs = EATool.getEADBField(fields);

		StringBuilder column = new StringBuilder();
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < edbfs.length; i++) {
			Field f = fields[i];
			EADBField edbf = edbfs[i];
			if(hasKey || !EATool.isKeyField(edbf)) {	//hasKey为false时不处理KeyField
				Object val = null;
				try {
					//获取对象字段值
					val = f.get(obj);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
				String fieldName = ("".equals(edbf.fieldName()) ? f.getName() : edbf.fieldName());

				// Unlike getContentValuesByObj, a null value is kept and written as NULL, so the
				// column and value lists always have the same length.
				value.append(toSqlValue(val) + ",");
				column.append(fieldName + ",");
			}
		}
		// Drops the trailing comma; with no columns the statement becomes "INSERT  INTO Foo ()
		// VALUES();".
		if (column.length() > 0) {
			column = column.delete(column.length() - 1, column.length());
		}
		if (value.length() > 0) {
			value = value.delete(value.length() - 1, value.length());
		}
		StringBuilder sql = new StringBuilder();
		sql.append(INSERT);
		sql.append(" INTO ");
		sql.append(obj.getClass().getSimpleName());
		sql.append(" (" + column + ")");
		// E.g. a User with name "a" and age 3 and no key field gives "INSERT  INTO User (name,age)
		// VALUES('a',3);"; the double space comes from the trailing space in INSERT.
		sql.append(" VALUES(" + value + ");");

		return sql.toString();
	}

	/**
	 * null becomes the keyword NULL, and numbers are written unquoted. Everything else, Booleans
	 * included, is quoted and escaped by sqlEscapeString.
	 */
	private static String toSqlValue(Object val) {
		// String.valueOf gives lowercase "null" for null, which SQL reads as the NULL keyword.
		if (val == null || val instanceof Number) {
			return String.valueOf(val);
		}
		return DatabaseUtils.sqlEscapeString(val.toString());
	}
}
