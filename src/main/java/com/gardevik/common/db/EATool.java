/*
 * Reflection helpers for the database layer: they select an entity's public EADBField-annotated
 * fields, read those annotations, test for the key mode and read a cursor column as a field's Java
 * type.
 */
package com.gardevik.common.db;

import android.database.Cursor;

import com.gardevik.common.db.annotate.EADBField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EATool {
	/**
	 * 返回所有带an注解的公共字段
	 * @param cls
	 * @param an
	 * @return
	 */
	public static Field[] getField(Class< ?> cls,Class<? extends Annotation> an){
		// getFields sees public fields only, inherited ones like BaseBean.rowid included.
		Field[] fs=cls.getFields();
		List<Field> list=new ArrayList<Field>();
		for(Field t:fs){
			if(t.isAnnotationPresent(an)){
				list.add(t);
			}
		}
		return list.toArray(new Field[0]);
	}
	
	public static Field[] getField(Class< ?> cls){
		return getField(cls,EADBField.class);
	}
	
	/**
	 * Result is parallel to fs, with null where a field lacks the annotation.
	 */
	public static EADBField[] getEADBField(Field[] fs){
		return new Object() {
			public EADBField[] getAnn(Field[] fs){
				EADBField[] ts=new EADBField[fs.length];
				for(int i=0;i<fs.length;i++){
					ts[i]=fs[i].getAnnotation(EADBField.class);
				}
				return ts;
			}
		}.getAnn(fs);
	}
	/**
	 * 判断是否为主键字段
	 * @param ta
	 * @return
	 */
	public static boolean isKeyField(EADBField ta){
		boolean isKey=false;
		EADBField.EADBFieldMode[] modes=ta.mode();
		for(int j=0;j<modes.length;j++){
			if(EADBField.EADBFieldMode.Key.equals(modes[j])){
				isKey=true;
				break;
			}
		}
		return isKey;
	}
	
	public static Object getValue(Cursor c,Field f,String columnName){
		// Picks the getter by field type; a column missing from the cursor throws.
		if(Integer.class.equals(f.getType())||int.class.equals(f.getType())){
			return c.getInt(c.getColumnIndexOrThrow(columnName));
		}else if(Long.class.equals(f.getType())||long.class.equals(f.getType())){
			return c.getLong(c.getColumnIndexOrThrow(columnName));
		}else if(Double.class.equals(f.getType())||double.class.equals(f.getType())){
			return c.getDouble(c.getColumnIndexOrThrow(columnName));
		}else if(Float.class.equals(f.getType())||float.class.equals(f.getType())){
			return c.getFloat(c.getColumnIndexOrThrow(columnName));
		}else if(String.class.equals(f.getType())){
			return c.getString(c.getColumnIndexOrThrow(columnName));
		}else if(Short.class.equals(f.getType())||short.class.equals(f.getType())){
			return c.getShort(c.getColumnIndexOrThrow(columnName));
		}else if(Boolean.class.equals(f.getType())||boolean.class.equals(f.getType())){			
			// Only the exact text "true" yields true; "1" or null yield false.
			return "true".equals(c.getString(c.getColumnIndexOrThrow(columnName)));
		}else if(Byte.class.equals(f.getType())||byte.class.equals(f.getType())){
			// Narrowing keeps the low 8 bits, so 300 becomes 44.
			return (byte)c.getInt(c.getColumnIndexOrThrow(columnName));
		}else{
			return null;
		}
	}
}
