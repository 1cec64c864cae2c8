/*
 * Describes one handler found on a subscriber class: the reflected method, its event type and its
 * @Subscribe settings. Equality rests only on methodString. Two instances for the same class,
 * method name and event type are therefore equal even if their thread mode, priority or sticky
 * flag differ.
 */
package subscriber;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

public final class SubscriberMethod {
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;
    public final int priority;
    public final boolean sticky;
    /**
     * "declaring class#method(event class)": two methods are equal when these match.
     */
    public final String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
        // For a method onEvent(String) declared in class a.B this is
        // "a.B#onEvent(java.lang.String)".
        this.methodString = method.getDeclaringClass().getName() + '#' + method.getName() + '(' + eventType.getName() + ')';
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SubscriberMethod && methodString.equals(((SubscriberMethod) other).methodString);
    }

    @Override
    public int hashCode() {
        return methodString.hashCode();
    }
}
