/*
 * Reuses the nickname editor, switching its extra key and label to the address ones.
 */
package cn.talsato.tp.fragment_person;

/**
 * 修改地址：同修改昵称，文字放在 extra "address" 里
 */
public class EditAddress extends EditNickName {

	public EditAddress() {
		mKey = "address";
		mName = "地址";
	}
}
