/*
 * Holds the shared string constant configDir for controller code.
 */
package com.ai.toptea.itsm_helper.controller;

public class Const {
	public static final String CONFIG_DIR = "configDir";
}
