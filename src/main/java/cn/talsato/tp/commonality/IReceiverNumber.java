/*
 * Callback contract whose two methods each hand a single int to an implementer.
 */
package cn.talsato.tp.commonality;

/** 
 * 接收数值的回调接口
 */
public interface IReceiverNumber {
	public void onReceNumber(int number);

	public void onIntent(int result);
}
