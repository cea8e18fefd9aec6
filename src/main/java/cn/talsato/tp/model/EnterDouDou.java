/*
 * Pairs the peasAmount text with a list of EnterDouDouList entries; both are plain fields, and the
 * list stays null until setList is called.
 */
package cn.talsato.tp.model;

import java.util.ArrayList;

public class EnterDouDou {
    private String peasAmount;

    public String getPeasAmount() {
        return peasAmount;
    }

    public void setPeasAmount(String peasAmount) {
        this.peasAmount = peasAmount;
    }

    public ArrayList<EnterDouDouList> getList() {
        return list;
    }

    public void setList(ArrayList<EnterDouDouList> list) {
        this.list = list;
    }

    private ArrayList<EnterDouDouList> list;
}
