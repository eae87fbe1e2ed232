package com.belbezo.android.hadisarbain;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.belbezo.android.hadisarbain.bussiness.HaditsArbainImpl;
import com.belbezo.android.hadisarbain.common.ApplicationConstant;
import com.belbezo.android.hadisarbain.manager.HaditsArbainManagerImpl;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Waits for the app's background work, and serves its daily text from this machine. */
public class TestSupport {

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Imports the bundled hadiths as the first run does and returns them as stored. */
    public static List<HaditsArbainImpl> importContent() throws IOException {
        HaditsArbainManagerImpl manager = new HaditsArbainManagerImpl(RuntimeEnvironment.getApplication());
        manager.decoded(RuntimeEnvironment.getApplication().getAssets().open("json/main_content.json"));
        return manager.findAllHadist();
    }

    /** Mounts external storage and points HADIS_SOURCE at a server on 127.0.0.1 that answers with text. */
    public static HttpServer serveDailyText(String text) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ApplicationConstant.HADIS_SOURCE = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }
}
