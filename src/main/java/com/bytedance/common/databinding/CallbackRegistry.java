package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks can be removed while a notification is running. During a notification a removal only
 * sets a bit. The entries leave the list once the outermost notifyCallbacks returns, so indices
 * stay stable while callbacks are visited.
 */
public class CallbackRegistry<C, T, A> implements Cloneable {
    // One bit flag that can be set in positions 0 to 63.
    private long firstBits = 0;
    // Removal bits for positions 64 and above.
    private long[] extraBits;

    // The registered callbacks -- removals are saved for when notifyCallbacks() is being executed
    private List<C> callbacks = new ArrayList<C>();

    /**
     * Depth of nested notifyCallbacks calls; removals are deferred while it is above zero.
     */
    private int notificationLevel;

    public abstract static class NotifierCallback<C, T, A> {
        /**
         * Called to notify the client of the change in state.
         *
         * @param callback The callback to notify.
         * @param sender   The Observable that changed state.
         * @param arg      A method-specific parameter passed with the notification.
         * @param arg2     An opaque object passed with the notification.
         */
        public abstract void notifyCallback(C callback, T sender, int arg, A arg2);
    }

    private final NotifierCallback<C, T, A> notifier;

    /**
     * Constructs a CallbackRegistry that will call a notifier function in order to
     * notify the callback of changes.
     *
     * @param notifier non-null notifier function
     */
    public CallbackRegistry(NotifierCallback<C, T, A> notifier) {
        this.notifier = notifier;
    }

    /**
     * Removes the callbacks whose bits are set in {@code bits}, where bit 0 stands for
     * index {@code bitOffset}.
     *
     * @param bitOffset the offset within the set of 64 notification callbacks.
     * @param bits      The bits to remove, where the 0 bit is at bitOffset.
     */
    private void removeRemovedCallbacks(int bitOffset, long bits) {
        // for ( i : bits ) . This loops over all set bits in bits.
        long bitSetter = Long.MIN_VALUE;
        // Walks from the highest index down, so each removal shifts only entries already handled.
        // E.g. bits 0b101 at offset 0 removes index 2, then index 0.
        int inIndex = bitOffset + Long.SIZE - 1;
        while (inIndex >= bitOffset) {
            if ((bits & bitSetter) != 0) {
                callbacks.remove(inIndex);
            }
            inIndex--;
            bitSetter = bitSetter >>> 1;
        }
    }

    /**
     * Notify all non-removed callbacks that the event has occurred.
     *
     * @param sender   The originator of the callback.
     * @param arg      The argument to send to {@link NotifierCallback#notifyCallback(Object, Object, int, Object)}
     * @param arg2     An opaque class to forward to the callback.
     */
    public synchronized void notifyCallbacks(T sender, int arg, A arg2) {
        // A callback may notify again on the same thread, since synchronized is reentrant; only
        // the outermost call compacts the list.
        ++notificationLevel;
        notifyRecurse(sender, arg, arg2);
        --notificationLevel;
        if (notificationLevel == 0) {
            // Now remove all that wanted to be removed
            if (extraBits != null) {
                // Extra words go from the highest down and firstBits last, so later indices are
                // removed before earlier ones. Word i covers indices (i + 1) * 64 onward; e.g. i =
                // 1 covers 128 to 191.
                for (int i = extraBits.length - 1; i >= 0; i--) {
                    final long removedBits = extraBits[i];
                    if (removedBits != 0) {
                        removeRemovedCallbacks((i + 1) * Long.SIZE, removedBits);
                        extraBits[i] = 0L;
                    }
                }
            }

            if (firstBits != 0) {
                removeRemovedCallbacks(0, firstBits);
                firstBits = 0L;
            }
        }
    }

    /**
     * Notifies every callback that is not flagged as removed.
     *
     * @param sender   The originator of the callback.
     * @param arg      The argument to send to {@link NotifierCallback#notifyCallback(Object, Object, int, Object)}
     * @param arg2     An opaque object to forward to the callback.
     */
    private void notifyRecurse(T sender, int arg, A arg2) {
        final int size = callbacks.size();
        // -1 means no extra bits exist.
        final int extraBitsSize = extraBits == null ? -1 : extraBits.length - 1;
        notifyCallbacks(sender, arg, arg2, extraBitsSize);

        // The callbacks past the ranges covered by the removal bits.
        final int startCallbackIndex = (extraBitsSize + 2) * Long.SIZE;
        // Callbacks past the last extra word carry no removal bits and are all notified. The range
        // starts at 64 with no extra words and at 128 with one.
        notifyFirst64(sender, arg, arg2, startCallbackIndex, size, 0);
    }

