/*
 * Runs the options exchange on a channel. It reads "OPTION:" lines until an empty line or end of
 * stream. Known session options are applied, client features in the supported set are accepted,
 * and one rejection reply is written per unsupported option, or a single success reply if there
 * were none. Each call replaces the stored SessionOptions, which is then pushed to every listener,
 * even after an I/O failure. The supported set starts from the injected features and can only
 * grow.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;

public final class OptionsNegotiator implements StreamManager {

    private static final String OPTION_PREFIX = "OPTION:";

    private final Logger logger = InternalLoggerFactory.forClass(OptionsNegotiator.class);
    /**
     * A HashSet, so repeated features are stored once.
     */
    private final Collection<ClientFeature> supportedOptions = new HashSet<>();
    private final Set<Listener> listeners = new HashSet<>();
    /**
     * Null until the first isStreamAvailable call; afterwards it holds whatever the latest call
     * built.
     */
    private SessionOptions options;

    @Inject
    public OptionsNegotiator(@BindingQualifier2 final Set<ClientFeature> supportedClientFeatures) {
        supportedOptions.addAll(supportedClientFeatures);
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onMessage(options);
        }
    }

    @Override
    public final boolean isStreamAvailable(final OutputChannel channel) {
        boolean result;
        try {
            LineReadingInputStream reader = channel.getReader();
            OutputStream writer = channel.getOutputStream();
            boolean unsupportedOptionFound = false;
            OutputStreamWriter outputManager = new OutputStreamWriter(writer);

            logger.info("Processing remote control options...");

            String line;

            // Created before reading, so if reading fails partway, listeners still get the options
            // parsed so far.
            options = new SessionOptions();

            // A null line ends the loop at end of stream and an empty line ends the block. Lines
            // without the prefix are skipped.
            while ((line = reader.readLine()) != null && line.length() > 0) {
                if (line.startsWith(OPTION_PREFIX)) {
                    String option = line.substring(OPTION_PREFIX.length());
                    // Session options are tried first, so strings such as "SENDCONNTYPE" are never
                    // looked up as client features.
                    if (applyOption(option)) {
                        //these short term options are handled ;-)
                    } else {
                        ClientFeature clientFeature = null;
                        try {
                            // valueOf matches constant names exactly, case included. Its
                            // IllegalArgumentException for any other string is swallowed, so that
                            // option falls through as unsupported.
                            clientFeature = ClientFeature.valueOf(option);
                        } catch (IllegalArgumentException ignored) {
                        }

                        if (clientFeature != null && supportedOptions.contains(clientFeature)) {
                            options.addOption(clientFeature);
                        } else {
                            // The reply for each rejection is "OPTIONNOTSUPPORTED", then the
                            // option text, then a blank line.
                            String unsupported = "OPTIONNOTSUPPORTED\n" + option + "\n\n";
                            outputManager.write(unsupported);
                            logger.debug("Option not supported: [{}]", option);
                            unsupportedOptionFound = true;
                        }
                    }
                }
            }
            // The success reply goes out only when nothing was rejected, and it also goes out when
            // no options were read at all.
            if (!unsupportedOptionFound) {
                String supported = "OPTIONSSUPPORTED\n\n\n";
                outputManager.write(supported);
                logger.debug("All options supported.");
            }
            // OutputStreamWriter buffers, so without this flush the replies may never reach the
            // stream.
            outputManager.flush();
            result = true;
            logger.info("End of options processing.");
        } catch (IOException e) {
            // On an I/O error the writer is not flushed and the method returns false.
            result = false;
            logger.info("End of options processing with failure: {}", e);
        }

        // Listeners are notified after success and after failure alike.
        notifyListeners();

        return result;
    }

    /**
     * Exact, case-sensitive matches only. AUTO maps to VideoQuality.DEFAULT(), which is LOW, and
     * DIALUP maps to MONO. Returns false for anything else, so the caller then tries it as a
     * client feature.
     */
    protected boolean applyOption(final String option) {
        if (option.equals("SENDCONNTYPE")) {
            options.setSendConnType(true);
            return true;
        }

        if (option.equals("DEFAULTQUALITY:AUTO")) {
            options.setDefaultQuality(VideoQuality.DEFAULT());
            return true;
        }

        if (option.equals("DEFAULTQUALITY:LOW")) {
            options.setDefaultQuality(VideoQuality.LOW);
            return true;
        }
        if (option.equals("DEFAULTQUALITY:HIGH")) {
            options.setDefaultQuality(VideoQuality.HIGH);
            return true;
        }
        if (option.equals("DEFAULTQUALITY:MEDIUM")) {
            options.setDefaultQuality(VideoQuality.MED);
            return true;
        }
        if (option.equals("DEFAULTQUALITY:DIALUP")) {
            options.setDefaultQuality(VideoQuality.MONO);
            return true;
        }
        return false;
    }

    @Override
    public void enableStreams(final ClientFeature... features) {
        // Affects only exchanges that start after this call.
        supportedOptions.addAll(Arrays.asList(features));
    }

    @Override
    public final SessionOptions getStreamStatus() {
        return options;
    }

    @Override
    public void removeListener(final Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(final Listener listener) {
        listeners.add(listener);
    }
}
