package cn.talsato.tp.view;

/**
 * 滚轮监听事件.
 */
public interface OnWheelChangedListener1
{
    /**
     * 只有当执行结束选择新的滚动时调用。
     * 
     * @param wheel 滚动轮属性。
     * @param oldValue 以前选择的项目.
     * @param newValue 选择项目.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);

    /**
     * 只有当执行结束选择新的滚动时调用。
     * 
     * @param wheel 滚动轮属性。
     * @param oldValue 以前选择的项目.
     * @param newValue 选择项目.
     */
    void onChanged(WheelView1 wheel, int oldValue, int newValue);
}
