/*
 * Checks that Download.save writes a URL's body to a path and then creates a ".ready" marker
 * beside it, and that a missing or broken transfer leaves neither file. A local HttpServer serves
 * "/picture" whole and "/cut" cut off partway through the body. save() waits by queueing a latch
 * on AsyncTask.SERIAL_EXECUTOR. That wait is a true end of the download only if Download's work
 * runs on that same serial executor.
 */
package com.quabedor.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.haxe.lime.GameActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * Both the served body and the comparison use this same array, so the default charset used by
     * getBytes does not matter.
     */
    private static final byte[] BODY = "a puzzle's picture".getBytes();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Port 0 lets the system choose a free port, which save() reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/picture", exchange -> {
            // A fixed Content-Length of BODY.length lets the client tell when the body is
            // complete.
            exchange.sendResponseHeaders(200, BODY.length);
            exchange.getResponseBody().write(BODY);
            exchange.close();
        });
        server.createContext("/cut", exchange -> {
            // A length of 0 selects chunked transfer, so only the final empty chunk marks the end.
            // The bytes written before it still arrive because of the flush.
            exchange.sendResponseHeaders(200, 0);
            OutputStream body = exchange.getResponseBody();
            body.write(BODY);
            body.flush();
            // The server drops the connection before the body's last chunk.
            throw new IllegalStateException("cut off");
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Saves the server's path to a file of the folder, and waits until the download has ended. */
    private File save(String path) throws Exception {
        // Every call uses the same name, so in the loop the "/cut" case writes to the path that
        // the "/missing" case was checked on.
        File file = new File(folder.getRoot(), "saved.jpg");
        Download.save("http://127.0.0.1:" + server.getAddress().getPort() + path, file.getPath());
        CountDownLatch ended = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in the order they were submitted, so countDown
        // runs only after every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
        // The 20-second bound turns a hung download into a failed test instead of a stuck one.
        assertTrue(ended.await(20, TimeUnit.SECONDS));
        return file;
    }

    @Test
    public void savesTheServedFileThenItsMarker() throws Exception {
        File file = save("/picture");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertTrue(new File(file.getPath() + ".ready").exists());
    }

    @Test
    public void failuresLeaveNeitherFileNorMarker() throws Exception {
        // No context is registered for "/missing", so HttpServer answers it with 404.
        for (String path : new String[] { "/missing", "/cut" }) {
            File file = save(path);
            assertFalse(path, file.exists());
            assertFalse(path, new File(file.getPath() + ".ready").exists());
        }
    }
}
