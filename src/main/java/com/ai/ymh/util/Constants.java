/*
 * Filled once at class load with one entry per map; an unlisted file name returns null from get.
 */
package com.ai.ymh.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地资源映射：URL最后一段的文件名 -> assets中的路径
 */
public class Constants {

	public static Map<String, String> jsMap = new HashMap<String, String>();
	public static Map<String, String> cssMap = new HashMap<String, String>();
	public static Map<String, String> imagesMap = new HashMap<String, String>();

	static {
		jsMap.put("common.js", "www/js/common.js");
		cssMap.put("common.css", "www/css/common.css");
		imagesMap.put("logo.png", "www/images/logo.png");
	}
}
