/*
 * Drives the plugin through a local Bukkit server and checks what it prints. Each run feeds in
 * console lines, advances the given number of ticks and returns everything printed meanwhile,
 * since logs and player messages go to standard output. The server is built on first use and kept
 * for the rest of a test, so setting it to null forces a fresh enable and a new update check. The
 * config file is deleted after each test, so the next test starts from the bundled default.
 */
package me.Quavalin.Announce;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;

public class AnnounceTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Path config = Path.of("plugins/Announce/config.yml"), version = Path.of("target/v");
	Bukkit server;

	{
		// Set in an instance initializer so that output is captured before any server starts.
		// Autoflush makes each println show up in out at once.
		System.setOut(new PrintStream(out, true));
	}

	String run(int ticks, String... lines) throws Exception {
		out.reset();
		if (server == null) server = new Bukkit();
		for (String line : lines) server.handle(line);
		while (ticks-- > 0) server.tick();
		return out.toString();
	}

	@After
	public void clean() throws IOException {
		// Walks from the file up through its parent folders and removes each one once it is empty.
		// deleteIfExists throws if a folder still holds other files.
		for (Path p = config; p != null; p = p.getParent()) Files.deleteIfExists(p);
	}

	@Test
	public void start() throws Exception {
		assertTrue(run(0).contains("ENABLED"));
		assertArrayEquals(Main.class.getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config));
	}

	@Test
	public void updateCheck() throws Exception {
		Files.writeString(version, "2");
		assertTrue(run(0).contains("Version 2 is out, this is 1"));
		Files.writeString(version, "1");
		server = null;
		assertTrue(run(0).contains("Up to date"));
		Files.delete(version);
		server = null;
		// With the version file gone the check fails, and its warning must come before the enable
		// message.
		assertTrue(run(0).matches("(?s).*WARNING.*ENABLED.*"));
	}

	@Test
	public void announce() throws Exception {
		assertTrue(run(0, "join bob", "announce Vote").endsWith("\u00a76Vote\nto bob: \u00a76Vote\nnow\nto bob: now\n"));
		assertTrue(run(0, "announce").contains("Thank you"));
		Files.writeString(config, Files.readString(config).replace("now", "later"));
		String s = run(0, "announce reload", "announce vote");
		assertTrue(s.contains("Plug-in Reloaded.") && s.endsWith("to bob: later\n"));
		s = run(0, "bob /announce vote");
		assertTrue(s.contains("to bob: \u00a7c\u00a7lERROR") && !s.contains("Vote"));
	}

	@Test
	public void join() throws Exception {
		// The two ticks after the join pass without a greeting, which arrives on the third tick.
		assertFalse(run(2, "join bob").contains("to bob"));
		assertTrue(run(1).endsWith("to bob: \u00a7a\u00a7lbob\n"));
		// Joining under a name that is already online marks the player as returning, which changes
		// the colour code.
		assertTrue(run(3, "join bob").endsWith("to bob: \u00a7b\u00a7lbob\n"));
	}

	@Test
	public void scheduled() throws Exception {
		run(0);
		// After the first run, the first message comes within 41 ticks and later ones come 60
		// ticks apart, in turn.
		assertEquals("one\n", run(41));
		assertEquals("two\n", run(60));
		assertEquals("one\n", run(60));
		Files.writeString(config, Files.readString(config).replace("two]", "two], 3: [three]"));
		run(0, "announce reload");
		assertEquals("two\nthree\n", run(120));
	}
}
