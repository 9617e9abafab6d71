/*
 * Downloads the whole content at a URL, given as text or as a URL, into bytes.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.URL;

public interface ResourceLoader {

    public byte[] download(String urlSpec) throws IOException;

    public byte[] download(URL url) throws IOException;

}
