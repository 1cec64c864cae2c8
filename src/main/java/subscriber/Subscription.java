/*
 * Pairs a subscriber object with one of its subscriber methods; active starts true and is volatile
 * so a change on one thread is seen by others.
 */
package subscriber;

/**
 * 订阅者与其订阅方法的组合
 */
public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;

    /**
     * 该订阅是否仍然有效
     */
    public volatile boolean active;

    /**
     * @param subscriber       订阅者
     * @param subscriberMethod 订阅者订阅的方法
     */
    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // Identity, not equals, is compared for the subscriber, with equal methods also
            // required.
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
