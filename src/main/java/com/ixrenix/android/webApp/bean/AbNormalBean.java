/*
 * Plain data holder for one abnormal group: a type id, names, text and its PhoneSelfBean items,
 * with isAbNormal starting as true.
 */
package com.ixrenix.android.webApp.bean;

import java.util.List;

public class AbNormalBean {
    public int         typeId;
    public String      name;
    public String      abNormalName;
    public boolean     isAbNormal = true;
    public String      content;
    public String      title;
    public List<PhoneSelfBean> list;
}
