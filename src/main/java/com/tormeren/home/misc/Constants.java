package com.tormeren.home.misc;

/**
 * 社区常量。
 */
public class Constants {

	/** 中国的国家代码，与 Locale.getCountry() 比较。 */
	public static final String CHINA = "CN";
}
