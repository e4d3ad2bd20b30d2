/*
 * Checks ResLoader's asset reads with and without caching, and missing assets. It also checks
 * SUtils.copyFileFromAssets, which leaves an existing file untouched.
 */
package com.solsatra.android.ANMP.GloftMFHM.GLUtils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResLoaderTest
{
	static final String AUDIO = "CMemoryForm/audio.bin";

	@Test
	public void assets() throws Exception
	{
		SUtils.setContext(RuntimeEnvironment.getApplication());
		ResLoader.setResourceCaching(true);
		byte[] bytes = ResLoader.getBytes("./" + AUDIO);
		assertEquals(ResLoader.getLength(AUDIO), bytes.length);
		assertTrue(bytes.length > 0);
		// With caching on, the same array comes back again, and extra slashes after the ./ prefix
		// still find the asset.
		assertSame(bytes, ResLoader.getBytes("./" + AUDIO));
		assertArrayEquals(bytes, ResLoader.getBytes(".//" + AUDIO));
		ResLoader.setResourceCaching(false);
		assertNotSame(bytes, ResLoader.getBytes("./" + AUDIO));
		ResLoader.setResourceCaching(true);

		// A missing asset gives null and a length of 0 rather than an error.
		assertNull(ResLoader.getBytes("missing.bin"));
		assertEquals(0, ResLoader.getLength("missing.bin"));

		// an existing file is kept
		File dest = File.createTempFile("audio", ".bin");
		// The empty temp file already exists, so nothing is copied and it stays at 0 bytes; once
		// it is deleted, the copy is made.
		SUtils.copyFileFromAssets(AUDIO, dest.getPath());
		assertEquals(0, dest.length());
		dest.delete();
		SUtils.copyFileFromAssets(AUDIO, dest.getPath());
		assertArrayEquals(bytes, Files.readAllBytes(dest.toPath()));
		dest.delete();
	}
}
