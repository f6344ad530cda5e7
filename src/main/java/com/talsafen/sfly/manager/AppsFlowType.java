/*
 * Type token so fastjson can rebuild a String-to-AppFlowInfo map.
 */
package com.talsafen.sfly.manager;

import com.alibaba.fastjson.TypeReference;
import com.talsafen.sfly.flow.data.AppFlowInfo;

import java.util.Map;

final class AppsFlowType extends TypeReference<Map<String, AppFlowInfo>> {
}
