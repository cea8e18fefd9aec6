/*
 * Callback reporting a view change through an int identifying the view.
 */
package cn.talsato.tp.view;

/**
 * 
 * View监听 
 */
public interface OnViewChangeListener
{
    public void OnViewChange(int view);
}
