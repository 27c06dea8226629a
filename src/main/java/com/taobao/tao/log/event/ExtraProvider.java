/*
 * Supplies extra parameters on request; TLogManager stores it in LogCore.
 */
package com.taobao.tao.log.event;

import java.util.Map;

/**
 * 提供额外参数
 */
public interface ExtraProvider {

    Map<String, Object> getExtraParams();

}
