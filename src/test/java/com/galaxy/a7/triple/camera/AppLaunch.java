package com.galaxy.a7.triple.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's start on this machine: Robolectric is the host. Starts the stand-in servers before the
 * app, waits for the ads SDK's first config and install log, builds the launcher intent from the
 * manifest, grants what the manifest requests, starts the launcher, follows each activity that is
 * started, and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    private static MockWebServer ads;

    /**
     * The stand-in servers on loopback: the ads SDK's server and the content host. Robolectric runs
     * this before it creates the app's Application, whose ads SDK asks its server for the config at once.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        ads = new com.jalbenex.adx.server.AdsServer().start().getServer();
        File content = new File("target/content");
        content.mkdirs();
        new content.ContentServer(content).start();
    }

    @Test
    public void launch() throws Exception {
        // The SDK's config is fetched, applied on the main thread and followed by the install log.
        for (int i = 0; i < 1000 && ads.getRequestCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        for (int i = ads.getRequestCount(); i > 0; i--) {
            RecordedRequest request = ads.takeRequest();
            System.out.println("ads server: " + request.getPath() + " " + request.getBody().readUtf8().replaceAll(".*\\baction=(\\w+).*", "$1"));
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        int n = 0;
        while (intent != null && n < 10) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            save(activity, new File(dir, (++n) + "-" + cls.getSimpleName() + ".png"));
            System.out.println("screen " + n + ": " + cls.getName() + (activity.isFinishing() ? " (finished)" : ""));
            // The system's permission screen is the host's part: the permissions are granted above.
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
            if (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("leaves the app: " + intent);
                intent = null;
            }
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
