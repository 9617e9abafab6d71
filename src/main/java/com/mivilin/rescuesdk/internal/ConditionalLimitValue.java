/*
 * Wraps another value holder and forces its computed value to zero while a condition holds.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Provider;

class ConditionalLimitValue extends TickingCallbackHolder {

    private TickingCallbackHolder delegate;
    private Provider<Boolean> condition;

        ConditionalLimitValue(TickingCallbackHolder delegate, Provider<Boolean> condition) {
            this.delegate = delegate;
            this.condition = condition;
        }

        @Override
        public int computeValue() {
            // The condition is read on every call. When true, the delegate is not consulted at
            // all; otherwise its value passes through unchanged.
            return condition.get() ? 0 : delegate.computeValue();
        }
    }
