// Stand-in for the AppLog SDK's default key-value storage (kept in memory).
package com.bytedance.applog.util;

import com.bytedance.applog.store.Storage;

public class DefaultStorage implements Storage {
}
