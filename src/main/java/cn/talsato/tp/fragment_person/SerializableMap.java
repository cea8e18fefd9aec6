/*
 * Holds a map inside a Serializable object so it can travel in a Bundle; serializing it needs
 * every stored value to be serializable too.
 */
package cn.talsato.tp.fragment_person;

import java.io.Serializable;
import java.util.Map;

/**
 * 用 Bundle 传递 Map 的包装
 */
public class SerializableMap implements Serializable {
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
