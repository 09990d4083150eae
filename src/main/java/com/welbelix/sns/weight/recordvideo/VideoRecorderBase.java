/*
 * Abstract base that joins the surface, camera-preview and recorder contracts but declares no
 * members, leaving subclasses to implement every callback.
 */
package com.welbelix.sns.weight.recordvideo;

import android.hardware.Camera;
import android.view.SurfaceHolder;

public abstract class VideoRecorderBase implements
		SurfaceHolder.Callback, Camera.PreviewCallback, IVideoRecorder {
}
