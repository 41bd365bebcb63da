/*
 * Shows a back-camera preview with an animated scan line for capturing food images. onCreate binds
 * views and click listeners, creates an ImageAnalyzerHolder and a single-thread executor, then
 * starts the camera if CAMERA is granted and requests it otherwise. startCamera waits for the
 * ProcessCameraProvider and hands the future to a UiRunnable on the main thread. bindCamera
 * attaches a preview and an ImageCapture to this activity's lifecycle, and a denied permission
 * shows a toast and closes the screen.
 */
package com.zalroria.step.newver.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.zalroria.step.common.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analysis.ImageAnalyzerHolder;
import app.callbacks.UiRunnable;
import app.click.handlers.ProgressDialog2;
import app.listeners.FoodRecognitionClickListener;

public class FoodRecognitionActivity extends BaseActivity {
    public PreviewView previewView;
    public ImageCapture imageCapture;
    public ExecutorService cameraExecutor;
    public ImageView scanLineView;
    public View hintContainer;
    public TextView hintText;
    public View captureButton;
    public ImageView backButton;

    public boolean cameraStarted = false;
    public ImageAnalyzerHolder foodRecognizer;
    public Camera camera;

    /**
     * Every entry must be granted before the camera starts; hasCameraPermissions checks them all.
     */
    public static final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);

        previewView = findViewById(2131297410);
        captureButton = findViewById(2131296524);
        backButton = findViewById(2131296544);
        hintContainer = findViewById(2131297412);
        hintText = findViewById(2131297413);
        scanLineView = findViewById(2131297555);
        View flashButton = findViewById(2131296525);
        flashButton.setOnClickListener(new FoodRecognitionClickListener(this, 0));
        captureButton.setOnClickListener(new ProgressDialog2(this
                , 10));
        backButton.setOnClickListener(new FoodRecognitionClickListener(this, 1));

        foodRecognizer = new ImageAnalyzerHolder();
        cameraExecutor = Executors.newSingleThreadExecutor();

        // Without permission, starting the camera waits for onRequestPermissionsResult.
        if (!hasCameraPermissions()) {
            ActivityCompat.requestPermissions(this, cameraPermissions, CAMERA_PERMISSION_REQUEST_CODE);
        } else {
            startCamera();
        }

        // X stays fixed while Y moves from 0 to 650 absolute pixels.
        TranslateAnimation  translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 650f
        );

        // 设置动画参数
        translateAnimation.setDuration(3000);
        // Each 3-second pass repeats forever and jumps back to the top instead of reversing.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        scanLineView.startAnimation(translateAnimation);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets queued ones finish.
        cameraExecutor.shutdown();
    }

    private boolean hasCameraPermissions() {

        for (String permission : cameraPermissions) {
            // Returns false at the first permission not granted; true only if all are granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so the UiRunnable may touch views once the
        // provider is ready.
        cameraProviderFuture.addListener(new UiRunnable(this, cameraProviderFuture, 8), ContextCompat.getMainExecutor(this));
    }

    public final void bindCamera(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // This capture mode favours shorter capture time over image quality.
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();

        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

        // Unbinding first lets a repeated call rebind without stacking use cases.
        cameraProvider.unbindAll();

        // Binding to this activity's lifecycle lets CameraX open and close the camera as the
        // activity starts and stops.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
    }

    /**
     * Must match the code passed to requestPermissions for the result to be handled below.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 10;


    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Permission is re-checked directly rather than read from grantResults.
            if (hasCameraPermissions()) {
                startCamera();
            } else {
                // On denial a toast shows and the activity finishes without starting the camera.
                Toast.makeText(this, 2131823623, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
