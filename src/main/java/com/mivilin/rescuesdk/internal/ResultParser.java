package com.mivilin.rescuesdk.internal;

/**
 * Parses a frame with the source parser, then converts the parsed frame into the final message.
 * Text the source cannot parse gives null.
 *
 * @param <S> the frame the source parser yields
 * @param <R> what convert returns
 * @param <T> the message this parser produces
 */
public abstract class ResultParser<S extends ChatMessage2, R extends NameProvider, T extends NameProvider>
        implements RequestFactory<T> {

    protected abstract RequestFactory<S> createSource();

    protected abstract R convert(S source);

    @Override
    public T create(String message) {
        S source = createSource().create(message);
        if (source == null) {
            return null;
        }
        return (T) convert(source);
    }
}
