/*
 * Stand-in for org.json.me.JSONObject (the J2ME JSON library, served by no registry): only the
 * members the game calls, each handing its work on to the served org.json library.
 */
package org.json.me;

public class JSONObject {
	private final org.json.JSONObject object;

	public JSONObject() {
		object = new org.json.JSONObject();
	}

	public JSONObject(String source) throws JSONException {
		try {
			object = new org.json.JSONObject(source);
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONObject put(String key, int value) throws JSONException {
		try {
			object.put(key, value);
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
		return this;
	}

	public int getInt(String key) throws JSONException {
		try {
			return object.getInt(key);
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/** The value's text, a number's too, as the J2ME library gives it. */
	public String getString(String key) throws JSONException {
		try {
			return object.get(key).toString();
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(object.getJSONArray(key));
		} catch (RuntimeException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String toString() {
		return object.toString();
	}
}
