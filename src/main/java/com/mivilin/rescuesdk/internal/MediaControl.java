/*
 * Sets out the contract for controlling a media session. A factory builds a MediaControl from a
 * MediaSession, and bind attaches it to a MediaSources value with a set of client features.
 * applyOptions then pushes a MediaOptions snapshot. MediaOptions is a mutable bag of boolean flags
 * that can be copied with a shallow clone.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;

import java.util.Set;

public interface MediaControl {

    interface MediaControlFactory {

        MediaControl create(MediaSession mediaSession);
    }

    void bind(MediaSources label, Set<ClientFeature> clientFeatures);

    /**
     * Every field is a primitive boolean, so the shallow copy made by Object.clone is a fully
     * independent snapshot, and changing a copy never changes the original.
     */
    class MediaOptions implements Cloneable {

        private boolean visible;
        private boolean locked;
        private boolean muted;
        private boolean audioEnabled;
        private boolean frozen;
        private boolean active;
        private boolean remote;

        private boolean paused;
        private boolean hidden;

        /**
         * Object.clone succeeds because the class implements Cloneable, so the catch branch and
         * the null return are not reached.
         */
        public MediaOptions copy() {
            try {
                return (MediaOptions) super.clone();
            } catch (CloneNotSupportedException ex) {
                ex.printStackTrace();
            }

            return null;
        }

        /**
         * Package-private, like setMuted and isMuted, so only code in this package can change
         * hidden, while any caller can read it.
         */
        void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        void setMuted(boolean muted) {
            this.muted = muted;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setAudioEnabled(boolean audioEnabled) {
            this.audioEnabled = audioEnabled;
        }

        public void setFrozen(boolean frozen) {
            this.frozen = frozen;
        }

        public void setRemote(boolean remote) {
            this.remote = remote;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isRemote() {
            return remote;
        }

        boolean isMuted() {
            return muted;
        }

        public boolean isHidden() {
            return hidden;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isAudioEnabled() {
            return audioEnabled;
        }

        public boolean isFrozen() {
            return frozen;
        }

        public boolean isPaused() {
            return paused;
        }

        public boolean isLocked() {
            return locked;
        }

        /**
         * Delegates to copy, which calls the Object implementation through super.clone, so the
         * call does not recurse back into this method.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }

    void applyOptions(MediaOptions options);
}
