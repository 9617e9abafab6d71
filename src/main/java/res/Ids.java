package res;

import com.drarimex.McDonaldsDACH.R;

/**
 * View ids of the SDK's camera stream layout (res/layout/camera_stream_view.xml).
 */
public final class Ids {
    public static final int glSurfaceView = R.id.gl_surface_view;
    public static final int whiteBoardCanvas = R.id.whiteboard_view;

    private Ids() {
    }
}
