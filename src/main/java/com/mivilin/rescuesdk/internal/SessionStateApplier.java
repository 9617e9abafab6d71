/*
 * BaseStateApplier that sets the SessionController's display name from one ContactInfo field per
 * level: company for primary, email for secondary, name for tertiary, phone for quaternary. Each
 * call reads the provider at that moment, so later changes to the contact data are picked up.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

public class SessionStateApplier extends BaseStateApplier {
    private final SessionController source;
    private final ContactInfo provider;

    @Inject
    public SessionStateApplier(@Assisted SessionController source, ContactInfo provider) {
        this.source = source;
        this.provider = provider;
    }

    @Override
    public void applyPrimary() {
        this.source.setDisplayName(this.provider.getCompany());
    }

    @Override
    public void applySecondary() {
        this.source.setDisplayName(this.provider.getEmail());
    }

    @Override
    public void applyTertiary() {
        this.source.setDisplayName(this.provider.getName());
    }

    @Override
    public void applyQuaternary() {
        this.source.setDisplayName(this.provider.getPhone());
    }

    /**
     * Assisted factory: the caller passes the SessionController and the injector supplies
     * ContactInfo. The declared return type is MediaSources.
     */
    public interface SessionStateApplierFactory {
        MediaSources create(SessionController source);
    }
}
