/*
 * Forwards each size change to the current MediaSources target as sendResolution(width, height);
 * setTarget swaps the target, and a null target drops the updates.
 */
package com.mivilin.rescuesdk.internal;

class ProxyListener implements SizeListener {
    private MediaSources target = ProxyFactory.createDefault(MediaSources.class);

    @Override
    public void onSizeChanged(int width, int height) {
        MediaSources target = this.target;
        if (target != null) {
            target.sendResolution(width, height);
        }
    }

    public void setTarget(MediaSources target) {
        this.target = target;
    }
}
