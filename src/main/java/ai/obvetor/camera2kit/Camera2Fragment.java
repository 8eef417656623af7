/*
 * Shows a camera preview and records video with android.hardware.camera2 and MediaRecorder.
 * onResume starts a background thread and opens the first camera whose lens matches facing. The
 * preview session is created once both the device is open and the texture is available, whichever
 * happens second. startRecordingVideo prepares a recorder and replaces the preview session with
 * one that also feeds the recorder; the recorder starts only when that session is configured.
 * stopRecordingVideo finalizes the clip and returns to preview. Changing facing or aspect ratio
 * closes and reopens the camera.
 */
package ai.obvetor.camera2kit;

import android.app.Fragment;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview and video recorder (android.hardware.camera2 with MediaRecorder). Facing 0 is
 * the back camera and 1 the front one; flash 0 is off, 1 on (the torch, lit while previewing and
 * recording) and 3 auto.
 */
public class Camera2Fragment extends Fragment implements TextureView.SurfaceTextureListener {
    private static final String TAG = "Camera2Fragment";
    private TextureView textureView;
    private HandlerThread backgroundThread;
    /**
     * Every camera and session callback runs on this handler's thread, not the UI thread.
     */
    private Handler backgroundHandler;
    /**
     * Null while closed; it is set only in onOpened and cleared on disconnect, error or
     * closeCamera.
     */
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private MediaRecorder mediaRecorder;
    /**
     * Chosen in openCamera before the device opens, so it is set whenever cameraDevice is
     * non-null.
     */
    private Size videoSize;
    private int sensorOrientation;
    private int facing = 0;
    private int flash = 3;
    private AspectRatio aspectRatio = new AspectRatio(16, 9);
    private boolean recording;
    /**
     * The clip in progress; it is copied to videoPath only when stop succeeds.
     */
    private String nextVideoPath;
    private String videoPath = "";

    public static Camera2Fragment newInstance() {
        return new Camera2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textureView = new TextureView(inflater.getContext());
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        openCamera();
    }

    @Override
    public void onPause() {
        // The recording is stopped before the camera closes so the clip is finalized while the
        // recorder still has its session.
        if (recording) {
            stopRecordingVideo();
        }
        closeCamera();
        // quitSafely lets camera callbacks already queued finish before the thread ends.
        backgroundThread.quitSafely();
        backgroundThread = null;
        super.onPause();
    }

    public boolean isRecordingVideo() {
        return recording;
    }

    public int getFacing() {
        return facing;
    }

    /**
     * If the camera is not open, reopen does nothing and the new facing is used by the next
     * openCamera.
     */
    public void setFacing(int facing) {
        if (this.facing != facing) {
            this.facing = facing;
            reopen();
        }
    }

    public void setFlash(int flash) {
        this.flash = flash;
        // While recording, the new flash mode applies only from the preview session started after
        // stop.
        if (session != null && !recording) {
            startPreview();
        }
    }

    public void onOffFlashLight(boolean on) {
        // This sets on (1) or off (0) only; it never returns to auto (3).
        setFlash(on ? 1 : 0);
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        reopen();
    }

    /** The finished clip of the last recording, "" until one is finished. */
    public String sendVideoPath() {
        return videoPath;
    }

