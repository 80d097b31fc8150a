/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field stored in its model's table, under its name or the field's. A field marked isJsonText
 * is kept as JSON text: a collection of the given class of elements, one element of the given
 * class, or a value of the field's own type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    enum ForeignKeyAction {
        SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION
    }

    String name() default "";

    boolean index() default false;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    boolean isJsonText() default false;

    Class<?> collection() default void.class;

    Class<?> element() default void.class;
}
