/*
 * Captures the generic type Map<String, DownloadBean> so fastjson can deserialize into it.
 */
package com.talsafen.sfly.manager;

import com.alibaba.fastjson.TypeReference;
import com.talsafen.sfly.data.bean.DownloadBean;

import java.util.Map;

final class DownloadBeanMapType extends TypeReference<Map<String, DownloadBean>> {
}
