/*
 * Runs the scanner screen on Robolectric's camera shadow. Before each test a back camera with
 * flash and a few output sizes is registered. After each test the shared CameraX provider is shut
 * down so the next test binds afresh. One test denies the camera and expects the keypad back. The
 * other test grants the camera, waits for camera and torch, then feeds two generated QR frames to
 * a BarcodeImageAnalyzer wired to the fragment's own result listener, and checks validation opens
 * once with code and amount.
 */
package com.syrivik.qbonos.payment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syrivik.bono_xunta_cultura.R;
import com.syrivik.qbonos.ui.scanner.ScannerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.vision.BarcodeImageAnalyzer;
import kotlin.jvm.functions.Function1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the scanner, with Robolectric's camera shadow as the device and generated QR frames. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGreyYuvImage.class)
public class ScannerTest extends PayTestCase {

    @Before
    public void addBackCamera() {
        // A fresh characteristics object is filled in as a back-facing camera.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // A flash unit is reported so the torch can be switched on in the QR test.
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        // The same four sizes are offered in each of the three output formats.
        for (int format : new int[]{0x21, 0x22, 0x23}) {
            // Robolectric's display is 320x470: the preview needs a size within it.
            map.addOutputSize(format, new Size(1280, 720)).addOutputSize(format, new Size(640, 480))
                    .addOutputSize(format, new Size(426, 240)).addOutputSize(format, new Size(320, 240));
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        Context context = ApplicationProvider.getApplicationContext();
        // Registered as camera "0" on the shadowed CameraManager, where the app's camera lookup
        // finds it.
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void shutDownCameraX() throws Exception {
        // The provider lookup and its shutdown are each waited on for at most 5 seconds; the
        // provider is shared by the process, so without this a bound camera would carry into the
        // next test.
        ProcessCameraProvider.getInstance(ApplicationProvider.getApplicationContext()).get(5, TimeUnit.SECONDS)
                .shutdownAsync().get(5, TimeUnit.SECONDS);
    }

    private ScannerFragment scanner() {
        return (ScannerFragment) FragmentManager.findFragment(view(R.id.preview_view));
    }

    @Test
    public void deniedCameraGoesBackToTheKeypad() {
        openScanner("1250");
        // With no permission granted the scanner shows its allow button, and tapping it requests
        // the camera.
        tap("Allow camera");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(java.time.Duration.ofMillis(500));
        assertEquals(R.id.nav_main, destination());
    }

    @Test
    public void qrFrameOpensValidationOnceWithCodeAndAmount() throws Exception {
        // Granting the permission first lets the scanner bind the camera without asking.
        shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        openScanner("1250");
        ScannerFragment scanner = scanner();
        // The torch button is checked only after isCameraOpen turns true.
        waitUntil("the camera bound", () -> Boolean.TRUE.equals(scanner.viewModel.isCameraOpen.getValue()));
        assertTrue(withDescription("Torch").isEnabled());
        withDescription("Torch").performClick();
        waitUntil("the torch on", () -> Integer.valueOf(TorchState.ON).equals(scanner.cameraInfo.getTorchState().getValue()));

        // The fragment's listener, as startCamera hands it to the analyzer on the camera's thread.
        java.lang.reflect.Constructor<?> listener = Class.forName(ScannerFragment.class.getName() + "$1ScanResultListener")
                .getDeclaredConstructor(ScannerFragment.class);
        listener.setAccessible(true);
        @SuppressWarnings("unchecked")
        BarcodeImageAnalyzer analyzer = new BarcodeImageAnalyzer(activity, (Function1) listener.newInstance(scanner));
        int[] validations = {0};
        // A one-element array lets the lambda add to the count of arrivals at the validation
        // destination.
        nav().addOnDestinationChangedListener((c, destination, args) -> validations[0] += destination.getId() == R.id.nav_validation ? 1 : 0);
        analyzer.analyze(qrFrame(ApiServer.QR_VALID));
        // Resetting lastAnalysisTime before the second identical frame means a count of one shows
        // that reading the same code again opens validation only once.
        analyzer.lastAnalysisTime = 0;
        analyzer.analyze(qrFrame(ApiServer.QR_VALID));
        idle(java.time.Duration.ofMillis(500));
        assertEquals(R.id.nav_validation, destination());
        assertEquals(1, validations[0]);
        // RESULT carries the decoded QR text and AMOUNT the typed cents.
        assertEquals(ApiServer.QR_VALID, argument("RESULT"));
        assertEquals("1250", argument("AMOUNT"));
    }

    private android.view.View withDescription(String description) {
        // Finds a shown view whose content description is the given text.
        return shownView(activity.getWindow().getDecorView(), v -> description.contentEquals(String.valueOf(v.getContentDescription())));
    }

    /** A 240x240 YUV_420_888 frame (separate planes) holding a QR code of the text. */
    private static ImageProxy qrFrame(String text) throws Exception {
        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] luma = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Set modules become luma 0 and the rest 255, a full-contrast code.
                luma[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Each chroma plane is half width by half height: 120 by 120 is 14400 bytes for a 240
        // frame.
        byte[] chroma = new byte[size * size / 4];
        // 128 is neutral chroma, so the frame carries no colour.
        Arrays.fill(chroma, (byte) 128);
        // Row strides are 240 for Y and 120 for the chroma planes; the second chroma plane gets
        // its own array.
        Object[] planes = {plane(luma, size), plane(chroma, size / 2), plane(chroma.clone(), size / 2)};
        // Copied into a PlaneProxy[] because getPlanes must return that array type.
        ImageProxy.PlaneProxy[] proxies = Arrays.copyOf(planes, 3, ImageProxy.PlaneProxy[].class);
        Object info = Proxy.newProxyInstance(ScannerTest.class.getClassLoader(), new Class<?>[]{androidx.camera.core.ImageInfo.class},
                (p, method, args) -> method.getName().equals("getRotationDegrees") ? 0 : null);
        return (ImageProxy) Proxy.newProxyInstance(ScannerTest.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, method, args) -> {
                    switch (method.getName()) {
                        case "getWidth": case "getHeight": return size;
                        case "getFormat": return 35;
                        case "getPlanes": return proxies;
                        case "getImageInfo": return info;
                        default: return null;
                    }
                });
    }

    private static ImageProxy.PlaneProxy plane(byte[] bytes, int rowStride) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return (ImageProxy.PlaneProxy) Proxy.newProxyInstance(ScannerTest.class.getClassLoader(),
                new Class<?>[]{ImageProxy.PlaneProxy.class}, (p, method, args) -> method.getName().equals("getBuffer")
                        ? buffer : method.getName().equals("getRowStride") ? rowStride : 1);
    }
}
