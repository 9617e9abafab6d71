/*
 * Holds two credential strings that Gson maps from their JSON keys, with value equality over both
 * so RemoteSessionConfig can compare them as part of its own equality.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SamsungCredentials implements Serializable
{
   private static final long serialVersionUID = 5421499854442659577L;

   @SerializedName(value = "SamsungKnoxKey")
   String knoxKey;
   @SerializedName(value = "SamsungBackwardCompatibityKey")
   String backwardCompatKey;

   public SamsungCredentials(String knoxKey, String backwardCompatKey)
   {
      this.knoxKey = knoxKey;
      this.backwardCompatKey = backwardCompatKey;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      // Uses exact class matching rather than instanceof; because the class is final, both give
      // the same result.
      if (obj == null || getClass() != obj.getClass())
      {
         return false;
      }

      SamsungCredentials that = (SamsungCredentials) obj;
      return Objects.equal(knoxKey, that.knoxKey) && Objects.equal(backwardCompatKey, that.backwardCompatKey);
   }

   public String getKnoxKey()
   {
      return knoxKey;
   }

   public String getBackwardCompatKey()
   {
      return backwardCompatKey;
   }

   @Override
   public int hashCode()
   {
      // Hashes the same two fields that equals compares; either field may be null.
      return Objects.hashCode(knoxKey, backwardCompatKey);
   }
}
