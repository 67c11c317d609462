package com.pelvovel.bosscustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.utils.MerchantStaticVariables;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.telrofen.sdk.PaySdkPG;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BossAdminServer;

/**
 * Runs the app under Robolectric against the backend stand-in: one server on a free loopback
 * port, reached through the JVM's http proxy settings, its tables and the app's static state
 * reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static BossAdminServer server;
    private static final Map<Field, Object> initialStatics = new LinkedHashMap<>();

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BossAdminServer.start(0);
            for (Class<?> holder : new Class<?>[]{StaticVariables.class, MerchantStaticVariables.class, MainActivity.class, PaySdkPG.class}) {
                for (Field field : holder.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        initialStatics.put(field, field.get(null));
                    }
                }
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        server.reset();
        for (Map.Entry<Field, Object> entry : initialStatics.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    protected static BossAdminServer backend() {
        return server;
    }

    /** Cuts the app off from the backend until the next test: its proxy port then refuses every connection. */
    protected static void networkDown() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    /** Destroys and re-creates a fragment's view, the instance kept, as a pager or the back stack does. */
    protected static void recreateView(FragmentActivity screen, Fragment page) {
        screen.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        settle();
    }

    /** Taps the photo view, picks the gallery in its dialog and answers with a stored image. */
    protected static void pickFromGallery(Activity screen, int view, String image) throws IOException {
        screen.findViewById(view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/" + image);
        try (InputStream png = AppTestBase.class.getResourceAsStream("/backend/images/" + image)) {
            shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.readAllBytes()));
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Runs the main looper until no AsyncTask is left and every posted result has been handled. */
    protected static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 10 : 30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own login screen, as a person would. */
    protected static void loginAs(String username, String password) {
        Intent intent = new Intent().putExtra("bosstokencust", "0").putExtra("bosstokensponsor", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
    }
}
