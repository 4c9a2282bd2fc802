/*
 * Contract returning a SubscriberMethod array, a Class, and another instance of itself.
 */
package org.greenrobot.eventbus.b;

import org.greenrobot.eventbus.SubscriberMethod;

public interface a_2 {
    SubscriberMethod[] a();

    Class<?> b();

    a_2 c();
}
