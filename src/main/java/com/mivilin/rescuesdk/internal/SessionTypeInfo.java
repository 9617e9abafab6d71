/*
 * Gson-serialisable session type header carrying a one-byte session type plus a component name and
 * version taken from a ConfigInfo. Two instances are equal, and hash alike, when they are of the
 * same class with the same session type, whatever their component fields hold. accept lets each
 * subclass choose which of the three Visitor callbacks receives it.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public abstract class SessionTypeInfo {

   protected SessionTypeInfo(byte sessionType, ConfigInfo sessionInfo) {
      this.sessionType = sessionType;
      this.componentName = sessionInfo.getDescription();
      this.componentVersion = sessionInfo.getName();
   }

   public interface Visitor {
      void onRequest(CompanyChannel request);

      void onResponse(PrivateCodeSession response);

      void onError(ChannelIdMessage errorResponse);
   }

   @SerializedName("ComponentName")
   String componentName;

   @SerializedName("ComponentVersion")
   String componentVersion;

   @SerializedName("SessionType")
   final byte sessionType;

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (other == null || getClass() != other.getClass()) return false;

      SessionTypeInfo that = (SessionTypeInfo) other;

      if (sessionType != that.sessionType) return false;

      return true;
   }

   public abstract void accept(Visitor visitor);

   @Override
   public int hashCode() {
      return (int) sessionType;
   }
}
