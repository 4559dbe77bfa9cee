package cn.jiguang.junion.common.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method as an EventBus2 handler of that parameter's event class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JGSubscribe {
    ThreadMode threadMode() default ThreadMode.DEFAULT;
}
