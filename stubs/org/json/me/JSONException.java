/*
 * Stand-in for org.json.me.JSONException (the J2ME JSON library, served by no registry):
 * a checked exception that carries the message of the served org.json library's failure.
 */
package org.json.me;

public class JSONException extends Exception {
	public JSONException(String message) {
		super(message);
	}
}
