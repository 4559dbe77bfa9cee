/*
 * Routes posted event objects to annotated one-parameter methods on registered instances, found by
 * reflection. register scans a class and its superclasses once for JGSubscribe methods. It also
 * records, per parameter type, which classes handle that type. post looks up the event's exact
 * runtime class and calls each matching method on every registered instance of those classes.
 * Three concurrent maps hold this state inside a lazily created singleton, and dispatch chooses
 * the thread from each method's ThreadMode; unregister removes only the instance, so cached
 * methods and type links remain for later registrations.
 */
package cn.jiguang.junion.common.event;

import android.os.Looper;

import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TaskExecutor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus2 {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile EventBus2 instance;
    /**
     * Concrete class to its registered instances; the key being present also tells register that
     * the class was already scanned.
     */
    private ConcurrentHashMap<Class,CopyOnWriteArrayList<Object>> subscribers;
    /**
     * Concrete class to its annotated one-argument methods, including those declared in its
     * superclasses.
     */
    private ConcurrentHashMap<Class,CopyOnWriteArrayList<SubscriberMethod>> subscriberMethods;
    /**
     * Event parameter type to the subscriber classes that declared a handler for it; post starts
     * its lookup here.
     */
    private ConcurrentHashMap<Class,CopyOnWriteArrayList<Class>> subscriberTypes;

    private EventBus2() {
        subscribers = new ConcurrentHashMap<>();
        subscriberMethods = new ConcurrentHashMap<>();
        subscriberTypes = new ConcurrentHashMap<>();
    }

    public static EventBus2 getInstance() {
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }


    public void post(final Object event) {
        // Matching uses the event's exact class, so posting a subclass of a handler's parameter
        // type finds no entry and delivers nothing. Null events are ignored.
        if (event == null ||! subscriberTypes.containsKey(event.getClass())){
            return;
        }

        CopyOnWriteArrayList<Class> list = subscriberTypes.get(event.getClass());
        if (list == null) return;
        // The catch sits inside the loop, so a failure while dispatching to one subscriber class
        // still lets later classes receive the event.
        for (int i = 0; i < list.size(); i++) {
            Class c = list.get(i);
            try {
                if (subscribers.containsKey(c) && subscriberMethods.containsKey(c)) {
                    CopyOnWriteArrayList<Object> subscriberList = subscribers.get(c);
                    if (subscriberList == null || subscriberList.isEmpty())
                        continue;
                    CopyOnWriteArrayList<SubscriberMethod> methodList = subscriberMethods.get(c);
                    if (methodList == null || methodList.isEmpty()) {
                        continue;
                    }
                    for (final SubscriberMethod subscriberMethod : methodList) {
                        // A class may handle several event types, so each method is filtered
                        // again: class A with onFoo(Foo) and onBar(Bar) gets only onFoo called for
                        // a Foo, once per registered A instance.
                        if (subscriberMethod.eventType.equals(event.getClass())) {
                            for (final Object subscriber : subscriberList) {
                                dispatch(subscriberMethod,subscriber,event);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }


    private void dispatch(final SubscriberMethod subscriberMethod, final Object subscriber, final Object event) {
        // DEFAULT runs inline on the posting thread, so exceptions other than the two caught in
        // invokeSubscriber reach the catch in post.
        if (subscriberMethod.threadMode == ThreadMode.DEFAULT) {
            invokeSubscriber(subscriberMethod,subscriber,event);
        } else if (subscriberMethod.threadMode == ThreadMode.MAIN) {
            // When already on the main looper the handler runs inline; otherwise it is handed to
            // TaskExecutor.post.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invokeSubscriber(subscriberMethod,subscriber,event);
            } else {
                TaskExecutor.INSTANCE.post(new Runnable() {
                    @Override
                    public void run() {
                        invokeSubscriber(subscriberMethod,subscriber,event);
                    }
                });
            }
        } else if (subscriberMethod.threadMode == ThreadMode.BACKGROUND) {
            // BACKGROUND always goes through TaskExecutor.execute, even when the poster is already
            // off the main thread.
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    invokeSubscriber(subscriberMethod,subscriber,event);
                }
            });

        }
    }


    private void invokeSubscriber(SubscriberMethod subscriberMethod,Object subscriber,Object event) {
        try {
            // setAccessible lets private handler methods be invoked; exceptions thrown inside a
            // handler arrive wrapped in InvocationTargetException and are only logged.
            subscriberMethod.method.setAccessible(true);
            subscriberMethod.method.invoke(subscriber, event);
        } catch (IllegalAccessException e1) {
            Logger.error("EventCore", "msg:" + e1.getMessage() + "  cause:" + e1.getCause());
        } catch (InvocationTargetException e1) {
            Logger.error("EventCore", "msg:" + e1.getMessage() + "  cause:" + e1.getCause());
        }
    }

    /**
     * o must not be null. Registering the same object twice keeps one entry, since contains
     * compares with equals.
     */
    public void register(Object o) {
        Class c = o.getClass();
        // The first instance of a class triggers the reflection scan; putIfAbsent keeps a racing
        // thread's list instead of replacing it.
        if (!subscribers.containsKey(c)) {
            CopyOnWriteArrayList<Object> list = new CopyOnWriteArrayList<>();
            subscribers.putIfAbsent(c,list);

            cacheSubscriberMethods(c);
        }
        CopyOnWriteArrayList<Object> list = subscribers.get(c);
        if (list!=null && ! list.contains(o)) {
            list.add(o);
        }
    }

    private void cacheSubscriberMethods(Class c) {
        if (subscriberMethods.containsKey(c)) {
            return;
        }
        CopyOnWriteArrayList<SubscriberMethod> list = new CopyOnWriteArrayList<>();
        Class c1 = c;
        // Superclass handlers are stored under the concrete class c, so instances of c also
        // receive events their parents subscribe to.
        while (c1 != null && ! c1.getName().equals("java.lang.Object")) {
            Method[] methods = c1.getDeclaredMethods();
            for (Method method : methods) {
                JGSubscribe annotation = method.getAnnotation(JGSubscribe.class);
                Class[] parameterTypes = method.getParameterTypes();
                // Annotated methods that do not take exactly one parameter are skipped without
                // notice.
                if (annotation != null && parameterTypes.length == 1) {
                    list.add(new SubscriberMethod(method,annotation.threadMode(),parameterTypes[0]));
                    // putIfAbsent followed by get makes concurrent scans for the same event type
                    // share a single list.
                    if (!subscriberTypes.containsKey(parameterTypes[0])) {
                        subscriberTypes.putIfAbsent(parameterTypes[0],new CopyOnWriteArrayList<Class>());
                    }
                    if (!subscriberTypes.get(parameterTypes[0]).contains(c)) {
                        subscriberTypes.get(parameterTypes[0]).add(c);
                    }
                }
            }
            c1 = c1.getSuperclass();
        }



        // post needs entries in both subscribers and subscriberMethods for a class, so the class
        // receives nothing until this put completes.
        subscriberMethods.put(c,list);
    }


    public void unregister(Object o) {
        // Lookup is by exact class; an object that was never registered is a no-op, and o must not
        // be null.
        CopyOnWriteArrayList<Object> list = subscribers.get(o.getClass());
        if (list != null) {
            list.remove(o);
        }
    }


}
