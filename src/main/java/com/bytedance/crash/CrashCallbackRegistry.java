/*
 * Holds crash callbacks: listener lists per kind of crash, extra-info providers per CrashType,
 * custom parameters, crash-end listeners and one optional filter. Registration goes through
 * package-private methods. The public getters hand out the live collections, so any change a
 * caller makes to them is seen by every other reader. Listener lists are CopyOnWriteArrayList, so
 * iterating them while another thread registers does not throw ConcurrentModificationException.
 */
package com.bytedance.crash;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashCallbackRegistry {

  private Map<CrashType, List<ExtraInfoProvider>> javaCallbacksByType = new HashMap<>();

  private Map<CrashType, List<ExtraInfoProvider>> nativeCallbacksByType = new HashMap<>();

  private Map<String, String> customParams = new HashMap<>();

  private final List<CrashListener> launchListeners = new CopyOnWriteArrayList<>();
  private final List<CrashListener> javaListeners = new CopyOnWriteArrayList<>();
  private final List<CrashListener> nativeListeners = new CopyOnWriteArrayList<>();
  private final List<CrashListener> anrListeners = new CopyOnWriteArrayList<>();
  private final List<CrashEndListener> crashEndListeners = new CopyOnWriteArrayList<>();

  private CrashFilter filter = null ;

  /**
   * Returns null, not an empty list, for a type without providers.
   */
  public List<ExtraInfoProvider> getCallbacksByType(CrashType crashType) {
    return nativeCallbacksByType.get(crashType);
  }

    public List<ExtraInfoProvider> getJavaCallbacks(CrashType crashType) {
        return this.javaCallbacksByType.get(crashType);
    }

    public List<CrashListener> getJavaListeners() {
        return this.javaListeners;
    }

    public List<CrashListener> getLaunchListeners() {
        return this.launchListeners;
    }

    public List<CrashListener> getNativeListeners() {
        return this.nativeListeners;
    }

    public List<CrashEndListener> getCrashEndListeners() {
        return this.crashEndListeners;
    }

    public Map<String, String> getCustomParams() {
        return this.customParams;
    }


    void register(CrashListener listener, CrashType type) {
        // ALL adds the listener to the launch, Java, native and ANR lists but not to
        // crashEndListeners. Each other listed type adds to one list, and a type outside these
        // cases adds nothing. Registering with ALL and then JAVA leaves two entries in
        // javaListeners.
        switch (type) {
            case ALL:
                this.launchListeners.add(listener);
                this.javaListeners.add(listener);
                this.nativeListeners.add(listener);
                this.anrListeners.add(listener);
                break;
            case ANR:
                this.anrListeners.add(listener);
                break;
            case JAVA:
                this.javaListeners.add(listener);
                break;
            case LAUNCH:
                this.launchListeners.add(listener);
                break;
            case NATIVE:
                this.nativeListeners.add(listener);
        }
    }

  public CrashFilter getFilter() {
    return filter;
  }

  void setFilter(CrashFilter filter) {
    this.filter = filter;
  }

  void addJavaCallback(ExtraInfoProvider provider, CrashType crashType) {
    List<ExtraInfoProvider> providers = javaCallbacksByType.get(crashType);
    // The per-type list is created on first use, so getJavaCallbacks returns null until then.
    if (providers == null) {
      providers = new CopyOnWriteArrayList<>();
      javaCallbacksByType.put(crashType, providers);
    }
    providers.add(provider);
  }

    public List<CrashListener> getAnrListeners() {
        return this.anrListeners;
    }
}
