/*
 * Turns a hex RGB string into an opaque AWT color.
 */
package com.ai.toptea.itsm_helper.util;

import java.awt.Color;

/**
 * 概述:颜色转换工具
 */
public class ColorUtil {

	/**
	 * 十六进制RGB转为颜色,例如FF0000为红色
	 */
	public static Color parseToColor(String rgb) {
		// Surrounding spaces are trimmed and alpha is always opaque; input that is not hex throws
		// NumberFormatException.
		return new Color(Integer.parseInt(rgb.trim(), 16));
	}
}
