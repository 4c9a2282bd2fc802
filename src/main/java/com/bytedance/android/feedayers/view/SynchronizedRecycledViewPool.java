/*
 * Wraps RecyclerView's view pool so that getting, putting and clearing holders all happen under
 * one read-write lock. This lets holders be taken or returned from more than one thread, and a get
 * or put waits for any running clear.
 */
package com.bytedance.android.feedayers.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SynchronizedRecycledViewPool extends RecyclerView.RecycledViewPool {
    /**
     * Non-fair lock; clear uses the shared lock, gets and puts use the exclusive lock.
     */
    protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
    protected ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
    protected ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();

    @Override
    public RecyclerView.ViewHolder getRecycledView(int i) {
        try {
            // getRecycledView removes the holder it returns from the pool, so it changes pool
            // state and takes the exclusive lock, just as put does.
            this.writeLock.lock();
            return super.getRecycledView(i);
        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public void clear() {
        try {
            this.readLock.lock();
            super.clear();
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder holder) {
        try {
            this.writeLock.lock();
            super.putRecycledView(holder);
        } finally {
            this.writeLock.unlock();
        }
    }
}
