package com.bytedance.android.feedayers.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SynchronizedRecycledViewPool extends RecyclerView.o {
    /**
     * Non-fair lock; reads use the shared lock, puts use the exclusive lock.
     */
    protected ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
    protected ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
    protected ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();

    @Override
    public RecyclerView.x a(int i) {
        try {
            // Taken inside try, so if lock() threw, unlock would run without a held lock.
            this.readLock.lock();
            return super.a(i);
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public void b() {
        try {
            this.readLock.lock();
            super.b();
        } finally {
            this.readLock.unlock();
        }
    }

    @Override
    public void a(RecyclerView.x holder) {
        try {
            this.writeLock.lock();
            super.a(holder);
        } finally {
            this.writeLock.unlock();
        }
    }
}
