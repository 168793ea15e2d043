package com.gardevik.common.db.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public field of a bean as a column of the bean's table (see SqlBuilder and EATool).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EADBField {

    /**
     * Column name; "" means the Java field name.
     */
    String fieldName() default "";

    /**
     * Declared column type; Default writes none.
     */
    EADBFieldType type() default EADBFieldType.Default;

    /**
     * Constraints of the column; none by default.
     */
    EADBFieldMode[] mode() default {};

    /**
     * Column types, written into CREATE TABLE by their names.
     */
    enum EADBFieldType {
        Default, Integer, Text
    }

    /**
     * Column constraints: Key gives INTEGER PRIMARY KEY, Unique gives UNIQUE, NotNull gives
     * NOT NULL.
     */
    enum EADBFieldMode {
        Key, Unique, NotNull
    }
}
