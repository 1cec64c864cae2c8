/*
 * Plain holder of one event's string fields, filled by its builder; only mec starts non-null.
 */
package model;

/**
 * One analytics event as EventBuilder builds it; EventReporter stores it as a row of table event.
 */
public final class TrackEvent {
    public String session;
    public String uid;
    public String eid;
    public String pid;
    public String action;
    public String ts;
    public String path;
    public String lon;
    public String lat;
    public String ip;
    public String ch;
    public String vn;
    public String vc;
    public String sdk;
    public String os;
    public String sysv;
    public String mf;
    public String md;
    public String did;
    public String oid;
    /**
     * Starting mec at "" makes toString print "mec=" rather than "mec=null" when it is never set.
     */
    public String mec = "";
    public String abt;
    public String ext;

    @Override
    public String toString() {
        // Prints eleven of the fields; lon, lat, ip, path and the remaining fields are left out.
        return "TrackEvent{session=" + session + ", uid=" + uid + ", eid=" + eid + ", pid=" + pid + ", action=" + action
                + ", ts=" + ts + ", ch=" + ch + ", vn=" + vn + ", did=" + did + ", oid=" + oid + ", mec=" + mec + '}';
    }
}
