/*
 * Finds @Subscribe methods by reflection, one class at a time, with a reusable FindState. A scan
 * takes a state from prepareFindState, needs clazz set before findUsingReflectionInSingleClass,
 * then alternates that with moveToSuperclass until clazz is null; getMethodsAndRelease copies the
 * result and returns the state to a four-slot pool.
 */
package subscriber;

import info.SubscriberInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Finds {@link SubscriberMethod}s of an {@link Object subscriber}.
 */
public final class SubscriberMethodFinder {
    public static final ConcurrentHashMap METHOD_CACHE = new ConcurrentHashMap();

    /**
     * Idle FindStates, guarded by locking this array; a taken slot is set to null so no two scans
     * share a state.
     */
    public static final FindState[] FIND_STATE_POOL = new FindState[4];

    /**
     * 扫描一个类继承链时使用的可复用状态
     */
    public static final class FindState {
        public final ArrayList subscriberMethods = new ArrayList();
        /**
         * Maps an event type to the first method seen for it, or to this FindState once a second
         * method for that type appears.
         */
        public final HashMap anyMethodByEventType = new HashMap();
        /**
         * Keyed by "methodName>eventTypeName", holding the declaring class that owns that key.
         */
        public final HashMap subscriberClassByMethodKey = new HashMap();
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);

        public Class<?> clazz;
        public boolean skipSuperClasses;
        public SubscriberInfo subscriberInfo;

        public void recycle() {
            this.subscriberMethods.clear();
            this.anyMethodByEventType.clear();
            this.subscriberClassByMethodKey.clear();
            this.methodKeyBuilder.setLength(0);
            this.clazz = null;
            this.skipSuperClasses = false;
            this.subscriberInfo = null;
        }

        /**
         * The first method for an event type is accepted at once. On a second, the earlier method
         * is registered by signature (a clash there throws IllegalStateException), the entry
         * becomes this state as a marker, and every later method of that type passes or fails on
         * its own signature.
         */
        public boolean checkAdd(Method method, Class<?> eventType) {
            Object existing = this.anyMethodByEventType.put(eventType, method);
            // 判断是否有多个方法订阅同一个事件
            if (existing == null) {
                return true;
            } else {
                if (existing instanceof Method) {
                    if (!this.checkAddWithMethodSignature((Method) existing, eventType)) {
                        throw new IllegalStateException();
                    }

                    this.anyMethodByEventType.put(eventType, this);
                }

                return this.checkAddWithMethodSignature(method, eventType);
            }
        }

        /**
         * For onEvent(a.Foo) the key is "onEvent>a.Foo". Subclasses are scanned first, so a
         * superclass's override arrives when a subclass owns the key; the subclass is not a
         * supertype of it, so the old owner is restored and false returned.
         */
        public boolean checkAddWithMethodSignature(Method method, Class<?> eventType) {
            // 同名同事件的方法只保留子类中声明的那一个
            this.methodKeyBuilder.setLength(0);
            this.methodKeyBuilder.append(method.getName());
            this.methodKeyBuilder.append('>').append(eventType.getName());
            String methodKey = this.methodKeyBuilder.toString();
            Class<?> methodClass = method.getDeclaringClass();
            Class<?> methodClassOld = (Class) this.subscriberClassByMethodKey.put(methodKey, methodClass);
            if (methodClassOld != null && !methodClassOld.isAssignableFrom(methodClass)) {
                this.subscriberClassByMethodKey.put(methodKey, methodClassOld);
                return false;
            } else {
                return true;
            }
        }

        /**
         * Stops at java., javax. and android. classes, or at once when skipSuperClasses is set
         * because getMethods already included inherited public methods.
         */
        public void moveToSuperclass() {
            if (this.skipSuperClasses) {
                this.clazz = null;
            } else {
                this.clazz = this.clazz.getSuperclass();
                String clazzName = this.clazz.getName();
                if (clazzName.startsWith("java.") || clazzName.startsWith("javax.") || clazzName.startsWith("android.")) {
                    this.clazz = null;
                }
            }

        }
    }

    public void findUsingReflectionInSingleClass(SubscriberMethodFinder.FindState findState) {
        Method[] methods;
        try {
            methods = findState.clazz.getDeclaredMethods();
        } catch (Throwable e) {
            // Fall back to public methods, which already include inherited ones
            methods = findState.clazz.getMethods();
            findState.skipSuperClasses = true;
        }

        Method[] allMethods = methods;
        int count = methods.length;

        for (int i = 0; i < count; ++i) {
            Method method = allMethods[i];
            int modifiers = method.getModifiers();
            if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 5192) == 0) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == 1) {
                    Subscribe subscribeAnnotation = method.getAnnotation(Subscribe.class);
                    if (subscribeAnnotation != null) {
                        Class<?> eventType = parameterTypes[0];
                        if (findState.checkAdd(method, eventType)) {
                            ThreadMode threadMode = subscribeAnnotation.threadMode();
                            findState.subscriberMethods.add(new SubscriberMethod(method, eventType, threadMode, subscribeAnnotation.priority(), subscribeAnnotation.sticky()));
                        }
                    }
                }
            }
        }

    }

    /**
     * Copied first because recycle clears the list; with all four slots full the state is dropped.
     */
    public List<SubscriberMethod> getMethodsAndRelease(SubscriberMethodFinder.FindState findState) {
        ArrayList subscriberMethods = new ArrayList(findState.subscriberMethods);
        findState.recycle();
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < 4; ++i) {
                if (FIND_STATE_POOL[i] == null) {
                    FIND_STATE_POOL[i] = findState;
                    break;
                }
            }

            return subscriberMethods;
        }
    }

    /**
     * Hands out the first pooled state and empties its slot, or makes a new one outside the lock.
     */
    public SubscriberMethodFinder.FindState prepareFindState() {
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < 4; ++i) {
                SubscriberMethodFinder.FindState state = FIND_STATE_POOL[i];
                if (state != null) {
                    FIND_STATE_POOL[i] = null;
                    return state;
                }
            }
        }

        return new SubscriberMethodFinder.FindState();
    }
}
