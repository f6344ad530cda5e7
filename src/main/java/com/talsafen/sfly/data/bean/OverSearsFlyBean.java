/*
 * Adds a developer string to SelfRoadAppBean; the inherited equals compares classes, so an
 * instance never equals a plain SelfRoadAppBean with the same package.
 */
package com.talsafen.sfly.data.bean;

public class OverSearsFlyBean extends SelfRoadAppBean {
    public String appDeveloper;
}
