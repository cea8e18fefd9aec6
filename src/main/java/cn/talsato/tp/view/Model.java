/*
 * Contact record holding a name, a phone number, a converted form of the name and a group label.
 */
package cn.talsato.tp.view;

import cn.talsato.tp.tools.BaseUtil;

public class Model
{

    public String name;

    public String telnum;

    public String pyname;

    public String group;

    public Model(String name, String tel)
    {
        this.name = name;
        this.telnum = tel;
        group = "";
        // Computed once here, so later changes to name leave pyname stale.
        this.pyname = BaseUtil.getPingYin(name);
    }

    @Override
    public String toString()
    {
        return "Model [name=" + name + ", telnum=" + telnum + ", pyname=" + pyname + ", group=" + group + "]";
    }

}
