/*
 * Declares the plug-in identifier as a constant for code that needs it.
 */
package io.toro.coder.gloop.apidesign.core;

public interface GloopApiDesignCoreConstants {

	public static final String ID_PLUGIN = "io.toro.coder.gloop.apidesign.core";
	
}
