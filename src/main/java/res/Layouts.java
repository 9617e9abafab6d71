package res;

import com.drarimex.McDonaldsDACH.R;

/**
 * Layouts of the SDK's views.
 */
public final class Layouts {
    /**
     * The video surface with the drawing overlay above it, inflated by CameraStreamView.
     */
    public static final int cameraStreamView = R.layout.camera_stream_view;

    private Layouts() {
    }
}
