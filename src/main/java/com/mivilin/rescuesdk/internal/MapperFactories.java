/*
 * Holds two Pipeline stages that each wrap an incoming RenderControl in a decorator and return the
 * decorator in its place.
 */
package com.mivilin.rescuesdk.internal;

public class MapperFactories {
    public MapperFactories() {
    }

    public static class SimpleMessageMapper implements Pipeline.Stage<RenderControl> {
        /**
         * Each stage instance keeps one renderer. Every process call re-points that renderer's
         * delegate, replacing the previous input, and returns the same renderer object.
         */
        YuvTextureRenderer renderer = new YuvTextureRenderer();

        public SimpleMessageMapper() {
        }

        @Override
        public RenderControl process(RenderControl input) {
            this.renderer.setDelegate(input);
            return this.renderer;
        }
    }

    public static class ProcessingMessageMapper implements Pipeline.Stage<RenderControl> {
        private final SizeListener listener;

        public ProcessingMessageMapper(SizeListener listener) {
            this.listener = listener;
        }

        @Override
        public RenderControl process(RenderControl input) {
            // A new ResolutionReporter is made on each call and wired to the input and the shared
            // size listener, so earlier results are not re-pointed.
            ResolutionReporter reporter = new ResolutionReporter();
            reporter.setDelegate(input);
            reporter.setListener(this.listener);
            return reporter;
        }
    }
}
