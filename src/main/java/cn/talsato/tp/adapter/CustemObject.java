/*
 * Wraps one string, data, which starts empty and is returned unchanged by toString.
 */
package cn.talsato.tp.adapter;

public class CustemObject {
	public String data = "";

	@Override
	public String toString() {
		return this.data;
	}
}
