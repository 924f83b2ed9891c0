package com.syveno.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记本地关联数据的mongodb映射的属性名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MapProperty {

    /**
     * 指定映射的类
     */
    String mapClass() default "";

    /**
     * 指定在映射类的名字
     */
    String mapProperty() default "";
}