    public void startRecordingVideo() {
        if (cameraDevice == null || recording) {
            return;
        }
        try {
            File dir = getActivity().getExternalFilesDir(null);
            // The app's external files directory is used, or the internal one when external
            // storage is not available.
            nextVideoPath = new File(dir == null ? getActivity().getFilesDir() : dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(nextVideoPath);
            mediaRecorder.setVideoEncodingBitRate(10000000);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(videoSize.getWidth(), videoSize.getHeight());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Display rotation constants 0 to 3 become 0, 90, 180 and 270 degrees.
            int degrees = getActivity().getWindowManager().getDefaultDisplay().getRotation() * 90;
            // Example: a back sensor at 90 with rotation 1 gives (90 - 90 + 360) % 360 = 0; a
            // front sensor at 270 with rotation 1 gives (270 + 90) % 360 = 0.
            mediaRecorder.setOrientationHint(facing == 1 ? (sensorOrientation + degrees) % 360 : (sensorOrientation - degrees + 360) % 360);
            // MediaRecorder needs the sources, then the format, then the encoders set in this
            // order before prepare.
            mediaRecorder.prepare();
            // This is set before the session is made because onConfigured starts the recorder only
            // while recording is true.
            recording = true;
            createSession(mediaRecorder.getSurface());
        } catch (Exception e) {
            Log.e(TAG, "Recording could not start", e);
            recording = false;
            // A failed setup leaves no recorder and no recording, so the preview session stays as
            // it was.
            releaseRecorder();
        }
    }

    public void stopRecordingVideo() {
        if (!recording) {
            return;
        }
        // Clearing this first means a session still being configured will not start the recorder.
        recording = false;
        try {
            mediaRecorder.stop();
            videoPath = nextVideoPath;
        } catch (RuntimeException e) {
            // Stopped before any frame was written: there is no clip.
            Log.e(TAG, "Recording could not stop", e);
            new File(nextVideoPath).delete();
        }
        releaseRecorder();
        // Replaces the recording session, which held the now released recorder surface, with a
        // preview-only one.
        startPreview();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // This does nothing if the camera has not opened yet; onOpened then starts the preview
        // instead.
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void reopen() {
        // Only an open camera is reopened; otherwise the next onResume picks up the new settings.
        if (cameraDevice != null) {
            closeCamera();
            openCamera();
        }
    }

    private void openCamera() {
        CameraManager manager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        int lensFacing = facing == 1 ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        try {
            // Only the first camera with the wanted lens is opened; when none matches, nothing
            // opens and nothing is logged.
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer lens = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (lens == null || lens != lensFacing) {
                    continue;
                }
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                sensorOrientation = orientation == null ? 0 : orientation;
                // Without a size list (an emulated camera may have none) 1280x720 is asked for.
                videoSize = map == null ? new Size(1280, 720) : chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
                // Opening is asynchronous; the preview starts from onOpened on the background
                // thread.
                manager.openCamera(id, new CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(CameraDevice camera) {
                        cameraDevice = camera;
                        startPreview();
                    }

                    @Override
                    public void onDisconnected(CameraDevice camera) {
                        camera.close();
                        cameraDevice = null;
                    }

                    @Override
                    public void onError(CameraDevice camera, int error) {
                        Log.e(TAG, "Camera error " + error);
                        camera.close();
                        cameraDevice = null;
                    }
                }, backgroundHandler);
                return;
            }
        } catch (CameraAccessException | SecurityException e) {
            // SecurityException is caught here, which covers a missing camera permission.
            Log.e(TAG, "Camera could not open", e);
        }
    }

    // The largest size in the aspect ratio up to 1920 wide; the last listed when none is.
    private Size chooseVideoSize(Size[] choices) {
        Size best = null;
        for (Size size : choices) {
            if (aspectRatio.matches(size.getWidth(), size.getHeight()) && size.getWidth() <= 1920
                    && (best == null || size.getWidth() > best.getWidth())) {
                best = size;
            }
        }
        return best != null ? best : choices[choices.length - 1];
    }

    private void startPreview() {
        // Both a device and a ready texture are needed, so the earlier of the two events does
        // nothing here.
        if (cameraDevice != null && textureView.isAvailable()) {
            createSession(null);
        }
    }

    // A repeating request to the preview and, while recording, to the recorder's surface too.
    private void createSession(Surface recorderSurface) {
        // The old session is closed and cleared first, so session stays null until the new one is
        // configured.
        closeSession();
        try {
            final CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(
                    recorderSurface == null ? CameraDevice.TEMPLATE_PREVIEW : CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // Recording goes on while the preview is not on screen.
            if (texture != null) {
                // The preview buffer takes the recording size, so the preview frames match the
                // stream size.
                texture.setDefaultBufferSize(videoSize.getWidth(), videoSize.getHeight());
                surfaces.add(new Surface(texture));
            }
            if (recorderSurface != null) {
                surfaces.add(recorderSurface);
            }
            for (Surface surface : surfaces) {
                builder.addTarget(surface);
            }
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            // Flash 3 uses auto-flash exposure and any other value plain auto exposure; the torch
            // is lit only for 1. For example, 0 gives AE on with the flash off.
            builder.set(CaptureRequest.CONTROL_AE_MODE, flash == 3 ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH : CaptureRequest.CONTROL_AE_MODE_ON);
            builder.set(CaptureRequest.FLASH_MODE, flash == 1 ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                    session = cameraCaptureSession;
                    try {
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                        // A stop that came before configuration has cleared recording, so the
                        // recorder is not started then.
                        if (recorderSurface != null && recording) {
                            mediaRecorder.start();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Capture could not start", e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                    // A failed session leaves session null, so no capture runs until another
                    // session is made.
                    Log.e(TAG, "Capture session failed");
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Capture session could not be made", e);
        }
    }

    private void closeSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    private void closeCamera() {
        // The session is closed before its device, and the recorder is released last since the
        // session may still feed its surface.
        closeSession();
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        // Releasing a recorder that was never started is allowed, so this also serves the failure
        // paths of start and stop.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
