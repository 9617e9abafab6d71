/*
 * An ordered chain of stages over one request type. run feeds each stage's output into the next
 * stage in insertion order and returns the last result. With no stages, run returns its input
 * unchanged.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.List;

public class Pipeline<R> {

    private List<Stage<R>> stages = new ArrayList<>();

    private Pipeline() {}

    public R run(R request) {
        for (Stage<R> stage : stages) {
            request = stage.process(request);
        }

        return request;
    }

    public Pipeline<R> addStage(Stage<R> stage) {
        stages.add(stage);

        return this;
    }

    /**
     * The Class argument only fixes R for type inference and is not stored.
     */
    public static <R> Pipeline<R> create(Class<R> tClass) {
        return new Pipeline<>();
    }

    public interface Stage<R> {
        R process(R request);
    }
}
