package info;

/**
 * Index data for a subscriber class; the finder scans by reflection when it is absent.
 */
public interface SubscriberInfo {
}
