package com.valdator;

import android.os.Looper;

import com.valdator.server.StubServer;

import org.robolectric.Shadows;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * Runs the stub server in-process for a test and points the JVM's HTTP proxy at it, so the app's
 * requests to its own address reach the stub.
 */
public final class ServerSupport {
	/** The data set beside the server. */
	public static final Path DATA = Paths.get(System.getProperty("basedir", "."), "stubs", "server", "data");
	static StubServer server;

	private ServerSupport() {
	}

	public static StubServer start() {
		return start(DATA);
	}

	/** Starts a server on dataDir (stopping any earlier one) and routes http through it. */
	public static StubServer start(Path dataDir) {
		stop();
		server = StubServer.start(dataDir, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		System.clearProperty("http.nonProxyHosts");
		return server;
	}

	/** A copy of the data set in a temporary folder, to edit (e.g. option.json) before start(copy). */
	public static Path copyData() {
		try {
			Path copy = Files.createTempDirectory("stub-data");
			try (Stream<Path> files = Files.list(DATA)) {
				for (Path f : (Iterable<Path>) files::iterator)
					Files.copy(f, copy.resolve(f.getFileName()));
			}
			return copy;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Runs the main looper until done or the timeout: Volley answers on its own threads and delivers
	 * on the main looper. Each round also moves the looper's clock on by the time slept, so delayed
	 * posts come due as they would in real time.
	 */
	public static void idleUntil(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
