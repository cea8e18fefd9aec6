/*
 * One point of a line chart: an option value and its count, both kept as text, plus an isNull flag
 * that starts true.
 */
package cn.talsato.tp.model;

/**
 * 折线图数据实体bean
 */
public class LineChart implements Comparable<LineChart> {
    private String mOptionvalue = "";//选项值
    private String mOptionnum = "";//数量
    private boolean isNull = true;//是否为空的标志

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public String getmOptionvalue() {
        return mOptionvalue;
    }

    public void setmOptionvalue(String mOptionvalue) {
        this.mOptionvalue = mOptionvalue;
    }

    public String getmOptionnum() {
        return mOptionnum;
    }

    public void setmOptionnum(String mOptionnum) {
        this.mOptionnum = mOptionnum;
    }


    /**
     * 升序排列
     */
    @Override
    public int compareTo(LineChart another) {
        // Parses both option values as ints, so "3" sorts before "10" unlike a string compare;
        // text that is not an integer throws NumberFormatException.
        int a = Integer.parseInt(this.mOptionvalue);
        int b = Integer.parseInt(another.mOptionvalue);
        return a - b;
    }
}
