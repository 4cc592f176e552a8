// Stand-in for com.dou361.dialogui.bean.TieBean (library not served), written for this project from its callers.
package com.dou361.dialogui.bean;

/** One row of a sheet dialog. */
public class TieBean {
    public final String title;
    public final int id;

    public TieBean(String title) {
        this(title, 0);
    }

    public TieBean(String title, int id) {
        this.title = title;
        this.id = id;
    }
}
