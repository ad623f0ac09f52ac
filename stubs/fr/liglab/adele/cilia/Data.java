/*
 * Stand-in for the message of the Cilia mediation framework (fr.liglab.adele.cilia.Data), which no registry serves:
 * a content object and named properties, with only the members this project calls.
 */
package fr.liglab.adele.cilia;

import java.util.HashMap;
import java.util.Map;

public class Data {

	private Object content;

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public Data(Object content) {
		this.content = content;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object removeProperty(String name) {
		return properties.remove(name);
	}
}
