/*
 * Thin static wrappers over fastjson: they parse JSON text into an object, a list or a map of the
 * requested types, and turn an object back into JSON text.
 */
package com.talsafen.sfly.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class JsonUtils {
    /**
     * 弃用方法，请不要使用该方法
     */
    @Deprecated
    public static <T> T parse(String json, Class<T> clazz) {
        // Makes the same call as parseObject.
        return (T) JSON.parseObject(json,clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return (T) JSON.parseObject(json,clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        List<T> modelList = JSON.parseArray(json, clazz);
        return  modelList;
    }
    public static <K,V> Map<K,V> parseMap(String json, TypeReference<?> type) {
        // Only the cast to Map is checked here; K and V come from the caller's assignment and are
        // not compared with type.
        return (Map<K, V>) JSON.parseObject(json, type);
    }

    public static String toJson(Object object) {
       return JSON.toJSONString(object);
    }
}
