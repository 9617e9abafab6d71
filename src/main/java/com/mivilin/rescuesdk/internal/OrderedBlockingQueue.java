/*
 * A priority queue that keeps insertion order among elements that compare as equal. Each value is
 * wrapped in a SequencedEntry stamped from a global counter and stored in a PriorityBlockingQueue.
 * The Queue methods and the blocking pollTimed and takeHead all unwrap the head value, returning
 * null wherever the inner queue returns null.
 */
package com.mivilin.rescuesdk.internal;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class OrderedBlockingQueue<E extends Comparable<E>> extends AbstractQueue<E> {
    private PriorityBlockingQueue<SequencedEntry<E>> queue = new PriorityBlockingQueue<>();

    public E pollTimed(long time, TimeUnit unit) throws InterruptedException {
        return unwrap(queue.poll(time, unit));
    }

    public E pollHead() {
        return unwrap(queue.poll());
    }

    @Override
    public Iterator<E> iterator() {
        // Walks the inner queue's iterator, which PriorityBlockingQueue does not keep in priority
        // order.
        final Iterator<SequencedEntry<E>> iterator = queue.iterator();
        return new Iterator<E>() {

            public E nextValue() {
                return iterator.next().getValue();
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public E next() {
                return nextValue();
            }

            @Override
            public void remove() {
                iterator.remove();
            }
        };
    }

    public E peekHead() {
        return unwrap(queue.peek());
    }

    public E takeHead() throws InterruptedException {
        return unwrap(queue.take());
    }

    private E unwrap(SequencedEntry<E> e) {
        if (e != null) {
            return e.getValue();
        } else {
            return null;
        }
    }

    public boolean offerValue(E e) {
        return queue.offer(new SequencedEntry<E>(e));
    }

    @Override
    public boolean offer(E e) {
        return offerValue(e);
    }

    @Override
    public E peek() {
        return peekHead();
    }

    @Override
    public E poll() {
        return pollHead();
    }

    @Override
    public int size() {
        return queue.size();
    }

    static class SequencedEntry<E extends Comparable<? super E>> implements Comparable<SequencedEntry<E>> {
        /**
         * Static, so every queue of every element type shares this counter, and the stamps only
         * increase.
         */
        final static AtomicLong sequenceCounter = new AtomicLong(0);
        final long sequence = sequenceCounter.getAndIncrement();
        final E value;

        public SequencedEntry(E value) {
            this.value = value;
        }

        public int compareOrder(SequencedEntry<E> o) {
            int result = value.compareTo(o.value);
            // Ties between distinct instances go to the lower stamp: offering A and then B with
            // equal values yields A first. The same instance compares as 0.
            if (result == 0 && o.value != value) {
                result = sequence < o.sequence ? -1 : 1;
            }
            return result;
        }

        public E getValue() {
            return value;
        }

        @Override
        public int compareTo(SequencedEntry<E> o) {
            return compareOrder(o);
        }
    }
}
