package com.mivilin.rescuesdk.internal;

/**
 * Read-only device values: manufacturer, baseband version, model, OS version and SDK level.
 */
public interface SessionInfo {
  String getModel();

  String getOsVersion();

  String getBasebandVersion();

  String getManufacturer();

  int getSdkLevel();
}
