/*
 * Serializable holder of three public fields (an event type, an element id and an event name),
 * with a toString that prints all three for logging.
 */
package com.talvetra.autotracker.android.sdk.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable{

    public int eventType;
    public String elementId;
    public String eventName;

    @Override
    public String toString() {
        return "ConfigBean{" +
                "eventType=" + eventType +
                ", elementId='" + elementId + '\'' +
                ", eventName='" + eventName + '\'' +
                '}';
    }
}
