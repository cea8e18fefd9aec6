/*
 * Adds no state of its own; every field comes from PhoneComm's JSON constructor, whose
 * JSONException it passes on.
 */
package cn.talsato.tp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录联系人，即 PhoneComm
 */
public class Phone extends PhoneComm {
	public Phone(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
	}
}
