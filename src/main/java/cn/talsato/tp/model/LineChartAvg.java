/*
 * Holds an average score as text, starting as an empty string rather than null.
 */
package cn.talsato.tp.model;

/**
 * 平均得分
 */
public class LineChartAvg {
    private String mAvgScore = "";

    public String getmAvgScore() {
        return mAvgScore;
    }

    public void setmAvgScore(String mAvgScore) {
        this.mAvgScore = mAvgScore;
    }
}
