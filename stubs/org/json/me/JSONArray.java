/*
 * Stand-in for org.json.me.JSONArray (the J2ME JSON library, served by no registry): only the
 * members the game calls, each handing its work on to the served org.json library.
 */
package org.json.me;

public class JSONArray {
	private final org.json.JSONArray array;

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public String getString(int index) throws JSONException {
		try {
			return array.get(index).toString();
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
