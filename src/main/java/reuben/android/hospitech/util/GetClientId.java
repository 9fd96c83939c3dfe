/*
 * Mutable record for one client, an id and a name, each with a getter and setter.
 */
package reuben.android.hospitech.util;

/**
 * One client from the client link.
 */
public class GetClientId {
	private String id, name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
