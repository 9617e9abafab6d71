/*
 * Name frame whose name is always the string REQLOGFILE plus a newline. Its nested factory is a
 * PrefixFilter keyed on that string; the default newLogFile returns a fresh instance and ignores
 * the name it is given.
 */
package com.mivilin.rescuesdk.internal;

public class RequestLogFile implements NameProvider {
  private static final String REQUEST_NAME = "REQLOGFILE\n";

  @Override
  public String getName() {
    return REQUEST_NAME;
  }

  public static class RequestLogFileFactory extends PrefixFilter {

    public RequestLogFileFactory() {
      super(REQUEST_NAME);
    }

    @Override
    protected NameProvider createFrame(String name) {
      return newLogFile(name);
    }

    protected RequestLogFile newLogFile(String name) {
      return new RequestLogFile();
    }
  }
}
