/*
 * Calls Fresco.initialize with a pipeline config built on the application context, plugging in
 * FrescoNetworkFetcher as the fetcher for every network image.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.app.LaunchApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Start-up task: sets up Fresco, which every drawee view of the app loads its images with; its
 * fetches go through the app's HTTP layer, its encoded images are kept in Java byte buffers and
 * JPEGs are resized and turned by its Java transcoder (the pipeline's native libraries are not
 * loaded here).
 */
public class BDFrescoInitTask implements Runnable {
    @Override
    public void run() {
        // One FrescoNetworkFetcher, and so one three-thread pool, serves every image fetch of the
        // process; options not set on the builder keep Fresco's defaults.
        Fresco.initialize(LaunchApplication.getAppContext(), ImagePipelineConfig.newBuilder(LaunchApplication.getAppContext())
                .setNetworkFetcher(new FrescoNetworkFetcher())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }
}
