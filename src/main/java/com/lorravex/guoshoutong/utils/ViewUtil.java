/*
 * Binds an activity to its layout and views through runtime annotations. inject reads the layout
 * ID from the annotation on the activity's own class and sets it as the content view. It then
 * fills each annotated field with the view found under that field's ID.
 */
package com.lorravex.guoshoutong.utils;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * 注解绑定布局和控件
 */
public class ViewUtil {

	/** 界面的布局 */
	@Target(ElementType.TYPE)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ParentViewInject {
		int value();
	}

	/** 界面中的控件 */
	@Target(ElementType.FIELD)
	@Retention(RetentionPolicy.RUNTIME)
	public @interface ChildViewInject {
		int value();

		String tag() default "";
	}

	/**
	 * 设置注解的布局，再给每个注解的控件赋值
	 */
	public static void inject(Activity activity) {
		ParentViewInject parent = activity.getClass().getAnnotation(ParentViewInject.class);
		if (parent == null) {
			return;
		}
		// This must run before the field loop, since findViewById searches the content view set
		// here. An ID that is not in this layout leaves the field null.
		activity.setContentView(parent.value());
		// The walk goes up to Activity but not into it, so fields declared in base activity
		// classes are bound too.
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ChildViewInject child = field.getAnnotation(ChildViewInject.class);
				if (child == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(child.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(child.tag(), e);
				}
			}
		}
	}
}
