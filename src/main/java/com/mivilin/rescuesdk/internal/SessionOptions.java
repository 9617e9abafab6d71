/*
 * Holds the outcome of an options exchange: the connection-type flag, the default video quality
 * and the accepted client features. The setters are package-private, so only code in this package,
 * such as OptionsNegotiator, fills them in. equals and hashCode use all three fields.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;

import java.util.HashSet;
import java.util.Set;

public class SessionOptions {

    private boolean sendConnType;
    /**
     * Stays null unless a DEFAULTQUALITY option was applied.
     */
    private VideoQuality defaultQuality;
    private Set<ClientFeature> options = new HashSet<>();

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionOptions)) {
            return false;
        }

        SessionOptions other = (SessionOptions) obj;
        // Enum constants are single instances, so comparing quality with == gives the same result
        // as equals, nulls included.
        return isSendConnType() == other.isSendConnType()
                && getDefaultQuality() == other.getDefaultQuality()
                && Objects.equal(options, other.options);
    }

    public VideoQuality getDefaultQuality() {
        return defaultQuality;
    }

    public boolean isSendConnType() {
        return sendConnType;
    }

    public Set<ClientFeature> getOptions() {
        // Returns the live set, so changes made through it also change equals and hashCode.
        return options;
    }

    void setSendConnType(final boolean sendConnType) {
        this.sendConnType = sendConnType;
    }

    void setDefaultQuality(final VideoQuality defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    void addOption(ClientFeature opt) {
        options.add(opt);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent.
        return Objects.hashCode(isSendConnType(), getDefaultQuality(), options);
    }
}