    /**
     * Notifies the callbacks of the first 64 positions and of each range of extra bits
     * up to {@code maxIndex}, skipping those flagged as removed.
     *
     * @param sender       The originator of the callback.
     * @param arg      The argument to send to {@link NotifierCallback#notifyCallback(Object, Object, int, Object)}
     * @param arg2      An opaque object to forward to the callback.
     * @param maxIndex     The highest index into the extra bits to notify.
     */
    private void notifyCallbacks(T sender, int arg, A arg2, int maxIndex) {
        // Recursion bottoms out at the first 64 positions, so ranges are notified in ascending
        // index order.
        if (maxIndex < 0) {
            notifyFirst64(sender, arg, arg2, 0, Math.min(Long.SIZE, callbacks.size()), firstBits);
        } else {
            // Each range's bits and end index are read before any callback runs. A callback
            // flagged or added during this pass may therefore still be called, or be skipped, in
            // it.
            final long bits = extraBits[maxIndex];
            final int startIndex = (maxIndex + 1) * Long.SIZE;
            final int endIndex = Math.min(callbacks.size(), startIndex + Long.SIZE);
            notifyCallbacks(sender, arg, arg2, maxIndex - 1);
            notifyFirst64(sender, arg, arg2, startIndex, endIndex, bits);
        }
    }

    /**
     * Notify callbacks from callbackIndex up to endIndex. The bits are the bits after
     * shifting down to the lowest in the range.
     *
     * @param sender     The originator of the callback.
     * @param arg    The argument to send to {@link NotifierCallback#notifyCallback(Object, Object, int, Object)}
     * @param arg2    An opaque object to forward to the callback.
     * @param callbackIndex The index into callbacks to notify.
     * @param endIndex      The index after the last callback to notify.
     * @param bits          The bits from removed callbacks with the lowest at callbackIndex.
     */
    private void notifyFirst64(T sender, int arg, A arg2, final int callbackIndex, final int endIndex,
                               long bits) {
        // Bit 0 of bits belongs to callbackIndex, and the shift lines up the next index. For the
        // tail range bits is 0, so every callback is called.
        for (int i = callbackIndex; i < endIndex; i++) {
            if ((bits & 0x1) == 0) {
                notifier.notifyCallback(callbacks.get(i), sender, arg, arg2);
            }
            bits >>>= 1;
        }
    }

    @Override
    public synchronized CallbackRegistry<C, T, A> clone() {
        CallbackRegistry<C, T, A> clone = null;
        try {
            //noinspection unchecked
            clone = (CallbackRegistry<C, T, A>) super.clone();
            // The copy starts with no pending removals and depth 0, and holds only callbacks not
            // flagged as removed. It shares the same notifier.
            clone.firstBits = 0;
            clone.extraBits = null;
            clone.notificationLevel = 0;
            clone.callbacks = new ArrayList<C>();
            final int numListeners = callbacks.size();
            for (int i = 0; i < numListeners; i++) {
                if (!isRemoved(i)) {
                    clone.callbacks.add(callbacks.get(i));
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Adds the callback to the registry if it isn't already in the registry.
     *
     * @param callback The callback to add
     */
    public synchronized void add(C callback) {
        // If the last occurrence is only flagged for removal, the callback is appended again, so
        // it stays registered after compaction.
        final int index = callbacks.lastIndexOf(callback);
        if (index < 0 || isRemoved(index)) {
            callbacks.add(callback);
        }
    }

    /**
     * Returns true if and only if the callback at index has been removed.
     *
     * @param index The index into callbacks to check.
     * @return true if and only if the callback at index has been removed.
     */
    private boolean isRemoved(int index) {
        // 1L rather than 1, so shifts up to 63 stay within a long.
        if (index < Long.SIZE) {
            return (firstBits & (1L << index)) != 0;
        }
        if (extraBits == null) {
            return false;
        }
        // extraBits[0] covers indices 64 to 127; e.g. index 130 is word 1, bit 2.
        final int extraIndex = (index / Long.SIZE) - 1;
        if (extraIndex >= extraBits.length) {
            return false;
        }
        return (extraBits[extraIndex] & (1L << (index % Long.SIZE))) != 0;
    }

    /**
     * Removes a callback from the registry. The callback may still be called for this
     * notification if it is already being notified.
     *
     * @param callback The callback to remove.
     */
    public synchronized void remove(C callback) {
        // Outside a notification the entry is removed at once. During one, only the last
        // occurrence is flagged.
        if (notificationLevel == 0) {
            callbacks.remove(callback);
        } else {
            final int index = callbacks.lastIndexOf(callback);
            if (index >= 0) {
                setRemovalBit(index);
            }
        }
    }

    /**
     * Flags the item at index as being removed when it is okay to actually remove the
     * item from the registry.
     *
     * @param index The place to set the bit
     */
    private void setRemovalBit(int index) {
        // Indices below 64 use firstBits; the rest use word index / 64 - 1 of extraBits.
        if (index < Long.SIZE) {
            firstBits |= 1L << index;
        } else {
            final int extraIndex = (index / Long.SIZE) - 1;
            // Created or grown to callbacks.size() / 64 words; e.g. 130 callbacks give 2 words,
            // covering 64 to 191.
            if (extraBits == null) {
                // 设置新的长度
                extraBits = new long[callbacks.size() / Long.SIZE];
            } else if (extraBits.length <= extraIndex) {
                long[] newBits = new long[callbacks.size() / Long.SIZE];
                System.arraycopy(extraBits, 0, newBits, 0, extraBits.length);
                extraBits = newBits;
            }
            extraBits[extraIndex] |= 1L << (index % Long.SIZE);
        }
    }
}
