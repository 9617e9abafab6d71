/*
 * Maps each RenderControl to a new AlphaAnimator that wraps it.
 */
package com.mivilin.rescuesdk.internal;

public class SessionFactory3 implements RequestMapper {
    @Override
    public Lifecycle2 map(RenderControl renderControl) {
        return new AlphaAnimator(renderControl);
    }
}
