/*
 * Keeps a set of weakly referenced objects, compared by identity, and drops cleared references
 * lazily as methods walk the list. add rejects a duplicate, isEmpty stops at the first live entry,
 * and remove deletes one match. The iterator skips and removes cleared entries as it goes.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WeakReferenceList<T> implements Iterable<T> {

	ArrayList<WeakReference<T>> refs = new ArrayList<WeakReference<T>>();

	public boolean add(T target) {
		Iterator<WeakReference<T>> iterator = refs.iterator();
		while (iterator.hasNext()) {
			WeakReference<T> weakRef = iterator.next();
			T ref = weakRef.get();
			// The scan stops at a duplicate, so cleared entries after it stay until a later call.
			if (ref == target) {
				return false;
			}
			if (ref == null) {
				iterator.remove();
			}
		}
		refs.add(new WeakReference<T>(target));
		return true;
	}

	public boolean isEmpty() {
		Iterator<WeakReference<T>> iterator = refs.iterator();
		while (iterator.hasNext()) {
			WeakReference<T> weakRef = iterator.next();
			if (weakRef.get() != null) {
				return false;
			}
			iterator.remove();
		}
		return true;
	}

	public boolean remove(T target) {
		Iterator<WeakReference<T>> iterator = refs.iterator();
		while (iterator.hasNext()) {
			WeakReference<T> weakRef = iterator.next();
			T ref = weakRef.get();
			if (ref == target) {
				iterator.remove();
				return true;
			}
			if (ref == null) {
				iterator.remove();
			}
		}
		return false;
	}

	public void clear() {
		refs.clear();
	}

	@Override
	public Iterator<T> iterator() {
		return new WeakReferenceIterator();
	}

	class WeakReferenceIterator implements Iterator<T> {
		private int index;
		/**
		 * Holds a strong reference from hasNext until next, so the target cannot be collected in
		 * between; calling next without a prior hasNext returns null.
		 */
		private T pending;
		
		@Override
		public boolean hasNext() {
			while(pending == null && index < refs.size()) {
				pending = refs.get(index).get();
				if(pending == null) {
					// Removing the entry shifts later ones down, so index is not advanced.
					refs.remove(index);	
				} else {
					index +=1;
				}
			}
			return pending != null;
		}
		
		@Override
		public T next() {
			T returnTarget = pending;
			pending = null;
			return returnTarget;
		}
		
		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
