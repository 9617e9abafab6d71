/*
 * Stand-in for the WebRTC camera stack (org.webrtc_lmi, a renamed WebRTC fork), which this build cannot have.
 * Only the members the SDK calls are here.
 */
package org.webrtc_lmi;

/**
 * Camera format types.
 */
public class CameraEnumerationAndroid {

    /**
     * A frame size with the frame rates the camera offers for it, in frames per second.
     */
    public static class CaptureFormat {
        public final int width;
        public final int height;
        public final FramerateRange framerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.framerate = new FramerateRange(minFramerate, maxFramerate);
        }

        @Override
        public String toString() {
            return width + "x" + height + "@" + framerate;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof CaptureFormat)) {
                return false;
            }
            CaptureFormat that = (CaptureFormat) other;
            return width == that.width && height == that.height && framerate.equals(that.framerate);
        }

        @Override
        public int hashCode() {
            return 1 + (width * 65497 + height) * 251 + framerate.hashCode();
        }

        public static class FramerateRange {
            public int min;
            public int max;

            public FramerateRange(int min, int max) {
                this.min = min;
                this.max = max;
            }

            @Override
            public String toString() {
                return "[" + min + ":" + max + "]";
            }

            @Override
            public boolean equals(Object other) {
                if (!(other instanceof FramerateRange)) {
                    return false;
                }
                FramerateRange that = (FramerateRange) other;
                return min == that.min && max == that.max;
            }

            @Override
            public int hashCode() {
                return 1 + 65537 * min + max;
            }
        }
    }
}
