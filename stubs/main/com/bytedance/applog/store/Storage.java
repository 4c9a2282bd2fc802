// Stand-in for the AppLog SDK's storage type that a config may name; the app sets none.
package com.bytedance.applog.store;

public interface Storage {
}
