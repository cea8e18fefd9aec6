/*
 * Declares five method names, v, d, i, w and e, each overloaded to take two strings, optionally
 * plus a Throwable, and each returning an int.
 */
package com.zf.myandroidtest_85_photoview.log;

public interface Logger {
  public abstract int v(String s, String s1);

  public abstract int v(String s, String s1, Throwable tr);

  public abstract int d(String s, String s1);

  public abstract int d(String s, String s1, Throwable tr);

  public abstract int i(String s, String s1);

  public abstract int i(String s, String s1, Throwable tr);

  public abstract int w(String s, String s1);

  public abstract int w(String s, String s1, Throwable tr);

  public abstract int e(String s, String s1);

  public abstract int e(String s, String s1, Throwable tr);
}
