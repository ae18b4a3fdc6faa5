package com.fenneza.hdwallpapersbycategory;

import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part that a phone has and the JVM lacks, around the app's own AppBase: a native
 * library folder for SoLoader, mounted external storage, and Fresco's pipeline without its native
 * code (set up again after the app's own Fresco.initialize).
 */
public class HostApp extends AppBase
{
	@Override
	public void onCreate()
	{
		// SoLoader needs a native library folder, and the JVM's temp directory serves as one.
		getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
		// This must follow super.onCreate so that this pipeline replaces the one the app set up.
		Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
				.experiment().setNativeCodeDisabled(true)
				.build());
	}
}
