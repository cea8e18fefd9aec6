/*
 * Callback through which a listener removes the title image at a list position.
 */
package cn.talsato.tp.fragment_launch;

public interface IlaunchTitleImageDel {
	/**
	 * 删除标题图片
	 * 
	 * @param position
	 */
	public void DelTitleImage(int position);
}
