/*
 * Maps entity classes to SQLite tables by reflection: the table is the class's simple name and the
 * columns are its public EADBField-annotated fields. The queryTopOne, queryAll and class-based
 * query methods get a cursor through the table-level query, then build one object per row with
 * parseToEntity, which fills fields through EATool.getValue. Most methods print exceptions rather
 * than throw them, returning 0, null or an empty list instead.
 */
package com.gardevik.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BaseEASQLiteOpenHelper extends SQLiteOpenHelper {

	public BaseEASQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	

	/**
	 * Empty body, so a newly created database file gets no tables from this class.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	/**
	 * Empty body: a version change leaves the existing schema untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}
	/**
	 * 从游标生成对象
	 * @param clazz
	 * @param c
	 * @param fs
	 * @return
	 */
	public static <T> T parseToEntity(Class< T> clazz,Cursor c,Field[] fs){
		// Needs an accessible no-argument constructor; any failure is printed and yields null or a
		// partly filled object.
		T t=null;
		try {
			t=clazz.newInstance();
			int count=c.getColumnCount();
			// For each column, the inner loop takes the first matching field: _id goes to the
			// field named rowid, other columns to the field of the same name, and unmatched
			// columns are skipped.
			for(int i=0;i<count;i++){
				String columnName=c.getColumnName(i);
				for(int j=0;j<fs.length;j++){
					if(BaseBean._ID.equals(columnName)&&"rowid".equals(fs[j].getName())){
						fs[j].set(t,EATool.getValue(c, fs[j],columnName));
						break;
					}else if(columnName.equals(fs[j].getName())){
						fs[j].set(t,EATool.getValue(c, fs[j],columnName));
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return t;
	}
	
	/**
	 * 查询数据库中按selection条件的第一个结果
	 * @param <T>
	 * @param clazz
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public <T> T queryTopOne(Class< T> clazz, String selection, String[] selectionArgs){
		T t=null;
		Cursor c=null;
		// Table name is the simple class name, so class User reads table User.
		String[] columns=SqlBuilder.getColumns(clazz);
		Field[] fs=EATool.getField(clazz);
		try {
			c=query(clazz.getSimpleName(),columns,selection,selectionArgs,null,null,null);
			// Only the first row is mapped; with no rows or a failed query the result stays null.
			if(c!=null&&c.moveToFirst()){
				t=parseToEntity(clazz, c, fs);
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return t;
	}
	
	/**
	 * Adds GROUP BY, HAVING and ORDER BY, so orderBy decides which row is first.
	 */
	public <T> T queryTopOne(Class< T> clazz,String selection,String[] selectionArgs,String groupBy, String having,String orderBy){
		T t=null;
		Cursor c=null;
		String[] columns=SqlBuilder.getColumns(clazz);
		Field[] fs=EATool.getField(clazz);
		try {
			c=query(clazz.getSimpleName(),columns,selection,selectionArgs,groupBy,having,orderBy);
			if(c!=null&&c.moveToFirst()){
				t=parseToEntity(clazz, c, fs);
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return t;
	}
	
	/**
	 * No arguments are bound, so selection must be literal SQL; null selects every row. The list
	 * returned is never null.
	 */
	public <T> List<T> queryAll(Class< T> clazz,String selection){
		Cursor c=null;
		List<T> list=new ArrayList<T>();
		String[] columns=SqlBuilder.getColumns(clazz);
		Field[] fs=EATool.getField(clazz);
		try {
			c=query(clazz.getSimpleName(), columns, selection, null, null, null, null);
			if(c!=null){
				c.moveToFirst();
				// On an empty cursor isAfterLast is already true, so nothing is added.
				while(!c.isAfterLast()){
					list.add(parseToEntity(clazz, c, fs));
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * Binds selectionArgs to ? placeholders; limit "10" caps the list at ten objects.
	 */
	public <T> List<T> queryAll(Class< T> clazz, String selection, String[] selectionArgs, String sortOrder, String limit){
		Cursor c=null;
		List<T> list=new ArrayList<T>();
		String[] columns=SqlBuilder.getColumns(clazz);
		Field[] fs=EATool.getField(clazz);
		try {
			c=query(clazz.getSimpleName(), columns, selection,selectionArgs, null, null, sortOrder,limit);
			if(c!=null){
				c.moveToFirst();
				while(!c.isAfterLast()){
					list.add(parseToEntity(clazz, c, fs));
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return list;
	}
	
	/**
	 * Caller chooses the columns; fields not among them keep their defaults.
	 */
	public <T> List<T> query(Class< T> clazz, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy,String limit){
		Cursor c=null;
		List<T> list=new ArrayList<T>();
		Field[] fs=EATool.getField(clazz);
		try {
			c=query(clazz.getSimpleName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			if(c!=null){
				c.moveToFirst();
				while(!c.isAfterLast()){
					list.add(parseToEntity(clazz, c, fs));
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return list;
	}
	
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder){
		return query(table, columns, selection, selectionArgs, groupBy, having, sortOrder,null);
	}
	
	/**
	 * Returns null if the query throws, so callers here check for null; the caller must close the
	 * cursor.
	 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder,String limit){
		Cursor c = null;
		try {
			c = super.getReadableDatabase().query(table, columns, selection, selectionArgs,groupBy, having, sortOrder, limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}
	
	/**
	 * Returns rows changed, or 0 if the update throws.
	 */
	public int update(String table,ContentValues values,String whereClause,String[] whereArgs){
		int count=0;
		try {
			count= super.getWritableDatabase().update(table, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Replaces a row with the same unique key or inserts one; returns the row id, or 0 on a caught
	 * exception.
	 */
	public long replace(String table,ContentValues values){
		long rowid;
		try {
			rowid= super.getWritableDatabase().replace(table,null, values);
		} catch (Exception e) {
			e.printStackTrace();
			rowid=0;
		}
		return rowid;
	}
	
	public int delete(String table,String whereClause,String[] whereArgs){
		int count;
		try {
			count= super.getWritableDatabase().delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			count=0;
		}
		return count;
	}
	
	/**
	 * Errors are only printed and no row id comes back; saveBindId returns it.
	 */
	public void insert(Object entity){
		execSQL(SqlBuilder.getInsertSql(entity, false));
	}
	
	/**
	 * Work is committed only if setTransactionSuccessful runs before endTransaction; otherwise
	 * endTransaction rolls it back.
	 */
	public void beginTransaction(){
		super.getWritableDatabase().beginTransaction();
	}
	
	public void endTransaction(){
		super.getWritableDatabase().endTransaction();
	}
	
	public void setTransactionSuccessful(){
		super.getWritableDatabase().setTransactionSuccessful();
	}
	/**
	 * 保存一个对象到以其类名命名的表中
	 * @param entity
	 * @return long rowid;
	 */
	public long saveBindId(Object entity) {
		ContentValues values=SqlBuilder.getContentValuesByObj(entity);
		// The table is the entity's simple class name. The result is the new rowid, or -1 or 0 on
		// failure; a new rowid is also bound to a BaseBean entity.
		long i=this.insert(entity.getClass().getSimpleName(), null, values);
		if (i > 0 && entity instanceof BaseBean) ((BaseBean) entity).rowid = i;
		return i;
	}
	
	/**
	 * Returns the new row id, -1 when SQLite reports failure, or 0 when an exception is caught.
	 */
	public long insert(String table, String nullColumnHack, ContentValues values){
		long i;
		try {
			 i = super.getWritableDatabase().insert(table, nullColumnHack, values);
		} catch (Exception e) {
			e.printStackTrace();
			i=0;
		}
		return i;
	}
	
	public Cursor rawQuery(String sql, String[] selectionArgs){
		Cursor c;
		try {
			c=super.getReadableDatabase().rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
			c=null;
		}
		return c;
	}
	
	public int queryCount(String tName,String where,String[] args){
		int count=0;
		// Table and where are concatenated into SQL, while args fill ? placeholders; "User" and
		// "age > ?" give "select Count(*) from User where age > ?".
		StringBuilder sql=new StringBuilder("select Count(*) from " + tName );
		if(!TextUtils.isEmpty(where)){
			sql.append(" where "+where);
		}
		Cursor cursor=null;
		try {
			cursor = super.getReadableDatabase().rawQuery(sql.toString(), args);
			if(null!=cursor){
				// A COUNT query yields one row, so column 0 holds the count; any error returns 0.
				cursor.moveToFirst();
				count=cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			count=0;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return count;
	}
	
	public void execSQL(String sql){
		try {
			super.getWritableDatabase().execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}
	
	
	/**
	 * Reads the CREATE statement stored in sqlite_master for tableName; false when the table is
	 * missing or on error.
	 */
	protected boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName){
    	boolean result = false;
    	Cursor cursor = null;
    	try {
			cursor = db.rawQuery("select sql from sqlite_master where name = ?"
			        , new String[] {tableName});
			if (null != cursor && cursor.moveToFirst() && cursor.getColumnCount()>0) {    
				String value=cursor.getString(0);
				if(value!=null&&value.contains("(")&&value.contains(")")){
					// Takes the text between the first "(" and first ")", splits on commas and
					// compares each part's first word ignoring case; "(_id INTEGER, name TEXT)"
					// yields _id and name.
					String[] columnStrs = value.substring(value.indexOf("(") + 1,value.indexOf(")")).split(",");
					if (null != columnStrs) {    
						for (int i = 0; i < columnStrs.length; i++) {    
							String columnStr = columnStrs[i].trim();
							// A part with no space, such as a column declared without a type, is
							// skipped.
							if (columnStr.contains(" ")) {
								String cname=columnStr.substring(0, columnStr.indexOf(" "));
								if (columnName.equalsIgnoreCase(cname)) {    
									result = true;    
									break;    
								}    
							}    
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
        return result;    
    }
	
	/**
	 * Synchronized on the helper, so concurrent closeDB calls run one at a time.
	 */
	public synchronized void closeDB(){
		close();
	}
}
