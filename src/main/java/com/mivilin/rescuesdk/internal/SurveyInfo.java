/*
 * Gson-mapped holder for the survey URL found under the JSON key SurveyUrl.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.annotations.SerializedName;

public class SurveyInfo {

  @SerializedName("SurveyUrl")
  String surveyUrl;

  public SurveyInfo(String surveyUrl) {
    this.surveyUrl = surveyUrl;
  }

  public SurveyInfo() {
  }

  public String getSurveyUrl() {
    return surveyUrl;
  }
}
