package com.mivilin.rescuesdk.internal;

class ProxyListener implements SizeListener {
    private ResizeHandler target = NullObjects.create(ResizeHandler.class);

    @Override
    public void onSizeChanged(int width, int height) {
        // The field is read once, so a concurrent setTarget cannot swap it between the check and
        // the call.
        ResizeHandler target = this.target;
        if (target != null) {
            target.onResize(width, height);
        }
    }

    public void setTarget(ResizeHandler target) {
        this.target = target;
    }
}
