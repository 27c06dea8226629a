/*
 * Groups a brandList of BrandEntity items under one id and name, with boolean isOpen and isCheck
 * flags.
 */
package com.ixrenix.android.webApp.mvp.model.response;

import java.util.ArrayList;

public class BrandBean {

    public int id;
    public String name;
    public int sort;
    public int fid;
    public int status;
    public boolean isOpen;
    public boolean isCheck;
    public ArrayList<BrandEntity> brandList;
}
