/*
 * Holds the session settings sent by the server, with Gson mapping each capitalised JSON key to a
 * field, plus an API config that is attached locally and has no SerializedName key. The API config
 * must be set through setConfigProvider before getConfig or getConfiguredSurveyUrl is used.
 * Equality and hashing cover every field including that API config, so two instances parsed from
 * the same JSON differ when their API configs differ.
 */
package com.mivilin.rescuesdk.internal;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.mivilin.rescuesdk.api.session.config.SessionConfig;

import java.io.Serializable;
import java.util.List;

public class RemoteSessionConfig implements Serializable
{
   /**
    * Fixed stream version identifier; changing it makes previously serialized instances
    * unreadable.
    */
   private static final long serialVersionUID = -2760682830588441570L;

   @SerializedName("SessionId")        String sessionId;
   @SerializedName("Nick")             String nick;
   @SerializedName("Title")            String title;
   @SerializedName("SurveyUrl")        String surveyUrl;
   @SerializedName("IsTrial")          boolean trial;
   /**
    * NEVER is applied only when a constructor runs. Gson can create instances of a class without a
    * no-arg constructor without running field initialisers, so an absent key may leave this null.
    */
   @SerializedName("DisplayTermsOfService")     PromptPolicy displayTermsOfService = PromptPolicy.NEVER;
   @SerializedName("TermsOfServiceUrl")String termsOfServiceUrl;
   @SerializedName("EulaDeclineUrl")   String eulaDeclineUrl;
   @SerializedName("CompanyId")        String companyId;
   @SerializedName("LmiEulaDisabled")  boolean lmiEulaDisabled;
   @SerializedName("CustomAppTitle")   String customAppTitle;
   @SerializedName("CustomSurveyUrl")  String customSurveyUrl;
   @SerializedName("WebsocketUrl")  String websocketUrl;
   @SerializedName("ResolvedGatewayList")  List<GatewayAddress> resolvedGateways;
   @SerializedName("SamsungElmKey")    String samsungElmKey;
   @SerializedName("SamsungCredentials") SamsungCredentials samsungCredentials;

   /**
    * Set outside JSON parsing only through setConfigProvider; it starts as null.
    */
   SessionApi.ApiConfig configProvider;

   /**
    * Sets only the session ID; every other field keeps its default until deserialization or
    * package code fills it.
    */
   public RemoteSessionConfig(String sessionId)
   {
      this.sessionId = sessionId;
   }

   /**
    * Throws UnsupportedOperationException naming SessionConfig and this class when no API config
    * has been attached.
    */
   public SessionApi.ApiConfig getConfig()
   {
      if (configProvider == null)
      {
         throw new UnsupportedOperationException(String.format("You must set an instance of %s in order to use this %s instance", SessionConfig.class.getSimpleName(),
                 RemoteSessionConfig.class.getSimpleName()));
      }
      return configProvider;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (!(obj instanceof RemoteSessionConfig))
      {
         return false;
      }

      RemoteSessionConfig that = (RemoteSessionConfig) obj;
      // Primitives and the enum compare with ==; every other field uses Objects.equal, which
      // treats two nulls as equal.
      return trial == that.trial
              && lmiEulaDisabled == that.lmiEulaDisabled
              && Objects.equal(configProvider, that.configProvider)
              && Objects.equal(sessionId, that.sessionId)
              && Objects.equal(nick, that.nick)
              && Objects.equal(title, that.title)
              && Objects.equal(surveyUrl, that.surveyUrl)
              && displayTermsOfService == that.displayTermsOfService
              && Objects.equal(termsOfServiceUrl, that.termsOfServiceUrl)
              && Objects.equal(eulaDeclineUrl, that.eulaDeclineUrl)
              && Objects.equal(companyId, that.companyId)
              && Objects.equal(customAppTitle, that.customAppTitle)
              && Objects.equal(customSurveyUrl, that.customSurveyUrl)
              && Objects.equal(websocketUrl, that.websocketUrl)
              && Objects.equal(resolvedGateways, that.resolvedGateways)
              && Objects.equal(samsungElmKey, that.samsungElmKey)
              && Objects.equal(samsungCredentials, that.samsungCredentials);
   }

   /**
    * Returns this so the call can be chained, for example new
    * RemoteSessionConfig(id).setConfigProvider(cfg).
    */
   public RemoteSessionConfig setConfigProvider(SessionApi.ApiConfig configProvider)
   {
      this.configProvider = configProvider;
      return this;
   }

   public String getCompanyId()
   {
      return companyId;
   }

   public String getNick()
   {
      return nick;
   }

   public String getSurveyUrl()
   {
      return surveyUrl;
   }

   public boolean isTrial()
   {
      return trial;
   }

   public String getCustomSurveyUrl()
   {
      return customSurveyUrl;
   }

   @Override
   public int hashCode()
   {
      // Hashes the same seventeen values that equals compares, so equal instances hash alike.
      return Objects.hashCode(
              configProvider,
              sessionId,
              nick,
              title,
              surveyUrl,
              trial,
              displayTermsOfService,
              termsOfServiceUrl,
              eulaDeclineUrl,
              companyId,
              lmiEulaDisabled,
              customAppTitle,
              customSurveyUrl,
              websocketUrl,
              resolvedGateways,
              samsungElmKey,
              samsungCredentials);
   }

   public String getCustomAppTitle()
   {
      return customAppTitle;
   }

   public String getSessionId()
   {
      return sessionId;
   }

   public PromptPolicy getDisplayTermsOfService()
   {
      return displayTermsOfService;
   }

   public String getTermsOfServiceUrl()
   {
      return termsOfServiceUrl;
   }

   public boolean isLmiEulaDisabled()
   {
      return lmiEulaDisabled;
   }

   public String getEulaDeclineUrl()
   {
      return eulaDeclineUrl;
   }

   public List<GatewayAddress> getResolvedGateways()
   {
      // Returns the stored list itself, so changes made by the caller show up in this config; the
      // result is null when the key was absent.
      return resolvedGateways;
   }

   public String getWebsocketUrl()
   {
      return websocketUrl;
   }

   public String getSamsungElmKey()
   {
      return samsungElmKey;
   }

   public SamsungCredentials getSamsungCredentials()
   {
      return samsungCredentials;
   }

   /**
    * Unlike getConfig, it does not check for a missing API config, so a null one raises
    * NullPointerException here; getSurveyUrl instead returns the value sent by the server.
    */
   public String getConfiguredSurveyUrl()
   {
      return configProvider.getSurveyUrl();
   }

   public String getTitle()
   {
      return title;
   }

   /**
    * A null or zero-length ID gives false; any other value, including whitespace, gives true.
    */
   public boolean hasSessionId()
   {
      String id = this.sessionId;
      return id != null && id.length() > 0;
   }
}
