/*
 * Declares g_2 as an f_2 that also supplies a set of n1.b_2 values through a().
 */
package com.google.android.datatransport.runtime;

import java.util.Set;

public interface g_2 extends f_2 {

  Set<n1.b_2> a();

}
