package com.selbetra.jrad.base.database.dao.query;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link Operator}应用于Query对象属性的注解，描述该属性在本次Query时的约束<br>
 * 字段注解，进行复杂查询时应用于对象属性，标识该属性查询时采用的SQL规则
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface QueryParam {
    /**
     * 运算符 如果不填，默认为equals
     */
    Operator operator() default Operator.equals;

    /**
     * 数据库对应字段 表字段名
     */
    String column() default "";
}
