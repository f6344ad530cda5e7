/*
 * Type token so fastjson can rebuild the denied-apps map with SelfSaveRoadAppBean values.
 */
package com.talsafen.sfly.manager;

import com.alibaba.fastjson.TypeReference;
import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;

import java.util.Map;

final class DenyAppsType extends TypeReference<Map<String, SelfSaveRoadAppBean>> {
}
