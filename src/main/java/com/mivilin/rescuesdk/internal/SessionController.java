/*
 * Control surface for a media session, covering lifecycle steps, render target, listener, flash,
 * recording mute, freeze and the session key.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

public interface SessionController {
  void configure(MediaSender sender, MediaSources model, Set<ClientFeature> features);

  void setDisplayName(String displayName);

  void create();

  void start();

  void setRenderTarget(RenderControl renderTarget);

  void pause();

  void resume();

  void stop();

  void release();

  void destroy();

  void setListener(StringCallback listener);

  void flashOn();

  void flashOff();

  void unmuteRecording();

  void muteRecording();

  void freeze();

  void setSessionKey(String sessionKey);

  void stopRendering();
}
