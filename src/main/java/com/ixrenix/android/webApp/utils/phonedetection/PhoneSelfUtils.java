/*
 * Maps the app's installer package to an order-source id. getChannelAll builds a new list of five
 * fixed channels with ids 151 to 155, and orderSource scans it in that order for the first channel
 * whose spelling occurs in the installer name, falling back to ORDER_SOURCE_DEFAULT.
 */
package com.ixrenix.android.webApp.utils.phonedetection;

import com.blankj.utilcode.util.Utils;
import com.ixrenix.android.webApp.bean.ChannelEntity;
import com.ixrenix.android.webApp.utils.JkxStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单渠道：应用市场渠道与订单来源 orderSource
 */
public class PhoneSelfUtils {
    /** 未知渠道的订单来源 */
    public static final String ORDER_SOURCE_DEFAULT = "150";

    public static List<ChannelEntity> getChannelAll() {
        List<ChannelEntity> list = new ArrayList<>();
        list.add(channel(151, "华为", "huawei"));
        list.add(channel(152, "小米", "xiaomi"));
        list.add(channel(153, "OPPO", "oppo"));
        list.add(channel(154, "vivo", "vivo"));
        list.add(channel(155, "应用宝", "tencent"));
        return list;
    }

    /**
     * 按安装来源（应用市场包名）找渠道的订单来源，找不到为 150
     */
    public static String orderSource() {
        String installer = null;
        try {
            // The lookup can throw for an unknown package; that case, like a null or blank
            // installer, falls through to the default.
            installer = Utils.getApp().getPackageManager().getInstallerPackageName(Utils.getApp().getPackageName());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (JkxStringUtils.isNotBlank(installer)) {
            for (ChannelEntity entity : getChannelAll()) {
                // A substring match, so the installer name only has to contain the spelling; a
                // match on the second entry returns "152".
                if (installer.contains(entity.nameSpell)) {
                    return String.valueOf(entity.id);
                }
            }
        }
        return ORDER_SOURCE_DEFAULT;
    }

    private static ChannelEntity channel(int id, String name, String nameSpell) {
        ChannelEntity entity = new ChannelEntity();
        entity.id = id;
        entity.name = name;
        entity.nameSpell = nameSpell;
        return entity;
    }
}
