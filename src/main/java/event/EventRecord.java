/*
 * Holds one stored event as plain public string fields with no behaviour; callers set and read
 * them directly, and any field left unset stays null.
 */
package event;

/**
 * One row of table event in mat.db.
 */
public final class EventRecord {
    public String eventId;
    public String userId;
    public String eventName;
    public String pageName;
    public String eventType;
    public String clientTimestamp;
    public String lng;
    public String lat;
    public String ip;
    public String appName;
    public String appVersion;
    public String appBuildVersion;
    public String sdkVersion;
    public String platform;
    public String platformVersion;
    public String deviceBrand;
    public String deviceModel;
    public String deviceId;
    public String guestId;
    public String kwargs;
    public String abTestId;
    public String refer;
}
