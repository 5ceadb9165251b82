/*
 * Declares a runtime annotation that marks method parameters or fields with the name of the HTTP
 * request parameter they supply, plus a nested MultiValue holder for several values of one
 * parameter. MultiValue keeps each value as its String.valueOf text in a hash set, so duplicates
 * collapse. Its toString joins the values with the separator in set iteration order, not in the
 * order they were added.
 */
package com.zenderen.android.http;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashSet;
import java.util.Set;

/**
 * http接口的参数，接口方法上添加 {@link ApiParam} 注解，参数描述含义，用来传递到http请求中
 * 
 * <p> 例如： getPageResult(@ApiParam(name="name")String name, @ApiParam(name="value")String value),表示 result?name=value
 * <p> 普通字段变量也可以添加 {@link ApiParam} 注解来为请求构造参数
 * <p>
 * 其他类见 {@link ApiParam.MultiValue}
 * </p>
 * 
 * 
 * 
 */
@Target({ ElementType.PARAMETER, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParam {
	/**
	 * @return 参数在http请求中的名字，例如 有method 方法 String getMyName(@ApiParam(name="my-name") String userName);调用 getMyName("zhang");
	 *         请求为 url?my-name=zhang
	 */
	public String name() default "";

	public ParamState state() default ParamState.Necessary;

	/**
	 * 用来描述一个参数的多值变化
	 *
	 */
	public static class MultiValue {
		/**
		 * Holds the String.valueOf text of each value, so 1 and "1" count as one entry; addValue
		 * never stores null.
		 */
		Set<Object> values = new HashSet<>();;
		private final String separator;// 分隔符，当为多个值时使用，例如 name=value1,分隔符为|,则表示多个值 name=value1|value2

		public MultiValue(String separator) {
			this.separator = separator;
		}

		/**
		 * @param value 参数的值
		 */
		public void addValue(Object value) {
			// A null value is ignored rather than stored as the text "null".
			if (value == null)
				return;
			values.add(String.valueOf(value));
		}

		public void clear() {
			values.clear();
		}

		public void removeValue(Object value) {
			if (value == null)
				return;
			values.remove(String.valueOf(value));
		}

		public boolean contains(Object value) {
			if (value == null)
				return false;
			return values.contains(String.valueOf(value));
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			for (Object v : values) {
				if (v == null)
					continue;
				// Each value gets the separator in front of it, so values a and b with "|" build
				// "|a|b"; the leading separator is cut off below.
				builder.append(separator).append(String.valueOf(v));
			}
			int len = 0;
			if (!TextUtils.isEmpty(separator)) {
				len = separator.length();
			}
			int total = builder.length();
			// Cuts the leading separator: "|a|b" has total 5 and len 1, giving "a|b". An empty
			// set, or a single empty value such as "|" with total equal to len, returns "".
			if (total > 0 && len < total) {
				return builder.substring(len);
			}
			return "";
		}

		public int size() {
			return values.size();
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			MultiValue that = (MultiValue)o;

			//noinspection SimplifiableIfStatement
			if (!CommonUtil.equals(values, that.values))
				return false;
			// Equality compares both the value set and the separator, and hashCode combines the
			// same two fields, so equal objects hash alike.
			return CommonUtil.equals(separator, that.separator);

		}

		@Override
		public int hashCode() {
			return CommonUtil.hash(values, separator);
		}
	}
}
