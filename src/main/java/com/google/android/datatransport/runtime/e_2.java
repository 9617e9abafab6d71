/*
 * Builds a graph of javax.inject Provider objects from a single Context and exposes two of them
 * through a() and b(). The nested builder b_2 stores the context given to a(Context), and build()
 * passes it to the private constructor. e(Context) assigns the providers in dependency order, and
 * each later one takes earlier ones as arguments. Reordering the assignments would therefore pass
 * still-null fields into the factories. Provider r is shared widely and is handed to several
 * factories more than once.
 */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.r_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.x_2;
import com.google.android.datatransport.runtime.scheduling.persistence.m0_2;
import com.google.android.datatransport.runtime.scheduling.persistence.n0_2;
import com.google.android.datatransport.runtime.scheduling.persistence.u0_2;

import java.util.concurrent.Executor;

import javax.inject.Provider;

final class e_2 extends v_2 {

  private Provider<Executor> a;
  private Provider<Context> b;
  private Provider n;
  private Provider o;
  private Provider p;
  private Provider<String> q;
  /**
   * a() returns r.get() as a scheduling.persistence.d_2, so m0_2 must be assignable to that type.
   */
  private Provider<m0_2> r;
  private Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.f_2> s;
  private Provider<x_2> t;
  private Provider<t1.c_2> u;
  private Provider<r_2> v;
  private Provider<com.google.android.datatransport.runtime.scheduling.jobscheduling.v_2> w;
  private Provider<u_2> x;

  /**
   * Order matters: b comes first because n, o, p, q and t all take it, and r must exist before t,
   * u, v and w.
   */
  private void e(final Context context) {
    this.a = p1.a_2.a(k_2.a());

    this.b = p1.c_2.a(context);
    this.n =
        com.google.android.datatransport.runtime.backends.k_2.a(
            this.b,
            v1.c_2.a(),
            v1.d_2.a());

    this.o =
        p1.a_2.a(
            com.google.android.datatransport.runtime.backends.m_2.a(
                this.b,
                (com.google.android.datatransport.runtime.backends.k_2) this.n));
    this.p =
        u0_2.a(
            this.b,
            com.google.android.datatransport.runtime.scheduling.persistence.g_2.a(),
            com.google.android.datatransport.runtime.scheduling.persistence.i_2.a());
    this.q =
        p1.a_2.a(com.google.android.datatransport.runtime.scheduling.persistence.h_2.a(this.b));
    this.r =
        p1.a_2.a(
            n0_2.a(
                v1.c_2.a(),
                v1.d_2.a(),
                com.google.android.datatransport.runtime.scheduling.persistence.j_2.a(),
                this.p,
                this.q));
    this.s = t1.g_2.b(v1.c_2.a());
    this.t = t1.i_2.a(
            this.b,
            (Provider) this.r,
            (t1.g_2) this.s,
            v1.d_2.a());
    // u receives r twice, in two separate argument positions.
    this.u =
        t1.d_2.a(
            this.a,
            this.o,
            (t1.i_2) this.t,
            (Provider) this.r,
            (Provider) this.r);
    // v takes r in three positions, along with the context, o, t and a.
    this.v =
        com.google.android.datatransport.runtime.scheduling.jobscheduling.s_2.a(
            this.b,
            this.o,
            (Provider) this.r,
            this.t,
            this.a,
            (Provider) this.r,
            v1.c_2.a(),
            v1.d_2.a(),
            (Provider) this.r);
    this.w =
        com.google.android.datatransport.runtime.scheduling.jobscheduling.w_2.a(
            this.a,
            (Provider) this.r,
            this.t,
            (Provider) this.r);
    // x is assigned last because it depends on u, v and w; b() returns its value.
    this.x =
        p1.a_2.a(
            w_2.a(
                v1.c_2.a(),
                v1.d_2.a(),
                (Provider) this.u,
                this.v,
                this.w));
  }

  private e_2(Context context) {

    e(context);
  }

  public static v_2.a_2 d() {
    return new b_2();
  }

  @Override
  com.google.android.datatransport.runtime.scheduling.persistence.d_2 a() {
    return r.get();
  }

  @Override
  u_2 b() {
    return x.get();
  }

  private static final class b_2 implements v_2.a_2 {

    private Context a;

    @Override
    public v_2 build() {
      // build() must follow a(Context); the stored context is passed to p1.d_2.a with
      // Context.class before e_2 is constructed.
      p1.d_2.a(a, Context.class);


      return new e_2(a);
    }

    @Override
    public b_2 a(Context context) {
      // Returns this so the call can be chained before build().
      this.a = p1.d_2.b(context);
      return this;
    }
  }


}
