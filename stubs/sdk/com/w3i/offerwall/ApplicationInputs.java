/* Stand-in for the W3i SDK's publisher application settings. */
package com.w3i.offerwall;

public class ApplicationInputs {
    int appId;
    String publisherUserId;
    String applicationName;
    String packageName;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPublisherUserId(String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
