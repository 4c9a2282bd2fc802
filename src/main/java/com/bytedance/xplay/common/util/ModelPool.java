/*
 * Keeps one pool of reusable PoolModel instances per class, all held in a shared static map keyed
 * by canonical class name. acquire finds or lazily creates the pool for the requested class and
 * hands out its most recently recycled instance, or reflectively creates a new one when the pool
 * is empty. release resets a model and returns it to the pool of its runtime class. Each pool
 * holds at most 20 models and guards its list with its own monitor.
 */
package com.bytedance.xplay.common.util;

import com.bytedance.xplay.common.model.BaseModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModelPool {

  private final int capacity;
  private static final Map<String, ModelPool> pools = new ConcurrentHashMap<>();

  private LinkedList<PoolModel> models;

  private ModelPool(int capacity) {
    this.capacity = capacity;
    models = new LinkedList<>();
  }

  private ModelPool() {
    this(20);
  }

  public static <M extends PoolModel> M acquire(Class<M> cls) throws IllegalAccessException, InstantiationException{
    return cls.cast(getPool(cls).obtainModel(cls));
  }

  public static void release(PoolModel model) {
    // A model whose class has never gone through acquire has no pool yet, so releasing it does
    // nothing, not even reset.
    ModelPool pool = pools.get(model.getClass().getCanonicalName());
    if (pool != null) {
      pool.recycle(model);
    }
  }

  public static void releaseAll(List<? extends PoolModel> list) {
    if (list == null) return;
    for (PoolModel item : list) {
      release(item);
    }
  }

  public static void clearAll() {
    for (ModelPool pool : pools.values()) {
      pool.clear();
    }
    pools.clear();
  }

  public void clear() {
    synchronized (this) {
      models.clear();
    }
  }

  private static ModelPool getPool(Class cls) {
    ModelPool pool = pools.get(cls.getCanonicalName());
    if (pool == null) {
      // Locking on the class object and re-reading the map ensures that two threads acquiring the
      // same class for the first time end up sharing one pool.
      synchronized (cls) {
        pool = pools.get(cls.getCanonicalName());
        if (pool == null) {
          pool = new ModelPool();
          pools.put(cls.getCanonicalName(), pool);
        }
      }
    }
    return pool;
  }

  private PoolModel obtainModel(Class<? extends PoolModel> cls) throws IllegalAccessException, InstantiationException{
    PoolModel model = null;
    synchronized (this) {
      if (models.size() > 0) {
        model = models.removeFirst();
      }
    }
    // The empty-pool case is resolved outside the lock; newInstance needs an accessible
    // no-argument constructor, and its reflective exceptions reach acquire's caller.
    return model == null ? cls.newInstance() : model;
  }

  private void recycle(PoolModel model) {
    model.reset();
    synchronized (this) {
      // Once capacity models are held, further recycled models are reset and then dropped.
      if (models.size() < capacity) {
        models.addFirst(model);
      }
    }
  }

  public interface PoolModel extends BaseModel {
    void reset();
  }
}
