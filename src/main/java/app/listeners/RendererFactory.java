package app.listeners;

import android.os.Handler;

/**
 * Creates the renderers for a player from a handler and the video, audio, text and metadata
 * listeners.
 */
public interface RendererFactory {
  Renderer[] createRenderers(
      Handler eventHandler,
      video.VideoRendererEventListener videoRendererEventListener,
      audio.AudioRendererEventListener audioRendererEventListener,
      text.TextOutput textRendererOutput,
      metadata.MetadataOutput metadataRendererOutput);
}
