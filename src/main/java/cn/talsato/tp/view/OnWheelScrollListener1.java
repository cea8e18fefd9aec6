package cn.talsato.tp.view;

/**
 * 滚轮滚动监听事件。
 */
public interface OnWheelScrollListener1
{

    /**
     * 旋转开始时调用。
     * 
     * @param wheel 滚轮属性。
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动结束时调用。
     * 
     * @param wheel 滚轮属性
     */
    void onScrollingFinished(WheelView wheel);

    /**
     * 滚轮开始时调用。
     * 
     * @param wheel 滚轮属性。
     */
    void onScrollingStarted(WheelView1 wheel);

    /**
     * 滚轮滚动结束时调用。
     * 
     * @param wheel 滚轮属性
     */
    void onScrollingFinished(WheelView1 wheel);
}
