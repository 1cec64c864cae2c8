/*
 * Keeps one list of subscriptions in descending priority order. register fills it from the
 * finder's reflective scan, unregister marks and removes entries, and post walks the list and
 * dispatches each match. register and unregister are synchronized with each other. post is not
 * synchronized: it iterates a snapshot of the copy-on-write list, so a concurrent change does not
 * disturb a post already in progress. The active flag makes a delivery already queued to another
 * thread do nothing if its subscriber unregisters before the delivery runs.
 */
package subscriber;

import android.os.Handler;
import android.os.Looper;

import log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event bus. register finds the subscriber's @Subscribe methods; post hands the event to
 * every registered method whose parameter type accepts it, higher priority first, on the thread its
 * mode names: POSTING the caller's, MAIN and MAIN_ORDERED the main looper, BACKGROUND and ASYNC a
 * pool thread (BACKGROUND stays on the caller's thread when that is not the main one).
 */
public final class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    private final SubscriberMethodFinder finder = new SubscriberMethodFinder();
    private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        SubscriberMethodFinder.FindState findState = finder.prepareFindState();
        findState.clazz = subscriber.getClass();
        // The scan climbs from the subscriber's class through each superclass until clazz becomes
        // null, so inherited handlers are found too.
        while (findState.clazz != null) {
            finder.findUsingReflectionInSingleClass(findState);
            findState.moveToSuperclass();
        }
        for (SubscriberMethod method : finder.getMethodsAndRelease(findState)) {
            Subscription subscription = new Subscription(subscriber, method);
            if (subscriptions.contains(subscription)) {
                continue;
            }
            // The new entry goes after every entry of equal or higher priority. Order is therefore
            // descending priority, and registration order within one priority. Example: with
            // priorities [5,0,0], a new 0 lands at index 3 and a new 3 at index 1.
            int index = 0;
            while (index < subscriptions.size() && subscriptions.get(index).subscriberMethod.priority >= method.priority) {
                index++;
            }
            subscriptions.add(index, subscription);
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                // Clearing active first makes invoke skip this subscriber's deliveries already
                // queued on the main looper or the pool. Removing inside the loop is allowed
                // because the loop walks a snapshot.
                subscription.active = false;
                subscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        // Checked once per post, so every subscription of this event sees the same answer.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription subscription : subscriptions) {
            // isInstance lets a handler for a supertype receive subclass events; a null event
            // matches no subscription.
            if (!subscription.subscriberMethod.eventType.isInstance(event)) {
                continue;
            }
            Runnable delivery = () -> invoke(subscription, event);
            switch (subscription.subscriberMethod.threadMode) {
                case MAIN:
                    if (onMain) {
                        delivery.run();
                    } else {
                        // Queued on the main looper, so it runs after post returns instead of
                        // during it.
                        new Handler(Looper.getMainLooper()).post(delivery);
                    }
                    break;
                case MAIN_ORDERED:
                    // MAIN_ORDERED queues even when already on the main thread, so the handler
                    // runs after the current main-thread work rather than inside post.
                    new Handler(Looper.getMainLooper()).post(delivery);
                    break;
                case BACKGROUND:
                    if (onMain) {
                        executor.execute(delivery);
                    } else {
                        delivery.run();
                    }
                    break;
                case ASYNC:
                    executor.execute(delivery);
                    break;
                // POSTING, and any other mode, runs synchronously on the caller's thread, in list
                // order.
                default:
                    delivery.run();
            }
        }
    }

    private static void invoke(Subscription subscription, Object event) {
        if (!subscription.active) {
            return;
        }
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // A handler's own exception is unwrapped and logged, so the remaining subscriptions
            // still receive the event; an access failure is rethrown instead.
            Logger.logThrowable(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
