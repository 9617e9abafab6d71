/*
 * Chooses a default camera capture format by frame size against a fixed 640 by 480 target,
 * comparing width first and height only when widths are equal.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;

public class CaptureFormatSelector2 implements CameraPolicy {
    /**
     * Only width and height are compared, so the target's frame-rate values take no part in the
     * choice.
     */
    private static final CaptureFormat TARGET_FORMAT = new CaptureFormat(640, 480, 18, 30);

    private static final Comparator<CaptureFormat> FORMAT_COMPARATOR =
            (left, right) -> {
                if (left.width == right.width) {
                    if (left.height == right.height) {
                        return 0;
                    } else {
                        return left.height < right.height ? -1 : 1;
                    }
                } else {
                    return left.width < right.width ? -1 : 1;
                }
            };

    // Picks the largest format not exceeding the target, else the smallest available one
    @Override
    public CaptureFormat chooseDefaultFormat(List<? extends CaptureFormat> formats) {
        // Sorts the caller's list in place, largest first, so the list must be modifiable. For
        // 1280x720, 640x480 and 320x240, the loop skips 1280x720 and returns 640x480.
        Collections.sort(formats, Collections.reverseOrder(FORMAT_COMPARATOR));

        for (CaptureFormat format : formats) {
            // Width decides first: 480x640 passes because 480 is below 640, even though its height
            // exceeds 480.
            if (FORMAT_COMPARATOR.compare(format, TARGET_FORMAT) <= 0) {
                return format;
            }
        }

        // Reached when every format is wider than the target, or equally wide but taller. Among
        // 1920x1080 and 1280x720, the last after sorting, 1280x720, is returned; an empty list
        // gives null.
        return formats.size() == 0 ? null : formats.get(formats.size() - 1);
    }
}
